/*
 * Shows the details of one transaction that arrive as intent extras, and can send a refund request
 * for it. onCreate reads the extras into fields, looks up the stored QR value for the merchant
 * transaction number in the "AppSdk" preferences, and fills the text views. RefundTransaction then
 * posts those fields as a form-encoded request to the configured server URL. The JSON reply
 * decides the outcome: for status SUC the refund is recorded in the transaction database, and
 * result intents built from the reply go back through ActivityResultHelper before the screen
 * closes. The progress dialog is static and is created in onCreate, so RefundTransaction relies on
 * onCreate having run first.
 */
package com.lannonex.merchantsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import app.aadhaar.ActivityResultHelper;
import app.aadhaar.IdRes;
import app.aadhaar.LayoutIds;
import app.aadhaar.PaymentUtils;
import app.aadhaar.SdkConfig;
import app.aadhaar.TransactionDatabase;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticationPopUp extends Activity {
    public String transactionType="";
    public String description ="",paymentDateTime="",merchantTxnNo ="",paymentId="";
    public TextView titleView,statusView,dateView,merchantRefView,paymentIdView ;
    public String merchantId="";
    public SharedPreferences prefs;
    /**
     * Static spinner that onCreate creates, RefundTransaction shows before the POST, and every
     * response callback dismisses.
     */
    public static ProgressDialog progressDialog;
    /**
     * Refund amount, read in onCreate from preferences under "Qr_" plus the merchant transaction
     * number; it is null if no value was stored under that key.
     */
    public String qrValue ="";
    public void CloseActivity(View v)
    {
        finish();
    }
    @Override
    public void onBackPressed()
    {
        finish();

    }

    public void RefundTransaction(View v) {
        try {
            Context context;
            context = getApplicationContext();
            AsyncHttpClient client;
            client = new AsyncHttpClient();
            // Connect and response timeouts are 30000 ms each, and one retry is allowed with 30000
            // ms as its timeout.
            client.setConnectTimeout(30000);
            client.setMaxRetriesAndTimeout(1, 30000);
            client.setResponseTimeout(30000);
            RequestParams params = new RequestParams();
            params.put("merchantID", merchantId);
            // The amount is the stored QR value from onCreate, so it can be null when nothing was
            // saved for this transaction.
            params.put("amount", qrValue);
            params.put("merchantTxnNo", merchantTxnNo);
            params.put("transactionType", "REFUND");
            // The same merchant transaction number is sent both as this request's number and as
            // the original transaction being refunded.
            params.put("originalTxnNo", merchantTxnNo);
            // The body is the text RequestParams.toString gives for these parameters, wrapped as a
            // UTF-8 string entity with the form content type.
            final AbstractHttpEntity entity = new StringEntity(params.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            progressDialog.show();
            client.post(context, SdkConfig.getInstance().getServerUrl(), entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, JSONObject response) {
                    progressDialog.dismiss();
                    String status = "", responseCode = "", txnResponseCode = "", txnDescription = "";
                    String MerchantId = "", MerchantTxnNo = "", TransactionId = "", TransactionAuthNo = "", PaymentDateTime = "";
                    try {
                        // Each value falls back to the empty string when its key is absent, so the
                        // equals checks below never see null.
                        responseCode = (response.has("responseCode") && response.getString("responseCode") != null) ? response.getString("responseCode") : "";
                        MerchantTxnNo = (response.has("merchantTxnNo") && response.getString("merchantTxnNo") != null) ? response.getString("merchantTxnNo") : "";
                        MerchantId = (response.has("merchantId") && response.getString("merchantId") != null) ? response.getString("merchantId") : "";
                        TransactionId = (response.has("txnID") && response.getString("txnID") != null) ? response.getString("txnID") : "";
                        TransactionAuthNo = (response.has("txnAuthId") && response.getString("txnAuthId") != null) ? response.getString("txnAuthId") : "";
                        // Only response code "000" takes the status from txnStatus; any other code
                        // forces status to "Fail", which is reported and returned to the caller
                        // below.
                        if (response.has("responseCode") && responseCode.equals("000")) {
                            status = (response.has("txnStatus") && response.getString("txnStatus") != null) ? response.getString("txnStatus") : "";
                            txnDescription = (response.has("txnRespDescription") && response.getString("txnRespDescription") != null) ? response.getString("txnRespDescription") : "";
                            // In this branch txnDescription comes from txnRespDescription and
                            // txnResponseCode from respDescription; the else branch reads those
                            // two keys the other way round.
                            txnResponseCode = (response.has("respDescription") && response.getString("respDescription") != null) ? response.getString("respDescription") : "";
                            SimpleDateFormat dateFormat = null;
                            PaymentDateTime = (response.has("paymentDateTime") && response.getString("paymentDateTime") != null) ? response.getString("paymentDateTime") : "";
                            if (PaymentDateTime != null) {
                                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                        } else {
                            status = "Fail";
                            txnResponseCode = (response.has("txnRespDescription") && response.getString("txnRespDescription") != null) ? response.getString("txnRespDescription") : "";
                            txnDescription = (response.has("respDescription") && response.getString("respDescription") != null) ? response.getString("respDescription") : "";
                            SimpleDateFormat dateFormat = null;
                            PaymentDateTime = (response.has("paymentDateTime") && response.getString("paymentDateTime") != null) ? response.getString("paymentDateTime") : "";
                            if (PaymentDateTime != null) {
                                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                        }
                        // For status SUC the refund is first marked in the database, then every
                        // key of the reply is copied into the result intent as a string and
                        // delivered with RESULT_OK before the activity finishes.
                        if (status.equals("SUC")) {
                            saveTransaction(MerchantId, MerchantTxnNo);
                            Map<String, Object> paramsmap = new HashMap<String, Object>();
                            paramsmap = PaymentUtils.jsonToMap(response);
                            Intent intentSuccess = new Intent();
                            // add the data into the return Intent object
                            for (Object ob : paramsmap.keySet()) {
                                intentSuccess.putExtra(String.valueOf(ob), String.valueOf(paramsmap.get(ob)));
                            }
                            // Set the result with OK and send it back along with the intent
                            ActivityResultHelper.deliverResult(0, Activity.RESULT_OK, intentSuccess);
                            SharedPreferences prefs=getApplicationContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
                            // Passes the reply headers, with the AppSdk preferences, to
                            // PaymentUtils.storeHeaders.
                            PaymentUtils.storeHeaders(prefs,headers);
                            finish();
                        }
                        // REJ is handled like SUC except that nothing is marked refunded; this is
                        // a separate if, so after SUC the else-if chain still runs but none of its
                        // cases can match.
                        if (status.equals("REJ")) {
                            Map<String, Object> paramsmap = new HashMap<String, Object>();
                            paramsmap = PaymentUtils.jsonToMap(response);
                            Intent intentSuccess = new Intent();
                            // add the data into the return Intent object
                            for (Object ob : paramsmap.keySet()) {
                                intentSuccess.putExtra(String.valueOf(ob), String.valueOf(paramsmap.get(ob)));
                            }
                            // Set the result with OK and send it back along with the intent
                            ActivityResultHelper.deliverResult(0, Activity.RESULT_OK, intentSuccess);
                            SharedPreferences prefs=getApplicationContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
                            PaymentUtils.storeHeaders(prefs,headers);
                            finish();

                        } else if (status.equals("REQ")) {
                            // No action for REQ.
                        } else if (status.equals("ERR")) {
                            // ERR only shows a toast: no result is delivered and the screen stays
                            // open.
                            Toast.makeText(getApplicationContext(), "Error in processing Transaction status ", Toast.LENGTH_LONG).show();
                        } else if (status.equals("Fail")) {
                            // Fail is reached for any responseCode other than 000, including a
                            // reply with no responseCode; the toast shows txnDescription, which
                            // here comes from respDescription.
                            Toast.makeText(getApplicationContext(), "Refund failed " + txnDescription, Toast.LENGTH_LONG).show();
                            Map<String, Object> paramsmap = PaymentUtils.jsonToMap(response);
                            Intent intentFail = new Intent();
                            for (Object ob : paramsmap.keySet()) {
                                intentFail.putExtra(String.valueOf(ob), String.valueOf(paramsmap.get(ob)));
                            }
                            // A failed refund is still delivered with RESULT_OK, so the receiver
                            // has to inspect the copied reply fields to tell it apart from a
                            // success.
                            ActivityResultHelper.deliverResult(0, Activity.RESULT_OK, intentFail);
                            finish();
                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        // A reply whose fields cannot be read is reported with result code 2 and
                        // an empty intent.
                        ActivityResultHelper.deliverResult(0, 2, new Intent());

                        finish();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // An HTTP or network failure with a JSON body delivers result code 3 and an
                    // empty intent; the activity is not finished, so the user stays on this
                    // screen.
                    ActivityResultHelper.deliverResult(0, 3, new Intent());
                    handleHttpError(statusCode);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // A failure whose body is not JSON is handled the same way: result code 3,
                    // then the status-code check.
                    ActivityResultHelper.deliverResult(0, 3, new Intent());
                    handleHttpError(statusCode);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request are only logged; if one occurs before
            // progressDialog.show, no spinner appears and no result is delivered.
            e.printStackTrace();
        }

    }
    /**
     * Only status 403 leads to a further call, onForbidden; for any other code nothing more
     * happens here.
     */
    public final void handleHttpError(int statusCode) {
        String errMsg = "Server communication error - #" + statusCode;
        if (statusCode == 403) {
            onForbidden();
        }
    }
    public final void onForbidden()
    {
    }
    /**
     * Marks the given merchant transaction as refunded in TransactionDatabase; it is called only
     * for status SUC, before the result is delivered.
     */
    public final void saveTransaction(String merchantId, String merchantTxnNo)
    {
        TransactionDatabase transaction=new TransactionDatabase(getApplicationContext());
        transaction.markRefunded(merchantId,merchantTxnNo);

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sucess_popup);
        prefs=getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

        // Assigns the static dialog; a newer instance of this activity replaces the one an earlier
        // instance created.
        progressDialog = new ProgressDialog(this);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        Button refundButon = (Button) findViewById(IdRes.refundButon);

        // The refund button starts invisible, so RefundTransaction cannot be triggered from it
        // until it is shown.
        refundButon.setVisibility(View.INVISIBLE);


        // The launching intent must carry every key read below, because each value is converted
        // with toString before the null test, and a missing extra throws instead of leaving the
        // field's default.
        if(getIntent().getExtras().getSerializable("respCode").toString() !=null)
        {
            getIntent().getExtras().getSerializable("respCode").toString();
        }

        if(getIntent().getExtras().getSerializable("paymentDateTime").toString() !=null)
        {
            paymentDateTime = getIntent().getExtras().getSerializable("paymentDateTime").toString();
        }

        if(getIntent().getExtras().getSerializable("merchantTxnNo").toString() !=null)
        {
            merchantTxnNo = getIntent().getExtras().getSerializable("merchantTxnNo").toString();
        }
        if(getIntent().getExtras().getSerializable("paymentID").toString() !=null)
        {
            paymentId = getIntent().getExtras().getSerializable("paymentID").toString();
        }
        if(getIntent().getExtras().getSerializable("transPorC").toString() !=null)
        {
            transactionType = getIntent().getExtras().getSerializable("transPorC").toString();
        }

        if(getIntent().getExtras().getSerializable("merchantId").toString() !=null)
        {
            merchantId = getIntent().getExtras().getSerializable("merchantId").toString();
        }

        if(getIntent().getExtras().getSerializable("desp").toString() !=null)
        {
            description = getIntent().getExtras().getSerializable("desp").toString();

        }
       // For merchantTxnNo TX1 the key is "Qr_TX1"; the value found there becomes the refund
       // amount.
       qrValue =(String)prefs.getString("Qr"+"_"+merchantTxnNo,null);
        titleView =(TextView) findViewById(IdRes.txtTitle);
        statusView =(TextView) findViewById(IdRes.txnStatus);
        dateView =(TextView)findViewById(IdRes.dateIdValue);
        merchantRefView =(TextView)findViewById(IdRes.MerchantRefNoValue);
        paymentIdView =(TextView)findViewById(IdRes.paymentIdValue);

        // transPorC picks the title: C shows "Current Transaction", P shows "Old Transaction", and
        // any other value leaves the layout's own title.
        if(transactionType.equals("C"))
        {
            titleView.setText("Current Transaction");
        }else if(transactionType.equals("P"))
        {
            titleView.setText("Old Transaction");
        }
        // The status line shows the desp extra text rather than a status code.
        statusView.setText(description);
        dateView.setText(paymentDateTime);
        merchantRefView.setText(merchantTxnNo);
        paymentIdView.setText(paymentId);

    }
}
