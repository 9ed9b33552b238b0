package com.belnonor.verification;

import f.j.e.x.c;

/**
 * Status reply; the JSON keys are "status", "reason" and "caller_id".
 */
public class StatusResponse {
    @c("status")
    public String status;
    @c("reason")
    public String reason;
    @c("caller_id")
    public String callerId;

    public StatusResponse(String status, String reason, String callerId) {
        this.status = status;
        this.reason = reason;
        this.callerId = callerId;
    }
}
