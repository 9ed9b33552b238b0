/*
 * Runs a payment flow inside a FragmentActivity. On create it prunes old stored transactions, then
 * either shows PaymentOptionFragment with the caller's intent extras, when a JWT token and payment
 * options are cached in the "AppSdk" preferences, or runs JwtTokenGenerator init behind a spinner.
 * When a payment app comes back through an "interapp" scheme intent, onNewIntent parses the
 * returned query parameters and sendS2SRequest posts them, with the stored request ID, to the
 * configured service URL. The JSON reply updates the TransactionDatabase row and is copied into
 * the result intent passed to ActivityResultHelper before the activity finishes. merchantTxnNo,
 * merchantId and extraParam1/2 are set only on the cached-token path of onCreate and are read
 * later by onNewIntent, sendS2SRequest and sendEnquiry.
 */
package com.lannonex.merchantsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.aadhaar.TransactionDatabase;
import app.aadhaar.ActivityResultHelper;
import app.aadhaar.PaymentOptionFragment;
import app.aadhaar.IdRes;
import payment.sdk.internal.JwtTokenGenerator;
import app.aadhaar.LayoutIds;
import app.aadhaar.PaymentUtils;
import app.aadhaar.SdkConfig;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsOption extends FragmentActivity
{

    /**
     * Optional addlParam1/addlParam2 extras kept for sendS2SRequest. They stay null when the
     * launch intent lacks them.
     */
    public String extraParam1, extraParam2;
    public Intent intent = null;
    /**
     * All start as "". Only merchantTxnNo, invoiceNumber and merchantId are assigned in this
     * class, in onCreate. The rest are only read, by sendEnquiry.
     */
    public String merchantTxnNo = "", Checksum = "",  hid = "",  appId = "",  invoiceNumber = "", userName ="", merchantId = "";
    /**
     * Overwritten by each onCreate with the newest activity and never cleared here. getInstance
     * returns it so other code can reach the live screen, for example to call closeScreen.
     */
    public static PaymentsOption instance;
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    /**
     * onNewIntent sets this to false. While it is true, every onResume shows the check-status
     * dialog.
     */
    public boolean confirmationPending;
    /**
     * Shared by the init spinner and the S2S spinner. sendS2SRequest replaces the reference with a
     * new dialog, so later dismiss calls act on the latest one.
     */
    public ProgressDialog progressDialog;

    /**
     * The "AppSdk" preferences. onCreate reads jwtTokenNew, paymentopt, mid and appId from them,
     * and the lifecycle methods write the foreground status into them.
     */
    public SharedPreferences intentData;

    @Override
    public void onBackPressed() {
        // Asks for confirmation. Only the positive "Cancel" button ends the flow; "Do not cancel"
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to cancel the transaction?")
                .setPositiveButton("Cancel", new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Reports code 0, the value of Activity.RESULT_CANCELED, with an empty
                            // intent before finishing.
                            ActivityResultHelper.setResult(0, 0, new Intent());
                            finish();
                        }
                    }
                })
                .setNegativeButton("Do not cancel", new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.payment_dialog);
        PaymentsOption.instance = this;
        this.intent = this.getIntent();
        // Expired rows are pruned before this launch stores or looks up any transaction.
        initSdk();
        String decodedData = "";
        // A launch through the "interapp" scheme pre-sets result code 5. The decoded data is only
        // logged.
        if (getIntent().getScheme() != null) {
            Intent intent = new Intent();
            if (getIntent().getScheme().equals("interapp")) {
                Uri uriData = getIntent().getData();
                decodedData = Uri.decode(uriData.toString());
                ActivityResultHelper.setResult(0, 5, intent);
            }
        }

        System.out.println("decodedData in payment options==" + decodedData);
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the cached token and options.
        this.intentData = getSharedPreferences("AppSdk",0);
        //A JWT token and the payment options are already stored: show the options directly
        if (intentData.getString("jwtTokenNew", null) != null && intentData.getString("paymentopt", null) !=null) {
            // Every required extra passes through String.valueOf. A missing one therefore reaches
            // the fragment as the text "null" rather than null. Optional extras below are copied
            // only when present.
            Bundle args = new Bundle();
            args.putSerializable("Amount", String.valueOf(this.intent.getSerializableExtra("Amount")));
            args.putSerializable("MerchantTxnNo", String.valueOf(this.intent.getSerializableExtra("MerchantTxnNo")));
            args.putSerializable("CurrencyCode", String.valueOf(this.intent.getSerializableExtra("CurrencyCode")));
            args.putSerializable("MerchantID", String.valueOf(this.intent.getSerializableExtra("MerchantID")));
            args.putSerializable("SecureToken", String.valueOf(this.intent.getSerializableExtra("SecureToken")));
            args.putSerializable("CustomerEmailID", String.valueOf(this.intent.getSerializableExtra("CustomerEmailID")));
            args.putSerializable("InvoiceNo", String.valueOf(this.intent.getSerializableExtra("InvoiceNo")));
            args.putSerializable("MobileNo", String.valueOf(this.intent.getSerializableExtra("MobileNo")));
            args.putSerializable("DeviceID", String.valueOf(this.intent.getSerializableExtra("DeviceID")));
            if (this.intent.getSerializableExtra("PaymentType") != null) {
                args.putSerializable("PaymentType", String.valueOf(this.intent.getSerializableExtra("PaymentType")));
            }
            if (this.intent.getSerializableExtra("addlParam1") != null) {
                args.putSerializable("addlParam1", String.valueOf(this.intent.getSerializableExtra("addlParam1")));
                this.extraParam1 = String.valueOf(this.intent.getSerializableExtra("addlParam1"));
            }
            if (this.intent.getSerializableExtra("addlParam2") != null) {
                args.putSerializable("addlParam2", String.valueOf(this.intent.getSerializableExtra("addlParam2")));
                this.extraParam2 = String.valueOf(this.intent.getSerializableExtra("addlParam2"));
            }
            if (this.intent.getSerializableExtra("paymentInstID") != null) {
                args.putSerializable("paymentInstID", String.valueOf(this.intent.getSerializableExtra("paymentInstID")));
            }
            if (this.intent.getSerializableExtra("RequestFrom") != null) {
                args.putSerializable("RequestFrom", String.valueOf(this.intent.getSerializableExtra("RequestFrom")));
            }
            if (this.intent.getSerializableExtra("invoiceList") != null) {
                args.putSerializable("invoiceList", String.valueOf(this.intent.getSerializableExtra("invoiceList")));
            }
            if (this.intent.getSerializableExtra("customerID") != null) {
                args.putSerializable("customerID", String.valueOf(this.intent.getSerializableExtra("customerID")));
                String custId = String.valueOf(this.intent.getSerializableExtra("customerID"));
            }

            String amt = String.valueOf(this.intent.getSerializableExtra("Amount"));

            // The fragment gets its data only from these arguments. The activity keeps its own
            // copies of the transaction number, invoice and merchant ID for the S2S call.
            Fragment fragment = new PaymentOptionFragment();
            fragment.setArguments(args);

            merchantTxnNo = String.valueOf(this.intent.getSerializableExtra("MerchantTxnNo"));
            invoiceNumber = String.valueOf(this.intent.getSerializableExtra("InvoiceNo"));

            merchantId = String.valueOf(this.intent.getSerializableExtra("MerchantID"));

            this.fragmentManager = getSupportFragmentManager();
            this.fragmentTransaction = fragmentManager.beginTransaction();
            // replace drops any fragment already in the fragId container, so a relaunch shows a
            // single options screen.
            this.fragmentTransaction.replace(IdRes.fragId,
                    fragment);
            this.fragmentTransaction.commit();
        } else{
            // An empty stored options string, unlike a missing key, ends the flow with code 4
            // without contacting the server. A missing key falls through to token generation.
            if (intentData.getString("paymentopt", null) != null && intentData.getString("paymentopt", null).equals("")) {
                Intent i = new Intent();
                ActivityResultHelper.setResult(0, 4, i);
                finish();
            } else {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
                this.progressDialog.setMessage("Initializing..Please wait!");
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.show();

                // This requires mid and appId to be stored already. getString would return null
                // and the toString call would throw.
                String mid = intentData.getString("mid", null).toString();
                String appId = intentData.getString("appId", null).toString();

                JwtTokenGenerator jwtTokenGenerator = new JwtTokenGenerator();
                jwtTokenGenerator.init(mid, appId, getApplicationContext(), new JwtTokenGenerator.InitCallback() {

                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        Intent i = new Intent();
                        // Errors "201" and "205" give code 4, and any other error gives code 3.
                        // Both paths dismiss the spinner and finish.
                        if (error.equals("201") || error.equals("205")) {
                            ActivityResultHelper.setResult(0, 4, i);
                        } else {
                            ActivityResultHelper.setResult(0, 3, i);
                        }
                        finish();
                    }

                    @Override
                    public void onRetry(String retry) {
                        // Restarts with the same launch intent, so onCreate re-checks the
                        // preferences from the beginning.
                        progressDialog.dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });

            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        String decodedData = "";

        Intent i = new Intent();
        // Clearing the flag keeps onResume from showing the enquiry dialog once the payment app
        // has answered.
        this.confirmationPending = false;
        if (intent.getScheme().equals("interapp")) {
            // The data is decoded once before parsing, so encoded query text becomes readable
            // query parameters.
            decodedData = Uri.decode(intent.getData().toString());
            Uri uriData = Uri.parse(decodedData);
            String response_TXT = "", message_TXT = "", authId_TXT = "", txnId_TXT = "", InvoiceNo = "";
            String Transaction_ref = "";
            if (uriData != null) {
                // A missing parameter becomes "", except Transaction_Ref, which falls back to
                // merchantTxnNo so that getRequestId still has a key. The invoice key is read
                // exactly as "Invoice _Number", space included.
                response_TXT = uriData.getQueryParameter("RESPONSE") != null ? uriData.getQueryParameter("RESPONSE") : "";
                message_TXT = uriData.getQueryParameter("MESSAGE") != null ? uriData.getQueryParameter("MESSAGE") : "";
                authId_TXT = uriData.getQueryParameter("AUTHID") != null ? uriData.getQueryParameter("AUTHID") : "";
                txnId_TXT = uriData.getQueryParameter("TRANSID") != null ? uriData.getQueryParameter("TRANSID") : "";
                Transaction_ref = uriData.getQueryParameter("Transaction_Ref") != null ? uriData.getQueryParameter("Transaction_Ref") : merchantTxnNo;
                InvoiceNo = uriData.getQueryParameter("Invoice _Number") != null ? uriData.getQueryParameter("Invoice _Number") : "";

            } else {
                ActivityResultHelper.setResult(0, 5, i);

            }
            // The server call is made for every interapp return. It decides the final result code.
            sendS2SRequest(txnId_TXT, response_TXT, message_TXT, Transaction_ref, authId_TXT, InvoiceNo);

        }
    }


    public static PaymentsOption getInstance() {
        return instance;
    }

    public void closeScreen() {
        finish();
    }

    /**
     * An insert failure is printed and swallowed, so callers cannot tell whether the row was
     * stored.
     */
    public void storeParams(Map paramsMap){
        TransactionDatabase transactionDb = new TransactionDatabase(getApplicationContext());
        try {
            transactionDb.insertTransaction(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the token stored for the transaction number. It returns "" if the lookup throws.
     */
    public final String getRequestId(String merchantTxnNo)
    {
        TransactionDatabase transactionDb = new TransactionDatabase(getApplicationContext());
        String tokenNo = "";

        try {
            tokenNo = transactionDb.findTokenByTxnNo(merchantTxnNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tokenNo;
    }

    /**
     * Forwards the payment app's response fields to the server as url-encoded form data, then
     * turns the JSON reply into the activity result.
     */
    public final void sendS2SRequest(final String txnId_TXT, final String response_TXT, final String message_TXT, final String transaction_ref,
                                final String authId_TXT, final String invoice_Number)
    {
        String requestId = getRequestId(transaction_ref);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            Context context = getApplicationContext();

            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            // Connect and response timeouts are 30000 ms (30 s). setMaxRetriesAndTimeout allows
            // one retry after a 30 s pause.
            client.setConnectTimeout(30000);
            client.setMaxRetriesAndTimeout(1, 30000);
            client.setResponseTimeout(30000);

            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            // Local time on a 24-hour clock as 14 digits, year first down to seconds.
            String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());

            // merchantId is sent under both merchantID and _pgClientID.
            params.put("merchantID", merchantId);
            params.put("_pgClientID", merchantId);
            params.put("merchantTxnNo", transaction_ref);
            params.put("requestID", requestId);
            params.put("responseDescription", message_TXT);
            params.put("responseCode", response_TXT);
            params.put("txnID", txnId_TXT);
            params.put("authID", authId_TXT);
            params.put("invoiceNo", invoice_Number);
            params.put("responseDateTime", currentDateAndTime);

            // Additional parameters are added only when non-null and non-empty, so an empty extra
            // is not sent at all.
            if (!(extraParam1 == null) && !(extraParam1.equals(""))) {
                params.put("addlParam1", extraParam1);
            }
            if (!(extraParam2 == null) && !(extraParam2.equals(""))) {
                params.put("addlParam2", extraParam2);
            }

            // The cast relies on the entity being a url-encoded StringEntity, which holds because
            // only string values are added to params.
            StringEntity strEntity = (StringEntity) params.getEntity(null);
            strEntity.setContentType(new cz.msebera.android.httpclient.message.BasicHeader("Content-Type", "application/x-www-form-urlencoded"));

            // Outcomes: either onFailure overload gives code 3, a parsed reply gives RESULT_OK, a
            // JSONException while reading it gives code 2, and an exception while building the
            // request gives code 2 through the outer catch.
            client.post(context, SdkConfig.getInstance().getServiceUrl() + "?callType=S2S", strEntity, "application/x-www-form-urlencoded", new com.loopj.android.http.JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, str, throwable);
                    Intent intent = new Intent();
                    ActivityResultHelper.setResult(0, 3, intent);
                    finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
                    progressDialog.dismiss();

                    super.onFailure(statusCode, headers, throwable, json);
                    Intent intent = new Intent();
                    ActivityResultHelper.setResult(0, 3, intent);
                    finish();

                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                    progressDialog.dismiss();

                    try {
                        // responseCode is read twice: as an Object for the "0000" comparison and
                        // as a string for storage.
                        Object responseCodeObj = json.get("responseCode");
                        String responseCodeStr = responseCodeObj.toString();
                        String responseCode = json.getString("responseCode");
                        String txnId = json.getString("txnID");
                        String respDescription = json.getString("respDescription");
                        String merchantTxnNo = json.getString("merchantTxnNo");
                        String status = "";
                        String paymentID = "";
                        String paymentDateTime = "";

                        // "0000" stores SUC, with paymentDateTime and paymentID taken when the
                        // reply has them. Any other code stores REJ, with both left "".
                        if (responseCodeStr.equals("0000")) {
                            status = "SUC";
                            paymentDateTime = json.has("paymentDateTime") && json.getString("paymentDateTime") != null ?
                                    json.getString("paymentDateTime") : "";
                            paymentID = json.has("paymentID") && json.getString("paymentID") != null ? json.getString("paymentID") : "";
                        } else {
                            status = "REJ";
                        }

                        //dateTime conversion yyyy-MM-dd HH:mm:ss
                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            // For a REJ reply this still picks up paymentDateTime if present. If
                            // formatting throws, the raw string read just above is what gets
                            // stored.
                            if (json.has("paymentDateTime") && json.getString("paymentDateTime") != null) {
                                paymentDateTime = json.getString("paymentDateTime");
                            }

                            paymentDateTime = curFormater.format(paymentDateTime);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The update is keyed by the merchantTxnNo in the reply, not by the
                        // transaction_ref that was sent.
                        recordTransaction(txnId, responseCode, status, respDescription, merchantTxnNo, paymentID, paymentDateTime);

                        Map<String, Object> s2sResponse = new HashMap<>();

                        // Every reply key becomes a string extra through String.valueOf, so nested
                        // objects reach the caller as their JSON text.
                        s2sResponse = PaymentUtils.jsonToMap(json);
                        Intent backIntent = new Intent();
                        for (Object key : s2sResponse.keySet()) {
                            backIntent.putExtra(String.valueOf(key), String.valueOf(s2sResponse.get(key)));
                        }

                        ActivityResultHelper.setResult(0, Activity.RESULT_OK, backIntent);

                        SharedPreferences spfs = getApplicationContext().getSharedPreferences("AppSdk", 0);
                        // Response headers are saved into the same "AppSdk" preferences that
                        // onCreate reads.
                        PaymentUtils.saveHeaders(spfs, headers);

                        progressDialog.dismiss();

                        finish();
                    } catch (JSONException ex) {
                        progressDialog.dismiss();

                        ex.printStackTrace();
                        Intent intent = new Intent();
                        ActivityResultHelper.setResult(0, 2, intent);
                        finish();
                    }
                }

            });

        } catch (Exception e) {
            Intent i = new Intent();
            ActivityResultHelper.setResult(0, 2, i);
            finish();
            e.printStackTrace();
        }

    }

    /**
     * Writes the server outcome into the stored row. Exceptions are printed and swallowed, so the
     * activity result is still set when the update fails.
     */
    public final void recordTransaction(String txnId, String responseCode, String status,
                                   String respDescription,String merchantTxnNo, String paymentID, String paymentDateTime)
    {
        TransactionDatabase transactionDb = new TransactionDatabase(getApplicationContext());

        try {
            transactionDb.updateTransaction(txnId,  responseCode, status, respDescription, merchantTxnNo, paymentID, paymentDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // commit writes synchronously, so "back" is stored before onPause returns and code reading
        // the flag sees the current state.
        this.intentData.edit().putString("paymentoptActivitystatus", "back").commit();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.intentData.edit().putString("paymentoptActivitystatus", "fore").commit();
        System.out.println("Responce sta==" + this.confirmationPending);
        // The dialog reappears on every resume while the flag stays true. "Check status" launches
        // an enquiry, and "Cancel" finishes without setting a result here.
        if (this.confirmationPending)
        {
            final Dialog dialog = new Dialog(this);
            Window window = getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.regconfermationinfo);
            dialog.setCanceledOnTouchOutside(false);
            Button checkStatus = (Button)dialog.findViewById(IdRes.checkstatId);
            Button cancelBtn =(Button)dialog.findViewById(IdRes.cancel);
            checkStatus.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    sendEnquiry(merchantTxnNo);
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called first in onCreate, so the deletion runs on every launch of this screen.
     */
    public final void initSdk() {
        TransactionDatabase transactionDb = new TransactionDatabase(this);

        try {
            transactionDb.deleteOldTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void sendEnquiry(String transRef)
    {
        String bankType = "interapp";
        String qryStr = "?action=ENQUIRY&schemeName=" + bankType+ "&appId=" + this.appId+ "&hid=" +this.hid+
                "&checksum=" +this.Checksum+ "&User_Name=" +this.userName+ "&Invoice_Number=" +this.invoiceNumber+
                "&Transaction_Ref=" + transRef + " ";
        System.out.println("qrystring===" + qryStr);

        String qryStringURLEncoded = Uri.encode(qryStr);
        Uri data = Uri.parse("pogo://" + qryStringURLEncoded);
        startActivity(new Intent("android.intent.action.VIEW").setData(data));
    }
}
