/*
 * Builds Android Bundle payloads for analytics events and passes each one to logEvent, which gives
 * the event name and bundle to the application object cast to XBAppController. Nothing is sent
 * unless AppFlags.isEnabled is true at call time. Several scan methods put the scanned number into
 * the event name itself, so each distinct number produces its own event name with an empty bundle.
 * The location-style methods share the same keys (shipping_id, pickup_id, latitude, longitude,
 * sr_id) and differ only in event name or fixed values. trackScreen also goes through the
 * application object, but it does not check the flag.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.selterix.unified_new_arch.common.extras.view.app.XBAppController;

public class AnalyticsHelper
{

    /**
     * The number becomes part of the event name, not a parameter: awbNumber "12345" gives the
     * event "AwbScan_12345" with an empty bundle. A null number yields "AwbScan_null" through Java
     * string concatenation.
     */
    public static void logAwbScan(Context mContext, String awbNumber)
    {
        Bundle bundle = new Bundle();

        logEvent(mContext, "AwbScan_" + awbNumber, bundle);
    }
    /**
     * The event name takes moduleName after an underscore, so "Inscan" gives "BagScan_Inscan". The
     * "status" key always holds the literal "bag_scan", whatever is passed in.
     */
    public static void logBagScan(Context mContext, String status, String bagno, String moduleName)
    {
        Bundle bundle = new Bundle();

        bundle.putString("bagNo", status);
        bundle.putString("status", "bag_scan");
        bundle.putString("moduleName", moduleName);
        logEvent(mContext, "BagScan_" + moduleName, bundle);
    }
    /**
     * Both branches reach the same Application object. The Activity branch uses getApplication(),
     * and the other uses getApplicationContext(), so a Service or Application context also works.
     * Either cast throws ClassCastException if the application class is not an XBAppController.
     * Unlike logEvent, this call ignores AppFlags.isEnabled.
     */
    public static void trackScreen(Context mContext, String screenName)
    {
        if (mContext instanceof Activity)
        {
            Activity activity = (Activity) mContext;
            XBAppController  app = (XBAppController ) activity.getApplication();
            app.setCurrentScreen(screenName, mContext);
        } else
        {
            XBAppController  app = (XBAppController ) mContext.getApplicationContext();
            app.setCurrentScreen(screenName, mContext);
        }

    }

    /**
     * Logs the config response text under "response" together with the sr_id value, as one
     * "config_api" event.
     */
    public static void logConfigApi(Context mContext, String sr_id, String response)
    {
        Bundle bundle = new Bundle();

        bundle.putString("sr_id", sr_id);
        bundle.putString("response", response);
        logEvent(mContext, "config_api", bundle);
    }


    /**
     * Sends "FeedbackAsked" with an empty bundle, so the event carries only its name.
     */
    public static void logFeedbackAsked(Context mContext, String sr_id, String response)
    {
        Bundle bundle = new Bundle();
        logEvent(mContext, "FeedbackAsked", bundle);
    }
    /**
     * Sends "FeedbackNotAsked" with an empty bundle, in the same way as logFeedbackAsked.
     */
    public static void logFeedbackNotAsked(Context mContext, String sr_id, String response)
    {
        Bundle bundle = new Bundle();
        logEvent(mContext, "FeedbackNotAsked", bundle);
    }
    /**
     * Uses the same five keys as logShipmentInscan, but the caller picks the event name.
     * Coordinates are stored as the strings given, without parsing.
     */
    public static void logEventWithLocation(Context mContext, String shipping_id, String pickup_id, String latitude, String longitude, String sr_id, String eventName)
    {
        Bundle bundle = new Bundle();

        bundle.putString("shipping_id", shipping_id);
        bundle.putString("pickup_id", pickup_id);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("sr_id", sr_id);

        logEvent(mContext, eventName, bundle);
    }

    /**
     * Example: mpsNumber "M1" gives the event "MpsScan_M1" with no parameters.
     */
    public static void logMpsScan(Context mContext, String mpsNumber)
    {
        Bundle bundle = new Bundle();

        logEvent(mContext, "MpsScan_" + mpsNumber, bundle);
    }
    /**
     * Example: "P9" gives the event "PalletScan_P9" with no parameters.
     */
    public static void logPalletScan(Context mContext, String awbNumber)
    {
        Bundle bundle = new Bundle();

        logEvent(mContext, "PalletScan_" + awbNumber, bundle);
    }
    /**
     * Example: "D7" gives the event "PodScan_D7" with no parameters.
     */
    public static void logPodScan(Context mContext, String podNumber)
    {
        Bundle bundle = new Bundle();

        logEvent(mContext, "PodScan_" + podNumber, bundle);
    }

    /**
     * This is logEventWithLocation with the event name fixed to "shipment_inscan".
     */
    public static void logShipmentInscan(Context mContext, String shipping_id, String pickup_id, String latitude, String longitude, String sr_id)
    {
        Bundle bundle = new Bundle();

        bundle.putString("shipping_id", shipping_id);
        bundle.putString("pickup_id", pickup_id);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("sr_id", sr_id);

        logEvent(mContext, "shipment_inscan", bundle);
    }

    /**
     * There is no underscore before moduleName here, so "Pickup" gives "ShipmentScanPickup", while
     * logBagScan would give "BagScan_Pickup". "status" is always the literal "shipment_scan".
     */
    public static void logShipmentScan(Context mContext, String status, String shipping_id, String moduleName)
    {
        Bundle bundle = new Bundle();

        bundle.putString("shipping_id", status);
        bundle.putString("status", "shipment_scan");
        bundle.putString("moduleName", moduleName);

        logEvent(mContext, "ShipmentScan" +moduleName, bundle);
    }
    /**
     * Renames parameters to payload keys: id goes to "trip_id" and type to "vehicle_type".
     * Starting and closing a trip share the single event "start_close_trip", and only the
     * "trip_state" value tells them apart.
     */
    public static void logStartPelreNex(Context mContext, String id, String s3_url, String sr_id, String km, String type, String tripState)
    {
        Bundle bundle = new Bundle();

        bundle.putString("trip_id", id);
        bundle.putString("s3_url", s3_url);
        bundle.putString("sr_id", sr_id);
        bundle.putString("km", km);
        bundle.putString("vehicle_type", type);
        bundle.putString("trip_state", tripState);

        logEvent(mContext, "start_close_trip", bundle);
    }
    /**
     * pickupid is stored under "pickup_id", shipmentCount under "status" and chequeCount under
     * "scanned_shipments_array", in one "submit_shipment" event.
     */
    public static void logSubmitShipment(Context mContext, String pickupid, String shipmentCount, String chequeCount)
    {
        Bundle bundle = new Bundle();

        bundle.putString("pickup_id", pickupid);
        bundle.putString("status", shipmentCount);
        bundle.putString("scanned_shipments_array", chequeCount);

        logEvent(mContext, "submit_shipment", bundle);
    }

    /**
     * "pickup_id" is always the literal "TempInScan" rather than a real pickup id, and the event
     * name is fixed to "temp_inscan".
     */
    public static void logTempInscan(Context mContext, String shipping_id,String latitude, String longitude, String sr_id)
    {
        Bundle bundle = new Bundle();

        bundle.putString("shipping_id", shipping_id);
        bundle.putString("pickup_id", "TempInScan");
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("sr_id", sr_id);

        logEvent(mContext, "temp_inscan", bundle);
    }

    /**
     * Sends "track_delete_file" with an empty bundle, so the event is only a marker.
     */
    public static void logTrackDeleteFile(Context mContext)
    {
        Bundle bundle = new Bundle();

        logEvent(mContext, "track_delete_file", bundle);
    }
    /**
     * This is the single gate for every log method here. When AppFlags.isEnabled is false, the
     * bundle is dropped and nothing reaches the application. Because it uses
     * getApplicationContext(), any Context works, but the application must be an XBAppController
     * or the cast throws.
     */
    public static void logEvent(Context mContext, String event_name, Bundle bundle)
    {
        if(AppFlags.isEnabled) {
            XBAppController  app = (XBAppController ) mContext.getApplicationContext();
            app.logEvent(event_name, bundle);
        }
    }

    /**
     * The sdf argument is stored under "date" and auth under "sr_id". The caller passes an already
     * formatted date string.
     */
    public static void logTripLatLong(Context mContext, String latitude, String longitude, String sdf, String auth, String tripId)
    {
        Bundle bundle = new Bundle();

        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("date", sdf);
        bundle.putString("sr_id", auth);
        bundle.putString("trip_id", tripId);

        logEvent(mContext, "trip_lat_long", bundle);
    }

    /**
     * The raw response text is stored under the "status" key of a "trip_lat_long_response" event.
     */
    public static void logTripLatLongResponse(Context mContext, String response)
    {
        Bundle bundle = new Bundle();

        bundle.putString("status", response);

        logEvent(mContext, "trip_lat_long_response", bundle);
    }
}
