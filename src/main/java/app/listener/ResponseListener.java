package app.listener;

/**
 * Interface for handling success and failure response callbacks
 */
public interface ResponseListener {

    /**
     * Called when a request is successful
     *
     * @param statusCode custom status code
     * @param message    success message
     * @param rawData    raw response data
     */
    void onSuccess(int statusCode, String message, String rawData);

    /**
     * Called when a request fails
     *
     * @param statusCode custom status code
     * @param message    failure message
     * @param rawData    raw response data
     */
    void onFailure(int statusCode, String message, String rawData);
}
