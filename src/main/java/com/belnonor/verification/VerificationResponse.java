package com.belnonor.verification;

import f.j.e.x.c;

/**
 * Start reply; data stays null when the JSON omits it, so callers must check before reading it.
 */
public class VerificationResponse extends BaseResponse {
    public VerificationResponse.FlashCallData getData() {
        return data;
    }

    @c("data")
    public FlashCallData data = null;

    /**
     * Inner, not static, class, so each instance is tied to its enclosing response.
     */
    public class FlashCallData{
        public FlashCallStatus getFlashCall() { return flashCall; }
        @c("physical_numbers")
        public String[] physicalNumbers;

        /**
         * Timeout is in milliseconds, e.g. 30000 means 30 seconds.
         */
        @c("timeout_milliseconds")
        public long timeoutMillis;

        /**
         * Count of digits the receiver compares between the incoming and physical numbers.
         */
        @c("number_of_digits")
        public int numberOfDigits;


        /**
         * Upper limit of calls allowed in one window before verification fails.
         */
        @c("max_calls_in_window")
        public int maxCallsInWindow;
        @c("flashcall")
        public FlashCallStatus flashCall;

        public long getTimeoutMillis() { return timeoutMillis; }
        public int getNumberOfDigits() { return numberOfDigits; }

        public String[] getPhysicalNumbers()  { return physicalNumbers; }
        public int getMaxCallsInWindow() { return maxCallsInWindow; }

        public class FlashCallStatus {
            @c("id")
            public String id;
            @c("status")
            public String status;
            @c("call_status")
            public String callStatus;

            public String getCallStatus() { return callStatus; }
            public String getId() { return id; }
            public String getStatus() { return status; }
        }


    }
}
