/*
 * Stand-in server routes (see StubServer): the last-mile shipments of the
 * courier (download, re-assign, proof of delivery), the reverse-pickup SMS and flyer checks, the
 * masked customer call, and the payment services (COD QR, Razorpay virtual accounts; the payment SDK's
 * gateway is GatewayRoutes). Every payment answers unpaid until a test marks it paid (markPaid).
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LastMileRoutes implements StubServer.RouteSet {

    /** Shipments assigned to the courier and not yet delivered or returned, by AWB. */
    private final Map<String, JSONObject> pending = new LinkedHashMap<>();
    /** Proofs of delivery received, in order. */
    private final List<JSONObject> pods = new ArrayList<>();
    /** Payments that a test has marked as made: shipping ids or Razorpay ids. */
    private static final Set<String> PAID = new LinkedHashSet<>();
    /** Valid flyer barcodes of reverse pickups. */
    private final Set<String> flyers = new LinkedHashSet<>();
    private int virtualAccounts;
    /** The courier's last-mile trip of the day: "created", "start" or "deliveryuserclosed". */
    private String tripState;
    /** Trip start and close requests received (bodies), in order. */
    private final List<JSONObject> tripEvents = new ArrayList<>();
    /**
     * The masked-call (belnonor) numbers of the courier's hub, sent with the shipment list
     * ("belnonor_DID"): the number the courier dials, the one a customer calls back on, and the backup.
     */
    private final JSONObject didNumbers = new JSONObject();

    LastMileRoutes() {
        reset();
    }

    /** For tests: the payment of this shipment / transaction / virtual account is made. */
    public static void markPaid(String id) {
        synchronized (PAID) {
            PAID.add(id);
        }
    }

    static boolean isPaid(String id) {
        synchronized (PAID) {
            return id != null && PAID.contains(id);
        }
    }

    @Override
    public synchronized void reset() {
        pending.clear();
        pods.clear();
        flyers.clear();
        virtualAccounts = 0;
        tripState = "created";
        tripEvents.clear();
        synchronized (PAID) {
            PAID.clear();
        }
        pending.put("12345678901", shipment("12345678901", "Delivery", "Asha Rao", "12 Park Street, Pune", true, 540.0));
        // a prepaid delivery whose customer is called through a masked (virtual) number and PIN, or
        // through the hub's masked-call number with the shipment's PIN
        JSONObject masked = shipment("12345678902", "Delivery", "Ravi Kumar", "4 Lake Road, Pune", false, 0);
        try {
            masked.put("VirtualNumber", "02241234567").put("VirtualNumberDigits", "4321").put("PIN", "7302");
            didNumbers.put("main", "02241234567").put("reverse_call", "02240002222").put("backup", "02240003333");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        pending.put("12345678902", masked);
        pending.put("12345678903", shipment("12345678903", "RVP", "Meena Shah", "9 Hill View, Pune", false, 0));
        // two reverse pickups at one customer: each names both AWBs
        for (String awb : new String[]{"12345678905", "12345678906"}) {
            JSONObject rvp = shipment(awb, "RVP", "Kiran Joshi", "22 River Side, Pune", false, 0);
            try {
                rvp.put("sibilingAWBs", new JSONArray().put("12345678905").put("12345678906"));
                if (awb.equals("12345678905")) { // the first is checked at the door (QC): two checks, the first one required
                    rvp.put("qcConfigurables", new JSONObject().put("QCCheckList", new JSONArray()
                            .put(qcCheck("Product unused", 11, true)).put(qcCheck("Brand tag intact", 12, false))));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            pending.put(awb, rvp);
        }
        flyers.add("RVPM00000001"); // flyers of the reverse series: prefix RVPM, 12 characters
    }

    private static JSONObject shipment(String awb, String type, String name, String address, boolean cod, double amount) {
        try {
            JSONObject s = new JSONObject();
            s.put("ShippingID", awb);
            s.put("DrsId", "DRS" + awb.substring(awb.length() - 3));
            s.put("ShipmentType", type);
            s.put("ShipmentTypeDisplayName", "RVP".equals(type) ? "Reverse Pickup" : "Delivery");
            s.put("ClientId", "101");
            s.put("ClientName", "Demo Client");
            s.put("CustomerName", name);
            s.put("CustomerAddress", address);
            s.put("MobileNumber", "9876543210");
            s.put("IsCOD", cod);
            s.put("Amount", amount);
            s.put("PinCode", "411001");
            s.put("HubId", 1);
            s.put("BelbeViaId", "1");
            s.put("CourierCompanyID", "1");
            s.put("PreviousStatus", 0);
            s.put("EstimatedEDD", "");
            s.put("IsVirtualNumber", false);
            s.put("MultipartGroupId", "null");
            s.put("DropLatitude", 0);
            s.put("DropLongitude", 0);
            s.put("DropRadius", "");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One check of a reverse pickup's QC list (qcConfigurables.QCCheckList), passed when answered as ValueToCheck. */
    private static JSONObject qcCheck(String label, int masterId, boolean mandatory) throws Exception {
        return new JSONObject().put("Label", label).put("IsMandatory", mandatory).put("ValueToCheck", true)
                .put("NewCheckListMasterId", masterId).put("OldCheckListMasterId", masterId).put("OldReverseProductDetailsId", 501);
    }

    private static String answer(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static JSONObject reason(String title, int id, String code, boolean photo) throws Exception {
        return new JSONObject().put("title", title).put("id", id).put("uniquecode", code).put("hasSubStatus", false)
                .put("isTakePhoto", photo).put("ConfigSetting", new JSONObject().put("IsAskNDROTP", false));
    }

    private static JSONObject photoSubReason(String title, int id, String code, int photos) throws Exception {
        return new JSONObject().put("title", title).put("id", id).put("uniquecode", code).put("isTakePhoto", true)
                .put("ConfigSetting", new JSONObject().put("ImageCount", photos));
    }

    /**
     * The app's reason config: the first-mile lists, the hub's temporary NDR calls, cargo and
     * the last-mile ones (delivery, reverse pickup).
     */
    private static JSONObject reasonConfig() throws Exception {
        JSONObject config = FirstMileRoutes.reasonConfig();
        HubRoutes.addReasons(config);
        CargoRoutes.addReasons(config);
        config.put("eComm_NDR_COD", new JSONArray().put(reason("Customer not available", 101, "XBU00101", false))
                .put(reason("Cash not ready", 102, "XBU00102", false)));
        config.put("eCmm_NDR_PrePaid", new JSONArray().put(reason("Customer not available", 101, "XBU00101", false))
                .put(reason("Address not found", 103, "XBU00103", false)));
        config.put("Delivered", new JSONArray().put(reason("Delivered to customer", 110, "XBU00110", false)));
        config.put("rp_ndr_status_code", new JSONArray().put(reason("Customer not available", 201, "XBU00201", false))
                .put(reason("Product not ready", 202, "XBU00202", false)));
        config.put("rp_done_status_code", new JSONArray().put(reason("Pick up done", 250, "XBU00250", false)));
        // a reason that takes photos names its sub-reasons (substatusKey), each with its photo count (ImageCount)
        JSONObject damaged = reason("Product damaged", 301, "XBU00301", true).put("hasSubStatus", true).put("substatusKey", "damage_type");
        damaged.put("damage_type", new JSONArray().put(photoSubReason("Item broken", 311, "XBU00311", 2))
                .put(photoSubReason("Packaging torn", 312, "XBU00312", 1)));
        config.put("reverse_qc_status_code", new JSONArray().put(damaged)
                .put(reason("Wrong product", 302, "XBU00302", false)));
        // the codes a reverse pickup's QC result is saved with (by their titles)
        config.put("rvp_qc_status_code", new JSONArray().put(reason("QC PASS", 502, "XBU00502", false))
                .put(reason("QC FAIL", 503, "XBU00503", false)));
        return config;
    }

    @Override
    public void register(StubServer server) {
        // The reason config (ProcessCodeRequest on the business-config host .../api/): the longer path
        // answers before FirstMileRoutes' "userprocessmapping/get/processcode", with its lists included.
        server.route("api/userprocessmapping/get/processcode", req -> reasonConfig().toString());
        // Last-mile shipments of the courier, one page (ShipmentDownloadTask).
        server.route("expose/GetUserShipment/listv3", req -> {
            synchronized (this) {
                JSONObject o = new JSONObject();
                o.put("code", 200);
                o.put("CurrentServerDateTime", "2024-01-01 10:00:00");
                o.put("IsGeoFencingEnabled", false);
                o.put("isTripAllowedForSR", true);
                o.put("belnonor_DID", didNumbers);
                o.put("tripDetails", new JSONObject().put("tripid", "LMT1001").put("tripstate", tripState)
                        .put("openkm", "1200").put("vehicleno", "MH12AB1234").put("vehicletype", "bike")
                        .put("vehiclevendorid", "").put("isvehiclereplaced", false).put("isVehicleUpdated", false));
                int page = req.param("pageNo") == null ? 1 : Integer.parseInt(req.param("pageNo"));
                JSONArray shipments = new JSONArray(pending.values());
                for (JSONObject drop : FirstMileRoutes.rtoDrops()) shipments.put(drop);
                o.put("shipments", page == 1 ? shipments : new JSONArray());
                return o.toString();
            }
        });
        // Starting and closing the last-mile trip (TripRequest: .../expose/trip/modifyStart, .../modifyClose).
        server.route("expose/trip/modifyStart", req -> {
            synchronized (this) {
                JSONObject body = new JSONObject(req.body == null || req.body.isEmpty() ? "{}" : req.body);
                tripEvents.add(body);
                if ("start".equals(tripState)) {
                    return new JSONObject().put("code", "202").put("ReturnMessage", "Trip Already Started For This User")
                            .put("message", "Trip already started").put("TripID", "LMT1001").toString();
                }
                tripState = "start";
                server.data.setTripClosedByDeliveryUser(body.optString("sruserid"), false);
                return new JSONObject().put("code", "200").put("message", "Trip started").put("tripid", "LMT1001").toString();
            }
        });
        // A trip the delivery user closed waits for the hub to close it with its km (HubTripRoutes' trip details).
        server.route("expose/trip/modifyClose", req -> {
            synchronized (this) {
                JSONObject body = new JSONObject(req.body == null || req.body.isEmpty() ? "{}" : req.body);
                tripEvents.add(body);
                if (!"start".equals(tripState)) {
                    return new JSONObject().put("code", "202").put("ReturnMessage", "Trip Already Closed")
                            .put("message", "Trip already closed").toString();
                }
                tripState = "deliveryuserclosed";
                server.data.setTripClosedByDeliveryUser(body.optString("sruserid"), true);
                return new JSONObject().put("code", "200").put("message", "Trip closed").put("tripid", "LMT1001").toString();
            }
        });
        // Taking over (re-assigning) a shipment (AllocateConfirmRequest).
        server.route("expose/shipment/allocateconfirm", req -> {
            synchronized (this) {
                String awb = req.param("ShippingID");
                if (awb == null || awb.isEmpty()) {
                    return answer(400, "Shipping id is required");
                }
                if (!pending.containsKey(awb)) {
                    pending.put(awb, shipment(awb, "Delivery", "Reassigned Customer", "1 Main Road, Pune", false, 0));
                }
                return answer(200, "data reassigned");
            }
        });
        // Proof of delivery / pickup result: the shipment leaves the pending list.
        server.route("expose/common/api/srrunsheet/pod", req -> {
            synchronized (this) {
                JSONObject pod = req.body != null && req.body.trim().startsWith("{") ? new JSONObject(req.body) : new JSONObject();
                String awb = pod.optString("ShippingId", pod.optString("ShippingID"));
                if (awb.isEmpty()) {
                    return answer(400, "Shipping id is required");
                }
                pods.add(pod);
                pending.remove(awb);
                FirstMileRoutes.dropDelivered(awb);
                return answer(200, "POD saved");
            }
        });
        // Reverse pickup SMS (on the way, pickup, resend).
        server.route("expose/smsapi/app/send/sms", req -> answer(200, "SMS sent"));
        // Flyer barcode of a reverse pickup.
        server.route("expose/flyerbarcode/checkupdate/status", req -> {
            synchronized (this) {
                String body = req.body == null ? "" : req.body;
                for (String flyer : flyers) {
                    if (body.contains(flyer)) {
                        return answer(200, "Valid flyer");
                    }
                }
                return answer(400, "Invalid flyer barcode");
            }
        });
        // Masked call to the customer for the NPR code.
        server.route("expose/belnonor/customercall/npr", req -> answer(200, "Call placed"));
        // COD QR code of a shipment.
        server.route("expose/shipment/getQRCode", req -> {
            String awb = req.param("ShippingId");
            JSONObject o = new JSONObject().put("code", 200).put("message", "QR generated");
            o.put("data", new JSONObject().put("path", "upi://pay?pa=demo@bank&tr=" + awb));
            return o.toString();
        });
        // Has the shipment's e-payment been received?
        server.route("expose/shipment/etransactiondetails", req -> {
            String awb = req.param("ShippingId");
            boolean paid = isPaid(awb);
            JSONObject o = new JSONObject().put("code", 200).put("message", paid ? "Payment received" : "Payment not received");
            o.put("data", new JSONObject().put("IsPaymentDone", paid));
            return o.toString();
        });
        // Razorpay virtual accounts: create one (a QR for the amount) and read it back.
        server.route("v1/virtual_accounts", req -> {
            String id;
            synchronized (this) {
                id = "va_" + (++virtualAccounts);
            }
            int expected = new JSONObject(req.body).optInt("amount_expected");
            // The account is read back at .../virtual_accounts/{id}: paid once a test marks it.
            server.route("v1/virtual_accounts/" + id, read -> new JSONObject().put("id", id)
                    .put("amount_expected", expected).put("amount_paid", isPaid(id) ? expected : 0).toString());
            // its QR picture (a plain placeholder, a colour of its own) is served at the address given
            server.route("qr/" + id, qr -> StaffRoutes.placeholderImage(qr.path));
            JSONObject receiver = new JSONObject().put("short_url", "https://api.razorpay.com/qr/" + id);
            return new JSONObject().put("id", id).put("receivers", new JSONArray().put(receiver)).toString();
        });
    }
}
