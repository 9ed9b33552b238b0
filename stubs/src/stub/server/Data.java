/* The stand-in server's own data set, kept in memory (see StubServer). */
package stub.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Data {

    /** Role ids as the app reads them (UserPrefs): 6 delivery (last mile), 4 hub. */
    public static final int ROLE_DELIVERY = 6;
    public static final int ROLE_HUB = 4;

    /** The app version code that the configuration answer reports as current. */
    public static final int APP_VERSION_CODE = 1;

    /** The screens (modules) of the hub dashboard. */
    public static final String[] HUB_SCREENS = {"Allocation", "Bagout", "BelbeZa", "CymeRix", "ElsaLin", "GalraVo",
            "LHCO", "Melvero", "RegisterHub", "SecondarySort", "TripManagement", "ValidationCall", "ZalviVan",
            "Validate Temp NDR", "RVP InScan", "Primary_Sort", "Cargo scan tally", "CargoStartPelreNex", "Cargohandoverdrop"};

    public static final class Hub {
        public final int id;
        public final int rscMasterId;
        public final String name;
        public final String code;
        public final int cityId;
        public final String city;
        public final double latitude;
        public final double longitude;
        /** A local trip closed at this hub needs its odometer photo (the local trip list's IsCaptureOdoImage). */
        public boolean captureOdoImage;

        Hub(int id, int rscMasterId, String name, String code, int cityId, String city, double latitude, double longitude) {
            this.id = id;
            this.rscMasterId = rscMasterId;
            this.name = name;
            this.code = code;
            this.cityId = cityId;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** The hub as the login answer gives it (HubsDetails). */
        public JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("HubID", id);
            o.put("RSCMasterID", rscMasterId);
            o.put("HubName", name);
            o.put("HubCode", code);
            o.put("CityId", cityId);
            o.put("IsWeighingInfraAvailable", true);
            o.put("isRazorpayAllowed", true);
            o.put("isbond", "0");
            o.put("isbrook", "0");
            o.put("IsRSVSr", 0);
            o.put("IsRSC", 0);
            o.put("TordeVanParentHubID", id);
            o.put("TordeVanParentHubName", name);
            o.put("RTOBagParentHubId", id);
            o.put("RTOParentHubName", name);
            return o;
        }
    }

    public static final class User {
        public final String userId;
        public final String username;
        public String password;
        public final String firstName;
        public final String lastName;
        public final String mobile;
        public final int roleId;
        public final int hubId;
        public boolean mobileVerified;
        public final Set<String> screens;
        /** The survey the configuration answer gives the user to answer ("" none). */
        String surveyUrl = "";
        /** The configuration answer asks the user to verify his mobile number by flash call. */
        boolean verificationDue;
        /** A new joiner: the login answer sends him to the training first. */
        boolean newJoiner;

        User(String userId, String username, String password, String firstName, String lastName, String mobile,
             int roleId, int hubId, boolean mobileVerified, String... screens) {
            this.userId = userId;
            this.username = username;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.mobile = mobile;
            this.roleId = roleId;
            this.hubId = hubId;
            this.mobileVerified = mobileVerified;
            this.screens = new LinkedHashSet<>(Arrays.asList(screens));
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, Hub> hubs = new LinkedHashMap<>();
    /** Issued tokens (login token and app token) and the user each belongs to. */
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private int tokenCount;
    /** Delivery users (user ids) who closed their last-mile trip, waiting for the hub to close it with its km. */
    private final Set<String> closedByDeliveryUser = new LinkedHashSet<>();
    /** Calls placed to the phone (the flash calls of the call-verification service) that have not rung yet: the numbers called from. */
    public final java.util.Queue<String> calls = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public Data() {
        reset();
    }

    /** Back to the data set as at the start. */
    public synchronized void reset() {
        hubs.clear();
        users.clear();
        tokens.clear();
        tokenCount = 0;
        closedByDeliveryUser.clear();
        calls.clear();
        addHub(new Hub(101, 11, "Mumbai Andheri Hub", "BOMAND", 1, "Mumbai", 19.1136, 72.8697)).captureOdoImage = true;
        addHub(new Hub(102, 12, "Pune Hadapsar Hub", "PNQHAD", 2, "Pune", 18.5089, 73.9260));
        // a delivery boy (last mile) of hub 101
        addUser(new User("1001", "SR1001", "pass@123", "Ravi", "Kumar", "9876500001", ROLE_DELIVERY, 101, true));
        // a delivery boy whose mobile number is not validated yet
        addUser(new User("1002", "SR1002", "pass@123", "Amit", "Shah", "9876500002", ROLE_DELIVERY, 101, false));
        // a hub operator of hub 101, with every hub module
        addUser(new User("2001", "HUB2001", "hub@123", "Sunil", "Patil", "9876500003", ROLE_HUB, 101, true, HUB_SCREENS));
        // a hub operator of hub 102, with its trip management
        addUser(new User("2002", "HUB2002", "hub@123", "Nitin", "Joshi", "9876500008", ROLE_HUB, 102, true, "TripManagement"));
        // a delivery boy of hub 102 who also does cargo pickup and delivery
        addUser(new User("3001", "CRG3001", "cargo@123", "Deepak", "Rao", "9876500004", ROLE_DELIVERY, 102, true,
                "CargoPickupDelivery", "CargoStartPelreNex", "Cargohandoverdrop"));
        // delivery boys of hub 101 whose configuration turns screens on: a field survey to answer, a
        // flash-call verification of the mobile number due, and a new joiner (the training first)
        addUser(new User("1003", "SR1003", "pass@123", "Priya", "Nair", "9876500005", ROLE_DELIVERY, 101, true))
                .surveyUrl = "http://survey.courier.example/field/1003";
        addUser(new User("1004", "SR1004", "pass@123", "Vikram", "Singh", "9876500006", ROLE_DELIVERY, 101, true))
                .verificationDue = true;
        addUser(new User("1005", "SR1005", "pass@123", "Suresh", "Yadav", "9876500007", ROLE_DELIVERY, 101, true))
                .newJoiner = true;
    }

    private Hub addHub(Hub hub) {
        hubs.put(hub.id, hub);
        return hub;
    }

    private User addUser(User user) {
        users.put(user.username.toUpperCase(), user);
        return user;
    }

    /** The user with this login id (any case), or null. */
    public synchronized User user(String username) {
        return username == null ? null : users.get(username.trim().toUpperCase());
    }

    /** The user with this user id, or null. */
    public synchronized User userById(String userId) {
        for (User user : users.values()) {
            if (user.userId.equals(userId)) return user;
        }
        return null;
    }

    /** The delivery users of a hub, in the order they were added. */
    public synchronized java.util.List<User> deliveryUsers(int hubId) {
        java.util.List<User> list = new java.util.ArrayList<>();
        for (User user : users.values()) {
            if (user.roleId == ROLE_DELIVERY && user.hubId == hubId) list.add(user);
        }
        return list;
    }

    /** The user's settings of the configuration answer that differ by user (ConfigRequest). */
    public synchronized JSONObject userConfig(User user) throws JSONException {
        return new JSONObject().put("showsurvey", !user.surveyUrl.isEmpty()).put("surveyurl", user.surveyUrl)
                .put("exomobverificationrequired", user.verificationDue);
    }

    public synchronized Hub hub(int id) {
        return hubs.get(id);
    }

    /** The hubs of a city, in the order they were added. */
    public synchronized java.util.List<Hub> hubsInCity(int cityId) {
        java.util.List<Hub> list = new java.util.ArrayList<>();
        for (Hub hub : hubs.values()) {
            if (hub.cityId == cityId) list.add(hub);
        }
        return list;
    }

    /** The delivery user closed (true) or started (false) his last-mile trip (LastMileRoutes). */
    public synchronized void setTripClosedByDeliveryUser(String userId, boolean closed) {
        if (closed) closedByDeliveryUser.add(userId); else closedByDeliveryUser.remove(userId);
    }

    /** Whether the delivery user closed his last-mile trip, for the hub's view of it (HubTripRoutes). */
    public synchronized boolean isTripClosedByDeliveryUser(String userId) {
        return closedByDeliveryUser.contains(userId);
    }

    /** Signs the user out: every token issued to the user stops working. */
    public synchronized void logout(User user) {
        tokens.values().removeIf(u -> u == user);
    }

    /** A new token for user. */
    public synchronized String issueToken(User user) {
        String token = "tok-" + user.userId + "-" + (++tokenCount);
        tokens.put(token, user);
        return token;
    }

    /** The user a token was issued to, or null. */
    public synchronized User userForToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    /** The user of the request's token (its "token" header, or "token" field), or null. */
    public User userOf(StubServer.Request request) {
        User user = userForToken(request.header("token"));
        return user != null ? user : userForToken(request.param("token"));
    }

    /** The user as the token validation answer gives it (userdetails). */
    public synchronized JSONObject userDetails(User user) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("username", user.username);
        o.put("userid", user.userId);
        o.put("FirstName", user.firstName);
        o.put("LastName", user.lastName);
        o.put("email", user.username.toLowerCase() + "@courier.example");
        o.put("EmployeeID", "EMP" + user.userId);
        o.put("utype", user.roleId == ROLE_HUB ? 1 : 2);
        o.put("MobileNumber", user.mobile);
        o.put("OutSourcingID", "");
        o.put("IsAgent", false);
        o.put("ismobileverified", user.mobileVerified);
        o.put("OldDeliveryUserOrUserId", Integer.parseInt(user.userId));
        o.put("StateId", 27);
        o.put("isnewjoining", user.newJoiner);
        o.put("HubId", new JSONArray().put(String.valueOf(user.hubId)));
        o.put("roles", new JSONArray().put(new JSONObject().put("roleid", user.roleId)));
        o.put("isTripAllowedForSR", user.roleId == ROLE_DELIVERY);
        o.put("HubsDetails", new JSONArray().put(hub(user.hubId).toJson()));
        return o;
    }
}
