/*
 * Lets the user submit AWB or bag numbers against one batch, either by scanner or by the manual
 * icons, and shows the replies. onViewCreated binds the views. initialize then reads the batch
 * from the arguments and wires the radio toggle, the icon clicks and the barcode listeners. Both
 * input paths validate the field, normalize the text, clear the field and call submitAwbScan or
 * submitBagScan. Those build a ScanRequestModel carrying the batch id and hand it to a request
 * object that holds the handler. The handler updates the detail panels, the AWB list and the
 * dialogs from each message's data bundle, choosing the branch by msg.what.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelPodModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.network.ApiRequest;
import app.ui2.DialogHelper;
import shared.ui.AlertHelper;
import app.helpers.AnalyticsHelper;
import app.cargo.scantally.adapter.PodAdapter;
import app.lanvarel.batch.request.PodScanRequest;
import app.lanvarel.batch.request.PodBagScanRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Screen for scanning an AWB or a bag against the batch passed in as "lanvaRelTallyModel"; the
 * scan buttons do nothing when that argument is absent.
 */
public class PodFragment extends VersionCheckFragment implements View.OnClickListener {

    /**
     * Used as the screen name for analytics in onViewCreated.
     */
    public static final String TAG = PodFragment.class.getSimpleName();
    /**
     * Its checked button decides which of llPodAwbScan and llPodBagScan is visible; see
     * setupListeners.
     */
    @BindView(R.id.radio_group_pod_type)
    public RadioGroup radioGroupPodType;

    @BindView(R.id.ll_pod_awb_scan)
    public LinearLayout llPodAwbScan;
    @BindView(R.id.ll_pod_bag_scan)
    public LinearLayout llPodBagScan;
    /**
     * Fed by the scanner. validateAwbInput checks this field's own text, not the barcode. It is
     * cleared after each submit and by handler cases 40 and 50.
     */
    @BindView(R.id.edt_scan_pod_awb)
    public AutoScanEditText edtScanPodAwb;
    @BindView(R.id.ivScanManualPodAwb)
    public ImageView ivScanManualPodAwb;
    @BindView(R.id.edt_scan_pod_bag)
    public AutoScanEditText edtScanPodBag;
    @BindView(R.id.ivScanManualPodBag)
    public ImageView ivScanManualPodBag;
    @BindView(R.id.card_view_ewb_status)
    public CardView cardViewEwbStatus;
    @BindView(R.id.txt_awb_count)
    public TextView txtAwbCount;

    /**
     * Gets a fresh layout manager and PodAdapter on each case-10 message, replacing any earlier
     * list.
     */
    @BindView(R.id.recycler_view_awb_list)
    public RecyclerView rcyPodlist;
    @BindView(R.id.txt_awb_no)
    public TextView txtAwbNo;
    @BindView(R.id.txt_bag_no)
    public TextView txtBagNo;
    @BindView(R.id.ll_awb_details)
    public LinearLayout llAwbDetails;
    @BindView(R.id.ll_bag_details)
    public LinearLayout llBagDetails;


    /**
     * Supplies the batch id for every scan request; only loadArguments sets it.
     */
    public LanvaRelTallyModel lanvaRelTallyModel;


