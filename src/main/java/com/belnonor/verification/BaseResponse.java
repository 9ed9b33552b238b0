package com.belnonor.verification;

import f.j.e.x.c;

/**
 * Shared reply fields; both stay null when the JSON omits them.
 */
public class BaseResponse {
    @c("request_id")
    public String requestId = null;

    @c("method")
    public String method  = null;

    public String getRequestId() {
        return requestId;
    }
}
