/*
 * Stand-in server routes (see StubServer): line haul (LHCO), trip
 * management, allocation of shipments to an SR trip and its close, local trip close, and the PDA
 * center scan-out. The class keeps its own small data set here (connections, schedules, trips,
 * vehicles, delivery users, allocations, local trips), set from the start and again by reset();
 * writes change it.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class HubTripRoutes implements StubServer.RouteSet {

    /** A connection out of hub 101. Type 1 local, 3 line haul, 5 Brooks and Bonds. */
    static final class Connection {
        final int id;
        final int type;
        final String name;
        final int destinationHubId;

        Connection(int id, int type, String name, int destinationHubId) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.destinationHubId = destinationHubId;
        }
    }

    /** A connection schedule, with the bags scheduled (scanned out) onto it. */
    static final class Schedule {
        final int id;
        final int connectionId;
        final String routeMode;
        final String invoiceNo;
        final Set<String> bags = new LinkedHashSet<>();
        boolean confirmed;
        int tripId;
        /** The trip's vehicle, opening km and type ("VendorBased", "MarketHired" or as the app sent it). */
        String vehicleNo, openKm, tripType;
        /** The coloader of a PDA centre scan-out schedule. */
        String coloaderId;

        Schedule(int id, int connectionId, String routeMode, String invoiceNo) {
            this.id = id;
            this.connectionId = connectionId;
            this.routeMode = routeMode;
            this.invoiceNo = invoiceNo;
        }
    }

    /** A trip-management vehicle: unscheduled until a trip is created for it. */
    static final class TripVehicle {
        final int placementId;
        final int connectionId;
        final String connectionName;
        String vehicleNo;
        final String vehicleName;
        final String vendorName;
        final int vendorId;
        int tripId;
        int scheduleId;
        boolean confirmed;
        String sealNo;
        int openKm;
        /** The hub the vehicle is placed at. */
        int hubId = 101;

        TripVehicle(int placementId, int connectionId, String connectionName, String vehicleNo, String vehicleName,
                    String vendorName, int vendorId) {
            this.placementId = placementId;
            this.connectionId = connectionId;
            this.connectionName = connectionName;
            this.vehicleNo = vehicleNo;
            this.vehicleName = vehicleName;
            this.vendorName = vendorName;
            this.vendorId = vendorId;
        }
    }

    /** An SR's trip (allocation). */
    static final class SrTrip {
        final int tripId;
        final int deliveryUserId;
        String state;
        boolean closed;
        int openKm;
        int closeKm;
        String vehicleNo;
        final List<String> shipments = new ArrayList<>();

        SrTrip(int tripId, int deliveryUserId, String state, int openKm, String vehicleNo) {
            this.tripId = tripId;
            this.deliveryUserId = deliveryUserId;
            this.state = state;
            this.openKm = openKm;
            this.vehicleNo = vehicleNo;
        }
    }

    /** A local trip waiting to be closed. */
    static final class LocalTrip {
        final int tripId;
        final String vehicleNo;
        final String vendorName;
        final String connectionName;
        boolean closed;
        int closeKm;
        /** The odometer photo's address as the close sent it (none when no photo was asked for). */
        String odometerImageUrl;

        LocalTrip(int tripId, String vehicleNo, String vendorName, String connectionName) {
            this.tripId = tripId;
            this.vehicleNo = vehicleNo;
            this.vendorName = vendorName;
            this.connectionName = connectionName;
        }
    }

    final Map<Integer, Connection> connections = new LinkedHashMap<>();
    final Map<Integer, Schedule> schedules = new LinkedHashMap<>();
    /** Bags of hub 101 waiting to go out on a connection, by connection id. */
    final Map<Integer, Set<String>> pendingBags = new LinkedHashMap<>();
    final List<TripVehicle> tripVehicles = new ArrayList<>();
    final Map<Integer, SrTrip> srTrips = new LinkedHashMap<>();
    /** Shipments of hub 101 that may be allocated, and those allocated, by shipment id. */
    final Set<String> allocatable = new LinkedHashSet<>();
    final Map<String, Integer> allocated = new LinkedHashMap<>();
    final Map<Integer, LocalTrip> localTrips = new LinkedHashMap<>();
    /** Bags scanned out onto a trip-management vehicle, by its connection schedule id. */
    final Map<Integer, Set<String>> tripBags = new LinkedHashMap<>();
    /** The paper bag generated for a trip-management schedule, by schedule id. */
    final Map<Integer, String> paperBags = new LinkedHashMap<>();
    /** Parent MPS in-scanned into each paper bag. */
    final Map<String, Set<String>> paperBagMps = new LinkedHashMap<>();
    /** Cargo parent MPS of hub 101 waiting to go out on a connection, by connection id. */
    final Map<Integer, Set<String>> pendingParentMps = new LinkedHashMap<>();
    /** The child MPS of each cargo parent MPS, and those of them left at the hub (not loaded with it). */
    final Map<String, Set<String>> childMps = new LinkedHashMap<>();
    final Set<String> childMpsAtHub = new LinkedHashSet<>();
    /** Stockists (melvero) of hub 101, by client-vendor id: name, and shipments pending and handed over. */
    static final class Stockist {
        final int clientVendorId;
        final String name;
        final Set<String> pending = new LinkedHashSet<>();
        final Set<String> assigned = new LinkedHashSet<>();
        final Set<String> confirmed = new LinkedHashSet<>();

        Stockist(int clientVendorId, String name, String... pending) {
            this.clientVendorId = clientVendorId;
            this.name = name;
            this.pending.addAll(java.util.Arrays.asList(pending));
        }
    }

    final Map<Integer, Stockist> stockists = new LinkedHashMap<>();
    /** Shipments of hub 101 that a scan tally batch expects, and the batches with the shipments scanned in each. */
    final Set<String> tallyShipments = new LinkedHashSet<>();
    final Map<String, Set<String>> batches = new LinkedHashMap<>();
    /** The hubs' vehicles: number, hub id, kind (regular: a vendor's; market: market-hired) and vendor id ("" none). */
    final List<String[]> hubVehicles = new ArrayList<>();
    int nextId;

    HubTripRoutes() {
        reset();
    }

    @Override
    public void reset() {
        connections.clear();
        schedules.clear();
        pendingBags.clear();
        tripVehicles.clear();
        srTrips.clear();
        allocatable.clear();
        allocated.clear();
        localTrips.clear();
        tripBags.clear();
        stockists.clear();
        batches.clear();
        tallyShipments.clear();
        tallyShipments.addAll(java.util.Arrays.asList("SHP50000001", "SHP50000002", "SHP50000003"));
        stockists.put(61, new Stockist(61, "Sai Traders", "SHP40001", "SHP40002"));
        stockists.put(62, new Stockist(62, "Om Stores", "SHP40003"));
        paperBags.clear();
        paperBagMps.clear();
        pendingParentMps.clear();
        pendingParentMps.put(302, new LinkedHashSet<>(java.util.Arrays.asList("91610001", "91610002")));
        childMps.clear();
        childMps.put("91610001", new LinkedHashSet<>(java.util.Arrays.asList("91610001-1", "91610001-2")));
        childMps.put("91610002", new LinkedHashSet<>(java.util.Arrays.asList("91610002-1", "91610002-2", "91610002-3")));
        childMpsAtHub.clear();
        childMpsAtHub.add("91610002-3");
        nextId = 5000;
        hubVehicles.clear();
        hubVehicles.addAll(java.util.Arrays.asList(new String[][] {{"MH01AB1234", "101", "regular", "71"}, {"MH02CD5678", "101", "regular", "72"},
                {"MH01XY9001", "101", "regular", "71"}, {"MH01XY9002", "101", "regular", "72"}, {"MH01MK5001", "101", "market", ""},
                {"MH01MK5002", "101", "market", ""}, {"MH12PN4001", "102", "regular", "71"}, {"MH12PN4002", "102", "regular", "71"},
                {"MH12MK6001", "102", "market", ""}}));
        connections.put(301, new Connection(301, 1, "BOMAND-BOMKUR Local", 103));
        connections.put(302, new Connection(302, 3, "BOMAND-PNQHAD LineHaul", 102));
        connections.put(303, new Connection(303, 3, "BOMAND-DELOKH LineHaul", 104));
        pendingBags.put(301, new LinkedHashSet<>(java.util.Arrays.asList("XB-BAG-1001", "XB-BAG-1002")));
        pendingBags.put(302, new LinkedHashSet<>(java.util.Arrays.asList("XB-BAG-2001", "XB-BAG-2002", "XB-BAG-2003")));
        pendingBags.put(303, new LinkedHashSet<>());
        tripVehicles.add(new TripVehicle(801, 302, "BOMAND-PNQHAD LineHaul", "MH01AB1234", "Tata 407", "Speed Movers", 71));
        tripVehicles.add(new TripVehicle(802, 301, "BOMAND-BOMKUR Local", "MH02CD5678", "Eicher 14ft", "City Carriers", 72));
        TripVehicle pune = new TripVehicle(803, 304, "PNQHAD-BOMAND LineHaul", "MH12PN4001", "Tata 407", "Speed Movers", 71);
        pune.hubId = 102;
        tripVehicles.add(pune);
        // SR 1001 (Ravi Kumar) has an open trip; SR 1002 has none.
        srTrips.put(1001, new SrTrip(9001, 1001, "start", 1200, "MH04EF1111"));
        allocatable.addAll(java.util.Arrays.asList("SHP10001", "SHP10002", "SHP10003", "RVP20001"));
        localTrips.put(7001, new LocalTrip(7001, "MH03GH2222", "City Carriers", "BOMAND-BOMKUR Local"));
        localTrips.put(7002, new LocalTrip(7002, "MH03GH3333", "Speed Movers", "BOMAND-BOMVIK Local"));
    }

    static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("ResultCode", 100).put("ReturnMessage", message);
    }

    static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("ResultCode", code).put("ReturnMessage", message);
    }

    static int intParam(StubServer.Request request, String name, int fallback) {
        String value = request.param(name);
        if (value == null) {
            for (Map.Entry<String, String> e : request.query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) value = e.getValue();
            }
        }
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Whether the vehicle is placed on a connection or runs a scheduled trip. */
    boolean onTrip(String vehicleNo) {
        for (TripVehicle v : tripVehicles) if (v.vehicleNo.equalsIgnoreCase(vehicleNo)) return true;
        for (Schedule schedule : schedules.values()) if (schedule.tripId != 0 && vehicleNo.equalsIgnoreCase(schedule.vehicleNo)) return true;
        return false;
    }

    /** The vendor's vehicles at the hub that are not placed or on a trip. */
    List<String> spareVehicles(int hubId, int vendorId) {
        List<String> list = new ArrayList<>();
        for (String[] v : hubVehicles) {
            if (v[1].equals(String.valueOf(hubId)) && v[3].equals(String.valueOf(vendorId)) && !onTrip(v[0])) list.add(v[0]);
        }
        return list;
    }

    Schedule openSchedule(int connectionId) {
        for (Schedule schedule : schedules.values()) {
            if (schedule.connectionId == connectionId && !schedule.confirmed) return schedule;
        }
        return null;
    }

    TripVehicle vehicleOfSchedule(int scheduleId) {
        for (TripVehicle v : tripVehicles) {
            if (v.tripId != 0 && v.scheduleId == scheduleId) return v;
        }
        return null;
    }

    /** The name of the hub a connection goes to (from the connection's name for a hub the data does not hold). */
    static String destinationName(Data data, Connection c) {
        Data.Hub destination = data.hub(c.destinationHubId);
        return destination != null ? destination.name : c.name.substring(c.name.indexOf('-') + 1);
    }

    /** The schedule whose paper bag this is, or 0. */
    int scheduleOfPaperBag(String bag) {
        for (Map.Entry<Integer, String> e : paperBags.entrySet()) if (e.getValue().equalsIgnoreCase(bag)) return e.getKey();
        return 0;
    }

    /** The parent MPS in the schedule's paper bag loaded without all their child MPS (some left at the hub). */
    List<String> splitParentMps(int scheduleId) {
        List<String> split = new ArrayList<>();
        for (String mps : paperBagMps.getOrDefault(paperBags.get(scheduleId), new LinkedHashSet<>())) {
            Set<String> children = childMps.getOrDefault(mps, new LinkedHashSet<>());
            if (children.stream().anyMatch(childMpsAtHub::contains) && !childMpsAtHub.containsAll(children)) split.add(mps);
        }
        return split;
    }

    /** Load (kg) of the bags on a trip-management schedule; each bag weighs 25 kg, a vehicle takes 1000. */
    JSONObject load(int scheduleId, JSONObject into, String capacityKey, String loadKey) throws Exception {
        double load = 25.0 * tripBags.getOrDefault(scheduleId, new LinkedHashSet<>()).size();
        return into.put(capacityKey, 1000.0).put(loadKey, load).put("AvailableCapacity", 1000.0 - load);
    }

    /** The PDA centre scan-out's CreateScheduleRequest (same path end as the line-haul one, PDA shape). */
    Object createPdaSchedule(StubServer.Request request) throws Exception {
        int connectionId = intParam(request, "ConnectionID", 0);
        String coloaderId = request.param("ColoaderID");
        if (!connections.containsKey(connectionId) || coloaderId == null) {
            return new JSONArray().put(new JSONObject().put("ReturnCode", "102").put("ReturnMessage", "Invalid connection"));
        }
        int id = ++nextId;
        Schedule schedule = new Schedule(id, connectionId, request.param("RouteMode"), "INV" + id);
        schedule.coloaderId = coloaderId;
        schedules.put(id, schedule);
        return new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Schedule created"));
    }

    @Override
    public void register(StubServer server) {
        Data data = server.data;

        // ---- line haul (LHCO) ----

        // GetConnectionListRequest: {source hub, type} -> the hub's connections of that type
        server.route("getConnectionList", request -> {
            int type = intParam(request, "type", 0);
            JSONArray list = new JSONArray();
            for (Connection c : connections.values()) {
                if (c.type == type) {
                    list.put(new JSONObject().put("ConnectionID", c.id).put("ConnectionName", c.name)
                            .put("DestinationHubID", c.destinationHubId));
                }
            }
            if (list.length() == 0) return fail(101, "No connection found");
            return ok("Success").put("ResponseData", list);
        });

        // CreateConnectionScheduleRequest: opens a schedule for the connection (or gives the open one)
        server.route("createConnectionSchedule", request -> {
            if (request.param("XBkey") != null) return createPdaSchedule(request);
            int connectionId = intParam(request, "connectionId", 0);
            Connection connection = connections.get(connectionId);
            if (connection == null) return fail(102, "Invalid connection");
            Schedule schedule = openSchedule(connectionId);
            if (schedule == null) {
                int id = ++nextId;
                schedule = new Schedule(id, connectionId, request.param("routeMode"), "INV" + id);
                schedules.put(id, schedule);
            }
            JSONObject row = new JSONObject().put("connectionschedulemaster", schedule.id).put("invoiceno", schedule.invoiceNo)
                    .put("routemode", schedule.routeMode).put("createddate", "2024-05-01").put("connectionname", connection.name)
                    .put("allowroutemode", "").put("routemodeallowreason", "");
            return ok("Schedule created").put("ResponseData", new JSONArray().put(row));
        });

        // TripDetailsNetworking: the trip already placed on a schedule, if any
        server.route("getTripDetailsByConnectionScheduleMasterId", request -> {
            Schedule schedule = schedules.get(intParam(request, "connectionScheduleMasterId", 0));
            if (schedule == null || schedule.tripId == 0) return fail(101, "No trip found");
            // the vendor of a vendor's vehicle; none for a market-hired or coloader one
            String vendor = "";
            for (TripVehicle v : tripVehicles) if (v.vehicleNo.equalsIgnoreCase(schedule.vehicleNo)) vendor = v.vendorName;
            return ok("Trip already exists").put("ResponseData", new JSONArray().put(new JSONObject()
                    .put("tripno", String.valueOf(schedule.tripId)).put("vendorname", vendor)
                    .put("vehicleno", schedule.vehicleNo).put("openkm", schedule.openKm).put("triptype", schedule.tripType)));
        });

        server.route("connectionScheduleAllowOtherRouteMode", request -> ok("Other route mode allowed"));

        server.route("getVehicleType", request -> ok("Success")
                .put("ResponseData", new JSONArray().put("Tata 407").put("Eicher 14ft").put("32ft MXL")));

        // LocalTripVehicleRequest, VehicleDetailsRequest: the hub's vehicles of the kind asked for (regular or market) not on a trip
        server.route("getVehicleDetailsByHubId", request -> {
            JSONArray list = new JSONArray();
            for (String[] v : hubVehicles) {
                if (v[1].equals(String.valueOf(intParam(request, "HubId", 0))) && v[2].equals(request.param("VehcilePickFrom"))
                        && !onTrip(v[0])) list.put(new JSONObject().put("VehicleNumber", v[0]));
            }
            return ok("Success").put("CaptureODOImage", false).put("ResponseData", list);
        });

        server.route("getCutOff", request -> ok("Success").put("IsCutOffPresent", false).put("ResponseData", new JSONArray()));

        // CreateTripRequest: places a trip on the schedule
        server.route("createTrip", request -> {
            Schedule schedule = schedules.get(intParam(request, "ScheduleMasterid", 0));
            int tripId = ++nextId;
            if (schedule != null) {
                schedule.tripId = tripId;
                schedule.vehicleNo = String.valueOf(request.param("VehicleNo")).trim();
                schedule.openKm = String.valueOf(intParam(request, "Openkm", 0));
                String type = request.param("VehicleType");
                schedule.tripType = "regular".equals(type) ? "VendorBased" : "market".equals(type) ? "MarketHired" : type;
            }
            return ok("Trip created").put("ResponseData", new JSONObject().put("TripID", tripId));
        });

        // VehicleReplacementRequest: the trip takes the new vehicle
        server.route("vehicleReplacement", request -> {
            String vehicleNo = String.valueOf(request.param("vehicleNo")).trim();
            for (Schedule schedule : schedules.values()) {
                if (String.valueOf(schedule.tripId).equals(request.param("tripId"))) {
                    String old = schedule.vehicleNo;
                    schedule.vehicleNo = vehicleNo;
                    return ok("Vehicle " + old + " of trip " + schedule.tripId + " replaced by " + vehicleNo);
                }
            }
            return fail(101, "Trip " + request.param("tripId") + " not found");
        });

        server.route("getPendingBagsForConnection", request -> {
            int connectionId = intParam(request, "ConnectionId", 0);
            JSONArray list = new JSONArray();
            for (String bag : pendingBags.getOrDefault(connectionId, new LinkedHashSet<>())) {
                list.put(new JSONObject().put("bagno", bag).put("bagtype", "Master").put("bagstatus", "Pending"));
            }
            return ok("Success").put("ResponseData", list);
        });

        server.route("getScheduledBagsForConnection", request -> {
            Schedule schedule = schedules.get(intParam(request, "ConnectionScheduleMasterId", 0));
            JSONArray list = new JSONArray();
            if (schedule != null) {
                for (String bag : schedule.bags) {
                    list.put(new JSONObject().put("bagno", bag).put("bagtype", "Master").put("bagstatus", "Scheduled"));
                }
            }
            return ok("Success").put("ResponseData", list);
        });

        server.route("getOutscannedBagCountForLHCO", request -> {
            int connectionId = intParam(request, "connectionId", 0);
            Schedule schedule = openSchedule(connectionId);
            return ok("Success").put("PendingBagsCount", pendingBags.getOrDefault(connectionId, new LinkedHashSet<>()).size())
                    .put("ScheduledBagsCount", schedule == null ? 0 : schedule.bags.size());
        });

        // ScheduleBagRequest: a pending bag of the connection goes onto the schedule
        server.route("scheduleBag", request -> {
            Schedule schedule = schedules.get(intParam(request, "connectionScheduleMasterId", 0));
            String bag = request.param("bagNumber");
            if (schedule == null) return fail(105, "Schedule not found");
            Set<String> pending = pendingBags.getOrDefault(schedule.connectionId, new LinkedHashSet<>());
            if (bag == null || !pending.contains(bag.trim())) return fail(107, "Bag " + bag + " is not pending for this connection");
            pending.remove(bag.trim());
            schedule.bags.add(bag.trim());
            return ok("Bag " + bag.trim() + " scanned out");
        });

        server.route("lhcoSuggestionByHubId", request -> ok("Success").put("ResponseData", new JSONArray()
                .put(new JSONObject().put("LHTrainFlightDetailsId", 11).put("ColoaderID", 41).put("ColoaderName", "Blue Dart Air")
                        .put("ConnectionID", intParam(request, "connectionId", 0)).put("TFName", "AI-101").put("ETD", "18:00")
                        .put("ETA", "20:00").put("CTD", "16:00").put("LineHaulRateID", 21).put("SlabType", "Slab A")
                        .put("OtherCharges", "1200").put("TotalTransitTime", "2").put("IsTodayAvailable", true)
                        .put("NextPossibleArrivalDate", "2024-05-02").put("Rate", 45))));

        StubServer.Route confirm = request -> {
            Schedule schedule = schedules.get(intParam(request, "connectionScheduleMasterId", 0));
            if (schedule == null) return fail(105, "Schedule not found");
            if (schedule.bags.isEmpty()) return fail(106, "No bag scanned out on the schedule");
            schedule.confirmed = true;
            return ok("Connection confirmed");
        };
        server.route("confirmConnection", confirm);
        server.route("confirmLocalConnection", confirm);

        server.route("cancelCurrentSchedule", request -> {
            Schedule schedule = schedules.remove(intParam(request, "ConnectionScheduleMasterId", 0));
            if (schedule == null) return fail(105, "Schedule not found");
            pendingBags.computeIfAbsent(schedule.connectionId, k -> new LinkedHashSet<>()).addAll(schedule.bags);
            return ok("Schedule cancelled");
        });

        // ---- trip management ----

        StubServer.Route vehicles = request -> {
            boolean scheduled = request.path.toLowerCase().endsWith("scheduletripslist");
            JSONArray list = new JSONArray();
            for (TripVehicle v : tripVehicles) {
                if ((v.tripId != 0) != scheduled || v.confirmed || v.hubId != intParam(request, "hubId", v.hubId)) continue;
                JSONObject row = new JSONObject().put("connectionname", v.connectionName).put("fullconnectionname", v.connectionName)
                        .put("vehicleno", v.vehicleNo).put("vehiclename", v.vehicleName).put("vendorname", v.vendorName)
                        .put("vendorid", v.vendorId).put("connectionid", v.connectionId).put("routemode", "Surface");
                if (scheduled) {
                    row.put("invoiceno", "INV" + v.scheduleId).put("tripid", v.tripId).put("connectionschedulemasterid", v.scheduleId)
                            .put("thcno", "THC" + v.tripId).put("isroundtrip", false);
                } else {
                    row.put("drivername", "Mahesh").put("driverphone", "9876511111").put("vehiclevendorid", v.vendorId)
                            .put("gpsenabled", 1).put("placementid", v.placementId).put("geofenceintime", "")
                            .put("vehicleid", v.placementId).put("IsRoundTrip", false)
                            .put("nexthub", new JSONObject().put("hubid", 102).put("hubname", "Pune Hadapsar Hub"));
                }
                list.put(row);
            }
            if (list.length() == 0) return fail(101, "No vehicle found");
            return ok("Success").put("isCargoEnable", true).put("ResponseData", list);
        };
        server.route("getUnScheduledVehicle", vehicles);
        server.route("scheduleTripsList", vehicles);

        // TripCreate: schedules the placed vehicle's trip
        server.route("tripConnectionScheduleMaster", request -> {
            int placementId = intParam(request, "placementId", 0);
            for (TripVehicle v : tripVehicles) {
                if (v.placementId == placementId && v.tripId == 0) {
                    v.tripId = ++nextId;
                    v.scheduleId = ++nextId;
                    return ok("Trip scheduled").put("ResponseData", new JSONObject().put("TripID", v.tripId)
                            .put("ConnectionScheduleMasterId", v.scheduleId));
                }
            }
            return fail(102, "Vehicle already scheduled");
        });

        // ReplaceReasonList: the reasons a placed vehicle may be replaced for ("data", not "ResponseData")
        server.route("reasonlist", request -> ok("Success").put("data", new JSONArray()
                .put(new JSONObject().put("Reason", "Vehicle breakdown"))
                .put(new JSONObject().put("Reason", "Vehicle not reported"))));

        // VehicleNoListRequest: the vendor's vehicles free to replace the placed one (vehicleid: its placement), at its hub
        server.route("vehilceListReplaceInUnschedule", request -> {
            JSONArray list = new JSONArray();
            for (TripVehicle v : tripVehicles) {
                if (v.placementId != intParam(request, "vehicleid", 0)) continue;
                for (String vehicleNo : spareVehicles(v.hubId, intParam(request, "vendorid", 0))) list.put(new JSONObject().put("VehicleNumber", vehicleNo));
            }
            if (list.length() == 0) return fail(103, "No vehicle available for replacement");
            return ok("Success").put("data", list);
        });

        // ReplaceVehicle: the placement takes the new vehicle, the old one becomes free
        server.route("replacePlacedVehicle", request -> {
            int placementId = intParam(request, "PlacementID", 0);
            String oldNo = request.param("ReplacedVehicleNumber");
            String newNo = request.param("ReplacementVehicleNumber");
            for (TripVehicle v : tripVehicles) {
                if (v.placementId == placementId && v.vehicleNo.equalsIgnoreCase(String.valueOf(oldNo).trim())) {
                    if (newNo == null || !spareVehicles(v.hubId, v.vendorId).contains(newNo.trim())) return fail(102, "Vehicle " + newNo + " is not available");
                    v.vehicleNo = newNo.trim();
                    return ok("Vehicle " + oldNo + " replaced by " + v.vehicleNo);
                }
            }
            return fail(101, "Vehicle " + oldNo + " is not placed on placement " + placementId);
        });

        // TouchPointRequest: the stop points of the connection (its source, this hub, and its destination)
        server.route("getConnectionTouchPoint", request -> {
            Connection c = connections.get(intParam(request, "connectionid", 0));
            if (c == null) return fail(101, "No touch point found");
            String name = destinationName(data, c);
            JSONArray stops = new JSONArray()
                    .put(new JSONObject().put("IsSourceHub", 0).put("IsDestinationHub", 1).put("StopPointID", 1)
                            .put("StopPointHubId", c.destinationHubId).put("StopPointName", name));
            return ok("Success").put("ResponseData", new JSONArray().put(new JSONObject().put("Stoppoints", stops)));
        });

        // TripBagsCount: bags still pending for the connection and those scanned out on the schedule
        server.route("getTripBagsCount", request -> {
            int scheduleId = intParam(request, "ConnectionScheduleMasterId", 0);
            int connectionId = intParam(request, "ConnectionId", 0);
            JSONObject answer = ok("Success").put("PendingBagsCount", pendingBags.getOrDefault(connectionId, new LinkedHashSet<>()).size())
                    .put("ScheduledBagsCount", tripBags.getOrDefault(scheduleId, new LinkedHashSet<>()).size());
            return load(scheduleId, answer, "VehileCapacity", "CurrentLoad");
        });

        server.route("getVehicleCapacityforSchedule", request -> ok("Success").put("ResponseData",
                load(intParam(request, "ConnectionScheduleMasterId", 0), new JSONObject(), "Capacity", "CurrLoad")));

        // TripScanoutBagRequest: a pending bag of the vehicle's connection goes onto its schedule;
        // 105 a bag pending for another connection
        server.route("tripScanoutBag", request -> {
            int scheduleId = intParam(request, "connectionScheduleMasterId", 0);
            String bag = String.valueOf(request.param("bagNumber")).trim().toUpperCase();
            TripVehicle v = vehicleOfSchedule(scheduleId);
            if (v == null) return fail(102, "Schedule not found");
            Set<String> pending = pendingBags.getOrDefault(v.connectionId, new LinkedHashSet<>());
            Set<String> onTrip = tripBags.computeIfAbsent(scheduleId, k -> new LinkedHashSet<>());
            if (pending.remove(bag)) {
                onTrip.add(bag);
                return ok("Bag " + bag + " scanned out successfully");
            }
            if (onTrip.contains(bag)) return fail(102, "Bag " + bag + " is already scanned out");
            for (Map.Entry<Integer, Set<String>> e : pendingBags.entrySet()) {
                if (e.getValue().contains(bag)) {
                    return fail(105, "Bag " + bag + " is for connection " + connections.get(e.getKey()).name + ", not this schedule");
                }
            }
            return fail(101, "Bag " + bag + " not found");
        });

        // paperwork of a trip-management schedule: one paper bag per schedule, holding cargo parent MPS
        server.route("getParentBagsByConnectionScheduleMasterId", request -> {
            int scheduleId = intParam(request, "connectionScheduleMasterId", 0);
            String bag = paperBags.get(scheduleId);
            if (bag == null) return fail(101, "No paper bag generated for this schedule");
            return ok("Success").put("ResponseData", load(scheduleId, new JSONObject().put("paperbagno", bag)
                    .put("paperstatus", "BagOpen").put("reason", ""), "vehileCapacity", "vehicleCurrentLoad")
                    .put("vehicleAvailableCapacity", 1000.0 - 25.0 * tripBags.getOrDefault(scheduleId, new LinkedHashSet<>()).size()));
        });

        // PaperlessBagSave: generates the schedule's paper bag; 105 when it has one already
        server.route("generatePaperLessWorkBagNo", request -> {
            int scheduleId = intParam(request, "connectionScheduleMasterId", 0);
            if (vehicleOfSchedule(scheduleId) == null) return fail(102, "Schedule not found");
            String existing = paperBags.get(scheduleId);
            String bag = existing != null ? existing : String.valueOf(request.param("paperBagNo")).trim().toUpperCase();
            JSONObject row = load(scheduleId, new JSONObject().put("paperbagno", bag).put("paperstatus", "BagOpen")
                    .put("ispaperrequired", true).put("reason", ""), "vehileCapacity", "vehicleCurrentLoad");
            row.put("vehicleAvailableCapacity", row.getDouble("AvailableCapacity"));
            if (existing != null) return fail(105, "Paper bag " + bag + " is already generated for this schedule").put("ResponseData", row);
            paperBags.put(scheduleId, bag);
            paperBagMps.put(bag, new LinkedHashSet<>());
            return ok("Paper bag " + bag + " generated").put("ResponseData", row);
        });

        // PaperworkCymeRixRequest: a parent MPS pending for the connection goes into the paper bag
        server.route("paperworkCymerix", request -> {
            int scheduleId = intParam(request, "connectionScheduleMasterId", 0);
            String bag = String.valueOf(request.param("paperBagNo")).trim();
            String mps = String.valueOf(request.param("paperNo")).trim();
            TripVehicle v = vehicleOfSchedule(scheduleId);
            Set<String> inBag = paperBagMps.get(bag);
            if (v == null || inBag == null) return fail(101, "Paper bag " + bag + " not found");
            if (inBag.contains(mps)) return fail(102, "Parent MPS " + mps + " is already in paper bag " + bag);
            if (!pendingParentMps.getOrDefault(v.connectionId, new LinkedHashSet<>()).remove(mps)) {
                return fail(103, "Parent MPS " + mps + " is not pending for this connection");
            }
            inBag.add(mps);
            return ok("Parent MPS " + mps + " added to paper bag " + bag);
        });

        // RemoveParentMpsRequest: a parent MPS leaves the paper bag, pending again for the connection
        server.route("removeParentMPS", request -> {
            String bag = String.valueOf(request.param("paperBagNo")).trim();
            String mps = String.valueOf(request.param("parentMPS")).trim();
            TripVehicle v = vehicleOfSchedule(scheduleOfPaperBag(bag));
            if (v == null || !paperBagMps.get(bag).remove(mps)) return fail(101, "Parent MPS " + mps + " is not in paper bag " + bag);
            pendingParentMps.computeIfAbsent(v.connectionId, k -> new LinkedHashSet<>()).add(mps);
            return ok("Parent MPS " + mps + " removed from paper bag " + bag);
        });

        server.route("getPaperWorkDetailsByPaperBagNo", request -> {
            String bag = String.valueOf(request.param("paperBagNo")).trim();
            Set<String> inBag = paperBagMps.get(bag);
            if (inBag == null) return fail(101, "Paper bag " + bag + " not found");
            JSONArray list = new JSONArray();
            for (String mps : inBag) {
                // the parent MPS's child MPS, 1.5 kg each
                int children = childMps.getOrDefault(mps, new LinkedHashSet<>()).size();
                list.put(new JSONObject().put("parentbagno", bag).put("paperno", mps).put("reason", "")
                        .put("parentmpsstatus", "InScan").put("NPSCount", children).put("Weight", 1.5 * children));
            }
            return ok(list.length() == 0 ? "No parent MPS in paper bag " + bag : "Success").put("ResponseData", list);
        });

        // ScheduleBagCountRequest: the bags scanned out on the schedule and their weight
        server.route("getSchedulebagsForTrip", request -> {
            int bags = tripBags.getOrDefault(intParam(request, "connectionschedulemasterid", 0), new LinkedHashSet<>()).size();
            return ok("Success").put("ResponseData", new JSONObject().put("count", bags).put("weight", String.valueOf(25.0 * bags)));
        });

        // TripConfirmRequest: confirms the trip with its seal and opening km; 104 with no bag on it
        server.route("tripConfirmConnection", request -> {
            int scheduleId = intParam(request, "connectionScheduleMasterId", 0);
            TripVehicle v = vehicleOfSchedule(scheduleId);
            if (v == null || v.confirmed) return fail(102, "Schedule not found");
            if (tripBags.getOrDefault(scheduleId, new LinkedHashSet<>()).isEmpty()) {
                return fail(104, "No bag is scanned out on this trip. Scan the paper bag");
            }
            // 106: a parent MPS is loaded without all its child MPS; its loaded ones are to be offloaded
            List<String> split = splitParentMps(scheduleId);
            if (!split.isEmpty()) return fail(106, "Parent MPS " + String.join(", ", split) + " not loaded with all child MPS. Offload them");
            v.confirmed = true;
            v.sealNo = request.param("vehicleSealNo");
            v.openKm = intParam(request, "currentKm", 0);
            return ok("Trip " + v.tripId + " confirmed");
        });

        // PaperlessScanOut: the schedule's paper bag is scanned out onto its vehicle
        server.route("paperLessWorkScanOut", request -> {
            int scheduleId = intParam(request, "ConnectionScheduleMasterID", 0);
            String bag = String.valueOf(request.param("PaperBagNo")).trim().toUpperCase();
            if (vehicleOfSchedule(scheduleId) == null || scheduleOfPaperBag(bag) != scheduleId) {
                return fail(101, "Paper bag " + bag + " is not the paper bag of this schedule");
            }
            if (!tripBags.computeIfAbsent(scheduleId, k -> new LinkedHashSet<>()).add(bag)) return fail(102, "Paper bag " + bag + " is already scanned out");
            return ok("Paper bag " + bag + " scanned out");
        });

        // PendingScheduledCountRequest: the parent MPS to offload, with their child MPS loaded (scheduled) and left at the hub
        server.route("getPendingAndScheduledCount", request -> {
            int scheduleId = intParam(request, "connectionschedulemasterid", 0);
            TripVehicle v = vehicleOfSchedule(scheduleId);
            JSONArray list = new JSONArray();
            for (String mps : v == null ? new ArrayList<String>() : splitParentMps(scheduleId)) {
                Set<String> children = childMps.get(mps);
                long atHub = children.stream().filter(childMpsAtHub::contains).count();
                list.put(new JSONObject().put("parentawb", mps).put("paperbagno", paperBags.get(scheduleId))
                        .put("stoppointhubname", destinationName(data, connections.get(v.connectionId)))
                        .put("npscount", String.valueOf(children.size())).put("scheduledmpscount", String.valueOf(children.size() - atHub))
                        .put("pendingmpscount", String.valueOf(atHub)));
            }
            if (list.length() == 0) return fail(101, "Nothing to offload");
            return ok("Success").put("ResponseData", list);
        });

        // OffloadParentChildRequest: a loaded child MPS is offloaded (left at the hub); with none of its children
        // loaded, the parent MPS leaves the paper bag, pending again for the connection
        server.route("offloadParentChildMPSFromList", request -> {
            String bag = String.valueOf(request.param("PaperBagNo")).trim();
            String parent = String.valueOf(request.param("ParentAWB")).trim();
            String child = String.valueOf(request.param("ChildMPS")).trim();
            TripVehicle v = vehicleOfSchedule(scheduleOfPaperBag(bag));
            if (v == null || !paperBagMps.get(bag).contains(parent) || !childMps.getOrDefault(parent, new LinkedHashSet<>()).contains(child)
                    || !childMpsAtHub.add(child)) {
                return fail(101, "Child MPS " + child + " is not loaded with parent MPS " + parent);
            }
            if (childMpsAtHub.containsAll(childMps.get(parent))) {
                paperBagMps.get(bag).remove(parent);
                pendingParentMps.computeIfAbsent(v.connectionId, k -> new LinkedHashSet<>()).add(parent);
            }
            return ok("Child MPS " + child + " offloaded");
        });

        // ---- melvero: shipments handed over to a stockist (ReturnCode as text) ----

        server.route("stokistlist", request -> {
            JSONArray list = new JSONArray();
            for (Stockist st : stockists.values()) {
                list.put(new JSONObject().put("ClientId", 5).put("ClientVendorID", st.clientVendorId)
                        .put("VendorName", st.name).put("ClientVendorHubDetailsID", String.valueOf(st.clientVendorId * 10 + 1)));
            }
            return new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Success").put("StokistListLstAll", list);
        });

        // MelveroScanRequest: a shipment pending for the stockist is handed over
        server.route("suppliersraddshipment", request -> {
            Stockist st = stockists.get(intParam(request, "ClientVendorId", 0));
            String shipment = String.valueOf(request.param("ShippingId")).trim().toUpperCase();
            if (st == null || !st.pending.remove(shipment)) {
                return new JSONObject().put("ReturnCode", "101").put("ReturnMessage", "Shipment " + shipment + " is not pending for this stockist");
            }
            st.assigned.add(shipment);
            return new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Shipment " + shipment + " handed over to " + st.name);
        });

        // PendingShipmentRequest: the stockist's shipments in one status (Pending or Assigned)
        server.route("shipmentpendinglist", request -> {
            Stockist st = stockists.get(intParam(request, "ClientVendorId", 0));
            boolean assigned = "Assigned".equalsIgnoreCase(request.param("Status"));
            JSONArray list = new JSONArray();
            if (st != null) {
                for (String shipment : assigned ? st.assigned : st.pending) {
                    list.put(new JSONObject().put("NetPayment", 499.0).put("OrderType", "COD").put("PickupInitiativeHubName", "Mumbai Andheri Hub")
                            .put("ShippingId", shipment).put("SupplierName", st.name).put("SupplierAddress", "Andheri East, Mumbai")
                            .put("SupplierPinCode", 400069));
                }
            }
            if (list.length() == 0) return new JSONObject().put("ReturnCode", "101").put("ReturnMessage", "No shipment found");
            return new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Success").put("TotalCount", list.length())
                    .put("ShipmentPendingList", list);
        });

        // MelveroConfirmRequest: the sheet of the shipments handed over is confirmed
        server.route("suppliersrsheetconfirm", request -> {
            Stockist st = stockists.get(intParam(request, "ClientVendorId", 0));
            if (st == null || st.assigned.isEmpty()) {
                return new JSONObject().put("ReturnCode", "101").put("ReturnMessage", "No shipment handed over to confirm");
            }
            int count = st.assigned.size();
            st.confirmed.addAll(st.assigned);
            st.assigned.clear();
            return new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Sheet confirmed for " + count + " shipments");
        });

        // ---- PDA shipment scan tally: batches of the hub's shipments scanned (answers are arrays) ----

        server.route("generatescanbatch", request -> {
            String batchId = "SBT" + (++nextId);
            batches.put(batchId, new LinkedHashSet<>());
            return new JSONObject().put("ReturnCode", 100).put("ReturnMessage", batchId);
        });

        server.route("shipmentscantallysummary", request -> {
            String batchId = String.valueOf(request.param("BatchId")).trim();
            Set<String> scanned = batches.get(batchId);
            if (scanned == null) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", 101).put("ReturnMessage", "Details not found"));
            }
            int expectedScanned = 0;
            for (String shipment : scanned) if (tallyShipments.contains(shipment)) expectedScanned++;
            return new JSONArray().put(new JSONObject().put("ReturnCode", 100).put("BatchID", batchId).put("Status", "ProcessDone")
                    .put("TotalShipments", String.valueOf(tallyShipments.size()))
                    .put("PendingInScan", String.valueOf(tallyShipments.size() - expectedScanned))
                    .put("TotalScan", String.valueOf(scanned.size())).put("TotalOverage", String.valueOf(scanned.size() - expectedScanned))
                    .put("TotalNTSOverage", "0").put("TotalUpdatedLater", "0").put("CreatedDate", "2024-05-01")
                    .put("TotalScanShipments", String.valueOf(scanned.size())).put("TotalOFDShipments", "0").put("TotalSeized", "0")
                    .put("TotalHVTExp", "0"));
        });

        // ScanTallyRequest: what the hub knows of the shipment (nothing for one it does not expect: 103)
        server.route("shipmentscantallyget", request -> {
            String shipment = String.valueOf(request.param("ShippingID")).trim().toUpperCase();
            if (!batches.containsKey(String.valueOf(request.param("BatchId")).trim())) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", 101).put("ReturnMessage", "Closed"));
            }
            if (!tallyShipments.contains(shipment)) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", 103).put("ReturnMessage", "Shipment not found in hub")
                        .put("TempScanTally", new JSONArray().put(new JSONObject().put("ShipmentStatus", "NoDataFound"))));
            }
            JSONObject master = new JSONObject().put("CurrentHubID", 101).put("Status", "InScan").put("ShipmentStatus", "InScan")
                    .put("FinalDestinationID", 101).put("IsReversePick", false).put("IsSupplierPick", false).put("OctroiMRP", 0)
                    .put("NetPayment", 499).put("LastModifiedDate", "2024-05-01").put("CreatedDate", "2024-04-30").put("ReAttemptDate", "")
                    .put("OrderType", "COD").put("ServiceType", "Express").put("NotificationType", "").put("NotificationStatus", "")
                    .put("CenterType", "Hub").put("ShipmentStatusName", "In Scan").put("SRBelbeViaStatus", "");
            JSONObject tally = new JSONObject().put("HubID", 101).put("CurrentHubId", 101).put("FinalDestinationID", 101)
                    .put("ShippingID", shipment).put("ServiceType", "Express").put("Status", "InScan").put("ShipmentStatus", "InScan")
                    .put("NotificationType", "").put("DeliveryStatus", "").put("OrderType", "COD");
            return new JSONArray().put(new JSONObject().put("ReturnCode", 100).put("ReturnMessage", "Success")
                    .put("TempShipmentMasterScanTally", new JSONArray().put(master)).put("TempShipmentScanTally", new JSONArray().put(tally))
                    .put("TempScanTally", new JSONArray().put(new JSONObject().put("IsOFD", false).put("IsSeized", false)
                            .put("IsUpdatedLater", false).put("ShipmentStatus", "InScan"))));
        });

        // ShipmentInScanRequest: the shipment is counted in the batch; 102 when it was already
        server.route("shipmentscantallyinscan", request -> {
            String shipment = String.valueOf(request.param("ShippingID")).trim().toUpperCase();
            Set<String> scanned = batches.get(String.valueOf(request.param("BatchID")).trim());
            if (scanned == null) return new JSONArray().put(new JSONObject().put("ReturnCode", 101).put("ReturnMessage", "Batch not found"));
            if (!scanned.add(shipment)) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", 102).put("ReturnMessage", shipment + " is already scanned in this batch"));
            }
            boolean expected = tallyShipments.contains(shipment);
            return new JSONArray().put(new JSONObject().put("ReturnCode", 100).put("ReturnMessage", "Success")
                    .put("ScanMessage", expected ? shipment + " scanned" : shipment + " scanned as overage")
                    .put("ShipmentStatus", expected ? "InScan" : "Overage").put("Status", "InScan").put("ShippingId", shipment)
                    .put("ServiceType", "Express").put("NotificationType", "").put("NotificationStatus", "").put("PendingDays", "0")
                    .put("SRDeliveryStatus", "").put("IsReversePick", false).put("IsSupplierPick", false));
        });

        // ---- PDA centre scan-out (answers are arrays, ReturnCode as text) ----

        server.route("connectionlist", request -> {
            boolean local = "true".equals(request.param("IsLocalConnection"));
            JSONArray list = new JSONArray();
            for (Connection c : connections.values()) {
                if ((c.type == 1) == local) list.put(new JSONObject().put("ConnectionID", c.id).put("ConnectionName", c.name));
            }
            return new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Success").put("ConnectionLstAll", list));
        });

        server.route("coloaderlist", request -> {
            int connectionId = intParam(request, "ConnectionID", 0);
            String mode = String.valueOf(request.param("RouteMode"));
            JSONArray list = new JSONArray();
            if ("Air".equalsIgnoreCase(mode)) {
                list.put(new JSONObject().put("ColoaderID", "41").put("ColoaderName", "Blue Dart Air").put("ConnectionID", connectionId).put("RouteMode", mode));
            } else {
                list.put(new JSONObject().put("ColoaderID", "71").put("ColoaderName", "Speed Movers").put("ConnectionID", connectionId).put("RouteMode", mode))
                        .put(new JSONObject().put("ColoaderID", "72").put("ColoaderName", "City Carriers").put("ConnectionID", connectionId).put("RouteMode", mode));
            }
            return new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Success").put("ColoaderLstAll", list));
        });

        // ScheduleListRequest: the open schedules of the connection with the coloader; 101 none
        server.route("connectionschedulelist", request -> {
            int connectionId = intParam(request, "ConnectionID", 0);
            String coloaderId = String.valueOf(request.param("ColoaderID"));
            JSONArray list = new JSONArray();
            for (Schedule schedule : schedules.values()) {
                if (schedule.connectionId == connectionId && coloaderId.equals(schedule.coloaderId) && !schedule.confirmed) {
                    list.put(new JSONObject().put("ConnectionScheduleMasterID", String.valueOf(schedule.id)).put("ConnectionID", connectionId)
                            .put("ConnectionName", connections.get(connectionId).name).put("InvoiceNo", schedule.invoiceNo)
                            .put("RouteMode", schedule.routeMode).put("RouteModeID", "Surface".equals(schedule.routeMode) ? "1" : "2")
                            .put("ColoaderID", coloaderId).put("ColoaderName", "71".equals(coloaderId) ? "Speed Movers" : "Coloader " + coloaderId)
                            .put("ScheduleDate", "2024-05-01"));
                }
            }
            if (list.length() == 0) return new JSONArray().put(new JSONObject().put("ReturnCode", "101").put("ReturnMessage", "No schedule found"));
            return new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Success").put("ScheduleLstAll", list));
        });

        // the centre scan-out's trip and its bags
        server.route("vehiclemaster", request -> new JSONArray()
                .put(new JSONObject().put("VehicleId", "11").put("VehicleName", "Tata 407"))
                .put(new JSONObject().put("VehicleId", "12").put("VehicleName", "Eicher 14ft")));

        // StartTripRequest: the vendor vehicle trip started; the answer is the trip id as a bare text
        server.route("vendorvehicletripdetailsadd", request -> {
            if (request.param("VehicleNo") == null || request.param("OpenKM") == null) {
                return new StubServer.Response(400, "{\"message\":\"Vehicle and open km are required\"}");
            }
            return "\"$VT" + (++nextId) + "$\"";
        });

        // JalleToOutRequest: a bag pending for the schedule's connection is scanned out onto it
        server.route("bagscanout", request -> {
            Schedule schedule = schedules.get(intParam(request, "ConnectionScheduleMasterID", 0));
            String bag = String.valueOf(request.param("BagNo")).trim().toUpperCase();
            if (schedule == null || schedule.confirmed) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", "102").put("ReturnMessage", "Schedule not found"));
            }
            if (!pendingBags.getOrDefault(schedule.connectionId, new LinkedHashSet<>()).remove(bag)) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", "101").put("ReturnMessage", "Bag " + bag + " is not pending for this connection"));
            }
            schedule.bags.add(bag);
            return new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Bag scanned out"));
        });

        server.route("lhcobagadd", request -> new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Bag added to the trip")));

        // ConfirmConnectionRequest: the schedule with its bags is confirmed
        server.route("confirmconnectionschedule", request -> {
            Schedule schedule = schedules.get(intParam(request, "ConnectionScheduleMasterID", 0));
            if (schedule == null || schedule.bags.isEmpty()) {
                return new JSONArray().put(new JSONObject().put("ReturnCode", "101").put("ReturnMessage", "No bag scanned out on the schedule"));
            }
            schedule.confirmed = true;
            return new JSONArray().put(new JSONObject().put("ReturnCode", "100").put("ReturnMessage", "Connection confirmed"));
        });

        // ---- allocation and SR trip close ----

        // DeliveryUserListRequest: the delivery users of the hubs asked ("hubid", an array)
        server.route("users/HubDeliveryUsers/List", request -> {
            String hubs = request.param("hubid");
            JSONArray hubIds = hubs != null && hubs.trim().startsWith("[") ? new JSONArray(hubs) : new JSONArray().put(hubs);
            List<Data.User> users = new ArrayList<>();
            for (int i = 0; i < hubIds.length(); i++) users.addAll(data.deliveryUsers(hubIds.optInt(i)));
            JSONArray results = new JSONArray();
            for (Data.User user : users) {
                results.put(new JSONObject().put("FirstName", user.firstName).put("LastName", user.lastName)
                        .put("userid", Integer.parseInt(user.userId)).put("OldDeliveryUserOrUserId", Integer.parseInt(user.userId))
                        .put("CourierCompanyID", "1").put("EmpType", "OnRoll").put("ISRSVCSr", false)
                        .put("MobileNumber", user.mobile).put("isTripAllowedForSR", true));
            }
            return new JSONObject().put("code", 200).put("results", results);
        });

        // TripDetailsRequest: the SR's current trip; "deliveryuserclosed" once the SR closed his last-mile
        // trip (LastMileRoutes) and the hub has not closed it yet
        server.route("expose/trip/tripDetails", request -> {
            int userId = intParam(request, "DeliveryUserId", 0);
            SrTrip trip = srTrips.get(userId);
            if (trip == null) {
                return new JSONObject().put("code", "200").put("message", "No open trip").put("TripId", 0)
                        .put("TripState", "").put("IsTripClosed", true);
            }
            String state = !trip.closed && data.isTripClosedByDeliveryUser(String.valueOf(userId)) ? "deliveryuserclosed" : trip.state;
            return new JSONObject().put("code", "200").put("message", "Success").put("TripId", trip.tripId)
                    .put("OpenKM", trip.openKm).put("TripState", state).put("OpenKMImageUrlApp", "")
                    .put("CloseKMImagUrlApp", "").put("VehicleNo", trip.vehicleNo).put("IsTripClosed", trip.closed);
        });

        server.route("GetVendorVehiclesForLastMile", request -> {
            JSONArray list = new JSONArray().put(new JSONObject().put("VehicleNumber", "MH04EF1111").put("VendorVehicleId", 61))
                    .put(new JSONObject().put("VehicleNumber", "MH04EF2222").put("VendorVehicleId", 62));
            return new JSONObject().put("ResultCode", "100").put("ReturnMessage", "Success").put("Data", list)
                    .put("ResponseData", list);
        });

        // AllocationRequest: a shipment of the hub goes onto the SR's trip
        server.route("expose/shipment/allocate", request -> {
            String shipment = request.param("ShippingID");
            int userId = intParam(request, "DeliveryUserId", 0);
            if (shipment == null || !allocatable.contains(shipment.trim())) {
                return new JSONObject().put("code", 404).put("message", "Shipment " + shipment + " not found in hub");
            }
            allocatable.remove(shipment.trim());
            allocated.put(shipment.trim(), userId);
            JSONObject answer = new JSONObject().put("code", 200).put("message", "Shipment allocated");
            if ("RVP".equals(request.param("TripType"))) answer.put("ReversePickupList", new JSONArray());
            return answer;
        });

        server.route("expose/shipment/remove", request -> {
            String shipment = request.param("ShippingID");
            if (shipment == null || allocated.remove(shipment.trim()) == null) {
                return new JSONObject().put("code", 404).put("message", "Shipment not allocated");
            }
            allocatable.add(shipment.trim());
            return new JSONObject().put("code", 200).put("message", "Allocation removed");
        });

        // ConfirmAllocationRequest: the allocated shipments go on the SR's trip, opened if new
        server.route("expose/trip/confirmAllocation", request -> {
            int userId = intParam(request, "DeliveryUserId", 0);
            SrTrip trip = srTrips.get(userId);
            if (trip == null || trip.closed) {
                trip = new SrTrip(++nextId, userId, "created", intParam(request, "OpenKM", 0), request.param("VehicleNo"));
                srTrips.put(userId, trip);
            }
            for (Map.Entry<String, Integer> e : allocated.entrySet()) {
                if (e.getValue() == userId && !trip.shipments.contains(e.getKey())) trip.shipments.add(e.getKey());
            }
            return new JSONObject().put("code", 200).put("message", "Allocation confirmed");
        });

        // TripCloseRequest: closes the SR's trip with its closing km
        server.route("expose/trip/close", request -> {
            int tripId = intParam(request, "TripId", intParam(request, "tripid", 0));
            for (SrTrip trip : srTrips.values()) {
                if (trip.tripId == tripId && !trip.closed) {
                    if (intParam(request, "km", 0) <= trip.openKm) {
                        return new JSONObject().put("code", "202").put("message", "Closing km must be above the opening km " + trip.openKm);
                    }
                    trip.closed = true;
                    trip.state = "closed";
                    trip.closeKm = intParam(request, "km", 0);
                    return new JSONObject().put("code", "200").put("message", "Trip closed");
                }
            }
            return new JSONObject().put("code", "202").put("message", "Trip not found");
        });

        // ---- local trip close ----

        server.route("getLocalTripsForClose", request -> {
            JSONArray list = new JSONArray();
            for (LocalTrip trip : localTrips.values()) {
                if (!trip.closed) {
                    list.put(new JSONObject().put("TripId", trip.tripId).put("VehicleNo", trip.vehicleNo)
                            .put("VendorName", trip.vendorName).put("ConnectionName", trip.connectionName));
                }
            }
            Data.Hub hub = data.hub(intParam(request, "HubId", 0));
            return ok("Success").put("IsCaptureOdoImage", hub != null && hub.captureOdoImage).put("ResponseData", list);
        });

        server.route("closeLocalTrip", request -> {
            LocalTrip trip = localTrips.get(intParam(request, "TripId", 0));
            if (trip == null || trip.closed) return fail(102, "Trip not found");
            trip.closed = true;
            trip.closeKm = intParam(request, "CloseKm", 0);
            trip.odometerImageUrl = request.param("OdometerImageUrl");
            return ok("Trip " + trip.tripId + " closed" + (trip.odometerImageUrl == null ? "" : " with odometer photo " + trip.odometerImageUrl));
        });
    }
}
