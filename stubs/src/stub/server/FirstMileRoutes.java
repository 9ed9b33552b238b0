/* Stand-in server routes (see StubServer): first-mile pickup and RTO/DTO returns. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The first-mile work of the signed-in pickup user: vendor pickups with the shipments to pick (a
 * scan marks a shipment picked; a shipment with an RTO instruction is refused), the local trip
 * (start, close), the vendor OTPs and RTO/DTO handover OTPs handed out, and the stockists of the
 * melvero pickup with their pending and out-for-pickup shipments.
 */
public final class FirstMileRoutes implements StubServer.RouteSet {

    static final String OTP = "4321";

    static final class Pickup {
        final String pickupId;
        final String vendor;
        final String address;
        final String phone;
        final String clientName;
        final String clientId;
        final String awbPrefix;
        final String type;          // "vendor" or "warehouse"
        final String multipartGroupId;
        String status = "pending";  // pending, picked (submitted: picked up or closed not picked)
        final List<String> toPick = new ArrayList<>();
        final List<String> picked = new ArrayList<>();

        Pickup(String pickupId, String vendor, String address, String phone, String clientName, String clientId,
               String awbPrefix, String type, String multipartGroupId, String... shipments) {
            this.pickupId = pickupId;
            this.vendor = vendor;
            this.address = address;
            this.phone = phone;
            this.clientName = clientName;
            this.clientId = clientId;
            this.awbPrefix = awbPrefix;
            this.type = type;
            this.multipartGroupId = multipartGroupId;
            for (String s : shipments) toPick.add(s);
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("pickupid", pickupId);
            o.put("pickuplocationname", vendor);
            o.put("address", address);
            o.put("poccontactno", phone);
            o.put("clientname", clientName);
            o.put("clientid", clientId);
            o.put("awbprefix", awbPrefix);
            o.put("noofshipment", toPick.size() + picked.size());
            o.put("isaccessallowed", true);
            // a processed pickup is sent flagged for deletion, so the app drops it from its lists
            o.put("isdelete", "picked".equals(status));
            o.put("pincode", 400053);
            o.put("pickuptype", type);
            o.put("multipartgroupid", multipartGroupId == null ? JSONObject.NULL : multipartGroupId);
            o.put("currentstatus", status);
            // the vendor's mail box at its own (.in) domain, e.g. orders@sharmatraders.in, which the app
            // lists as it comes (it puts quotes round a name.name@name.com address)
            o.put("VendorEmailIDs", new JSONArray().put("orders@" + vendor.toLowerCase().replaceAll("[^a-z]", "") + ".in"));
            JSONArray shipments = new JSONArray();
            for (String s : toPick) {
                shipments.put(new JSONObject().put("shippingid", s).put("ewaybillnumber", JSONObject.NULL).put("ispickupprivority", 0));
            }
            o.put("shipmentsToPick", shipments);
            return o;
        }
    }

    final Map<String, Pickup> pickups = new LinkedHashMap<>();
    /** Shipments with an RTO instruction: they cannot be picked. */
    final List<String> rtoNotified = new ArrayList<>();
    /** Shipping ids taken in by temp in-scan. */
    final List<String> tempInScanned = new ArrayList<>();
    /** OTPs handed out, by the uuid of the vendor group. */
    final Map<String, String> otps = new LinkedHashMap<>();
    /** The local trip of the user: null, "start" or "close". */
    String tripState;
    int tripCount;
    String melveroTripState;
    final List<JSONObject> stockists = new ArrayList<>();
    final Map<Integer, List<String>> stockistPending = new LinkedHashMap<>();
    final Map<Integer, List<String>> stockistOutForPickup = new LinkedHashMap<>();
    /** Pickup submissions received from the sync (bodies). */
    final List<JSONObject> submissions = new ArrayList<>();
    /**
     * The returns (RTO and DTO) SR1001 hands back to vendors, in the shape of the courier's
     * shipment list (expose/GetUserShipment/listv3, ShipmentDownloadTask). That list is answered
     * by LastMileRoutes, which adds these after its own; a POD of one of them takes it off (dropDelivered).
     */
    static final List<JSONObject> RTO_DROPS = new ArrayList<>();
    /** The shipments of the pickups and drops submitted, as the sync sent each, by shipping id. */
    static final Map<String, JSONObject> SUBMITTED = new LinkedHashMap<>();

