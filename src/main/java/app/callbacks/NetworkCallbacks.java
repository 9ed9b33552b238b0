package app.callbacks;

import com.android.volley.Response;

/**
 * Callbacks of the network requests: ResponseListener is the request's own Volley listener, whose
 * onResponse(String) gets the raw reply.
 */
public final class NetworkCallbacks {

    private NetworkCallbacks() {
    }

    public interface ResponseListener<T> extends Response.Listener<T> {
    }
}
