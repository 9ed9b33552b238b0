/*
 * Carries the filter for the shipment list call: NdrShipmentListRequest.setParams reads its
 * getters into the JSON body under HubID, CallStatus, ShipmentConfigId and
 * ClientBusinessAccountIds.
 */
package app.ndr.model;

import java.util.ArrayList;

public class NdrShipmentFilter {

    public int hubId;
    public String callStatus;
    public int shipmentConfigId;
    /**
     * Sent as a JSON array of these ids; int fields left unset keep their default, so hubId and
     * shipmentConfigId go out as 0.
     */
    public ArrayList<Integer> clientBusinessAccountIds;

    public String getCallStatus() {
        return callStatus;
    }

    public ArrayList<Integer> getClientBusinessAccountIds() {
        return clientBusinessAccountIds;
    }

    public int getHubId() {
        return hubId;
    }

    public int getShipmentConfigId() {
        return shipmentConfigId;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setClientBusinessAccountIds(ArrayList<Integer> clientBusinessAccountIds) {
        this.clientBusinessAccountIds = clientBusinessAccountIds;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public void setShipmentConfigId(int shipmentConfigId) {
        this.shipmentConfigId = shipmentConfigId;
    }
}
