package app.listener;

/**
 * Interface for handling payment status and result callbacks
 */
public interface PaymentListener {

    /**
     * Called when payment status changes or updates
     *
     * @param status          current payment status message
     * @param warningColor    color indicator for warning state
     * @param successColor    color indicator for success state
     */
    void onPaymentUpdate(String status, int warningColor, int successColor);

    /**
     * Called when payment is successful
     *
     * @param statusCode custom payment status code
     * @param message    success message
     * @param rawData    additional response data
     */
    void onPaymentSuccess(int statusCode, String message, String rawData);

    /**
     * Called when payment fails
     *
     * @param statusCode custom payment status code
     * @param message    failure message
     * @param rawData    additional response data
     */
    void onPaymentFailure(int statusCode, String message, String rawData);
}
