package app.aadhaar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selterix.unified_new_arch.R;

import java.util.Map;

import app.aadhaar.error.ErrorCode;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the UPI or BharatQR code of a payment (its arguments: qrstring, qrType, Amount,
 * MerchantTxnNo, MerchantID, aggregatorID and, with a service charge, ServiceCharge and
 * TotalAmount) for the customer to scan, and asks the gateway for the payment's status: a paid
 * (SUC) or rejected (REJ) payment is the outcome and closes the payment screen; a pending one is
 * only told.
 */
public class QrFragment extends Fragment {

    public String amount = "", merchantTxnNo = "", merchantId = "", aggregatorId = "", qrString = "";
    public TextView statusText;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_qr, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        amount = text(args, "Amount");
        merchantTxnNo = text(args, "MerchantTxnNo");
        merchantId = text(args, "MerchantID");
        aggregatorId = text(args, "aggregatorID");
        qrString = text(args, "qrstring");

        ((TextView) view.findViewById(R.id.tv_sdk_qr_type)).setText("B".equals(text(args, "qrType")) ? "Bharat QR" : "UPI QR");
        ((TextView) view.findViewById(R.id.tv_sdk_qr_amount)).setText("Rs. " + amount);
        TextView chargeText = view.findViewById(R.id.tv_sdk_qr_service_charge);
        TextView totalText = view.findViewById(R.id.tv_sdk_qr_total);
        if (args.getSerializable("TotalAmount") != null) {
            chargeText.setText("Service charge: Rs. " + text(args, "ServiceCharge"));
            totalText.setText("Total: Rs. " + text(args, "TotalAmount"));
        } else {
            chargeText.setVisibility(View.GONE);
            totalText.setVisibility(View.GONE);
        }
        statusText = view.findViewById(R.id.tv_sdk_qr_status);

        ImageView qrImage = view.findViewById(R.id.iv_sdk_qr);
        try {
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(qrString, BarcodeFormat.QR_CODE, 400, 400);
            qrImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        Button checkStatus = view.findViewById(R.id.btn_sdk_qr_check_status);
        checkStatus.setOnClickListener(v -> checkPaymentStatus());
        return view;
    }

    private static String text(Bundle args, String key) {
        Object value = args.getSerializable(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void checkPaymentStatus() {
        if (!PaymentUtils.isNetworkAvailable(getContext())) {
            ActivityResultHelper.finishWithResult(0, 3, new Intent());
            return;
        }
        final Context context = requireContext().getApplicationContext();
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setConnectTimeout(30000);
            client.setMaxRetriesAndTimeout(1, 30000);
            client.setResponseTimeout(30000);
            RequestParams params = new RequestParams();
            params.put("merchantID", aggregatorId.isEmpty() ? merchantId : aggregatorId);
            params.put("amount", amount);
            params.put("merchantTxnNo", merchantTxnNo);
            params.put("originalTxnNo", merchantTxnNo);
            params.put("transactionType", "STATUS");
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            progressDialog.show();
            client.post(context, SdkConfig.getInstance().getStatusUrl(), entity, "application/x-www-form-urlencoded",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            progressDialog.dismiss();
                            onStatus(response, headers);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            progressDialog.dismiss();
                            ActivityResultHelper.finishWithResult(0, 3, new Intent());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            progressDialog.dismiss();
                            ActivityResultHelper.finishWithResult(0, 3, new Intent());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onStatus(JSONObject response, Header[] headers) {
        String txnStatus = response.optString("txnStatus");
        if ("SUC".equals(txnStatus) || "REJ".equals(txnStatus)) {
            Intent result = new Intent();
            try {
                Map<String, Object> map = PaymentUtils.toMap(response);
                for (String key : map.keySet()) {
                    result.putExtra(key, String.valueOf(map.get(key)));
                }
            } catch (JSONException e) {
                ActivityResultHelper.finishWithResult(0, 2, new Intent());
                return;
            }
            result.putExtra("respType", "checkstatus");
            SharedPreferences prefs = requireContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
            PaymentUtils.saveHeaders(prefs, headers);
            ActivityResultHelper.finishWithResult(0, Activity.RESULT_OK, result);
        } else {
            ErrorCode code = "REQ".equals(txnStatus) ? ErrorCode.VERIFYERR11 : ErrorCode.VERIFYERR12;
            String message = ActivityResultHelper.getErrorMessages().get(code.getCode());
            statusText.setText(message);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
