/*
 * Handles incoming Firebase push messages while a user is logged in. Each data message is turned
 * into a notification model and acknowledged to the notification server. When the category is
 * USFLOGOUT and the message's user id matches the logged-in user's id, a logout request is
 * started. The handler reacts to message code 20 by running clearSessionAndLogout, which wipes app
 * data and both preference stores and then opens the login screen on a fresh task. Token changes
 * are forwarded to onTokenChanged, which does nothing.
 */
package com.selterix.unified_new_arch.fcm.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selterix.unified_new_arch.fcm.data.model.NotificationDataModel;
import com.selterix.unified_new_arch.fcm.data.model.PushAckRequestModel;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import app.helpers.ApiUrls;
import app.helpers.AppDataCleaner;
import app.helpers.AppUtils;
import app.auth.AuthTokenProvider;
import app.hub.model.UserProfile;
import app.auth.request.LogoutRequest;
import app.network.ApiRequest;
import api.service.PushApi;
import api.response.MessageResponse;
import push.util.FcmUtils;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyFcmListenerService extends FirebaseMessagingService {

    // Receives the result of the logout request
    public final Handler handler = new Handler(msg -> {
        // Only code 20 is consumed (returns true). Any other code returns false, so the Handler
        // falls back to its own handleMessage.
        switch (msg.what) {
            case 20:
                clearSessionAndLogout();
                return true;
        }
        return false;
    });

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("MyFirebaseMsgService", "From: " + message.getFrom());

        // Only handle messages while a user is logged in
        if (AppUtils.isLoggedIn(getApplicationContext())) {
            //Check if message contains a data payload.
            if (message.getData().size() > 0) {
                // The whole data map is passed in, and the model returned here supplies the
                // category, user id and message id used below.
                NotificationDataModel notificationDataModel = FcmUtils.buildNotificationModel(getApplication(), message.getData());

                // Send delivery acknowledgement
                sendPushAck(notificationDataModel);

                // equalsIgnoreCase is called on the category, so the model must return a non-null
                // category. The match ignores case, so "usflogout" also triggers the check.
                String category = notificationDataModel.getCategory();
                // The profile is fetched after the login check above, so it belongs to the current
                // session.
                UserProfile profile = AppUtils.getLoggedInUser(this);
                if (category.equalsIgnoreCase("USFLOGOUT")) {
                    // A logout push is acted on only when its user id equals the logged-in user's
                    // id, ignoring case. A message aimed at another user is acknowledged but
                    // otherwise ignored.
                    if (notificationDataModel.getUserId().equalsIgnoreCase(profile.getUserId())) {
                        // Log user out
                        logoutUser();
                    }
                }
            }
        }
    }

    /* Send delivery acknowledgement against a message sent */
    public final void sendPushAck(NotificationDataModel notificationDataModel) {
        // The acknowledgement carries the logged-in user's id, the app key, the current auth
        // token, the notification's message id and a true flag.
        PushAckRequestModel model = new PushAckRequestModel(AppUtils.getLoggedInUser(getApplicationContext()).getUserId(),
                "APP_KEY_PLACEHOLDER", AuthTokenProvider.getAuthToken(getApplicationContext()), notificationDataModel.getMessageId(), true);
        // The server key is sent along with the request body on the call below.
        String authKey = FcmUtils.getServerKey();
        // A new Retrofit instance with Gson conversion is built on every acknowledgement, using
        // the notification base URL.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiUrls.getNotificationUrl(getApplicationContext()));
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit adapter = builder.build();
        PushApi api = adapter.create(PushApi.class);
        Call<MessageResponse> call = api.updatePushStatus(model, authKey);
        // enqueue runs the call asynchronously. Both callbacks only log, so a failed
        // acknowledgement is not retried.
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Log.e("AWSPushRESPONSE", t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // Retrofit leaves body() null for non-success responses, so those produce no log
                // line.
                if (response.body() != null) {
                    Log.e("AWSPushRESPONSE", response.body().getMessage());
                }
            }
        });

    }

    @Override
    public void onNewToken(String s) {
        onTokenChanged(s);
    }

    public final void onTokenChanged(String s) {
    }

    public final void logoutUser() {
        // This service's handler is passed to the request so it can report back to it.
        ApiRequest apiRequest = new LogoutRequest(false, this, handler, true);
        try {
            // If execute throws JSONException, the trace is printed and no logout follows.
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void clearSessionAndLogout() {
        // App data is cleared first, then the default preferences, then the "prefs" file. commit()
        // writes synchronously, so both stores are empty before the login screen starts.
        AppDataCleaner.clearAllData(this);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.clear();
        editor.commit();
        Intent logout_intent = new Intent(this, LoginActivity.class);
        logout_intent.putExtra("logged_out", true);
        // NEW_TASK is required when starting an activity from a service context. Together with
        // CLEAR_TASK it discards the existing task, so Back cannot return to screens from the old
        // session.
        logout_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(logout_intent);
    }
}
