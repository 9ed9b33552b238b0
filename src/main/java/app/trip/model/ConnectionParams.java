/*
 * Holds the six values that TripBagsListRequest.setParams copies into its POST body: four integer
 * ids plus a status and a list-type string. The fields are public and are also reachable through
 * the getters and setters. An int left unset stays 0 and a string left unset stays null.
 */
package app.trip.model;

public class ConnectionParams {
    public int currentHubId;
    public int connectionId;
    public int stopPointHubId;
    public int connectionScheduleMasterId;
    public String status;
    /**
     * TripBagsListRequest also reads a ListType from the response. When that value equals "Cargo",
     * ignoring case, it takes bag numbers from ParentMPS.
     */
    public String listType;

    public int getConnectionId() {
        return connectionId;
    }

    public int getConnectionScheduleMasterId() {
        return connectionScheduleMasterId;
    }

    public int getCurrentHubId() {
        return currentHubId;
    }

    public String getListType() {
        return listType;
    }

    public String getStatus() {
        return status;
    }

    public int getStopPointHubId() {
        return stopPointHubId;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setConnectionScheduleMasterId(int connectionScheduleMasterId) {
        this.connectionScheduleMasterId = connectionScheduleMasterId;
    }

    public void setCurrentHubId(int currentHubId) {
        this.currentHubId = currentHubId;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStopPointHubId(int stopPointHubId) {
        this.stopPointHubId = stopPointHubId;
    }
}
