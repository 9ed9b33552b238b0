/*
 * Runs a barcode in-scan screen that reads a shipment ID, fetches its weight and dimensions, and
 * submits them with a chosen weight type. A shipment ID comes from the camera view, a long-press
 * hardware read or a manual button, and each path checks the input with isScanInputValid before it
 * starts a weight request. Every request is handed the same handler, and results come back as
 * messages whose what code picks a branch in handleMessage. A parsed weight message fills the
 * read-only dimension fields, and if they pass isDimensionInputValid a manual in-scan request is
 * sent. Other messages set the port, show or hide the destination panel, or show an error and
 * clear the fields.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import butterknife.OnClick;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import com.google.zxing.ResultPoint;
import app.network.ApiRequest;
import app.common.dialog.DialogUtils;
import app.common.callback.Refreshable;
import app.hub.request.ManualInScanRequest;
import app.hub.request.HubColourCodeRequest;
import app.hub.request.HubMachineConfigRequest;
import app.hub.request.FtdiPortRequest;
import app.hub.request.WeightCalcRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.DialogHelper;
import app.ui2.ResourceHelper;
import app.model3.Document;

import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * A simple {@link Fragment} subclass.
 */
public class DWSFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final String TAG = DWSFragment.class.getSimpleName();
    /**
     * Camera barcode view; it is paused and resumed in step with the start and stop camera buttons
     * and the fragment lifecycle.
     */
    @BindView(R.id.dbv_barcode)
    public DecoratedBarcodeView dbvScanner;
    @BindView(R.id.ivScanManual)
    public ImageView ivScanManual;
    @BindView(R.id.iv_scan_camera)
    public ImageView ivStartScanCamera;
    @BindView(R.id.ivScanCamera)
    public ImageView ivStopScanCamera;
    /**
     * Not bound by ButterKnife; initViews looks it up. Position 0 counts as no weight type chosen
     * in both validators.
     */
    public Spinner weightTypeSpinner;

    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Bound to the same view id that initViews looks up for shippingIdEt, so both fields point to
     * one view.
     */
    @BindView(R.id.etScanShipment)
    public AutoScanEditText etScanShipment;
    public AutoScanEditText shippingIdEt;

    /**
     * Set from message 20; portNo is what each weight request receives, and it stays null until
     * that message arrives.
     */
    public String portNo, baudRate;
    public Refreshable hostListener;
    @BindView(R.id.ll_destination_parent)
    public LinearLayout llDestinationParent;
    @BindView(R.id.dms_port_tv)
    public TextView dmsPortTv;
    @BindView(R.id.dms_baide_tv)
    public TextView dmsBaideTv;
    @BindView(R.id.dms_height_et)
    public EditText dmsHeightEt;
    @BindView(R.id.dms_breadth_et)
    public EditText dmsBreadthEt;
    @BindView(R.id.dms_length_et)
    public EditText dmsLengthEt;
    @BindView(R.id.dms_weight_tv)
    public TextView dmsWeightTv;
    @BindView(R.id.dms_weight_et)
    public EditText dmsWeightEt;
    @BindView(R.id.cb_confirm_Phy_wt)
    public CheckBox cbConfirmPhyWt;
    @BindView(R.id.cb_confirm_Volwt)
    public CheckBox cbConfirmVloWt;
    @BindView(R.id.portlayout)
    public LinearLayout portlayout;
    @BindView(R.id.tv_shipping_id)
    public TextView tvShippingId;
    @BindView(R.id.tv_destination_name)
    public TextView tvDestinationName;
    @BindView(R.id.tv_process_code)
    public TextView tvProcessCode;
    @BindView(R.id.tv_zone_name)
    public TextView tvZoneName;
    /**
     * Set by the camera scan, the manual button and message 70; read by getColorCode and shown by
     * message 90. The hardware path passes its ID as a parameter and leaves this field unchanged.
     */
    public String shippingId;
    /**
     * Raw text pieces cut out of the weight message by case 60.
     */
    public String weight,length,breadth,height;
    /**
     * One of "HardwareScanner", "CameraScanner" or "ManualEntry"; case 60 passes it on to the
     * in-scan request.
     */
    public String scanSource;
    public DWSFragment() {
        // Required empty public constructor
    }


    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment, and handleMessage can update views directly when that is the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Each case reads its own bundle keys; the key names, spelling included, must match
            // what the senders put in.
            switch (msg.what) {
                // Stores the port and baud rate and shows the port; later weight requests use
                // portNo.
                case 20: {
                    portNo = bundle.getString("port_no");
                    Log.d(TAG, "handleMessage: "+portNo);
                    baudRate = bundle.getString("baud_rate");
                    dmsPortTv.setText(portNo);

                    break;
                }
                // Uses the received address to start a port request, whose reply comes back
                // through this same handler.
                case 30: {
                    String ipAddress = bundle.getString("ip_address");
                    getFTDIPort(ipAddress);
                    break;
                }
                case 60: {
                    try {
                        // Read before parsing so the ID sent matches what was on screen when the
                        // weight arrived.
                        String shipme=etScanShipment.getText().toString();
                        // A missing "wieght" key makes getString return null, and isEmpty then
                        // throws into the catch below.
                        if (bundle.getString("wieght").isEmpty()){
                            DialogHelper.showAlert(getActivity(), getString(R.string.error), getResources().getString(R.string.please_inscan), null, null, null, false, true);
                            if (!TextUtils.isEmpty(shippingIdEt.getText().toString())) {
                                shippingIdEt.setText("");
                            }
                        }
                        else if (bundle.getString("wieght").isEmpty()) {
                            DialogHelper.showAlert(getActivity(), getString(R.string.error), getResources().getString(R.string.please_inscan), null, null, null, false, true);

                        } else {
                            String wlbhString = bundle.getString("wieght");
                            // indexOf finds the first occurrence of each marker, so the markers
                            // must appear in the order W, L, B, H for the substrings below to
                            // work.
                            int firstIndex_w = wlbhString.indexOf("W");
                            int firstIndex_l = wlbhString.indexOf("L");
                            int firstIndex_b = wlbhString.indexOf("B");
                            int firstIndex_h = wlbhString.indexOf("H");

                            // Any missing marker stops the flow with a parameter-not-found alert,
                            // and the fields are left as they were.
                            if (firstIndex_w == -1 || firstIndex_l == -1 || firstIndex_b == -1 || firstIndex_h == -1) {
                                DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.param_not_found), null, null, null, false, true);
                            } else {
                                // Example: "W1200L300B200H150" gives weight "1200", length "300",
                                // breadth "200" and height "150".
                                weight = wlbhString.substring(firstIndex_w + 1, firstIndex_l);
                                length = wlbhString.substring(firstIndex_l + 1, firstIndex_b);
                                breadth = wlbhString.substring(firstIndex_b + 1, firstIndex_h);
                                // Height takes everything after H to the end of the string,
                                // including any trailing characters.
                                height = wlbhString.substring(firstIndex_h + 1);
                                Log.d(TAG, "handleMessage: wt" + weight);
                                Log.d(TAG, "handleMessage: l" + length);
                                Log.d(TAG, "handleMessage: b" + breadth);
                                Log.d(TAG, "handleMessage: h" + height);
                                // The fields are filled before validation because
                                // isDimensionInputValid and callManualInScan read the edit texts,
                                // not these strings.
                                dmsLengthEt.setText(length);
                                dmsBreadthEt.setText(breadth);
                                dmsHeightEt.setText(height);
                                dmsWeightEt.setText(weight);
                                // A zero value such as "W0L300B200H150" fails here with the
                                // zero-value alert, and nothing is submitted.
                                if (isDimensionInputValid()) {
                                callManualInScan(shipme, scanSource, weight, length, breadth, height);}
                            }
                        }
                    }catch (Exception e) {
                        DialogHelper.showAlert(getActivity(), getString(R.string.error), getResources().getString(R.string.please_inscan), null, null, null, false, true);

                    }
                    break;
                }
                // Shows the destination panel, using the shippingId field for the ID and the
                // bundle values for the rest.
                case 90: {
                    String destinationName = bundle.getString("destiantionname");
                    String processCode = bundle.getString("processcode");
                    String zoneName = bundle.getString("zone_name");
                    llDestinationParent.setVisibility(View.VISIBLE);
                    tvShippingId.setText(shippingId);
                    tvDestinationName.setText(destinationName);
                    tvProcessCode.setText(processCode);
                    tvZoneName.setText(zoneName);
                    break;
                }
                // Shows the error, then fetches a colour code and clears the inputs for the next
                // scan.
                case 70: {
                    String error = bundle.getString("retnMSg");
                    DialogHelper.showAlert(getActivity(), getString(R.string.error), error, null, null, null, true, false);
                    // Captured before the field is cleared below, because getColorCode reads the
                    // shippingId field.
                    shippingId = AutoScanEditText.cleanBarcode(shippingIdEt.getText().toString());
                    getColorCode();

                    // Clearing the ID also hides the destination panel; each field is cleared only
                    // when it has text.
                    if (!TextUtils.isEmpty(shippingIdEt.getText().toString())) {
                        shippingIdEt.setText("");
                        llDestinationParent.setVisibility(View.GONE);

                    }
                    if (!TextUtils.isEmpty(dmsLengthEt.getText().toString())) {
                        dmsLengthEt.setText("");

                    }
                    if (!TextUtils.isEmpty(dmsBreadthEt.getText().toString())) {
                        dmsBreadthEt.setText("");

                    }
                    if (!TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                        dmsHeightEt.setText("");

                    }
                    if (!TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                        dmsWeightEt.setText("");
                    }
                    break;
                }
                // Only hides the destination panel; the inputs keep their values.
                case 100: {
                    llDestinationParent.setVisibility(View.GONE);
                    break;
                }
                // Same clearing as case 70, but shippingId is not updated and no colour code is
                // fetched.
                case 110: {
                    String errorMsg = bundle.getString("retnMSg");
                    DialogHelper.showAlert(getActivity(), getString(R.string.error), errorMsg, null, null, null, false, true);

                    if (!TextUtils.isEmpty(shippingIdEt.getText().toString())) {
                        shippingIdEt.setText("");
                        llDestinationParent.setVisibility(View.GONE);

                    }
                if (!TextUtils.isEmpty(dmsLengthEt.getText().toString())) {
                    dmsLengthEt.setText("");

                }
                    if (!TextUtils.isEmpty(dmsBreadthEt.getText().toString())) {
                        dmsBreadthEt.setText("");

                    }
                    if (!TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                        dmsHeightEt.setText("");

                    }
                    if (!TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                        dmsWeightEt.setText("");
                    }
                    break;
                }

                // Shows the error only, so the ID and dimensions stay on screen.
                case 80: {
                    String errorMsg = bundle.getString("retnMSg");
                    DialogHelper.showAlert(getActivity(), getString(R.string.error), errorMsg, null, null, null, false, true);
                    break;
                }
                // After the user acknowledges, the host is refreshed. This needs hostListener to
                // be set in onCreate.
                case 130: {
                    DialogUtils.showActionDialog(getActivity(), getString(R.string.error), getString(R.string.unable_to_connect), getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hostListener.refresh();
                        }
                    });
                }
            }
        }

    };

    /**
     * The request gets the handler so its reply arrives as a message; a JSONException is only
     * printed, with no alert shown.
     */
    public final void getFTDIPort(String ipAddress) {
        ApiRequest apiRequest = new FtdiPortRequest(true, getActivity(), handler, ipAddress);
        try {
            apiRequest.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the weight request from portNo alone; its reply is expected as message 60, which
     * reads the shipment ID from the edit text.
     */
    public final void getWeightBreadhLenghtHeight(String orderkey, String scanSource) {
        ApiRequest apiRequest = new WeightCalcRequest(true, getActivity(), handler, portNo);
        try {
            apiRequest.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs shippingIdEt assigned, so setupViews calls it after initViews.
     */
    public final void setupAutoScanListener() {
        // setup callback if you want to do something after scan....
        shippingIdEt.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isLongPress) {
                // Short-press reads are ignored; a long press also needs a weight type and a
                // non-empty ID field.
                if (isLongPress&&isScanInputValid()) {
                    scanSource = "HardwareScanner";
                    // Newline and NUL characters are removed before the ID goes on; onHardwareScan
                    // then checks the input again.
                    onHardwareScan(barcode.toString().replace("\n", "").replace("\0", ""), true);
                }
            }
        });
    }

    /**
     * set DecoratedBarcodeView callback
     */
    public final void settingBarcodeViewDwsBarstack() {
        // The callback fires for each decode, so the scanner is paused while one result is
        // handled.
        dbvScanner.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                if (result == null) {
                    DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }
                pauseScanner();
                // The cleaned ID is written to the edit text before validation because
                // isScanInputValid reads that field.
                shippingId=AutoScanEditText.cleanBarcode(result.getText().toString());
                shippingIdEt.setText(shippingId);
                scanSource = "CameraScanner";
                if (isScanInputValid()) {
                    getWeightBreadhLenghtHeight(shippingId, scanSource);
                }
                // Resumes after 1000 ms whether or not validation passed, so a failed scan can be
                // retried.
                dbvScanner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumeScanner();
                    }
                }, 1000);


            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    /**
     * Called when the view is created while visible, when the fragment becomes visible, and from
     * the machine config button; the reply comes through the handler.
     */
    public final void callDMSConfigAPI() {
        ApiRequest apiRequest = new HubMachineConfigRequest(true, getContext(), handler, "DWS");
        try {
            apiRequest.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void initViews(View view) {
        weightTypeSpinner = (Spinner) view.findViewById(R.id.spn_weight_type);
        shippingIdEt = (AutoScanEditText) view.findViewById(R.id.etScanShipment);
        ivScanManual.setOnClickListener(this);
        ivStartScanCamera.setOnClickListener(this);
        ivStopScanCamera.setOnClickListener(this);
        // setupViews later sets its own listener on the spinner, which replaces this one, since a
        // spinner holds a single listener.
        weightTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object returned by getParentFragment() must implement Refreshable, or this cast throws
        // ClassCastException.
        hostListener = (Refreshable) getParentFragment();
        Log.d(TAG, "onCreate");

    }

    /**
     * initViews must run first, because the following lines use weightTypeSpinner and
     * shippingIdEt.
     */
    public final void setupViews(View view) {
        initViews(view);
        // Entries come from a string array; the item at position 0 is treated as no choice by the
        // validators.
        spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringList(getActivity(), R.array.hub_in_scan_dws));
        weightTypeSpinner.setAdapter(spinnerAdapter);
        weightTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing position 1 moves focus to the shipment field so the next hardware read
                // lands there.
                if (position == 1) {
                    shippingIdEt.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setupAutoScanListener();
    }

    public void pauseScanner() {
        dbvScanner.pause();
    }

    /**
     * Validates the current field text, not the barcode argument, and then starts a weight
     * request.
     */
    public final void onHardwareScan(String shippingId, boolean click) {
        if (isScanInputValid()) {
            getWeightBreadhLenghtHeight(shippingId, "HardwareScanner");
            Log.d(TAG, "onClick: "+shippingId+"HardwareScanner");
        }
    }

    public void resumeScanner() {
        if (!dbvScanner.isActivated())
            dbvScanner.resume();
    }

    /**
     * ButterKnife.bind must run before any bound field is used; onViewCreated and the handler
     * branches rely on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dms, container, false);
        ButterKnife.bind(this, view);
        Log.d(TAG, "onCreateView");
        // The config call is skipped when getUserVisibleHint() is false. setUserVisibleHint covers the case when the fragment
        // becomes visible later.
        if (getUserVisibleHint()) {
            callDMSConfigAPI();
        }
        return view;
    }

    /**
     * Checks in order and stops at the first failure with one alert: weight type first, then a
     * non-empty shipment field.
     */
    public final boolean isScanInputValid() {
        if (weightTypeSpinner.getSelectedItemPosition() == 0) {
            DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.pls_select_weight_type), null, null, null, false, true);
            return false;
        } else if (TextUtils.isEmpty(shippingIdEt.getText().toString())) {
            DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * The checks run only when a weight type is selected. Position 0 returns true without looking
     * at the fields.
     */
    public final boolean isDimensionInputValid() {
        if (weightTypeSpinner.getSelectedItemPosition() != 0) {
            if (TextUtils.isEmpty(shippingIdEt.getText().toString())) {
                DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
                return false;
            } else if (TextUtils.isEmpty(dmsWeightEt.getText().toString()) || TextUtils.isEmpty(dmsLengthEt.getText().toString())
                    || TextUtils.isEmpty(dmsBreadthEt.getText().toString()) || TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.lbhw_empty), null, null, null, false, true);
                return false;
            }
            else if (Double.parseDouble(dmsWeightEt.getText().toString())==0||Double.parseDouble(dmsLengthEt.getText().toString())==0
                    ||Double.parseDouble(dmsBreadthEt.getText().toString())==0||Double.parseDouble(dmsHeightEt.getText().toString())==0){
                DialogHelper.showAlert(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);
                return false;
            }

        }


        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() being non-null guards against calling before the view exists, because responses
        // update the bound views.
        if (getView() != null && isVisibleToUser) {
            Log.d(TAG, "setUserVisibleHint");
            callDMSConfigAPI();
        }
    }

    /**
     * Takes the numbers from the edit texts, which case 60 has just filled from the same strings.
     */
    public final void callManualInScan(String shippingID,String scanSource,String wt,String len,String
            bredth,String hei) {
        Document document = new Document();
        document.setShippingId(shippingID);
        // Example: weight text "1200" becomes 1.2 and length text "300" becomes 30.0; breadth and
        // height are also divided by 10.
        Double wt1 = Double.valueOf(dmsWeightEt.getText().toString()) / 1000;
        Double length1 = Double.valueOf(dmsLengthEt.getText().toString()) / 10;
        Double breadth1 = Double.valueOf(dmsBreadthEt.getText().toString()) / 10;
        Double height1 = Double.valueOf(dmsHeightEt.getText().toString()) / 10;
        document.setLength(length1);
        document.setMarginRight(height1);
        document.setBreadth(breadth1);
        document.setWeight(wt1);

        // Position 1 sends "AFB" and position 2 sends "AFP"; both set both confirmation flags to
        // true, independent of the hidden checkboxes. Any other position leaves the weight type
        // unset.
        if (weightTypeSpinner.getSelectedItemPosition() == 1) {
            document.setWeightType("AFB");
            document.setPhysicalWeightConfirmed(true);
            document.setVolumetricWeightConfirmed(true);
        } else if (weightTypeSpinner.getSelectedItemPosition() == 2) {
            document.setWeightType("AFP");
            document.setPhysicalWeightConfirmed(true);
            document.setVolumetricWeightConfirmed(true);

        }
        // The scan source goes to the request constructor and the document goes to execute; the
        // reply is handled by the same handler.
        ApiRequest apiRequest = new ManualInScanRequest(true, getActivity(), handler, scanSource);
        try {
            apiRequest.execute(document);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the shippingId field, so callers must set it first, as case 70 does.
     */
    public final void getColorCode() {
        ApiRequest apiRequest = new HubColourCodeRequest(true, getActivity(), handler, shippingId);
        try {
            apiRequest.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops manual typing so the dimensions come only from message 60, and hides the confirmation
     * checkboxes, which callManualInScan does not read.
     */
    public final void disableDimensionFields() {
        dmsBreadthEt.setEnabled(false);
        dmsHeightEt.setEnabled(false);
        dmsLengthEt.setEnabled(false);
        dmsWeightEt.setEnabled(false);
        cbConfirmPhyWt.setVisibility(View.GONE);
        cbConfirmVloWt.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the camera: resumes it, shows it, swaps the icons, hides the keyboard and
            // registers the decode callback.
            case R.id.iv_scan_camera:
                resumeScanner();
                dbvScanner.setVisibility(View.VISIBLE);
                ivStartScanCamera.setVisibility(View.GONE);
                ivStopScanCamera.setVisibility(View.VISIBLE);
                // Hiding the keyboard needs a window token, so it is skipped when nothing has
                // focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                settingBarcodeViewDwsBarstack();
                break;
            // Uses the raw field text; unlike the camera path it does not pass the text through
            // cleanBarcode.
            case R.id.ivScanManual://Manual In-scan Button
                if (isScanInputValid()) {
                    shippingId = shippingIdEt.getText().toString();
                    scanSource = "ManualEntry";
                    getWeightBreadhLenghtHeight(shippingId, "ManualEntry");
                }
                break;
            // Stops the camera and restores the start icon, the reverse of the start branch.
            case R.id.ivScanCamera:
                pauseScanner();
                dbvScanner.setVisibility(View.GONE);
                ivStopScanCamera.setVisibility(View.GONE);
                ivStartScanCamera.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }
    /**
     * Lets the user fetch the machine config again on demand.
     */
    @OnClick(R.id.machine_config)
    public void onViewClicked() {
        callDMSConfigAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseScanner();
    }

    /**
     * Resumes the camera only if it was left visible, matching the state the start and stop
     * buttons set.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (dbvScanner.getVisibility() == View.VISIBLE) {
            resumeScanner();
        } else {
            pauseScanner();
        }
    }

    /**
     * Runs after onCreateView, so the ButterKnife bindings exist when setupViews and
     * disableDimensionFields use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        setupViews(view);
        disableDimensionFields();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    }
