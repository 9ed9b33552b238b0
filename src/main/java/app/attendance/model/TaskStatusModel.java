package app.attendance.model;

import java.util.List;

/**
 * Holds counters and status for a task. The Integer fields stay null until set, so unboxing them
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
     * Starts as null, not as an empty list.
     */
    public List<LocationPoint> statusItems = null;

    public String getStatusMessage() {
        return statusMessage;
    }

    public Integer getAttemptCount() {
        return attemptCount;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public List<LocationPoint> getStatusItems() {
        return statusItems;
    }

    public Integer getDeliveryCount() {
        return deliveryCount;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public boolean isCompleted() {
        return completed;
    }


    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setAttemptCount(Integer attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatusItems(List<LocationPoint> statusItems) {
        this.statusItems = statusItems;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDeliveryCount(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
