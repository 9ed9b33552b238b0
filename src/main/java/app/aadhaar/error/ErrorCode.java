package app.aadhaar.error;

/**
 * The payment SDK's local error codes: each has the number that ActivityResultHelper's message
 * map is keyed by, and the message shown for it.
 */
public enum ErrorCode {
    VERIFYERR10(10, "Payment is not completed yet"),
    VERIFYERR11(11, "Payment request is still pending"),
    VERIFYERR12(12, "Payment failed"),
    VERIFYERR13(13, "Unable to generate the QR code, please try again"),
    VERIFYERR14(14, "Please select a bank"),
    VERIFYERR15(15, "Please enter the Aadhaar number"),
    VERIFYERR16(16, "Aadhaar number must have 12 digits"),
    VERIFYERR17(17, "Payment from this customer is blocked for now, please retry later"),
    VERIFYERR18(18, "Payment from this customer is already successful");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
