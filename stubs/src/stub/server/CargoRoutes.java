/* Stand-in server routes (see StubServer): cargo pickup and delivery. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The current cargo trip of the signed-in user: clients with their pickup and delivery shipments,
 * each shipment with its MPS pieces (pending or scanned). Scans move pieces from pending to
 * scanned, a pickup proof marks the pickup picked, a no-pickup reason marks it not picked, and a
 * synced delivery leaves the pending list as delivered or undelivered.
 */
public final class CargoRoutes implements StubServer.RouteSet {

    static final String BASE = "api/cargotripmanagement/external/mobile/";
    static final int TRIP_ID = 501;
    static final int TMS_TRIP_ID = 9001;

    static final class Shipment {
        final String awb;
        final String type;
        final int clientId;
        String status = "pending";
        String statusCode = "pending";
        String bookingMode;
        String pickupPincode = "110001";
        String destinationPincode = "400001";
        String routeMode = "Surface";
        int ftcFlag;
        String ftcAmount = "0";
        String ftcPaymentStatus = "";
        /** Value to collect at delivery ("" when there is none). */
        String vtc = "";
        String mallDelivery = "no";
        /** 1: its MPS are delivered by count (bulk), not scanned one by one. */
        int bulkDelivery;
        int floorRise;
        final List<String> pending = new ArrayList<>();
        final List<String> scanned = new ArrayList<>();
        /** The SKU boxes captured at pickup (saveskudetails), as getawbshippingdetails lists them. */
        final List<JSONObject> skus = new ArrayList<>();
        JSONObject ndr;
        JSONObject delivery;

        Shipment(String awb, String type, int clientId, String bookingMode, int mps) {
            this.awb = awb;
            this.type = type;
            this.clientId = clientId;
            this.bookingMode = bookingMode;
            for (int i = 1; i <= mps; i++) pending.add(awb + String.format("%03d", i));
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("awbno", awb);
            o.put("shipmenttype", type);
            o.put("bookingmode", bookingMode);
            o.put("pickuppincode", pickupPincode);
            o.put("destinationpincode", destinationPincode);
            o.put("consigneePincode", destinationPincode);
            o.put("status", status);
            o.put("statuscode", statusCode);
            o.put("mpscount", pending.size() + scanned.size());
            o.put("FTCflag", ftcFlag);
            o.put("FTCAmount", ftcAmount);
            o.put("ftcpaymentstatus", ftcPaymentStatus);
            o.put("ftcconsigneeemail", "consignee@example.com");
            o.put("ftcconsigneephone", "9800000001");
            o.put("isBulkDelivery", bulkDelivery);
            o.put("isBoxTypeMapping", false);
            o.put("vts", new JSONObject().put("collectionamount", vtc).put("malldelivery", mallDelivery));
            JSONArray mps = new JSONArray();
            for (String m : pending) mps.put(new JSONObject().put("mps", m).put("awbno", awb));
            o.put("pendingmps", mps);
            JSONArray docs = new JSONArray();
            docs.put(new JSONObject().put("code", "1").put("name", "Aadhaar Card"));
            o.put("DocList", docs);
            return o;
        }
    }

    static final class Client {
        final int clientId;
        final String batchId;
        final String name;
        final String address;
        final int businessAccountId;

        Client(int clientId, String batchId, String name, String address, int businessAccountId) {
            this.clientId = clientId;
            this.batchId = batchId;
            this.name = name;
            this.address = address;
            this.businessAccountId = businessAccountId;
        }
    }

    final List<Client> clients = new ArrayList<>();
    final Map<String, Shipment> shipments = new LinkedHashMap<>();
    /** AWBs that exist at the hub and can be added to the trip (getawballocationdetails). */
    final Map<String, JSONObject> allocatable = new LinkedHashMap<>();
    /** Every write the app made, as "endpoint: body", for tests. */
    final List<String> writes = new ArrayList<>();
    int nextBookingId;

    private static CargoRoutes instance;

    CargoRoutes() {
        instance = this;
        reset();
    }

    /** For tests: the writes the app made to an endpoint (their bodies, in order). */
    public static List<String> writes(String endpoint) {
        List<String> list = new ArrayList<>();
        synchronized (instance) {
            for (String w : instance.writes) {
                if (w.startsWith(endpoint + ": ")) list.add(w.substring(endpoint.length() + 2));
            }
        }
        return list;
    }

