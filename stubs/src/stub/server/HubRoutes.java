/*
 * Stand-in server routes (see StubServer): the hub operations of hub 101 -
 * in-scan, bagging, bag out, bag shortage, sorting, shipment search, center scan-in of a vehicle and
 * its paperwork - and the NDR validation calls (with the call bridge) and temporary NDR validation.
 * Each route answers in the shape that the app's request class for it parses, from the data kept
 * below, and writes change that data (an in-scanned bag leaves the pending list, a bagged-out
 * shipment leaves its bag's pending count, a saved NDR leaves the pending NDR list).
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HubRoutes implements StubServer.RouteSet {

    /** A shipment known to the hub operations of hub 101, with what it weighs (kg): physical and volumetric. */
    static final class Shipment {
        final String id;
        final String destinationHub;
        final String zone;
        final String rack;
        final String type;
        String status;
        final double physicalKg;
        final double volumetricKg;

        Shipment(String id, String destinationHub, String zone, String rack, String type, String status,
                 double physicalKg, double volumetricKg) {
            this.id = id;
            this.destinationHub = destinationHub;
            this.zone = zone;
            this.rack = rack;
            this.type = type;
            this.status = status;
            this.physicalKg = physicalKg;
            this.volumetricKg = volumetricKg;
        }
    }

    /** A bag: its type, status, destination and shipments (each "InScan" or "BagOut"). */
    static final class Bag {
        final String number;
        String type;
        String status;
        String destination;
        int connectionId;
        /** Where the bag was made: here (hub 101), unless it came in on a vehicle. */
        String origin = "Mumbai Andheri Hub";
        final Map<String, String> shipments = new LinkedHashMap<>();

        Bag(String number, String type, String status, String destination, int connectionId) {
            this.number = number;
            this.type = type;
            this.status = status;
            this.destination = destination;
            this.connectionId = connectionId;
        }
    }

    /** A vehicle arriving on a schedule, its seal and the bags it carries (bag -> status). */
    static final class Vehicle {
        final int scheduleId;
        final String sealNo;
        final String vehicleNo;
        final boolean paperworkFirst;
        boolean scannedIn;
        boolean closed;
        final Map<String, String> bags = new LinkedHashMap<>();
        final Map<String, String> paperBags = new LinkedHashMap<>();
        /** The hub each misrouted paper bag is bound for (the others are bound for the hub that scans them in). */
        final Map<String, Integer> paperBagHubs = new LinkedHashMap<>();

        Vehicle(int scheduleId, String sealNo, String vehicleNo, boolean paperworkFirst) {
            this.scheduleId = scheduleId;
            this.sealNo = sealNo;
            this.vehicleNo = vehicleNo;
            this.paperworkFirst = paperworkFirst;
        }
    }

    /** A parent AWB of a paper bag's paperwork: its MPS count, weight (kg) and status ("Pending" or "InScan"). */
    static final class ParentAwb {
        final String number;
        final int mpsCount;
        final int weight;
        String status = "Pending";

        ParentAwb(String number, int mpsCount, int weight) {
            this.number = number;
            this.mpsCount = mpsCount;
            this.weight = weight;
        }
    }

    /** A shipment with an NDR to be validated by a call. */
    static final class Ndr {
        final String shippingId;
        final String customer;
        final String mobile;
        final int srId;
        final String srName;
        final String currentNdr;
        final String type;
        final int configId;
        final int clientAccount;
        final String client;
        boolean closed;
        String correctedNdr;
        String remark = "";

        Ndr(String shippingId, String customer, String mobile, int srId, String srName, String currentNdr, String type,
            int configId, int clientAccount, String client) {
            this.shippingId = shippingId;
            this.customer = customer;
            this.mobile = mobile;
            this.srId = srId;
            this.srName = srName;
            this.currentNdr = currentNdr;
            this.type = type;
            this.configId = configId;
            this.clientAccount = clientAccount;
            this.client = client;
        }
    }

    /** A bagging connection of hub 101 and the hub its bags go to. */
    static final class Connection {
        final int id;
        final String name;
        final int destinationHubId;
        final String destinationHub;

        Connection(int id, String name, int destinationHubId, String destinationHub) {
            this.id = id;
            this.name = name;
            this.destinationHubId = destinationHubId;
            this.destinationHub = destinationHub;
        }
    }

    /** The NDR reasons of the validation calls, by code. */
    static final Map<String, String> NDR_REASONS = new LinkedHashMap<>();

    /**
     * Where each hub lies in the network, by name: hub id, zone, group (id, number, name), primary and
     * secondary sector, and the route mode of its group's bagging pattern ("" none).
     */
    static final Map<String, String[]> NETWORK = new LinkedHashMap<>();

    static {
        NETWORK.put("Mumbai Andheri Hub", new String[] {"101", "Z1", "1", "G1", "Mumbai Region", "West", "Mumbai", ""});
        NETWORK.put("Pune Hadapsar Hub", new String[] {"102", "Z2", "2", "G2", "Pune Region", "West", "Pune", "Surface"});
        NETWORK.put("Delhi Okhla Hub", new String[] {"104", "Z5", "4", "G4", "Delhi NCR", "North", "Delhi", ""});
        NDR_REASONS.put("N01", "Customer not available");
        NDR_REASONS.put("N02", "Address incomplete");
        NDR_REASONS.put("N03", "Customer refused");
    }

    final Map<Integer, Connection> connections = new LinkedHashMap<>();
    final Map<String, Shipment> shipments = new LinkedHashMap<>();
    final Set<String> inScanned = new LinkedHashSet<>();
    final Map<String, Bag> bags = new LinkedHashMap<>();
    final Map<String, String> taggedPacking = new LinkedHashMap<>();
    /** The hub's weighing scale (address as the app calls it) and the DWS machine, and what the scale reads (kg). */
    static final String SCALE = "10.0.3.67:8081";
    static final String DWS = "172.16.0.117:8081";
    String scaleWeight;
    final Map<Integer, Vehicle> vehicles = new LinkedHashMap<>();
    /** The parent AWBs of each paper bag (paper bag -> parent AWB -> its details). */
    final Map<String, Map<String, ParentAwb>> paperWork = new LinkedHashMap<>();
    final Set<String> shortBags = new LinkedHashSet<>();
    final List<Ndr> ndrs = new ArrayList<>();
    int nextBookingId;

    @Override
    public void reset() {
        shipments.clear();
        inScanned.clear();
        bags.clear();
        taggedPacking.clear();
        scaleWeight = "2.4";
        vehicles.clear();
        paperWork.clear();
        shortBags.clear();
        ndrs.clear();
        nextBookingId = 900;
        connections.clear();
        connections.put(501, new Connection(501, "BOM-PNQ Surface", 102, "Pune Hadapsar Hub"));
        connections.put(502, new Connection(502, "BOM Local", 101, "Mumbai Andheri Hub"));
        addShipment(new Shipment("SH1001", "Pune Hadapsar Hub", "Z1", "R-12", "Forward", "InTransit", 1.4, 1.6));
        addShipment(new Shipment("SH1002", "Pune Hadapsar Hub", "Z2", "R-21", "Forward", "InTransit", 0.8, 1.1));
        addShipment(new Shipment("SH1003", "Mumbai Andheri Hub", "Z1", "R-14", "RTO", "RTO InTransit", 2.5, 1.8));
        addShipment(new Shipment("SH1004", "Mumbai Andheri Hub", "Z3", "R-31", "DTO", "DTO Picked", 0.6, 0.9));
        addShipment(new Shipment("SH2001", "Pune Hadapsar Hub", "Z1", "R-12", "Forward", "InScan", 1.5, 1.2));
        addShipment(new Shipment("SH2002", "Pune Hadapsar Hub", "Z1", "R-12", "Forward", "InScan", 3.2, 2.6));
        addShipment(new Shipment("SH2003", "Pune Hadapsar Hub", "Z2", "R-21", "Forward", "InScan", 0.4, 0.7));
        // reverse pickups (RVP) picked up for hub 101 and not yet in-scanned there
        addShipment(new Shipment("RP5001", "Mumbai Andheri Hub", "Z1", "R-14", "RVP", "Picked", 1.1, 0.9));
        addShipment(new Shipment("RP5002", "Mumbai Andheri Hub", "Z1", "R-14", "RVP", "Picked", 2.0, 2.3));

        Bag out = new Bag("XB-1001", "MasterBag", "InScan", "Pune Hadapsar Hub", 501);
        out.shipments.put("SH2001", "InScan");
        out.shipments.put("SH2002", "InScan");
        out.shipments.put("SH2003", "InScan");
        bags.put(out.number, out);
        bags.put("XB-1002", new Bag("XB-1002", "MasterBag", "BagClosed", "Pune Hadapsar Hub", 501));

        Vehicle vehicle = new Vehicle(7001, "VS-5001", "MH12AB1234", false);
        // the vehicle comes from Pune with bags for this hub and one going on to Delhi
        for (String[] b : new String[][] {{"XB-7001", "Mumbai Andheri Hub"}, {"XB-7002", "Mumbai Andheri Hub"}, {"XB-7003", "Delhi Okhla Hub"}}) {
            vehicle.bags.put(b[0], "Pending");
            Bag arriving = new Bag(b[0], "MasterBag", "InTransit", b[1], 0);
            arriving.origin = "Pune Hadapsar Hub";
            bags.put(b[0], arriving);
        }
        vehicles.put(vehicle.scheduleId, vehicle);
        Vehicle paper = new Vehicle(7002, "VS-5002", "MH12CD5678", true);
        paper.paperBags.put("PLS9001", "Pending");
        paper.paperBags.put("PLS9002", "Pending");
        // a paper bag misrouted onto this vehicle: it is bound for Pune
        paper.paperBags.put("PLS9003", "Pending");
        paper.paperBagHubs.put("PLS9003", 102);
        vehicles.put(paper.scheduleId, paper);
        addParentAwb("PLS9001", new ParentAwb("PAWB1001", 2, 5));
        addParentAwb("PLS9002", new ParentAwb("PAWB1002", 1, 3));
        addParentAwb("PLS9003", new ParentAwb("PAWB1003", 1, 4));
        // a paper bag that is not on the vehicle's list: its parent AWB is scanned in instead
        addParentAwb("PLS9101", new ParentAwb("PAWB1101", 3, 8));

        ndrs.add(new Ndr("SH3001", "Neha Joshi", "9876511111", 1001, "Ravi Kumar", "Customer not available", "Ecomm-Forward",
                2, 301, "Acme Retail"));
        ndrs.add(new Ndr("SH3002", "Arjun Mehta", "9876522222", 1001, "Ravi Kumar", "Address incomplete", "Ecomm-Forward",
                2, 302, "Globex Stores"));
        ndrs.add(new Ndr("SH3003", "Kiran Rao", "9876533333", 1002, "Amit Shah", "Customer refused", "Ecomm-Reverse",
                3, 301, "Acme Retail"));
    }

    private void addShipment(Shipment shipment) {
        shipments.put(shipment.id, shipment);
    }

    private void addParentAwb(String paperBag, ParentAwb awb) {
        paperWork.computeIfAbsent(paperBag, k -> new LinkedHashMap<>()).put(awb.number, awb);
    }

    /** The connection that takes shipments to their destination hub (the local one when none does). */
    private Connection connectionTo(String destinationHub) {
        for (Connection c : connections.values()) {
            if (c.destinationHub.equals(destinationHub)) return c;
        }
        return connections.get(502);
    }

    /** The connection the request names (its connectionId), or null. */
    private Connection connectionOf(StubServer.Request request) {
        for (Connection c : connections.values()) {
            if (String.valueOf(c.id).equals(text(request, "connectionId"))) return c;
        }
        return null;
    }

    /** What a bag's row weighs (kg), physical and volumetric: a shipment its own, a child bag the sum of its shipments'. */
    private double[] weights(String row) {
        Shipment shipment = shipments.get(row);
        return shipment != null ? new double[] {shipment.physicalKg, shipment.volumetricKg}
                : bags.containsKey(row) ? sum(bags.get(row), false) : new double[2];
    }

    /** The sum (kg, to one decimal) of a bag's rows' weights: all its rows, or its shipments only. */
    private double[] sum(Bag bag, boolean childBags) {
        double[] sum = new double[2];
        for (String row : bag.shipments.keySet()) {
            if (!childBags && !shipments.containsKey(row)) continue;
            double[] w = weights(row);
            sum[0] += w[0];
            sum[1] += w[1];
        }
        return new double[] {Math.round(sum[0] * 10) / 10.0, Math.round(sum[1] * 10) / 10.0};
    }

    @Override
    public void register(StubServer server) {
        reset();
        registerHubHome(server);
        registerInScan(server);
        registerWeighing(server);
        registerPdaInScan(server);
        registerBagging(server);
        registerBagOut(server);
        registerShortage(server);
        registerSorting(server);
        registerSearch(server);
        registerCenterScanIn(server);
        registerNdrCalls(server);
        registerTempNdr(server);
    }

    // ---- answers ----

    static JSONObject hub(int code, String message) throws JSONException {
        return new JSONObject().put("ResultCode", code).put("ReturnMessage", message);
    }

    static JSONObject ndr(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    static String text(StubServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    // ---- hub home ----

    private void registerHubHome(StubServer server) {
        // SealConfigRequest: the vehicle seal rules, kept by the app as they come
        server.route("getVehicleSealConfiguration", request -> hub(100, "Successful")
                .put("ResponseData", new JSONArray()
                        .put(new JSONObject().put("SealType", "XB").put("MinLength", 9).put("MaxLength", 30))));
    }

    // ---- hub in-scan (ElsaLin) ----

    private void registerInScan(StubServer server) {
        // ManualInScanRequest: 100 in-scanned, 109 asks to confirm the weights, other codes fail
        server.route("manualShipmentInScan", request -> {
            String id = text(request, "shippingID");
            Shipment shipment = shipments.get(id);
            if (shipment == null) {
                return hub(101, "Invalid shipping id " + id);
            }
            if (inScanned.contains(id)) {
                return hub(102, "Shipment " + id + " is already in-scanned");
            }
            inScanned.add(id);
            shipment.status = "InScan";
            return hub(100, "Shipment in-scanned successfully");
        });
        // HubColourCodeRequest: where the shipment goes
        server.route("getHubColourCode", request -> {
            Shipment shipment = shipments.get(text(request, "shippingID"));
            if (shipment == null) {
                return hub(101, "Shipment not found");
            }
            return hub(100, "Successful").put("ResponseData", new JSONObject()
                    .put("HubName", shipment.destinationHub).put("ProcessCode", "P1").put("ZoneName", shipment.zone)
                    .put("isHeavyShipment", false).put("mpsType", "Single").put("clientType", "B2C"));
        });
    }

    // ---- the hub's weighing machines (a device on the hub's network: the scale answers its ports
    // and the weight it reads, the DWS machine its FTDI port and the weight) ----

    private void registerWeighing(StubServer server) {
        // HubMachineConfigRequest: the address of the hub's machine of a type
        server.route("fetchHubMachineConfiguration", request -> {
            String type = text(request, "machineType");
            String url = type.equalsIgnoreCase("DWS") ? DWS : type.equalsIgnoreCase("weighingmachine") ? SCALE : null;
            if (url == null || !"101".equals(text(request, "hubId"))) {
                return hub(101, "No machine configured for this hub");
            }
            return hub(100, "Successful").put("ResponseData", new JSONArray().put(new JSONObject().put("url", url)));
        });
        // PortListRequest (scale): its port; FtdiPortRequest (DWS): the serial ports with their maker
        server.route("api/portlist", request -> {
            if (request.url.contains(DWS)) {
                return new JSONArray().put(new JSONObject().put("comName", "COM1").put("manufacturer", "Prolific"))
                        .put(new JSONObject().put("comName", "COM4").put("manufacturer", "FTDI"));
            }
            return new JSONObject().put("returnCode", "100").put("returnMessage", SCALE).put("comName", "COM3");
        });
        // ScaleWeightRequest / WeightCalcRequest: the weight on the machine at the port
        server.route("api/calWeight", request -> {
            String port = text(request, "port");
            if (request.url.contains(DWS)) {
                return new JSONObject().put("weight", "COM4".equals(port) ? scaleWeight : "");
            }
            if (!"COM3".equals(port)) {
                return new JSONObject().put("returnCode", "101").put("returnMessage", "No scale on port " + port);
            }
            return new JSONObject().put("returnCode", "100").put("returnMessage", "Successful").put("weight", scaleWeight);
        });
    }

    // ---- hub in-scan, PDA screens (app.ApiUrls paths on the PDA base URL) ----

    private JSONObject pda(String message) throws JSONException {
        return new JSONObject().put("ResultCode", "100").put("ReturnMessage", message);
    }

    private JSONObject reverseSummary(boolean inScannedOnes) throws JSONException {
        int count = 0;
        for (Shipment shipment : shipments.values()) {
            if ("RVP".equals(shipment.type) && inScanned.contains(shipment.id) == inScannedOnes) count++;
        }
        JSONArray rows = new JSONArray();
        if (count > 0) {
            rows.put(new JSONObject().put("CompanyName", "Acme Retail").put("WareHouseName", "Acme Bhiwandi WH")
                    .put("TotalShipments", String.valueOf(count)).put("WHID", "41"));
        }
        return new JSONObject().put("ResultCode", "100").put("ReturnMessage", "Successful")
                .put("lstShipmentMasterPendingSummaryLstAll", rows);
    }

    private void registerPdaInScan(StubServer server) {
        // ShipmentInscanRequest (ShipmentType 1) and ShipmentTypeTwoRequest (2, reverse pickups):
        // one element whose ReturnMessage is "Successful" when the shipment is in-scanned
        server.route("inscan", request -> {
            String id = text(request, "ShippingID");
            Shipment shipment = shipments.get(id);
            if (shipment == null) {
                return new JSONArray().put(pda("Invalid shipping id " + id));
            }
            if ("2".equals(text(request, "ShipmentType")) != "RVP".equals(shipment.type)) {
                return new JSONArray().put(pda("Shipment " + id + " is not a " + ("2".equals(text(request, "ShipmentType"))
                        ? "reverse pickup" : "forward shipment")));
            }
            if (inScanned.contains(id)) {
                return new JSONArray().put(pda("Shipment " + id + " is already in-scanned"));
            }
            inScanned.add(id);
            shipment.status = "InScan";
            return new JSONArray().put(pda("Successful"));
        });
        // PendingCountRequest: the reverse pickups still to in-scan, one element each
        server.route("reversependinglist", request -> {
            JSONArray list = new JSONArray();
            for (Shipment shipment : shipments.values()) {
                if ("RVP".equals(shipment.type) && !inScanned.contains(shipment.id)) {
                    list.put(new JSONObject().put("ShippingID", shipment.id).put("Status", shipment.status));
                }
            }
            return list;
        });
        // ReloadSummaryRequest / ReloadPendingListRequest: per company and warehouse
        server.route("inscansummary", request -> reverseSummary(true));
        server.route("pendingsummary", request -> reverseSummary(false));
        // PickupPendingRequest: reverse pickups picked up and not yet in-scanned
        server.route("elvavioshipments", request -> {
            JSONArray list = new JSONArray();
            for (Shipment shipment : shipments.values()) {
                if ("RVP".equals(shipment.type) && !inScanned.contains(shipment.id)) {
                    list.put(new JSONObject().put("ReturnMessage", "Successful").put("ShippingID", shipment.id)
                            .put("PickUpId", "PU-" + shipment.id).put("VendorName", "Acme Retail"));
                }
            }
            return list;
        });
    }

    // ---- bag in-scan (CymeRix) ----

    private void registerBagging(StubServer server) {
        server.route("getConnectionListForBagging", request -> {
            JSONArray list = new JSONArray();
            for (Connection c : connections.values()) {
                list.put(new JSONObject().put("ConnectionID", c.id).put("ConnectionName", c.name).put("DestinationHubID", c.destinationHubId));
            }
            return hub(100, "Successful").put("ResponseData", list);
        });
        server.route("fetchBagTypes", request -> hub(100, "Successful").put("ResponseData", new JSONObject()
                .put("bagType", new JSONArray().put(new JSONObject().put("bagtype", "MasterBag"))
                        .put(new JSONObject().put("bagtype", "NDDBag")))
                .put("bagSubType", new JSONArray().put(new JSONObject().put("bagtype", "AirBag"))
                        .put(new JSONObject().put("bagtype", "SurfaceBag")))));
        // the hub the connection's bags go to
        server.route("getDestinationHubsForConnection", request -> {
            Connection c = connectionOf(request);
            if (c == null) {
                return hub(101, "No destination for this connection");
            }
            JSONArray list = new JSONArray().put(new JSONObject().put("hubid", c.destinationHubId)
                    .put("hubname", c.destinationHub).put("isbaggingpattern", false).put("isgroup", 0).put("groupid", 0)
                    .put("parenthubid", c.destinationHubId).put("routemode", "Surface"));
            // the destination hub's group too, when it bags by a pattern
            String[] n = NETWORK.get(c.destinationHub);
            if (!n[7].isEmpty()) list.put(new JSONObject().put("hubid", n[3]).put("hubname", n[4]).put("isbaggingpattern", true)
                    .put("isgroup", 1).put("groupid", Integer.parseInt(n[2])).put("parenthubid", c.destinationHubId).put("routemode", n[7]));
            return hub(100, "Successful").put("ResponseData", list);
        });
        // the NDD bag's destination: the hub chosen, when the connection goes there
        server.route("getDestinationsForNDDBag", request -> {
            Connection c = connectionOf(request);
            if (c == null || !text(request, "hubid").equals(String.valueOf(c.destinationHubId))) {
                return hub(101, "No NDD destination for this connection and hub");
            }
            return hub(100, "Successful").put("ResponseData", new JSONArray().put(new JSONObject()
                    .put("hubid", String.valueOf(c.destinationHubId)).put("hubname", c.destinationHub).put("isgroup", 0)
                    .put("ParentHubId", c.destinationHubId).put("destinationhubid", c.destinationHubId).put("routemode", "Surface")
                    .put("isbaggingpattern", false)));
        });
        // BaggingPatternNetwork: the bagging pattern of the group asked for, and its parent hub
        server.route("getBaggingPattern", request -> {
            for (String[] n : NETWORK.values()) {
                if (n[2].equals(text(request, "groupId"))) return hub(100, "Successful").put("ResponseData", new JSONObject()
                        .put("isbaggingpattern", !n[7].isEmpty()).put("routemode", n[7]).put("parenthubid", Integer.parseInt(n[0])));
            }
            return hub(101, "No bagging pattern for this group");
        });
        // GenerateBagTask: a new bag of the seal number given
        server.route("generateBag", request -> {
            String number = text(request, "bagNumber");
            if (number.isEmpty()) {
                return hub(101, "Bag number is required");
            }
            if (bags.containsKey(number)) {
                return hub(101, "Bag " + number + " already exists");
            }
            // the bag goes to the destination hub sent, on its connection (501 when the request names none of the hub's)
            Connection connection = connections.get(501);
            for (Connection c : connections.values()) {
                if (String.valueOf(c.id).equals(text(request, "connectionId"))) connection = c;
            }
            String destination = null;
            for (Map.Entry<String, String[]> n : NETWORK.entrySet()) {
                if (n.getValue()[0].equals(text(request, "bagDestinationHubId"))) destination = n.getKey();
            }
            if (destination == null) {
                return hub(101, "Invalid destination hub " + text(request, "bagDestinationHubId"));
            }
            Bag bag = new Bag(number, text(request, "bagType"), "CymeRix", destination, connection.id);
            bags.put(number, bag);
            return hub(100, "Bag generated successfully").put("BagNo", number);
        });
        // CymeRixShipmentNetwork: a shipment put into a bag
        server.route("cymeRixShipment", request -> {
            Bag bag = bags.get(text(request, "bagNumber"));
            String id = text(request, "shippingID");
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            if (!shipments.containsKey(id)) {
                return hub(105, "Invalid shipping id " + id);
            }
            if (bag.shipments.containsKey(id)) {
                return hub(105, "Shipment " + id + " is already in this bag");
            }
            bag.shipments.put(id, "InScan");
            return hub(100, "Successful").put("ShipmentInScanCount", String.valueOf(bag.shipments.size()));
        });
        server.route("childCymeRixProcess", request -> {
            Bag parent = bags.get(text(request, "parentBagNo"));
            if (parent == null || !bags.containsKey(text(request, "childBagNo"))) {
                return hub(101, "Bag not found");
            }
            if (parent.shipments.containsKey(text(request, "childBagNo"))) {
                return hub(105, "Bag " + text(request, "childBagNo") + " is already in bag " + parent.number);
            }
            parent.shipments.put(text(request, "childBagNo"), "InScan");
            return hub(100, "Successful");
        });
        server.route("cymeRixShipmentsCount", request -> {
            Bag bag = bags.get(text(request, "bagNumber"));
            return bag == null ? hub(101, "Bag not found")
                    : hub(100, "Successful").put("TotalCount", String.valueOf(bag.shipments.size()));
        });
        server.route("cymeRixShipmentList", request -> {
            Bag bag = bags.get(text(request, "bagNumber"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            JSONArray list = new JSONArray();
            // a row is a shipment (its shipping id, no bag) or a child bag (its bag number, no shipping id)
            for (String id : bag.shipments.keySet()) {
                boolean child = bags.containsKey(id);
                double[] w = weights(id);
                list.put(new JSONObject().put("shippingid", child ? JSONObject.NULL : id).put("bagno", child ? id : JSONObject.NULL)
                        .put("physicalweight", w[0]).put("volumetricweight", w[1]).put("status", bag.shipments.get(id)));
            }
            return hub(100, "Successful").put("ParentbagNumber", bag.number).put("ResponseData", list);
        });
        server.route("removeBagShipment", request -> {
            Bag bag = bags.get(text(request, "parentBagNo"));
            if (bag == null || bag.shipments.remove(text(request, "shippingID")) == null) {
                return hub(101, "Shipment not in bag");
            }
            return hub(100, "Shipment removed successfully");
        });
        server.route("closeBag", request -> {
            Bag bag = bags.get(text(request, "bagNumber"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            bag.status = "BagClosed";
            return hub(100, "Bag closed successfully");
        });
        server.route("searchBagDetails", request -> {
            Bag bag = bags.get(text(request, "bagNumber"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            return hub(100, "Successful").put("ResponseData", new JSONArray().put(new JSONObject()
                    .put("bagno", bag.number).put("connectionid", bag.connectionId).put("bagtype", bag.type)
                    .put("parentbagsubtype", "").put("bagstatus", bag.status).put("destinationhubid", Integer.parseInt(NETWORK.get(bag.destination)[0]))
                    .put("destinationhubname", bag.destination)));
        });
        server.route("updateBagSealNo", request -> {
            Bag bag = bags.remove(text(request, "OldBagSealNo"));
            if (bag == null) {
                return hub(101, "Old bag seal number not found");
            }
            String renamed = text(request, "NewBagSealNo");
            Bag moved = new Bag(renamed, bag.type, bag.status, bag.destination, bag.connectionId);
            moved.shipments.putAll(bag.shipments);
            bags.put(renamed, moved);
            return hub(100, "Bag seal updated successfully");
        });
        server.route("suggestShipmentConnectionDestinationDetails", request -> {
            Shipment shipment = shipments.get(text(request, "ShippingID"));
            if (shipment == null) {
                return hub(101, "Shipment not found");
            }
            return hub(100, "Successful").put("ResponseData", new JSONArray().put(new JSONObject()
                    .put("connectionname", connectionTo(shipment.destinationHub).name).put("destinationname", shipment.destinationHub)
                    .put("parenthubname", shipment.destinationHub).put("routemode", "Surface").put("groupname", NETWORK.get(shipment.destinationHub)[4])
                    .put("groupno", NETWORK.get(shipment.destinationHub)[3]).put("servicetype", "Standard").put("mpsId", "").put("shipmentlotno", "")
                    .put("totalshipmentlotno", "")));
        });
        // TagShipmentRequest (PDA): "Successful" once the packing barcode is kept
        server.route("tagshipmentpacking", request -> {
            String id = text(request, "ShippingID");
            if (!shipments.containsKey(id)) {
                return new JSONObject().put("ReturnMessage", "Invalid shipping id " + id);
            }
            taggedPacking.put(id, text(request, "PackingBarcode"));
            return new JSONObject().put("ReturnMessage", "Successful");
        });
    }

    // ---- bag out ----

    private JSONObject bagDetails(Bag bag) throws JSONException {
        return new JSONObject().put("bagno", bag.number).put("bagstatus", bag.status)
                .put("destinationhubname", bag.destination).put("originhubname", "Mumbai Andheri Hub")
                .put("bagtype", bag.type).put("totalshipmentsinbag", bag.shipments.size());
    }

    private int pending(Bag bag) {
        int count = 0;
        for (String status : bag.shipments.values()) {
            if (!"BagOut".equals(status)) count++;
        }
        return count;
    }

    private void registerBagOut(StubServer server) {
        // BagDetailsTask: 100 opens the bag, other codes show the message
        server.route("getBagDetails", request -> {
            Bag bag = bags.get(text(request, "BagNo"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            return hub(100, "Successful").put("ResponseData", new JSONArray().put(bagDetails(bag)));
        });
        // BagOutShipmentTask: 100 bagged out, 106 not in this bag (with where it goes)
        server.route("bagOutProcess", request -> {
            Bag bag = bags.get(text(request, "ParentBagNo"));
            String id = text(request, "ShippingID");
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            Shipment shipment = shipments.get(id);
            if (!bag.shipments.containsKey(id)) {
                return hub(106, "Shipment " + id + " does not belong to bag " + bag.number).put("PendingCount", pending(bag))
                        .put("Zone", shipment == null ? "" : shipment.zone)
                        .put("Destination", shipment == null ? "" : shipment.destinationHub);
            }
            if ("BagOut".equals(bag.shipments.get(id))) {
                return hub(102, "Shipment " + id + " is already bagged out").put("PendingCount", pending(bag));
            }
            bag.shipments.put(id, "BagOut");
            if (pending(bag) == 0) {
                bag.status = "BagOut";
            }
            return hub(100, "BagOut").put("PendingCount", pending(bag))
                    .put("Zone", shipment == null ? "" : shipment.zone)
                    .put("Destination", shipment == null ? "" : shipment.destinationHub)
                    .put("ResponseData", new JSONObject().put("ShippingID", id).toString());
        });
        server.route("processAutoBagOutShipment", request -> {
            Bag bag = bags.get(text(request, "ParentBagNo"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            for (String id : new ArrayList<>(bag.shipments.keySet())) {
                bag.shipments.put(id, "BagOut");
            }
            bag.status = "BagOut";
            return hub(100, "All shipments of " + bag.number + " bagged out");
        });
        server.route("pushShortageShipmentsToSQS", request -> {
            Bag bag = bags.get(text(request, "ParentBagNo"));
            return bag == null ? hub(101, "Bag not found") : hub(100, "Bag tallied: " + pending(bag) + " shipments short");
        });
        // BagShipmentListRequest: the bag's shipments in one status
        server.route("getBagShipmentList", request -> {
            Bag bag = bags.get(text(request, "BagNo"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            String status = text(request, "Status");
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, String> e : bag.shipments.entrySet()) {
                if (status.isEmpty() || status.equals(e.getValue())) {
                    double[] w = weights(e.getKey());
                    rows.put(new JSONObject().put("ShippingID", e.getKey()).put("ShipmentStatus", e.getValue())
                            .put("VolumetricWeight", w[1]).put("PhysicalWeight", w[0]).put("ChargeableWeight", Math.max(w[0], w[1]))
                            .put("OriginHubName", "Mumbai Andheri Hub").put("DestinationHubName", bag.destination));
                }
            }
            return hub(100, "Successful").put("BagCount", rows.length()).put("ResponseData", rows);
        });
        // PDA bag out (BagOutSearchRequest, BagOutListRequest, BagOutHighValueRequest)
        server.route("bagoutsearch", request -> {
            Bag bag = bags.get(text(request, "BagNo"));
            JSONObject answer = new JSONObject().put("ReturnMessage", bag == null ? "Bag not found" : "Successful");
            if (bag != null) {
                answer.put("BagDetails", new JSONObject().put("BagNo", bag.number).put("OriginHub", "Mumbai Andheri Hub")
                        .put("BagStatus", bag.status).put("DestinationHub", bag.destination));
            }
            return answer;
        });
        server.route("bagoutlist", request -> {
            Bag bag = bags.get(text(request, "BagNo"));
            JSONArray rows = new JSONArray();
            if (bag != null) {
                for (Map.Entry<String, String> e : bag.shipments.entrySet()) {
                    if (text(request, "Status").equals(e.getValue())) {
                        rows.put(new JSONObject().put("ShippingID", e.getKey()).put("Status", e.getValue()));
                    }
                }
            }
            return new JSONObject().put("Shipments", rows);
        });
        server.route("bagouthighvalue", request -> {
            Bag bag = bags.get(text(request, "ParentBagNo"));
            String id = text(request, "ShippingID");
            if (bag == null || !bag.shipments.containsKey(id)) {
                return new JSONObject().put("Status", "\"Invalid\"").put("IsHighValue", false);
            }
            bag.shipments.put(id, "BagOut");
            return new JSONObject().put("Status", "\"BagOut\"").put("IsHighValue", false);
        });
    }

    // ---- bag shortage (ZalviVan) ----

    private JSONObject shortageRow(Bag bag) throws JSONException {
        double[] w = sum(bag, true);
        return new JSONObject().put("BagNo", bag.number).put("ConnectionID", String.valueOf(bag.connectionId))
                .put("ConnectionName", connections.get(bag.connectionId).name).put("RouteMode", "Surface")
                .put("HubID", "101").put("HubName", "Mumbai Andheri Hub").put("NoOfBags", "1")
                .put("TotalShipments", String.valueOf(bag.shipments.size())).put("FinalDestination", bag.destination)
                .put("DestinationID", String.valueOf(connections.get(bag.connectionId).destinationHubId))
                .put("PhysicalWeight", w[0]).put("VolumetricWeight", w[1]);
    }

    private void registerShortage(StubServer server) {
        server.route("bagshortageconnectionlist", request -> {
            boolean local = "true".equals(request.param("IsLocalConnection"));
            JSONArray list = new JSONArray();
            if (local) {
                list.put(new JSONObject().put("ConnectionID", "502").put("ConnectionName", "BOM Local").put("RouteMode", "Surface"));
            } else {
                list.put(new JSONObject().put("ConnectionID", "501").put("ConnectionName", "BOM-PNQ Surface").put("RouteMode", "Surface"));
            }
            return new JSONObject().put("ConnectionList", list);
        });
        server.route("bagshortagebagsearch", request -> {
            String connection = request.param("ConnectionID");
            JSONArray list = new JSONArray();
            for (Bag bag : bags.values()) {
                if ("InScan".equals(bag.status) && (connection == null || connection.equals("null")
                        || connection.equals(String.valueOf(bag.connectionId)))) {
                    list.put(shortageRow(bag));
                }
            }
            return new JSONObject().put("ReturnMessage", list.length() == 0 ? "No bag found" : "Successful").put("BagList", list);
        });
        server.route("bagshortagebagcount", request -> {
            Bag bag = bags.get(text(request, "BagNo"));
            JSONArray list = new JSONArray();
            if (bag != null) {
                list.put(shortageRow(bag));
            }
            return new JSONObject().put("ReturnMessage", bag == null ? "Bag not found" : "Successful").put("BagList", list);
        });
        server.route("getShortageReasons", request -> hub(100, "Successful").put("ResponseData", new JSONArray()
                .put(new JSONObject().put("ShortageReason", "Bag not received").put("ShortageReasonMasterID", "1"))
                .put(new JSONObject().put("ShortageReason", "Bag torn").put("ShortageReasonMasterID", "2"))));
    }

    // ---- sorting ----

    private void registerSorting(StubServer server) {
        server.route("getSecondarySortZones", request -> hub(100, "Successful").put("ResponseData", new JSONArray()
                .put(new JSONObject().put("ZoneName", "Z1")).put(new JSONObject().put("ZoneName", "Z2"))
                .put(new JSONObject().put("ZoneName", "Z3"))));
        // ShipmentHubDestinationRequest: 100 rack, 101 other zone, 102 wrong type
        server.route("secondarySortShipment", request -> {
            Shipment shipment = shipments.get(text(request, "ShippingID"));
            if (shipment == null) {
                return hub(103, "Invalid shipping id");
            }
            String type = text(request, "ShipmentType");
            if (!type.isEmpty() && !type.equalsIgnoreCase(shipment.type.equals("Forward") ? "FWD" : "RTO")) {
                return hub(102, "Wrong shipment type: " + shipment.type);
            }
            JSONObject data = new JSONObject().put("ShippingID", shipment.id).put("RackID", shipment.rack)
                    .put("DestinationZone", shipment.zone);
            if (!shipment.zone.equals(text(request, "SelectedZone"))) {
                return hub(101, "Shipment belongs to zone " + shipment.zone).put("ResponseData", data);
            }
            return hub(100, "Successful").put("ResponseData", data);
        });
        // DestinationLookup (PDA): the hub a shipment is sorted to
        server.route("shipmenthubdestination", request -> {
            Shipment shipment = shipments.get(text(request, "ShippingID"));
            if (shipment == null) {
                return new JSONObject().put("ResultCode", "101").put("ReturnMessage", "Invalid shipping id");
            }
            // its group: the connection it leaves this hub by
            return new JSONObject().put("ResultCode", "100").put("ReturnMessage", "Successful")
                    .put("DestinationHubName", shipment.destinationHub).put("DestinationHubGroupName", connectionTo(shipment.destinationHub).name);
        });
        // SorterRejectionFragment: the sorter's reason for a rejected AWB
        server.route("getRejectionType.php", request -> {
            Shipment shipment = shipments.get(text(request, "awb"));
            return new JSONObject().put("status", shipment == null ? "0" : "1")
                    .put("rejection_type", shipment == null ? "No Read" : "Dimension mismatch");
        });
    }

    // ---- shipment search ----

    private JSONObject searchData(Shipment shipment) throws JSONException {
        return new JSONObject().put("ShippingID", shipment.id).put("ClientName", "Acme Retail")
                .put("Address", "12 MG Road, Pune").put("Name", "Acme Returns Desk").put("Pincode", "411001")
                .put("OriginHub", "Mumbai Andheri Hub").put("DestinationHub", shipment.destinationHub)
                .put("CustomerName", "Neha Joshi").put("CustomerAddress", "4 Link Road, Mumbai")
                .put("ShipmentStatus", shipment.status).put("ZoneName", shipment.zone)
                .put("DestinationName", shipment.destinationHub).put("FlyerBarcode", "FB-" + shipment.id)
                .put("ServiceType", "Standard");
    }

    private void registerSearch(StubServer server) {
        server.route("getRtoShipmentDetails", request -> {
            Shipment shipment = shipments.get(text(request, "ShippingID"));
            if (shipment == null || !"RTO".equals(shipment.type)) {
                return hub(101, "RTO shipment not found");
            }
            return hub(100, "Successful").put("ResponseData", searchData(shipment));
        });
        server.route("getDtoShipmentDetails", request -> {
            Shipment shipment = shipments.get(text(request, "ShippingID"));
            if (shipment == null || !"DTO".equals(shipment.type)) {
                return hub(101, "DTO shipment not found");
            }
            return hub(100, "Successful").put("ResponseData", searchData(shipment));
        });
        server.route("getShipmentDetails", request -> {
            Shipment shipment = shipments.get(text(request, "ShippingID"));
            if (shipment == null) {
                return hub(101, "Shipment not found");
            }
            return hub(100, "Successful").put("ResponseData", new JSONArray().put(new JSONObject()
                    .put("MpsID", shipment.id + "-1").put("ConnectionName", connectionTo(shipment.destinationHub).name)
                    .put("DestinationName", shipment.destinationHub).put("ParentHubName", shipment.destinationHub)
                    .put("RouteMode", "Surface").put("GroupNo", NETWORK.get(shipment.destinationHub)[3])
                    .put("GroupName", NETWORK.get(shipment.destinationHub)[4])
                    .put("ServiceType", "Standard").put("ShipmentLotNo", "1").put("TotalShipmentLotNo", "1")));
        });
        server.route("getRtoRouteList", request -> {
            JSONArray list = new JSONArray();
            for (Shipment shipment : shipments.values()) {
                if ("RTO".equals(shipment.type)) list.put(searchData(shipment));
            }
            return shipments.containsKey(text(request, "ShippingID")) ? hub(100, "Successful").put("ResponseData", list)
                    : hub(101, "Shipment not found");
        });
        server.route("getBagSearchDetails", request -> {
            Bag bag = bags.get(text(request, "BagNo"));
            if (bag == null) {
                return hub(101, "Bag not found");
            }
            String[] n = NETWORK.get(bag.destination);
            return hub(100, "Successful").put("ResponseData", new JSONObject().put("BagNo", bag.number)
                    .put("OriginHubName", bag.origin).put("DestinationHubName", bag.destination).put("Zone", n[1])
                    .put("CustomZone", "").put("GroupNo", n[3]).put("GroupName", n[4]).put("BagType", bag.type)
                    .put("BagStatus", bag.status).put("ShipmentCount", String.valueOf(bag.shipments.size()))
                    .put("PrimarySector", n[5]).put("SecondarySector", n[6]));
        });
    }

    // ---- center scan-in (GalraVo) and paperwork ----

    private Vehicle vehicleOf(StubServer.Request request, String name) {
        String id = request.param(name);
        try {
            return id == null ? null : vehicles.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void registerCenterScanIn(StubServer server) {
        server.route("getInvalidSealReasons", request -> hub(100, "Successful").put("ResponseData", new JSONArray()
                .put(new JSONObject().put("invalidsealreasonsmasterid", "1").put("displayfield", "Seal tampered"))
                .put(new JSONObject().put("invalidsealreasonsmasterid", "2").put("displayfield", "Seal number mismatch"))));
        // InScanVehicleTask: 100 scanned in, 109 a seal that does not match (unless a reason is given)
        server.route("inscanVehicle", request -> {
            String seal = text(request, "VehicleSealNo");
            Vehicle found = null;
            for (Vehicle vehicle : vehicles.values()) {
                if (vehicle.sealNo.equalsIgnoreCase(seal)) found = vehicle;
            }
            String reason = request.param("Reason");
            if (found == null && (reason == null || reason.isEmpty() || reason.equals("null"))) {
                return hub(109, "Vehicle seal " + seal + " does not match. Select a reason");
            }
            if (found == null) {
                found = vehicles.get(7001);
            }
            found.scannedIn = true;
            return hub(100, "Vehicle in-scanned successfully").put("IsPaperWorkPending", found.paperworkFirst)
                    .put("ResponseData", new JSONObject().put("connectionschedulemasterid", found.scheduleId)
                            .put("invoiceno", "INV-" + found.scheduleId).put("thcno", "THC" + found.scheduleId)
                            .put("tripid", "T" + found.scheduleId).put("vehicleno", found.vehicleNo));
        });
        // InScanBagTask: one bag of the schedule
        server.route("inscanBag", request -> {
            Vehicle vehicle = vehicleOf(request, "ConnectionScheduleMasterID");
            String bag = text(request, "BagNo");
            if (vehicle == null || !vehicle.bags.containsKey(bag)) {
                return hub(101, "Bag " + bag + " is not on this vehicle");
            }
            if ("InScan".equals(vehicle.bags.get(bag))) {
                return hub(102, "Bag " + bag + " is already in-scanned");
            }
            vehicle.bags.put(bag, "InScan");
            String destination = bags.get(bag).destination;
            return hub(100, "Bag in-scanned successfully").put("ResponseData", new JSONObject()
                    .put("Destination", destination).put("CustomZone", "").put("PrimarySector", NETWORK.get(destination)[5])
                    .put("SecondarySector", NETWORK.get(destination)[6]).put("IsHeavyBag", false));
        });
        server.route("getInScanPendingCount", request -> {
            Vehicle vehicle = vehicleOf(request, "ConnectionScheduleMasterId");
            if (vehicle == null) {
                return hub(101, "Schedule not found");
            }
            int pending = 0, in = 0, shortage = 0;
            for (Map.Entry<String, String> e : vehicle.bags.entrySet()) {
                if ("InScan".equals(e.getValue())) in++;
                else if (shortBags.contains(e.getKey())) shortage++;
                else pending++;
            }
            return hub(100, "Successful").put("InscanPendingBagsCount", pending).put("InScannedBagsCount", in)
                    .put("ShortageBagsCount", shortage);
        });
        server.route("getInScanAndPendingList", request -> {
            Vehicle vehicle = vehicleOf(request, "ConnectionScheduleMasterId");
            String status = text(request, "Status");
            if (vehicle == null) {
                return hub(101, "Schedule not found");
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> e : vehicle.bags.entrySet()) {
                if (status.equalsIgnoreCase(e.getValue()) && !shortBags.contains(e.getKey())) {
                    list.put(new JSONObject().put("bagno", e.getKey()).put("Status", e.getValue()).put("FinalDestinationID", 102));
                }
            }
            return hub(100, "Successful").put("ListType", text(request, "ListType")).put("BagStatus", status)
                    .put("ResponseData", list);
        });
        server.route("markBagShortage", request -> {
            String bag = text(request, "BagNo");
            for (Vehicle vehicle : vehicles.values()) {
                if (vehicle.bags.containsKey(bag)) {
                    shortBags.add(bag);
                    return hub(100, "Bag " + bag + " marked short");
                }
            }
            return hub(101, "Bag not found");
        });
        // CloseVehicleTask: 101 asks to confirm while bags are pending
        server.route("closeVehicle", request -> {
            Vehicle vehicle = vehicleOf(request, "ConnectionScheduleMasterID");
            if (vehicle == null) {
                return hub(103, "Schedule not found");
            }
            boolean confirm = "true".equals(request.param("IsConfirm"));
            int pending = 0;
            for (Map.Entry<String, String> e : vehicle.bags.entrySet()) {
                if (!"InScan".equals(e.getValue()) && !shortBags.contains(e.getKey())) pending++;
            }
            if (pending > 0 && !confirm) {
                return hub(101, pending + " bags are still pending. Close the vehicle?");
            }
            vehicle.closed = true;
            return hub(100, "Vehicle closed successfully");
        });
        // paperwork of a schedule (PaperworkFragment)
        server.route("getPaperBagsDetailsByCSMID", request -> {
            Vehicle vehicle = vehicleOf(request, "connectionScheduleMasterId");
            if (vehicle == null) {
                return hub(101, "No paper bags");
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> e : vehicle.paperBags.entrySet()) {
                if (!"InScan".equals(e.getValue())) {
                    list.put(new JSONObject().put("connectionschedulemasterid", vehicle.scheduleId).put("paperbagno", e.getKey())
                            .put("thcno", vehicle.scheduleId));
                }
            }
            return hub(100, "Successful").put("ResponseData", list);
        });
        server.route("getPendingPaperBagCount", request -> {
            Vehicle vehicle = vehicleOf(request, "connectionScheduleMasterId");
            int pending = 0;
            if (vehicle != null) {
                for (String status : vehicle.paperBags.values()) if ("Pending".equals(status)) pending++;
            }
            return hub(100, "Successful").put("PendingCount", String.valueOf(pending));
        });
        // a paper bag scans in with itself as BagNo and PlsBagNo; a parent AWB (PlsBagNo) with its paper bag as BagNo;
        // a paper bag bound for another hub is answered 102 (misrouted) until it comes with a misroute reason
        server.route("paperlessScanIn", request -> {
            Vehicle vehicle = vehicleOf(request, "ConnectionScheduleMasterID");
            String bag = text(request, "PlsBagNo");
            String paperBag = text(request, "BagNo");
            if (vehicle != null && !paperBag.equals(bag)) {
                Map<String, ParentAwb> awbs = paperWork.get(paperBag);
                ParentAwb awb = awbs == null ? null : awbs.get(bag);
                if (awb == null) {
                    return hub(101, bag + " is not a parent AWB of paper bag " + paperBag);
                }
                awb.status = "InScan";
                return hub(100, "Parent AWB " + bag + " scanned in");
            }
            if (vehicle == null || !vehicle.paperBags.containsKey(bag)) {
                return hub(101, bag + " is not part of this paperwork. Scan the parent AWB");
            }
            Integer boundFor = vehicle.paperBagHubs.get(bag);
            String reason = text(request, "MisrouteReason");
            if (boundFor != null && !text(request, "HubID").equals(String.valueOf(boundFor))) {
                if (!"true".equals(text(request, "IsMissingType")) || reason.isEmpty() || reason.equals("Select Reason")) {
                    return hub(102, "Paper bag " + bag + " is misrouted: it is bound for " + server.data.hub(boundFor).name
                            + ". Select a misroute reason?");
                }
                vehicle.paperBags.put(bag, "InScan");
                return hub(100, "Paper bag " + bag + " scanned in as misrouted: " + reason);
            }
            vehicle.paperBags.put(bag, "InScan");
            return hub(100, "Paper bag scanned in");
        });
        server.route("markPaperBagMissing", request -> {
            Vehicle vehicle = vehicleOf(request, "ConnectionScheduleMasterID");
            String bag = text(request, "PlsBagNo");
            if (vehicle == null || !vehicle.paperBags.containsKey(bag)) {
                return hub(101, "Paper bag not found");
            }
            vehicle.paperBags.put(bag, "Missing");
            return hub(100, "Paper bag " + bag + " marked missing");
        });
        server.route("getPaperWorkDetails", request -> {
            String bag = text(request, "PlsBagNo");
            Map<String, ParentAwb> awbs = paperWork.get(bag);
            if (awbs == null) {
                return hub(101, "No paperwork found for paper bag " + bag);
            }
            JSONArray list = new JSONArray();
            for (ParentAwb awb : awbs.values()) {
                list.put(new JSONObject().put("PlsBagNo", bag).put("ParentAWB", awb.number)
                        .put("MpsCount", awb.mpsCount).put("Weight", awb.weight).put("Status", awb.status));
            }
            return hub(100, "Successful").put("ResponseData", list);
        });
        // PendingParentMpsTask (the close check): 100 with the paper bags still pending, 101 when none is
        server.route("getPendingParentmpsDetailsByCSMID", request -> {
            Vehicle vehicle = vehicleOf(request, "connectionScheduleMasterId");
            JSONArray list = new JSONArray();
            if (vehicle != null) {
                for (Map.Entry<String, String> e : vehicle.paperBags.entrySet()) {
                    if ("Pending".equals(e.getValue())) {
                        list.put(new JSONObject().put("connectionschedulemasterid", vehicle.scheduleId)
                                .put("paperbagno", e.getKey()).put("thcno", vehicle.scheduleId));
                    }
                }
            }
            return list.length() > 0 ? hub(100, "Paper bags are pending").put("ResponseData", list)
                    : hub(101, "No paper bag pending");
        });
    }

    // ---- NDR validation calls ----

    private Ndr ndrOf(String shippingId) {
        for (Ndr n : ndrs) {
            if (n.shippingId.equalsIgnoreCase(shippingId)) return n;
        }
        return null;
    }

    private JSONObject ndrDetails(Ndr n) throws JSONException {
        return new JSONObject().put("ShippingID", n.shippingId).put("Status", n.closed ? "Closed" : "Pending")
                .put("CustomerName", n.customer).put("CurrentNDR", n.currentNdr).put("SRName", n.srName)
                .put("CreatedDate", "2024-05-02").put("CallStatus", n.closed ? "Called" : "Not Called")
                .put("SRId", n.srId).put("Specification", n.type.equals("Ecomm-Reverse") ? "RVP" : "Forward")
                .put("IsNDRShipment", "1").put("Remark", n.remark).put("ColorCode", "").put("ClientName", n.client)
                .put("ShipmentConfigId", n.configId);
    }

    private static boolean contains(JSONArray numbers, int number) {
        for (int i = 0; i < numbers.length(); i++) {
            if (numbers.optInt(i, -1) == number) return true;
        }
        return false;
    }

    private void registerNdrCalls(StubServer server) {
        server.route("expose/ndrcalling/api/get/shipment/details", request -> {
            String id = request.param("ShippingID");
            if (id != null && !id.isEmpty() && !id.equals("null")) {
                Ndr n = ndrOf(id.trim());
                return n == null ? ndr("204", "No NDR found for " + id) : ndr("200", "Success").put("data", ndrDetails(n));
            }
            // GetShipmentListNetworking's filter: the SR (0 any), the clients' accounts (none any), the NDR
            // reason code ("" any) and the call status ("Called" the validated ones, else those still to call)
            String sr = request.param("SRId");
            String clients = request.param("ClientBusinessAccountId");
            JSONArray accounts = clients == null || !clients.trim().startsWith("[") ? new JSONArray() : new JSONArray(clients);
            String reason = NDR_REASONS.get(text(request, "NDRReasonCode"));
            boolean called = "Called".equalsIgnoreCase(text(request, "CallStatus"));
            JSONArray list = new JSONArray();
            for (Ndr n : ndrs) {
                if (n.closed != called) continue;
                if (sr != null && !sr.equals("0") && !sr.equals(String.valueOf(n.srId))) continue;
                if (accounts.length() > 0 && !contains(accounts, n.clientAccount)) continue;
                if (!text(request, "NDRReasonCode").isEmpty() && !n.currentNdr.equals(reason)) continue;
                list.put(ndrDetails(n));
            }
            return list.length() == 0 ? ndr("204", "No shipments found") : ndr("200", "Success").put("data", list);
        });
        server.route("businessconfig/get/list", request -> ndr("200", "Success").put("data", new JSONArray()
                .put(new JSONObject().put("shipType", "Ecomm-Forward").put("businessconfigurationid", 2).put("businessconfig", "Ecomm-Forward"))
                .put(new JSONObject().put("shipType", "Ecomm-Reverse").put("businessconfigurationid", 3).put("businessconfig", "Ecomm-Reverse"))));
        server.route("expose/ndrcalling/api/getclientlist", request -> ndr("200", "Success").put("data", new JSONArray()
                .put(new JSONObject().put("ClientBusinessAccountId", 301).put("Clientname", "Acme Retail"))
                .put(new JSONObject().put("ClientBusinessAccountId", 302).put("Clientname", "Globex Stores"))));
        server.route("expose/ndrcalling/api/get/callingstatus", request -> ndr("200", "Success").put("data", new JSONArray()
                .put(new JSONObject().put("CallStatus", "Not Called")).put(new JSONObject().put("CallStatus", "Called"))));
        server.route("expose/ndrcalling/api/get/ndrreasonlist", request -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> e : NDR_REASONS.entrySet()) {
                list.put(new JSONObject().put("NDRCode", e.getKey()).put("NDRReason", e.getValue()));
            }
            return ndr("200", "Success").put("data", list);
        });
        server.route("expose/ndrcalling/api/get/corrected/ndrreasonlist", request -> ndr("200", "Success").put("data", new JSONArray()
                .put(new JSONObject().put("NDRCode", "C01").put("NDRReason", "Customer asked to reschedule"))
                .put(new JSONObject().put("NDRCode", "C02").put("NDRReason", "SR did not attempt"))));
        server.route("expose/ndrcalling/api/getsrlist", request -> ndr("200", "Success").put("data", new JSONArray()
                .put(new JSONObject().put("SRName", "Ravi Kumar").put("SrID", 1001))
                .put(new JSONObject().put("SRName", "Amit Shah").put("SrID", 1002))));
        server.route("expose/ndrcalling/data/update", request -> {
            Ndr n = ndrOf(text(request, "ShippingId"));
            if (n == null) {
                return ndr("204", "Shipment not found");
            }
            n.closed = true;
            n.correctedNdr = "1".equals(request.param("IsNDRCorrect")) ? null : request.param("CorrectedNDR");
            n.remark = text(request, "Remark");
            return ndr("200", "Save successfully");
        });
        // call bridge: books a call to the customer and gives the number to dial
        server.route("expose/ndrcalling/api/bookcall", request -> {
            Ndr n = ndrOf(text(request, "AWB"));
            if (n == null) {
                return new JSONObject().put("ReturnCode", "103").put("ReturnMessage", "No NDR for this AWB");
            }
            return new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Call booked")
                    .put("PilotNumber", "08040001234").put("BookingId", String.valueOf(++nextBookingId));
        });
    }

    // ---- temporary NDR validation ----

    private static JSONObject reason(String title, int id, String code, boolean askCode, boolean futureDate) throws JSONException {
        return new JSONObject().put("title", title).put("id", id).put("uniquecode", code).put("hasSubStatus", false)
                .put("IsFutureDate", futureDate).put("ConfigSetting", new JSONObject().put("IsAskNDROTP", askCode));
    }

    /**
     * The reason lists of the temporary NDR calls in the app's reason config (ProcessCodeRequest,
     * answered by LastMileRoutes): the permanent NDR (forward) and NPR (reverse pickup) a call ends with - the
     * first asks the customer's code, a later date asks the date - and the comments sent when the
     * customer gives no code (XBU00444, XBU00732).
     */
    static void addReasons(JSONObject config) throws JSONException {
        config.put("VerificationCallNDR", new JSONArray().put(reason("Customer confirmed the NDR", 701, "XBU00441", true, false))
                .put(reason("Customer not contactable", 702, "XBU00447", false, false))
                .put(reason("Customer wants the shipment", 703, "XBU00446", false, false))
                .put(reason("Customer asked for a later date", 704, "XBU00448", false, true)));
        config.put("VerificationCallNPR", new JSONArray().put(reason("Customer confirmed the NPR", 711, "XBU00731", true, false))
                .put(reason("Customer not contactable", 712, "XBU00735", false, false)));
        config.put("CRANDRCodeComments", new JSONArray().put(reason("Customer did not share the NDR code", 721, "XBU00444", false, false)));
        config.put("CRANPRCodeComments", new JSONArray().put(reason("Customer did not share the NPR code", 722, "XBU00732", false, false)));
    }

    private void registerTempNdr(StubServer server) {
        server.route("expose/tempndrcalling/api/get/shipment/count", request -> {
            String config = text(request, "ShipmentConfigId");
            int pending = 0, closed = 0;
            JSONArray accounts = new JSONArray();
            for (Ndr n : ndrs) {
                if (String.valueOf(n.configId).equals(config)) {
                    if (n.closed) closed++; else pending++;
                    accounts.put(n.clientAccount);
                }
            }
            if (pending + closed == 0) {
                return new JSONObject().put("code", 204).put("message", "No data found");
            }
            String percentage = String.format(java.util.Locale.US, "%.2f", closed * 100.0 / (pending + closed));
            return new JSONObject().put("code", 200).put("message", "Success").put("data", new JSONObject()
                    .put("PendingCount", pending).put("CloseCount", closed).put("Percentage", percentage)
                    .put("ShipmentType", text(request, "ShipmentConfigType")).put("ShipmentConfigId", Integer.parseInt(config))
                    .put("accounts", accounts));
        });
        server.route("expose/tempndrcalling/api/get/shipments", request -> {
            String config = text(request, "ShipmentConfigId");
            boolean wantClosed = "success".equalsIgnoreCase(text(request, "CallStatus"));
            JSONArray list = new JSONArray();
            for (Ndr n : ndrs) {
                if (String.valueOf(n.configId).equals(config) && n.closed == wantClosed) {
                    list.put(new JSONObject().put("ShippingID", n.shippingId).put("SRId", n.srId)
                            .put("CurrentNDR", n.currentNdr).put("CreatedDate", "2024-05-02 10:15")
                            .put("CallStatus", n.closed ? "success" : "pending").put("Remark", n.remark)
                            .put("IsNDRShipment", "1").put("CustomerName", n.customer).put("OTP", 4321)
                            .put("SRName", n.srName).put("Status", n.closed ? "Closed" : "Pending").put("DeliveryType", "COD")
                            .put("Shipmenttype", n.type.equals("Ecomm-Reverse") ? "RVP" : "Forward")
                            .put("Clientname", n.client).put("CustomerMobileNo", n.mobile)
                            .put("ClientId", String.valueOf(n.clientAccount)).put("OldClientID", String.valueOf(n.clientAccount)));
                }
            }
            if (list.length() == 0) {
                return new JSONObject().put("code", 204).put("message", "No shipments found");
            }
            return new JSONObject().put("code", 200).put("message", "Success").put("data", list);
        });
        server.route("expose/tempndrcalling/api/update/shipment", request -> {
            Ndr n = ndrOf(text(request, "ShippingId"));
            if (n == null) {
                return new JSONObject().put("code", 204).put("message", "Shipment not found");
            }
            n.closed = true;
            n.correctedNdr = request.param("PermanentNDR");
            return new JSONObject().put("code", 200).put("message", "Updated successfully");
        });
    }
}
