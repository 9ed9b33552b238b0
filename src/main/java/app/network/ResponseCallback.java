package app.network;

/**
 * Result of a request handed to its caller: whether it succeeded, the data read from the answer,
 * the server's code (or the HTTP status, -1 when there is none) and its message.
 */
public interface ResponseCallback<T> {

    void onResult(Boolean success, T data, int code, String message);

    /** As onResult. */
    default void onResponse(Boolean success, T data, int code, String message) {
        onResult(success, data, code, message);
    }
}
