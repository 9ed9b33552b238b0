/*
 * Runs a hub in-scan screen: a shipment id arrives by typing plus a button, by a hardware scanner
 * feeding the AutoScanEditText, or by the camera barcode view. The weight-type spinner picks a
 * mode that decides which dimension and weight fields must be filled. validateManualInput checks
 * those fields and submitInScan packs them into a Document sent through ManualInScanRequest.
 * Replies come back on handler as message codes; code 70 starts a HubColourCodeRequest whose reply
 * fills the destination panel. The handler, the watchers and the click paths share the busy flag,
 * shippingId and scanSource, and two confirmation checkboxes gate submission once a weight reaches
 * 20.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.hub.request.HubColourCodeRequest;
import app.hub.request.ManualInScanRequest;
import app.model3.Document;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.ResourceHelper;

import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Fragment whose ButterKnife-bound view fields are only set after onCreateView binds them, so no
 * method below may run before that.
 */
public class ManualFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Used as the log tag and as the screen name passed to AnalyticsLogger.logScreen.
     */
    public static final String TAG = ManualFragment.class.getSimpleName();

    /**
     * Length input; submitInScan sends its value as the Document's marginTop in modes 1 and 2.
     */
    @BindView(R.id.dms_length_et)
    public EditText dmsLengthEt;

    /**
     * Camera start icon; clicking it shows the scanner and swaps to the stop icon.
     */
    @BindView(R.id.iv_scan_camera)
    public ImageView ivStartScanCamera;

    /**
     * Camera stop icon; visible only while the scanner view is shown.
     */
    @BindView(R.id.ivScanCamera)
    public ImageView ivStopScanCamera;


    /**
     * Destination panel, made visible by message 90 and hidden by messages 50, 70, 100, 110 and
     * 120.
     */
    @BindView(R.id.ll_destination_parent)
    public LinearLayout llDestinationParent;

    /**
     * Row for the MPS type, shown only when message 90 carries a real value.
     */
    @BindView(R.id.ll_heavy_shipment)
    public LinearLayout llHeavyShipment;

    /**
     * Physical weight input; sent as the Document's width, and filled from the weight carried by
     * message 50.
     */
    @BindView(R.id.dms_weight_et)
    public EditText dmsWeightEt;

    /**
     * Breadth input, sent as the Document's marginLeft.
     */
    @BindView(R.id.dms_breadth_et)
    public EditText dmsBreadthEt;

    /**
     * Height input, sent as the Document's marginRight.
     */
    @BindView(R.id.dms_height_et)
    public EditText dmsHeightEt;

    /**
     * Manual submit button handled in onClick.
     */
    @BindView(R.id.ivScanManual)
    public ImageView ivScanManual;

    @BindView(R.id.tv_destination_name)
    public TextView tvDestinationName;

    @BindView(R.id.tv_process_code)
    public TextView tvProcessCode;

    @BindView(R.id.tv_zone_name)
    public TextView tvZoneName;

    @BindView(R.id.tv_heavy_shipment)
    public TextView tvHeavyShipment;

    @BindView(R.id.tv_shipping_id)
    public TextView tvShippingId;

    /**
     * Port section, always hidden by hidePortLayout in onViewCreated.
     */
    @BindView(R.id.portlayout)
    public LinearLayout portlayout;

    @BindView(R.id.tv_client_type)
    public TextView tvClientType;

    /**
     * Row shown only when message 90 reports an international client type.
     */
    @BindView(R.id.ll_client_type)
    public LinearLayout llClientType;

    /**
     * Camera barcode view; its visibility is what onResume and the delayed restart use to decide
     * whether the camera should run.
     */
    @BindView(R.id.dbv_barcode)
    public DecoratedBarcodeView dbvScanner;

    /**
     * Physical weight confirmation; appears once the typed weight is 20 or more, must then be
     * ticked in modes 1 and 2, and its checked state is sent as the Document's enabled flag.
     */
    @BindView(R.id.cb_confirm_Phy_wt)
    public CheckBox cbConfirmPhyWt;

    @BindView(R.id.dms_baide_tv)
    public TextView dmsBaideTv;

    @BindView(R.id.dms_port_tv)
    public TextView dmsPortTv;

    @BindView(R.id.dms_weight_tv)
    public TextView dmsWeightTv;

    /**
     * Wrapper of the physical weight field, hidden together with it in modes 0 and 3.
     */
    @BindView(R.id.tilPhysicalWeight)
    public TextInputLayout tilPhysicalWeight;

    /**
     * Bound to the same view id that initViews looks up for scanShipmentField, so both names refer
     * to one field.
     */
    @BindView(R.id.etScanShipment)
    public AutoScanEditText etScanShipment;

    /**
     * Not bound by ButterKnife; initViews assigns it. Positions 0 to 3 select the mode used by
     * validation and submitInScan.
     */
    public Spinner weightTypeSpinner;

    public ArrayAdapter<String> weightTypeAdapter;

    /**
     * Shipment id field used by most paths; it must hold the id before validateManualInput runs,
     * since an empty field fails validation.
     */
    public AutoScanEditText scanShipmentField;

    /**
     * Dimension values parsed by dimensionWatcher, with empty text read as 0.
     */
    public double lengthValue = 0;

    public double breadthValue = 0;
    public double heightValue = 0;
    public double physicalWeightValue = 0;

    /**
     * Length times breadth times height divided by 6000, recomputed on every dimension edit.
     */
    public double volumetricWeight;

    public String lengthText;
    public String breadthText;
    public String heightText;
    public String physicalWeightText;



    /**
     * Last shipment id: set by the manual click and the camera path, and re-read from the field by
     * message 70 before that message clears the field. fetchShipmentDetails sends it, and message
     * 90 displays it.
     */
    public String shippingId;


    /**
     * Volumetric weight confirmation; appears when the volumetric weight is 20 or more or after
     * message 120, and its checked state is sent as the Document's selected flag.
     */
    @BindView(R.id.cb_confirm_Volwt)
    public CheckBox cbConfirmVloWt;

    /**
     * Origin of the current scan ("ManualEntry", "HardwareScanner" or "CameraScanner"); message 50
     * reuses it when it resubmits.
     */
    public String scanSource;

    /**
     * Cleared by messages 50, 70, 90, 100 and 110 and set only by message 120; while set, choosing
     * spinner position 0 keeps the volumetric checkbox visible.
     */
    public boolean busy = false;



    /**
     * Receives request replies; built with the no-argument constructor, so it runs on the Looper
     * of the thread that creates the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message.getData never returns null; it creates an empty Bundle if none was attached.
            Bundle data = msg.getData();



            // Codes other than 50, 70, 90, 100, 110 and 120 are ignored and leave busy unchanged.
            switch (msg.what) {
                // Weight reply. A missing or zero weight shows the please-inscan error and clears
                // the id. Otherwise the weight is copied into the weight field and the same id is
                // submitted again.
                case 50:
                    String weight = "";
                    // The id is read from the field before any clearing below, so the resubmission
                    // uses the id that was on screen.
                    String shipId = etScanShipment.getText().toString();
                    weight = data.getString("wieght");

                    if (weight.isEmpty()){
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getResources().getString(R.string.please_inscan), null, null, null, false, true);
                        if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                            scanShipmentField.setText("");
                            llDestinationParent.setVisibility(View.GONE);
                        }
                    }else if (!weight.isEmpty()){
                        // Compared as a number, so "0", "0.0" or "0.00" all count as zero and take
                        // the error branch.
                        if (Double.parseDouble(data.getString("wieght"))==0){
                            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getResources().getString(R.string.please_inscan), null, null, null, false, true);
                            if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                                scanShipmentField.setText("");
                                llDestinationParent.setVisibility(View.GONE);
                            }
                        }else {
                            weight = data.getString("wieght");

                            dmsWeightEt.setText(weight);
                            // Resubmits with scanSource, the origin recorded by the click,
                            // hardware or camera path that started the scan.
                            submitInScan(shipId, scanSource);
                        }
                    }

                    busy = false;
                    break;



                // Success reply. The id is normalised from the field before the field is cleared,
                // because fetchShipmentDetails sends shippingId and message 90 later shows it.
                case 70:
                    shippingId = AutoScanEditText.normalizeBarcode(scanShipmentField.getText().toString());
                    String retnMSg = data.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), retnMSg, null, null, null, true, false);

                    // Starts the detail lookup whose reply arrives here as message 90 or 100.
                    fetchShipmentDetails();

                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                        llDestinationParent.setVisibility(View.GONE);
                    }

                    busy = false;
                    // Both checkboxes keep their current visibility and checked state, so a
                    // confirmed weight still counts for the next scan.
                    resetPhysicalWeightCheck();
                    resetVolumetricWeightCheck();

                    AnalyticsLogger.logEvent("Hub InScan Success", "", "", getActivity());

                    break;

                // Detail reply; fills and focuses the destination panel with the id captured by
                // message 70.
                case 90:
                    String destinationName = data.getString("destiantionname");
                    String processCode = data.getString("processcode");
                    String zoneName = data.getString("zone_name");
                    boolean heavyShipment = data.getBoolean("heavy_shipment");
                    String mpsType = data.getString("mps_type");
                    String client_type = data.getString("client_type");

                    llDestinationParent.setVisibility(View.VISIBLE);
                    llDestinationParent.requestFocus();
                    tvShippingId.setText(shippingId);
                    tvDestinationName.setText(destinationName);
                    tvProcessCode.setText(processCode);
                    tvZoneName.setText(zoneName);

                    busy = false;



                    // A literal "null" string is treated like an absent MPS type, so the row is
                    // hidden and its text cleared.
                    if (!TextUtils.isEmpty(mpsType) && !mpsType.equals("null")) {
                        tvHeavyShipment.setText(mpsType);
                        llHeavyShipment.setVisibility(View.VISIBLE);
                    } else {
                        tvHeavyShipment.setText("");
                        llHeavyShipment.setVisibility(View.GONE);
                    }
                    // Client type is shown only for the exact word International, ignoring case.
                    if (isInternational(client_type)) {
                        llClientType.setVisibility(View.VISIBLE);
                        tvClientType.setText(client_type);
                    } else {
                        llClientType.setVisibility(View.GONE);
                        tvClientType.setText("");
                    }
                    break;

                // Detail lookup produced nothing to show, so only the panel is hidden.
                case 100:
                    llDestinationParent.setVisibility(View.GONE);

                    busy = false;
                    break;

                // Failure reply: shows the server message, clears the id so the next scan starts
                // empty, and logs the failure event.
                case 110:
                    retnMSg = data.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), retnMSg, null, null, null, false, true);

                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                       llDestinationParent.setVisibility(View.GONE);
                    }


                    busy = false;


                    AnalyticsLogger.logEvent("Hub InScan Fail", "", "", getActivity());
                    break;

                // Reply asking for the volumetric confirmation. The id field is kept so the same
                // shipment can be resubmitted after ticking.
                case 120:
                    retnMSg = data.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), retnMSg, null, null, null, false, true);

                    llDestinationParent.setVisibility(View.GONE);
                    cbConfirmVloWt.setVisibility(View.VISIBLE);

                    // Left true so that choosing spinner position 0 afterwards keeps the
                    // volumetric checkbox visible.
                    busy = true;
                    break;
            }
        }
    };


    /**
     * Binding here must come before onViewCreated, because setupViews sets listeners on bound
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_dms, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Sets up the spinner and listeners first, then hides the port section. The touch listener is
     * added only when manual entry is not allowed.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        AnalyticsLogger.logScreen(TAG, getActivity());
        Log.d("onViewCreated",TAG);
        setupViews(rootView);
        hidePortLayout();

        if (isCameraMissing()) {
            installTouchListener(getActivity());
        }
    }

    /**
     * The camera restarts only if the scanner view was left visible; otherwise it is kept paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume",TAG);
        if (dbvScanner.getVisibility() == View.VISIBLE) {
            resumeCameraScanner();
        } else {
            stopCameraScanner();
        }
    }

    /**
     * Pauses the camera whenever the screen leaves the foreground; onResume decides whether to
     * restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopCameraScanner();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatches the manual submit, camera start and camera stop buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScanManual:

                // On failure, validateManualInput has already shown the reason and usually cleared
                // the id field.
                if (validateManualInput()) {
                    // The typed id is sent as entered, without the normalizeBarcode step used by
                    // the camera path.
                    String shippingId = scanShipmentField.getText().toString();

                    this.shippingId = shippingId;
                    this.scanSource = "ManualEntry";

                    submitInScan(shippingId, "ManualEntry");
                }

                break;

            // Starts the camera preview, swaps the icons and hides the keyboard, then installs the
            // decode callback.
            case R.id.iv_scan_camera:

                resumeCameraScanner();
                dbvScanner.setVisibility(View.VISIBLE);
                ivStartScanCamera.setVisibility(View.GONE);
                ivStopScanCamera.setVisibility(View.VISIBLE);
                InputMethodManager imm4 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Without a focused view there is no window token to hide the keyboard from.
                if (getActivity().getCurrentFocus() != null){
                    imm4.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }

                startCameraScanner();
                break;

            // Pauses decoding and hides the scanner view, so onResume will not restart it.
            case R.id.ivScanCamera:
                stopCameraScanner();
                dbvScanner.setVisibility(View.GONE);
                ivStopScanCamera.setVisibility(View.GONE);
                ivStartScanCamera.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * initViews must run first because it assigns weightTypeSpinner and scanShipmentField, which
     * are used below.
     */
    public final void setupViews(View rootView) {
        initViews(rootView);


        int arrayId = R.array.hub_in_scan_manual;

        // Item positions in this array match the mode numbers used by validateManualInput and
        // submitInScan.
        weightTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray(getActivity(), arrayId));
        weightTypeSpinner.setAdapter(weightTypeAdapter);
        // Replaces the fragment's own no-op listener installed by initViews, so mode changes are
        // handled only here.
        weightTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Mode 0 needs no measurements: the weight is hidden, the dimensions are locked,
                // and every field reads 0.
                if (pos == 0) {

                    // Only a non-empty weight is overwritten with "0"; an empty one stays empty,
                    // and submitInScan sends 0 in this mode anyway.
                    if (!TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                        dmsWeightEt.setText("0");
                    }
                    dmsWeightEt.setVisibility(View.GONE);
                    tilPhysicalWeight.setVisibility(View.GONE);


                    dmsLengthEt.setText("");
                    dmsBreadthEt.setText("");
                    dmsHeightEt.setText("");
                    dmsLengthEt.setEnabled(false);
                    dmsBreadthEt.setEnabled(false);
                    dmsHeightEt.setEnabled(false);

                    // If dimension watchers were attached by an earlier mode 1 or 2 selection,
                    // these writes recompute the volumetric weight as 0 and hide the volumetric
                    // checkbox.
                    dmsLengthEt.setText("0");
                    dmsBreadthEt.setText("0");
                    dmsHeightEt.setText("0");



                    cbConfirmPhyWt.setVisibility(View.GONE);
                    // Checked after the field writes above, so the busy state decides the
                    // volumetric checkbox even if a watcher just hid it.
                    if (busy){
                        cbConfirmVloWt.setVisibility(View.VISIBLE);

                    }else {
                        cbConfirmVloWt.setVisibility(View.GONE);

                    }

                    // With manual entry disallowed, the keyboard is hidden so input keeps coming
                    // from the scanner.
                    if (isCameraMissing()) {
                        hideSoftKeyboard(getActivity());
                    }

                } else if (pos == 3) {

                    if (!TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                        dmsWeightEt.setText("0");
                    }
                    dmsWeightEt.setVisibility(View.GONE);
                    tilPhysicalWeight.setVisibility(View.GONE);
                    dmsLengthEt.setText("");
                    dmsBreadthEt.setText("");
                    dmsHeightEt.setText("");
                    dmsLengthEt.setEnabled(false);
                    dmsBreadthEt.setEnabled(false);
                    dmsHeightEt.setEnabled(false);

                    dmsLengthEt.setText("0");
                    dmsBreadthEt.setText("0");
                    dmsHeightEt.setText("0");



                    cbConfirmPhyWt.setVisibility(View.GONE);
                    cbConfirmVloWt.setVisibility(View.GONE);
                    if (isCameraMissing()) {
                        hideSoftKeyboard(getActivity());
                    }
                } else {

                    dmsWeightEt.setVisibility(View.VISIBLE);
                    tilPhysicalWeight.setVisibility(View.VISIBLE);
                    dmsWeightEt.setText("");
                    dmsLengthEt.setEnabled(true);
                    dmsBreadthEt.setEnabled(true);
                    dmsHeightEt.setEnabled(true);
                    dmsLengthEt.setText("");
                    dmsBreadthEt.setText("");
                    dmsHeightEt.setText("");
                    if (cbConfirmPhyWt.isChecked()) {
                        cbConfirmPhyWt.setChecked(false);

                    }
                    // Stays hidden until physicalWeightWatcher sees a weight of 20 or more.
                    cbConfirmPhyWt.setVisibility(View.GONE);


                    // The watchers are attached after the fields are cleared, so on the first
                    // selection the clearing does not run them.
                    dmsWeightEt.addTextChangedListener(physicalWeightWatcher);
                    dmsLengthEt.addTextChangedListener(dimensionWatcher);
                    dmsBreadthEt.addTextChangedListener(dimensionWatcher);
                    dmsHeightEt.addTextChangedListener(dimensionWatcher);

                    // Puts the cursor in length, the first field that validation checks.
                    dmsLengthEt.requestFocus();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        installHardwareScannerListener();
    }

    /**
     * Looks up the spinner and id field by id and routes the three buttons to onClick.
     */
    public final void initViews(View rootView) {
        weightTypeSpinner = rootView.findViewById(R.id.spn_weight_type);
        scanShipmentField = rootView.findViewById(R.id.etScanShipment);
        ivScanManual.setOnClickListener(this);
        ivStartScanCamera.setOnClickListener(this);
        ivStopScanCamera.setOnClickListener(this);
        weightTypeSpinner.setOnItemSelectedListener(this);

    }

    public final void hidePortLayout() {
        portlayout.setVisibility(View.GONE);
    }

    /*****************************************************************************************************
     * Dimension Text Watcher
     */

    public TextWatcher dimensionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Shared by all three dimension fields; whichever changed, all three are re-read.
        @Override
        public void afterTextChanged(Editable editable) {
            lengthText = dmsLengthEt.getText().toString();
            breadthText = dmsBreadthEt.getText().toString();
            heightText = dmsHeightEt.getText().toString();

            // A leading dot is rejected and that field is cleared; only the first offending field
            // is handled per edit.
            if (lengthText.startsWith(".")) {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), getString(R.string.plz_enter_valid_length), null, null, null, false, true);
                dmsLengthEt.setText("");
            } else if (breadthText.startsWith(".")) {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), getString(R.string.plz_enter_valid_breadth), null, null, null, false, true);
                dmsBreadthEt.setText("");
            } else if (heightText.startsWith(".")) {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), getString(R.string.plz_enter_valid_height), null, null, null, false, true);
                dmsHeightEt.setText("");
            } else {

                // Empty fields count as 0, so the volumetric weight stays 0 until all three fields
                // hold values.
                if (TextUtils.isEmpty(lengthText)) {
                    lengthText = "0";
                }
                if (TextUtils.isEmpty(breadthText)) {
                    breadthText = "0";
                }
                if (TextUtils.isEmpty(heightText)) {
                    heightText = "0";
                }

                lengthValue = Double.parseDouble(lengthText);
                breadthValue = Double.parseDouble(breadthText);
                heightValue = Double.parseDouble(heightText);

                // Example: 50 by 40 by 30 gives 60000 / 6000 = 10; 60 by 50 by 40 gives 120000 /
                // 6000 = 20.
                volumetricWeight = (lengthValue * breadthValue * heightValue) / 6000;

                Log.d(TAG, "vloumetricWight: " + volumetricWeight);


                // The threshold includes 20. Dropping below it also unticks the box, so an earlier
                // confirmation is not carried over.
                if (volumetricWeight >= 20) {

                    cbConfirmVloWt.setVisibility(View.VISIBLE);
                } else {
                    cbConfirmVloWt.setVisibility(View.GONE);
                    cbConfirmVloWt.setChecked(false);

                }

            }

        }
    };

    /*****************************************************************************************************
     * Physical Weight Text Watcher
     */

    public TextWatcher physicalWeightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Same leading-dot rule as the dimensions. Empty text leaves the checkbox as it was.
        // Example: 25 shows the checkbox; 19.5 hides and unticks it.
        @Override
        public void afterTextChanged(Editable editable) {
            physicalWeightText = editable.toString();

            if (physicalWeightText.startsWith(".")) {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please enter valid Physical weight", null, null, null, false, true);
                dmsWeightEt.setText("");
            } else {
                if (!TextUtils.isEmpty(physicalWeightText)) {
                    physicalWeightValue = Double.parseDouble(physicalWeightText);
                    if (physicalWeightValue >= 20) {
                        cbConfirmPhyWt.setVisibility(View.VISIBLE);

                    } else {
                        cbConfirmPhyWt.setVisibility(View.GONE);
                        cbConfirmPhyWt.setChecked(false);
                    }

                }
            }
        }
    };


    /**
     * Accepts only reads delivered as keyboard events that pass validation, and strips newline and
     * NUL characters from the code before handling it.
     */
    public final void installHardwareScannerListener() {
        scanShipmentField.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {

            @Override
            public void onBarcodeRead(String paramString, boolean isKeyboardEvent) {
                if (isKeyboardEvent && validateManualInput()) {
                    scanSource = "HardwareScanner";
                    // handleHardwareScan validates again before submitting.
                    handleHardwareScan(paramString.replace("\n", "").toString().replace("\0", ""), isKeyboardEvent);
                }
            }
        });
    }

    /**
     * Every decoded barcode stops the camera before submitting, so a single code is not read again
     * and again. Scanning resumes after 1000 ms, whether or not the submission went ahead, unless
     * the scanner was hidden or the screen paused meanwhile (onResume restarts a scanner still
     * shown).
     */
    public final void startCameraScanner() {
        dbvScanner.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // A null result shows a barcode error and leaves the camera running.
                if (result == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }

                stopCameraScanner();

                // The normalised code is written into the field first, because validateManualInput
                // fails on an empty id field.
                shippingId = AutoScanEditText.normalizeBarcode(result.getText());
                scanShipmentField.setText(shippingId);
                scanSource = "CameraScanner";

                if (validateManualInput()) {
                    submitInScan(shippingId, scanSource);
                }

                dbvScanner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed() && dbvScanner.getVisibility() == View.VISIBLE) {
                            resumeCameraScanner();
                        }
                    }
                }, 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    /**
     * Pausing stops decoding; startCameraScanner's callback relies on this so a single code is
     * handled once.
     */
    public void stopCameraScanner() {
        dbvScanner.pause();
    }

    /**
     * Skips resume when the view reports itself activated.
     */
    public void resumeCameraScanner() {
        if (!dbvScanner.isActivated()) {
            dbvScanner.resume();
        }
    }

    /**
     * Validates and submits with the source fixed as HardwareScanner; the keyboard flag is not
     * used here.
     */
    public final void handleHardwareScan(String shippingId, boolean isKeyboardEvent) {
        if (validateManualInput()) {
            submitInScan(shippingId, "HardwareScanner");
            Log.d(TAG, "onClick: "+shippingId + "HardwareScanner");
        }
    }


    /**
     * Example: mode 1 with length 50, breadth 40, height 30 and weight 12 gives marginTop 50,
     * marginLeft 40, marginRight 30, width 12 and subtitle ACB. Modes 0 and 3 send zeros, and a
     * position outside 0 to 3 sets no measurements or subtitle.
     */
    public final void submitInScan(String shippingId, String source) {
        Document document = new Document();
        document.setTitle(shippingId);

        if (weightTypeSpinner.getSelectedItemPosition() == 0) {
            document.setMarginTop(0d);
            document.setMarginRight(0d);
            document.setMarginLeft(0d);
            document.setWidth(0d);

            document.setSubtitle("ANVW");
        } else if (weightTypeSpinner.getSelectedItemPosition() == 1) {
            document.setMarginTop(Double.parseDouble(dmsLengthEt.getText().toString()));
            document.setMarginRight(Double.parseDouble(dmsHeightEt.getText().toString()));
            document.setMarginLeft(Double.parseDouble(dmsBreadthEt.getText().toString()));
            document.setWidth(Double.parseDouble(dmsWeightEt.getText().toString()));

            document.setSubtitle("ACB");
        } else if (weightTypeSpinner.getSelectedItemPosition() == 2) {
            document.setMarginTop(Double.parseDouble(dmsLengthEt.getText().toString()));
            document.setMarginRight(Double.parseDouble(dmsHeightEt.getText().toString()));
            document.setMarginLeft(Double.parseDouble(dmsBreadthEt.getText().toString()));
            document.setWidth(Double.parseDouble(dmsWeightEt.getText().toString()));

            document.setSubtitle("ACP");
        } else if (weightTypeSpinner.getSelectedItemPosition() == 3) {
            document.setMarginTop(0d);
            document.setMarginRight(0d);
            document.setMarginLeft(0d);
            document.setWidth(0d);

            document.setSubtitle("APB");
        }

        // The two confirmation states travel as the Document's enabled and selected flags.
        document.setEnabled(cbConfirmPhyWt.isChecked());    // physical weight check
        document.setSelected(cbConfirmVloWt.isChecked());


        // The handler is passed along so replies come back as the message codes handled above.
        ApiRequest request = new ManualInScanRequest(true, getActivity(), handler, source);
        try {
            request.execute(document);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    /**
     * Sends the id held in shippingId, so callers must set it first, as message 70 does.
     */
    public final void fetchShipmentDetails() {
        ApiRequest request = new HubColourCodeRequest(true, getActivity(), handler, shippingId);
        try {
            request.execute("");
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }

    }

    /**
     * Installed by initViews and then replaced by the listener in setupViews, so it never handles
     * selections.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Every touch hides the keyboard and is consumed, so touching the field does not bring the
     * keyboard up.
     */
    public final void installTouchListener(final Activity activity) {
        scanShipmentField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(activity);
                return true;
            }
        });
    }

    /**
     * After the keyboard is hidden, focus returns to the id field so hardware scanner input lands
     * there.
     */
    public final void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity.getCurrentFocus() == null) {
            return;
        }
        if (activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        scanShipmentField.requestFocus();
    }

    /**
     * True whenever AppUtils reports that manual entry is not allowed.
     */
    public final boolean isCameraMissing() {
        return !AppUtils.isManualEntryAllowed(getActivity());
    }

    /**
     * Modes 0 and 3 only need a non-empty id. Modes 1 and 2 check, in order: each dimension
     * present and positive, the weight present and positive, both visible confirmations ticked, no
     * dimension above 250, weight at most 150, and finally a non-empty id. Any other spinner
     * position passes.
     */
    public final boolean validateManualInput() {
        if (!(weightTypeSpinner.getSelectedItemPosition() == 0 || weightTypeSpinner.getSelectedItemPosition() == 3)) {
            if (weightTypeSpinner.getSelectedItemPosition() == 1 || weightTypeSpinner.getSelectedItemPosition() == 2) {
                if (TextUtils.isEmpty(dmsLengthEt.getText().toString())) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.length), null, null, null, false, true);
                    return false;
                } else  if (Double.parseDouble(dmsLengthEt.getText().toString()) <= 0 || dmsLengthEt.getText().toString().equals(".")) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);
                    return false;
                }else if (TextUtils.isEmpty(dmsBreadthEt.getText().toString())) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.breadth), null, null, null, false, true);
                    return false;
                } else  if (Double.parseDouble(dmsBreadthEt.getText().toString()) <= 0 || dmsLengthEt.getText().toString().equals(".")) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);
                    return false;
                }else if (TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.height), null, null, null, false, true);
                    return false;
                } else  if (Double.parseDouble(dmsHeightEt.getText().toString()) <= 0 || dmsLengthEt.getText().toString().equals(".")) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);
                    return false;
                } else if (TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_phy_weight), null, null, null, false, true);
                    return false;
                } else if (Double.parseDouble(dmsWeightEt.getText().toString()) <= 0 || dmsLengthEt.getText().toString().equals(".")) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.phy_weight_val), null, null, null, false, true);
                    return false;
                }else if (cbConfirmPhyWt.getVisibility()==View.VISIBLE && !cbConfirmPhyWt.isChecked()){
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.confirm_phy_wt), null, null, null, false, true);
                    etScanShipment.setText("");
                    return false;
                } else if (cbConfirmVloWt.getVisibility()==View.VISIBLE && !cbConfirmVloWt.isChecked()){
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.confirm_vol_wt), null, null, null, false, true);
                    etScanShipment.setText("");
                    return false;
                } else if (Double.parseDouble(dmsLengthEt.getText().toString()) > 250
                        || Double.parseDouble(dmsBreadthEt.getText().toString()) > 250
                        || Double.parseDouble(dmsHeightEt.getText().toString()) > 250) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_val_manual), null, null, null, false, true);
                    return false;
                } else if (Double.parseDouble(dmsWeightEt.getText().toString()) > 150) {
                    if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                        scanShipmentField.setText("");
                    }
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.invalid_phy_wt_manual), null, null, null, false, true);
                    return false;
                } else if (TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
                    return false;
                }

            }
        } else if (TextUtils.isEmpty(scanShipmentField.getText().toString())) {
            if (!TextUtils.isEmpty(scanShipmentField.getText().toString())) {
                scanShipmentField.setText("");
            }
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Null or empty gives false; otherwise true only for International, ignoring case.
     */
    public final boolean isInternational(String str) {



        if (str == null || str.equalsIgnoreCase("")) {
            return false;
        } else if (str.equalsIgnoreCase("International")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Reapplies the checkbox's current visibility and checked state.
     */
    public final void resetPhysicalWeightCheck(){
        if (cbConfirmPhyWt.getVisibility()==View.VISIBLE){
            cbConfirmPhyWt.setVisibility(View.VISIBLE);
        }else  cbConfirmPhyWt.setVisibility(View.GONE);

        if (cbConfirmPhyWt.isChecked()) {
            cbConfirmPhyWt.setChecked(true);

        }else  cbConfirmPhyWt.setChecked(false);

    }

    /**
     * Reapplies the volumetric checkbox's current visibility and checked state.
     */
    public final void resetVolumetricWeightCheck(){

        if (cbConfirmVloWt.getVisibility()==View.VISIBLE){
            cbConfirmVloWt.setVisibility(View.VISIBLE);
        }else  cbConfirmVloWt.setVisibility(View.GONE);

        if (cbConfirmVloWt.isChecked()) {
            cbConfirmVloWt.setChecked(true);

        }else  cbConfirmVloWt.setChecked(false);

    }
}
