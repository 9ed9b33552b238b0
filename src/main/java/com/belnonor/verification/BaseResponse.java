/*
 * Gson fills the request_id and method fields shared by server answers; VerificationResponse
 * extends it with a data object.
 */
package com.belnonor.verification;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("request_id")
    public String requestId = null;

    @SerializedName("method")
    public String method  = null;

    public String getRequestId() {
        return requestId;
    }
}
