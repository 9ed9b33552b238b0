/* Stand-in server routes shared by every area of the app: login and configuration (see StubServer). */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class CoreRoutes implements StubServer.RouteSet {

    @Override
    public void register(StubServer server) {
        Data data = server.data;

        // MobileLoginRequest: {username, password, appkey, meta} -> {code 200, token} or {code, error}
        server.route("userauth/getmobileusertoken", request -> {
            Data.User user = data.user(request.param("username"));
            String password = request.param("password");
            if (user == null || password == null || !user.password.equals(password.trim())) {
                return new JSONObject().put("code", 401).put("error", "Invalid username or password");
            }
            return new JSONObject().put("code", 200).put("message", "Success").put("token", data.issueToken(user));
        });

        // TokenValidationRequest: {token} -> the user's profile, hub, role, screens and the app token
        server.route("userauth/validmobileusertoken", request -> {
            Data.User user = data.userForToken(request.param("token"));
            if (user == null) {
                return new JSONObject().put("code", 401).put("error", "Invalid or expired token");
            }
            JSONArray screens = new JSONArray();
            for (String screen : user.screens) {
                screens.put(new JSONObject().put("name", screen));
            }
            return new JSONObject()
                    .put("code", 200)
                    .put("message", "Success")
                    .put("apptoken", data.issueToken(user))
                    .put("userdetails", new JSONArray().put(data.userDetails(user)))
                    .put("accessurls", screens);
        });

        // ConfigRequest: the logged-in user's configuration: the current app version, the server's date
        // and the user's settings (a survey, a flash-call verification due: Data.userConfig)
        server.route("userauth/getmobileconfig", request -> {
            Data.User user = data.userOf(request);
            if (user == null) {
                return new JSONObject().put("code", 401).put("error", "Invalid or expired token");
            }
            Date now = new Date();
            JSONObject userConfig = data.userConfig(user);
            return new JSONObject()
                    .put("code", 200)
                    .put("message", "Success")
                    .put("version", Data.APP_VERSION_CODE)
                    .put("serverdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now))
                    .put("serverdatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now))
                    .put("userid", user.userId)
                    .put("hubid", user.hubId)
                    .put("roleid", user.roleId)
                    .put("config", new JSONObject()
                            .put("pagesize", 50)
                            .put("showsurvey", userConfig.get("showsurvey"))
                            .put("surveyurl", userConfig.get("surveyurl"))
                            .put("bucketname", "courier-live-images")
                            .put("secondarysorthubid", String.valueOf(user.hubId))
                            .put("isbelnonorenabled", false)
                            .put("ismanualentryallowed", true)
                            .put("globalaskndrotp", false)
                            .put("isrevamppaymentenabled", true)
                            .put("securitycodebypass", false)
                            .put("exomobverificationrequired", userConfig.get("exomobverificationrequired"))
                            .put("lannonexmerchantid", "MERCHANT101")
                            .put("lannonexcurrencycode", "356")
                            .put("lannonexsecretkey", "stand-in-secret")
                            .put("razorpaylivetoken", "stand-in-live-token")
                            .put("razorpaystagetoken", "stand-in-stage-token"));
        });

        registerStart(server);
    }

    /** Routes of the start (launch, login, sign-out, work area): hub locations and the delivery-user logout. */
    static void registerStart(StubServer server) {
        Data data = server.data;

        // HubLatLongRequest: {HubId} -> {code 200, HubLocationDetails: the hubs of that hub's city}
        server.route("hubservicecenter/get/LatLong/against/city", request -> {
            String hubId = request.param("HubId");
            Data.Hub hub = null;
            try {
                hub = hubId == null ? null : data.hub(Integer.parseInt(hubId.trim()));
            } catch (NumberFormatException ignored) {
                // not a hub id
            }
            if (hub == null) {
                return new JSONObject().put("code", 404).put("message", "Hub not found");
            }
            JSONArray hubs = new JSONArray();
            for (Data.Hub h : data.hubsInCity(hub.cityId)) {
                hubs.put(new JSONObject().put("HubId", h.id).put("HubName", h.name).put("HubCode", h.code)
                        .put("CityId", h.cityId).put("CityName", h.city).put("Latitude", h.latitude).put("Longitude", h.longitude));
            }
            return new JSONObject().put("code", 200).put("message", "Success").put("HubLocationDetails", hubs);
        });

        // LogoutRequest (login screen's Logout): {XBKey, UserID, IMEINumber, AppType} -> {ReturnMessage}
        server.route("LogisticAndroidService.svc/LogoutUser", request -> {
            String id = request.param("UserID");
            Data.User user = data.user(id);
            if (user == null) user = data.userById(id);
            if (user == null) {
                return new JSONObject().put("ReturnCode", 404).put("ReturnMessage", "User not found");
            }
            if (user.roleId != Data.ROLE_DELIVERY) {
                return new JSONObject().put("ReturnCode", 400).put("ReturnMessage", "User is not a delivery user");
            }
            data.logout(user);
            return new JSONObject().put("ReturnCode", 200).put("ReturnMessage", "Delivery user logout successfully");
        });
    }

    @Override
    public void reset() {
    }
}
