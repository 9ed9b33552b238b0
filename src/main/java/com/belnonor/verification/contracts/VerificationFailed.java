/*
 * Value object for a failed verification: the constructor stores the request id, error code,
 * message and extra detail as given, and the getters return them unchanged.
 */
package com.belnonor.verification.contracts;

public class VerificationFailed {
    public String requestId;
    public int errorCode;
    public String errorMessage;
    public String miscData;

    public VerificationFailed(String requestId, int errorCode, String errorMessage, String miscData){
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.miscData = miscData;
    }

   public int getErrorCode(){
        return this.errorCode;
   }
   public String getErrorMessage(){
        return errorMessage;
   }
   public String getMiscData(){
        return miscData;
   }
   public String getRequestID(){
        return requestId;
   }
}