    /** For tests: a shipment as its pickup or drop was submitted (its task, scanned, undone, reason, OTP flag, no-OTP reason), or null. */
    public static synchronized JSONObject submitted(String shippingId) {
        return SUBMITTED.get(shippingId);
    }

    /** The shipments a submitted pickup or drop holds are kept under their task. */
    static synchronized void keep(JSONObject body) throws JSONException {
        JSONArray shipments = body.optJSONArray("Shipments");
        for (int i = 0; shipments != null && i < shipments.length(); i++) {
            JSONObject s = shipments.getJSONObject(i).put("PickupId", body.optString("PickupId"));
            if (!s.has("Reason")) s.putOpt("Reason", body.opt("Reason")); // a shipment not picked with its task
            s.putOpt("IsOtpNotAvailable", body.opt("IsOtpNotAvailable")); // its task's OTP flag
            s.putOpt("NoOtpReason", body.opt("NoOtpReason")); // and why there was none
            SUBMITTED.put(s.optString("ShippingId"), s);
        }
    }

    /** The returns still to hand back, for LastMileRoutes' shipment list. */
    static synchronized List<JSONObject> rtoDrops() {
        return new ArrayList<>(RTO_DROPS);
    }

    /** The returns of a vendor group once its drop is submitted: they leave the list. */
    static synchronized void dropSubmitted(String vendorGroup) {
        RTO_DROPS.removeIf(o -> vendorGroup.equals(o.optString("VendorGroupNo")));
    }

    /** A return handed back (its POD was sent): it leaves the list. */
    static synchronized void dropDelivered(String shippingId) {
        RTO_DROPS.removeIf(o -> shippingId.equals(o.optString("ShippingID")));
    }

    private static JSONObject rtoDrop(String shippingId, String type, String vendorGroup, String vendor, String address,
                                      String mobile, String clientId, String clientName, int groupCount) throws JSONException {
        return new JSONObject().put("ShippingID", shippingId).put("ShipmentType", type).put("DrsId", "DTO".equals(type) ? "DRS502" : "DRS501")
                .put("ShipmentTypeDisplayName", "DTO".equals(type) ? "DTO Shipments" : "RTO Handover")
                .put("VendorGroupNo", vendorGroup).put("VendorName", vendor).put("VendorAddress", address)
                .put("VendorMobileNo", mobile).put("VendorEmailId", "returns@example.com").put("ClientId", clientId)
                .put("ClientName", clientName).put("CustomerName", vendor).put("CustomerAddress", address)
                .put("MobileNumber", mobile).put("PinCode", 400053).put("noofshipment", groupCount).put("ShipmentStatus", "RTO")
                .put("IsCOD", false).put("Amount", 0).put("ManifestId", "MF" + shippingId);
    }

