/*
 * Receives the outcome of a JsonHttpClient POST, along with the request id and the caller's data.
 */
package app.http;

public interface ResponseCallback {

    public void onSuccess(String response, int requestId, Object userData);

    public void onError(Exception exception, String message, int requestId, Object userData);
}
