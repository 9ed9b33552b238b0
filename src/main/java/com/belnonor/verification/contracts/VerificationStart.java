/*
 * Carries the request id of a verification that has started; the getter returns it unchanged.
 */
package com.belnonor.verification.contracts;

public class VerificationStart {
    public String requestId;
    public VerificationStart(String requestId){
        this.requestId = requestId;
    }

    public String getRequestID(){
        return requestId;
    }
}
