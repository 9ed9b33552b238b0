/*
 * Stand-in server routes (see StubServer): cargo trips (SRs, trips, their
 * first and last mile AWBs and MPS, start, close, shortage, DEPS, POD and FTC cash), the hub's cargo
 * scan tally (batches with AWB, invoice, MPS and POD scans), the handover of shipments at the
 * consignor and to the consignee, and the FTC payment services. Every payment answers unpaid until
 * a test marks it paid (markPaid).
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CargoHubRoutes implements StubServer.RouteSet {

    static final String BASE = "api/cargotripmanagement/external/mobile/";
    static final String TALLY = "scantally/";

    /** Payments that a test has marked as made, by AWB. */
    private static final Set<String> PAID = new LinkedHashSet<>();
    private static CargoHubRoutes instance;

    // ------------------------------------------------------------ cargo trips

    static final class Awb {
        final String awb;
        final String client;
        /** "FM" (picked up from the client, brought to the hub) or "LM" (to deliver). */
        final String mile;
        final List<String> mps = new ArrayList<>();
        boolean docStart, docClose, awbShort, delivered;
        int totalInvoices = 2;
        int physicalInvoices;
        String podQuality = "null";
        String badPodReason = "";
        final List<String> podImages = new ArrayList<>();
        /** FTC (freight to collect) amount, or null. */
        Integer ftcAmount;
        String signedCashMemo = "null";
        final Set<String> mpsStart = new LinkedHashSet<>();
        final Set<String> mpsClose = new LinkedHashSet<>();
        final Set<String> mpsShort = new LinkedHashSet<>();

        Awb(String awb, String client, String mile, int pieces) {
            this.awb = awb;
            this.client = client;
            this.mile = mile;
            for (int i = 1; i <= pieces; i++) mps.add(awb + String.format(Locale.US, "%03d", i));
        }
    }

    static final class Deps {
        final String awb;
        final String mps;
        final String type;
        final String loaded;
        final String tripStatus;
        final String mile;

        Deps(String awb, String mps, String type, String loaded, String tripStatus, String mile) {
            this.awb = awb;
            this.mps = mps;
            this.type = type;
            this.loaded = loaded;
            this.tripStatus = tripStatus;
            this.mile = mile;
        }
    }

    static final class Trip {
        final int id;
        final String cargoTripId;
        final String srUserId;
        final int hubId;
        final String vehicle;
        final String date;
        /** "created", "started" or "closed". */
        String status;
        int isAdhoc;
        int completed;
        /** 1: the trip's MPS are put on pallets as they are scanned at close (the close screen's pallet row). */
        int palletScan;
        String closeKm = "";
        String closeKmImage = "";
        Integer startOdo;
        String cashForHub;
        final List<Awb> awbs = new ArrayList<>();
        final List<Deps> deps = new ArrayList<>();
        final List<String> pallets = new ArrayList<>();

        Trip(int id, String cargoTripId, String srUserId, int hubId, String vehicle, String date, String status) {
            this.id = id;
            this.cargoTripId = cargoTripId;
            this.srUserId = srUserId;
            this.hubId = hubId;
            this.vehicle = vehicle;
            this.date = date;
            this.status = status;
        }

        Awb awb(String no) {
            for (Awb a : awbs) if (a.awb.equalsIgnoreCase(no == null ? "" : no.trim())) return a;
            return null;
        }

        Awb awbOfMps(String mps) {
            for (Awb a : awbs) for (String m : a.mps) if (m.equalsIgnoreCase(mps == null ? "" : mps.trim())) return a;
            return null;
        }

        List<Awb> mile(String mile) {
            List<Awb> list = new ArrayList<>();
            for (Awb a : awbs) if (a.mile.equalsIgnoreCase(mile)) list.add(a);
            return list;
        }
    }

    /** The SRs and BAs of each hub: user id, name, type. */
    final Map<Integer, List<String[]>> srs = new LinkedHashMap<>();
    final Map<Integer, Trip> trips = new LinkedHashMap<>();

    // ------------------------------------------------------------ scan tally

    static final class TallyAwb {
        final String awb;
        final List<String> mps = new ArrayList<>();
        final List<String> invoices = new ArrayList<>();
        final List<String[]> expiredEwbs = new ArrayList<>();
        final List<String[]> liveEwbs = new ArrayList<>();

        TallyAwb(String awb, int pieces, String... invoices) {
            this.awb = awb;
            for (int i = 1; i <= pieces; i++) mps.add(awb + String.format(Locale.US, "%03d", i));
            for (String invoice : invoices) this.invoices.add(invoice);
        }
    }

    static final class Batch {
        final String id;
        final int hubId;
        final Date created;
        boolean closed;
        Date closedAt;
        final Set<String> awbs = new LinkedHashSet<>();
        final Map<String, Integer> invoiceCounts = new LinkedHashMap<>();
        final Set<String> mps = new LinkedHashSet<>();
        final Set<String> damaged = new LinkedHashSet<>();
        final Set<String> pods = new LinkedHashSet<>();

        Batch(String id, int hubId, Date created) {
            this.id = id;
            this.hubId = hubId;
            this.created = created;
        }
    }

    /** AWBs expected at the hub for the scan tally, PODs and POD bags. */
    final Map<String, TallyAwb> tallyAwbs = new LinkedHashMap<>();
    final Set<String> podAwbs = new LinkedHashSet<>();
    final Map<String, List<String>> podBags = new LinkedHashMap<>();
    final Map<String, Batch> batches = new LinkedHashMap<>();
    int nextBatch;

    // ------------------------------------------------------------ handover

    static final class Handover {
        final String awb;
        final String client;
        final String bookingMode;
        final int amount;
        final List<String> pending = new ArrayList<>();
        final List<String> scanned = new ArrayList<>();
        String transactionId = "";
        boolean cashCollected;
        JSONObject proof;

        Handover(String awb, String client, String bookingMode, int amount, int pieces) {
            this.awb = awb;
            this.client = client;
            this.bookingMode = bookingMode;
            this.amount = amount;
            for (int i = 1; i <= pieces; i++) pending.add(awb + String.format(Locale.US, "%03d", i));
        }
    }

    /** Shipments to hand over, by allocation type ("FM" consignor drop, "LM" consignee pickup) and AWB. */
    final Map<String, Handover> handovers = new LinkedHashMap<>();
    int nextTransaction;

    /** Every write the app made, as "endpoint: body", for tests. */
    final List<String> writes = new ArrayList<>();

    CargoHubRoutes() {
        instance = this;
        reset();
    }

    // ------------------------------------------------------------ for tests

    /** For tests: the payment of this AWB is made. */
    public static void markPaid(String awb) {
        synchronized (PAID) {
            PAID.add(awb);
        }
    }

    static boolean isPaid(String awb) {
        synchronized (PAID) {
            return awb != null && PAID.contains(awb);
        }
    }

    /** For tests: the status of a cargo trip ("created", "started", "closed"). */
    public static String tripStatus(int tripId) {
        synchronized (instance) {
            Trip trip = instance.trips.get(tripId);
            return trip == null ? null : trip.status;
        }
    }

    /** For tests: the closing odometer reading of a trip was saved earlier (as the close reading screen does). */
    public static void closeReadingSaved(int tripId, String km) {
        synchronized (instance) {
            instance.trips.get(tripId).closeKm = km;
        }
    }

    /** For tests: the writes the app made to an endpoint (its bodies, in order). */
    public static List<String> writes(String endpoint) {
        List<String> list = new ArrayList<>();
        synchronized (instance) {
            for (String w : instance.writes) {
                if (w.startsWith(endpoint + ": ")) list.add(w.substring(endpoint.length() + 2));
            }
        }
        return list;
    }

    /** For tests: whether a scan tally batch is closed. */
    public static Boolean batchClosed(String batchId) {
        synchronized (instance) {
            Batch b = instance.batches.get(batchId);
            return b == null ? null : b.closed;
        }
    }

    // ------------------------------------------------------------ data set

    @Override
    public synchronized void reset() {
        synchronized (PAID) {
            PAID.clear();
        }
        writes.clear();
        srs.clear();
        trips.clear();
        tallyAwbs.clear();
        podAwbs.clear();
        podBags.clear();
        batches.clear();
        handovers.clear();
        nextBatch = 1;
        nextTransaction = 1;

        srs.put(102, list(new String[] {"3001", "Deepak Rao", "SR"}, new String[] {"3005", "Kiran Jadhav", "BA"}));
        srs.put(101, list(new String[][] {{"1001", "Ravi Kumar", "SR"}}));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        // a trip to start: two first mile AWBs to bring in, two last mile AWBs to deliver (one FTC)
        Trip start = new Trip(601, "CT601", "3001", 102, "MH12AB1234", today, "created");
        start.awbs.add(new Awb("FM1001", "Acme Traders", "FM", 2));
        start.awbs.add(new Awb("FM1002", "Zenith Exports", "FM", 1));
        start.awbs.add(new Awb("LM2001", "Acme Traders", "LM", 2));
        Awb ftcStart = new Awb("LM2002", "Bharat Retail", "LM", 1);
        ftcStart.ftcAmount = 1500;
        start.awbs.add(ftcStart);
        trips.put(start.id, start);

        // a started trip back at the hub, to close: its first mile pickups and its last mile run done
        Trip close = new Trip(602, "CT602", "3001", 102, "MH12CD5678", today, "started");
        close.completed = 1;
        close.palletScan = 1;
        close.startOdo = 12000;
        Awb picked = new Awb("FM1101", "Acme Traders", "FM", 2);
        picked.docStart = true;
        close.awbs.add(picked);
        Awb deliveredAwb = new Awb("LM2101", "Zenith Exports", "LM", 1);
        deliveredAwb.delivered = true;
        deliveredAwb.docStart = true;
        close.awbs.add(deliveredAwb);
        Awb undelivered = new Awb("LM2102", "Bharat Retail", "LM", 2);
        undelivered.docStart = true;
        close.awbs.add(undelivered);
        Awb ftcClose = new Awb("LM2103", "Acme Traders", "LM", 1);
        ftcClose.ftcAmount = 800;
        ftcClose.delivered = true;
        ftcClose.docStart = true;
        close.awbs.add(ftcClose);
        for (Awb a : close.awbs) a.mpsStart.addAll(a.mps);
        trips.put(close.id, close);

        // the scan tally of hub 101
        TallyAwb t1 = new TallyAwb("ST3001", 2, "INV1", "INV2");
        t1.liveEwbs.add(new String[] {"1", "EWB7001", "ST3001", "2099-12-31 23:00:00", "2024-01-01"});
        tallyAwbs.put(t1.awb, t1);
        TallyAwb t2 = new TallyAwb("ST3002", 1);
        t2.expiredEwbs.add(new String[] {"2", "EWB7002", "ST3002", "2020-01-01 10:00:00", "2019-12-30"});
        tallyAwbs.put(t2.awb, t2);
        podAwbs.add("PD4001");
        podAwbs.add("PD4002");
        podAwbs.add("PD4003");
        podBags.put("BAG9001", list("PD4002", "PD4003"));
        // a batch of hub 101 created a week ago and closed the day after
        Batch past = new Batch("B0", 101, new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L));
        past.closed = true;
        past.closedAt = new Date(System.currentTimeMillis() - 6 * 24 * 3600 * 1000L);
        batches.put(past.id, past);

        // handover: two consignor drops (FM) and two consignee pickups (LM), one of them FTC
        handovers.put("FM|HD5001", new Handover("HD5001", "Acme Traders", "Prepaid", 0, 2));
        handovers.put("FM|HD5002", new Handover("HD5002", "Orion Textiles", "Prepaid", 0, 1));
        handovers.put("LM|HD6001", new Handover("HD6001", "Zenith Exports", "FTC", 1200, 2));
        handovers.put("LM|HD6002", new Handover("HD6002", "Bharat Retail", "Prepaid", 0, 1));
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        for (T t : items) list.add(t);
        return list;
    }

    // ------------------------------------------------------------ helpers

    static String answer(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", new JSONObject()).toString();
    }

    static String ok(String message, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("code", 200).put("message", message);
        o.put("data", data == null ? new JSONObject() : data);
        return o.toString();
    }

    static JSONObject body(StubServer.Request r) {
        try {
            return r.body != null && r.body.trim().startsWith("{") ? new JSONObject(r.body) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A list field of a body: a JSON array, or (as the app's Gson arrays arrive) a text holding one. */
    static JSONArray array(JSONObject b, String name) {
        JSONArray a = b.optJSONArray(name);
        if (a != null) return a;
        try {
            String text = b.optString(name).trim();
            return text.startsWith("[") ? new JSONArray(text) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    synchronized void log(String endpoint, StubServer.Request r) {
        writes.add(endpoint + ": " + r.body);
    }

    synchronized Trip trip(JSONObject b) {
        return trips.get(b.optInt("tripid", -1));
    }

    private static String dateTime(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /** Whether the day lies in the range from..to (an empty end is open). */
    private static boolean within(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static String elapsed(Date since) {
        long s = Math.max(0, (System.currentTimeMillis() - since.getTime()) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    // ------------------------------------------------------------ routes

    @Override
    public void register(StubServer server) {
        // cargo trips: start
        server.route(BASE + "getsrmob", this::srList);
        server.route(BASE + "getsrtrip", this::tripList);
        server.route(BASE + "getawbbytrip", this::awbByTrip);
        server.route(BASE + "docinscanclient", this::docScan);
        server.route(BASE + "starttrip", this::startTrip);
        server.route(BASE + "getmpsbytrip", this::mpsByTrip);
        server.route(BASE + "getftcforstarttrip", this::ftcForStart);
        server.route(BASE + "awbdocumentshort", this::awbShort);
        server.route(BASE + "startclosempsscan", this::mpsScan);
        server.route(BASE + "shortmpslist", this::shortMpsList);
        server.route(BASE + "markmpsshort", this::markMpsShort);
        server.route(BASE + "markallmpsshort", this::markAllMpsShort);
        // DEPS
        server.route(BASE + "depslist", this::depsList);
        server.route(BASE + "deps", this::saveDeps);
        server.route(BASE + "deletedeps", this::deleteDeps);
        server.route(BASE + "depsmpsscan", this::depsMpsScan);
        // cargo trips: close
        server.route(BASE + "closetripscanneddoclist", this::closeDocList);
        server.route(BASE + "palletscan", this::palletScan);
        server.route(BASE + "closetripscannedmpslist", this::closeMpsList);
        server.route(BASE + "saveinvoicecount", this::saveInvoiceCount);
        server.route(BASE + "saveclosetripreading", this::closeReading);
        server.route(BASE + "getftclistforclosetrip", this::ftcForClose);
        server.route(BASE + "badpodreason", r -> badPodReasons());
        server.route(BASE + "savepod", this::savePod);
        server.route(BASE + "savecashamtforhub", this::saveCash);
        server.route(BASE + "uploadsignedcashmemo", this::signedCashMemo);
        server.route(BASE + "pelrenex", this::closeTrip);
        // FTC payments of a cargo pickup/delivery and of a handover
        server.route(BASE + "ftccashcollected", this::ftcCashCollected);
        server.route(BASE + "ftcepayment", this::ftcEpayment);
        server.route(BASE + "sendpaymentlink", this::sendPaymentLink);
        server.route(BASE + "checkpaymentstatus", this::ftcPaymentStatus);
        // handover
        server.route(BASE + "gethandoverawbdetails", this::handoverDetails);
        server.route(BASE + "scanhandovermps", this::handoverScan);
        server.route(BASE + "saveproofofhandover", this::handoverProof);
        server.route(BASE + "handovercashcollected", this::handoverCash);
        server.route(BASE + "checkhandoverpaymentstatus", this::handoverPaymentStatus);
        // scan tally
        server.route(TALLY + "checkPreviousBatch", this::previousBatch);
        server.route(TALLY + "createbatch", this::createBatch);
        server.route(TALLY + "searchbatch", this::searchBatch);
        server.route(TALLY + "GetScanAWBDetails", this::tallyAwbScan);
        server.route(TALLY + "scaninvoice", this::tallyInvoiceScan);
        server.route(TALLY + "getElapsedTime", this::elapsedTime);
        server.route(TALLY + "getAutoCloseTime", r -> ok("Success", new JSONObject().put("autoCloseTime", "23:00:00")));
        server.route(TALLY + "getBatchStatus", this::batchStatus);
        server.route(TALLY + "scanMPS", this::tallyMpsScan);
        server.route(TALLY + "updatempsstatus", this::tallyMpsDamage);
        server.route(TALLY + "scanawbpod", this::tallyPodScan);
        server.route(TALLY + "podinscanbag", this::tallyPodBag);
        server.route(TALLY + "batchsummary", this::batchSummary);
        server.route(TALLY + "notScannedMpsCount", this::notScannedMps);
        server.route(TALLY + "batchpendingcount", this::batchPendingCount);
        server.route(TALLY + "closebatch", this::closeBatch);
    }

    // ------------------------------------------------------------ cargo trips: start

    synchronized String srList(StubServer.Request r) throws JSONException {
        JSONArray hubs = body(r).optJSONArray("hubid");
        JSONArray data = new JSONArray();
        for (int i = 0; hubs != null && i < hubs.length(); i++) {
            List<String[]> list = srs.get(hubs.optInt(i));
            if (list == null) continue;
            for (String[] sr : list) {
                boolean open = false, toClose = false;
                for (Trip t : trips.values()) {
                    if (!t.srUserId.equals(sr[0])) continue;
                    open |= t.status.equals("created");
                    toClose |= t.status.equals("started");
                }
                // an SR with nothing to start (or to close) is greyed out on that screen
                data.put(new JSONObject().put("userid", sr[0]).put("srname", sr[1]).put("emptype", sr[2])
                        .put("email", sr[1].toLowerCase(Locale.US).replace(' ', '.') + "@courier.example")
                        .put("startdisable", open ? 0 : 1).put("closetripdisable", toClose ? 0 : 1));
            }
        }
        if (data.length() == 0) return answer(201, "No SR found for the hub");
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data).toString();
    }

    synchronized String tripList(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String wanted = "close".equalsIgnoreCase(b.optString("tripstatus")) ? "started" : "created";
        String date = b.optString("createddate").replace('/', '-');
        JSONArray data = new JSONArray();
        for (Trip t : trips.values()) {
            if (t.hubId != b.optInt("hubid") || !t.srUserId.equals(b.optString("userid")) || !t.status.equals(wanted)) continue;
            if (!date.isEmpty() && !t.date.equals(date)) continue;
            int pickups = t.mile("FM").size(), deliveries = t.mile("LM").size();
            data.put(new JSONObject().put("id", String.valueOf(t.id)).put("cargotripid", t.cargoTripId)
                    .put("tripstatus", t.status).put("vehiclenumber", t.vehicle).put("deliverycount", deliveries)
                    .put("pickupcount", pickups).put("palletscan", String.valueOf(t.palletScan)).put("scantype", "MPS")
                    .put("closekm", t.closeKm).put("closekmimage", t.closeKmImage)
                    .put("istripcompleted", t.completed).put("isadhoc", t.isAdhoc));
        }
        if (data.length() == 0) return answer(201, "No trips found");
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data).toString();
    }

    synchronized String awbByTrip(StubServer.Request r) throws JSONException {
        Trip t = trip(body(r));
        if (t == null) return answer(201, "Trip not found");
        JSONArray fm = new JSONArray(), lm = new JSONArray();
        int fmScanned = 0, lmScanned = 0;
        for (Awb a : t.awbs) {
            JSONObject o = new JSONObject().put("awb", a.awb).put("allocationtype", a.mile).put("clientname", a.client)
                    .put("numberofmps", a.mps.size()).put("documentscanned", a.docStart ? 1 : 0)
                    .put("status", a.delivered ? 1 : 0).put("awbShort", a.awbShort);
            if (a.mile.equals("FM")) {
                fm.put(o);
                if (a.docStart) fmScanned++;
            } else {
                lm.put(o);
                if (a.docStart) lmScanned++;
            }
        }
        JSONObject data = new JSONObject().put("firstmiletotalawb", fm.length()).put("firstmilescannedawb", fmScanned)
                .put("lastmiletotalawb", lm.length()).put("lastmilescannedawb", lmScanned)
                .put("firstmileawb", fm).put("lastmileawb", lm);
        return ok("Success", data);
    }

    /** A document (AWB) scan at trip start or close, first or last mile; a delivered one answers its POD images. */
    synchronized String docScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        Awb a = t.awb(b.optString("parentawb"));
        String mile = b.optString("allocationtype");
        if (a == null || !a.mile.equalsIgnoreCase(mile)) return answer(201, "AWB " + b.optString("parentawb") + " is not in this trip");
        boolean close = "close".equalsIgnoreCase(b.optString("tripstatus"));
        log("docinscanclient", r);
        if ("delivered".equalsIgnoreCase(b.optString("shipmentstatus"))) {
            if (!a.delivered) return answer(201, "AWB " + a.awb + " is not delivered");
            a.docClose = true;
            JSONArray images = new JSONArray();
            // full URLs of the POD images in the cargo bucket, as the delivery app uploaded them (S3Routes serves them)
            for (int i = 1; i <= 2; i++) {
                String pod = "https://courier-cargo-images.s3.amazonaws.com/CargoAppFiles/POD/" + a.awb + "/pod_" + i + ".jpg";
                images.put(new JSONObject().put("imagename", S3Routes.hold(pod, StaffRoutes.placeholderImage(pod).bytes)));
            }
            return ok("Document scanned successfully", new JSONObject().put("podimages", images));
        }
        if (close ? a.docClose : a.docStart) return answer(201, "AWB " + a.awb + " already scanned");
        if (close) a.docClose = true;
        else a.docStart = true;
        return ok("Document scanned successfully", null);
    }

    synchronized String startTrip(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        if (!t.status.equals("created")) return answer(201, "Trip already started");
        log("starttrip", r);
        t.status = "started";
        t.startOdo = b.optInt("startodoreading");
        return ok("Trip Started Successfully", null);
    }

    synchronized String mpsByTrip(StubServer.Request r) throws JSONException {
        Trip t = trip(body(r));
        if (t == null) return answer(201, "Trip not found");
        JSONArray list = new JSONArray();
        int total = 0, scanned = 0;
        for (Awb a : t.mile("LM")) {
            for (String m : a.mps) {
                boolean done = a.mpsStart.contains(m);
                list.put(new JSONObject().put("mps", m).put("awb", a.awb).put("mpsscanned", done ? 1 : 0));
                total++;
                if (done) scanned++;
            }
        }
        return ok("Success", new JSONObject().put("lastmilemps", list).put("lastmiletotalmps", total).put("lastmilescannedmps", scanned));
    }

    synchronized String ftcForStart(StubServer.Request r) throws JSONException {
        Trip t = trip(body(r));
        if (t == null) return answer(201, "Trip not found");
        JSONArray rows = new JSONArray();
        for (Awb a : t.mile("LM")) if (a.ftcAmount != null) rows.put(new JSONObject().put("awb", a.awb).put("amount", a.ftcAmount));
        return ok("Success", new JSONObject().put("rows", rows).put("count", rows.length()));
    }

    synchronized String awbShort(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awb(b.optString("parentawb"));
        if (a == null) return answer(201, "AWB not found in this trip");
        log("awbdocumentshort", r);
        a.awbShort = true;
        return ok("AWB document marked short", null);
    }

    /** An MPS (or an AWB, by scan type) scanned at trip start or close. */
    synchronized String mpsScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        String id = b.optString("shipmentid");
        boolean close = "close".equalsIgnoreCase(b.optString("tripstatus"));
        Awb a = t.awbOfMps(id);
        List<String> pieces = new ArrayList<>();
        if (a != null) {
            for (String m : a.mps) if (m.equalsIgnoreCase(id.trim())) pieces.add(m);
        } else if ("AWB".equalsIgnoreCase(b.optString("scantype")) && t.awb(id) != null) {
            a = t.awb(id);
            pieces.addAll(a.mps);
        }
        if (a == null || !a.mile.equalsIgnoreCase(b.optString("allocationtype"))) return answer(201, "Invalid MPS " + id);
        Set<String> done = close ? a.mpsClose : a.mpsStart;
        if (done.containsAll(pieces)) return answer(201, "MPS " + id + " already scanned");
        log("startclosempsscan", r);
        done.addAll(pieces);
        a.mpsShort.removeAll(pieces);
        return ok("MPS scanned successfully", null);
    }

    private List<String[]> pendingMps(Trip t, String mile, boolean close) {
        List<String[]> list = new ArrayList<>();
        for (Awb a : t.mile(mile)) {
            if (mile.equals("LM") && close && a.delivered) continue;
            for (String m : a.mps) {
                if (!(close ? a.mpsClose : a.mpsStart).contains(m)) list.add(new String[] {m, a.awb, a.mpsShort.contains(m) ? "1" : "0"});
            }
        }
        return list;
    }

    synchronized String shortMpsList(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        JSONArray data = new JSONArray();
        for (String[] p : pendingMps(t, b.optString("allocationtype"), "close".equalsIgnoreCase(b.optString("tripstatus")))) {
            data.put(new JSONObject().put("mps", p[0]).put("awb", p[1]).put("ismpsshort", Integer.parseInt(p[2])));
        }
        if (data.length() == 0) return answer(201, "No MPS pending");
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data).toString();
    }

    synchronized String markMpsShort(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awbOfMps(b.optString("mps"));
        if (a == null) return answer(201, "Invalid MPS " + b.optString("mps"));
        log("markmpsshort", r);
        a.mpsShort.add(b.optString("mps").trim());
        return ok("MPS marked short", null);
    }

    synchronized String markAllMpsShort(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        List<String[]> pending = pendingMps(t, b.optString("allocationtype"), "close".equalsIgnoreCase(b.optString("tripstatus")));
        if (pending.isEmpty()) return answer(201, "No MPS pending");
        log("markallmpsshort", r);
        for (String[] p : pending) t.awb(p[1]).mpsShort.add(p[0]);
        return ok(pending.size() + " MPS marked short", null);
    }

    // ------------------------------------------------------------ DEPS

    synchronized String depsList(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        JSONArray data = new JSONArray();
        for (Deps d : t.deps) {
            if (!d.tripStatus.equalsIgnoreCase(b.optString("tripstatus")) || !d.mile.equalsIgnoreCase(b.optString("allocationtype"))) continue;
            data.put(new JSONObject().put("awb", d.awb).put("mps", d.mps).put("depstype", d.type).put("loadedinvehicle", d.loaded));
        }
        if (data.length() == 0) return answer(201, "No DEPS found");
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data).toString();
    }

    synchronized String saveDeps(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awbOfMps(b.optString("mps"));
        if (a == null) return answer(201, "Invalid MPS " + b.optString("mps"));
        JSONArray images = array(b, "mpsimg");
        if (images == null || images.length() == 0) return answer(201, "Please upload the images");
        log("deps", r);
        String mps = b.optString("mps").trim();
        t.deps.removeIf(d -> d.mps.equalsIgnoreCase(mps) && d.tripStatus.equalsIgnoreCase(b.optString("tripstatus")));
        t.deps.add(new Deps(a.awb, mps, b.optString("depstype"), b.optInt("loadinvehicle") == 1 ? "Loaded" : "Not Loaded",
                b.optString("tripstatus"), b.optString("allocationtype")));
        return ok("DEPS saved successfully", null);
    }

    synchronized String deleteDeps(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        String mps = b.optString("mps").trim();
        boolean removed = t.deps.removeIf(d -> d.mps.equalsIgnoreCase(mps) && d.mile.equalsIgnoreCase(b.optString("allocationtype")));
        if (!removed) return answer(201, "No DEPS for MPS " + mps);
        log("deletedeps", r);
        return ok("DEPS deleted successfully", null);
    }

    synchronized String depsMpsScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awbOfMps(b.optString("mps"));
        if (a == null || !a.mile.equalsIgnoreCase(b.optString("allocationtype"))) return answer(201, "Invalid MPS " + b.optString("mps"));
        return ok("MPS " + b.optString("mps").trim() + " of AWB " + a.awb, null);
    }

    // ------------------------------------------------------------ cargo trips: close

    synchronized String closeDocList(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        String mile = b.optString("allocationtype");
        String status = b.optString("shipmentstatus");
        JSONArray rows = new JSONArray();
        int total = 0;
        for (Awb a : t.mile(mile)) {
            boolean delivered = "delivered".equalsIgnoreCase(status);
            if (mile.equals("LM") && a.delivered != delivered) continue;
            total++;
            if (!a.docClose) continue;
            JSONArray pods = new JSONArray();
            for (String img : a.podImages) pods.put(new JSONObject().put("imagename", img));
            rows.put(new JSONObject().put("awb", a.awb).put("clientname", a.client).put("mpscount", a.mps.size())
                    .put("totalinvoices", a.totalInvoices).put("physicalinvoices", a.physicalInvoices)
                    .put("podquality", a.podQuality).put("podimg", pods));
        }
        return ok("Success", new JSONObject().put("totalcount", total).put("scannedcount", rows.length()).put("scannedData", rows));
    }

    synchronized String palletScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        String pallet = b.optString("pallet").trim();
        if (pallet.isEmpty()) return answer(201, "Invalid pallet");
        // the MPS scanned last at close goes on the pallet, once
        String mps = b.optString("shipmentid").trim().toUpperCase(Locale.US);
        Awb a = t.awbOfMps(mps);
        if (a == null || !a.mpsClose.contains(mps)) return answer(201, "MPS " + mps + " is not scanned at close");
        for (String p : t.pallets) if (p.endsWith("|" + mps)) return answer(201, "MPS " + mps + " is already on pallet " + p.split("\\|")[0]);
        log("palletscan", r);
        t.pallets.add(pallet + "|" + mps);
        return ok("MPS " + mps + " put on pallet " + pallet, null);
    }

    synchronized String closeMpsList(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        JSONArray awbs = new JSONArray();
        int inbounded = 0;
        for (Awb a : t.mile(b.optString("allocationtype"))) {
            if (a.mpsClose.isEmpty()) continue;
            inbounded += a.mpsClose.size();
            awbs.put(new JSONObject().put("awb", a.awb).put("scannedmpscount", a.mpsClose.size()));
        }
        return ok("Success", new JSONObject().put("inbounded", inbounded).put("awbdata", awbs));
    }

    synchronized String saveInvoiceCount(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awb(b.optString("parentawb"));
        if (a == null) return answer(201, "AWB not found in this trip");
        log("saveinvoicecount", r);
        a.physicalInvoices = b.optInt("invoicecount");
        return ok("Invoice count saved", null);
    }

    synchronized String closeReading(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        int reading = b.optInt("endodoreading");
        if (t.isAdhoc == 0 && t.startOdo != null && reading < t.startOdo) {
            return answer(201, "Closing reading cannot be less than the start reading " + t.startOdo);
        }
        log("saveclosetripreading", r);
        t.closeKm = String.valueOf(reading);
        t.closeKmImage = b.optString("endodoimg");
        return ok("Reading saved successfully", null);
    }

    synchronized String ftcForClose(StubServer.Request r) throws JSONException {
        Trip t = trip(body(r));
        if (t == null) return answer(201, "Trip not found");
        JSONArray rows = new JSONArray();
        int cash = 0;
        for (Awb a : t.mile("LM")) {
            if (a.ftcAmount == null || !a.delivered) continue;
            rows.put(new JSONObject().put("awb", a.awb).put("ftcsignedcashmemo", a.signedCashMemo));
            cash += a.ftcAmount;
        }
        return ok("Success", new JSONObject().put("rows", rows).put("count", rows.length()).put("totalcashintrip", cash));
    }

    String badPodReasons() throws JSONException {
        JSONArray data = new JSONArray();
        data.put(new JSONObject().put("reason", "POD torn").put("imagerequired", 1));
        data.put(new JSONObject().put("reason", "Stamp missing").put("imagerequired", 1));
        data.put(new JSONObject().put("reason", "Signature missing").put("imagerequired", 0));
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data).toString();
    }

    synchronized String savePod(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awb(b.optString("parentawb"));
        if (a == null) return answer(201, "AWB not found in this trip");
        log("savepod", r);
        a.podQuality = b.optString("podquality");
        a.badPodReason = b.optString("badpodreason");
        a.podImages.clear();
        JSONArray images = array(b, "podimages");
        for (int i = 0; images != null && i < images.length(); i++) a.podImages.add(images.optString(i));
        return ok("POD saved successfully", null);
    }

    synchronized String saveCash(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        if (t == null) return answer(201, "Trip not found");
        log("savecashamtforhub", r);
        t.cashForHub = b.optString("totalcashcollected");
        return ok("Cash amount saved", null);
    }

    synchronized String signedCashMemo(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Trip t = trip(b);
        Awb a = t == null ? null : t.awb(b.optString("awb"));
        if (a == null || a.ftcAmount == null) return answer(201, "Not an FTC AWB of this trip");
        log("uploadsignedcashmemo", r);
        a.signedCashMemo = b.optString("cashmemourl");
        return ok("Signed cash memo uploaded", null);
    }

    synchronized String closeTrip(StubServer.Request r) throws JSONException {
        Trip t = trip(body(r));
        if (t == null) return answer(201, "Trip not found");
        if (!t.status.equals("started")) return answer(201, "Trip is not started");
        if (t.closeKm.isEmpty() && t.isAdhoc == 0) return answer(201, "Please save the closing reading");
        log("pelrenex", r);
        t.status = "closed";
        return ok("Trip Closed Successfully", null);
    }

    // ------------------------------------------------------------ FTC payments

    synchronized String ftcCashCollected(StubServer.Request r) throws JSONException {
        log("ftccashcollected", r);
        markPaid(body(r).optString("awb"));
        return ok("Cash collected successfully", null);
    }

    synchronized String ftcEpayment(StubServer.Request r) throws JSONException {
        String awb = body(r).optString("awb");
        if (!isPaid(awb)) return answer(201, "Payment not received for AWB " + awb);
        log("ftcepayment", r);
        return ok("Payment recorded successfully", null);
    }

    synchronized String sendPaymentLink(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String awb = b.optString("awb");
        if (b.optString("consigneephone").trim().isEmpty() && b.optString("consigneeemail").trim().isEmpty()) {
            return answer(201, "Consignee contact missing");
        }
        log("sendpaymentlink", r);
        String txn = "TXN" + (nextTransaction++);
        for (Handover h : handovers.values()) if (h.awb.equals(awb)) h.transactionId = txn;
        return ok("Payment link sent", new JSONObject().put("awb", awb).put("transactionid", txn)
                .put("ftcpaymentdetailsurl", "http://pay.courier.example/link/" + txn));
    }

    synchronized String ftcPaymentStatus(StubServer.Request r) throws JSONException {
        String awb = body(r).optString("awb"), account = body(r).optString("transactionid");
        // paid: marked for the AWB, or its QR's Razorpay account (the id the app sends after Done) is paid
        boolean paidByQr = LastMileRoutes.isPaid(account), paid = isPaid(awb) || paidByQr;
        JSONObject data = new JSONObject().put("awb", awb).put("paymentStatus", paid ? "PAID" : "UNPAID")
                .put("TransactionID", paidByQr ? account : paid ? "TXP-" + awb : "");
        // 200 when nothing is left to collect; an unpaid freight-to-collect answers another code
        if (!paid && CargoRoutes.freightToCollect(awb)) {
            return new JSONObject().put("code", 201).put("message", "Payment not received").put("data", data).toString();
        }
        return ok(paid ? "Payment received" : "Nothing to collect", data);
    }

    // ------------------------------------------------------------ handover

    synchronized Handover handover(JSONObject b) {
        return handovers.get(b.optString("allocationtype") + "|" + b.optString("awb").trim().toUpperCase(Locale.US));
    }

    synchronized String handoverDetails(StubServer.Request r) throws JSONException {
        Handover h = handover(body(r));
        if (h == null) return answer(201, "AWB " + body(r).optString("awb") + " is not available for handover");
        if (h.proof != null) return answer(201, "AWB " + h.awb + " is already handed over");
        JSONObject mps = new JSONObject().put("pendingMps", new JSONArray(h.pending)).put("scannedMps", new JSONArray(h.scanned));
        JSONObject data = new JSONObject().put("clientname", h.client).put("totalamount", h.amount)
                .put("ftcconsigneephone", "9800000002").put("ftcconsigneeemail", "consignee@example.com")
                .put("awb", h.awb).put("totalmps", String.valueOf(h.pending.size() + h.scanned.size())).put("mpsList", mps)
                .put("paymentstatus", h.bookingMode.equals("FTC") && !isPaid(h.awb) && !h.cashCollected ? "unpaid" : "paid")
                .put("bookingmode", h.bookingMode);
        return ok("Success", data);
    }

    synchronized String handoverScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Handover h = handover(b);
        String mps = b.optString("mps").trim().toUpperCase(Locale.US);
        if (h == null) return answer(201, "Invalid AWB");
        if (h.scanned.contains(mps)) return answer(201, "MPS " + mps + " already scanned");
        if (!h.pending.remove(mps)) return answer(201, "MPS " + mps + " does not belong to AWB " + h.awb);
        log("scanhandovermps", r);
        h.scanned.add(mps);
        return ok("MPS scanned successfully", null);
    }

    synchronized String handoverProof(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Handover h = handover(b);
        if (h == null) return answer(201, "Invalid AWB");
        if (!h.pending.isEmpty()) return answer(201, "Please scan all MPS of AWB " + h.awb);
        log("saveproofofhandover", r);
        h.proof = b;
        return ok("Handover of AWB " + h.awb + " saved successfully", null);
    }

    synchronized String handoverCash(StubServer.Request r) throws JSONException {
        Handover h = handover(body(r));
        if (h == null) return answer(201, "Invalid AWB");
        log("handovercashcollected", r);
        h.cashCollected = true;
        return ok("Cash collected successfully", null);
    }

    /** 200 once the payment is made (or its cash collected); any other code carries the status (unpaid). */
    synchronized String handoverPaymentStatus(StubServer.Request r) throws JSONException {
        String awb = body(r).optString("awb");
        Handover h = null;
        for (Handover each : handovers.values()) if (each.awb.equals(awb)) h = each;
        String txn = h == null ? "" : h.transactionId;
        if (isPaid(awb) || h != null && h.cashCollected) {
            return ok("Payment received", new JSONObject().put("paymentStatus", "PAID").put("TransactionID", txn));
        }
        return new JSONObject().put("code", 201).put("message", "Payment not received")
                .put("data", new JSONObject().put("paymentStatus", "UNPAID").put("TransactionID", txn)).toString();
    }

    // ------------------------------------------------------------ scan tally

    synchronized Batch batch(JSONObject b) {
        String id = b.optString("batchid", b.optString("batchId"));
        return batches.get(id);
    }

    private Batch openBatch(int hubId) {
        for (Batch b : batches.values()) if (b.hubId == hubId && !b.closed) return b;
        return null;
    }

    private static boolean today(Date d) {
        return day(d).equals(day(new Date()));
    }

    /** Creates a batch for a hub, for tests of an open batch left from an earlier day. */
    public static String openBatchSince(int hubId, Date created) {
        synchronized (instance) {
            Batch b = new Batch("B" + (instance.nextBatch++), hubId, created);
            instance.batches.put(b.id, b);
            return b.id;
        }
    }

    synchronized String previousBatch(StubServer.Request r) throws JSONException {
        Batch open = openBatch(body(r).optInt("currenthubid"));
        if (open != null && !today(open.created)) {
            return ok("Please close the previous batch", new JSONObject().put("batchid", open.id));
        }
        return answer(404, "No previous batch");
    }

    synchronized String createBatch(StubServer.Request r) throws JSONException {
        int hub = body(r).optInt("currenthubid");
        Batch open = openBatch(hub);
        if (open != null) {
            JSONObject data = new JSONObject().put("batchid", open.id).put("hubid", String.valueOf(hub)).put("batchstatus", "open")
                    .put("createddate", dateTime(open.created)).put("elapsedTime", elapsed(open.created));
            return new JSONObject().put("code", 205).put("message", "Batch already open").put("data", data).toString();
        }
        log("createbatch", r);
        Batch b = new Batch("B" + (nextBatch++), hub, new Date());
        batches.put(b.id, b);
        int mps = 0;
        for (TallyAwb a : tallyAwbs.values()) mps += a.mps.size();
        JSONObject data = new JSONObject().put("batchid", b.id).put("TotalAWBCount", String.valueOf(tallyAwbs.size()))
                .put("ScannedAWBCount", "0").put("TotalMPSCount", String.valueOf(mps)).put("ScannedMPSCount", "0")
                .put("elapsedTime", elapsed(b.created)).put("createddate", dateTime(b.created));
        return new JSONObject().put("code", 201).put("message", "Batch created").put("data", data).toString();
    }

    synchronized String searchBatch(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        String id = b.optString("batchid").trim();
        String status = b.optString("batchstatus");
        JSONArray data = new JSONArray();
        for (Batch each : batches.values()) {
            if (each.hubId != b.optInt("hubid")) continue;
            if (!id.isEmpty() && !each.id.equalsIgnoreCase(id)) continue;
            if (id.isEmpty() && !status.isEmpty() && !status.equalsIgnoreCase(each.closed ? "closed" : "open")) continue;
            // an open batch by the day it was created, a closed one by the day it was closed (yyyy-MM-dd, as the app sends them)
            boolean closed = "closed".equalsIgnoreCase(status);
            String day = day(closed ? each.closedAt : each.created);
            if (id.isEmpty() && !within(day, b.optString(closed ? "closedFromDate" : "createdFromDate"), b.optString(closed ? "closedToDate" : "createdToDate"))) continue;
            data.put(new JSONObject().put("hubid", String.valueOf(each.hubId)).put("batchid", each.id)
                    .put("batchstatus", each.closed ? "closed" : "open").put("createddate", dateTime(each.created))
                    .put("elapsedTime", elapsed(each.created)));
        }
        if (data.length() == 0) return answer(400, "No batch found");
        return new JSONObject().put("code", 200).put("message", "Success").put("data", data).toString();
    }

    private static JSONArray ewbs(List<String[]> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (String[] e : list) {
            a.put(new JSONObject().put("id", Integer.parseInt(e[0])).put("ebnno", e[1]).put("awbid", e[2])
                    .put("ebnexpirydate", e[3]).put("ebninvoicedate", e[4]));
        }
        return a;
    }

    /**
     * 200 first scan of the AWB in the batch, 207 scanned again before its invoice count is given,
     * 206 once the count is given: the invoice details then compare it with the invoices in the
     * system (Match, Excess or Short).
     */
    synchronized String tallyAwbScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Batch batch = batch(b);
        TallyAwb a = tallyAwbs.get(b.optString("awbid").trim().toUpperCase(Locale.US));
        if (batch == null || batch.closed) return answer(400, "Batch is not open");
        if (a == null) return answer(400, "Invalid AWB " + b.optString("awbid"));
        boolean again = !batch.awbs.add(a.awb);
        if (!again) log("GetScanAWBDetails", r);
        Integer counted = batch.invoiceCounts.get(a.awb);
        int system = a.invoices.size();
        JSONObject data = new JSONObject().put("AWB ID", a.awb).put("Expired AWBs list", ewbs(a.expiredEwbs))
                .put("EWBStatus", a.expiredEwbs.isEmpty() ? "Valid" : "Expired").put("EWBDetails", a.expiredEwbs.size())
                .put("Live EBN List", ewbs(a.liveEwbs)).put("Live EBN Count", a.liveEwbs.size());
        int physical = counted == null ? 0 : counted;
        String status = physical == system ? "Match" : physical > system ? "Excess" : "Short";
        JSONObject invoices = new JSONObject().put("scannedStatus", counted == null ? "Not Scanned" : "Scanned")
                .put("totalinvoicesInsystem", system).put("totalinvoicesInPhysical", physical).put("status", status)
                .put("excessCount", Math.max(0, physical - system)).put("shortCount", Math.max(0, system - physical));
        int code = counted != null ? 206 : again ? 207 : 200;
        String message = counted != null ? "Invoices already counted" : again ? "AWB already scanned" : "AWB scanned successfully";
        return new JSONObject().put("code", code).put("message", message)
                .put("data", data).put("invoiceDetails", invoices).put("withInvoice", counted == null && system > 0).toString();
    }

    /** The number of invoices found with the AWB. */
    synchronized String tallyInvoiceScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Batch batch = batches.get(b.optString("batchId"));
        TallyAwb a = tallyAwbs.get(b.optString("awbId").trim().toUpperCase(Locale.US));
        if (batch == null || a == null || !batch.awbs.contains(a.awb)) return answer(400, "Please scan the AWB first");
        int count;
        try {
            count = Integer.parseInt(b.optString("invoiceNo").trim());
        } catch (NumberFormatException e) {
            return answer(400, "Invalid number of invoices");
        }
        log("scaninvoice", r);
        batch.invoiceCounts.put(a.awb, count);
        return new JSONObject().put("code", 209).put("message", "Invoice count saved for AWB " + a.awb).toString();
    }

    synchronized String elapsedTime(StubServer.Request r) throws JSONException {
        Batch b = batch(body(r));
        if (b == null) return new JSONObject().put("statusCode", 404).toString();
        return new JSONObject().put("statusCode", 200).put("elapsedtime", elapsed(b.created)).toString();
    }

    synchronized String batchStatus(StubServer.Request r) throws JSONException {
        Batch b = batch(body(r));
        if (b == null) return answer(203, "Batch not found");
        return ok("Success", new JSONObject().put("isclosed", b.closed ? "3" : "1").put("currentdatetime", dateTime(new Date())));
    }

    private TallyAwb tallyAwbOfMps(String mps) {
        for (TallyAwb a : tallyAwbs.values()) if (a.mps.contains(mps)) return a;
        return null;
    }

    synchronized String tallyMpsScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Batch batch = batch(b);
        String mps = b.optString("mpsid").trim().toUpperCase(Locale.US);
        if (batch == null || batch.closed) return answer(400, "Batch is not open");
        if (tallyAwbOfMps(mps) == null) return answer(400, "Invalid MPS " + mps);
        if (!batch.mps.add(mps)) return answer(400, "MPS " + mps + " already scanned");
        log("scanMPS", r);
        return ok("MPS scanned successfully", new JSONObject().put("MpsNo", mps)
                .put("Mps Condition", batch.damaged.contains(mps) ? "Damaged" : "Good"));
    }

    synchronized String tallyMpsDamage(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Batch batch = batch(b);
        String mps = b.optString("mpsid").trim().toUpperCase(Locale.US);
        if (batch == null || tallyAwbOfMps(mps) == null) return answer(400, "Invalid MPS " + mps);
        log("updatempsstatus", r);
        batch.damaged.add(mps);
        return ok("Success", new JSONObject().put("MPSCondition", "Damaged").put("message", "MPS " + mps + " marked damaged"));
    }

    synchronized String tallyPodScan(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Batch batch = batch(b);
        String pod = b.optString("awbpodid").trim().toUpperCase(Locale.US);
        if (batch == null || batch.closed) return answer(400, "Batch is not open");
        if (!podAwbs.contains(pod)) return answer(400, "Invalid POD " + pod);
        boolean again = !batch.pods.add(pod);
        if (!again) log("scanawbpod", r);
        return new JSONObject().put("code", again ? 207 : 200).put("message", again ? "POD already scanned" : "POD scanned successfully")
                .put("data", new JSONObject().put("awbid", pod)).toString();
    }

    synchronized String tallyPodBag(StubServer.Request r) throws JSONException {
        JSONObject b = body(r);
        Batch batch = batch(b);
        List<String> pods = podBags.get(b.optString("bagid").trim().toUpperCase(Locale.US));
        if (batch == null || batch.closed) return answer(400, "Batch is not open");
        if (pods == null) return answer(400, "Invalid bag " + b.optString("bagid"));
        log("podinscanbag", r);
        batch.pods.addAll(pods);
        return ok("Bag scanned successfully", new JSONObject().put("Total POD Count", pods.size()).put("BagDetails", new JSONArray(pods)));
    }

    private JSONObject counts(int total, int scanned, int match) throws JSONException {
        return new JSONObject().put("total", total).put("scanned", scanned).put("match", match)
                .put("excess", Math.max(0, scanned - match)).put("short", Math.max(0, total - match));
    }

    synchronized String batchSummary(StubServer.Request r) throws JSONException {
        Batch batch = batch(body(r));
        if (batch == null) return answer(400, "Batch not found");
        int mpsTotal = 0;
        for (TallyAwb a : tallyAwbs.values()) mpsTotal += a.mps.size();
        JSONObject data = new JSONObject()
                .put("AWB", counts(tallyAwbs.size(), batch.awbs.size(), batch.awbs.size()))
                .put("MPS", counts(mpsTotal, batch.mps.size(), batch.mps.size()).put("Damage", batch.damaged.size()))
                .put("POD", counts(podAwbs.size(), batch.pods.size(), batch.pods.size()));
        return ok("Success", data);
    }

    synchronized String notScannedMps(StubServer.Request r) throws JSONException {
        Batch batch = batch(body(r));
        JSONArray data = new JSONArray();
        for (TallyAwb a : tallyAwbs.values()) {
            int pending = 0;
            for (String m : a.mps) if (batch == null || !batch.mps.contains(m)) pending++;
            if (pending > 0) data.put(new JSONObject().put("awbId", a.awb).put("pendingMpsCount", pending));
        }
        return new JSONObject().put("count", data.length()).put("data", data).toString();
    }

    synchronized String batchPendingCount(StubServer.Request r) throws JSONException {
        Batch batch = batch(body(r));
        if (batch == null) return answer(400, "Batch not found");
        int mps = 0;
        for (TallyAwb a : tallyAwbs.values()) for (String m : a.mps) if (!batch.mps.contains(m)) mps++;
        JSONObject data = new JSONObject().put("PendingAWBCount", tallyAwbs.size() - batch.awbs.size())
                .put("PendingMPSCount", mps).put("PendingPODCount", podAwbs.size() - batch.pods.size());
        return new JSONObject().put("code", 201).put("message", "Pending counts").put("data", data).toString();
    }

    synchronized String closeBatch(StubServer.Request r) throws JSONException {
        Batch batch = batch(body(r));
        if (batch == null) return answer(400, "Batch not found");
        if (batch.closed) return answer(202, "Batch already closed");
        log("closebatch", r);
        batch.closed = true;
        batch.closedAt = new Date();
        return new JSONObject().put("code", 201).put("message", "Batch closed successfully").toString();
    }
}
