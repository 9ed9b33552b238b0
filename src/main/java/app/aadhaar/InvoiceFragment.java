/*
 * Shows an invoice screen for a charge passed in the fragment arguments and, on a button tap,
 * posts an invoice request to the SDK's configured base URL. onCreateView builds the shared
 * spinner dialog, opens the "AppSdk" preferences, formats the amount for display and copies the
 * merchant, customer and currency values into fields. generateInvoice later reads those fields
 * plus the stored token and user id, so it depends on onCreateView having run first. The HTTP call
 * is asynchronous, and each response callback dismisses the dialog before showing a toast with the
 * server's answer or a connection error.
 */
package app.aadhaar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class InvoiceFragment extends Fragment {
    /**
     * Set only when the arguments carry Amount; it holds the two-decimal string that is sent as
     * both chargeAmount and chargeHead1.
     */
    public String amount;
    public Button invoiceButton;
    public SharedPreferences prefs;
    public String merchantId = "";
    public String invoiceNo = "";
    public String emailid = "";
    public String currencyCode = "";
    public String deviceId = "";
    public String paymentId = "";
    public String mobileNo = "";
    /**
     * Static, so one dialog is shared by all instances; each onCreateView replaces it with one
     * bound to the current activity.
     */
    public static ProgressDialog progressDialog;
    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Cancelling the dialog with the back key only hides it; nothing here cancels a request
        // that is already running.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // generateInvoice later reads jwtTokenNew and sdkuserId from these preferences.
        prefs = requireActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        View view = inflater.inflate(LayoutIds.invoice_processing, container, false);
        invoiceButton = view.findViewById(IdRes.buttonInvoice);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("Amount") != null) {
                TextView tvSale = view.findViewById(IdRes.aadharamt);
                // The on-screen text uses the default locale's grouping and at most three
                // decimals, so 1234.5 shows as 1,234.50 in an English locale while the posted
                // value is 1234.50.
                DecimalFormat convAmt = new DecimalFormat();
                convAmt.setMinimumFractionDigits(2);
                // A non-numeric Amount makes parseFloat throw NumberFormatException here, before
                // the view is returned.
                Float fLTotalAsFloat =Float.parseFloat(bundle.getString("Amount"));;
                String decimalCorrectedAmount = convAmt.format(fLTotalAsFloat);
                tvSale.setText(decimalCorrectedAmount);

                // The posted amount is always printed with two decimals and a dot separator,
                // whatever the device locale, so it reads "12.50".
                // Parsing goes through a float, so large or many-digit amounts can lose precision
                // before formatting.
                amount = String.format(Locale.ROOT, "%.2f", fLTotalAsFloat);
            }

            if (bundle.getString("name") != null) {
                String customerName = bundle.getString("name");
            }

            if (bundle.getString("merchantId") != null) {
                merchantId = bundle.getString("merchantId");
            }

            if (bundle.getString("secureToken") != null) {
                String secureToken = bundle.getString("secureToken");
            }

            if (bundle.getString("customerEmailID") != null) {
                emailid = bundle.getString("customerEmailID");
            }

            if (bundle.getString("merchatTxnNo") != null) {
                String txnNo = bundle.getString("merchatTxnNo");
            }

            if (bundle.getString("invoiceNo") != null) {
                invoiceNo = bundle.getString("invoiceNo");
            }

            if (bundle.getString("currencyCode") != null) {
                currencyCode = bundle.getString("currencyCode");
            }

            if (bundle.getString("deviceID") != null) {
                deviceId = bundle.getString("deviceID");
            }

            if (bundle.getString("addlParam1") != null) {
                String txnParam1 = bundle.getString("addlParam1");
            }

            if (bundle.getString("addlParam2") != null) {
                String txnParam2 = bundle.getString("addlParam2");
            }

            if (bundle.getString("mobileNo") != null) {
                mobileNo = bundle.getString("mobileNo");
            }

            if (bundle.getString("paymentInstID") != null) {
                paymentId = bundle.getString("paymentInstID");
                // Insert a dash after every group of four characters
                paymentId = paymentId.replaceAll("....", "$0-");
            }

        }
        invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateInvoice();
            }
        });
        return view;
    }

    public final void generateInvoice() {
        progressDialog.show ();
        Date today = new Date();

        // Formatted as day/month/year with slashes, so the due date sent is always the day of the
        // request.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        String dueDate = format.format(today);

        // Both values are null if they were never stored, and are passed to the headers as they
        // are.
        String token = prefs.getString("jwtTokenNew", null);

        String userId = prefs.getString("sdkuserId", null);

        String charge_amt = this.amount;

        try {
            Context context = requireActivity().getApplicationContext();
            AsyncHttpClient client = new AsyncHttpClient();
            client.setConnectTimeout(30 * 1000);
            // Allows one retry, alongside the 30-second connect and response timeouts set around
            // it.
            client.setMaxRetriesAndTimeout(1, 30 * 1000);
            client.setResponseTimeout(30 * 1000);
            RequestParams params = new RequestParams();
            params.put("merchantId", merchantId);
            params.put("emailID", emailid);
            params.put("mobileNo", mobileNo);
            params.put("chargeAmount", amount);
            params.put("desc", "Fees");
            params.put("currencyCode", currencyCode);
            params.put("dueDate", dueDate);
            params.put("secureHash", "");
            params.put("chargeHead1", charge_amt);
            // The device id is prefixed with AND: before being sent as a header.
            client.addHeader("deviceID", "AND:" + deviceId);
            client.addHeader("token", token);
            client.addHeader("userID", userId);
            client.addHeader("merchantId", merchantId);
            client.addHeader("versionID", "2.0");
            params.put("invoiceNo", invoiceNo);

            // The params are serialised to a URL-encoded key=value string and sent as the raw body
            // with a form content type.
            StringEntity rentity = new StringEntity(params.toString(), "UTF-8");
            rentity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            // Posts to whatever base URL the SdkConfig singleton holds; the response handler runs
            // later, after generateInvoice has returned.
            client.post(context , SdkConfig.getInstance().getBaseUrl() , rentity , "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    // The application context is used, so this still works if the fragment has
                    // been detached by the time the response arrives.
                    Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    progressDialog.dismiss();
                    try {
                            // The server's respDescription is always shown first; the extra
                            // success toast follows only when responseCode is exactly 0000. A
                            // missing key raises JSONException, which the catch below logs without
                            // any toast.
                            Toast.makeText(requireActivity(), response.getString("respDescription"), Toast.LENGTH_LONG).show ();
                            if (response.getString("responseCode").equals("0000")) {
                                Toast.makeText(requireActivity(), "Invoice generated successfully!", Toast.LENGTH_SHORT).show();
                            }

                    } catch (Exception e){
                        progressDialog.dismiss();
                        e.printStackTrace ();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, responseString, throwable);

                    Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e){
            progressDialog.dismiss();
            e.printStackTrace ();
        }
    }
}
