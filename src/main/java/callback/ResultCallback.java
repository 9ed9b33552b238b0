/*
 * Listener taking a success flag, a typed payload, an error code and a message.
 */
package callback;

public interface ResultCallback<ResultDataType> {

    public void onResult(Boolean result, ResultDataType data, int errorCode, String message);
}
