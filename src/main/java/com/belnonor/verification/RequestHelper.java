/*
 * Sends the SDK's HTTP traffic through OkHttp and turns the responses into listener callbacks.
 * registerDevice and requestVerification POST JSON through newPostCall, ratifyFlashCall PUTs
 * through newSignedRequestCall, and unsuccessful statuses go through handleErrorResponse to
 * dispatchErrorResponse, which maps each one to a numeric failure code. Each method creates
 * Handlers on the calling thread and posts OkHttp's background callbacks back to that thread, so
 * the thread needs a Looper. requestVerification must run before ratification: it stores the
 * request id and a VerificationParams tracker in VerificationState and starts a countdown and a
 * timeout, which the tracker's setPhoneNumber cancels before it reports success.
 */
package com.belnonor.verification;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("WeakerAccess")
public class RequestHelper {

    private static final String TAG = "nOTP/1.6.0";

    /**
     * Content type used for every request body built in newPostCall and newSignedRequestCall.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    /**
     * Registers the device under the configured account. The result is only logged and the
     * listener is never called, so verification can start whether or not registration succeeds.
     * getConfig must already return a Config; the BelnonorVerification constructor sets it before
     * pushDeviceInfo runs.
     */
    public static void registerDevice(DeviceInfo deviceInfo) {
        // A Handler created with no arguments binds to the calling thread's Looper, so the logging
        // below runs on that thread rather than on OkHttp's worker thread.
        Handler handler = new Handler();


        GsonBuilder gson = new GsonBuilder();
        final Gson parser = gson.create();
        String url = "https://api.verify.example/v2/accounts/" + VerificationState.getInstance().getConfig().getAccountSid() + "/devices";
        String json = parser.toJson(deviceInfo);
        newPostCall(url, json, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onFailure: Deviceinforequest: exception:" + e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 409: device already registered
                        if (!response.isSuccessful() && response.code() != 409) {
                            Log.d(TAG, "onResponse: Not successful " + response);
                        }
                    }
                });
            }
        });

    }

    /*
    Requests a verification to the server
   @param: phoneNumber: String - representing the number for verification purposes
   @return void:
       - On Failure: An error callback is sent to the listener
       - onSuccess: Callback is sent to the listener that flashCall has started
     */
    public static void requestVerification(final String phoneNumber) {
        //auxillary objects
        String url = "https://api.verify.example/v2/accounts/" + VerificationState.getInstance().getConfig().getAccountSid() + "/flashcalls";
        // timeoutHandler holds only the timeout runnable, which the tracker's setPhoneNumber
        // removes by reference, while handler carries the response processing.
        final Handler timeoutHandler = new Handler();
        final Handler handler = new Handler();
        GsonBuilder gson = new GsonBuilder();
        final Gson parser = gson.create();

        String deviceInfoJson = parser.toJson(Utils.getDeviceInfo());
        final VerificationRequest request = new VerificationRequest(phoneNumber, deviceInfoJson);

        //Empty Country config
        if (request.countryCode.isEmpty()) {
            // An empty country code stops the flow before any network call: the listener gets
            // failure 813, and the empty code is passed as the last argument.
            Log.d(TAG, "newVerificationRequest: CountryCode empty");
            VerificationCallbacks.sendFailedCallback(null, 813, "Not able to get Cell Signal/ No country Code returned", request.countryCode);
        } else if (Utils.isInternetReachable(1)) {
            //Create json request body
            String json = parser.toJson(request);
            // This point is reached only with a country code present and
            // Utils.isInternetReachable(1) true; otherwise the else branch at the end reports 807
            // and no request is sent.
            newPostCall(url, json, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Connection-level failures such as a refused connection or a timeout become
                    // failure 804 with an empty last argument, delivered on the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "onFailure: Verificationrequest: exception:" + e);
                            VerificationCallbacks.sendFailedCallback(null, 804, "Not able to establish connection to the server", "");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here on OkHttp's thread, before posting, and only for
                    // successful responses; for any other status it stays null, and
                    // dispatchErrorResponse reads the body itself where it needs it.
                    String body = null;
                    if (response.isSuccessful()) {
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            Log.d(TAG, "run: verificationRequest IOException: " + e);
                        }
                    }
                    // A final copy is needed so that the posted Runnable can capture the value.
                    final String responseBody = body;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                //successful
                                // If reading the body fails, responseBody stays null and the parse
                                // yields null, so the check below treats it as an invalid response.
                                VerificationResponse verificationResponse = parser.fromJson(responseBody, VerificationResponse.class);
                                // A body that parses to null, or that has no response element, is
                                // reported as failure 808 and arms neither a timer nor a timeout.
                                if (verificationResponse != null && verificationResponse.getResponse() != null) {
                                    //Appropriate response recieved
                                    //cache request id - used for ratify call
                                    long millisInFuture;

                                    // The server's timeout is used as milliseconds both by the
                                    // CountDownTimer and by postDelayed below. For example, 30000
                                    // gives Timer.listener the remaining time about once every
                                    // 1000 ms for 30 seconds, then 0 from onFinish, and the
                                    // timeout failure fires at the same 30-second mark.
                                    millisInFuture = verificationResponse.getData().getTimeout();

                                    CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            // With no Timer.listener set, the ticks are dropped
                                            // and the countdown still runs.
                                            if (Timer.listener != null) {
                                                Timer.listener.getTimerTick(l);
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (Timer.listener != null) {
                                                Timer.listener.getTimerTick(0);
                                            }

                                        }

                                    };

                                    final String requestId = verificationResponse.getData().getVerification().getRequestId();
                                    // The request id is stored in the tracker before
                                    // sendStartedCallback, so it is already available when the
                                    // client learns that the flash call has started.
                                    VerificationState.getInstance().getTracker().setRequestId(requestId);

                                    //Set Timeout
                                    final Runnable reportTimeoutRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs only if setPhoneNumber has not removed it
                                            // within millisInFuture, and reports the request to
                                            // the server as failed with reason "Timeout".
                                            VerificationReporter.reportFailure(requestId, "Timeout");

                                        }
                                    };


                                    // Hands the server's attempt limit to CallDisconnector;
                                    // startVerification reset its attempt count before this
                                    // request was sent.
                                    CallDisconnector.setMaxAttempts(verificationResponse.getData().getMaxAttempts());

                                    VerificationCallbacks.sendStartedCallback(requestId);

                                    final String[] physicalNumbers = verificationResponse.getData().getPhysicalNumbers();
                                    final int digitCount = verificationResponse.getData().getDigitCount();


                                    // Captures physicalNumbers, digitCount, the phone number and
                                    // requestId, so later code can match an incoming call and
                                    // ratify it without a further server call.
                                    VerificationParams tracker = new VerificationParams() {
                                        @Override
                                        public String[] getPhysicalNumbers() {
                                            return physicalNumbers;
                                        }

                                        @Override
                                        public String getRequestId() {
                                            // Returns the phone number passed to
                                            // requestVerification, not the server's requestId;
                                            // ratifyFlashCall's success path sends this value
                                            // through sendSuccessCallback.
                                            return phoneNumber;
                                        }

                                        @Override
                                        public int getDigitCount() {
                                            return digitCount;
                                        }

                                        // Removing the timeout runnable first keeps a pending
                                        // "Timeout" failure from running after this success
                                        // report. The countdown is then cancelled and 0 is pushed
                                        // to Timer.listener so any displayed time resets.
                                        @Override
                                        public void setPhoneNumber(String numberToBeRatified) {
                                            //Timeout cancelled
                                            timeoutHandler.removeCallbacks(reportTimeoutRunnable);


                                            countDownTimer.cancel();
                                            if (Timer.listener != null) {
                                                Timer.listener.getTimerTick(0);
                                            }
                                            VerificationReporter.reportSuccess(requestId, numberToBeRatified, digitCount);
                                        }
                                    };
                                    // Replaces any tracker left from an earlier request.
                                    VerificationState.getInstance().getTracker().setVerificationParams(tracker);

                                    // The countdown and the timeout start only after the tracker
                                    // is stored, so setPhoneNumber can always reach both.
                                    countDownTimer.start();
                                    timeoutHandler.postDelayed(reportTimeoutRunnable, millisInFuture);


                                } else {
                                    Log.d(TAG, "Verificationrequest onResponse: Not successful , Invalid response" + response);
                                    //Error: Invalid response
                                    VerificationCallbacks.sendFailedCallback(null, 808, "Error parsing the response / Invalid response from the server. Please report this", null);

                                }

                            } else {
                                //HTTP Code Error
                                handleErrorResponse(response);
                            }
                        }
                    });
                }
            });


        } else {
            //Err: Not connected to internet
            Log.d(TAG, "newVerificationRequest: Not online");
            VerificationCallbacks.sendFailedCallback(null, 807, "Network error", null);


        }
    }

    /*
        Ratifies flash call with the given request id and the number to be instrumented with

        @param: status: String - The status for Ratification
        @param: requestId: String - The request id for which verification is to be ratified
        @param: number: String - The number that needs to be ratified in E164 format
        @param: digitCount: int - The number of digits in the physical number to be ratified

        @return void
         - On Failure: Calls the Verifcation failure callback to the client
         - On Success: Calls the Success callback of verification as it completed callbackRatification
      */
    public static void ratifyFlashCall(final String status, final String requestId, final String number, final int digitCount, final String callerId, final int retryCount) {
        // Bound to the calling thread's Looper; both the retry scheduling and the response
        // handling run on it. When ratifyFlashCall calls itself from the posted retry, the new
        // Handler binds to that same thread.
        final Handler handler = new Handler();
        // The PUT body carries the status, the ratified number and callerId.
        StatusResponse statusResponse = new StatusResponse(status, number, callerId);
        GsonBuilder gson = new GsonBuilder();
        final Gson parser = gson.create();
        // digitCount also goes in the query string; for example, request id abc with 4 digits
        // gives a path ending in flashcalls/abc?NumberOfDigits=4.
        String url = "https://api.verify.example/v2/accounts/" + VerificationState.getInstance().getConfig().getAccountSid() + "/flashcalls/" + requestId + "?NumberOfDigits=" + digitCount;
        String json = parser.toJson(statusResponse);
        newSignedRequestCall(url, json, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {


                        // Each network failure waits 150 ms and calls this method again with
                        // retryCount + 1. Starting from 0, calls with retryCount 0 through 20 run,
                        // 21 in all, before failure 804 is reported with the requestId.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (retryCount < 20) {
                                    Log.d(TAG, "run: " + retryCount);
                                    ratifyFlashCall(status, requestId, number, digitCount, callerId, retryCount + 1);
                                } else {
                                    VerificationCallbacks.sendFailedCallback(requestId, 804, "Not able to establish connection to the server", null);
                                    Log.d(TAG, "onFailure: ratifycallbackrequest: exception:" + e);

                                }


                            }
                        }, 150);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success HTTP status here is passed to handleErrorResponse.
                        if (response.isSuccessful()) {

                            // Here the body is read inside the posted Runnable, on the handler's
                            // thread, unlike requestVerification, which reads it before posting.
                            String responseBody = null;
                            try {
                                responseBody = response.body().string();
                            } catch (IOException e) {
                                Log.d(TAG, "Exception :" + e.getMessage());
                            }

                            VerificationResponse verificationResponse = parser.fromJson(responseBody, VerificationResponse.class);
                            // The status "success" leads to the success callback. Otherwise a
                            // reason of "busy" gives 812, and any other reason, including null,
                            // gives 802.
                            if (verificationResponse.getData().getVerification().getStatus().equals("success")) {
                                // Relies on the VerificationParams stored by requestVerification,
                                // whose getRequestId returns the phone number.
                                String userState = VerificationState.getInstance().getTracker().getVerificationParams().getRequestId();
                                VerificationCallbacks.sendSuccessCallback(userState);

                            } else {
                                if (verificationResponse.getData().getVerification().getReason() != null && verificationResponse.getData().getVerification().getReason().equals("busy")) {
                                    Log.d(TAG, "Ratifycallback onResponse: Phone busy " + response);
                                    //Failure due to phone being busy
                                    VerificationCallbacks.sendFailedCallback(requestId, 812, "Phone might have been busy on another call during verification. Or it's a timeout", null);

                                } else {
                                    Log.d(TAG, "Ratifycallback onResponse: veification timed out" + response);
                                    VerificationCallbacks.sendFailedCallback(requestId, 802, "The BelnonorVerification request has been timed out. Call was not recieved on this phone.", null);

                                }
                            }
                        } else {
                            handleErrorResponse(response);
                        }
                    }
                });
            }
        });

    }

    /*
    Wrapper for handling unsuccessful responses.

    @param: response - the response reference to parse
      */
    public static void handleErrorResponse(final Response response) {
        // Delegates directly; both the verification request and the ratification use this entry
        // point for unsuccessful statuses.
        dispatchErrorResponse(response);
    }

    /*
       Sets up a signed request that needs to be transmitted over to the server

       @param: url String - The url to the server
       @param: json String - The request body of the post request
       @param: callback Callback - The parameterized callback object


       @return: Call - The reference to the call object, which is already queued
        */
    public static Call newSignedRequestCall(final String url, final String json,
                                            final Callback callback) {
        // Each call builds a new OkHttpClient with its own interceptor; no client is shared
        // between requests.
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        // Read and write timeouts are fixed at 5000 ms, while the connect timeout uses the seconds
        // stored by startVerification; for example, 10 gives a 10-second connect limit. OkHttp
        // does not retry on connection failure, so ratifyFlashCall does its own retrying.
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder().readTimeout(5000, TimeUnit.MILLISECONDS).writeTimeout(5000, TimeUnit.MILLISECONDS).connectTimeout(VerificationState.getInstance().getTimeoutSeconds(), TimeUnit.SECONDS).retryOnConnectionFailure(false).addInterceptor(requestInterceptor);
        OkHttpClient client = builder.build();
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.getBytes());
        String abc = VerificationState.getInstance().getConfig().getSignature();
        // The fingerprint is Utils.hmacSha256Base64 over the JSON body with the app signature as
        // the first argument; newPostCall uses the package name in that place instead.
        String fingerPrint = Utils.hmacSha256Base64(abc, json);
        // Uses PUT rather than POST and, unlike newPostCall, sends no "version" header.
        Request.Builder requestBuilder =
                new Request.Builder().url(url).put(body).addHeader("Verification-App-Secret", VerificationState.getInstance().getConfig().getAppSecret()).addHeader("Verification-App-Id", VerificationState.getInstance().getConfig().getAppId()).addHeader("Verification-App-Signature", VerificationState.getInstance().getConfig().getSignature()).addHeader("Verification-Fingerprint", fingerPrint).addHeader("User-Agent", "BelnonorVerification/1.0");

        Request request = requestBuilder.build();
        Call requestCall = client.newCall(request);
        // enqueue returns at once; the callback runs later on OkHttp's worker thread, and the
        // returned Call can be used to cancel it.
        requestCall.enqueue(callback);
        return requestCall;
    }

    /*
     Makes a post call with the given url, posts the request body as json

     @param: url String - The url to the server
     @param: json String - The request body of the post request
     @param: callback Callback - The parameterized callback object


     @return: Call - The reference to the call object, which is already queued
      */
    public static Call newPostCall(final String url,
                                   final String json,
                                   final Callback callback) {
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder().retryOnConnectionFailure(false).readTimeout(5000, TimeUnit.MILLISECONDS).
                        writeTimeout(5000, TimeUnit.MILLISECONDS).connectTimeout(VerificationState.getInstance().getTimeoutSeconds(), TimeUnit.SECONDS).addInterceptor(requestInterceptor);

        OkHttpClient client = builder.build();
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.getBytes());
        // Here the first argument to the fingerprint helper is the application package name, not
        // the app signature.
        String abc = VerificationState.getInstance().getContext().getPackageName();
        String fingerPrint = Utils.hmacSha256Base64(abc, json);
        // Besides the credential and fingerprint headers, POST requests carry a "version" header
        // with the SDK version.
        Request.Builder requestBuilder =
                new Request.Builder().url(url).post(body).addHeader("Verification-App-Secret", VerificationState.getInstance().getConfig().getAppSecret()).addHeader("Verification-App-Id", VerificationState.getInstance().getConfig().getAppId()).addHeader("Verification-App-Signature", VerificationState.getInstance().getConfig().getSignature()).addHeader("Verification-Fingerprint", fingerPrint).addHeader("User-Agent", "BelnonorVerification/1.0").addHeader("version", "1.6.0");
        Request request = requestBuilder.build();
        Call requestcall = client.newCall(request);
        requestcall.enqueue(callback);
        return requestcall;
    }

    /**
     * Maps HTTP statuses to failure codes, and every branch passes null as the request id: 400
     * gives 818, 401 and 403 give 805, 402 gives 817, 500 and 503 give 806, 451 gives 816, and any
     * other status gives 811.
     */
    public static void dispatchErrorResponse(Response response) {
        String responseBody = null;

        switch (response.code()) {

            case 400:
                Log.d(TAG, "onResponse: Bad Request!!.");
                VerificationCallbacks.sendFailedCallback(null, 818, "There was an issue making request to the server. Please contact Fabrikam", null);

                break;
            case 401:
            case 403:
                Log.d(TAG, "onResponse: You are unauthorized or Auth failure occured..Please check your accountSID and auth tokens");
                VerificationCallbacks.sendFailedCallback(null, 805, "Auth failure error", null);


                break;
            case 402:
                Log.d(TAG, "onResponse: Payment required!!.");
                VerificationCallbacks.sendFailedCallback(null, 817, "Payment required for service to work.", null);


                break;

            // For 429 and 422 the HTTP code itself is passed on as the failure code, with the raw
            // response body as the message; if reading the body fails, the message is null.
            case 429:
                Log.d(TAG, "onResponse: Request has been throttled!");
                try {
                    responseBody = response.body().string();
                } catch (IOException e) {
                    Log.d(TAG, "Throttled Exception: " + e);
                }
                VerificationCallbacks.sendFailedCallback(null, 429, responseBody, null);

                break;

            case 500:
                // The 500 body is read only for the log; the callback message is fixed.
                try {
                    Log.d(TAG, "onResponse: Internal Server Error!!. " + response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                VerificationCallbacks.sendFailedCallback(null, 806, "Server error occured. Please report this", null);

                break;
            // 503 is reported with the same code and message as 500, so the listener cannot tell
            // the two apart.
            case 503:
                Log.d(TAG, "onResponse: Server at max Capacity!! server error.");
                VerificationCallbacks.sendFailedCallback(null, 806, "Server error occured. Please report this", null);

                break;

            //Service not available in your country
            case 451:
                Log.d(TAG, "onResponse: Service Not available in your region!!.");
                VerificationCallbacks.sendFailedCallback(null, 816, "Service not available in your region.", null);
                break;
            //Invalid number format
            case 422:
                Log.d(TAG, "onResponse: Invalid number format!");
                try {
                    responseBody = response.body().string();
                } catch (IOException e) {
                    Log.d(TAG, "Exception Unmarshalling invalidnumber: " + e);

                }
                VerificationCallbacks.sendFailedCallback(null, 422, responseBody, null);

                break;

            // Any status without its own case, including other 4xx and 5xx codes, is reported as
            // 811, with the status line only logged.
            default:
                Log.d(TAG, "Verificationrequest onResponse: Not successful " + response);
                Log.e(TAG, "Error:" + response.message());
                VerificationCallbacks.sendFailedCallback(null, 811, "Unknown error occured. Please report this", null);
                break;
        }
    }


}
