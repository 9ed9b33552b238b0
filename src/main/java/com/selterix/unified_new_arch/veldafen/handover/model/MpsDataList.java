/*
 * Holds the two package number lists, pending and scanned, that Gson reads from the mpsList object
 * of a HandoverAWBData response.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MpsDataList {

    @Expose
    @SerializedName("pendingMps")
    public List<String> pendingMps = null;
    @Expose
    @SerializedName("scannedMps")
    public List<String> scannedMps = null;

    public List<String> getPendingMps() {
        return pendingMps;
    }

    public void setPendingMps(List<String> pendingMps) {
        this.pendingMps = pendingMps;
    }

    public List<String> getScannedMps() {
        return scannedMps;
    }

    public void setScannedMps(List<String> scannedMps) {
        this.scannedMps = scannedMps;
    }
}
