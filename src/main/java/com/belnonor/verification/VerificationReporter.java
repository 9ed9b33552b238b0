/*
 * Reports a flash-call outcome through RequestHelper.ratifyFlashCall. A failure sends its cause
 * with time 0 and no number; a success sends the number and reception time with no cause.
 */
package com.belnonor.verification;

public class VerificationReporter {
    public static void reportFailure(String requestId, String failureCause)
    {
        RequestHelper.ratifyFlashCall("fail", requestId, failureCause,0,null, 0);
    }

    public static void reportSuccess(String requestId, String incomingNumber, int timeOfReception)
    {
        RequestHelper.ratifyFlashCall("success", requestId, null , timeOfReception, incomingNumber, 0);
    }
}
