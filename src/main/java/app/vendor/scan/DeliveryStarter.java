/*
 * Starts a shipment download only when the stored shipment type equals "Delivery"; a missing type
 * or any other value does nothing. The task runs with a null argument, and a JSONException is only
 * printed.
 */
package app.vendor.scan;

import android.content.Context;
import android.os.Handler;

import app.helpers.UserPrefs;
import app.lastmile.request.ShipmentDownloadTask;
import app.network.PagedApiRequest;

import org.json.JSONException;

public class DeliveryStarter {

    public static void startDelivery(boolean showDialog, Context context, Handler handler) {
        if (UserPrefs.getShipmentType(context) != null) {
            if (UserPrefs.getShipmentType(context).equals("Delivery")) {
                PagedApiRequest task = new ShipmentDownloadTask(showDialog, context, handler);
                try {
                    task.execute(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