    @Override
    public void reset() {
        synchronized (this) {
            pickups.clear();
            pickups.put("PK1001", new Pickup("PK1001", "Sharma Traders", "12 MG Road, Andheri", "9811100001",
                    "Acme Retail", "501", "AC", "vendor", null, "AC10000001", "AC10000002", "AC10000003"));
            pickups.put("PK1002", new Pickup("PK1002", "Gupta Stores", "4 Link Road, Malad", "9811100002",
                    "Bright Home", "502", "BH", "vendor", null, "BH20000001", "BH20000002"));
            pickups.put("PK1003", new Pickup("PK1003", "Central Warehouse", "Plot 7, MIDC", "9811100003",
                    "Acme Retail", "501", "AC", "warehouse", null));
            // a multipart (heavies) pickup: the two boxes of one consignment
            pickups.put("PK1004", new Pickup("PK1004", "Verma Electronics", "22 Station Road, Goregaon", "9811100004",
                    "Bright Home", "502", "HV", "vendor", "MPG77", "HV40000001", "HV40000002"));
            rtoNotified.clear();
            rtoNotified.add("BH20000002");
            tempInScanned.clear();
            otps.clear();
            tripState = null;
            tripCount = 0;
            melveroTripState = null;
            stockists.clear();
            stockistPending.clear();
            stockistOutForPickup.clear();
            try {
                stockists.add(stockist("Om Medical Stockist", "Station Road", 7001, 8001));
                stockists.add(stockist("City Pharma Distributors", "Market Yard", 7002, 8002));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            stockistPending.put(7001, new ArrayList<>(java.util.Arrays.asList("MV30000001", "MV30000002")));
            stockistOutForPickup.put(7001, new ArrayList<>(java.util.Arrays.asList("MV30000003")));
            stockistPending.put(7002, new ArrayList<>());
            stockistOutForPickup.put(7002, new ArrayList<>());
            submissions.clear();
        }
        synchronized (FirstMileRoutes.class) {
            SUBMITTED.clear();
            RTO_DROPS.clear();
            try {
                // two returns for one vendor group, and one warehouse (DTO) return
                RTO_DROPS.add(rtoDrop("RT60000001", "RTO", "VG11", "Sharma Traders", "12 MG Road, Andheri", "9811100001", "501", "Acme Retail", 2));
                RTO_DROPS.add(rtoDrop("RT60000002", "RTO", "VG11", "Sharma Traders", "12 MG Road, Andheri", "9811100001", "501", "Acme Retail", 2));
                RTO_DROPS.add(rtoDrop("DT70000001", "DTO", "VG12", "Bright Home Warehouse", "Plot 9, MIDC", "9811100005", "502", "Bright Home", 1));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject stockist(String name, String address, int vendorId, int warehouseId) throws JSONException {
        return new JSONObject().put("VendorName", name).put("VendorAddress", address).put("VendorCity", "Mumbai")
                .put("VendorState", "Maharashtra").put("VendorPhoneNo", "9822200000").put("VendorEmail", "stockist@example.com")
                .put("VendorPincode", 400001).put("ClientVendorId", vendorId).put("ClientWarehouseId", warehouseId);
    }

    FirstMileRoutes() {
        reset();
    }

    private Pickup pickupOf(String shippingId) {
        for (Pickup p : pickups.values()) {
            if (p.toPick.contains(shippingId) || p.picked.contains(shippingId)) return p;
        }
        return null;
    }

    private static JSONObject reason(String title, int id, String code, boolean photo, boolean askOtp) throws JSONException {
        return new JSONObject().put("title", title).put("id", id).put("uniquecode", code)
                .put("RTOReasonCode", "R" + id).put("DTOReasonCode", "D" + id).put("hasSubStatus", false)
                .put("isTakePhoto", photo).put("ConfigSetting", new JSONObject().put("IsAskNDROTP", askOtp));
    }

    static JSONObject reasonConfig() throws JSONException {
        JSONObject config = new JSONObject().put("code", "200").put("configVersionNumber", 3);
        // not picked (NPR): the first asks the vendor's OTP, the second a photo
        config.put("ReasonStatuses", new JSONArray().put(reason("Vendor shop closed", 11, "NPR01", false, true))
                .put(reason("Shipment not ready", 12, "NPR02", true, false)));
        config.put("PartialPickupStatus", new JSONArray().put(reason("Packing incomplete", 21, "PP01", false, false))
                .put(reason("Vendor refused", 22, "PP02", false, false)));
        config.put("ExcessPickupStatus", new JSONArray().put(reason("Extra shipment handed over", 31, "EX01", false, false)));
        config.put("undoMPS", new JSONArray().put(reason("Scanned by mistake", 41, "UN01", false, false))
                .put(reason("Damaged packet", 42, "UN02", false, false)));
        config.put("reasons_for_no_otp", new JSONArray().put(reason("Vendor phone switched off", 51, "NO01", false, false))
                .put(reason("Vendor not reachable", 52, "NO02", false, false)));
        // returns (RTO/DTO): undelivered to the vendor, and delivered
        config.put("RTO_NDR", new JSONArray().put(reason("Vendor refused to accept", 61, "RN01", false, true))
                .put(reason("Vendor premises closed", 62, "RN02", true, false)));
        config.put("RTOPartial_NDR", new JSONArray().put(reason("Partial acceptance", 63, "RP01", false, false)));
        config.put("dto_ndr_status_code", new JSONArray().put(reason("Warehouse closed", 64, "DN01", false, false)));
        // the DTO handover to the warehouse: handed over (the first), or not
        config.put("dto_whhandover", new JSONArray().put(reason("Shipment WHHandover", 73, "WH01", false, false))
                .put(reason("Shipment not handed over", 74, "WH02", false, false)));
        config.put("RTO_Delivery", new JSONArray().put(reason("Delivered to vendor", 71, "RD01", false, false))
                .put(reason("Delivered to warehouse", 72, "RD02", false, false)));
        return config;
    }

    @Override
    public void register(StubServer server) {
        // Pickups of the user (PickupsSyncRequest): processed pickups come flagged "isdelete". They
        // are all SR1001's (user 1001); any other pickup user has none today.
        server.route("getAllPickups", request -> {
            synchronized (this) {
                JSONArray list = new JSONArray();
                for (Pickup p : pickups.values()) {
                    if ("1001".equals(request.param("pickupUserId"))) list.put(p.toJson());
                }
                JSONObject data = new JSONObject().put("LastSyncTime", "2026-01-01 09:00:00")
                        .put("isonedaysr", false).put("isallownewtrip", true).put("Pickups", list);
                return new JSONObject().put("ResultCode", 100).put("ReturnMessage", "Success").put("ResponseData", data).toString();
            }
        });
        // Clients that allow excess pickup (AllowedClientsRequest).
        server.route("excess/pickup/allowed/clients", request ->
                new JSONObject().put("code", "200").put("data", "501,502").toString());
        // The app's reason config (ProcessCodeRequest; NdrReasons keeps the whole answer): the
        // first-mile and RTO/DTO reason lists.
        server.route("userprocessmapping/get/processcode", request -> reasonConfig().toString());
        // Shipments that got an RTO instruction (RtoNotificationTask).
        server.route("getRtoNotifiedShipments", request -> {
            synchronized (this) {
                JSONArray list = new JSONArray();
                for (String s : rtoNotified) list.put(new JSONObject().put("shippingid", s));
                return new JSONObject().put("ResultCode", 100)
                        .put("ResponseData", new JSONObject().put("Shipments", list)).toString();
            }
        });
        // One shipment picked up at a vendor pickup, or taken in by temp in-scan.
        server.route("shipmentupdates", request -> {
            synchronized (this) {
                String shippingId = request.param("ShippingID");
                boolean temp = "true".equals(request.param("IsTempInScanAllowed"));
                if (shippingId == null || shippingId.trim().isEmpty()) {
                    return answer(102, "Shipping id is missing");
                }
                if (rtoNotified.contains(shippingId)) {
                    return answer(101, "RTO instruction is received, you can not pick the shipment");
                }
                Pickup p = pickupOf(shippingId);
                if (p != null) {
                    if (p.picked.contains(shippingId)) return answer(103, "Shipment already picked");
                    p.toPick.remove(shippingId);
                    p.picked.add(shippingId);
                    return answer(100, "Shipment updated successfully");
                }
                String pickupId = request.param("PickupID");
                Pickup excessOf = pickupId == null ? null : pickups.get(pickupId);
                if (temp || excessOf != null || shippingId.startsWith("EPQ")) {
                    if (tempInScanned.contains(shippingId)) return answer(103, "Shipment already in-scanned");
                    tempInScanned.add(shippingId);
                    return answer(100, "Shipment updated successfully");
                }
                return answer(102, "Shipment not found");
            }
        });
        // Prefix for an excess shipment (ExcessPrefixRequest).
        server.route("manifest/v1/getExcessPrefix", request ->
                new JSONObject().put("ResultCode", 100).put("ReturnMessage", "Success")
                        .put("Data", new JSONObject().put("excessPrefix", "EPQ")).toString());
        // RTO heavies check (RtoHeaviesCheckRequest): code 100 means the heavy shipment already
        // got an RTO instruction (the app refuses the scan); any other code lets it be picked.
        server.route("checkShipmentRTOHeavies", request -> {
            synchronized (this) {
                return rtoNotified.contains(request.param("ShippingID"))
                        ? answer(100, "Shipment is RTO notified")
                        : answer(101, "Shipment is not RTO notified");
            }
        });
        // Pickup OTP to the vendors of the scanned groups (SendOtpRequest).
        server.route("v2/sendOTPtoVendor", request -> {
            synchronized (this) {
                JSONArray data = new JSONArray();
                JSONObject body = request.body == null || !request.body.trim().startsWith("{") ? new JSONObject() : new JSONObject(request.body);
                JSONArray groups = body.optJSONArray("vendorGroups");
                int count = groups == null ? 1 : Math.max(groups.length(), 1);
                for (int i = 0; i < count; i++) {
                    String uuid = groups == null ? "group" + i : groups.getJSONObject(i).optString("uuID");
                    otps.put(uuid, OTP);
                    // the app matches each answer to its vendor group by "proformaMasterId" (the group's uuID)
                    data.put(new JSONObject().put("message", "OTP sent to vendor").put("proformaMasterId", uuid)
                            .put("OTP", OTP));
                }
                return new JSONObject().put("ResultCode", 100).put("ReturnMessage", "OTP sent").put("Data", data).toString();
            }
        });
        // Bikes mapped to the SR (SrMappingRequest) and the hub's vendor vehicles (VehicleNumbersRequest,
        // VehicleListRequest).
        // Only SR1001 has bikes mapped; any other SR types the bike number in.
        server.route("getsrmapping", request -> {
            JSONArray bikes = new JSONArray();
            if ("1001".equals(request.param("srid"))) {
                bikes.put(new JSONObject().put("VehicleNumber", "MH02AB1234"))
                        .put(new JSONObject().put("VehicleNumber", "MH02CD5678"));
            }
            return new JSONObject().put("isDefault", false).put("data", bikes).toString();
        });
        server.route("GetAllVendorVehiclesForLocalTrip", request ->
                new JSONObject().put("ResultCode", "100").put("data", new JSONArray()
                        .put(new JSONObject().put("VehicleNumber", "MH04TR1111"))
                        .put(new JSONObject().put("VehicleNumber", "MH04TR2222"))).toString());
        // Start or close the first-mile local trip (CreateTripRequest, LocalTripRequest).
        server.route("createLocalTrip", request -> {
            synchronized (this) {
                String state = request.param("tripstate");
                if ("start".equalsIgnoreCase(state)) {
                    if ("start".equals(tripState)) {
                        return new JSONObject().put("ResultCode", "101").put("ReturnMessage", "Trip Already Started For This User")
                                .put("TripID", "TRP" + tripCount).put("VehicleNo", "MH02AB1234").put("VehilcleType", "bike").put("Startkm", 100).toString();
                    }
                    tripState = "start";
                    tripCount++;
                    return new JSONObject().put("ResultCode", "100").put("ReturnMessage", "Trip started").put("tripid", "TRP" + tripCount).toString();
                }
                if ("close".equals(tripState)  || tripState == null) {
                    return new JSONObject().put("ResultCode", "101").put("ReturnMessage", "Trip Already Closed").toString();
                }
                tripState = "close";
                return new JSONObject().put("ResultCode", "100").put("ReturnMessage", "Trip closed").put("tripid", "TRP" + tripCount).toString();
            }
        });
        // Handover OTPs of the vendor groups of an RTO/DTO drop (ProformaRequest,
        // GenerateProformaRequest) and of an undelivered close (VendorGroupOtpRequest).
        StubServer.Route proforma = request -> {
            synchronized (this) {
                JSONObject body = new JSONObject(request.body);
                JSONArray groups = body.optJSONArray("vendorGroups");
                JSONArray data = new JSONArray();
                for (int i = 0; groups != null && i < groups.length(); i++) {
                    String uuid = groups.getJSONObject(i).optString("uuID");
                    otps.put(uuid, OTP);
                    data.put(new JSONObject().put("code", 200).put("message", "OTP generated").put("uuid", uuid).put("OTP", OTP));
                }
                return new JSONObject().put("code", 200).put("message", "Proforma generated").put("data", data).toString();
            }
        };
        server.route("expose/generate/vendor/whhandoverCode/forRTO/transformation", proforma);
        server.route("expose/generate/vendor/whhandoverCode/forRTO/transformationV4", proforma);
        // Stockists (melvero) of the hub, their pending and out-for-pickup shipments, and the melvero trip.
        server.route("getstockist/elvavio/details", request -> {
            synchronized (this) {
                return new JSONObject().put("code", 200).put("data", new JSONArray(stockists)).toString();
            }
        });
        server.route("getMobilePendingShipments", request -> stockistShipments(request, stockistPending));
        server.route("getMobileOutForPickupShipments", request -> stockistShipments(request, stockistOutForPickup));
        server.route("SaveSupplierTripMelveroApp", request -> {
            synchronized (this) {
                String state = request.param("tripstate");
                if ("start".equalsIgnoreCase(state) && "start".equals(melveroTripState)) {
                    return new JSONObject().put("ResultCode", "103").put("ReturnMessage", "Trip Already Started For This User").put("tripid", "MTR1").toString();
                }
                melveroTripState = "start".equalsIgnoreCase(state) ? "start" : "close";
                return new JSONObject().put("ResultCode", "100").put("ReturnMessage", "Saved").put("tripid", "MTR1").toString();
            }
        });
        // Completed pickups sent by the sync (PickupSubmitRequest, BulkPodRequest): the pickup is done,
        // and its shipments are kept as sent. A return drop (RTO/DTO) is submitted the same way under its
        // vendor group: its returns, handed back or closed undelivered, leave the courier's shipment list.
        StubServer.Route submit = request -> {
            synchronized (this) {
                JSONObject body = new JSONObject(request.body);
                submissions.add(body);
                keep(body);
                Pickup p = pickups.get(body.optString("PickupId"));
                if (p != null) p.status = "picked";
                dropSubmitted(body.optString("PickupId"));
                return new JSONObject().put("code", 200).put("message", "Pickup submitted").toString();
            }
        };
        server.route("expose/common/api/pickup/submit", submit);
        server.route("expose/common/api/pickup/bulkpod", submit);
    }

    private Object stockistShipments(StubServer.Request request, Map<Integer, List<String>> lists) throws JSONException {
        synchronized (this) {
            String vendor = request.param("clientvendorid");
            List<String> shipments = vendor == null ? null : lists.get(Integer.valueOf(vendor));
            JSONArray data = new JSONArray();
            if (shipments != null) {
                for (Iterator<String> it = shipments.iterator(); it.hasNext(); ) data.put(it.next());
            }
            return new JSONObject().put("code", 100).put("data", data).toString();
        }
    }

    private static String answer(int code, String message) throws JSONException {
        return new JSONObject().put("ReturnCode", code).put("ResultCode", code).put("ReturnMessage", message).toString();
    }
}
