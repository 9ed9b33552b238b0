/*
 * Holds one delivery or pickup task and carries it between three forms: a server JSON object
 * (fromJson), a row of the task table behind TaskTable.contentUri (fromCursor, listFromCursor,
 * fillContentValues) and an Android Parcel. Rows are keyed by the unique shipment id. save first
 * tries an update on that id and inserts only when no row changed; a new row without a priority
 * then gets one through EddUtils. Static helpers query, flag and delete rows by id, type or
 * status, and deleteTaskByShipmentId also clears rows with that id in four related tables. The
 * parcel constructor and writeToParcel must keep one field order, and the column-name constants at
 * the end serve every read and write.
 */
package com.selterix.unified_new_arch.common.models;

import static app.db.tables.TaskTable.contentUri;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.db.tables.CaptureTextTable;
import app.db.tables.DeliveryTable;
import app.db.tables.QcCheckListTable;
import app.db.tables.TextShowTable;
import app.fm.urls.PrefsHelper;
import app.helpers.AppUtils;
import app.ui.EddUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields are public and also reachable through setters. The JSON, cursor, ContentValues and parcel
 * mappings each name their fields one by one, so a new field only survives a given path once it is
 * added to that mapping.
 */
public class ShipmentTaskModel implements Parcelable {
    /**
     * Task Statuses
     */
    public static int statusNone = 0;
    /**
     * With statusNone these are the only values fillContentValues writes to the status column; any
     * other status is left out of the ContentValues. The number 1 is statusPending here and
     * STATUS_COMPLETED below, so compare a stored status against one set of constants only.
     */
    public static int statusPending = 1;
    public static int statusCompleted = 300;
    public static int statusFailed = 400;
    /** The statuses under the names the list adapters use; a pending task is one still to be done (statusNone). */
    public static final int STATUS_PENDING = 0;
    /**
     * Same numbers as the lowercase set: 0 is statusNone, 1 is statusPending, 300 is
     * statusCompleted and 400 is statusFailed. TRIP_START (2) and STATUS_CANCELLED (500) are not
     * among the values fillContentValues stores.
     */
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_SUCCESS = 300;
    public static final int STATUS_FAILED = 400;
    /** No task is stored with this status in this code base; lists still leave it out. */
    public static final int STATUS_CANCELLED = 500;
    /** Status of a first-mile task whose trip has been started. */
    public static final int TRIP_START = 2;

    /** Set when the task was closed without delivery or pickup (NDR / NPR). */
    public void setUndelivered(boolean undelivered) {
        // Writes the same field as setIsNdrOrNpr, which fillContentValues stores in the
        // is_ndr_or_npr column and the parcel carries.
        isNdrOrNpr = undelivered;
    }

    /** The status id of the reason chosen for a task that was not delivered. */
    public void setStatusId(int statusId) {
        // Goes straight to reasonStatusCode, which is stored in reason_status_code and parceled,
        // so a reload keeps the chosen reason.
        setReasonStatusCode(statusId);
    }

    /** Set when the reason chosen means the task was not attempted at all. */
    public boolean notAttempted;

    /**
     * notAttempted, receiverDetails, initialEdd, syncStatus and taskStatus are not written by
     * fillContentValues or writeToParcel and are not read by fromCursor or the parcel constructor.
     * They live only on this instance and come back at their defaults after a save and reload or a
     * parcel round trip.
     */
    public void setNotAttempted(boolean notAttempted) {
        this.notAttempted = notAttempted;
    }

    public boolean isNotAttempted() {
        return notAttempted;
    }

    /** Who received the shipment, shown on the signature screen; null when not known. */
    public String receiverDetails;

    public String getReceiverDetails() {
        return receiverDetails;
    }

    public void setReceiverDetails(String receiverDetails) {
        this.receiverDetails = receiverDetails;
    }

    /** An RTO/DTO task's first EDD, and the sync and task status it is downloaded with. */
    public long initialEdd;
    /**
     * Like initialEdd, these two are absent from the stored row and from the parcel.
     */
    public int syncStatus;
    public int taskStatus;

    /** An RTO/DTO task is kept under its vendor group: the pickup id its first-mile task and the sync look it up by. */
    public void setVendorGroupNo(String vendorGroupNo) {
        // Overwrites uniqueShipmentId, so calling it after setUniqueShipmentId replaces that id.
        // The new value becomes the key that save, updateRow, equals and hashCode use.
        this.uniqueShipmentId = vendorGroupNo;
    }

