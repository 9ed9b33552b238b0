/*
 * Lets a user type or scan an MPS number for the batch passed in the fragment arguments, then
 * sends that number with the batch's ID through UpdateMpsStatusRequest. onViewCreated restores the
 * batch first and binds the views second, so the batch is in place before any listener can send a
 * request. Both the button and the barcode listener lead to sendScanRequest. The request reports
 * back by posting messages to the handler field, which shows the returned MPS and message or hides
 * the details, and in both cases empties the input box for the next scan.
 */
package app.lanvarel.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelMpsModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.lanvarel.batch.request.UpdateMpsStatusRequest;
import app.network.ApiRequest;
import app.ui2.DialogHelper;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class MarkDamageFragment extends VersionCheckFragment implements View.OnClickListener {
    public static final String TAG = MarkDamageFragment.class.getSimpleName();
    /**
     * Batch restored from the arguments in loadTallyModel; its batch ID goes into every scan
     * request.
     */
    public LanvaRelTallyModel tallyModel;
    public AutoScanEditText mpsNoEdit;
    public LinearLayout mpsDetailsLayout;
    public Button markDamageButton;
    public TextView mpsNoText;
    /**
     * Holds the MPS from the latest response that carried details; a failure message does not
     * reset it.
     */
    public LanvaRelMpsModel mpsModel;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param lanvaRelTallyModel the batch whose MPS are marked as damaged
     * @param isFromSearch whether the screen was opened from the batch search
     * @return A new instance of fragment MarkDamageFragment.
     */
    public static Fragment newInstance(LanvaRelTallyModel lanvaRelTallyModel, boolean isFromSearch) {
        Fragment fragment = new MarkDamageFragment();
        Bundle bundle = new Bundle();
        // The key "lanvaRelTallyModel" must match the one read back in loadTallyModel, or
        // tallyModel stays null.
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        bundle.putBoolean("is_from_search", isFromSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MarkDamageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mark_damage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadTallyModel runs before bindViews so that tallyModel is set before the listeners that
        // send requests are attached.
        loadTallyModel();
        bindViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);
    }

    public final void loadTallyModel() {
        if (getArguments() != null) {
            // Stays null when the arguments hold nothing under this key.
            tallyModel = getArguments().getParcelable("lanvaRelTallyModel");
            Log.d(TAG, "lanvaRelTallyModel: " + tallyModel);
        }
    }


    public final void bindViews(View view) {
        mpsNoEdit = (AutoScanEditText) view.findViewById(R.id.edt_scan_damage_mps);
        mpsDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_mps_details);
        markDamageButton = (Button) view.findViewById(R.id.btn_markdamage);
        mpsNoText = (TextView) view.findViewById(R.id.txt_mps_no);

        //Listener

        markDamageButton.setOnClickListener(this);
        mpsNoEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String data, boolean isAllowedScan) {
                // Scans reported as not allowed are dropped without any message.
                if (isAllowedScan) {


                    // The emptiness check is made on the box's text, but the number sent is the
                    // normalized scanned data.
                    if (TextUtils.isEmpty(mpsNoEdit.getText().toString())) {
                        DialogHelper.showDialog(getContext(), "alert", "Please enter MPS no", null, null, null, false, true);
                    } else {
                        String mpsNo = AutoScanEditText.normalizeBarcode(data);
                        sendScanRequest(mpsNo);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_markdamage:
                // Unlike a scan, a click sends the typed text as it is, without normalizeBarcode.
                if (TextUtils.isEmpty(mpsNoEdit.getText().toString())) {
                    DialogHelper.showDialog(getContext(), "alert", "Please enter MPS no", null, null, null, false, true);
                } else {
                    String mpsNo = mpsNoEdit.getText().toString();
                    sendScanRequest(mpsNo);
                }
                break;
        }
    }

    public final void sendScanRequest(String mpsNo) {
        ScanRequestModel scanRequestModel = new ScanRequestModel();
        // Needs tallyModel to be loaded already, because the batch ID comes from it.
        scanRequestModel.setBatchId(tallyModel.getBatchId());
        scanRequestModel.setMpsNo(mpsNo);
        // Passing handler lets the request report its outcome back through handleMessage.
        ApiRequest requests = new UpdateMpsStatusRequest(true, getActivity(), handler);
        try {
            requests.execute(scanRequestModel);
        } catch (JSONException e) {
            // A JSONException is only logged: the user sees no message and the screen stays
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Receives the request's outcome: what 20 carries a message under retnMSg and optional details
     * under mps_details, what 30 clears the shown MPS, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {


                case 20:
                    //success


                    String retnMSG = bundle.getString("retnMSg");

                    mpsModel = bundle.getParcelable("mps_details");

                    // Without details the layout keeps its previous state, but the message is
                    // still shown.
                    if(mpsModel!=null){
                        mpsDetailsLayout.setVisibility(View.VISIBLE);
                        mpsNoText.setText(mpsModel.getMpsNo());
                    }

                    DialogHelper.showDialog(getActivity(), "alert", retnMSG, null, null, null, true, false);
                    // Emptying the box readies it for the next scan.
                    mpsNoEdit.setText("");


                    break;

                case 30:
                    //failed
                    mpsNoText.setText("");
                    mpsDetailsLayout.setVisibility(View.GONE);

                    mpsNoEdit.setText("");

                    break;
            }
        }
    };
}
