/*
 * Holds a call's status, reason and caller_id under those JSON keys for Gson; the constructor
 * stores its three arguments as given, without checking null or format.
 */
package com.belnonor.verification;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("reason")
    public String reason;
    @SerializedName("caller_id")
    public String callerId;

    public StatusResponse(String status, String reason, String callerId) {
        this.status = status;
        this.reason = reason;
        this.callerId = callerId;
    }
}
