package com.selterix.unified_new_arch.veldafen.handover.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The whole gethandoverawbdetails reply, as Gson reads it: code, message and the AWB data.
 */
public class HandoverAWBDetails implements Serializable {

    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public HandoverAWBData handoverAWBData;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HandoverAWBData getHandoverAWBData() {
        return handoverAWBData;
    }
}
