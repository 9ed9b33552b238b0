/*
 * Gson target for the verification answer: BaseResponse's request id and method, plus a data
 * object. FlashCallData holds the numbers the incoming call must come from, how many digits to
 * compare, the timeout and the per-window call limit; FlashCallStatus holds the call id and
 * statuses. Several getters are aliases that return the same field, for example getTimeout and
 * getTimeoutMillis, or getMaxAttempts and getMaxCallsInWindow.
 */
package com.belnonor.verification;

import com.google.gson.annotations.SerializedName;

public class VerificationResponse extends BaseResponse {
    public VerificationResponse.FlashCallData getData() {
        return data;
    }

    /** The data of the answer; null when the server sent none. */
    public VerificationResponse.FlashCallData getResponse() {
        return data;
    }

    @SerializedName("data")
    public FlashCallData data = null;

    public class FlashCallData{
        public FlashCallStatus getFlashCall() { return flashCall; }
        /**
         * Null when the key is absent from the JSON, so callers must check it before iterating.
         */
        @SerializedName("physical_numbers")
        public String[] physicalNumbers;

        /**
         * The value is in milliseconds; a missing key leaves 0, as it does for numberOfDigits and
         * maxCallsInWindow.
         */
        @SerializedName("timeout_milliseconds")
        public long timeoutMillis;

        @SerializedName("number_of_digits")
        public int numberOfDigits;


        @SerializedName("max_calls_in_window")
        public int maxCallsInWindow;
        @SerializedName("flashcall")
        public FlashCallStatus flashCall;

        public long getTimeoutMillis() { return timeoutMillis; }
        public int getNumberOfDigits() { return numberOfDigits; }

        public String[] getPhysicalNumbers()  { return physicalNumbers; }
        public int getMaxCallsInWindow() { return maxCallsInWindow; }
        public long getTimeout() { return timeoutMillis; }
        public int getDigitCount() { return numberOfDigits; }
        public int getMaxAttempts() { return maxCallsInWindow; }
        public FlashCallStatus getVerification() { return flashCall; }

        public class FlashCallStatus {
            @SerializedName("id")
            public String id;
            @SerializedName("status")
            public String status;
            @SerializedName("call_status")
            public String callStatus;

            public String getCallStatus() { return callStatus; }
            public String getId() { return id; }
            public String getStatus() { return status; }
            /**
             * Returns the flashcall id, not BaseResponse's request_id.
             */
            public String getRequestId() { return id; }
            /** Why the call did not verify (e.g. "busy"). */
            public String getReason() { return callStatus; }
        }


    }
}
