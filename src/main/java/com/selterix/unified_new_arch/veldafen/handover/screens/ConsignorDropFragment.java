/*
 * Drives a two-step handover screen. An AWB is typed, read by the scan-aware field or read by the
 * camera, then submitted to fetch its details. Each MPS piece of that AWB is then scanned and
 * submitted until the scanned count equals the total, after which HandoverProofFragment is opened.
 * All requests share the postParams object: submitAwb creates it, then submitMps,
 * populateAwbDetails and openPohFragment extend or pass it on, so an AWB must be submitted before
 * any MPS. Replies arrive as messages on the main-thread handler, which fills or updates the
 * scanned and pending lists, their adapters and counts, or resets the screen.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverAWBData;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverAWBDetails;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;
import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import app.helpers.DialogHelper;
import app.helpers.FragmentHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;
import app.handover.payment.list.MpsShipmentAdapter;
import app.handover.payment.list.MpsShipmentListAdapter;
import app.handover.consignee.ftc.HandoverProofFragment;
import app.handover.net.HandoverAwbDetailsRequest;
import app.handover.net.ScanMpsRequest;
import cargo.upload.FeedbackUtils;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class ConsignorDropFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ConsignorDropFragment.class.getName();
    /**
     * Holds the "res_msg" text of the latest handler message; it is overwritten on every reply.
     */
    public String responseMessage;
    /**
     * Set to "CameraScanner" when the AWB came from the camera callback.
     */
    public String scanSource;
    /**
     * These three fields are filled by ButterKnife in onCreateView; every other view field is
     * looked up by hand in bindViews.
     */
    @BindView(R.id.btn_poh)
    public Button btnPOH;
    @BindView(R.id.ll_client_MPS)
    public LinearLayout llClientMPS;
    @BindView(R.id.tv_client_name)
    public TextView txtClientName;


    /**
     * Set from each handler reply; populateAwbDetails and validateMpsCount dereference it, so they
     * assume details have been loaded.
     */
    public HandoverAWBDetails awbDetails;
    public DecoratedBarcodeView barcodeView;

    public AutoScanEditText awbInput, mpsInput;
    public ImageView awbScanIcon, mpsScanIcon;
    public View rootView;
    public RecyclerView pendingMpsRecycler, scannedMpsRecycler;
    /**
     * Start empty, are replaced by the fetched lists in populateAwbDetails, then change in place
     * on each accepted scan and on resetScreen.
     */
    public List<String> scannedMps = new ArrayList<>();
    public List<String> pendingMps = new ArrayList<>();
    public MpsShipmentAdapter pendingAdapter;
    public MpsShipmentListAdapter scannedAdapter;

    public ImageButton collapseMpsButton, expandMpsButton, collapseScanButton, expandScanButton;
    public TextView scannedCountView, pendingCountView, scannedEmptyView, pendingEmptyView,
            mpsQuantityView;
    public ImageView startScanIcon, stopScanIcon;

    /**
     * Null until the first submitAwb; submitMps calls setMps on it, so an MPS can only be sent
     * after an AWB.
     */
    public HandoverPostParams postParams;

    /**
     * Both fields act only when the listener reports textChanged. The read value is written back
     * and submitted at once, without the emptiness check of the manual icon path.
     */
    public final void setupListeners() {
        awbInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String data, boolean textChanged) {
                if (textChanged) {
                    awbInput.setText(data);
                    submitAwb();
                }
            }
        });

        mpsInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String data, boolean textChanged) {
                if (textChanged) {
                    mpsInput.setText(data);
                    submitMps();
                }
            }
        });
    }

    /**
     * decodeContinuous calls back on every decoded frame; the camera only ever fills the AWB
     * field, never the MPS field.
     */
    public final void startCameraScan() {
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {
                // A null result only shows the barcode error and leaves the scanner running.
                if (barcodeResult == null) {
                    FeedbackUtils.showSnackbar(rootView, getActivity(), getString(R.string.error),
                            getString(R.string.barcode_error), null, null, null,
                            false, true);
                } else {
                    // Pausing first keeps the same barcode from being decoded and submitted again
                    // while its request is in flight.
                    stopScanner();
                    String result = barcodeResult.getText().toString();
                    result = AutoScanEditText.normalizeBarcode(result);

                    awbInput.setText(result);
                    scanSource = "CameraScanner";
                    submitAwb();
                    // Restart the camera scanner shortly after a successful read, unless the scan
                    // was stopped or the screen paused or left meanwhile (onResume restarts a
                    // scan that is still shown)
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && barcodeView.getVisibility() == View.VISIBLE)
                                startScanner();
                        }
                    }, 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
            }
        });
    }

    /**
     * Hands postParams to the next screen under the "ChildData" key; the cast requires the host
     * activity to be a ConsignorDropPickupActivity, otherwise it throws ClassCastException.
     */
    public final void openPohFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChildData", postParams);
        Fragment fragment = new HandoverProofFragment();
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container_consignor, fragment, true);
        ((ConsignorDropPickupActivity) getActivity()).onChildFragmentShown();
    }

    /**
     * A new params object per AWB means no MPS, client or total from an earlier AWB is carried
     * into this request. A JSONException is only printed, so the user sees no feedback in that
     * case.
     */
    public final void submitAwb() {
        postParams = new HandoverPostParams();
        postParams.setAwb(awbInput.getText().toString().trim());
        postParams.setAllocationType(getString(R.string.key_fm));

        ApiRequest awbDetailsRequest = new HandoverAwbDetailsRequest(true, getActivity(), handler, TAG);
        try {
            awbDetailsRequest.execute(postParams);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Does nothing, with no message, when no network is available. The MPS text is sent as typed
     * (not trimmed); the success case uppercases it when it is added to the list.
     */
    public final void submitMps() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            postParams.setMps(mpsInput.getText().toString());
            ApiRequest scanMpsRequest = new ScanMpsRequest(true, getActivity(), handler, TAG);
            try {
                scanMpsRequest.execute(postParams);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Hiding the client block and the POH button means POH cannot be pressed again until new
     * details arrive. The lists are cleared in place and the counts redrawn to zero.
     */
    public final void resetScreen() {
        awbInput.setText("");
        mpsInput.setText("");
        llClientMPS.setVisibility(View.GONE);
        btnPOH.setVisibility(View.GONE);
        pendingMps.clear();
        scannedMps.clear();
        updateCounts();
        mpsQuantityView.setText(" :  " + 0);

    }

    /**
     * Must run after ButterKnife.bind, because it attaches a listener to btnPOH, which is a bound
     * field.
     */
    public final void bindViews() {
        TextView awbNo = rootView.findViewById(R.id.tv_awb_no);
        awbInput = rootView.findViewById(R.id.edt_scan_awb);
        // Initial focus goes to the AWB field, since an MPS cannot be sent before an AWB.
        awbInput.requestFocus();
        mpsInput = rootView.findViewById(R.id.etScanMps);
        awbScanIcon = rootView.findViewById(R.id.ivAWBScanManual);
        mpsScanIcon = rootView.findViewById(R.id.ivScanManual);
        scannedMpsRecycler = rootView.findViewById(R.id.rv_scanned_mps);
        pendingMpsRecycler = rootView.findViewById(R.id.rv_pending_mps);
        collapseScanButton = rootView.findViewById(R.id.btn_collps_scan_mps);
        expandScanButton = rootView.findViewById(R.id.btn_expand_scan_mps);
        collapseMpsButton = rootView.findViewById(R.id.btn_collps_mps);
        expandMpsButton = rootView.findViewById(R.id.btn_expand_mps);
        scannedCountView = rootView.findViewById(R.id.txt_scanned_count);
        pendingCountView = rootView.findViewById(R.id.txt_pending_count);
        scannedEmptyView = rootView.findViewById(R.id.tv_no_record_found);
        pendingEmptyView = rootView.findViewById(R.id.tv_pending_no_record_found);
        mpsQuantityView = rootView.findViewById(R.id.tv_mps_quantity);
        PreviewView previewView = rootView.findViewById(R.id.preview_view1);
        GraphicOverlay graphicOverlay = rootView.findViewById(R.id.graphic_overlay1);
        ConstraintLayout scannerTopLayout = rootView.findViewById(R.id.scannerTopLayout);
        AppCompatImageView torch = rootView.findViewById(R.id.torch_image_view);
        startScanIcon = rootView.findViewById(R.id.iv_start_scan);
        stopScanIcon = rootView.findViewById(R.id.iv_stop_scan);

        barcodeView = rootView.findViewById(R.id.dbv_barcode);

        btnPOH.setOnClickListener(this);
        expandMpsButton.setOnClickListener(this);
        collapseMpsButton.setOnClickListener(this);
        collapseScanButton.setOnClickListener(this);
        expandScanButton.setOnClickListener(this);
        mpsScanIcon.setOnClickListener(this);
        awbScanIcon.setOnClickListener(this);
        startScanIcon.setOnClickListener(this);
        stopScanIcon.setOnClickListener(this);

        // Only layout managers are set here; adapters are attached once AWB details or an accepted
        // scan arrive.
        scannedMpsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        pendingMpsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called last, because it needs awbInput and mpsInput to be looked up already.
        setupListeners();
    }

    /**
     * Called from the camera callback, the stop icon and onPause, so the camera runs only while
     * the scan view is in use.
     */
    public final void stopScanner() {
        barcodeView.pause();
    }

    /**
     * Resumes only when the view does not report itself as activated.
     */
    public final void startScanner() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    /**
     * Shows the client block and POH button and moves focus to the MPS field, even when the data
     * object is null. The client name, AWB and total are copied into postParams so the next screen
     * receives them. getMpsList() is dereferenced without a check.
     */
    public final void populateAwbDetails() {
        final HandoverAWBData awbDetailsData = awbDetails.getHandoverAWBData();
        mpsInput.requestFocus();
        llClientMPS.setVisibility(View.VISIBLE);
        btnPOH.setVisibility(View.VISIBLE);
        if (awbDetailsData != null) {
            txtClientName.setText(awbDetailsData.getClientname());
            mpsQuantityView.setText(" : " + awbDetailsData.getTotalmps());
            postParams.setClientName(awbDetailsData.getClientname());
            // Replaces the trimmed input with the AWB value returned in the details.
            postParams.setAwb(awbDetailsData.getAwb());
            postParams.setTotalmps(awbDetailsData.getTotalmps());
            // The fetched lists replace the local ones even when empty, so no entry of a previous
            // AWB stays in the lists or counts.
            if (awbDetailsData.getMpsList().getScannedMps() != null) {
                scannedMps = awbDetailsData.getMpsList().getScannedMps();
                updateCounts();
                scannedAdapter = new MpsShipmentListAdapter(scannedMps);
                scannedMpsRecycler.setAdapter(scannedAdapter);
            }
            if (awbDetailsData.getMpsList().getPendingMps() != null) {
                pendingMps = awbDetailsData.getMpsList().getPendingMps();
                updateCounts();
                pendingAdapter = new MpsShipmentAdapter(pendingMps);
                pendingMpsRecycler.setAdapter(pendingAdapter);
            }
        }
    }

    /**
     * Each label is a string resource followed by the list size. For example, three pending pieces
     * show the pending label followed by "3".
     */
    public final void updateCounts() {
        pendingCountView.setText(String.valueOf(getString(R.string.pending_mps_list) + pendingMps.size()));
        scannedCountView.setText(String.valueOf(getString(R.string.mps_scanned) + scannedMps.size()));
    }


    /**
     * Hides the keyboard before checking. Only an empty field fails, and it shows a snackbar.
     */
    public boolean validateAwb() {
        NetworkUtils.hideKeyboard(getActivity());
        if (TextUtils.isEmpty(awbInput.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, ConsignorDropFragment.this.getContext(), getString(R.string.error),
                    getString(R.string.enter_awb_kyc), null, null, null,
                    false, true);
            return false;
        }
        return true;
    }

    /**
     * Requires loaded details whose totalmps parses as an int, otherwise parseInt throws. The
     * check is exact equality: with a total of "4", three scanned pieces show the dialog and
     * return false, and four return true.
     */
    public boolean validateMpsCount() {
        int totalMps = Integer.parseInt(awbDetails.getHandoverAWBData().getTotalmps());
        if (scannedMps.size() != totalMps) {
            DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), "Please Scan All MPS", null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    /**
     * Same pattern as validateAwb, applied to the MPS field.
     */
    public boolean validateMps() {
        NetworkUtils.hideKeyboard(getActivity());
        if (TextUtils.isEmpty(mpsInput.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, ConsignorDropFragment.this.getContext(), getString(R.string.error),
                    getString((R.string.pls_enter_mps)), null, null, null,
                    false, true);
            return false;
        }
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_consignor_drop, container, false);
        // Binding happens before bindViews, which uses btnPOH.
        ButterKnife.bind(this, rootView);
        super.onResume();
        bindViews();
        return rootView;
    }

    /**
     * The expand buttons make the two lists exclusive: opening one hides the other list, its empty
     * view and its collapse button, and shows its expand button. For example, expanding pending
     * with zero entries shows the pending empty view and hides everything of the scanned list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_collps_mps:
                if (pendingMps != null && pendingMps.size() > 0) {
                    pendingMpsRecycler.setVisibility(View.GONE);
                } else {
                    pendingEmptyView.setVisibility(View.GONE);
                }
                pendingEmptyView.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);
                break;
            case R.id.btn_collps_scan_mps:
                if (scannedMps != null && scannedMps.size() > 0) {
                    scannedMpsRecycler.setVisibility(View.GONE);
                } else {
                    scannedEmptyView.setVisibility(View.GONE);
                }
                expandScanButton.setVisibility(View.VISIBLE);
                collapseScanButton.setVisibility(View.GONE);
                break;
            case R.id.btn_expand_mps:
                if (pendingMps != null && pendingMps.size() > 0) {
                    pendingMpsRecycler.setVisibility(View.VISIBLE);
                } else {
                    pendingEmptyView.setVisibility(View.VISIBLE);
                }
                collapseMpsButton.setVisibility(View.VISIBLE);
                expandMpsButton.setVisibility(View.GONE);
                scannedMpsRecycler.setVisibility(View.GONE);
                scannedEmptyView.setVisibility(View.GONE);
                collapseScanButton.setVisibility(View.GONE);
                expandScanButton.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_expand_scan_mps:
                if (scannedMps != null && scannedMps.size() > 0) {
                    scannedMpsRecycler.setVisibility(View.VISIBLE);
                } else {
                    scannedEmptyView.setVisibility(View.VISIBLE);
                }
                collapseScanButton.setVisibility(View.VISIBLE);
                expandScanButton.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                collapseMpsButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                pendingEmptyView.setVisibility(View.GONE);
                break;
            case R.id.btn_poh:
                // The POH screen opens only when every MPS of the AWB has been scanned.
                if (validateMpsCount()) {
                    openPohFragment();
                }
                break;
            // The text is normalized and written back before validation, so the request carries
            // the normalized value.
            case R.id.ivAWBScanManual:
                String awb = awbInput.getText().toString();
                awb = AutoScanEditText.normalizeBarcode(awb);
                awbInput.setText(awb);
                if (validateAwb()) {
                    submitAwb();
                }
                break;

            case R.id.ivScanManual:
                String mps = mpsInput.getText().toString();
                mps = AutoScanEditText.normalizeBarcode(mps);
                mpsInput.setText(mps);
                if (validateMps()) {
                    submitMps();
                }
                break;

            // The scanner is resumed and shown, and the icons swapped. The keyboard is hidden only
            // when some view has focus, since a window token is needed. Then the continuous
            // callback is registered.
            case R.id.iv_start_scan:
                startScanner();
                barcodeView.setVisibility(View.VISIBLE);
                startScanIcon.setVisibility(View.GONE);
                stopScanIcon.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                startCameraScan();
                break;

            // Hiding the view also keeps onResume from restarting the camera, since onResume
            // checks visibility.
            case R.id.iv_stop_scan:
                stopScanner();
                barcodeView.setVisibility(View.GONE);
                stopScanIcon.setVisibility(View.GONE);
                startScanIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Bound to the main looper, so request replies update views on the UI thread. Payloads are
     * read from the bundle keys "res_msg" and "AWBDetailsList".
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // AWB details loaded
                case 10:
                    responseMessage = bundle.getString("res_msg");
                    awbDetails = (HandoverAWBDetails) bundle.getSerializable("AWBDetailsList");

                    // A reply without details leaves the screen as it is.
                    if (awbDetails != null) {
                        populateAwbDetails();
                    }
                    break;

                // AWB details request failed
                case 15:
                    awbDetails = (HandoverAWBDetails) bundle.getSerializable("AWBDetailsList");
                    responseMessage = bundle.getString("res_msg");
                    // Resets before showing the error, so the lists, counts and POH button of the
                    // previous AWB disappear.
                    resetScreen();
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                            responseMessage, null, null, null,
                            false, true);
                    ConsignorDropFragment.this.awbInput.setText("");
                    awbInput.requestFocus();
                    break;

                // MPS scan accepted
                case 20:
                    responseMessage = bundle.getString("res_msg");
                    FeedbackUtils.showSnackbar(rootView, getContext(),
                            getString(R.string.error), responseMessage, null, null,
                            null, true, false);
                    // Uses the MPS field's current text uppercased: "ab12" is added as "AB12". The
                    // field must still hold the submitted value when the reply arrives. add
                    // appends without checking for an existing entry, so each accepted reply
                    // raises the scanned count by one.
                    scannedMps.add(mpsInput.getText().toString().toUpperCase());
                    scannedMpsRecycler.setAdapter(new MpsShipmentListAdapter(scannedMps));
                    // List.remove(Object) drops the first equal entry; if the piece was not in the
                    // pending list, nothing changes.
                    pendingMps.remove(mpsInput.getText().toString().toUpperCase());
                    // New adapters are built each time instead of notifying the existing ones.
                    pendingMpsRecycler.setAdapter(new MpsShipmentAdapter(pendingMps));
                    updateCounts();
                    mpsInput.setText("");
                    mpsInput.requestFocus();
                    break;

                // MPS scan rejected
                case 25:
                    responseMessage = bundle.getString("res_msg");
                    FeedbackUtils.showSnackbar(rootView, getContext(),
                            getString(R.string.error), responseMessage, null, null,
                            null, false, true);
                    // On rejection the lists stay unchanged; only the field is cleared for the
                    // next scan.
                    mpsInput.setText("");
                    mpsInput.requestFocus();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera only if the scan view was left visible, matching the pause in
        // onPause.
        if (barcodeView.getVisibility() == View.VISIBLE) startScanner();
        // When the host activity's flag asks for a refresh, the screen is reset; otherwise the
        // flag is cleared.
        if (ConsignorDropPickupActivity.isRefreshRequired()) {
            resetScreen();
        } else {
            ConsignorDropPickupActivity.refreshRequired = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing on every pause releases the camera. The delayed restart in startCameraScan
        // checks isResumed, so it does not reopen the camera while paused.
        stopScanner();
    }

}