    public void setInitialEdd(long initialEdd) {
        this.initialEdd = initialEdd;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * The platform calls this to rebuild instances. createFromParcel relies on the parcel
     * constructor reading fields in exactly writeToParcel's order; newArray only allocates empty
     * slots.
     */
    public static final Parcelable.Creator<ShipmentTaskModel> CREATOR = new Parcelable.Creator<ShipmentTaskModel>() {
        @Override
        public ShipmentTaskModel createFromParcel(Parcel parcel) {
            return new ShipmentTaskModel(parcel);
        }

        @Override
        public ShipmentTaskModel[] newArray(int size) {
            return new ShipmentTaskModel[size];
        }
    };


    /**
     * unique_shipment_id
     */
    public String uniqueShipmentId;

    /**
     * client_id
     */
    public String clientId;

    /**
     * type_id
     **/
    public int typeId;

    /**
     * status
     */
    public int status;

    /**
     * shipment_type
     */
    public String shipmentType;

    /**
     * customer_name
     */
    public String customerName;

    /**
     * completed_time
     */
    public String completedTime;

    /**
     * customer_address
     */
    public String customerAddress;
    /**
     * fromJson fills this from AlternateAddress only when IsAddressUpdation is "1"; otherwise it
     * stores an empty string, not null.
     */
    public String alternateAddress;

    /**
     * Short label derived from the task type
     */
    public String typeText;

    /**
     * mob_number
     */
    public String mobileNumber;

    /**
     * is_cod
     */
    public boolean isCod;

    /**
     * cod_cash
     */
    public double codCash;

    /**
     * is_synced
     */
    public boolean isSynced;


    /**
     * pincode
     */
    public String pincode;

    /**
     * Set through setStatusId or setReasonStatusCode, stored in reason_status_code and read back
     * unguarded by both cursor readers.
     */
    public int reasonStatusCode;

    /**
     * hub_id
     */
    public int hubId;

    /**
     * belbevia_id
     */
    public String belbeviaId;

    public String manifestId;

    public String clientName;

    /**
     * From ShipmentTypeDisplayName in fromJson, stored under type_display_name.
     */
    public String shipmentDisplayName;

    /**
     * has_error
     */
    public boolean hasError;

    /**
     * priority
     */
    public long priority;
    /**
     * From CourierCompanyID in fromJson; the cursor readers only read it when the projection
     * includes courier_id.
     */
    public String courierId;
    /**
     * fromJson parses EstimatedEDD as a long and copies the same number into priority. It stays 0
     * when that text is empty or not a number.
     */
    public long eddDateTime;
    public String eBillNumber;
    public String batchId;
    /**
     * Both arrays start empty rather than null, so reading length is fine on a fresh model.
     * fromJson and the cursor readers replace them only when the source text is non-empty,
     * splitting it on commas.
     */
    public String[] allowedNdr = new String[0];

    public String[] ndrForImages = new String[0];


    /**
     * From PreviousStatus in fromJson. The cursor readers set it only when the stored text is
     * non-empty.
     */
    public int prevNdrStatus;
    public boolean isWrongNdrPrev;

    /**
     * Only the cursor readers fill this one. fromJson fills virtualNumber, virtualPin
     * (VirtualNumberDigits), belnonorDigit (PIN) and isBelnonor (IsVirtualNumber) instead.
     */
    public String belnonorVirtualNumber;
    public String virtualPin;
    public boolean isBelnonor;
    //GeoFencing
    public double latitude;
    public double longitude;
    /**
     * fromJson takes radius from the RediusLocation key, thresholdRadius from RadiusMin and
     * thresholdMaxRadius from RadiusMax; latitude and longitude come from Latitude and Longitude,
     * not the Drop keys.
     */
    public double radius;
    public double thresholdRadius;
    /**
     * Stored in to_be_deleted as 1 or 0 and restored only when that column is non-empty.
     */
    public boolean isToBeDeleted = false;
    public boolean isWrongOtpSubmit = false;

    /**
     * fromJson never sets these three counts. They come from a stored row or a caller, and
     * fillContentValues always writes them, including zeros.
     */
    public int inscanCount;
    public int pickupCount;
    public int originalPickupCount;

    public String uniqueCode;
    public String vendorId;

    public String subStatus;
    /**
     * The submit position and distance are not set by fromJson. They are always written and are
     * read back with no presence check, so their columns must be in any projection given to the
     * readers.
     */
    public double submitLatitude;
    public double submitLongitude;
    public double submitDistance;
    public boolean isNdrOrNpr;
    public boolean isSubmitOffline;
    /**
     * fromJson reads this from OTP and the parcel carries it, but fillContentValues does not store
     * it and the readers do not restore it. After a save and reload it is 0.
     */
    public int otp;
    /**
     * fromJson forces this false when the JSON isBfsi flag is true, whatever IsNdrOtp holds.
     */
    public boolean isNdrOtp;
    public boolean isReassign = false;
    public boolean isEscalation;
    public boolean isSuperEscalation;
    public boolean isPickupPriority;
    public boolean isHighValue;
    public boolean isCloseBox;
    /**
     * Neither call field is set by fromJson; both are stored and read back as plain text.
     */
    public String callDuration;
    public String callLogTime;
    public String pddDateTime;
    /**
     * A separate flag from isNdrOrNpr, with its own column is_ndr_npr; setting one never changes
     * the other.
     */
    public boolean isNdrNpr;
    public double thresholdMaxRadius;
    /**
     * Decided in fromJson from the Drop coordinates, DropRadius and the geofencingEnable argument;
     * stored in is_geofencing_enable.
     */
    public boolean isGeofencingEnable;
    public String addressType;
    /**
     * fromJson sets both counts to 1, so values other than 1 only reach a model through a stored
     * row or a setter.
     */
    public int minNdrImageCount;
    public int maxNdrImageCount;
    /**
     * From NDRSecurityCode, emptied to "" when PrefsHelper.isBlank reports it blank.
     */
    public String securityCode;
    public boolean isShowKyc;
    public String oldClientId;
    /**
     * fromJson sets this together with multipartGroupId: an explicit JSON null clears both, and
     * any other text marks the task multipart.
     */
    public boolean isMultipartShipment = false;
    public boolean isCommonMpsPayment = false;

    /**
     * Stored under the column text "virtual_Number", which both virtual_number and
     * virtualNumber_col hold.
     */
    public String virtualNumber;
    public String belnonorDigit;
    public String reverseBelnonorNumber;
    public String belnonorBackupNumber;
    /**
     * Not set by fromJson. It is stored, read back and parceled.
     */
    public String dsrId;
    public String multipartGroupId;

    /**
     * Leaves every field at its default, with empty NDR arrays. fromJson and the cursor readers
     * start from this and set only what their source provides.
     */
    public ShipmentTaskModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean travels as one
     * byte where non-zero means true. A field moved, added or dropped in one method must change
     * the same way in the other, or every later read takes its bytes from the wrong position.
     */
    public ShipmentTaskModel(Parcel parcel) {
        uniqueShipmentId = parcel.readString();
        clientId = parcel.readString();
        typeId = parcel.readInt();
        status = parcel.readInt();
        shipmentType = parcel.readString();
        customerName = parcel.readString();
        completedTime = parcel.readString();
        customerAddress = parcel.readString();
        alternateAddress = parcel.readString();
        typeText = parcel.readString();
        mobileNumber = parcel.readString();
        isCod = parcel.readByte() != 0;
        codCash = parcel.readDouble();
        isSynced = parcel.readByte() != 0;
        pincode = parcel.readString();
        reasonStatusCode = parcel.readInt();
        hubId = parcel.readInt();
        belbeviaId = parcel.readString();
        manifestId = parcel.readString();
        clientName = parcel.readString();
        shipmentDisplayName = parcel.readString();
        hasError = parcel.readByte() != 0;
        priority = parcel.readLong();
        courierId = parcel.readString();
        eddDateTime = parcel.readLong();
        eBillNumber = parcel.readString();
        batchId = parcel.readString();
        // A null array written by writeStringArray comes back as null here, not as an empty array.
        allowedNdr = parcel.createStringArray();
        ndrForImages = parcel.createStringArray();
        prevNdrStatus = parcel.readInt();
        isWrongNdrPrev = parcel.readByte() != 0;
        belnonorVirtualNumber = parcel.readString();
        virtualPin = parcel.readString();
        isBelnonor = parcel.readByte() != 0;
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        radius = parcel.readDouble();
        thresholdRadius = parcel.readDouble();
        isToBeDeleted = parcel.readByte() != 0;
        isWrongOtpSubmit = parcel.readByte() != 0;
        inscanCount = parcel.readInt();
        pickupCount = parcel.readInt();
        originalPickupCount = parcel.readInt();
        uniqueCode = parcel.readString();
        vendorId = parcel.readString();
        subStatus = parcel.readString();
        submitLatitude = parcel.readDouble();
        submitLongitude = parcel.readDouble();
        submitDistance = parcel.readDouble();
        isNdrOrNpr = parcel.readByte() != 0;
        isSubmitOffline = parcel.readByte() != 0;
        otp = parcel.readInt();
        isNdrOtp = parcel.readByte() != 0;
        isReassign = parcel.readByte() != 0;
        isEscalation = parcel.readByte() != 0;
        isSuperEscalation = parcel.readByte() != 0;
        isPickupPriority = parcel.readByte() != 0;
        isHighValue = parcel.readByte() != 0;
        callDuration = parcel.readString();
        callLogTime = parcel.readString();
        pddDateTime = parcel.readString();
        isNdrNpr = parcel.readByte() != 0;
        thresholdMaxRadius = parcel.readDouble();
        isGeofencingEnable = parcel.readByte() != 0;
        addressType = parcel.readString();
        minNdrImageCount = parcel.readInt();
        maxNdrImageCount = parcel.readInt();
        securityCode = parcel.readString();
        isShowKyc = parcel.readByte() != 0;
        oldClientId = parcel.readString();
        virtualNumber = parcel.readString();
        belnonorDigit = parcel.readString();
        reverseBelnonorNumber = parcel.readString();
        belnonorBackupNumber = parcel.readString();
        dsrId = parcel.readString();
        // isCloseBox sits after dsrId, matching its place in writeToParcel rather than beside the
        // other flags.
        isCloseBox = parcel.readByte() != 0;
        multipartGroupId = parcel.readString();
        isMultipartShipment = parcel.readByte() != 0;
        isCommonMpsPayment = parcel.readByte() != 0;
    }

    /**
     * Records one task's upload result. Only a row with this id whose is_synced is still 0 is
     * touched, so a row already marked synced keeps its flags. Example: passing true stores
     * is_synced 0 and has_error 1; passing false stores is_synced 1 and has_error 0.
     */
    public static void updateSyncStatus(Context context, String shipmentId, boolean is_synced) {
        ContentValues values = new ContentValues();
        // Every caller passes whether the upload failed (its error flag), hence the inversion.
        values.put(is_synced_col, !is_synced);
        values.put(has_error_col, is_synced);
        // String.valueOf leaves a non-null id unchanged but turns a null id into the text "null",
        // which then must match a stored id.
        context.getContentResolver().update(contentUri, values, unique_shipment_id_col + " = ?  AND " + is_synced_col + " = ?", new String[]{String.valueOf(shipmentId), "0"});
    }

    /**
     * True when at least one unsynced row of type 400 exists, the same type getVirtualNumberTasks
     * lists and getLastMileTask excludes. No rows or a null cursor gives false.
     */
    public static boolean hasPendingVirtualNumberTasks(Context context) {
        boolean result = false;
        // Every column is fetched, though only the row count is used.
        Cursor cursor = context.getContentResolver().query(contentUri, null, type_id_col + " = ?" + " AND " + is_synced_col + " = ?", new String[]{String.valueOf(400), "0"}, null);
        if (cursor != null) {
            result = (cursor.getCount() > 0);
            cursor.close();
        }
        return result;

    }

    /**
     * Reads only the status column of the first row with this id. No matching row, or a null
     * cursor, returns false.
     */
    public static boolean isTaskCompleted(String shipmentId, Context context) {
        boolean result = false;
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{status_col}, unique_shipment_id_col + " = ?", new String[]{shipmentId}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = (cursor.getInt(cursor.getColumnIndex(status_col)) == statusPending);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * True when the task table holds at least one row with this id; a null cursor counts as
     * absent.
     */
    public static boolean existsByShipmentId(String shipmentId, Context context) {
        boolean exists = false;
        Cursor cursor = context.getContentResolver().query(contentUri, null, unique_shipment_id_col + " = ?", new String[]{shipmentId}, null);
        if (cursor != null) {
            exists = (cursor.getCount() > 0);
            cursor.close();
        }
        return exists;
    }

    /**
     * Builds an unsaved model from one server task object. optString, optBoolean and optInt return
     * empty text, false or 0 for absent keys, so missing fields never throw. typeId and status are
     * not read and stay 0, the statusNone value fillContentValues then stores.
     */
    public static ShipmentTaskModel fromJson(JSONObject json, boolean geofencingEnable) {
        ShipmentTaskModel model = new ShipmentTaskModel();
        String shipmentType = json.optString("ShipmentType");
        // RTO and DTO tasks, in any letter case, are keyed by DrsId and all others by ShippingID.
        // This id is what save, equals and every lookup use, so the choice decides which stored
        // row a download overwrites.
        if (shipmentType.equalsIgnoreCase("RTO") || shipmentType.equalsIgnoreCase("DTO")) {
            model.setUniqueShipmentId(json.optString("DrsId"));
        } else {
            model.setUniqueShipmentId(json.optString("ShippingID"));
        }
        model.setClientId(json.optString("ClientId"));
        model.setCustomerName(json.optString("CustomerName"));
        model.setCustomerAddress(json.optString("CustomerAddress"));
        model.setMobileNumber(json.optString("MobileNumber"));
        model.setShipmentType(json.optString("ShipmentType"));
        model.setIsCod(json.optBoolean("IsCOD"));
        // optDouble returns NaN, not 0, when Amount is absent.
        model.setCodCash(json.optDouble("Amount"));
        model.setPincode(json.optString("PinCode"));
        model.setManifestId(json.optString("ManifestId"));
        model.setClientName(json.optString("ClientName"));
        model.setHubId(json.optInt("HubId"));
        model.setBelbeviaId(json.optString("BelbeViaId"));
        model.setCourierId(json.optString("CourierCompanyID"));
        model.setShipmentDisplayName(json.optString("ShipmentTypeDisplayName"));
        model.setPrevNdrStatus(json.optInt("PreviousStatus"));
        // The alternate address is kept only when isAddressUpdated sees "1". Any other value
        // stores an empty string rather than null.
        model.setAlternateAddress(isAddressUpdated(json) ? json.optString("AlternateAddress") : "");

        // EstimatedEDD also serves as priority. Example: "12345" sets eddDateTime and priority to
        // 12345. "abc" throws inside the try, the exception is ignored, and both stay 0, which
        // lets insertOrUpdatePriority generate a priority when the task is first inserted.
        String eddDateTime = json.optString("EstimatedEDD");
        if (!TextUtils.isEmpty(eddDateTime)) {
            try {
                model.setEddDateTime(Long.parseLong(eddDateTime));
                model.setPriority(model.getEddDateTime());
            } catch (Exception exception) {
            }
        }

        // Each of these optional strings becomes "" when PrefsHelper.isBlank reports it blank, so
        // the stored columns hold an empty string instead of the blank text the server sent.
        String eBillNumber = json.optString("EWayBillSrNumber");
        model.setEBillNumber(PrefsHelper.isBlank(eBillNumber) ? "" : eBillNumber);
        String batchID = json.optString("PrintBatchID");
        model.setBatchId(PrefsHelper.isBlank(batchID) ? "" : batchID);
        String virtualNumber = json.optString("VirtualNumber");
        model.setVirtualNumber(PrefsHelper.isBlank(virtualNumber) ? "" : virtualNumber);
        String virtualPin = json.optString("VirtualNumberDigits");
        model.setVirtualPin(PrefsHelper.isBlank(virtualPin) ? "" : virtualPin);
        String belnonorDigit = json.optString("PIN");
        model.setBelnonorDigit(PrefsHelper.isBlank(belnonorDigit) ? "" : belnonorDigit);
        model.setIsBelnonor(json.optBoolean("IsVirtualNumber"));

        // The comma-separated codes are split without trimming: "12, 34" gives "12" and " 34".
        // fillContentValues removes all spaces when storing, so after a reload the array is "12"
        // and "34".
        String ndr = json.optString("AllowedNDRReasonsCodes");
        if (!TextUtils.isEmpty(ndr)) {
            model.setAllowedNdr(ndr.split(","));
        }

        String ndrForImages = json.optString("NDRStatusCodeForImages");
        if (!TextUtils.isEmpty(ndrForImages)) {
            model.setNdrForImages(ndrForImages.split(","));
        }

        // Both image counts are fixed at 1 for downloaded tasks; no JSON key is read for them.
        model.setMinNdrImageCount(1);
        model.setMaxNdrImageCount(1);

        String securityCode = json.optString("NDRSecurityCode");
        model.setSecurityCode(PrefsHelper.isBlank(securityCode) ? "" : securityCode);

        // Geofencing is forced off when either drop coordinate is exactly 0, or DropRadius is
        // empty or the text "null". Otherwise it follows the geofencingEnable argument. The Drop
        // values only drive this choice; the stored centre and radii come from other keys below.
        if ((json.optDouble("DropLatitude") == 0 || json.optDouble("DropLongitude") == 0) || json.optString("DropRadius").equals("") || json.optString("DropRadius").equals("null")) {
            model.setIsGeofencingEnable(false);
        } else {
            model.setIsGeofencingEnable(geofencingEnable);
        }

        model.setOtp(json.optInt("OTP"));

        model.setLatitude(json.optDouble("Latitude"));
        model.setLongitude(json.optDouble("Longitude"));
        model.setRadius(json.optDouble("RediusLocation"));
        model.setThresholdRadius(json.optDouble("RadiusMin"));
        model.setThresholdMaxRadius(json.optDouble("RadiusMax"));
        model.setPddDateTime(json.optString("PddDateTime"));
        String addressType = json.optString("AddressType");
        model.setAddressType(PrefsHelper.isBlank(addressType) ? "" : addressType);

        // A task flagged isBfsi always gets the NDR OTP step turned off, whatever IsNdrOtp says.
        if (json.optBoolean("isBfsi")) {
            model.setIsNdrOtp(false);
        } else {
            model.setIsNdrOtp(json.optBoolean("IsNdrOtp"));
        }

        model.setIsEscalation(json.optBoolean("IsEscalation"));
        model.setIsSuperEscalation(json.optBoolean("IsSuperEscalation"));
        model.setIsPickupPriority(json.optBoolean("IsPickupPriority"));
        model.setIsHighValue(json.optBoolean("IsDeliveryHighValue"));
        // The closed-box flag is true only when NonQCRVPType equals "ClosedBox" in any letter
        // case; another or missing value gives false.
        model.setIsCloseBox(json.optString("NonQCRVPType").equalsIgnoreCase("ClosedBox"));
        model.setIsShowKyc(json.optBoolean("isShowKYC"));

        String oldClientId = json.optString("OldClientID");
        model.setOldClientId(PrefsHelper.isBlank(oldClientId) ? "" : oldClientId);

        /* multipart*/
        String MultipartGroupId = json.optString("MultipartGroupId");
        // An explicit JSON null comes out of optString as the text "null", which clears the group
        // id and marks the task as single-part. Any other text is kept as the group id and marks
        // it multipart.
        if (MultipartGroupId.equalsIgnoreCase("null")) {
            model.setMultipartGroupId("");
            model.setIsMultipartShipment(false);
        } else {
            model.setMultipartGroupId(MultipartGroupId);
            model.setIsMultipartShipment(true);
        }
        model.setIsCommonMpsPayment(json.optBoolean("isCommonMPSPayment"));


        return model;
    }

    /**
     * Delete tasks whose status is 0
     *
     * @param context - Context
     */
    public static void deleteZeroStatusTasks(Context context) {
        // Removes every row whose status is 0, the statusNone value, using only the task table's
        // URI.
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(contentUri, status_col + " = ? ", new String[]{"0"});
    }

    /**
     * Unfiltered query with a null sort order, so row order is left to the provider.
     * listFromCursor closes the cursor and returns an empty list when there are no rows.
     */
    public static List<ShipmentTaskModel> getAllTasks(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(contentUri, null, null, null, null);
        return listFromCursor(cursor);
    }

    /**
     * Removes the task and the rows keyed by its id in four other tables, one delete call per
     * table. A table with no matching row simply deletes zero rows, and the order of the calls
     * does not affect the result.
     */
    public static void deleteTaskByShipmentId(String uniqueShipmentId, Context context) {

        ContentResolver resolver = context.getContentResolver();
        // The related tables name the id column differently: shipment_task_id in the delivery
        // table and shipment_id in the others.
        resolver.delete(DeliveryTable.CONTENT_URI, "shipment_task_id = ? ", new String[]{uniqueShipmentId});
        resolver.delete(contentUri, unique_shipment_id_col + " = ? ", new String[]{uniqueShipmentId});
        resolver.delete(QcCheckListTable.CONTENT_URI, "shipment_id = ? ", new String[]{uniqueShipmentId});
        resolver.delete(CaptureTextTable.CONTENT_URI, "shipment_id = ? ", new String[]{uniqueShipmentId});
        resolver.delete(TextShowTable.contentUri, "shipment_id = ? ", new String[]{uniqueShipmentId});


    }

    /**
     * Unlike deleteTaskByShipmentId, this deletes only from the task table, sending one delete per
     * id in a single applyBatch call. An empty list sends an empty batch. RemoteException and
     * OperationApplicationException are caught and dropped, so the caller gets no sign that the
     * batch did not apply.
     */
    public static void deleteTasksByShipmentIds(Context context, ArrayList<String> shipmentIds) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (String uniqueShipmentId : shipmentIds) {
            operations.add(ContentProviderOperation.newDelete(contentUri)
                    .withSelection(unique_shipment_id_col + " = ?", new String[]{uniqueShipmentId})
                    .build());
        }

        try {
            // applyBatch routes the operations to the provider registered for this authority, and
            // each operation still targets the task table through contentUri.
            context.getContentResolver().applyBatch("com.selterix.unified_new_arch", operations);
        } catch (RemoteException | OperationApplicationException ignored) {
        }
    }

    /**
     * Maps the current row of an already positioned cursor; it neither moves nor closes it.
     * Columns read without a getColumnIndex check must be in the projection, because
     * getColumnIndex returns -1 for a missing one. Guarded columns keep the field default when
     * absent, and most guarded text also keeps the default when null or empty.
     */
    public static ShipmentTaskModel fromCursor(Cursor cursor) {
        ShipmentTaskModel model = new ShipmentTaskModel();
        model.setPriority(cursor.getLong(cursor.getColumnIndex(priority_col)));
        model.setCustomerName(cursor.getString(cursor.getColumnIndex(customer_name_col)));
        model.setStatus(cursor.getInt(cursor.getColumnIndex(status_col)));
        model.setShipmentType(cursor.getString(cursor.getColumnIndex(shipment_type_col)));
        String shipmentType = cursor.getString(cursor.getColumnIndex(shipment_type_col));
        // typeText first gets the role code for the stored shipment type. The switch at the end
        // replaces it for type ids 100 to 700.
        model.setTypeText(AppUtils.getRoleCode(shipmentType));
        model.setCustomerAddress(cursor.getString(cursor.getColumnIndex(customer_address_col)));
        model.setTypeId(cursor.getInt(cursor.getColumnIndex(type_id_col)));
        model.setCompletedTime(cursor.getString(cursor.getColumnIndex(completed_time_col)));
        model.setUniqueShipmentId(cursor.getString(cursor.getColumnIndex(unique_shipment_id_col)));
        model.setMobileNumber(cursor.getString(cursor.getColumnIndex(mob_number_col)));

        // Booleans stored through ContentValues are kept as 1 or 0, so only "1" means true.
        // is_cod, is_synced and has_error are read with no presence or null check, so their
        // columns must hold a value.
        String isCod = cursor.getString(cursor.getColumnIndex(is_cod_col));
        model.setIsCod(isCod.equalsIgnoreCase("1"));

        model.setCodCash(cursor.getDouble(cursor.getColumnIndex(cod_cash_col)));
        model.setClientId(cursor.getString(cursor.getColumnIndex(client_id_col)));

        String isSynced = cursor.getString(cursor.getColumnIndex(is_synced_col));
        model.setIsSynced(isSynced.equalsIgnoreCase("1"));
        model.setPincode(cursor.getString(cursor.getColumnIndex(pincode_col)));
        model.setReasonStatusCode(cursor.getInt(cursor.getColumnIndex(reason_status_code_col)));
        model.setHubId(cursor.getInt(cursor.getColumnIndex(hub_id_col)));
        model.setBelbeviaId(cursor.getString(cursor.getColumnIndex(belbevia_id_col)));
        model.setPincode(cursor.getString(cursor.getColumnIndex(pincode_col)));
        model.setManifestId(cursor.getString(cursor.getColumnIndex(manifest_id_col)));
        model.setClientName(cursor.getString(cursor.getColumnIndex(client_name_col)));
        model.setAlternateAddress(cursor.getString(cursor.getColumnIndex(alt_addr_col)));
        model.setShipmentDisplayName(cursor.getString(cursor.getColumnIndex(type_display_name)));

        model.setInscanCount(cursor.getInt(cursor.getColumnIndex(inscanCount_col)));
        model.setPickupCount(cursor.getInt(cursor.getColumnIndex(pickupCount_col)));
        model.setOriginalPickupCount(cursor.getInt(cursor.getColumnIndex(originalPickupCount_col)));
        model.setSubmitLatitude(cursor.getDouble(cursor.getColumnIndex(submitLatitude_col)));
        model.setSubmitLongitude(cursor.getDouble(cursor.getColumnIndex(submitLongitude_col)));
        model.setSubmitDistance(cursor.getDouble(cursor.getColumnIndex(submitDistance_col)));

        // Guarded numeric columns: when the projection lacks them the model keeps its default, for
        // example eddDateTime 0.
        if (cursor.getColumnIndex(edd_date_time) != -1)
            model.setEddDateTime(cursor.getLong(cursor.getColumnIndex(edd_date_time)));

        if (cursor.getColumnIndex(courier_id) != -1)
            model.setCourierId(cursor.getString(cursor.getColumnIndex(courier_id)));


        // The text is checked before getInt, so an empty or null stored value leaves prevNdrStatus
        // at 0.
        if (cursor.getColumnIndex(prev_ndr_status) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(prev_ndr_status)))) {
            model.setPrevNdrStatus(cursor.getInt(cursor.getColumnIndex(prev_ndr_status)));
        }

