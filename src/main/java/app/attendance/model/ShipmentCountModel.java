/*
 * Tallies shipments under one label as plain ints: total, pending, delivered, returned and failed,
 * each starting at 0. Nothing ties the counts together, so the total is never checked against the
 * sum of the others. Whoever fills the model must keep the counts consistent, and each setter
 * accepts any int, negatives included.
 */
package app.attendance.model;

public class ShipmentCountModel {

    public String label;

    public int totalCount;

    public int pendingCount;

    public int deliveredCount;

    public int returnedCount;

    public int failedCount;

    public int getFailedCount() {
        return failedCount;
    }

    public String getLabel() {
        return label;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getDeliveredCount() {
        return deliveredCount;
    }

    public int getReturnedCount() {
        return returnedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setDeliveredCount(int deliveredCount) {
        this.deliveredCount = deliveredCount;
    }

    public void setReturnedCount(int returnedCount) {
        this.returnedCount = returnedCount;
    }
}
