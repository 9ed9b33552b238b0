/*
 * Lets the user scan or type an MPS number for a tally batch, sends it to the server, and shows
 * the MPS number and condition that come back. A manual button press and an accepted barcode read
 * both pass through validateMpsInput and submitScan, which build a ScanRequestModel with the batch
 * id of the tally model and run MpsScanRequest. The mark-damage button sends the displayed MPS
 * number through UpdateMpsStatusRequest. Both requests report to responseHandler, which stores
 * mpsDetails and redraws the details panel. The tally model must be read from the arguments before
 * any request, or the requests are skipped.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelMpsModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.network.ApiRequest;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.lanvarel.batch.request.UpdateMpsStatusRequest;
import app.lanvarel.batch.request.MpsScanRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;

import org.json.JSONException;

import pda.view.AutoScanEditText;

import ui.common.SnackbarHelper;

public class MpsFragment extends VersionCheckFragment implements View.OnClickListener {

    public static final String TAG = MpsFragment.class.getSimpleName();
    @BindView(R.id.edt_scan_mps)
    public AutoScanEditText edtScanMps;
    @BindView(R.id.txt_mps_no)
    public TextView txtMpsNo;
    @BindView(R.id.card_view_mps_condition)
    public CardView cardViewMpsCondition;
    @BindView(R.id.txt_mps_condition)
    public TextView txtMpsCondition;
    @BindView(R.id.btn_mark_damage)
    public Button buttonMarkDamage;
    @BindView(R.id.ivScanManual)
    public ImageView ivScanManual;
    @BindView(R.id.ll_mps_details)
    public LinearLayout llMpsDetails;
    /**
     * Tally from the "lanvaRelTallyModel" argument; while it is null, submitScan and
     * markMpsDamaged do nothing.
     */
    public LanvaRelTallyModel tallyModel;
    /**
     * The MPS last returned by the server; replaced by each response with code 10 or 20 and read
     * by both bind methods.
     */
    public LanvaRelMpsModel mpsDetails;
    public Unbinder unbinder;

    /**
     * Puts the tally and the search flag into the arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static Fragment createInstance(LanvaRelTallyModel model, boolean isFromSearch) {
        Fragment mpsFragment = new MpsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", model);
        bundle.putBoolean("is_from_search", isFromSearch);
        mpsFragment.setArguments(bundle);
        return mpsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mps, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initArguments, because setupListeners attaches listeners to
        // them.
        unbinder = ButterKnife.bind(this, view);
        initArguments();

        AnalyticsHelper.trackScreen(getContext(),TAG);
    }

    public final void initArguments() {
        loadTallyModel();
        setupListeners();
    }

    public final void loadTallyModel() {
        if (getArguments() != null) {
            tallyModel = getArguments().getParcelable("lanvaRelTallyModel");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public final void setupListeners() {
        setupBarcodeListener();
        ivScanManual.setOnClickListener(this);
        buttonMarkDamage.setOnClickListener(this);
    }

    /**
     * Checks the text in edtScanMps; an empty field shows an error dialog and returns false, which
     * stops the scan.
     */
    public final boolean validateMpsInput() {
        if (TextUtils.isEmpty(edtScanMps.getText().toString())) {
            DialogHelper.showAlertDialog(getActivity(), getString(R.string.error),
                    getString(R.string.pls_enter_mps_no),
                    null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    public final void submitScan(String mpsId, String actionType) {
        if (tallyModel != null) {
            ScanRequestModel requestModel = new ScanRequestModel();
            requestModel.setBatchId(tallyModel.getBatchId());
            requestModel.setMpsId(mpsId);
            requestModel.setActionType(actionType);

            // The result arrives as a Message on responseHandler; a JSONException here is only
            // printed, with no feedback to the user.
            ApiRequest request = new MpsScanRequest(true, getActivity(), responseHandler);
            try {
                request.execute(requestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void markMpsDamaged(String mpsId) {
        if (tallyModel != null) {
            // Unlike submitScan, no action type is set on this request.
            ScanRequestModel requestModel = new ScanRequestModel();
            requestModel.setBatchId(tallyModel.getBatchId());
            requestModel.setMpsId(mpsId);

            ApiRequest request = new UpdateMpsStatusRequest(true, getActivity(), responseHandler);
            try {
                request.execute(requestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the details panel, writes the MPS number and the getAwbNo value into the condition
     * text, and empties the scan field for the next scan.
     */
    public final void bindMpsDetails() {

        llMpsDetails.setVisibility(View.VISIBLE);

        txtMpsNo.setText(mpsDetails.getMpsNo());
        txtMpsCondition.setText(mpsDetails.getAwbNo());
        edtScanMps.getText().clear();

        // "Damaged" in any letter case turns the text red and hides the button; for example
        // "damaged" matches but "Damage" does not, and any other value shows green with the button
        // visible.
        if (mpsDetails.getAwbNo().equalsIgnoreCase("Damaged")) {
            txtMpsCondition.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.red));
            buttonMarkDamage.setVisibility(View.INVISIBLE);
        } else {
            txtMpsCondition.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.md_green_800));
            buttonMarkDamage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always shows red with the button hidden, without checking the condition text.
     */
    public final void bindDamagedMpsDetails() {

        llMpsDetails.setVisibility(View.VISIBLE);

        txtMpsNo.setText(mpsDetails.getMpsNo());
        txtMpsCondition.setText(mpsDetails.getAwbNo());
        edtScanMps.getText().clear();

        txtMpsCondition.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.red));
        // INVISIBLE keeps the button's space in the layout, so the panel does not shift.
        buttonMarkDamage.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivScanManual:
                if (validateMpsInput()) {
                    // Typed text is parsed the same way as a scanned barcode, and the field is
                    // cleared before the request is sent.
                    String mpsId = AutoScanEditText.parseBarcode(edtScanMps.getText().toString());
                    edtScanMps.getText().clear();
                    submitScan(mpsId, "Manual");
                }
                break;

            case R.id.btn_mark_damage:

                // Sends the MPS number now on screen, which came from the last response, not the
                // text in the scan field.
                markMpsDamaged(txtMpsNo.getText().toString());
                break;
        }
    }

    public final void setupBarcodeListener() {
        edtScanMps.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean status) {
                // A false status means the read was not accepted, so nothing is sent.
                if (status) {
                    // validateMpsInput looks at edtScanMps rather than at barcode, so an empty
                    // field blocks the scan even when barcode holds a value.
                    if (validateMpsInput()) {
                        String mpsId = AutoScanEditText.parseBarcode(barcode);

                        edtScanMps.setText("");
                        submitScan(mpsId, "Autoscan");
                    }
                }
            }
        });
    }

    /**
     * Handles request results by message code: 10 redraws through bindMpsDetails, 20 through
     * bindDamagedMpsDetails, 30 only clears the scan field, and any other code is ignored.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result can arrive after the view is gone; returning here keeps the unbound null
            // view fields from being used.
            if (getView() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {

                case 10:
                    mpsDetails = bundle.getParcelable("mps_details");

                    String msg1 = bundle.getString("retnMSg");
                    // A missing "mps_details" leaves the panel as it was, but the "retnMSg" text
                    // is still shown.
                    if (mpsDetails != null) {
                        bindMpsDetails();
                    }

                    SnackbarHelper.showSnackbar(getActivity(), "alert", msg1, null, null, null, true, false);
                    break;

                case 20:
                    mpsDetails = bundle.getParcelable("mps_details");
                    msg1 = bundle.getString("retnMSg");
                    if (mpsDetails != null) {
                        bindDamagedMpsDetails();
                    }
                    SnackbarHelper.showSnackbar(getActivity(), "alert", msg1, null, null, null, true, false);
                    break;

                case 30:

                    edtScanMps.setText("");


                    break;
            }
        }
    };
}
