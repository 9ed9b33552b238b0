/*
 * Keeps one shared Volley RequestQueue behind a lazily created singleton. Only the first
 * getInstance call's context is used. The queue is built from that context's application context
 * the first time it is needed. Every request added through addToRequestQueue has response caching
 * turned off, and the queue's whole cache is cleared before the request is added.
 */
package app.attendance.api;

import android.content.Context;

public class RequestQueueManager {

    public static Context appContext;
    public static RequestQueueManager instance;
    public com.android.volley.RequestQueue requestQueue;

    public RequestQueueManager(Context context) {
        // appContext is static, so each constructor call overwrites it for every instance.
        appContext = context;
        requestQueue = getRequestQueue();

    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        // Later calls with a different context get the existing instance unchanged.
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> request) {
        request.setShouldCache(false);

        // Clear the queue's cache before adding the request
        if (getRequestQueue().getCache() != null) {
            // Clearing happens on every submission and wipes cached entries for all requests in
            // the queue, not just this one.
            getRequestQueue().getCache().clear();
        }
        getRequestQueue().add(request);
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context is used so the long-lived queue does not hold on to an
            // activity.
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