    /** For tests: the status of a shipment of the trip ("pending", "picked", "delivered" ...), or null. */
    public static String status(String awb) {
        synchronized (instance) {
            Shipment s = instance.shipments.get(awb);
            return s == null ? null : s.status;
        }
    }

    /** For tests: the MPS pieces of a shipment still to scan. */
    public static List<String> pendingMps(String awb) {
        synchronized (instance) {
            return new ArrayList<>(instance.shipments.get(awb).pending);
        }
    }

    /** Whether a shipment of the trip has its freight to collect (FTC) at delivery. */
    static boolean freightToCollect(String awb) {
        synchronized (instance) {
            Shipment s = instance.shipments.get(awb);
            return s != null && s.ftcFlag == 1;
        }
    }

    @Override
    public synchronized void reset() {
        clients.clear();
        shipments.clear();
        allocatable.clear();
        writes.clear();
        nextBookingId = 7001;
        clients.add(new Client(301, "4301", "Acme Traders", "12 Market Road, Delhi", 3011));
        clients.add(new Client(302, "4302", "Zenith Retail", "4 Park Street, Mumbai", 3021));
        add(new Shipment("CG1000001", "pickup", 301, "Prepaid", 2));
        Shipment delivery = add(new Shipment("CG2000001", "delivery", 302, "Prepaid", 2));
        delivery.pickupPincode = "400001";
        delivery.destinationPincode = "110001";
        Shipment vtc = add(new Shipment("CG2000003", "delivery", 302, "Prepaid", 1));
        vtc.vtc = "2500";
        Shipment ftc = add(new Shipment("CG2000002", "delivery", 302, "Freight To Collect", 1));
        ftc.ftcFlag = 1;
        ftc.ftcAmount = "1500";
        ftc.ftcPaymentStatus = "unpaid";
        add(new Shipment("CG2000004", "delivery", 302, "Prepaid", 4)).bulkDelivery = 1;
        try {
            allocatable.put("CG3000001", new JSONObject().put("awb", "CG3000001").put("mpscount", 3)
                    .put("clientname", "Acme Traders").put("bookingmode", "Prepaid").put("routemode", "Surface")
                    .put("originhub", "Delhi Hub").put("destinationhub", "Mumbai Hub"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reason(String title, int id, String code, boolean reschedule) throws JSONException {
        return new JSONObject().put("title", title).put("id", id).put("uniquecode", code).put("hasSubStatus", false)
                .put("ConfigSetting", new JSONObject().put("IsPermanentNDR", reschedule));
    }

    private static JSONObject subReason(String title, int id, String code) throws JSONException {
        return new JSONObject().put("title", title).put("id", id).put("uniquecode", code);
    }

    /** A reason that names its sub-reasons (substatusKey), each with a code of its own. */
    private static JSONObject reasonWithSubReasons(String title, int id, String code, JSONArray subReasons) throws JSONException {
        return reason(title, id, code, false).put("hasSubStatus", true).put("substatusKey", "substatus")
                .put("substatus", subReasons);
    }

    /**
     * The cargo reason lists of the app's reason config (ProcessCodeRequest, answered by LastMileRoutes): no
     * pickup (a reschedule date asked for the second, sub-reasons for the third), undelivered (XBU00592 is
     * not offered for a paid shipment; sub-reasons for the last), and the client's NDR/NPR of a pickup.
     */
    static void addReasons(JSONObject config) throws JSONException {
        config.put("Cargo_npr", new JSONArray().put(reason("Shipper not available", 601, "CNP01", false))
                .put(reason("Cargo not ready", 602, "CNP02", true))
                .put(reasonWithSubReasons("Shipper asked to come later", 603, "CNP03", new JSONArray()
                        .put(subReason("Packing not done", 631, "CNP031")).put(subReason("Staff on leave", 632, "CNP032")))));
        config.put("cargo_NDR", new JSONArray().put(reason("Consignee not available", 611, "CND01", false))
                .put(reason("Consignee refused delivery", 612, "CND02", false))
                .put(reason("Freight amount not ready", 613, "XBU00592", false))
                .put(reasonWithSubReasons("Consignee asked for another day", 614, "CND04", new JSONArray()
                        .put(subReason("Office closed today", 641, "CND041")).put(subReason("Out of station", 642, "CND042")))));
        config.put("Client_Cargo_NDR_NPR", new JSONArray().put(reason("Client asked to reschedule", 621, "CCN01", false))
                .put(reason("Client location closed", 622, "CCN02", false)));
    }

    Shipment add(Shipment s) {
        shipments.put(s.awb, s);
        return s;
    }

    Client client(int id) {
        for (Client c : clients) if (c.clientId == id) return c;
        return null;
    }

    static String ok(Object data) throws JSONException {
        JSONObject o = new JSONObject().put("code", 200).put("message", "Success");
        if (data != null) o.put("data", data);
        return o.toString();
    }

    static String fail(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", new JSONObject()).toString();
    }

    static JSONObject body(StubServer.Request r) {
        try {
            return r.body != null && r.body.trim().startsWith("{") ? new JSONObject(r.body) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    synchronized void log(String endpoint, StubServer.Request r) {
        writes.add(endpoint + ": " + r.body);
    }

    @Override
    public void register(StubServer server) {
        server.route(BASE + "gettripallocation", this::tripAllocation);
        server.route(BASE + "getawballocationdetails", this::awbAllocationDetails);
        server.route(BASE + "saveawballocation", this::saveAwbAllocation);
        server.route(BASE + "getclient", r -> clientList());
        server.route(BASE + "getpickuplocation", r -> pickupLocations());
        server.route(BASE + "bookingmode", r -> bookingModes());
        server.route("api/cargobooking/validatebookingserviceability", this::serviceability);
        server.route(BASE + "createmanualpickup", this::createManualPickup);
        server.route(BASE + "saveunioncharges", this::saveUnionCharges);
        server.route(BASE + "getawbshippingdetails", this::shippingDetails);
        server.route(BASE + "checkvalidirn", this::checkIrn);
        server.route(BASE + "checkvalidewb", this::checkEwb);
        server.route(BASE + "saveewbndetails", r -> {
            log("saveewbndetails", r);
            return ok(new JSONObject());
        });
        server.route(BASE + "getboxtype", r -> boxTypes());
        server.route(BASE + "getskuboxtypelist", r -> skuBoxes());
        server.route(BASE + "savempsdetails", this::saveMps);
        server.route(BASE + "saveskudetails", this::saveSku);
        server.route(BASE + "scanmps", this::scanMps);
        server.route(BASE + "getmpslisting", this::mpsListing);
        server.route(BASE + "firstmilepod", this::firstMilePod);
        server.route(BASE + "savendr", this::saveNdr);
        server.route(BASE + "saveclientndr", r -> {
            log("saveclientndr", r);
            return ok(new JSONObject());
        });
        server.route(BASE + "getidprooftypes", r -> idProofTypes());
        server.route(BASE + "syncofflinedelivery", this::syncOfflineDelivery);
        server.route(BASE + "getprinttypes", r -> printTypes());
        server.route(BASE + "getprintmpsetails", this::printMpsDetails);
    }

    /**
     * The trip's clients and their shipments, of the status asked ("status", from the filter) and of the
     * clients whose name holds "searchtext"; the filter lists each status of the trip with its count.
     * No client left: no "clientShipments" (the app says there is no data).
     */
    synchronized String tripAllocation(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String status = b.isNull("status") ? "" : b.optString("status").trim();
        String search = b.isNull("searchtext") ? "" : b.optString("searchtext").trim().toLowerCase();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Shipment s : shipments.values()) counts.merge(s.status, 1, Integer::sum);
        JSONArray parents = new JSONArray();
        for (Client c : clients) {
            if (!search.isEmpty() && !c.name.toLowerCase().contains(search)) continue;
            JSONArray list = new JSONArray();
            int pickups = 0, deliveries = 0;
            for (Shipment s : shipments.values()) {
                if (s.clientId != c.clientId) continue;
                if (!status.isEmpty() && !status.equalsIgnoreCase(s.status)) continue;
                list.put(s.toJson());
                if ("delivery".equals(s.type)) deliveries++; else pickups++;
            }
            if (list.length() == 0) continue;
            parents.put(new JSONObject().put("clientname", c.name).put("address", c.address).put("batchid", c.batchId)
                    .put("status", "").put("pickupCount", pickups).put("deliveryCount", deliveries)
                    .put("clientid", c.clientId).put("clientbusinessaccountid", c.businessAccountId)
                    .put("ismpsprintdisabled", 0).put("shipments", list));
        }
        JSONArray filters = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            filters.put(new JSONObject().put("status", e.getKey()).put("count", e.getValue()));
        }
        JSONObject data = new JSONObject().put("LastSyncTime", "2026-12-14 08:00:00").put("isallownewtrip", false)
                .put("tripstartdate", "2026-12-14").put("tripid", TRIP_ID).put("drsid", "DRS501").put("prsid", "PRS501")
                .put("tripstatus", "Started").put("srid", 11).put("vehiclenumber", "DL01AB1234").put("srname", "Ravi Kumar")
                .put("FTCcashLimit", 50000).put("tmstripid", TMS_TRIP_ID).put("filter", filters);
        if (parents.length() > 0) data.put("clientShipments", parents);
        // The app reads "data" as a string and parses it itself.
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data.toString()).toString();
    }

    synchronized String awbAllocationDetails(StubServer.Request r) throws JSONException {
        String awb = body(r).optString("ParentAWB");
        JSONObject o = allocatable.get(awb);
        if (o == null) return fail(400, "AWB " + awb + " not found");
        return ok(o);
    }

    synchronized String saveAwbAllocation(StubServer.Request r) throws JSONException {
        log("saveawballocation", r);
        String awb = body(r).optString("ParentAWB");
        JSONObject o = allocatable.remove(awb);
        if (o == null) return fail(400, "AWB " + awb + " not found");
        add(new Shipment(awb, "pickup", clients.get(0).clientId, o.optString("bookingmode"), o.optInt("mpscount")));
        return ok(new JSONObject());
    }

    String clientList() throws JSONException {
        JSONArray a = new JSONArray();
        for (Client c : clients) {
            a.put(new JSONObject().put("ClientMasterID", String.valueOf(c.clientId)).put("ClientShortName", c.name)
                    .put("ClientBusinessAccountId", c.businessAccountId));
        }
        return ok(a);
    }

    String pickupLocations() throws JSONException {
        JSONArray a = new JSONArray();
        a.put(new JSONObject().put("locationname", "Acme Warehouse").put("address", "12 Market Road, Delhi")
                .put("pickup_pincode", "110001").put("mobile", "9800000002").put("telephone", "01140000000")
                .put("email", "warehouse@acme.example").put("pickupgstno", "07AAACA0000A1Z5").put("code", "PL01"));
        return ok(a);
    }

    /** The booking modes: id, name. */
    static final String[][] BOOKING_MODES = {{"1", "Prepaid"}, {"2", "Freight To Collect"}};

    String bookingModes() throws JSONException {
        JSONArray a = new JSONArray();
        for (String[] m : BOOKING_MODES) a.put(new JSONObject().put("id", m[0]).put("mode", m[1]));
        return ok(a);
    }

    /** The cargo hubs and the pincodes each serves (by the pincode's first three digits). */
    static final String[][] CARGO_HUBS = {
            // prefix, city id, city, hub id, hub code, hub, state id, state
            {"110", "1", "Delhi", "1", "DEL", "Delhi Hub", "7", "Delhi"},
            {"400", "2", "Mumbai", "2", "BOM", "Mumbai Hub", "27", "Maharashtra"},
            {"411", "3", "Pune", "3", "PNQ", "Pune Hub", "27", "Maharashtra"}};

    /** The hub serving a pincode, as the serviceability answer gives it, or null. */
    static JSONObject pincodeData(String pincode) throws JSONException {
        if (!pincode.matches("\\d{6}")) return null;
        for (String[] h : CARGO_HUBS) {
            if (!pincode.startsWith(h[0])) continue;
            return new JSONObject().put("CityId", Integer.parseInt(h[1])).put("CityName", h[2]).put("HubID", Integer.parseInt(h[3]))
                    .put("HubCode", h[4]).put("HubName", h[5]).put("StateId", Integer.parseInt(h[6])).put("StateName", h[7]);
        }
        return null;
    }

    /** The name of the hub serving a pincode, or "". */
    static String hubName(String pincode) throws JSONException {
        JSONObject h = pincodeData(pincode);
        return h == null ? "" : h.optString("HubName");
    }

    String serviceability(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String source = b.optString("SourcePincode"), destination = b.optString("DestinationPincode");
        JSONObject src = pincodeData(source), dst = pincodeData(destination);
        if (src == null) return fail(400, "Pincode " + source + " not serviceable");
        if (dst == null) return fail(400, "Pincode " + destination + " not serviceable");
        return ok(new JSONObject().put("sourcepincodedata", src).put("destinationpincodedata", dst).put("clientcontractid", "CC301"));
    }

    synchronized String createManualPickup(StubServer.Request r) throws JSONException {
        log("createmanualpickup", r);
        JSONObject b = body(r);
        String awb = b.optString("awbnumber");
        if (awb.isEmpty()) return fail(400, "AWB number required");
        if (shipments.containsKey(awb)) return fail(409, "AWB " + awb + " already booked");
        int clientId = b.optInt("clientid", clients.get(0).clientId);
        if (client(clientId) == null) clientId = clients.get(0).clientId;
        // the app sends the booking mode's id: the shipment holds its name
        String mode = b.optString("bookingmode");
        for (String[] m : BOOKING_MODES) if (m[0].equals(mode)) mode = m[1];
        Shipment s = add(new Shipment(awb, "pickup", clientId, mode, b.optInt("numberofmps", 1)));
        s.pickupPincode = b.optString("pickuppincode", s.pickupPincode);
        s.destinationPincode = b.optString("destinationpincode", s.destinationPincode);
        s.routeMode = b.optString("routemode", s.routeMode);
        return ok(new JSONObject().put("bookingid", nextBookingId++).put("awbnumber", awb));
    }

    synchronized String saveUnionCharges(StubServer.Request r) throws JSONException {
        log("saveunioncharges", r);
        JSONObject b = body(r);
        Shipment s = shipments.get(b.optString("awbno"));
        if (s != null) s.floorRise = b.optInt("floorno");
        return ok(new JSONObject()).replace("\"Success\"", "\"Floor rise charges saved\"");
    }

    synchronized String shippingDetails(StubServer.Request r) throws JSONException {
        String awb = body(r).optString("parentawb");
        Shipment s = shipments.get(awb);
        if (s == null) return fail(400, "AWB " + awb + " not found");
        int total = s.pending.size() + s.scanned.size();
        JSONArray rows = new JSONArray().put(new JSONObject().put("ParentAWB", awb).put("TotalMPS", total)
                .put("MPSGoodQty", total).put("MPSDamageQty", 0).put("TotalInvoiceValue", "1").put("OptValueAddedServices", 0)
                .put("CollectionAmount", 0).put("AppointmentDate", "").put("IsMallDelivery", 0)
                .put("TotalPhysicalWeight", "10").put("EBNClientExempt", 0).put("isvasdisabled", 0));
        JSONArray lt = new JSONArray().put(new JSONObject().put("InvoiceNumber", "INV-" + awb).put("ISEBNExempted", "No")
                .put("ExemptedHSN", "").put("InvoiceValue", 20000).put("ewaybillnumber", "").put("validated", 0));
        JSONArray invoices = new JSONArray().put(new JSONObject().put("lt50k", lt).put("gt50k", new JSONArray())
                .put("IRNArray", new JSONArray()));
        JSONArray sku = new JSONArray(s.skus);
        JSONObject data = new JSONObject().put("data", rows).put("InvoiceDetails", invoices).put("ShipmentDetails", sku);
        return ok(data);
    }

    String checkIrn(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String irn = b.optString("irncode");
        if (irn.length() < 10) return fail(400, "Invalid IRN");
        return ok(new JSONObject().put("qrCodeData", new JSONObject().put("irn", irn).put("gstaction", b.optString("gstaction"))));
    }

    String checkEwb(StubServer.Request r) throws JSONException {
        log("checkvalidewb", r);
        String ewb = body(r).optString("ewbnnumber");
        if (!ewb.matches("\\d{12}")) return fail(400, "Invalid e-way bill number");
        return ok(new JSONObject());
    }

    String boxTypes() throws JSONException {
        JSONArray boxes = new JSONArray();
        boxes.put(new JSONObject().put("boxtype", "Select").put("product", ""));
        boxes.put(new JSONObject().put("boxtype", "Small Box").put("product", "Carton").put("clientid", 1)
                .put("clientbusinessaccountid", 10).put("clientname", "Small Box").put("status", 100)
                .put("dimension", new JSONObject().put("B", "30").put("H", "20").put("L", "40")));
        boxes.put(new JSONObject().put("boxtype", "Other").put("product", "Carton").put("clientid", 2)
                .put("clientbusinessaccountid", 0).put("clientname", "Other").put("status", 0)
                .put("dimension", new JSONObject().put("B", "0").put("H", "0").put("L", "0")));
        JSONArray products = new JSONArray().put(new JSONObject().put("ProductName", "Carton").put("boxtype", boxes));
        return ok(new JSONObject().put("product", products));
    }

    String skuBoxes() throws JSONException {
        JSONArray a = new JSONArray().put(new JSONObject().put("boxtype", "Small Box").put("hsn", "4819")
                .put("length", 40).put("width", 30).put("heigth", 20).put("weight", 2.5));
        return ok(new JSONObject().put("skuboxes", a));
    }

    /** Adds a captured SKU box to the shipment, or changes ("Edit") or drops (a "Cancel" action) one by its reference. */
    synchronized String saveSku(StubServer.Request r) throws JSONException {
        log("saveskudetails", r);
        JSONObject b = body(r);
        Shipment s = shipments.get(b.optString("awbnumber"));
        if (s == null) return fail(400, "AWB " + b.optString("awbnumber") + " not found");
        String ref = b.optString("uniquereferencenumber");
        if (ref.isEmpty()) ref = "URN" + (s.skus.size() + 1) + s.awb;
        JSONObject dimension = b.optJSONObject("boxdimension");
        if (dimension == null) dimension = new JSONObject();
        JSONObject row = new JSONObject().put("HSN", b.optString("hsn")).put("SKU", b.optString("sku"))
                .put("skuValue", b.optString("skuValue")).put("BoxType", b.optString("boxtype"))
                .put("OtherBoxType", b.optString("otherboxtype")).put("NoOfBoxes", b.optString("noofboxes"))
                .put("Length", dimension.optDouble("length", 0)).put("Width", dimension.optDouble("breadth", 0))
                .put("Height", dimension.optDouble("height", 0)).put("Weight", b.optDouble("phyweight", 0))
                .put("UniqueReferenceNumber", ref);
        for (int i = 0; i < s.skus.size(); i++) {
            if (!ref.equals(s.skus.get(i).optString("UniqueReferenceNumber"))) continue;
            s.skus.remove(i);
            break;
        }
        if (!b.optString("skuaction").toLowerCase().contains("cancel")) s.skus.add(row);
        return ok(new JSONObject().put("uniquereferencenumber", ref)).replace("\"Success\"", "\"SKU details saved\"");
    }

    synchronized String saveMps(StubServer.Request r) throws JSONException {
        log("savempsdetails", r);
        JSONObject b = body(r);
        String awb = b.optString("awbnumber");
        Shipment s = shipments.get(awb);
        if (s == null) return fail(400, "AWB " + awb + " not found");
        int total = b.optInt("totalmps", s.pending.size() + s.scanned.size());
        if (total <= 0) return fail(400, "Total MPS must be more than zero");
        s.pending.clear();
        s.scanned.clear();
        JSONArray a = new JSONArray();
        for (int i = 1; i <= total; i++) {
            String mps = awb + String.format("%03d", i);
            s.pending.add(mps);
            a.put(new JSONObject().put("awb", awb).put("mps", mps).put("originhubname", hubName(s.pickupPincode))
                    .put("destinationhubname", hubName(s.destinationPincode)));
        }
        return ok(a);
    }

    synchronized String scanMps(StubServer.Request r) throws JSONException {
        log("scanmps", r);
        JSONObject b = body(r);
        Shipment s = shipments.get(b.optString("parentawb"));
        String mps = b.optString("mps");
        if (s == null) return fail(400, "AWB " + b.optString("parentawb") + " not found");
        if (s.scanned.contains(mps)) return fail(400, "MPS " + mps + " already scanned");
        if (!s.pending.remove(mps)) return fail(400, "MPS " + mps + " does not belong to this AWB");
        s.scanned.add(mps);
        return ok(new JSONObject()).replace("\"Success\"", "\"MPS scanned successfully\"");
    }

    synchronized String mpsListing(StubServer.Request r) throws JSONException {
        Shipment s = shipments.get(body(r).optString("parentAWB"));
        if (s == null) return fail(400, "AWB not found");
        JSONArray scanned = new JSONArray(), pending = new JSONArray();
        for (String m : s.scanned) scanned.put(new JSONObject().put("shippingid", m));
        for (String m : s.pending) pending.put(new JSONObject().put("mps", m));
        return ok(new JSONObject().put("scannedMps", scanned).put("pendingMps", pending));
    }

    synchronized String firstMilePod(StubServer.Request r) throws JSONException {
        log("firstmilepod", r);
        String awb = body(r).optString("awb");
        Shipment s = shipments.get(awb);
        if (s == null) return fail(400, "AWB " + awb + " not found");
        if (!s.pending.isEmpty()) return fail(400, "Please Scan All MPS");
        s.status = "picked";
        s.statusCode = "picked";
        return ok(new JSONObject()).replace("\"Success\"", "\"Pickup completed\"");
    }

    synchronized String saveNdr(StubServer.Request r) throws JSONException {
        log("savendr", r);
        JSONObject b = body(r);
        Shipment s = shipments.get(b.optString("parentawb"));
        if (s == null) return fail(400, "AWB not found");
        s.status = "not picked";
        s.statusCode = "ndr";
        s.ndr = b;
        return ok(new JSONObject()).replace("\"Success\"", "\"Reason saved\"");
    }

    String idProofTypes() throws JSONException {
        JSONArray a = new JSONArray();
        a.put(new JSONObject().put("code", "1").put("name", "Aadhaar Card"));
        a.put(new JSONObject().put("code", "2").put("name", "Driving Licence"));
        return ok(a);
    }

    synchronized String syncOfflineDelivery(StubServer.Request r) throws JSONException {
        log("syncofflinedelivery", r);
        JSONArray awbs = body(r).optJSONArray("awbarray");
        if (awbs == null) return fail(400, "No AWB to sync");
        for (int i = 0; i < awbs.length(); i++) {
            JSONObject d = awbs.getJSONObject(i);
            Shipment s = shipments.get(d.optString("awb"));
            if (s == null) continue;
            boolean delivered = d.optBoolean("isdelivered");
            s.status = delivered ? "delivered" : "undelivered";
            s.statusCode = s.status;
            s.delivery = d;
        }
        return ok(new JSONObject());
    }

    String printTypes() throws JSONException {
        JSONArray a = new JSONArray();
        a.put(new JSONObject().put("title", "AWB wise").put("value", "1"));
        a.put(new JSONObject().put("title", "All MPS").put("value", "2"));
        return ok(a);
    }

    /** The print details of an AWB (SearchType 1) or of one MPS with the AWB that holds it (SearchType 2). */
    synchronized String printMpsDetails(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String value = b.optString("SearchValue");
        boolean byMps = b.optInt("SearchType") == 2;
        Shipment s = null;
        for (Shipment h : shipments.values()) {
            if (byMps ? h.pending.contains(value) || h.scanned.contains(value) : h.awb.equals(value)) s = h;
        }
        if (s == null) return fail(400, (byMps ? "MPS " : "AWB ") + value + " not found");
        JSONArray child = new JSONArray();
        int n = 1;
        List<String> all = new ArrayList<>(s.scanned);
        all.addAll(s.pending);
        for (String m : all) {
            if (!byMps || m.equals(value)) child.put(new JSONObject().put("childmpsno", m).put("cartonno", String.valueOf(n)));
            n++;
        }
        return ok(new JSONObject().put("parentawbno", s.awb).put("originhubname", hubName(s.pickupPincode))
                .put("destinationhunname", hubName(s.destinationPincode)).put("routemode", s.routeMode)
                .put("bookingmode", s.bookingMode).put("droppincode", Integer.parseInt(s.destinationPincode)).put("childmps", child));
    }
}
