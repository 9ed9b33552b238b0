/*
 * Obtains the Firebase instance token for a fixed sender id on the IntentService worker thread and
 * registers it with the notification server. The registration is sent together with the logged-in
 * user's id, the app key and the auth token. Whether the call succeeds or fails, the request
 * details and the outcome are written to a log file.
 */
package com.selterix.unified_new_arch.fcm.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selterix.unified_new_arch.fcm.data.model.TokenRequest;

import app.helpers.ApiUrls;
import app.helpers.AppUtils;
import app.helpers.LogFileHelper;
import app.auth.AuthTokenProvider;
import api.response.MessageResponse;
import api.service.PushApi;
import push.util.FcmUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // The tag doubles as the name of the IntentService worker thread.
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // getToken blocks, so it runs here off the main thread. Any exception is logged and
            // registration is skipped for this intent.
            String token = FirebaseInstanceId.getInstance().getToken("SENDER_ID_PLACEHOLDER", "FCM");
            registerMobileEndpoint(token);

        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    public final void registerMobileEndpoint(String token) {
        String authKey = FcmUtils.getServerKey();
        // A logged-in user must exist, because getLoggedInUser's result is dereferenced for its
        // id.
        TokenRequest model = new TokenRequest(AppUtils.getLoggedInUser(this).getUserId(), "APP_KEY_PLACEHOLDER", AuthTokenProvider.getAuthToken(this), token);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiUrls.getNotificationUrl(this));
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit adapter = builder.build();
        PushApi api = adapter.create(PushApi.class);
        Call<MessageResponse> call = api.registerDevice(model, authKey);
        // The call is asynchronous, so onHandleIntent returns before the server answers. The log
        // entries are written later by these callbacks.
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // The failure entry records the endpoint URL, the request model and "Failed"
                // followed by the error message.
                LogFileHelper.writeLogDetailed(ApiUrls.getNotificationUrl(RegistrationIntentService.this) + "registerMobileEndPoint", model.toString(),
                        "Failed" + t.getMessage(), RegistrationIntentService.this, authKey);
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // String.valueOf turns a null body (a non-success response) into the text "null"
                // rather than throwing.
                LogFileHelper.writeLogDetailed(ApiUrls.getNotificationUrl(RegistrationIntentService.this) + "registerMobileEndPoint", model.toString(),
                        String.valueOf(response.body()), RegistrationIntentService.this, authKey);
            }
        });
    }
}
