/*
 * Validates the token AuthTokenProvider currently holds, such as one saved by MobileLoginRequest.
 * On a code of 200 it rebuilds the session from the first userdetails entry, writing the user
 * name, profile, app type, role, phone, trip flag, the replacement apptoken and the first hub's
 * details to their stores. The accessurls names are then saved as the dashboard screen set,
 * whether or not userdetails was present. Other codes set hasError and may show the server's error
 * text. While hasError stays false, onResponse sends what code 55 to the Handler.
 */
package app.auth.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selterix.unified_new_arch.R;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.UserPrefs;
import app.hub.model.HubDetailsModel;
import app.hub.model.UserProfile;
import app.network.UrlRequest;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenValidationRequest extends UrlRequest {

  public static final String TAG = "d";
  public final Handler handler;

  public TokenValidationRequest(boolean showLoading, Context context, Handler handler) {
    super(showLoading, context, Request.Method.POST, getBaseUrl() + "userauth/validmobileusertoken");
    this.handler = handler;
    this.appContext = context;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    // As in MobileLoginRequest, the label is 'No Internet |' plus the current date-time, whatever
    // the error.
    AppUtils.trackEvent(appContext.getString(R.string.ga_event_category_login),
            appContext.getString(R.string.ga_event_action_login_fail),
            "No Internet " + "|" + AppUtils.getCurrentDateTimeString(),
            appContext);
  }

  @Override
  public void onResponse(String response) {
    super.onResponse(response);
    Log.d("login test", "login response received");

    if (!hasError) {
      try {
        handler.sendEmptyMessage(55);
      } catch (Exception e) {
        e.printStackTrace();
        if (showErrorDialog) {
          DialogHelper.showSingleButtonDialog(
                  appContext,
                  appContext.getString(R.string.error),
                  e.getLocalizedMessage(),
                  appContext.getString(R.string.ok),
                  appContext.getString(R.string.cancel),
                  null);
        }
      }
    }
  }

  @Override
  public void parseResponse(String response) throws JSONException {
    JSONObject jsonObject = new JSONObject(response);

    int code = jsonObject.optInt("code");
    if (code == 200) {
      //read user profile
      JSONArray userDetailsArray = jsonObject.optJSONArray("userdetails");
      // With userdetails missing or empty, nothing about the user is stored, yet the screens below
      // are still parsed.
      if (userDetailsArray != null && userDetailsArray.length() > 0) {
        JSONObject userProfileJson = userDetailsArray.getJSONObject(0);
        UserPrefs.setUserName(userProfileJson.optString("username"), appContext);

        AppUtils.setLoggedIn(appContext, true);
        //user profile
        UserProfile userProfile = new UserProfile();
        userProfile.setUserId(userProfileJson.optString("userid"));
        userProfile.setFirstName(userProfileJson.optString("FirstName"));
        userProfile.setLastName(userProfileJson.optString("LastName"));
        userProfile.setEmail(userProfileJson.optString("email"));
        userProfile.setEmployeeId(userProfileJson.optString("EmployeeID"));
        // utype defaults to -1 when absent, unlike the other numeric fields here, which default to
        // 0.
        userProfile.setUserType(userProfileJson.optInt("utype", -1));
        userProfile.setLoggedIn(true);
        userProfile.setMobileNumber(userProfileJson.optString("MobileNumber"));
        userProfile.setOutsourcingId(userProfileJson.optString("OutSourcingID"));
        userProfile.setAgent(userProfileJson.optBoolean("IsAgent"));
        userProfile.setMobileVerified(userProfileJson.optBoolean("ismobileverified"));
        userProfile.setOldDeliveryUserOrUserId(userProfileJson.optInt("OldDeliveryUserOrUserId"));
        // isNull is true for both a missing key and JSON null, so stateId then stays at its
        // default 0. A non-numeric value makes getInt throw.
        if (!userProfileJson.isNull("StateId")) {
          userProfile.setStateId(userProfileJson.getInt("StateId"));
        }

        //set new joining sr status
        AppUtils.setNewSr(
                appContext,
                userProfileJson.optBoolean("isnewjoining", false));

        // optJSONArray may return null, so a missing HubId array leaves the hub id empty.
        JSONArray hubIdArray = userProfileJson.optJSONArray("HubId");
        // Only the first entry is kept. An empty array also yields '', because optString returns
        // it for an index out of range.
        userProfile.setHubId(hubIdArray != null ? hubIdArray.optString(0) : "");
        //save user profile

        AppUtils.saveLoggedInUser(appContext, userProfile);

        //save app type
        AppUtils.setAppType(appContext, 2);

        // The role is kept in UserPrefs only, so the profile saved just above keeps the roleId of
        // 0 it was created with.
        JSONArray rolesArray = userProfileJson.optJSONArray("roles");
        UserPrefs.setRole(appContext, parseRoleId(rolesArray));

        UserPrefs.setPhoneNumber(appContext, userProfileJson.optString("MobileNumber"));

        //set trip allowed or not
        AppUtils.setTripAllowedForSr(appContext, userProfileJson.optBoolean("isTripAllowedForSR"));
        //auth token
        AuthTokenProvider.saveToken(jsonObject.optString("apptoken"), appContext);

        // Only the first HubsDetails entry is stored, so the array must be present and non-empty.
        JSONArray hubsArray = userProfileJson.optJSONArray("HubsDetails");
        //single hub
        JSONObject singleHubObject = hubsArray.getJSONObject(0);
        HubDetailsModel hubDetailsJson = new HubDetailsModel();
        hubDetailsJson.setHubId(singleHubObject.optInt("HubID"));
        hubDetailsJson.setRscMasterId(singleHubObject.optInt("RSCMasterID"));
        hubDetailsJson.setHubName(singleHubObject.optString("HubName"));
        hubDetailsJson.setHubCode(singleHubObject.optString("HubCode"));
        hubDetailsJson.setCityId(singleHubObject.optInt("CityId"));
        hubDetailsJson.setWeighingInfraAvailable(singleHubObject.optBoolean("IsWeighingInfraAvailable"));
        hubDetailsJson.setRazorpayAllowed(singleHubObject.optBoolean("isRazorpayAllowed"));
        // Unlike the opt reads around them, getString throws JSONException when isbond or isbrook
        // is absent. That skips saveHubDetails and the screen parsing, while the profile and token
        // stay saved.
        hubDetailsJson.setBond(singleHubObject.getString("isbond"));
        hubDetailsJson.setBrook(singleHubObject.getString("isbrook"));
        // These flags arrive as integers and only the value 1 yields true. A missing key reads as
        // 0, so false.
        hubDetailsJson.setRsvSr(singleHubObject.optInt("IsRSVSr")==1);
        hubDetailsJson.setRsc(singleHubObject.optInt("IsRSC")==1);

        hubDetailsJson.setTordeVanParentHubId(singleHubObject.optInt("TordeVanParentHubID"));
        hubDetailsJson.setTordeVanParentHubName(singleHubObject.optString("TordeVanParentHubName"));

        hubDetailsJson.setRtoBagParentHubId(singleHubObject.optInt("RTOBagParentHubId"));
        hubDetailsJson.setRtoParentHubName(singleHubObject.optString("RTOParentHubName"));
        AppUtils.saveHubDetails(appContext, hubDetailsJson);

        Log.d("tokenApi", "parseJsonAndInsert: token saved");
      }

      //parse accessible screen array
      JSONArray screenArray = jsonObject.optJSONArray("accessurls");
      parseScreens(screenArray);
    } else {
      hasError = true;
      if (showErrorDialog) {
        DialogHelper.showSingleButtonDialog(
                appContext,
                appContext.getString(R.string.error),
                jsonObject.optString("error"),
                appContext.getString(R.string.ok),
                null,
                null);
      }
    }
  }

  @Override
  public void getBody(Object object) throws JSONException {

    JSONObject params = new JSONObject();
    // The token from the last saveToken call is sent, and on success the apptoken from the reply
    // replaces it.
    params.put("token", AuthTokenProvider.getToken(appContext));
    body = params;
  }

  /**
   * Reads roleid from the first object. A null array throws NullPointerException, an empty one
   * throws JSONException, and a missing roleid gives 0.
   */
  public final int parseRoleId(JSONArray jsonArray) throws JSONException {
    return jsonArray.getJSONObject(0).optInt("roleid");
  }

  /**
   * Collects the name of every accessurls entry into a set, so duplicates collapse and order is
   * lost: A, A, B becomes {A, B}. A null or empty array leaves the stored screens untouched, and
   * an entry without a name adds ''.
   */
  public final void parseScreens(JSONArray screenArray) throws JSONException {
    if (screenArray != null && screenArray.length() > 0) {
      Set<String> screenSet = new HashSet<>();

      for (int i = 0; i < screenArray.length(); i++) {
        screenSet.add(screenArray.getJSONObject(i).optString("name"));
      }

      UserPrefs.setDashboardScreens(appContext, screenSet);
      Log.d(TAG, "parseScreenArray: " + UserPrefs.getDashboardScreens(appContext));
    }
  }
}
