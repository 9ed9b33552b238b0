/*
 * Validates and records shipment scans for pickups. handleScan first asks isScanAllowed about
 * duplicates and capacity, then validateShippingId checks the ID, showing a toast and buzzer on
 * any rejection. An accepted scan goes to uploadPickupShipment when online or to scanShipment when
 * offline. The offline path stores a VendorShipmentModel through saveVendorShipment, which then
 * recomputes the owning ShipmentTaskModel's counts. Smaller helpers classify the stored pickups,
 * turn scanned records into JSON and clear the stored opened pickups.
 */
package app.vendor.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.firstmile.elvavio.models.PickupModel;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.MockLocationHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;
import pickup.requests.ShipmentUpdateRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorScanHelper {

    /**
     * Records a scan locally without any network call. A new record is built from scratch, while
     * an existing one is loaded by shipment ID and is the only path that sets the excess flag.
     */
    public static void scanShipment(Context context, String shippingId, String pickupType, boolean isNew, String shipmentTaskId, boolean isExcess) {
        VendorShipmentModel model;
        if (isNew) {
            model = new VendorShipmentModel();
            model.setShipmentTaskId(shipmentTaskId);
            model.setShipmentId(shippingId);
            model.setScanType(pickupType);
            model.setScanOffline(!NetworkUtils.isNetworkAvailable(context));

            // isNew is passed as saveVendorShipment's isNotVendor argument, so only newly created
            // records raise the task's pickup count by one.
            saveVendorShipment(context, model, pickupType, shippingId, isNew);
            Toast.makeText(context, "Shipment scanned successfully", Toast.LENGTH_SHORT).show();
            AppUtils.playBeep(context);
        } else {
            model = VendorShipmentModel.loadByShipmentId(context, shippingId);
            model.setShipmentTaskId(shipmentTaskId);
            model.setExcessScannedItem(isExcess);
            model.setScanOffline(!NetworkUtils.isNetworkAvailable(context));

            saveVendorShipment(context, model, pickupType, shippingId, isNew);
            Toast.makeText(context, "Shipment scanned successfully", Toast.LENGTH_SHORT).show();
            AppUtils.playBeep(context);
        }

        // Runs after the save so that loadByShipmentId finds the stored task ID. The model and its
        // task are looked up again for each argument, and the task's latitude and longitude are
        // sent as strings.
        AnalyticsHelper.logShipmentInscan(context, shippingId,
                VendorShipmentModel.loadByShipmentId(context, shippingId).getShipmentTaskId(),
                ShipmentTaskModel.getTaskByShipmentId(VendorShipmentModel.loadByShipmentId(context, shippingId).getShipmentTaskId(), context).getLatitude() + "",
                ShipmentTaskModel.getTaskByShipmentId(VendorShipmentModel.loadByShipmentId(context, shippingId).getShipmentTaskId(), context).getLongitude() + "",
                AppUtils.getLoggedInUser(context).getUserId());
    }

    /**
     * Online counterpart of scanShipment. The model is handed to a ShipmentUpdateRequest built
     * with the coordinates MockLocationHelper returns, and nothing is saved locally here. Any
     * JSONException from execute is only printed.
     */
    public static void uploadPickupShipment(Context context, String clientId, PickupModel pickupModel, String shippingId, String pickupType,
                                            Handler handler, boolean isNew, String shipmentTaskId, boolean isExcess, boolean isSimulated) {
        ApiRequest updateRequest = new ShipmentUpdateRequest(true, context, handler,
                MockLocationHelper.getLatitude(context, true), MockLocationHelper.getLongitude(context, true), clientId, pickupType, isNew, shipmentTaskId, isExcess, isSimulated);
        try {
            VendorShipmentModel model;
            if (isNew) {
                model = new VendorShipmentModel();
                model.setShipmentTaskId(shipmentTaskId);
                model.setShipmentId(shippingId);
                model.setScanType(pickupType);
                model.setReservedFlag(pickupModel.isExcessAllowed());
                model.setPendingFlag(pickupModel.isManifestInscanAvailable());
                updateRequest.execute(model);
            } else {
                model = VendorShipmentModel.loadByShipmentId(context, shippingId);
                // An existing record already completed locally is marked as scanned after update
                // before it is sent again.
                if (model.isLocallyComplete()) {
                    model.setScanAfterUpdate(true);
                }
                model.setShipmentId(shippingId);
                model.setShipmentTaskId(shipmentTaskId);
                model.setScanType(pickupType);
                model.setReservedFlag(pickupModel.isExcessAllowed());
                model.setPendingFlag(pickupModel.isManifestInscanAvailable());
                updateRequest.execute(model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clearOpenedPickups(Context context) {
        // Removes the "opened_pickups" key from the default preferences. apply() writes to disk
        // asynchronously.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("opened_pickups");
        editor.apply();
    }

    /**
     * Despite the name, returns the client ID of the task whose ID is s. A null s is looked up as
     * "", and an empty string is returned when no task matches.
     */
    public static String getShipmentNote(Context context, String s) {
        if (s == null) {
            s = "";
        }
        ShipmentTaskModel taskByShipmentId = ShipmentTaskModel.getTaskByShipmentId(s, context);
        if (taskByShipmentId != null) {
            return taskByShipmentId.getClientId();
        }
        return "";
    }

    /**
     * Classifies the stored pickups by type, compared case-insensitively with "vendor": 0 for
     * none, 1 when all are vendor, 2 when none are, 3 when mixed. For example, two vendor pickups
     * and one other give i=2 and i2=1, so the result is 3.
     */
    public static int getPickupScanMode(Context context) {
        ArrayList<PickupModel> loadAll = PickupModel.loadAll(context);
        if (loadAll != null) {
            Iterator<PickupModel> it = loadAll.iterator();
            int i = 0;
            int i2 = 0;
            while (it.hasNext()) {
                if (it.next().getPickupType().equalsIgnoreCase("vendor")) {
                    i++;
                } else {
                    i2++;
                }
            }

            // Checked before the size comparisons; with an empty list, i == size would be 0 == 0
            // and wrongly return 1.
            if (loadAll.isEmpty()) {
                return 0;
            }
            if (i == loadAll.size()) {
                return 1;
            }
            if (i2 == loadAll.size()) {
                return 2;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Builds one object per scanned model with ShippingId, DateTime and scanType; unscanned models
     * are built but not added.
     */
    public static JSONArray toScanJson(ArrayList<VendorShipmentModel> arrayList) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("ShippingId", arrayList.get(i).getShipmentId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failure on this put or the next one leaves the loop through the outer catch,
                // so the array keeps only the items added before it. A failure on ShippingId is
                // caught per item instead.
                jSONObject.put("DateTime", arrayList.get(i).getScannedDateTime());
                jSONObject.put("scanType", arrayList.get(i).getScanType());
                if (arrayList.get(i).isScanned()) {
                    jSONArray.put(jSONObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONArray;
    }

    /**
     * Non-vendor pickups always allow a scan, while vendor pickups allow one only when excess is
     * allowed.
     */
    public static boolean allowsScan(PickupModel pickupModel) {
        if (isNotVendor(pickupModel)) {
            return true;
        }
        return pickupModel != null && pickupModel.isExcessAllowed();
    }

    /**
     * Rejects IDs already in the session list, accepts any non-vendor pickup, and for vendor
     * pickups compares counts. For example, pickupCount 5, inscanCount 8 and pickupScannedCount 2
     * give 5 <= 6, which is true. handleScan passes this result on as the excess flag.
     */
    public static boolean isScanAllowed(Context context, String shippingID, ArrayList<String> scannedShipments, ShipmentTaskModel model, PickupModel pickupModel, int pickupScannedCount) {
        if (scannedShipments.contains(shippingID)) {
            return false;
        }
        return isNotVendor(pickupModel) || model.getPickupCount() <= model.getInscanCount() - pickupScannedCount;
    }

    /**
     * Returns false for an empty list, so a pickup without an AWB prefix rejects every ID in
     * validateShippingId.
     */
    public static boolean startsWithAny(String str, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (str.startsWith(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAlreadyScanned(Context context, String str) {
        return VendorShipmentModel.loadByShipmentId(context, str).isScanned();
    }

    /**
     * A null pickup type counts as non-vendor.
     */
    public static boolean isNotVendor(PickupModel pickupModel) {
        return pickupModel.getPickupType() == null || !pickupModel.getPickupType().equalsIgnoreCase("vendor");
    }

    /**
     * Non-vendor pickups create a new shipment record (isNew true), while vendor pickups update
     * the record already stored under the shipping ID. The pickup ID serves as both task ID and
     * client-ID lookup key, and scans are never flagged simulated.
     */
    public static void handleScan(Context context, PickupModel pickupModel, String shippingId, String pickupType,
                                  Handler handler, ArrayList<String> scannedShipments,
                                  ShipmentTaskModel shipmentTaskModel, int currentPickupCount) {
        boolean allowed = isScanAllowed(context, shippingId, scannedShipments, shipmentTaskModel, pickupModel, currentPickupCount);
        if (validateShippingId(context, shippingId, pickupModel, allowed)) {
            if (isNotVendor(pickupModel)) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    uploadPickupShipment(context, getShipmentNote(context, pickupModel.getPickupId()),
                            pickupModel, shippingId, pickupType,
                            handler, true,
                            pickupModel.getPickupId(), allowed, false);
                } else {
                    scanShipment(context, shippingId, pickupType, true, pickupModel.getPickupId(), allowed);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    uploadPickupShipment(context, getShipmentNote(context, pickupModel.getPickupId()),
                            pickupModel, shippingId, pickupType,
                            handler, false,
                            pickupModel.getPickupId(), allowed, false);
                } else {
                    scanShipment(context, shippingId, pickupType, false, pickupModel.getPickupId(), allowed);
                }
            }
        }
    }

    /**
     * The inscan count is recounted from the stored scanned records rather than incremented, so
     * saving the same shipment again does not inflate it. pickupCount is only incremented.
     */
    public static void updateShipmentTask(Context context, VendorShipmentModel vendorShipmentModel, boolean isNotVendor) {
        String shipmentTaskId = vendorShipmentModel.getShipmentTaskId();
        ShipmentTaskModel taskByShipmentId = ShipmentTaskModel.getTaskByShipmentId(shipmentTaskId, context);
        taskByShipmentId.setInscanCount(VendorShipmentModel.countScanned(context, shipmentTaskId));
        if (isNotVendor) {
            taskByShipmentId.setPickupCount(taskByShipmentId.getPickupCount() + 1);
        }
        taskByShipmentId.save(context);
    }

    public static void saveVendorShipment(Context context, VendorShipmentModel model,
                                          String pickupType, String shippingId, boolean isNotVendor) {
        // A record already completed locally is flagged as scanned after update before it is
        // overwritten.
        if (model.isLocallyComplete()) {
            model.setScanAfterUpdate(true);
        }
        model.setShipmentId(shippingId);
        // Must be set before saveAll and updateShipmentTask, so countScanned includes this record.
        model.setScanned(true);
        model.setScannedDateTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        model.setScanType(pickupType);
        model.saveAll(context);
        updateShipmentTask(context, model, isNotVendor);
    }

    /**
     * Checks run in order, and the first failure shows its toast, plays the buzzer and returns
     * false: empty ID, more than 18 characters, no matching AWB prefix, already scanned, then
     * excess not permitted.
     */
    public static boolean validateShippingId(Context context, String str, PickupModel pickupModel, boolean isExcess) {
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(context, R.string.enter_shipping_id, Toast.LENGTH_LONG).show();
            AppUtils.playBuzzer(context);
            return false;
        } else if (str.length() > 18) {
            Toast.makeText(context, R.string.shipment_length, Toast.LENGTH_LONG).show();
            AppUtils.playBuzzer(context);
            return false;
        } else if (!startsWithAny(str, pickupModel.getAwbPrefix() != null ? Arrays.asList(pickupModel.getAwbPrefix().split(",")) : new ArrayList())) {
            Toast.makeText(context, R.string.msg_not_inawb, Toast.LENGTH_LONG).show();
            AppUtils.playBuzzer(context);
            return false;
        } else if (isAlreadyScanned(context, str)) {
            Toast.makeText(context, R.string.shipment_already_scanned, Toast.LENGTH_LONG).show();
            AppUtils.playBuzzer(context);
            return false;
        } else if (isExcess && !allowsScan(pickupModel)) {
            if (!NetworkUtils.isNetworkAvailable(context) || pickupModel == null || !pickupModel.isManifestInscanAvailable()) {
                Toast.makeText(context, R.string.msg_no_excess_shipment, Toast.LENGTH_LONG).show();
                AppUtils.playBuzzer(context);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }
}
