package app.rto.model;

import java.io.Serializable;

/** One client of an RTO task: its id, name and how many of the task's shipments are its. */
public class ClientSummary implements Serializable {

    public String clientId;
    public String clientName;
    public int shipmentCount;

    public ClientSummary() {
    }

    public ClientSummary(String clientId, String clientName, int shipmentCount) {
        this.clientId = clientId;
        this.clientName = clientName;
        this.shipmentCount = shipmentCount;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public void setShipmentCount(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }
}
