package app.vendor.viewmodel;

import d.r.q_2;
import d.r.y;

import app.fm.rto.scanlists.ScanLists;

/**
 * Holds the scan screen's counts and status as observable fields, one per counter.
 */
public class ScanViewModel extends y {
    public q_2<Integer> vendorCount = new q_2<>();
    public q_2<Integer> pendingCount = new q_2<>();
    public q_2<Integer> scannedCount = new q_2<>();
    public q_2<Integer> failedCount = new q_2<>();
    public q_2<Integer> excessCount = new q_2<>();
    public q_2<Integer> rtoCount = new q_2<>();
    public q_2<Integer> completedCount = new q_2<>();

    public q_2<ScanLists> scanStatus = new q_2<>();

    public q_2<Integer> getPendingCount() {
        return pendingCount;
    }

    public q_2<Integer> getCompletedCount() {
        return completedCount;
    }

    public q_2<ScanLists> getScanStatus() {
        return scanStatus;
    }

    public q_2<Integer> getScannedCount() {
        return scannedCount;
    }

    public q_2<Integer> getVendorCount() {
        return vendorCount;
    }

    public q_2<Integer> getFailedCount() {
        return failedCount;
    }

    public q_2<Integer> getRtoCount() {
        return rtoCount;
    }



    /**
     * Each setter posts through the field's "l" method, so observers see the new value rather than
     * reading it directly.
     */
    public void setPendingCount(int count) {
        this.pendingCount.l(count);
    }

    public void setCompletedCount(int count) {
        this.completedCount.l(count);
    }

    public void setScanStatus(ScanLists status) {
        this.scanStatus.l(status);
    }

    public void setScannedCount(int count) {
        this.scannedCount.l(count);
    }

    public void setExcessCount(int count) {
        this.excessCount.l(count);
    }
    public void setVendorCount(int count) {
        this.vendorCount.l(count);
    }
    public void setFailedCount(int count) {
        this.failedCount.l(count);
    }
    public void setRtoCount(int count) {
        this.rtoCount.l(count);
    }
}
