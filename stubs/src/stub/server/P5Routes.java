/*
 * Stand-in server routes for part P5 of the app (see StubServer): line haul (LHCO), trip
 * management, allocation of shipments to an SR trip and its close, local trip close, and the PDA
 * center scan-out. The part keeps its own small data set here (connections, schedules, trips,
 * vehicles, delivery users, allocations, local trips), reset by reset(); writes change it.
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

final class P5Routes implements StubServer.Part {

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
        final String vehicleNo;
        final String vehicleName;
        final String vendorName;
        final int vendorId;
        int tripId;
        int scheduleId;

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
    int nextId;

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
        nextId = 5000;
        connections.put(301, new Connection(301, 1, "BOMAND-BOMKUR Local", 103));
        connections.put(302, new Connection(302, 3, "BOMAND-PNQHAD LineHaul", 102));
        connections.put(303, new Connection(303, 3, "BOMAND-DELOKH LineHaul", 104));
        pendingBags.put(301, new LinkedHashSet<>(java.util.Arrays.asList("XB-BAG-1001", "XB-BAG-1002")));
        pendingBags.put(302, new LinkedHashSet<>(java.util.Arrays.asList("XB-BAG-2001", "XB-BAG-2002", "XB-BAG-2003")));
        pendingBags.put(303, new LinkedHashSet<>());
        tripVehicles.add(new TripVehicle(801, 302, "BOMAND-PNQHAD LineHaul", "MH01AB1234", "Tata 407", "Speed Movers", 71));
        tripVehicles.add(new TripVehicle(802, 301, "BOMAND-BOMKUR Local", "MH02CD5678", "Eicher 14ft", "City Carriers", 72));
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

    Schedule openSchedule(int connectionId) {
        for (Schedule schedule : schedules.values()) {
            if (schedule.connectionId == connectionId && !schedule.confirmed) return schedule;
        }
        return null;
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
            return ok("Trip already exists").put("ResponseData", new JSONArray().put(new JSONObject()
                    .put("tripno", String.valueOf(schedule.tripId)).put("vendorname", "Speed Movers")
                    .put("vehicleno", "MH01AB1234").put("openkm", "1500").put("triptype", "Local Vehicle")));
        });

        server.route("connectionScheduleAllowOtherRouteMode", request -> ok("Other route mode allowed"));

        server.route("getVehicleType", request -> ok("Success")
                .put("ResponseData", new JSONArray().put("Tata 407").put("Eicher 14ft").put("32ft MXL")));

        server.route("getVehicleDetailsByHubId", request -> ok("Success").put("CaptureODOImage", false)
                .put("ResponseData", new JSONArray().put(new JSONObject().put("VehicleNumber", "MH01AB1234"))
                        .put(new JSONObject().put("VehicleNumber", "MH02CD5678"))));

        server.route("getCutOff", request -> ok("Success").put("IsCutOffPresent", false).put("ResponseData", new JSONArray()));

        // CreateTripRequest: places a trip on the schedule
        server.route("createTrip", request -> {
            Schedule schedule = schedules.get(intParam(request, "ScheduleMasterid", 0));
            int tripId = ++nextId;
            if (schedule != null) schedule.tripId = tripId;
            return ok("Trip created").put("ResponseData", new JSONObject().put("TripID", tripId));
        });

        server.route("vehicleReplacement", request -> ok("Vehicle replaced"));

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
                if ((v.tripId != 0) != scheduled) continue;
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
            return ok("Success").put("isCargoEnable", false).put("ResponseData", list);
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

        // ---- allocation and SR trip close ----

        // DeliveryUserListRequest: the delivery users of the hub
        server.route("users/HubDeliveryUsers/List", request -> {
            JSONArray results = new JSONArray();
            for (String name : new String[] {"SR1001", "SR1002"}) {
                Data.User user = data.user(name);
                results.put(new JSONObject().put("FirstName", user.firstName).put("LastName", user.lastName)
                        .put("userid", Integer.parseInt(user.userId)).put("OldDeliveryUserOrUserId", Integer.parseInt(user.userId))
                        .put("CourierCompanyID", "1").put("EmpType", "OnRoll").put("ISRSVCSr", false)
                        .put("MobileNumber", user.mobile).put("isTripAllowedForSR", true));
            }
            return new JSONObject().put("code", 200).put("results", results);
        });

        // TripDetailsRequest: the SR's current trip
        server.route("expose/trip/tripDetails", request -> {
            int userId = intParam(request, "DeliveryUserId", 0);
            SrTrip trip = srTrips.get(userId);
            if (trip == null) {
                return new JSONObject().put("code", "200").put("message", "No open trip").put("TripId", 0)
                        .put("TripState", "").put("IsTripClosed", true);
            }
            return new JSONObject().put("code", "200").put("message", "Success").put("TripId", trip.tripId)
                    .put("OpenKM", trip.openKm).put("TripState", trip.state).put("OpenKMImageUrlApp", "")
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
            return ok("Success").put("IsCaptureOdoImage", false).put("ResponseData", list);
        });

        server.route("closeLocalTrip", request -> {
            LocalTrip trip = localTrips.get(intParam(request, "TripId", 0));
            if (trip == null || trip.closed) return fail(102, "Trip not found");
            trip.closed = true;
            trip.closeKm = intParam(request, "CloseKm", 0);
            return ok("Trip " + trip.tripId + " closed");
        });
    }
}
