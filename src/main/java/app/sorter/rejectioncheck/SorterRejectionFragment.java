/*
 * Looks up why the sorter rejected a shipment. The id comes from the AutoScanEditText, either when
 * a scan completes or when the scan button is pressed, and submitShipmentId saves it in
 * shipmentIdValue and sends a RejectionTypeRequest that replies through handler. A code 1 reply
 * turns the returned short code into readable text, shows it with the saved id and clears the
 * input for the next scan.
 */
package app.sorter.rejectioncheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.network.rejection.RejectionTypeRequest;
import app.request.ApiRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class SorterRejectionFragment  extends VersionCheckFragment implements View.OnClickListener {
    public static final String TAG = SorterRejectionFragment.class.getSimpleName();
    public AutoScanEditText shipmentIdInput;
    public TextView statusLabelView;
    public TextView statusTextView;
    public LinearLayout statusLayout;
    /**
     * Keeps the id as sent, because the input field is cleared when the reply is shown and the
     * status label still needs it.
     */
    public String shipmentIdValue;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Four known codes map to readable texts; a null or unknown response leaves
                // finalmsg empty, so the label shows with a blank status line.
                case 1: {
                    String response = bundle.getString("sortermessage");
                    String finalmsg = "";
                    if (response != null) {
                        if (response.contentEquals("DBO")) {
                            finalmsg = "DBO-Barcode not read";
                        } else if (response.contentEquals("INV")) {
                            finalmsg = "INV-Please scan a valid barcode.";
                        } else if (response.contentEquals("DNF")) {
                            finalmsg = "DNF-Data not Found";
                        } else if (response.contentEquals("LGM")) {
                            finalmsg = "LGM-Arm Not Mapped";
                        }



                    }
                    statusLayout.setVisibility(View.VISIBLE);
                    statusLabelView.setText("Status of Shipping Id : "+shipmentIdValue);
                    statusTextView.setText(finalmsg);
                    // Clearing after each reply lets the next scan start on an empty field.
                    if (!TextUtils.isEmpty(shipmentIdInput.getText().toString()))
                        shipmentIdInput.setText("");
                    break;
                }
                default:
                    break;
            }

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsLogger.logScreen(TAG,getActivity());
        return inflater.inflate(R.layout.fragment_sorter_rejection_check, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        TextView titleView = (TextView) v.findViewById(R.id.txt_shipping_id);
        statusLabelView = (TextView) v.findViewById(R.id.txt_status_label);
        statusTextView = (TextView) v.findViewById(R.id.txt_status);
        statusLayout=(LinearLayout)v.findViewById(R.id.llshipmentstatus);
        shipmentIdInput = (AutoScanEditText) v.findViewById(R.id.autoScanEditTextShipmentId);
        ImageView btnClolse = (ImageView) v.findViewById(R.id.img_clear);
        View btnNetCheck = v.findViewById(R.id.btn_in_scan);
        btnNetCheck.setOnClickListener(this);
        btnClolse.setOnClickListener(this);
        View btnClose = v.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        // Hidden until the first reply, so no stale status shows on entry.
        statusLayout.setVisibility(View.GONE);

        // Focus goes to the input so a scanner's output lands straight in it.
        shipmentIdInput.requestFocus();
        shipmentIdInput.setFocusable(true);
        shipmentIdInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String resultText, boolean complete) {
                // Only complete reads submit; newline and NUL characters are stripped from the
                // scanned text before it is written to the field and sent.
                if (complete) {
                    if (validateShipmentId()) {
                        shipmentIdInput.setText(resultText.toString().replace("\n", "").replace("\0",""));
                        submitShipmentId();
                    }
                }
            }
        });
    }

    /**
     * One listener serves three views, chosen by id; the scan button follows the same
     * validate-then-submit path as a completed scan.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_in_scan) {
            if (validateShipmentId()) {
                submitShipmentId();
            }
        } else if (i == R.id.img_clear) {
            if (!TextUtils.isEmpty(shipmentIdInput.getText().toString()))
                shipmentIdInput.setText("");
        } else if (i == R.id.btn_close) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Only rejects an empty field; any non-empty text is accepted and sent as entered.
     */
    public final boolean validateShipmentId() {
        boolean valid = true;
        String itemID = shipmentIdInput.getText().toString();
        if (TextUtils.isEmpty(itemID)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            valid = false;
        }
        return valid;
    }

    /**
     * The id is given to the request's constructor, so execute is called with null.
     */
    public final void submitShipmentId() {
        shipmentIdValue = shipmentIdInput.getText().toString();
        ApiRequest request = new RejectionTypeRequest(true, getActivity(), handler,shipmentIdValue);
        try {
            request.execute(null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
