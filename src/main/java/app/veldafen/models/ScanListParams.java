/*
 * Holds the schedule id, hub id, status and list type that InScanAndPendingTask copies into its
 * request body under ConnectionScheduleMasterId, CurrentHubId, Status and ListType. The ints
 * default to 0 and the strings to null until set.
 */
package app.veldafen.models;

public class ScanListParams {
    public int connectionScheduleMasterId;
    public int currentHubId;
    public String status;
    public String listType;

    public int getConnectionScheduleMasterId() {
        return connectionScheduleMasterId;
    }

    public void setConnectionScheduleMasterId(int connectionScheduleMasterId) {
        this.connectionScheduleMasterId = connectionScheduleMasterId;
    }

    public int getCurrentHubId() {
        return currentHubId;
    }

    public void setCurrentHubId(int currentHubId) {
        this.currentHubId = currentHubId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

}
