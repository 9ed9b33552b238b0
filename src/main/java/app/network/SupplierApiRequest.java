package app.network;

import android.content.Context;

import app.helpers.AppFlags;

/**
 * Base of the melvero (stockist pickup) shipment list requests, sent to the supplier service of
 * {@link #getBaseUrl()}.
 */
public class SupplierApiRequest extends ApiRequest {

    public SupplierApiRequest(boolean showProgress, Context context, int method, String url) {
        super(showProgress, context, method, url);
    }

    /** Base URL of the supplier service (production when AppFlags.isEnabled). */
    public static String getBaseUrl() {
        return AppFlags.isEnabled ? "http://supplier-prod.example/api/" : "http://supplier-test.example/api/";
    }
}
