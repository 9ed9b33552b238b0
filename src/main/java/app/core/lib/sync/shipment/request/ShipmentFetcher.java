package app.core.lib.sync.shipment.request;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;

import app.helpers.AppUtils;
import app.lastmile.request.ShipmentDownloadTask;

/** Downloads the courier's last-mile shipments into the local task list. */
public final class ShipmentFetcher {

    private ShipmentFetcher() {
    }

    /** showProgress: a download the user asked for, shown with a progress dialog. */
    public static void fetch(boolean showProgress, Context context, Handler handler) {
        if (!AppUtils.handleVersionCheck(context)) {
            return;
        }
        try {
            new ShipmentDownloadTask(showProgress, context, handler).execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
