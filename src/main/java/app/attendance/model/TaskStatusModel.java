/*
 * Public fields with getters and setters whose names differ from the fields they use.
 * getEmailAddress and setEmailAddress use statusMessage, getUserId uses sequenceNumber, getHubId
 * uses retryCount, and isOutsideHub uses completed. The list of location points starts null.
 */
package app.attendance.model;

import java.util.List;

/**
 * Holds an attendance mark or location log. The Integer fields stay null until set, so unboxing them
 * unchecked can throw.
 */
public class TaskStatusModel {

    public Integer sequenceNumber;

    public Integer deliveryCount;

    public Integer attemptCount;

    public String statusMessage;

    public Integer retryCount;

    public boolean completed;

    /**
     * Null until setLocationDetails is called, and the getter returns this same list, not a copy.
     */
    public List<LocationPoint> statusItems = null;

    public String getEmailAddress() {
        return statusMessage;
    }

    /**
     * Returns attemptCount; getSrId likewise returns deliveryCount.
     */
    public Integer getEmployeeTypeId() {
        return attemptCount;
    }

    public Integer getHubId() {
        return retryCount;
    }

    public List<LocationPoint> getLocationDetails() {
        return statusItems;
    }

    public Integer getSrId() {
        return deliveryCount;
    }

    public Integer getUserId() {
        return sequenceNumber;
    }

    public boolean isOutsideHub() {
        return completed;
    }


    public void setEmailAddress(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setEmployeeTypeId(Integer attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setHubId(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setLocationDetails(List<LocationPoint> statusItems) {
        this.statusItems = statusItems;
    }

    public void setOutsideHub(boolean completed) {
        this.completed = completed;
    }

    public void setSrId(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public void setUserId(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