    /**
     * The bundle key must match the one read in loadArguments, or lanvaRelTallyModel stays null
     * and every scan is silently dropped.
     */
    public static Fragment newInstance(LanvaRelTallyModel model) {
        Fragment fragment = new PodFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Handles the replies of the AWB and bag scan requests
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every branch reads from this bundle, so keys such as "retnMSg" must match exactly
            // what the sender put, spelling included. A what value without a case does nothing.
            Bundle bundle = msg.getData();

            switch (msg.what) {
                case 10:
                    // showPodDetails calls getAwbCount on this model, so a case-10 message must
                    // carry "pod_details".
                    LanvaRelPodModel lanvaRelPodModel = bundle.getParcelable("pod_details");
                    String retnMsg = bundle.getString("retnMSg");

                    ArrayList<String> podlist = bundle.getStringArrayList("podlist");

                    showPodDetails(lanvaRelPodModel);
                    rcyPodlist.setVisibility(View.VISIBLE);
                    PodAdapter podAdapter = new PodAdapter(getActivity(), podlist);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    rcyPodlist.setLayoutManager(linearLayoutManager);
                    rcyPodlist.setAdapter(podAdapter);
                    // The reply text appears in a dialog titled with R.string.error. Cases 20 and
                    // 30 make the same call with the same trailing true and false flags.
                    DialogHelper.showDialog(getContext(), getContext().getString(R.string.error), retnMsg, null, null, null, true, false);


                    break;

                case 40:

                    // Cases 40 and 50 do the same thing: both scan fields are emptied so the next
                    // scan starts from a blank field.
                    edtScanPodAwb.setText("");
                    edtScanPodBag.setText("");

                    break;

                case 50:

                    edtScanPodAwb.setText("");
                    edtScanPodBag.setText("");

                    break;

                case 20: {
                    // Only getAwbNo is read, so this model must be present in the bundle; the AWB
                    // panel is revealed with that number.
                    LanvaRelPodModel lanvaRelAwbPodModel = bundle.getParcelable("pod_awb_details");
                    String podretrnMsg = bundle.getString("retnMSg");
                    showAwbDetails(lanvaRelAwbPodModel.getAwbNo());
                    DialogHelper.showDialog(getContext(), getContext().getString(R.string.error), podretrnMsg, null, null, null, true, false);

                }
                break;
                case 30: {

                    // Only the reply text is used here; no panel changes.
                    String strretnfailure = bundle.getString("retnMSg");

                    DialogHelper.showDialog(getContext(), getContext().getString(R.string.error), strretnfailure, null, null, null, true, false);
                }
                break;
            }
        }
    };

    public final void setupScanListeners() {

        // Only auto-scan events are acted on. A read with isAutoscan false is ignored here, and
        // the manual icon is then the way to submit that text.
        edtScanPodAwb.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcodeData, boolean isAutoscan) {
                if (isAutoscan) {
                    // The check runs on the field's current text, so an empty field blocks the
                    // scan with an alert even though barcodeData arrived.
                    if (validateAwbInput()) {
                        String awbNo = AutoScanEditText.normalizeBarcode(barcodeData);
                        // The field is cleared before the request is sent, so it is ready for the
                        // next scan whatever the reply.
                        edtScanPodAwb.getText().clear();
                        submitAwbScan(awbNo, "Autoscan");
                    }
                }
            }
        });


        edtScanPodBag.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcodeData, boolean isAutoscan) {
                if (isAutoscan) {
                    // Same flow as the AWB listener, but for the bag field and submitBagScan.
                    if (validateBagInput()) {
                        String bagNo = AutoScanEditText.normalizeBarcode(barcodeData);
                        edtScanPodBag.getText().clear();
                        submitBagScan(bagNo, "Autoscan");
                    }
                }
            }
        });

    }


    public final void submitAwbScan(String awbNo, String scanType) {
        // Without a loaded batch the scan is dropped with no message, and the caller has already
        // cleared the field.
        if (lanvaRelTallyModel != null) {

            ScanRequestModel scanRequestModel = new ScanRequestModel();
            scanRequestModel.setAwbNo(awbNo);
            scanRequestModel.setBatchId(lanvaRelTallyModel.getBatchId());
            // The scan type is "Autoscan" or "Manual", passed in from the barcode listener or from
            // onClick.
            scanRequestModel.setScanType(scanType);

            // The request is given the handler whose cases update this screen.
            ApiRequest request = new PodScanRequest(true, getActivity(), handler);

            try {
                request.execute(scanRequestModel);

            } catch (JSONException e) {
                // A JSONException from execute is only printed; the user gets no message and
                // nothing is retried.
                e.printStackTrace();
            }

        }
    }

    public final void submitBagScan(String bagNo, String scanType) {
        if (lanvaRelTallyModel != null) {

            ScanRequestModel scanRequestModel = new ScanRequestModel();
            scanRequestModel.setBagNo(bagNo);
            // The bag label is set before the request goes out, so it shows the number whatever
            // the reply.
            txtBagNo.setText(bagNo);

            scanRequestModel.setBatchId(lanvaRelTallyModel.getBatchId());
            scanRequestModel.setScanType(scanType);

            ApiRequest request = new PodBagScanRequest(true, getActivity(), handler);

            try {
                request.execute(scanRequestModel);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    public final void loadArguments() {
        // With no arguments the field keeps its previous value, which is null on a fresh fragment.
        if (getArguments() != null) {
            lanvaRelTallyModel = getArguments().getParcelable("lanvaRelTallyModel");

        }
    }

    /**
     * Arguments must be loaded before the listeners, which submit scans against
     * lanvaRelTallyModel.
     */
    public final void initialize() {
        loadArguments();
        setupListeners();
        setupScanListeners();

    }

    public final boolean validateAwbInput() {
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
        // passes.
        if (TextUtils.isEmpty(edtScanPodAwb.getText().toString())) {
            AlertHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.pls_enter_awb_no), null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    public final boolean validateBagInput() {
        if (TextUtils.isEmpty(edtScanPodBag.getText().toString())) {
            AlertHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.pls_enter_bag_no), null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    public final void setupListeners() {
        // Both icons route to this fragment's onClick, which tells them apart by view id.
        ivScanManualPodAwb.setOnClickListener(this);
        ivScanManualPodBag.setOnClickListener(this);


        radioGroupPodType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A checked id matching neither button, such as -1 after clearCheck, leaves both
                // panels as they are.
                if (group.getCheckedRadioButtonId() == R.id.radio_button_awb) {
                    llPodAwbScan.setVisibility(View.VISIBLE);
                    llPodBagScan.setVisibility(View.GONE);

                } else if (group.getCheckedRadioButtonId() == R.id.radio_button_bag) {
                    llPodBagScan.setVisibility(View.VISIBLE);
                    llPodAwbScan.setVisibility(View.GONE);

                }

            }
        });


    }

    /**
     * Called from case 20 with the AWB number taken from the reply.
     */
    public final void showAwbDetails(String awbNo) {


        llAwbDetails.setVisibility(View.VISIBLE);
        txtAwbNo.setText(awbNo);

    }

    /**
     * Called from case 10. It shows the bag scan panel, the bag details and the status card,
     * writes the AWB count as text (for example 7 becomes "7") and empties the bag field.
     */
    public final void showPodDetails(LanvaRelPodModel lanvaRelPodModel) {
        llPodBagScan.setVisibility(View.VISIBLE);
        llBagDetails.setVisibility(View.VISIBLE);
        cardViewEwbStatus.setVisibility(View.VISIBLE);
        txtAwbCount.setText(String.valueOf(lanvaRelPodModel.getAwbCount()));

        edtScanPodBag.getText().clear();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_pod, container, false);
    }

    @Override
    public void onClick(View v) {
        // Only the two manual icons are registered with this listener, in setupListeners.
        switch (v.getId()) {
            case R.id.ivScanManualPodAwb:
                if (validateAwbInput()) {
                    // Unlike the auto path, the number comes from the field text itself,
                    // normalized the same way.
                    String awbNo = AutoScanEditText.normalizeBarcode(edtScanPodAwb.getText().toString());
                    edtScanPodAwb.getText().clear();
                    submitAwbScan(awbNo, "Manual");

                }
                break;

            case R.id.ivScanManualPodBag:
                if (validateBagInput()) {

                    String bagNo = AutoScanEditText.normalizeBarcode(edtScanPodBag.getText().toString());
                    edtScanPodBag.getText().clear();
                    submitBagScan(bagNo, "Manual");

                }
                break;

        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initialize, because every setup method dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        initialize();
        AnalyticsHelper.trackScreen(getContext(), TAG);

    }
}
