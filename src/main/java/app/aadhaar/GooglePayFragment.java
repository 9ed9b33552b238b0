/*
 * Runs one payment collection for the amount and mobile number passed in through the fragment
 * arguments. On creation it copies the arguments into fields, asks the service-charge endpoint for
 * any extra charge, and waits for the user to confirm a mobile number; the proceed button then
 * posts a signed sale request. An accepted request switches the screen to waiting: an expiry
 * timer, a countdown that locks the verify button, and a 30-second status poll all lead to
 * checkPaymentStatus, steered by the shared autoPollEnabled and expired flags. Settled payments,
 * expiry, unparseable responses and failures of the first two requests are reported through
 * ActivityResultHelper.setResult, after which the host activity is finished.
 */
package app.aadhaar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannonex.merchantsdk.PaymentsOption;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.aadhaar.error.ErrorCode;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayFragment extends Fragment {

    public View rootView;
    public TextView aadhaarAmountText;
    public TextView serviceChargeText;
    public TextView totalAmountText;
    public TableRow serviceRow;
    public TableRow totalRow;
    public JSONObject respBody;
    public EditText mobileInput;
    public Button proceedButton;
    public TextView messageText;
    /**
     * Static, so one dialog is shared by every instance of the fragment; onCreateView replaces it
     * with one bound to the current activity, and every network callback shows or dismisses this
     * same object.
     */
    public static ProgressDialog progressDialog;
    public Handler handler;
    public Button checkStatusButton;
    public Map<Integer, String> errorMessages;
    /**
     * Starts null; populateFromArguments sets it to the bundle's Amount in two-decimal form, and
     * the service-charge, collection and status requests all send this string, so it must be set
     * before fetchServiceCharge runs.
     */
    public String amount ;
    /**
     * Stays empty unless the service-charge response returns a non-zero charge.
     */
    public String serviceCharge="";
    public SharedPreferences prefs;
    public String merchantId="";
    public String secureToken="";
    public String merchantTxnNo="";
    public String invoiceNo="";
    public String customerEmail="";
    public String currencyCode = "";
    public String deviceId = "";
    public String customerMobileAlt = "";
    public String requestFrom = "";
    public String invoiceList = "";
    public String customerId = "";
    public  String customerMobile = "";
    public String expiryMinutes = "";
    public String statusMessage = "";
    /**
     * While true, status checks run silently from the poll; the verify countdown sets it false
     * when it ends, and from then on checks show the progress dialog and toasts.
     */
    public boolean autoPollEnabled = true;
    /**
     * Set by the expiry timer just before its final status check; a still-pending REQ answer then
     * opens the expired dialog instead of a toast.
     */
    public boolean expired = false;

    public String addlParam1;
    public String addlParam2;

    /**
     * Both timers are created only after the collection request is accepted, and onDestroyView
     * cancels them together with the polling handler.
     */
    private CountDownTimer expiryTimer;
    private CountDownTimer verifyTimer;



    public GooglePayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragment_google_pay, container, false);

        // Same preferences file the request methods read for the stored "mid", the "jwtTokenNew"
        // token and "sdkuserId", and that buildSecureHash and the header saving write to.
        prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        proceedButton = rootView.findViewById(IdRes.buttonProceed);
        serviceChargeText = rootView.findViewById(IdRes.servicechargeamt);
        totalAmountText = rootView.findViewById(IdRes.aadhaartotalamt);
        serviceRow = rootView.findViewById(IdRes.serviceRowId);
        totalRow = rootView.findViewById(IdRes.totamountrowId);
        mobileInput = rootView.findViewById(IdRes.mobileNumberId);
        messageText = rootView.findViewById(IdRes.txtmsg);
        messageText.setVisibility(View.INVISIBLE);
        checkStatusButton = rootView.findViewById(IdRes.checkStatusUpiQr);
        checkStatusButton.setVisibility(View.INVISIBLE);

        // The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Service and total rows stay hidden unless fetchServiceCharge returns a non-zero charge.
        serviceRow.setVisibility(View.INVISIBLE);
        totalRow.setVisibility(View.INVISIBLE);
        expired = false;
        // Arguments must be copied into fields first, because fetchServiceCharge builds its
        // request from amount, merchantId, merchantTxnNo, currencyCode and invoiceList filled in
        // here.
        populateFromArguments(rootView);
        fetchServiceCharge();


        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile  = mobileInput.getText().toString();
                // Only length is checked: any text of ten or more characters passes, so "98765
                // 4321" with its space is accepted; shorter input just shows a toast and sends
                // nothing.
                if(mobile != null && !mobile.equals("") && mobile.length() >= 10) {

                    // The typed value replaces any mobile number taken from the arguments, so the
                    // request carries whatever the field holds at click time.
                    customerMobile = mobileInput.getText().toString();
                    submitCollectionRequest();
                }else{
                    Toast.makeText(requireContext(),"Please enter valid mobile number", Toast.LENGTH_LONG).show();
                }

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView(){
        // Polling and both timers call back into views and getActivity(); removing them here stops
        // those callbacks once the view is gone. The handler and timers stay null until a
        // collection request is accepted, hence the checks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Builds the sale request twice: a TreeMap of the fields fed to buildSecureHash, and the
     * RequestParams that are actually posted. The hash covers only what the TreeMap holds, so a
     * field put only into reqParams is posted but not hashed.
     */
    public final void submitCollectionRequest() {

        SharedPreferences prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("merchantID", merchantId);
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("amount", amount);
        params.put("currencyCode", currencyCode);
        params.put("payType", "1");
        params.put("transactionType", "SALE");
        // txnDate is formatted once, as a 14-digit year-to-second stamp in the device's time zone,
        // and that same string goes into both the hashed map and the posted params.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date current = new Date();
        String txnDate = simpleDateFormat.format(current);
        params.put("txnDate", txnDate);
        params.put("customerEmailID", customerEmail);
        params.put("paymentMode", "googlepay");
        params.put("secureTokenHash", "Y");


        // When the fragment's merchantId differs from the stored "mid", the stored value is added
        // as aggregatorID; when they match, no aggregatorID is sent.
        if (!merchantId.equals(prefs.getString("mid", null).toString())) {
            params.put("aggregatorID", prefs.getString("mid", null));
        }

        if(addlParam1!= null && !addlParam1.equals("")) {
            params.put("addlParam1", addlParam1);
        }
        if(addlParam2!= null && !addlParam2.equals("")) {
            params.put("addlParam2", addlParam2);
        }
        if(serviceCharge!= null || !serviceCharge.equals("")) {
            params.put("serviceCharge", serviceCharge);
        }

        System.out.println("Customer mobile in capture Activity 2="+customerMobile);

        if(customerMobile!= null && !customerMobile.equals("")) {

            params.put("customerMobileNo", customerMobile);
        }

        // invoiceList takes precedence: invoiceNo is sent only when invoiceList is null or empty.
        if(invoiceList != null && !invoiceList.equals("")) {
            params.put("invoiceList", invoiceList);
        } else if(invoiceNo!= null && !invoiceNo.equals("")) {
            params.put("invoiceNo", invoiceNo);
        }
        if(customerId != null && !customerId.equals("")) {
            params.put("customerID", customerId);
        }

        // secureToken is the key for the hash; the resulting secureHash is posted with the params
        // but is not itself part of the hashed map.
        String key = secureToken;
        String secureHash = buildSecureHash(key, params);

        try {

            Context cnx = getActivity().getApplicationContext();
            AsyncHttpClient httpClient = new AsyncHttpClient();
            // Connect and response timeouts of 120000 ms with one retry, four times the 30000 ms
            // the status and service-charge calls use.
            httpClient.setTimeout(120000);
            httpClient.setMaxRetriesAndTimeout(1, 120000);
            httpClient.setResponseTimeout(120000);


            RequestParams reqParams = new RequestParams();

            reqParams.put("merchantID", merchantId);
            reqParams.put("merchantTxnNo", merchantTxnNo);
            reqParams.put("amount", amount);
            reqParams.put("currencyCode", currencyCode);
            reqParams.put("payType", "1");
            reqParams.put("transactionType", "SALE");
            reqParams.put("txnDate", txnDate);
            reqParams.put("customerEmailID", customerEmail);
            reqParams.put("paymentMode", "googlepay");
            reqParams.put("secureTokenHash", "Y");
            reqParams.put("secureHash", secureHash);

            if (!merchantId.equals(prefs.getString("mid", null).toString())) {
                reqParams.put("aggregatorID", prefs.getString("mid", null));
            }
            if(addlParam1!= null && !addlParam1.equals("")) {
                reqParams.put("addlParam1", addlParam1);
            }
            if(addlParam2!= null && !addlParam2.equals("")) {
                reqParams.put("addlParam2", addlParam2);
            }
            if(customerMobile!= null && !customerMobile.equals("")) {
                reqParams.put("customerMobileNo", customerMobile);
            }
            if(serviceCharge!= null && !serviceCharge.equals("")) {
                reqParams.put("serviceCharge", serviceCharge);
            }
            if(invoiceList != null && !invoiceList.equals("")) {
                reqParams.put("invoiceList", invoiceList);
            } else if(invoiceNo!= null && !invoiceNo.equals("")) {
                reqParams.put("invoiceNo", invoiceNo);
            }
            if(customerId != null && !customerId.equals("")) {
                reqParams.put("customerID", customerId);
            }

            // Only requests marked as coming from the collection app carry the stored token, user
            // ID, merchant ID and version headers; the deviceID header below is added to every
            // collection request.
            if(requestFrom != null && requestFrom.equals("collectionApp")) {
                httpClient.addHeader("token", prefs.getString("jwtTokenNew",null));
                httpClient.addHeader("userID", prefs.getString("sdkuserId",null));
                httpClient.addHeader("merchantID", merchantId);
                httpClient.addHeader("versionID", "2.0");
            }

            httpClient.addHeader("deviceID","AND:"+deviceId);

            // The params become a form-encoded entity, and its content type is set to match the
            // type passed to post.
            AbstractHttpEntity entity = (AbstractHttpEntity) reqParams.getEntity(null);
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            // The dialog stays up until one of the callbacks below dismisses it.
            progressDialog.show();

            // The call type S2S is appended to the configured payment URL. Each callback ends
            // either in the waiting state (R1000) or with a result set on ActivityResultHelper and
            // the host activity finished.
            httpClient.post(cnx, SdkConfig.getInstance().getPaymentUrl()+"?callType=S2S", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {


                    progressDialog.dismiss();
                    try {



                        // getString throws JSONException when responseCode is absent, so that case
                        // lands in the catch block with result code 2 rather than in the non-R1000
                        // branch.
                        String respcode = response.getString("responseCode");

                        JSONObject respParamsJson = response.optJSONObject("responseParams");

                        // Any code other than R1000 ends the flow at once: every top-level
                        // response field is copied as a string extra and returned with result -1,
                        // the same value a settled status check uses.
                        if (!response.has("responseCode") || !respcode.equals("R1000")) {

                            Intent intentResult = new Intent();

                            Map<String, Object> map = new HashMap<String, Object>();
                            map = PaymentUtils.toMap(response);
                            intentResult = new Intent();
                            for (Object o : map.keySet()) {
                                intentResult.putExtra(String.valueOf(o), String.valueOf(map.get(o)));
                            }

                            ActivityResultHelper.setResult(0, -1, intentResult);

                            //Saving response headers
                            SharedPreferences mPrefs = requireContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

                            PaymentUtils.saveHeaders(mPrefs, headers);

                            getActivity().finish();

                        } else {
                            // R1000 means the request was accepted and payment is pending; a
                            // missing responseParams object throws here and also ends in the catch
                            // block.
                            respParamsJson = response.getJSONObject("responseParams");
                            // Hiding the proceed button keeps the same merchantTxnNo from being
                            // submitted again from this screen while its status is awaited.
                            proceedButton.setVisibility(View.INVISIBLE);
                            messageText.setVisibility(View.VISIBLE);



                            //Starting expiry timer
                            if (respParamsJson.has("expiry") && respParamsJson.getString("expiry") != null) {

                                // expiry is taken as whole minutes, e.g. "5" becomes 5 × 60000 +
                                // 30000 = 330000 ms in startExpiryTimer. Without it no expiry
                                // timer runs, and only the verify countdown and polling start.
                                expiryMinutes = respParamsJson.getString("expiry");
                                System.out.println("Expiry="+expiryMinutes);
                                startExpiryTimer();
                            }

                            // Order matters for the Check Status listener: startExpiryTimer sets
                            // one, and startVerifyCountdown then replaces it with one that does
                            // the same thing.
                            startVerifyCountdown();
                            startPolling(); // Start the status polling
                        }
                    } catch (JSONException e) {

                        progressDialog.dismiss();
                        e.printStackTrace();
                        // Result code 2 marks a response that could not be parsed.
                        ActivityResultHelper.setResult(0, 2, new Intent());
                        getActivity().finish();
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, responseBody, error);
                    // Result code 3 is what each network failure callback reports; unlike the
                    // status check, the collection request finishes the activity on failure.
                    ActivityResultHelper.setResult(0, 3, new Intent());
                    logServerError(statusCode);
                    getActivity().finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, error, errorResponse);
                    ActivityResultHelper.setResult(0, 3, new Intent());
                    logServerError(statusCode);
                    getActivity().finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * An empty expiryMinutes leaves the duration at 0, so onFinish fires almost at once and marks
     * the request expired; a non-numeric value makes parseInt throw NumberFormatException.
     */
    public final void startExpiryTimer() {
        int totalExpiryTime = 0;

        if(expiryMinutes != null && !expiryMinutes.equals("")){
            int mins = Integer.parseInt(expiryMinutes) * 60000;
            // The total is the stated minutes plus 30000 ms, e.g. "2" gives 120000 + 30000 =
            // 150000 ms.
            totalExpiryTime = mins+30000;
        }

        expiryTimer = new CountDownTimer(totalExpiryTime, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {


                // expired has to be set before checkPaymentStatus so that a still-pending answer
                // opens the expired dialog.
                expired = true;
                checkPaymentStatus();
            }
        }.start();

        // Click listener for the "Check Status" button
        checkStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPaymentStatus(); // Call the method to check payment status
            }
        });

    }

    /**
     * Each call creates a fresh Handler on the calling thread's looper and stores it in the field
     * that onDestroyView clears.
     */
    public final void startPolling() {
        handler = new Handler();
        Runnable statusCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (autoPollEnabled) {
                    checkPaymentStatus();
                }
                // The runnable reposts itself every 30000 ms whether or not autoPollEnabled is
                // true, so polling stops only when onDestroyView removes the callbacks; after the
                // verify countdown ends, the cycles continue but skip the status call.
                handler.postDelayed(this, 30000);
            }
        };
        handler.postDelayed(statusCheckRunnable, 30000); // Initial delay
    }



    /**
     * Locks the Check Status button while showing the seconds left on it. When the countdown ends,
     * the button is re-enabled as "Verify Payment", automatic polling is switched off and the
     * prompt text explains the manual step.
     */
    public final void startVerifyCountdown() {

        if(expiryMinutes != null && !expiryMinutes.equals("")){
        }

        verifyTimer = new CountDownTimer(210000, 1000) { // 210 seconds

            public void onTick(long millisUntilFinished) {
                checkStatusButton.setVisibility(View.VISIBLE);
                checkStatusButton.setEnabled(false);
                checkStatusButton.setBackgroundColor(Color.GRAY);
                // millisUntilFinished / 1000 is integer division, e.g. 209500 ms shows "Wait 209
                // sec".
                checkStatusButton.setText("Wait " + millisUntilFinished / 1000  + " sec");
            }

            public void onFinish() {
                checkStatusButton.setBackgroundResource(ColorResources.buttoncolor);
                checkStatusButton.setEnabled(true);
                checkStatusButton.setText("Verify Payment");
                // From here on, status is checked only by the button or the expiry timer, and
                // those checks show the progress dialog and toasts.
                autoPollEnabled = false;
                messageText.setText("Consumer must have recieved notification on GooglePay App Please request consumer to make payment.\n " +
                        "In case you have done payment click verify button below.");
            }
        }.start();

        // Click listener for the "Check Status" button
        checkStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPaymentStatus(); // Call the method to check payment status
            }
        });
    }

    /**
     * Reached only from a status check that still returns REQ after the expiry timer has fired.
     * Pressing Ok returns result 0 with an empty intent and finishes the host activity.
     */
    public final void showExpiredDialog() {

        statusMessage = "The payment request has been expired please initiate transaction.";

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent returnIntent = new Intent();
                        ActivityResultHelper.setResult(0, 0, returnIntent);
                        getActivity().finish();
                        break;

                }
            }
        };

        new AlertDialog.Builder(requireContext())
                .setMessage(statusMessage)
                .setPositiveButton("Ok",dialogClickListener)
                .show();

    }

    // Concatenates the non-empty values in key order and hashes them with the given key
    public String buildSecureHash(String key, TreeMap<String, String> params) {
        String hashInput = "";
        TextUtils.isEmpty("");
        // TreeMap iterates in ascending key order, so the concatenation order comes from the keys
        // and not from insertion; e.g. amount="10.00", merchantID="M1", payType="1" gives
        // "10.00M11".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                hashInput = hashInput + entry.getValue();
            }
        }
        System.out.println("hashInput > " + hashInput);
        // The concatenated input is also saved under "hashInput" in the shared preferences before
        // the hash is computed.
        getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE).edit().putString("hashInput", hashInput).commit();
        return PaymentUtils.hashWithKey(hashInput, key);
    }



    /**
     * Called by the poll runnable, the expiry timer and the Check Status button. It posts a STATUS
     * request for merchantTxnNo with no secure hash, and settles the screen only when txnStatus is
     * SUC or REJ; REQ, ERR or an empty status leave it waiting.
     */
    public void checkPaymentStatus() {

        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("amount", amount);
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("transactionType", "STATUS");

        // Here the stored "mid" replaces merchantID itself when it differs from the fragment's
        // merchantId, whereas the collection request keeps merchantID and adds aggregatorID.
        if (!merchantId.equals(prefs.getString("mid", null).toString())) {
            params.put("merchantID", prefs.getString("mid", null));
        } else {
            params.put("merchantID", merchantId);
        }



        try {

            Context cnx = getActivity().getApplicationContext();
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.setTimeout(30000);
            httpClient.setMaxRetriesAndTimeout(1, 30000);
            httpClient.setResponseTimeout(30000);


            RequestParams reqParams = new RequestParams();

            reqParams.put("amount", amount);
            reqParams.put("merchantTxnNo", merchantTxnNo);
            reqParams.put("transactionType", "STATUS");

            // originalTxnNo repeats merchantTxnNo, so the query names the transaction that
            // submitCollectionRequest posted.
            reqParams.put("originalTxnNo", merchantTxnNo);

            if (!merchantId.equals(prefs.getString("mid", null).toString())) {
                reqParams.put("merchantID", prefs.getString("mid", null));
            } else {
                reqParams.put("merchantID", merchantId);
            }


            AbstractHttpEntity entity = new StringEntity(reqParams.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            // Silent polls show no dialog; checks made after the countdown has ended do.
            if(!autoPollEnabled){
                progressDialog.show();
            }

            httpClient.post(cnx, SdkConfig.getInstance().getStatusUrl(), entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                    // Dismisses only when the dialog was shown, mirroring the condition before the
                    // post.
                    if(!autoPollEnabled){
                        progressDialog.dismiss();
                    }

                    try {

                        String respcode = "";

                        if(response.has("responseCode") && response.getString("responseCode") != null){
                            respcode = response.getString("responseCode");
                        }
                        // This local shadows the field and holds the value echoed in the response,
                        // defaulting to empty; sendPaymentResult uses it for its preference
                        // lookup.
                        String merchantTxnNo = "";

                        if(response.has("merchantTxnNo") && response.getString("merchantTxnNo") != null){
                            merchantTxnNo = response.getString("merchantTxnNo");
                        }


                        String merchantIdNew = "";

                        if(response.has("merchantId") && response.getString("merchantId") != null){
                            merchantIdNew = response.getString("merchantId");
                        }

                        String txnID  = "";
                        if(response.has("txnID") && response.getString("txnID") != null){
                            txnID = response.getString("txnID");
                        }
                        String authID  = "";
                        if(response.has("txnAuthId") && response.getString("txnAuthId") != null){
                            authID = response.getString("txnAuthId");
                        }
                        String txnStatus = "";
                        String respDescription = "";
                        String paymentDate = "";

                        // Codes "000" and "0000" only decide whether a failure message is
                        // prepared; the outcome below is chosen by txnStatus in either branch, so
                        // a response with another code but txnStatus SUC still completes the
                        // payment.
                        if(response.has("responseCode") && (respcode.equals("000") || (respcode.equals("0000")))){

                            if(response.has("txnStatus") && response.getString("txnStatus") != null){
                                txnStatus = response.getString("txnStatus");
                            }
                            if(response.has("txnRespDescription") && response.getString("txnRespDescription") != null){
                                respDescription = response.getString("txnRespDescription");
                            }
                            // When both description fields exist, respDescription overrides
                            // txnRespDescription.
                            if(response.has("respDescription") && response.getString("respDescription") != null){
                                respDescription = response.getString("respDescription");
                            }
                            if(response.has("paymentDateTime") && response.getString("paymentDateTime") != null){
                                paymentDate = response.getString("paymentDateTime");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                        }
                        else{

                            if(response.has("txnStatus") && response.getString("txnStatus") != null){
                                txnStatus = response.getString("txnStatus");
                            }
                            if(response.has("txnRespDescription") && response.getString("txnRespDescription") != null){
                                respDescription = response.getString("txnRespDescription");
                            }
                            if(response.has("respDescription") && response.getString("respDescription") != null){
                                respDescription = response.getString("respDescription");
                            }
                            if(response.has("paymentDateTime") && response.getString("paymentDateTime") != null){
                                paymentDate = response.getString("paymentDateTime");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }

                            // statusMessage keeps its previous text if the error map has no entry
                            // for this code.
                            int status = ErrorCode.VERIFYERR10.getCode();

                            errorMessages = ActivityResultHelper.getErrorMessages();
                            if (errorMessages.containsKey(status)) {
                                statusMessage = errorMessages.get(status);
                            }

                            if(!autoPollEnabled) {
                                Toast.makeText(requireContext(), statusMessage, Toast.LENGTH_LONG).show();
                            }
                        }




                        // SUC and REJ are handled alike: the data goes to sendPaymentResult, every
                        // response field is returned as an extra with respType "checkstatus",
                        // headers are saved, and the host activity finishes with result -1.
                        if (txnStatus.equals("SUC")) {

                            sendPaymentResult(respcode,respDescription,merchantIdNew,merchantTxnNo,txnStatus,txnID,authID,paymentDate,invoiceNo,customerId);

                            Intent intentResult = new Intent();

                            Map<String, Object> map = new HashMap<String, Object>();
                            map = PaymentUtils.toMap(response);
                            intentResult = new Intent();
                            for (Object o : map.keySet()) {
                                intentResult.putExtra(String.valueOf(o), String.valueOf(map.get(o)));
                            }

                            intentResult.putExtra("respType", "checkstatus");

                            ActivityResultHelper.setResult(0, -1, intentResult);

                            //Saving response headers
                            SharedPreferences mPrefs = requireContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

                            PaymentUtils.saveHeaders(mPrefs, headers);

                            getActivity().finish();


                        }

                        if (txnStatus.equals("REJ")) {

                            sendPaymentResult(respcode,respDescription,merchantIdNew,merchantTxnNo,txnStatus,txnID,authID,paymentDate,invoiceNo,customerId);

                            Intent intentResult = new Intent();

                            Map<String, Object> map = new HashMap<String, Object>();
                            map = PaymentUtils.toMap(response);
                            intentResult = new Intent();
                            for (Object o : map.keySet()) {
                                intentResult.putExtra(String.valueOf(o), String.valueOf(map.get(o)));
                            }

                            intentResult.putExtra("respType", "checkstatus");

                            ActivityResultHelper.setResult(0, -1, intentResult);

                            //Saving response headers
                            SharedPreferences mPrefs = requireContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

                            PaymentUtils.saveHeaders(mPrefs, headers);

                            getActivity().finish();

                        }
                        else if(txnStatus.equals("REQ")){

                            // REQ means still pending. The toast is suppressed during silent
                            // polling and after expiry; once expired, the dialog opens instead on
                            // every check that still sees REQ.
                            int status = ErrorCode.VERIFYERR11.getCode();

                            errorMessages = ActivityResultHelper.getErrorMessages();
                            if (errorMessages.containsKey(status)) {
                                statusMessage = errorMessages.get(status);
                            }

                            if(!autoPollEnabled && !expired) {
                                Toast.makeText(requireContext(), statusMessage, Toast.LENGTH_LONG).show();
                            }

                            if(expired){
                                showExpiredDialog();
                            }

                        }

                        else if(txnStatus.equals("ERR")){

                            // ERR only reports a message during manual checks; the screen keeps
                            // waiting and the poll keeps rescheduling.
                            int status = ErrorCode.VERIFYERR12.getCode();

                            errorMessages = ActivityResultHelper.getErrorMessages();
                            if (errorMessages.containsKey(status)) {
                                statusMessage = errorMessages.get(status);
                            }

                            if(!autoPollEnabled) {
                                Toast.makeText(requireContext(), statusMessage, Toast.LENGTH_LONG).show();
                            }
                        }


                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        // A malformed status response ends the flow with result 2, even when it
                        // came from a silent poll.
                        ActivityResultHelper.setResult(0, 2, new Intent());
                        getActivity().finish();
                    }
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, responseBody, error);
                    // Status failures set result 3 but do not finish the activity, so the next
                    // poll or button press can ask again.
                    ActivityResultHelper.setResult(0, 3, new Intent());
                    logServerError(statusCode);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, error, errorResponse);
                    ActivityResultHelper.setResult(0, 3, new Intent());
                    logServerError(statusCode);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }



    /**
     * Runs once from onCreateView. A non-zero charge is stored, shown, and added to the displayed
     * total, while zero or an absent field leaves serviceCharge empty and the rows hidden. A
     * non-200 header code finishes with result 4, a parse error with 2, a network failure with 3.
     */
    public final void fetchServiceCharge() {

        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("merchantID", merchantId);
        params.put("amount", amount);
        params.put("currencyCode", currencyCode);
        params.put("merchantTxnNo",merchantTxnNo);
        params.put("paymentMode","GOOGLEPAY");



        params.put("paymentOptionCodes", "");
        params.put("secureTokenHash","Y");

        if(invoiceList != null || !invoiceList.equals("") ) {
            params.put("invoiceList", invoiceList);
        }


        if (!merchantId.equals(prefs.getString("mid", null).toString())) {
            params.put("aggregatorID", prefs.getString("mid", null));
        }

        String key = secureToken;
        // This request is signed with PaymentUtils.signParams rather than buildSecureHash, over a
        // map that includes the empty paymentOptionCodes.
        String secureHash = PaymentUtils.signParams(key, params);


        try {

            Context cnx = getActivity().getApplicationContext();
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.setTimeout(30000);
            httpClient.setMaxRetriesAndTimeout(1, 30000);
            httpClient.setResponseTimeout(30000);


            RequestParams reqParams = new RequestParams();
            reqParams.put("merchantID", merchantId);
            reqParams.put("amount", amount);
            reqParams.put("merchantTxnNo",merchantTxnNo);
            reqParams.put("paymentMode","GOOGLEPAY");

            reqParams.put("paymentOptionCodes", "");
            reqParams.put("secureTokenHash","Y");

            reqParams.put("currencyCode", currencyCode);
            reqParams.put("secureHash", secureHash);

            if (!merchantId.equals(prefs.getString("mid", null).toString())) {
                reqParams.put("aggregatorID", prefs.getString("mid", null));
            }

            if(invoiceList != null || !invoiceList.equals("") ) {
                reqParams.put("invoiceList", invoiceList);
            }

            if(requestFrom != null && requestFrom.equals("collectionApp")) {
                httpClient.addHeader("token", prefs.getString("jwtTokenNew",null));
                httpClient.addHeader("userID", prefs.getString("sdkuserId",null));
                httpClient.addHeader("merchantID", merchantId);
                httpClient.addHeader("versionID", "2.0");
            }

            // The body is the params' string form with the form content type, not the entity
            // RequestParams builds as the collection request uses.
            AbstractHttpEntity entity = new StringEntity(reqParams.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));

            // The getActivity() checks here and in the callbacks cover a response that arrives
            // after the fragment has left its activity.
            if(getActivity() != null) {
                progressDialog.show();
            }

            httpClient.post(cnx, SdkConfig.getInstance().getServiceChargeUrl(), entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if(getActivity() != null) {
                        progressDialog.dismiss();
                    }

                    try {

                        JSONObject respHeaders = response.getJSONObject("respHeader");
                        // responseCode inside respHeader is read as an int; 200 is the only value
                        // that keeps the screen open.
                        if (respHeaders.getInt("responseCode") == 200) {


                            respBody = response.getJSONObject("respBody");
                            if (respBody.has("serviceCharge")) {
                                // A charge of "0" or "0.00" parses to 0, which leaves
                                // serviceCharge empty and both rows hidden.
                                if ((Float.parseFloat(respBody.getString("serviceCharge")) != 0)) {

                                    serviceCharge = respBody.getString("serviceCharge");

                                    // Example: amount "100.00" with serviceCharge "2.5" gives
                                    // 102.5, shown as "102.50"; the posted amount stays "100.00"
                                    // and the charge is sent separately.
                                    Float totAmt = Float.parseFloat(amount) + Float.parseFloat(serviceCharge);

                                    serviceChargeText.setText(serviceCharge);

                                    DecimalFormat df = new DecimalFormat();
                                    df.setMinimumFractionDigits(2);


                                    Float totalamt = totAmt;
                                    df.format(totalamt);

                                    // %.2f here uses the device's default locale, unlike
                                    // populateFromArguments, which fixes Locale.US.
                                    String strTwo = String.format("%.2f", totalamt);

                                    System.out.println("amnt" + amount);
                                    System.out.println("serviceChargeAmt" + serviceCharge);

                                    System.out.println("Totoal" + totalamt);

                                    totalAmountText.setText(strTwo);

                                    serviceRow.setVisibility(View.VISIBLE);
                                    totalRow.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            if(getActivity() != null) {
                                progressDialog.dismiss();
                            }
                            // Result code 4 is used only for a non-200 service-charge header.
                            ActivityResultHelper.setResult(0, 4, new Intent());
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                        }


                    } catch (JSONException e) {
                        if(getActivity() != null) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                        ActivityResultHelper.setResult(0, 2, new Intent());
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    if(getActivity() != null) {
                        progressDialog.dismiss();
                    }
                    super.onFailure(statusCode, headers, responseBody, error);
                    ActivityResultHelper.setResult(0, 3, new Intent());
                    logServerError(statusCode);
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                    if(getActivity() != null) {
                        progressDialog.dismiss();
                    }
                    super.onFailure(statusCode, headers, error, errorResponse);
                    ActivityResultHelper.setResult(0, 3, new Intent());
                    logServerError(statusCode);
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ActivityResultHelper.setResult(0, 2, new Intent());
            if(getActivity() != null) {
                getActivity().finish();
            }
        }

    }


    public final void logServerError(int statusCode) {

        String errorString = "Server communication error -^^&&&*** #" + statusCode;

    }


    /**
     * Copies the argument bundle into the request fields; an absent key leaves its field at the
     * default, the empty string for most fields and null for amount, addlParam1 and addlParam2.
     */
    public final void populateFromArguments(View rootView) {

        Bundle bundleTrxnData = getArguments();
        if (bundleTrxnData != null) {

            if (bundleTrxnData.getString("Amount") != null) {

                aadhaarAmountText = rootView.findViewById(IdRes.aadharamt);

                DecimalFormat df = new DecimalFormat();
                df.setMinimumFractionDigits(2);


                Float totalamt = Float.parseFloat(bundleTrxnData.getString("Amount"));
                df.format(totalamt);

                amount = bundleTrxnData.getString("Amount");

                // amount is overwritten with the two-decimal Locale.US form, so "100" becomes
                // "100.00" and "99.999" becomes "100.00"; this string is what is displayed, hashed
                // and sent. A non-numeric Amount makes parseFloat throw before any later key is
                // read.
                String strTwo = amount = String.format(Locale.US, "%.2f", totalamt);
                aadhaarAmountText.setText(strTwo);
            }

            if (bundleTrxnData.getString("name") != null) {
                bundleTrxnData.getString("name");
            }

            if (bundleTrxnData.getString("merchantId") != null) {
                merchantId = bundleTrxnData.getString("merchantId");
            }
            if (bundleTrxnData.getString("secureToken") != null) {
                secureToken = bundleTrxnData.getString("secureToken");
            }
            if (bundleTrxnData.getString("customerEmailID") != null) {
                customerEmail = bundleTrxnData.getString("customerEmailID");
            }
            // Both "customerMobileNo" and "custmerMobileNo" prefill the mobile field; when both
            // are present, the second one's text is what the field shows.
            if (bundleTrxnData.getString("customerMobileNo") != null) {
                customerMobile = bundleTrxnData.getString("customerMobileNo");
                System.out.println("cutomerMobileNo in capture activity=="+customerMobile);
                mobileInput.setText(customerMobile);
            }
            if (bundleTrxnData.getString("merchatTxnNo") != null) {
                merchantTxnNo = bundleTrxnData.getString("merchatTxnNo");
            }
            if (bundleTrxnData.getString("invoiceNo") != null) {
                invoiceNo = bundleTrxnData.getString("invoiceNo");
            }
            if (bundleTrxnData.getString("currencyCode") != null) {
                currencyCode = bundleTrxnData.getString("currencyCode");
            }
            if (bundleTrxnData.getString("deviceID") != null) {
                deviceId = bundleTrxnData.getString("deviceID");
            }

            if (bundleTrxnData.getString("addlParam1") != null) {
                addlParam1 = bundleTrxnData.getString("addlParam1");
            }
            if (bundleTrxnData.getString("addlParam2") != null) {
                addlParam2 = bundleTrxnData.getString("addlParam2");
                if(addlParam2.contains("#")){
                    String[] addlParamdata = addlParam2.split("#");
                    String serviceamt = addlParamdata[0];
                }
            }
            if (bundleTrxnData.getString("custmerMobileNo") != null) {
                customerMobileAlt = bundleTrxnData.getString("custmerMobileNo");
                mobileInput.setText(customerMobileAlt);
            }

            if (bundleTrxnData.getString("requestFrom") != null) {
                requestFrom = bundleTrxnData.getString("requestFrom");
            }

            if (bundleTrxnData.getString("invoiceList") != null) {
                invoiceList = bundleTrxnData.getString("invoiceList");
            }
            if (bundleTrxnData.getString("customerID") != null) {
                customerId = bundleTrxnData.getString("customerID");
            }

        }
    }

    /**
     * Gathers the settled status into a map and hands it to the PaymentsOption singleton through
     * storeParams. Callers pass customerId as the last argument, so it is stored under
     * "addlParam1"; txnID is stored twice, as txnID and paymentID, and insertDate is today's date
     * as yyyy-MM-dd.
     */
    public final void sendPaymentResult(String responseCode, String responseDesc, String merchantId, String merchantTxnNo,
                                    String txnStatus, String txnID, String authId, String paymentDateTime,
                                   String invoiceNo, String addlParam1) {
        Map<String, String> paymentData = new HashMap<>();
        paymentData.put("responseCode", responseCode);
        paymentData.put("respDescription", responseDesc);
        paymentData.put("merchantId", merchantId);
        paymentData.put("merchantTxnNo", merchantTxnNo);
        paymentData.put("txnStatus", txnStatus);
        paymentData.put("txnID", txnID);
        paymentData.put("authID", authId);
        paymentData.put("paymentDateTime", paymentDateTime);
        paymentData.put("paymentID", txnID);
        paymentData.put("addlParam1", addlParam1);
        paymentData.put("invoiceNo", invoiceNo);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        String formattedDate = sdf.format(currentDate);

        paymentData.put("insertDate", formattedDate);

        SharedPreferences sharedPreferences = prefs;
        // amount comes from a preference keyed by "Qr_" plus the merchantTxnNo from the status
        // response, e.g. "Qr_T123"; if nothing is stored under that key, null is put in the map.
        String amount = sharedPreferences.getString("Qr_" + merchantTxnNo, null);

        paymentData.put("amount", amount);

        PaymentsOption paymentsOption = PaymentsOption.getInstance();
        paymentsOption.storeParams(paymentData);

    }



}
