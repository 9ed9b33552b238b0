/*
 * Holds LiveData counters and a ScanLists status for the scan screens. Each starts with no value
 * until its setter is first called. The setters use postValue, so they may be called from
 * background threads and observers are notified on the main thread. Several posts made before the
 * main thread runs deliver only the last value.
 */
package app.vendor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.fm.rto.scanlists.ScanLists;

public class ScanViewModel extends ViewModel {
    /**
     * The fields are public, so observers can reach them directly as well as through the getters.
     */
    public MutableLiveData<Integer> vendorCount = new MutableLiveData<>();
    public MutableLiveData<Integer> pendingCount = new MutableLiveData<>();
    public MutableLiveData<Integer> scannedCount = new MutableLiveData<>();
    public MutableLiveData<Integer> failedCount = new MutableLiveData<>();
    public MutableLiveData<Integer> excessCount = new MutableLiveData<>();
    public MutableLiveData<Integer> rtoCount = new MutableLiveData<>();
    public MutableLiveData<Integer> completedCount = new MutableLiveData<>();

    public MutableLiveData<ScanLists> scanStatus = new MutableLiveData<>();

    public MutableLiveData<Integer> getPendingCount() {
        return pendingCount;
    }

    public MutableLiveData<Integer> getCompletedCount() {
        return completedCount;
    }

    public MutableLiveData<ScanLists> getScanStatus() {
        return scanStatus;
    }

    public MutableLiveData<Integer> getScannedCount() {
        return scannedCount;
    }

    public MutableLiveData<Integer> getVendorCount() {
        return vendorCount;
    }

    public MutableLiveData<Integer> getFailedCount() {
        return failedCount;
    }

    public MutableLiveData<Integer> getRtoCount() {
        return rtoCount;
    }



    /**
     * postValue is asynchronous: reading getValue right after this call may still return the old
     * count.
     */
    public void setPendingCount(int count) {
        this.pendingCount.postValue(count);
    }

    public void setCompletedCount(int count) {
        this.completedCount.postValue(count);
    }

    public void setScanStatus(ScanLists status) {
        this.scanStatus.postValue(status);
    }

    public void setScannedCount(int count) {
        this.scannedCount.postValue(count);
    }

    public void setExcessCount(int count) {
        this.excessCount.postValue(count);
    }
    public void setVendorCount(int count) {
        this.vendorCount.postValue(count);
    }
    public void setFailedCount(int count) {
        this.failedCount.postValue(count);
    }
    public void setRtoCount(int count) {
        this.rtoCount.postValue(count);
    }
}