        if (cursor.getColumnIndex(is_wrong_ndr_prev) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_wrong_ndr_prev)))) {
            model.setIsWrongNdrPrev(cursor.getString(cursor.getColumnIndex(is_wrong_ndr_prev)).equalsIgnoreCase("1"));
        }

        String hasError = cursor.getString(cursor.getColumnIndex(has_error_col));
        model.setHasError(hasError.equalsIgnoreCase("1"));

        // An empty stored e-bill or batch id leaves the field null here, whereas fromJson gives an
        // empty string for the same case.
        if (cursor.getColumnIndex(e_bill_number) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(e_bill_number))))
            model.setEBillNumber(cursor.getString(cursor.getColumnIndex(e_bill_number)));

        if (cursor.getColumnIndex(batch_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(batch_id))))
            model.setBatchId(cursor.getString(cursor.getColumnIndex(batch_id)));

        if (cursor.getColumnIndex(virtual_PIN) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(virtual_PIN))))
            model.setVirtualPin(cursor.getString(cursor.getColumnIndex(virtual_PIN)));

        if (cursor.getColumnIndex(belnonor_virtual_num) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(belnonor_virtual_num))))
            model.setBelnonorVirtualNumber(cursor.getString(cursor.getColumnIndex(belnonor_virtual_num)));

        if (cursor.getColumnIndex(is_belnonor) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_belnonor))))
            model.setIsBelnonor(cursor.getString(cursor.getColumnIndex(is_belnonor)).equalsIgnoreCase("1"));


        // fillContentValues stores the codes as "12,34", and this splits them back into "12" and
        // "34". An empty column leaves the empty array from the field initializer.
        if (cursor.getColumnIndex(allowed_ndr_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(allowed_ndr_col)))) {
            model.setAllowedNdr(cursor.getString(cursor.getColumnIndex(allowed_ndr_col)).split(","));
        }

        // The image counts are read whenever the column exists, with no empty-text check, unlike
        // most guarded columns.
        if (cursor.getColumnIndex(min_ndr_image_count_col) != -1) {
            model.setMinNdrImageCount(cursor.getInt(cursor.getColumnIndex(min_ndr_image_count_col)));
        }

        if (cursor.getColumnIndex(max_ndr_image_count_col) != -1) {
            model.setMaxNdrImageCount(cursor.getInt(cursor.getColumnIndex(max_ndr_image_count_col)));
        }

        if (cursor.getColumnIndex(ndr_for_images_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ndr_for_images_col)))) {
            model.setNdrForImages(cursor.getString(cursor.getColumnIndex(ndr_for_images_col)).split(","));
        }

        if (cursor.getColumnIndex(security_code_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(security_code_col)))) {
            model.setSecurityCode(cursor.getString(cursor.getColumnIndex(security_code_col)));
        }

        //Geofencing
        if (cursor.getColumnIndex(latitude_col) != -1)
            model.setLatitude(cursor.getDouble(cursor.getColumnIndex(latitude_col)));
        if (cursor.getColumnIndex(longitude_col) != -1)
            model.setLongitude(cursor.getDouble(cursor.getColumnIndex(longitude_col)));
        if (cursor.getColumnIndex(radius_col) != -1)
            model.setRadius(cursor.getDouble(cursor.getColumnIndex(radius_col)));
        if (cursor.getColumnIndex(thresholdRadius_col) != -1)
            model.setThresholdRadius(cursor.getDouble(cursor.getColumnIndex(thresholdRadius_col)));
        if (cursor.getColumnIndex(thresholdMaxRadius_col) != -1)
            model.setThresholdMaxRadius(cursor.getDouble(cursor.getColumnIndex(thresholdMaxRadius_col)));

        // The geofencing flag is restored only from non-empty text; otherwise it stays false.
        if (cursor.getColumnIndex(isGeofencingEnable_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isGeofencingEnable_col))))
            model.setIsGeofencingEnable(cursor.getString(cursor.getColumnIndex(isGeofencingEnable_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(addressType_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(addressType_col)))) {
            model.setAddressType(cursor.getString(cursor.getColumnIndex(addressType_col)));
        }

        //deletion status
        if (cursor.getColumnIndex(to_be_deleted_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(to_be_deleted_col))))
            model.setIsToBeDeleted(cursor.getString(cursor.getColumnIndex(to_be_deleted_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(is_wrong_otp_submit_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_wrong_otp_submit_col))))
            model.setIsWrongOtpSubmit(cursor.getString(cursor.getColumnIndex(is_wrong_otp_submit_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(uniqueCode_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(uniqueCode_col))))
            model.setUniqueCode(cursor.getString(cursor.getColumnIndex(uniqueCode_col)));

        if (cursor.getColumnIndex(subStatus_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(subStatus_col))))
            model.setSubStatus(cursor.getString(cursor.getColumnIndex(subStatus_col)));

        if (cursor.getColumnIndex(vendorId_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(vendorId_col))))
            model.setVendorId(cursor.getString(cursor.getColumnIndex(vendorId_col)));

        if (cursor.getColumnIndex(isNdrOrNPr) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isNdrOrNPr))))
            model.setIsNdrOrNpr(cursor.getString(cursor.getColumnIndex(isNdrOrNPr)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isSubmitOffline_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isSubmitOffline_col))))
            model.setIsSubmitOffline(cursor.getString(cursor.getColumnIndex(isSubmitOffline_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isNdrOTP_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isNdrOTP_col))))
            model.setIsNdrOtp(cursor.getString(cursor.getColumnIndex(isNdrOTP_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isReassign_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isReassign_col))))
            model.setIsReassign(cursor.getString(cursor.getColumnIndex(isReassign_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(PddDateTime_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(PddDateTime_col))))
            model.setPddDateTime(cursor.getString(cursor.getColumnIndex(PddDateTime_col)));

        if (cursor.getColumnIndex(isNdrNpr_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isNdrNpr_col))))
            model.setIsNdrNpr(cursor.getString(cursor.getColumnIndex(isNdrNpr_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isEscalation_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isEscalation_col))))
            model.setIsEscalation(cursor.getString(cursor.getColumnIndex(isEscalation_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isSuperEscalation_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isSuperEscalation_col))))
            model.setIsSuperEscalation(cursor.getString(cursor.getColumnIndex(isSuperEscalation_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isPickupPriority_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isPickupPriority_col))))
            model.setIsPickupPriority(cursor.getString(cursor.getColumnIndex(isPickupPriority_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(isHighValue_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isHighValue_col))))
            model.setIsHighValue(cursor.getString(cursor.getColumnIndex(isHighValue_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(is_close_box) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_close_box))))
            model.setIsCloseBox(cursor.getString(cursor.getColumnIndex(is_close_box)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(call_duration) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(call_duration))))
            model.setCallDuration(cursor.getString(cursor.getColumnIndex(call_duration)));

        if (cursor.getColumnIndex(call_log_time) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(call_log_time))))
            model.setCallLogTime(cursor.getString(cursor.getColumnIndex(call_log_time)));

        if (cursor.getColumnIndex(is_show_kyc) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_show_kyc))))
            model.setIsShowKyc(cursor.getString(cursor.getColumnIndex(is_show_kyc)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(old_client_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(old_client_id))))
            model.setOldClientId(cursor.getString(cursor.getColumnIndex(old_client_id)));

        if (cursor.getColumnIndex(dsr_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(dsr_id))))
            model.setDsrId(cursor.getString(cursor.getColumnIndex(dsr_id)));

        if (cursor.getColumnIndex(virtualNumber_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(virtualNumber_col))))
            model.setVirtualNumber(cursor.getString(cursor.getColumnIndex(virtualNumber_col)));

        if (cursor.getColumnIndex(belnonorDigit_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(belnonorDigit_col))))
            model.setBelnonorDigit(cursor.getString(cursor.getColumnIndex(belnonorDigit_col)));

        if (cursor.getColumnIndex(reverseBelnonorNumber_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(reverseBelnonorNumber_col))))
            model.setReverseBelnonorNumber(cursor.getString(cursor.getColumnIndex(reverseBelnonorNumber_col)));

        if (cursor.getColumnIndex(belnonorBackupNumber_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(belnonorBackupNumber_col))))
            model.setBelnonorBackupNumber(cursor.getString(cursor.getColumnIndex(belnonorBackupNumber_col)));

        // The multipart group id is copied whenever the column exists, even when it is null or
        // empty, so it can come back null; the multipart flag below has its own check.
        if (cursor.getColumnIndex(multipartGroupId_col) != -1) {
            model.setMultipartGroupId(cursor.getString(cursor.getColumnIndex(multipartGroupId_col)));
        }
        if (cursor.getColumnIndex(isMultipartShipment_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isMultipartShipment_col))))
            model.setIsMultipartShipment(cursor.getString(cursor.getColumnIndex(isMultipartShipment_col)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(is_Common_MPS_Payment) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_Common_MPS_Payment))))
            model.setIsCommonMpsPayment(cursor.getString(cursor.getColumnIndex(is_Common_MPS_Payment)).equalsIgnoreCase("1"));

        if (cursor.getColumnIndex(dsr_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(dsr_id))))
            model.setDsrId(cursor.getString(cursor.getColumnIndex(dsr_id)));

        // Example: typeId 300 gives "AV" whatever shipment type was stored. typeId 0, which
        // fromJson leaves, or any id outside 100 to 700 keeps the role code set earlier.
        switch (model.getTypeId()) {
            case 100:
                model.setTypeText("K");
                break;

            case 200:
                model.setTypeText("N");
                break;

            case 300:
                model.setTypeText("AV");
                break;

            case 400:
                model.setTypeText("VP");
                break;

            case 500:
                model.setTypeText("RP");
                break;

            case 600:
                model.setTypeText("CC");
                break;

            case 700:
                model.setTypeText("D");
                break;
        }
        return model;
    }

    /**
     * Returns the first row with this id mapped by fromCursor, or null when there is none or the
     * provider returns no cursor. The cursor is closed here.
     */
    public static ShipmentTaskModel getTaskByShipmentId(String shipmentId, Context context) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, unique_shipment_id_col + " = ? ", new String[]{shipmentId}, null);
        ShipmentTaskModel model = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                model = ShipmentTaskModel.fromCursor(cursor);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Same lookup as getTaskByShipmentId but rows of type 400 are skipped, so an id that only has
     * a type-400 row gives null.
     */
    public static ShipmentTaskModel getLastMileTask(String shipmentId, Context context) {
        Log.i("TAG", "getTaskForLastmile: " + shipmentId);
        ShipmentTaskModel model = null;
        Cursor cursor = context.getContentResolver().query(contentUri, null, unique_shipment_id_col + " = ? AND " + type_id_col + " != ? ", new String[]{shipmentId, String.valueOf(400)}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                model = ShipmentTaskModel.fromCursor(cursor);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Takes ownership of the cursor: it rewinds to the first row whatever the current position,
     * maps every row and then closes it. A null or empty cursor gives an empty list. The row
     * mapping is written out here instead of calling fromCursor, so a column added to one must
     * also be added to the other to appear in both single and list reads.
     */
    public static List<ShipmentTaskModel> listFromCursor(Cursor cursor) {
        List<ShipmentTaskModel> output = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ShipmentTaskModel model = new ShipmentTaskModel();
                model.setPriority(cursor.getLong(cursor.getColumnIndex(priority_col)));
                model.setCustomerName(cursor.getString(cursor.getColumnIndex(customer_name_col)));
                model.setStatus(cursor.getInt(cursor.getColumnIndex(status_col)));
                model.setShipmentType(cursor.getString(cursor.getColumnIndex(shipment_type_col)));
                String shipmentType = cursor.getString(cursor.getColumnIndex(shipment_type_col));
                model.setTypeText(AppUtils.getRoleCode(shipmentType));
                model.setCustomerAddress(cursor.getString(cursor.getColumnIndex(customer_address_col)));
                model.setTypeId(cursor.getInt(cursor.getColumnIndex(type_id_col)));
                model.setCompletedTime(cursor.getString(cursor.getColumnIndex(completed_time_col)));
                model.setUniqueShipmentId(cursor.getString(cursor.getColumnIndex(unique_shipment_id_col)));
                model.setMobileNumber(cursor.getString(cursor.getColumnIndex(mob_number_col)));
                String isCod = cursor.getString(cursor.getColumnIndex(is_cod_col));
                model.setIsCod(isCod.equalsIgnoreCase("1"));
                model.setCodCash(cursor.getDouble(cursor.getColumnIndex(cod_cash_col)));
                model.setClientId(cursor.getString(cursor.getColumnIndex(client_id_col)));
                String isSynced = cursor.getString(cursor.getColumnIndex(is_synced_col));
                model.setIsSynced(isSynced.equalsIgnoreCase("1"));
                model.setReasonStatusCode(cursor.getInt(cursor.getColumnIndex(reason_status_code_col)));
                model.setHubId(cursor.getInt(cursor.getColumnIndex(hub_id_col)));
                model.setBelbeviaId(cursor.getString(cursor.getColumnIndex(belbevia_id_col)));
                model.setPincode(cursor.getString(cursor.getColumnIndex(pincode_col)));
                model.setManifestId(cursor.getString(cursor.getColumnIndex(manifest_id_col)));
                model.setClientName(cursor.getString(cursor.getColumnIndex(client_name_col)));
                model.setAlternateAddress(cursor.getString(cursor.getColumnIndex(alt_addr_col)));
                model.setShipmentDisplayName(cursor.getString(cursor.getColumnIndex(type_display_name)));

                model.setInscanCount(cursor.getInt(cursor.getColumnIndex(inscanCount_col)));
                model.setPickupCount(cursor.getInt(cursor.getColumnIndex(pickupCount_col)));
                model.setOriginalPickupCount(cursor.getInt(cursor.getColumnIndex(originalPickupCount_col)));
                model.setSubmitLatitude(cursor.getDouble(cursor.getColumnIndex(submitLatitude_col)));
                model.setSubmitLongitude(cursor.getDouble(cursor.getColumnIndex(submitLongitude_col)));
                model.setSubmitDistance(cursor.getDouble(cursor.getColumnIndex(submitDistance_col)));

                if (cursor.getColumnIndex(edd_date_time) != -1)
                    model.setEddDateTime(cursor.getLong(cursor.getColumnIndex(edd_date_time)));

                if (cursor.getColumnIndex(courier_id) != -1)
                    model.setCourierId(cursor.getString(cursor.getColumnIndex(courier_id)));
                String hasError = cursor.getString(cursor.getColumnIndex(has_error_col));
                model.setHasError(hasError.equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(e_bill_number) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(e_bill_number))))
                    model.setEBillNumber(cursor.getString(cursor.getColumnIndex(e_bill_number)));
                if (cursor.getColumnIndex(batch_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(batch_id))))
                    model.setBatchId(cursor.getString(cursor.getColumnIndex(batch_id)));

                if (cursor.getColumnIndex(prev_ndr_status) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(prev_ndr_status)))) {
                    model.setPrevNdrStatus(cursor.getInt(cursor.getColumnIndex(prev_ndr_status)));
                }

                if (cursor.getColumnIndex(is_wrong_ndr_prev) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_wrong_ndr_prev)))) {
                    model.setIsWrongNdrPrev(cursor.getString(cursor.getColumnIndex(is_wrong_ndr_prev)).equalsIgnoreCase("1"));
                }

                if (cursor.getColumnIndex(virtual_PIN) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(virtual_PIN))))
                    model.setVirtualPin(cursor.getString(cursor.getColumnIndex(virtual_PIN)));
                if (cursor.getColumnIndex(belnonor_virtual_num) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(belnonor_virtual_num))))
                    model.setBelnonorVirtualNumber(cursor.getString(cursor.getColumnIndex(belnonor_virtual_num)));

                if (cursor.getColumnIndex(is_belnonor) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_belnonor))))
                    model.setIsBelnonor(cursor.getString(cursor.getColumnIndex(is_belnonor)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(allowed_ndr_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(allowed_ndr_col)))) {
                    model.setAllowedNdr(cursor.getString(cursor.getColumnIndex(allowed_ndr_col)).split(","));
                }

                if (cursor.getColumnIndex(min_ndr_image_count_col) != -1) {
                    model.setMinNdrImageCount(cursor.getInt(cursor.getColumnIndex(min_ndr_image_count_col)));
                }

                if (cursor.getColumnIndex(latitude_col) != -1)
                    model.setLatitude(cursor.getDouble(cursor.getColumnIndex(latitude_col)));
                if (cursor.getColumnIndex(longitude_col) != -1)
                    model.setLongitude(cursor.getDouble(cursor.getColumnIndex(longitude_col)));
                if (cursor.getColumnIndex(radius_col) != -1)
                    model.setRadius(cursor.getDouble(cursor.getColumnIndex(radius_col)));
                if (cursor.getColumnIndex(thresholdRadius_col) != -1)
                    model.setThresholdRadius(cursor.getDouble(cursor.getColumnIndex(thresholdRadius_col)));
                if (cursor.getColumnIndex(thresholdMaxRadius_col) != -1)
                    model.setThresholdMaxRadius(cursor.getDouble(cursor.getColumnIndex(thresholdMaxRadius_col)));

                if (cursor.getColumnIndex(isGeofencingEnable_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isGeofencingEnable_col))))
                    model.setIsGeofencingEnable(cursor.getString(cursor.getColumnIndex(isGeofencingEnable_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(max_ndr_image_count_col) != -1) {
                    model.setMaxNdrImageCount(cursor.getInt(cursor.getColumnIndex(max_ndr_image_count_col)));
                }

                if (cursor.getColumnIndex(security_code_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(security_code_col)))) {
                    model.setSecurityCode(cursor.getString(cursor.getColumnIndex(security_code_col)));
                }

                if (cursor.getColumnIndex(addressType_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(addressType_col)))) {
                    model.setAddressType(cursor.getString(cursor.getColumnIndex(addressType_col)));
                }

                if (cursor.getColumnIndex(to_be_deleted_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(to_be_deleted_col))))
                    model.setIsToBeDeleted(cursor.getString(cursor.getColumnIndex(to_be_deleted_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(is_wrong_otp_submit_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_wrong_otp_submit_col))))
                    model.setIsWrongOtpSubmit(cursor.getString(cursor.getColumnIndex(is_wrong_otp_submit_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(uniqueCode_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(uniqueCode_col))))
                    model.setUniqueCode(cursor.getString(cursor.getColumnIndex(uniqueCode_col)));

                if (cursor.getColumnIndex(subStatus_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(subStatus_col))))
                    model.setSubStatus(cursor.getString(cursor.getColumnIndex(subStatus_col)));

                if (cursor.getColumnIndex(vendorId_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(vendorId_col))))
                    model.setVendorId(cursor.getString(cursor.getColumnIndex(vendorId_col)));

                if (cursor.getColumnIndex(isNdrOrNPr) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isNdrOrNPr))))
                    model.setIsNdrOrNpr(cursor.getString(cursor.getColumnIndex(isNdrOrNPr)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(isSubmitOffline_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isSubmitOffline_col))))
                    model.setIsSubmitOffline(cursor.getString(cursor.getColumnIndex(isSubmitOffline_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(isNdrOTP_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isNdrOTP_col))))
                    model.setIsNdrOtp(cursor.getString(cursor.getColumnIndex(isNdrOTP_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(ndr_for_images_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ndr_for_images_col)))) {
                    model.setNdrForImages(cursor.getString(cursor.getColumnIndex(ndr_for_images_col)).split(","));
                }

                if (cursor.getColumnIndex(isReassign_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isReassign_col))))
                    model.setIsReassign(cursor.getString(cursor.getColumnIndex(isReassign_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(PddDateTime_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(PddDateTime_col))))
                    model.setPddDateTime(cursor.getString(cursor.getColumnIndex(PddDateTime_col)));

                if (cursor.getColumnIndex(isNdrNpr_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isNdrNpr_col))))
                    model.setIsNdrNpr(cursor.getString(cursor.getColumnIndex(isNdrNpr_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(isEscalation_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isEscalation_col))))
                    model.setIsEscalation(cursor.getString(cursor.getColumnIndex(isEscalation_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(isSuperEscalation_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isSuperEscalation_col))))
                    model.setIsSuperEscalation(cursor.getString(cursor.getColumnIndex(isSuperEscalation_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(isPickupPriority_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isPickupPriority_col))))
                    model.setIsPickupPriority(cursor.getString(cursor.getColumnIndex(isPickupPriority_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(isHighValue_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isHighValue_col))))
                    model.setIsHighValue(cursor.getString(cursor.getColumnIndex(isHighValue_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(is_close_box) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_close_box))))
                    model.setIsCloseBox(cursor.getString(cursor.getColumnIndex(is_close_box)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(call_duration) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(call_duration))))
                    model.setCallDuration(cursor.getString(cursor.getColumnIndex(call_duration)));

                if (cursor.getColumnIndex(call_log_time) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(call_log_time))))
                    model.setCallLogTime(cursor.getString(cursor.getColumnIndex(call_log_time)));

                if (cursor.getColumnIndex(old_client_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(old_client_id))))
                    model.setOldClientId(cursor.getString(cursor.getColumnIndex(old_client_id)));

                if (cursor.getColumnIndex(is_show_kyc) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_show_kyc))))
                    model.setIsShowKyc(cursor.getString(cursor.getColumnIndex(is_show_kyc)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(dsr_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(dsr_id))))
                    model.setDsrId(cursor.getString(cursor.getColumnIndex(dsr_id)));

                if (cursor.getColumnIndex(virtualNumber_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(virtualNumber_col))))
                    model.setVirtualNumber(cursor.getString(cursor.getColumnIndex(virtualNumber_col)));

                if (cursor.getColumnIndex(belnonorDigit_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(belnonorDigit_col))))
                    model.setBelnonorDigit(cursor.getString(cursor.getColumnIndex(belnonorDigit_col)));

                if (cursor.getColumnIndex(reverseBelnonorNumber_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(reverseBelnonorNumber_col))))
                    model.setReverseBelnonorNumber(cursor.getString(cursor.getColumnIndex(reverseBelnonorNumber_col)));

                if (cursor.getColumnIndex(belnonorBackupNumber_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(belnonorBackupNumber_col))))
                    model.setBelnonorBackupNumber(cursor.getString(cursor.getColumnIndex(belnonorBackupNumber_col)));

                if (cursor.getColumnIndex(dsr_id) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(dsr_id))))
                    model.setDsrId(cursor.getString(cursor.getColumnIndex(dsr_id)));

                if (cursor.getColumnIndex(multipartGroupId_col) != -1) {
                    model.setMultipartGroupId(cursor.getString(cursor.getColumnIndex(multipartGroupId_col)));
                }
                if (cursor.getColumnIndex(isMultipartShipment_col) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(isMultipartShipment_col))))
                    model.setIsMultipartShipment(cursor.getString(cursor.getColumnIndex(isMultipartShipment_col)).equalsIgnoreCase("1"));

                if (cursor.getColumnIndex(is_Common_MPS_Payment) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(is_Common_MPS_Payment))))
                    model.setIsCommonMpsPayment(cursor.getString(cursor.getColumnIndex(is_Common_MPS_Payment)).equalsIgnoreCase("1"));



                switch (model.getTypeId()) {
                    case 100:
                        model.setTypeText("K");
                        break;

                    case 200:
                        model.setTypeText("N");
                        break;

                    case 300:
                        model.setTypeText("AV");
                        break;

                    case 400:
                        model.setTypeText("VP");
                        break;

                    case 500:
                        model.setTypeText("RP");
                        break;

                    case 600:
                        model.setTypeText("CC");
                        break;

                    case 700:
                        model.setTypeText("D");
                        break;
                }
                output.add(model);
            } while (cursor.moveToNext());

        }
        // Closed after the loop, and also when moveToFirst found no rows.
        if (cursor != null) cursor.close();
        return output;
    }

    /**
     * Lists every type-400 task, synced or not, unlike hasPendingVirtualNumberTasks, which counts
     * only unsynced ones.
     */
    public static List<ShipmentTaskModel> getVirtualNumberTasks(Context context) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, type_id_col + " = ?", new String[]{"400"}, null);
        return listFromCursor(cursor);
    }

    /**
     * Only "1" counts as true. optString returns "" for a missing key and "true" for a JSON true,
     * so both give false; a numeric 1 becomes "1" and matches.
     */
    public static boolean isAddressUpdated(JSONObject jsonObject) {
        String isAddressUpdated = jsonObject.optString("IsAddressUpdation");
        return isAddressUpdated.equalsIgnoreCase("1");
    }

    /**
     * Example: "111,222" gives "111", "111" gives itself and null gives "". The part before the
     * first comma is returned as is, with no trimming.
     */
    public String getPrimaryMobileNumber() {
        String number = getMobileNumber() == null ? "" : getMobileNumber();
        return number.contains(",") ? number.split(",")[0] : number;
    }

    public boolean isCod() {
        return isCod;
    }

    public String getBelnonorVirtualNumber() {
        return belnonorVirtualNumber;
    }

    public void setBelnonorVirtualNumber(String belnonorVirtualNumber) {
        this.belnonorVirtualNumber = belnonorVirtualNumber;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }


    public void setVirtualNumber(String virtual_Number) {
        this.virtualNumber = virtual_Number;
    }

    public int getHubId() {
        return hubId;
    }

    public String getBelnonorDigit() {
        return belnonorDigit;
    }

    public void setBelnonorDigit(String belnonorDigit) {
        this.belnonorDigit = belnonorDigit;
    }

    public String getVirtualPin() {
        return virtualPin;
    }

    public void setVirtualPin(String virtualPin) {
        this.virtualPin = virtualPin;
    }

    public int getInscanCount() {
        return inscanCount;
    }

    /**
     * Alias of getInscanCount, returning the same field.
     */
    public int getInScanCount() {
        return getInscanCount();
    }

    public void setInscanCount(int inscanCount) {
        this.inscanCount = inscanCount;
    }

    public boolean isCloseBox() {
        return isCloseBox;
    }

    public void setIsGeofencingEnable(boolean isGeofencingEnable) {
        this.isGeofencingEnable = isGeofencingEnable;
    }

    public void setIsWrongNdrPrev(boolean isWrongNdrPrev) {
        this.isWrongNdrPrev = isWrongNdrPrev;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean isCommonMpsPayment() {
        return isCommonMpsPayment;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public void setIsWrongOtpSubmit(boolean isWrongOtpSubmit) {
        this.isWrongOtpSubmit = isWrongOtpSubmit;
    }

    public void setIsHighValue(boolean isHighValue) {
        this.isHighValue = isHighValue;
    }

    public void setEBillNumber(String eBillNumber) {
        this.eBillNumber = eBillNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasError() {
        return hasError;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public String getManifestId() {
        return manifestId;
    }

    public boolean isEscalation() {
        return isEscalation;
    }

    /**
     * Set values in the <b>ContentValues</b> object for <b>update</b> and <b>insert</b> queries
     */
    public final void fillContentValues(Context context, ContentValues values) {
        values.put(ShipmentTaskModel.unique_shipment_id_col, getUniqueShipmentId());
        values.put(ShipmentTaskModel.dsr_id, getDsrId());
        values.put(ShipmentTaskModel.type_id_col, getTypeId());
        values.put(ShipmentTaskModel.shipment_type_col, getShipmentType());
        values.put(ShipmentTaskModel.customer_name_col, getCustomerName());
        values.put(ShipmentTaskModel.customer_address_col, getCustomerAddress());
        values.put(ShipmentTaskModel.manifest_id_col, getManifestId());
        values.put(ShipmentTaskModel.client_name_col, getClientName());

        // status goes in only for 0, 1, 300 and 400. Any other value, such as TRIP_START (2) or
        // 500, is left out, so an update keeps the stored status and an insert leaves it to the
        // table.
        if (getStatus() == ShipmentTaskModel.statusPending ||
                getStatus() == ShipmentTaskModel.statusCompleted ||
                getStatus() == ShipmentTaskModel.statusFailed
        ) {
            values.put(ShipmentTaskModel.status_col, getStatus());
        }

        if (getStatus() == ShipmentTaskModel.statusNone) {
            values.put(ShipmentTaskModel.status_col, getStatus());
        }

        // completed_time is put only when non-empty, so a save can never clear a stored completion
        // time.
        if (!TextUtils.isEmpty(getCompletedTime())) {
            values.put(ShipmentTaskModel.completed_time_col, getCompletedTime());
        }


        values.put(ShipmentTaskModel.mob_number_col, getMobileNumber());
        // Booleans go in as Boolean values, which the table keeps as 1 or 0; the cursor readers
        // compare the text against "1".
        values.put(ShipmentTaskModel.is_cod_col, isCod());
        values.put(ShipmentTaskModel.is_synced_col, isSynced());
        values.put(ShipmentTaskModel.cod_cash_col, getCodCash());
        values.put(ShipmentTaskModel.client_id_col, getClientId());
        values.put(ShipmentTaskModel.pincode_col, getPincode());
        values.put(ShipmentTaskModel.reason_status_code_col, getReasonStatusCode());
        values.put(ShipmentTaskModel.hub_id_col, getHubId());
        values.put(ShipmentTaskModel.belbevia_id_col, getBelbeviaId());
        values.put(ShipmentTaskModel.type_display_name, getShipmentDisplayName());
        values.put(ShipmentTaskModel.has_error_col, hasError());
        values.put(ShipmentTaskModel.alt_addr_col, getAlternateAddress());
        values.put(ShipmentTaskModel.courier_id, getCourierId());
        values.put(ShipmentTaskModel.edd_date_time, getEddDateTime());
        values.put(ShipmentTaskModel.e_bill_number, getEBillNumber());
        values.put(ShipmentTaskModel.batch_id, getBatchId());
        // belnonor_digit and belnonorDigit_col hold the same text, as do virtual_number and
        // virtualNumber_col. The readers find these values under the other constant.
        values.put(ShipmentTaskModel.belnonor_digit, getBelnonorDigit());
        values.put(ShipmentTaskModel.belnonor_virtual_num, getBelnonorVirtualNumber());
        values.put(ShipmentTaskModel.virtual_number, getVirtualNumber());
        values.put(ShipmentTaskModel.virtual_PIN, getVirtualPin());
        values.put(ShipmentTaskModel.is_belnonor, isBelnonor());
        values.put(ShipmentTaskModel.prev_ndr_status, getPrevNdrStatus());
        values.put(ShipmentTaskModel.is_wrong_ndr_prev, isWrongNdrPrev());
        values.put(ShipmentTaskModel.min_ndr_image_count_col, getMinNdrImageCount());
        values.put(ShipmentTaskModel.max_ndr_image_count_col, getMaxNdrImageCount());
        values.put(ShipmentTaskModel.security_code_col, getSecurityCode());
        // The geofence centre and radii are always written, so zeros from a fresh model overwrite
        // stored coordinates on update.
        values.put(ShipmentTaskModel.latitude_col, getLatitude());
        values.put(ShipmentTaskModel.longitude_col, getLongitude());
        values.put(ShipmentTaskModel.radius_col, getRadius());
        values.put(ShipmentTaskModel.thresholdRadius_col, getThresholdRadius());
        values.put(ShipmentTaskModel.isGeofencingEnable_col, isGeofencingEnable());
        values.put(ShipmentTaskModel.thresholdMaxRadius_col, getThresholdMaxRadius());
        values.put(ShipmentTaskModel.addressType_col, getAddressType());
        values.put(ShipmentTaskModel.to_be_deleted_col, isToBeDeleted());
        values.put(ShipmentTaskModel.is_wrong_otp_submit_col, isWrongOtpSubmit);

        values.put(ShipmentTaskModel.inscanCount_col, inscanCount);
        values.put(ShipmentTaskModel.pickupCount_col, pickupCount);
        values.put(ShipmentTaskModel.originalPickupCount_col, originalPickupCount);
        values.put(ShipmentTaskModel.submitLatitude_col, submitLatitude);
        values.put(ShipmentTaskModel.submitLongitude_col, submitLongitude);
        values.put(ShipmentTaskModel.submitDistance_col, submitDistance);
        values.put(ShipmentTaskModel.isNdrOrNPr, isNdrOrNpr);
        values.put(ShipmentTaskModel.isSubmitOffline_col, isSubmitOffline);
        values.put(ShipmentTaskModel.isEscalation_col, isEscalation);
        values.put(ShipmentTaskModel.isSuperEscalation_col, isSuperEscalation);
        values.put(ShipmentTaskModel.isPickupPriority_col, isPickupPriority);
        values.put(ShipmentTaskModel.isHighValue_col, isHighValue);
        values.put(ShipmentTaskModel.reverseBelnonorNumber_col, getReverseBelnonorNumber());
        values.put(ShipmentTaskModel.belnonorBackupNumber_col, getBelnonorBackupNumber());
        values.put(ShipmentTaskModel.is_close_box, isCloseBox);
        values.put(ShipmentTaskModel.multipartGroupId_col, getMultipartGroupId());
        values.put(ShipmentTaskModel.isMultipartShipment_col, isMultipartShipment());
        values.put(ShipmentTaskModel.is_Common_MPS_Payment, isCommonMpsPayment());
        values.put(ShipmentTaskModel.call_duration, getCallDuration());
        values.put(ShipmentTaskModel.call_log_time, getCallLogTime());
        values.put(ShipmentTaskModel.is_show_kyc, isShowKyc());
        values.put(ShipmentTaskModel.old_client_id, getOldClientId());

        // Arrays are stored as comma text. Example: "12" and " 34" give "[12,  34]" from
        // Arrays.toString, then "12,34" once the brackets and every space are removed. A null or
        // empty array puts nothing, so an update keeps the stored list.
        if (getAllowedNdr() != null && getAllowedNdr().length > 0) {
            values.put(ShipmentTaskModel.allowed_ndr_col, Arrays.toString(getAllowedNdr()).replace("[", "").replace("]", "").replaceAll(" ", ""));
        }

        if (getNdrForImages() != null && getNdrForImages().length > 0) {
            values.put(ShipmentTaskModel.ndr_for_images_col, Arrays.toString(getNdrForImages()).replace("[", "").replace("]", "").replaceAll(" ", ""));
        }

        values.put(ShipmentTaskModel.isReassign_col, isReassign());

        // A zero priority is not put, so an update keeps the stored priority and an insert lets
        // insertOrUpdatePriority generate one.
        if (getPriority() != 0)
            values.put(ShipmentTaskModel.priority_col, getPriority());


        // Logs only the values gathered so far; the columns put after this line are not in the
        // log.
        Log.d("content values", "values = " + values);
        values.put(ShipmentTaskModel.uniqueCode_col, uniqueCode);
        values.put(ShipmentTaskModel.vendorId_col, vendorId);
        values.put(ShipmentTaskModel.isNdrOTP_col, isNdrOtp);
        values.put(ShipmentTaskModel.subStatus_col, subStatus);
        values.put(PddDateTime_col, pddDateTime);
        values.put(ShipmentTaskModel.isNdrNpr_col, isNdrNpr);
        values.put(ShipmentTaskModel.is_show_kyc, isShowKyc);
    }

    public int getMaxNdrImageCount() {
        return maxNdrImageCount;
    }

    public boolean isBelnonor() {
        return isBelnonor;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getThresholdMaxRadius() {
        return thresholdMaxRadius;
    }

    public boolean isGeofencingEnable() {
        return isGeofencingEnable;
    }

    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
    }

    public int getMinNdrImageCount() {
        return minNdrImageCount;
    }

    /**
     * Same field as hasError(); isFailed delegates here.
     */
    public boolean isErrored() {
        return hasError;
    }

    /** The task failed to sync (same as isErrored()). */
    public boolean isFailed() {
        return isErrored();
    }

    public void setMaxNdrImageCount(int maxNdrImageCount) {
        this.maxNdrImageCount = maxNdrImageCount;
    }

    public double getThresholdRadius() {
        return thresholdRadius;
    }

    public boolean isHighValue() {
        return isHighValue;
    }

    public void setThresholdMaxRadius(double thresholdMaxRadius) {
        this.thresholdMaxRadius = thresholdMaxRadius;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isMultipartShipment() {
        return isMultipartShipment;
    }

    public void setMinNdrImageCount(int minNdrImageCount) {
        this.minNdrImageCount = minNdrImageCount;
    }

    public String getMultipartGroupId() {
        return multipartGroupId;
    }

    public boolean isNdrOrNpr() {
        return isNdrOrNpr;
    }

    public void setThresholdRadius(double thresholdRadius) {
        this.thresholdRadius = thresholdRadius;
    }

    public int getOtp() {
        return otp;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOldClientId() {
        return oldClientId;
    }

    public boolean isNdrOtp() {
        return isNdrOtp;
    }

    public void setMultipartGroupId(String multipartGroupId) {
        this.multipartGroupId = multipartGroupId;
    }

    public int getOriginalPickupCount() {
        return originalPickupCount;
    }

    public void setIsMultipartShipment(boolean isMultipartShipment) {
        this.isMultipartShipment = isMultipartShipment;
    }

    public String getPddDateTime() {
        return pddDateTime;
    }

    public boolean isPickupPriority() {
        return isPickupPriority;
    }

    public void setIsNdrOrNpr(boolean isNdrOrNpr) {
        this.isNdrOrNpr = isNdrOrNpr;
    }

    public int getPickupCount() {
        return pickupCount;
    }

    public void setIsNdrNpr(boolean isNdrNpr) {
        this.isNdrNpr = isNdrNpr;
    }

    public String getPincode() {
        return pincode;
    }

    public boolean isReassign() {
        return isReassign;
    }

    public void setIsNdrOtp(boolean isNdrOtp) {
        this.isNdrOtp = isNdrOtp;
    }

    public int getPrevNdrStatus() {
        return prevNdrStatus;
    }

    public boolean isShowKyc() {
        return isShowKyc;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public long getPriority() {
        return priority;
    }

    public boolean isSubmitOffline() {
        return isSubmitOffline;
    }

    public void setOldClientId(String oldClientId) {
        this.oldClientId = oldClientId;
    }

    public double getRadius() {
        return radius;
    }

    public boolean isSuperEscalation() {
        return isSuperEscalation;
    }

    public void setOriginalPickupCount(int originalPickupCount) {
        this.originalPickupCount = originalPickupCount;
    }

    public int getReasonStatusCode() {
        return reasonStatusCode;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setPddDateTime(String pddDateTime) {
        this.pddDateTime = pddDateTime;
    }

    public String getReverseBelnonorNumber() {
        return reverseBelnonorNumber;
    }

    public boolean isToBeDeleted() {
        return isToBeDeleted;
    }

    public void setPickupCount(int pickupCount) {
        this.pickupCount = pickupCount;
    }

    public String getBelbeviaId() {
        return belbeviaId;
    }

    public boolean isWrongNdrPrev() {
        return isWrongNdrPrev;
    }

    public void setIsPickupPriority(boolean isPickupPriority) {
        this.isPickupPriority = isPickupPriority;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public boolean isWrongOtpSubmit() {
        return isWrongOtpSubmit;
    }


    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getShipmentDisplayName() {
        return shipmentDisplayName;
    }

    public void setPrevNdrStatus(int prevNdrStatus) {
        this.prevNdrStatus = prevNdrStatus;
    }

    /**
     * Removes this task and its related rows in the other tables by this model's current unique
     * shipment id.
     */
    public void deleteFromDb(Context context) {
        deleteTaskByShipmentId(this.getUniqueShipmentId(), context);
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setNdrForImages(String[] ndrForImages) {
        this.ndrForImages = ndrForImages;
    }

    public void setIsReassign(boolean isReassign) {
        this.isReassign = isReassign;
    }

    public double getSubmitDistance() {
        return submitDistance;
    }

    public void setAllowedNdr(String[] allowedNdr) {
        this.allowedNdr = allowedNdr;
    }

    public void setReasonStatusCode(int reasonStatusCode) {
        this.reasonStatusCode = reasonStatusCode;
    }

    public String[] getNdrForImages() {
        return ndrForImages;
    }

    public double getSubmitLatitude() {
        return submitLatitude;
    }

    public void setReverseBelnonorNumber(String reverseBelnonorNumber) {
        this.reverseBelnonorNumber = reverseBelnonorNumber;
    }

    public String[] getAllowedNdr() {
        return allowedNdr;
    }

    public double getSubmitLongitude() {
        return submitLongitude;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBelbeviaId(String belbeviaId) {
        this.belbeviaId = belbeviaId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ShipmentTaskModel that = (ShipmentTaskModel) obj;
        return uniqueShipmentId != null ? uniqueShipmentId.equals(that.uniqueShipmentId) : that.uniqueShipmentId == null;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setIsCod(boolean isCod) {
        this.isCod = isCod;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public void setShipmentDisplayName(String shipmentDisplayName) {
        this.shipmentDisplayName = shipmentDisplayName;
    }

    public String getCallLogTime() {
        return callLogTime;
    }

    public void setCallLogTime(String callLogTime) {
        this.callLogTime = callLogTime;
    }

    public void setIsShowKyc(boolean isShowKyc) {
        this.isShowKyc = isShowKyc;
    }

    public void setCodCash(double codCash) {
        this.codCash = codCash;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id; a null id hashes to 0.
        return uniqueShipmentId != null ? uniqueShipmentId.hashCode() : 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getCodCash() {
        return codCash;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getClientId() {
        return clientId;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setSubmitDistance(double submitDistance) {
        this.submitDistance = submitDistance;
    }

    public String getClientName() {
        return clientName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setIsCloseBox(boolean isCloseBox) {
        this.isCloseBox = isCloseBox;
    }

    public void setSubmitLatitude(double submitLatitude) {
        this.submitLatitude = submitLatitude;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setIsCommonMpsPayment(boolean isCommonMpsPayment) {
        this.isCommonMpsPayment = isCommonMpsPayment;
    }

    public void setSubmitLongitude(double submitLongitude) {
        this.submitLongitude = submitLongitude;
    }

    /**
     * Returns the number of rows changed for the given model's id; save and saveAll treat 0 as the
     * signal to insert. The model argument supplies only the id, and a null id becomes the text
     * "null" in the selection.
     */
    public final int updateRow(Context context, ContentValues values, ShipmentTaskModel model) {
        return context.getContentResolver().update(contentUri, values, unique_shipment_id_col + " = ? ", new String[]{String.valueOf(model.getUniqueShipmentId())});
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public void setIsSubmitOffline(boolean isSubmitOffline) {
        this.isSubmitOffline = isSubmitOffline;
    }

    public String getCourierId() {
        return courierId;
    }

    public String getUniqueShipmentId() {
        return uniqueShipmentId;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    public void setIsSuperEscalation(boolean isSuperEscalation) {
        this.isSuperEscalation = isSuperEscalation;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setIsSynced(boolean setSynced) {
        isSynced = setSynced;
    }

    public String getAlternateAddress() {
        return alternateAddress;
    }

    public void setAlternateAddress(String alternateAddress) {
        this.alternateAddress = alternateAddress;
    }

    public void setIsToBeDeleted(boolean setToBeDeleted) {
        isToBeDeleted = setToBeDeleted;
    }


    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getDsrId() {
        return dsrId;
    }

    public String getEBillNumber() {
        return eBillNumber;
    }

    public void setDsrId(String placeholder) {
        this.dsrId = placeholder;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public long getEddDateTime() {
        return eddDateTime;
    }


    public void setEddDateTime(long eddDateTime) {
        this.eddDateTime = eddDateTime;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    @Override
    public String toString() {
        // Lists a subset of fields for logging. Several labels differ from the field names, for
        // example runshipmentId shows belbeviaId and isNDR shows isNdrOrNpr.
        return "ShipmentTaskModel{" +
                "uniqueId='" + uniqueShipmentId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", typeId=" + typeId +
                ", status=" + status +
                ", type='" + shipmentType + '\'' +
                ", customerName='" + customerName + '\'' +
                ", completeTime='" + completedTime + '\'' +
                ", customerAddr='" + customerAddress + '\'' +
                ", customerAlternateAddr='" + alternateAddress + '\'' +
                ", typeText='" + typeText + '\'' +
                ", mobileNo='" + mobileNumber + '\'' +
                ", isCOD=" + isCod +
                ", cash=" + codCash +
                ", isSync=" + isSynced +
                ", pincode='" + pincode + '\'' +
                ", reasonStatusCode=" + reasonStatusCode +
                ", hubId=" + hubId +
                ", runshipmentId='" + belbeviaId + '\'' +
                ", manifestId='" + manifestId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", shipmentDisplayName='" + shipmentDisplayName + '\'' +
                ", hasError=" + hasError +
                ", priority=" + priority +
                ", courierCompanyId='" + courierId + '\'' +
                ", pickUpCount='" + pickupCount + '\'' +
                ", origionalPickUpCount='" + originalPickupCount + '\'' +
                ", inScanCount='" + inscanCount + '\'' +
                ", submitLatitude='" + submitLatitude + '\'' +
                ", submitLongitude='" + submitLongitude + '\'' +
                ", submitDistance='" + submitDistance + '\'' +
                ", eddDateTime=" + eddDateTime +
                ", isNDR=" + isNdrOrNpr +
                ", isSubmitOffline=" + isSubmitOffline +
                ", subStatus=" + subStatus +
                ", isNdrNpr=" + isNdrNpr +
                ", isEscalation=" + isEscalation +
                ", isSuperEscalation=" + isSuperEscalation +
                ", callDuration=" + callDuration +
                ", callLog=" + callLogTime +
                ", dsrId=" + dsrId +
                '}';
    }

    public String getBelnonorBackupNumber() {
        return belnonorBackupNumber;
    }

    /**
     * Each row starts from this model's content values; only the id, client name, client id,
     * belbevia id and COD cash come from the list item. All other columns take this instance's
     * values.
     */
    public void saveAll(Context context, ArrayList<ShipmentTaskModel> shipmentTaskModelList) {
        // One ContentValues is filled once from this instance and reused on every pass; each pass
        // only overwrites the five per-item columns before saving. insertOrUpdatePriority checks
        // this.priority, not the item's, so either every newly inserted row gets a generated
        // priority or none does. An empty list writes nothing.
        ContentValues values = new ContentValues();
        fillContentValues(context, values);
        for (int i = 0; shipmentTaskModelList.size() > i; i++) {
            values.put(ShipmentTaskModel.unique_shipment_id_col, shipmentTaskModelList.get(i).getUniqueShipmentId());
            values.put(ShipmentTaskModel.client_name_col, shipmentTaskModelList.get(i).getClientName());
            values.put(ShipmentTaskModel.client_id_col, shipmentTaskModelList.get(i).getClientId());
            values.put(ShipmentTaskModel.belbevia_id_col, shipmentTaskModelList.get(i).getBelbeviaId());
            values.put(ShipmentTaskModel.cod_cash_col, shipmentTaskModelList.get(i).getCodCash());
            // updateRow matches on the item's id. When no row has it, the insert uses values that
            // already carry that same id, so the inserted row and the priority update find each
            // other.
            insertOrUpdatePriority(context, values, updateRow(context, values, shipmentTaskModelList.get(i)));
        }
    }

    public void setIsEscalation(boolean isEscalation) {
        this.isEscalation = isEscalation;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    /**
     * Save Task in Database
     * <b>if task exist then it's updated otherwise added</b>
     *
     * @param context Context instance
     * @see ShipmentTaskModel#fillContentValues(Context, ContentValues)
     */
    public void save(Context context) {
        // Updates first and inserts only when the update changed no row, so an existing task is
        // overwritten in place and no duplicate row appears. Columns fillContentValues leaves out
        // keep their stored values.
        ContentValues values = new ContentValues();
        fillContentValues(context, values);
        insertOrUpdatePriority(context, values, updateRow(context, values, this));//task already exist if row updated > 0
    }

    public void setIsBelnonor(boolean belnonor) {
        isBelnonor = belnonor;
    }

    public void setUniqueShipmentId(String uniqueShipmentId) {
        this.uniqueShipmentId = uniqueShipmentId;
    }

    /**
     * Inserts the row when no existing row was updated and sets its priority
     *
     * @param context            - Context for query
     * @param contentInsertValue - ContentValues of the row to insert
     * @param isUpdate           - number of rows already updated
     */
    public final void insertOrUpdatePriority(Context context, ContentValues contentInsertValue, int isUpdate) {
        // Does nothing when isUpdate is 1 or more, so existing rows keep their priorities. On
        // insert, the last path segment of the returned URI is parsed as a number, the new row's
        // id, and passed to EddUtils.addHighestPrio; the result is written back as that row's
        // priority.
        if (isUpdate < 1) {
            //a new row without priority gets a generated one, otherwise the stored highest priority is checked against it
            Uri uri = context.getContentResolver().insert(contentUri, contentInsertValue);
            if (this.priority == 0) {
                // The id is read from the values before contentInsertValue is replaced by a fresh
                // object that carries only the priority, so the follow-up update changes just that
                // column.
                String insertedShipmentId = contentInsertValue.getAsString(unique_shipment_id_col);
                contentInsertValue = new ContentValues();
                contentInsertValue.put(priority_col, EddUtils.addHighestPrio(context, Long.valueOf(uri.getLastPathSegment())));
                context.getContentResolver().update(contentUri, contentInsertValue, unique_shipment_id_col + " = ? ", new String[]{String.valueOf(insertedShipmentId)});
                Log.d("uri", "uri = " + uri.toString());

            } else EddUtils.setHighestPrioIfHigher(context, this.priority);
        }
    }

    public void setBelnonorBackupNumber(String belnonorBackupNumber) {
        this.belnonorBackupNumber = belnonorBackupNumber;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uniqueShipmentId);
        parcel.writeString(clientId);
        parcel.writeInt(typeId);
        parcel.writeInt(status);
        parcel.writeString(shipmentType);
        parcel.writeString(customerName);
        parcel.writeString(completedTime);
        parcel.writeString(customerAddress);
        parcel.writeString(alternateAddress);
        parcel.writeString(typeText);
        parcel.writeString(mobileNumber);
        parcel.writeByte(isCod ? (byte) 1 : (byte) 0);
        parcel.writeDouble(codCash);
        parcel.writeByte(isSynced ? (byte) 1 : (byte) 0);
        parcel.writeString(pincode);
        parcel.writeInt(reasonStatusCode);
        parcel.writeInt(hubId);
        parcel.writeString(belbeviaId);
        parcel.writeString(manifestId);
        parcel.writeString(clientName);
        parcel.writeString(shipmentDisplayName);
        parcel.writeByte(hasError ? (byte) 1 : (byte) 0);
        parcel.writeLong(priority);
        parcel.writeString(courierId);
        parcel.writeLong(eddDateTime);
        parcel.writeString(eBillNumber);
        parcel.writeString(batchId);
        parcel.writeStringArray(allowedNdr);
        parcel.writeStringArray(ndrForImages);
        parcel.writeInt(prevNdrStatus);
        parcel.writeByte(isWrongNdrPrev ? (byte) 1 : (byte) 0);
        parcel.writeString(belnonorVirtualNumber);
        parcel.writeString(virtualPin);
        parcel.writeByte(isBelnonor ? (byte) 1 : (byte) 0);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeDouble(radius);
        parcel.writeDouble(thresholdRadius);
        parcel.writeByte(isToBeDeleted ? (byte) 1 : (byte) 0);
        parcel.writeByte(isWrongOtpSubmit ? (byte) 1 : (byte) 0);
        parcel.writeInt(inscanCount);
        parcel.writeInt(pickupCount);
        parcel.writeInt(originalPickupCount);
        parcel.writeString(uniqueCode);
        parcel.writeString(vendorId);
        parcel.writeString(subStatus);
        parcel.writeDouble(submitLatitude);
        parcel.writeDouble(submitLongitude);
        parcel.writeDouble(submitDistance);
        parcel.writeByte(isNdrOrNpr ? (byte) 1 : (byte) 0);
        parcel.writeByte(isSubmitOffline ? (byte) 1 : (byte) 0);
        parcel.writeInt(otp);
        parcel.writeByte(isNdrOtp ? (byte) 1 : (byte) 0);
        parcel.writeByte(isReassign ? (byte) 1 : (byte) 0);
        parcel.writeByte(isEscalation ? (byte) 1 : (byte) 0);
        parcel.writeByte(isSuperEscalation ? (byte) 1 : (byte) 0);
        parcel.writeByte(isPickupPriority ? (byte) 1 : (byte) 0);
        parcel.writeByte(isHighValue ? (byte) 1 : (byte) 0);
        parcel.writeString(callDuration);
        parcel.writeString(callLogTime);
        parcel.writeString(pddDateTime);
        parcel.writeByte(isNdrNpr ? (byte) 1 : (byte) 0);
        parcel.writeDouble(thresholdMaxRadius);
        parcel.writeByte(isGeofencingEnable ? (byte) 1 : (byte) 0);
        parcel.writeString(addressType);
        parcel.writeInt(minNdrImageCount);
        parcel.writeInt(maxNdrImageCount);
        parcel.writeString(securityCode);
        parcel.writeByte(isShowKyc ? (byte) 1 : (byte) 0);
        parcel.writeString(oldClientId);
        parcel.writeString(virtualNumber);
        parcel.writeString(belnonorDigit);
        parcel.writeString(reverseBelnonorNumber);
        parcel.writeString(belnonorBackupNumber);
        parcel.writeString(dsrId);
        parcel.writeByte(isCloseBox ? (byte) 1 : (byte) 0);
        parcel.writeString(multipartGroupId);
        parcel.writeByte(isMultipartShipment ? (byte) 1 : (byte) 0);
        parcel.writeByte(isCommonMpsPayment ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


    /**
     * Task ID in Database
     */
    static final String unique_shipment_id_col = "unique_shipment_id";

    /**
     * Column names of the task table. The same constants serve reading and writing, so changing
     * one here changes both sides, but not the column in the table itself.
     */
    static final String client_id_col = "client_id";
    static final String client_name_col = "client_name";
    /**
     * Holds the same text as virtual_number below; both constants address one column.
     */
    static final String virtualNumber_col = "virtual_Number";
    /**
     * Holds the same text as belnonor_digit below: fillContentValues writes through that one and
     * the readers read through this one.
     */
    static final String belnonorDigit_col = "belnonor_digit";

    static final String dsr_id = "dsr_id";

    static final String type_id_col = "type_id";

    static final String shipment_type_col = "shipment_type";

    /**
     * Name of the customer
     */
    static final String customer_name_col = "customer_name";

    /**
     * Address of the customer
     */
    static final String customer_address_col = "customer_address";

    /**
     * mobile number of the customer
     */
    static final String mob_number_col = "mob_number";

    /**
     * Holds whatever status fillContentValues writes, or the table's value when the status was
     * left out; deleteZeroStatusTasks removes rows where it is 0.
     */
    static final String status_col = "status";

    static final String completed_time_col = "completed_time";

    /**
     * Cash to be collected from the consumer
     */
    static final String cod_cash_col = "cod_cash";

    /**
     * Denotes whether the shipment will be paid in cash
     */
    static final String is_cod_col = "is_cod";

    /**
     * Whether the task has been synced to server.
     */
    static final String is_synced_col = "is_synced";

    static final String pincode_col = "pincode";

    static final String reason_status_code_col = "reason_status_code";

    static final String hub_id_col = "hub_id";

    static final String prev_ndr_status = "prev_ndr_status";

    static final String is_wrong_ndr_prev = "is_wrong_ndr_prev";
    static final String belbevia_id_col = "belbevia_id";

    static final String type_display_name = "type_display_name";
    static final String manifest_id_col = "manifest_id";

    /**
     * Set together with is_synced by updateSyncStatus, always to the opposite value.
     */
    static final String has_error_col = "has_error";

    /**
     * Filled from the EDD by fromJson, or right after insert by EddUtils.addHighestPrio when the
     * model's priority was 0.
     */
    static final String priority_col = "priority";

    /**
     * ALt address of the customer
     */
    static final String alt_addr_col = "alt_addr";

    /**
     * courier_id
     */
    static final String courier_id = "courier_id";

    /**
     * edd_date_time
     */
    static final String edd_date_time = "edd_date_time";

    /**
     * e_bill_number
     */
    static final String e_bill_number = "e_bill_number";

    /**
     * batchId
     */
    static final String batch_id = "batch_id";

    /**
     * belnonor_digit
     */
    static final String belnonor_digit = "belnonor_digit";

    /**
     * belnonor_virtual_num
     */
    static final String belnonor_virtual_num = "belnonor_virtual_num";

    /**
     * virtual_Number
     */
    static final String virtual_number = "virtual_Number";

    /**
     * virtual_PIN
     */
    static final String virtual_PIN = "virtual_PIN";

    /**
     * isBelnonor
     */
    static final String is_belnonor = "is_belnonor";

    /**
     * Comma-joined codes with no spaces, as fillContentValues produces them; the readers split on
     * commas.
     */
    static final String allowed_ndr_col = "allowed_ndr";

    static final String ndr_for_images_col = "ndr_for_images";

    static final String min_ndr_image_count_col = "min_ndr_image_count";

    static final String max_ndr_image_count_col = "max_ndr_image_count";

    static final String security_code_col = "security_code";

    static final String latitude_col = "latitude";

    static final String longitude_col = "longitude";

    static final String radius_col = "radius";

    static final String thresholdRadius_col = "threshold_radius";

    static final String thresholdMaxRadius_col = "threshold_max_radius";

    /**
     * Stored 1 or 0; read back only when the text is non-empty.
     */
    static final String isGeofencingEnable_col = "is_geofencing_enable";

    static final String addressType_col = "address_type";

    static final String to_be_deleted_col = "to_be_deleted";

    static final String is_wrong_otp_submit_col = "is_wrong_otp_submit";

    static final String inscanCount_col = "inscan_count";

    static final String pickupCount_col = "pickup_count";

    static final String originalPickupCount_col = "origional_pickup_count";

    static final String uniqueCode_col = "unique_code";
    static final String vendorId_col = "vendor_id";
    static final String subStatus_col = "sub_status";
    static final String submitLatitude_col = "submit_latitude";
    static final String submitLongitude_col = "submit_longitude";
    static final String submitDistance_col = "submit_distance";
    /**
     * Backs the isNdrOrNpr field, which setUndelivered also sets.
     */
    static final String isNdrOrNPr = "is_ndr_or_npr";
    static final String isSubmitOffline_col = "is_submit_offline";
    static final String isNdrOTP_col = "is_ndr_otp";
    static final String isReassign_col = "is_reassign";
    static final String isEscalation_col = "is_escalation";
    static final String isSuperEscalation_col = "is_super_escalation";
    static final String isPickupPriority_col = "IsPickupPriority";
    static final String isHighValue_col = "IsHighValue";
    static final String reverseBelnonorNumber_col = "reverse_belnonor_number";
    static final String belnonorBackupNumber_col = "belnonor_backup_number";
    static final String is_close_box = "is_close_box";
    /**
     * Read without an empty check, unlike the Is_multipart_shipment flag beside it.
     */
    static final String multipartGroupId_col = "Multipart_group_id";
    static final String isMultipartShipment_col = "Is_multipart_shipment";
    static final String is_Common_MPS_Payment = "is_Common_MPS_Payment";
    static final String call_duration = "call_duration";
    static final String call_log_time = "call_log_time";
    static final String old_client_id = "OldClientID";
    static final String is_show_kyc = "is_show_kyc";

    /**
     * Backs the separate isNdrNpr field, distinct from is_ndr_or_npr above.
     */
    static final String isNdrNpr_col = "is_ndr_npr";
    static final String PddDateTime_col = "pdd_date_time";

}
