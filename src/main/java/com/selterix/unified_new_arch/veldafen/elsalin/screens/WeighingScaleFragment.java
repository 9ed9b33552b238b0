/*
 * Weighs a shipment on a networked scale and submits its dimensions and weight for in-scan. When
 * the view is created while visible, when the page becomes visible, or when refresh is tapped, it
 * asks for the weighing machine's configuration. Each request is handed messageHandler, and the
 * replies it handles are switched on msg.what: they store the port, read the weight and chain the
 * next request. The user enters length, breadth and height, picks a weight type, then scans a
 * barcode or taps the manual icon. validateInput gates both paths and runs again before
 * submitDimensions, and after a successful submission the shipment's destination is fetched and
 * shown.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.helpers.DialogHelper;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.common.callback.Refreshable;
import app.hub.request.HubColourCodeRequest;
import app.hub.request.HubMachineConfigRequest;
import app.hub.request.ManualInScanRequest;
import app.hub.request.PortListRequest;
import app.hub.request.ScaleWeightRequest;

import com.selterix.unified_new_arch.R;

import org.json.JSONException;

import pda.view.AutoScanEditText;

import app.model3.Document;
import shared.ui.AlertHelper;
import app.ui2.ResourceHelper;

/**
 * Acts as the click listener for the manual-scan icon; its own OnItemSelectedListener methods are
 * empty and never reached, because setupWeightSpinner puts a different listener on the spinner.
 */
public class WeighingScaleFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = WeighingScaleFragment.class.getSimpleName();

    /**
     * Shows the port number stored by case 10 or 30 of messageHandler.
     */
    @BindView(R.id.dms_port_tv)
    public TextView dmsPortTv;
    @BindView(R.id.dms_baide_tv)
    public TextView dmsBaideTv;
    @BindView(R.id.dms_weight_tv)
    public TextView dmsWeightTv;

    @BindView(R.id.dms_length_et)
    public EditText dmsLengthEt;
    @BindView(R.id.dms_breadth_et)
    public EditText dmsBreadthEt;
    @BindView(R.id.dms_height_et)
    public EditText dmsHeightEt;
    /**
     * Holds the scale weight written by case 50; disableWeightInput makes it non-editable, and
     * submitDimensions parses it as a double.
     */
    @BindView(R.id.dms_weight_et)
    public EditText dmsWeightEt;

    /**
     * Same view as shipmentEditText: both are looked up by R.id.etScanShipment in the root view,
     * so case 50 reading this field sees the text that validation checked.
     */
    @BindView(R.id.etScanShipment)
    public AutoScanEditText etScanShipment;
    @BindView(R.id.ivScanManual)
    public ImageView ivScanManual;

    @BindView(R.id.iv_scan_camera)
    public ImageView ivStartScanCamera;

    @BindView(R.id.ivScanCamera)
    public ImageView ivStopScanCamera;

    @BindView(R.id.cb_confirm_Phy_wt)
    public CheckBox cbConfirmPhyWt;
    @BindView(R.id.cb_confirm_Volwt)
    public CheckBox cbConfirmVloWt;

    @BindView(R.id.tv_shipping_id)
    public TextView tvShippingId;
    @BindView(R.id.tv_destination_name)
    public TextView tvDestinationName;
    @BindView(R.id.tv_process_code)
    public TextView tvProcessCode;

    /**
     * Made visible only by case 90 with destination details; hidden by case 100 and whenever the
     * scan field is cleared after an error or a submission.
     */
    @BindView(R.id.ll_destination_parent)
    public LinearLayout llDestinationParent;

    @BindView(R.id.portlayout)
    public LinearLayout portlayout;

    /**
     * Set by bindViews with findViewById rather than by ButterKnife; the barcode listener is
     * attached to it.
     */
    public AutoScanEditText shipmentEditText;

    /**
     * Set from the raw field text on a manual click and from the normalized barcode in case 70;
     * fetchDestination sends it and case 90 displays it.
     */
    public String shipmentId;

    /**
     * "HardwareScanner" or "ManualEntry", set just before the weight request and passed as the
     * mode to ManualInScanRequest when case 50 submits.
     */
    public String scanSource;

    /**
     * Null until case 10 or 30 stores it; requestScaleData passes it to ScaleWeightRequest as it
     * stands.
     */
    public String portNo;

    public String baudRate;

    public Spinner weightTypeSpinner;

    public ArrayAdapter<String> weightTypeAdapter;

    /**
     * Parent fragment, refreshed when the user dismisses the connection-failure dialog of case 40.
     */
    public Refreshable callback;

    /**
     * Packs the form into a Document: shipment number as title, length as top margin, height as
     * right margin, breadth as left margin and weight as width. Each field goes through
     * Double.parseDouble, so it relies on validateInput having passed and on case 50 having
     * written a numeric weight. For example length 40, breadth 30, height 20 and weight 12.5 give
     * marginTop 40.0, marginRight 20.0, marginLeft 30.0 and width 12.5.
     */
    public final void submitDimensions(String shipmentNumber, String mode) {
        Document document = new Document();
        document.setTitle(shipmentNumber);
        document.setMarginTop(Double.parseDouble(dmsLengthEt.getText().toString()));
        document.setMarginRight(Double.parseDouble(dmsHeightEt.getText().toString()));
        document.setMarginLeft(Double.parseDouble(dmsBreadthEt.getText().toString()));
        document.setWidth(Double.parseDouble(dmsWeightEt.getText().toString()));
        // Position 0 tags the weight type "ACB" and position 1 "ACP", both enabled and selected;
        // any other position leaves subtitle and flags as the Document constructor set them.
        if(weightTypeSpinner.getSelectedItemPosition()==0) {
            document.setSubtitle("ACB");
            document.setEnabled(true);
            document.setSelected(true);
        }
        else if(weightTypeSpinner.getSelectedItemPosition()==1) {
            document.setSubtitle("ACP");
            document.setEnabled(true);
            document.setSelected(true);
        }


        // mode is the scanSource of the current scan; a JSONException from execute is only
        // printed, not shown to the user.
        ManualInScanRequest request = new ManualInScanRequest(true, getActivity(), messageHandler, mode);

        try {
            request.execute(document);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the "weighingmachine" configuration; called from onCreateView, setUserVisibleHint
     * and the refresh icon.
     */
    public final void requestWeighingMachine() {
        HubMachineConfigRequest request = new HubMachineConfigRequest(true, getContext(), messageHandler, "weighingmachine");
        try {
            request.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from case 30 with the IP address that message carried.
     */
    public final void requestScaleConnection(String ipAddress) {
        PortListRequest request = new PortListRequest(true, getActivity(), messageHandler, ipAddress);
        try {
            request.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is built from portNo, so case 10 or 30 must have run first; the shipment number
     * used for the submission is read from the scan field in case 50.
     */
    public final void requestScaleData(String shipmentId, String mode) {
        ScaleWeightRequest request = new ScaleWeightRequest(true, getActivity(), messageHandler, portNo);
        try {
            request.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. Each case reads its values from msg.getData(), and msg.what values
     * with no case are ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String retnMsg;

            Bundle extras = msg.getData();
            switch (msg.what) {
                // weight read from the scale
                case 50:
                    // Read before any branch so the submission uses the shipment still in the
                    // field; this case clears the field only on its error branches.
                    String shpmtid = etScanShipment.getText().toString();
                    // An empty weight string counts as no weight: an error snackbar is shown, and
                    // the scan field and destination panel are cleared so the next scan starts
                    // fresh.
                    if (extras.getString("wieght").isEmpty()) {
                        AlertHelper.showSnackbar(getActivity(),
                                getString(R.string.error),
                                getResources().getString(R.string.please_inscan),
                                null,
                                null,
                                null,
                                false, true);
                        if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                            shipmentEditText.setText("");
                            llDestinationParent.setVisibility(View.GONE);
                        }
                    } else {
                        if (!extras.getString("wieght").isEmpty()) {

                            // A weight that parses to zero, such as "0" or "0.00", is rejected the
                            // same way as an empty one.
                            if (Double.parseDouble(extras.getString("wieght")) == 0) {
                                AlertHelper.showSnackbar(getActivity(),
                                        getString(R.string.error),
                                        getResources().getString(R.string.please_inscan),
                                        null,
                                        null,
                                        null,
                                        false, true);
                                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                                    shipmentEditText.setText("");
                                    llDestinationParent.setVisibility(View.GONE);
                                }
                            } else {

                                // Otherwise, for example "12.5", the weight goes into the
                                // read-only weight field and the form is checked again before
                                // submission, since the dimension fields stay editable while the
                                // scale is read.
                                String wieght = extras.getString("wieght");
                                dmsWeightEt.setText(wieght);
                                if (validateInput()) {
                                    submitDimensions(shpmtid, scanSource);
                                }
                            }
                        }
                    }
                    break;

                // scale address received, then the port details as well
                case 30:
                    // The connection request goes out before portNo is stored, but both happen in
                    // this one handler call, so portNo is set before the handler processes any
                    // later message.
                    String ipAddresss = extras.getString("ip_address");
                    requestScaleConnection(ipAddresss);
                    portNo = extras.getString("port_no");
                    baudRate = extras.getString("baud_rate");
                    dmsPortTv.setText(portNo);
                    break;

                // port details received
                case 10:
                    portNo = extras.getString("port_no");
                    baudRate = extras.getString("baud_rate");
                    dmsPortTv.setText(portNo);

                    break;

                case 110:
                    // Shows the returned message and clears the scan field and the weight, so the
                    // next scan starts without the previous weight.
                    retnMsg = extras.getString("retnMSg");
                    AlertHelper.showSnackbar(getActivity(), getString(R.string.error), retnMsg, null, null, null, false, true);
                    if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                        shipmentEditText.setText("");
                        llDestinationParent.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                        dmsWeightEt.setText("");
                    }
                    break;

                case 80:
                    // Only shows the returned message; the form is left as it is.
                    retnMsg = extras.getString("retnMSg");
                    AlertHelper.showSnackbar(getActivity(), getString(R.string.error), retnMsg, null, null, null, false, true);
                    break;

                // dimensions submitted; look up the destination of the shipment
                case 70:
                    retnMsg = extras.getString("retnMSg");
                    AlertHelper.showSnackbar(getActivity(), getString(R.string.error), retnMsg, null, null, null, true, false);
                    // shipmentId must be taken before the field is cleared below; fetchDestination
                    // sends it, and case 90 later shows it beside the destination.
                    shipmentId = AutoScanEditText.normalizeBarcode(shipmentEditText.getText().toString());
                    fetchDestination();
                    if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                        shipmentEditText.setText("");
                        llDestinationParent.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(dmsWeightEt.getText().toString())) {
                        dmsWeightEt.setText("");
                    }
                    break;

                case 90:
                    String geo_destination_name = extras.getString("destiantionname");
                    String process_code = extras.getString("processcode");
                    // Fills the destination panel; tvShippingId gets the shipmentId last set by
                    // case 70 or by a manual click.
                    llDestinationParent.setVisibility(View.VISIBLE);
                    tvShippingId.setText(shipmentId);
                    tvDestinationName.setText(geo_destination_name);
                    tvProcessCode.setText(process_code);
                    break;

                case 100:
                    llDestinationParent.setVisibility(View.GONE);
                    break;

                // connection to the weighing machine failed
                case 40:
                    // One-button dialog; its OK listener refreshes the parent through callback.
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                            getString(R.string.unable_to_connect),
                            getString(R.string.ok),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Needs callback to have been set in onCreate. If getParentFragment() is not a
                                    // Refreshable, the cast there has already failed.
                                    callback.refresh();
                                }
                            });
                    break;


            }
        }
    };

    /**
     * Reads whose flag is false are ignored, as is any read while validateInput fails, which may
     * itself clear the scan field. Newline and NUL characters are stripped from the code before
     * handleScan, which validates a second time.
     */
    public final void registerBarcodeListener() {
        shipmentEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String code, boolean b) {
                if (b && validateInput()) {
                    scanSource = "HardwareScanner";
                    handleScan(code.toString().replace("\n", "").replace("\0", ""), true);
                }
            }
        });
    }

    /**
     * Looks up the destination for shipmentId; cases 90 and 100 of messageHandler show or hide the
     * panel.
     */
    public final void fetchDestination() {
        HubColourCodeRequest request = new HubColourCodeRequest(true, getActivity(), messageHandler, shipmentId);
        try {
            request.execute("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The weight can come only from the scale: the field is disabled and both confirmation boxes
     * are hidden.
     */
    public final void disableWeightInput() {
        dmsWeightEt.setEnabled(false);
        cbConfirmPhyWt.setVisibility(View.GONE);
        cbConfirmVloWt.setVisibility(View.GONE);
    }

    /**
     * Needs ButterKnife.bind to have run, because ivScanManual comes from it; the spinner and the
     * scan field are found by id here. The item listener set on the spinner is replaced right
     * after by setupWeightSpinner.
     */
    public final void bindViews(View view) {
        weightTypeSpinner = view.findViewById(R.id.spn_weight_type);
        shipmentEditText = view.findViewById(R.id.etScanShipment);
        ivScanManual.setOnClickListener(this);
        weightTypeSpinner.setOnItemSelectedListener(this);

    }

    public final void hideScanCameraIcons() {
        ivStartScanCamera.setVisibility(View.GONE);
        ivStopScanCamera.setVisibility(View.GONE);
    }

    /**
     * bindViews must come first so weightTypeSpinner and shipmentEditText exist before the adapter
     * and the barcode listener are attached. Items come from R.array.hub_in_scan_weight; positions
     * 0 and 1 are the ones validateInput and submitDimensions act on.
     */
    public final void setupWeightSpinner(View view) {
        bindViews(view);

        weightTypeAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.simple_spinner_dropdown_item_test,
                ResourceHelper.getStringArray2(getActivity(), R.array.hub_in_scan_weight)
        );

        weightTypeSpinner.setAdapter(weightTypeAdapter);
        weightTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Choosing position 0 or 1 clears length, breadth and height, so dimensions typed
                // for one weight type are not sent under the other; the emptiness checks skip
                // setText on fields already empty.
                if (i == 0) {
                    if (!TextUtils.isEmpty(dmsLengthEt.getText().toString())) {
                        dmsLengthEt.setText("");
                    }
                    if (!TextUtils.isEmpty(dmsBreadthEt.getText().toString())) {
                        dmsBreadthEt.setText("");
                    }
                    if (!TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                        dmsHeightEt.setText("");
                    }

                } else if (i == 1) {
                    if (!TextUtils.isEmpty(dmsLengthEt.getText().toString())) {
                        dmsLengthEt.setText("");
                    }
                    if (!TextUtils.isEmpty(dmsBreadthEt.getText().toString())) {
                        dmsBreadthEt.setText("");
                    }
                    if (!TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                        dmsHeightEt.setText("");
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        registerBarcodeListener();
    }

    public void releaseScannerHook() {
    }

    /**
     * Validates again, then asks the scale for the weight; the submission happens later, when case
     * 50 of messageHandler receives that weight.
     */
    public final void handleScan(String code, boolean b) {
        if (validateInput()) {
            requestScaleData(code, "HardwareScanner");
            Log.d(TAG, "onClick: " + code + "HardwareScanner");
        }
    }

    /**
     * Checks run only for weight type 0 or 1; any other position returns true at once. In order:
     * shipment id; then length, breadth and height each for empty, then for "." or a value of zero
     * or less; then all three for 170 or more. The first failure shows its snackbar and returns
     * false, and each dimension failure also clears the scan field. For example 120 by 50 by 170
     * passes the per-field checks but fails the limit, since 170.0 >= 170.0.
     */
    public final boolean validateInput() {

        if (weightTypeSpinner.getSelectedItemPosition() == 0 || weightTypeSpinner.getSelectedItemPosition() == 1) {


            if (TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
                return false;
            }

            if (TextUtils.isEmpty(dmsLengthEt.getText().toString())) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }
                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.length), null, null, null, false, true);

                return false;
            }

            // "." is tested first because Double.parseDouble cannot parse it; "0" or "0.0" then
            // fails the zero-or-less test.
            if ((dmsLengthEt.getText().toString()).equals(".") || Double.parseDouble(dmsLengthEt.getText().toString()) <= 0.0) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }

                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);

                return false;
            }

            if (TextUtils.isEmpty(dmsBreadthEt.getText().toString())) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }
                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.breadth), null, null, null, false, true);
                return false;
            }

            if ((dmsBreadthEt.getText().toString()).equals(".") || Double.parseDouble(dmsBreadthEt.getText().toString()) <= 0.0) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }

                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);

                return false;
            }

            if (TextUtils.isEmpty(dmsHeightEt.getText().toString())) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }
                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.height), null, null, null, false, true);
                return false;
            }

            if ((dmsHeightEt.getText().toString()).equals(".") || Double.parseDouble(dmsHeightEt.getText().toString()) <= 0.0) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }

                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_0), null, null, null, false, true);

                return false;
            }


            if (Double.parseDouble(dmsLengthEt.getText().toString()) >= 170.0
                    || Double.parseDouble(dmsBreadthEt.getText().toString()) >= 170.0
                    || Double.parseDouble(dmsHeightEt.getText().toString()) >= 170.0) {
                if (!TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                    shipmentEditText.setText("");
                }

                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.lbh_val), null, null, null, false, true);
                return false;
            }


            if (TextUtils.isEmpty(shipmentEditText.getText().toString())) {
                AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
                return false;
            }
        }
        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host returned by getParentFragment() must implement Refreshable, or this cast throws
        // ClassCastException.
        callback =(Refreshable)getParentFragment();
        Log.d(TAG, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields; nothing that touches them may run before
        // this line.
        View rootView = inflater.inflate(R.layout.fragment_dms, container, false);
        ButterKnife.bind(this, rootView);
        hideScanCameraIcons();
        Log.d(TAG, "onCreateView");
        // On first view creation the machine config is only fetched when getUserVisibleHint() holds. setUserVisibleHint and the
        // refresh icon fetch it again later.
        if (getUserVisibleHint()) {
            requestWeighingMachine();
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check keeps the request from running on a visibility change that comes before
        // the view exists.
        if(getView()!=null && isVisibleToUser){
            Log.d(TAG, "setUserVisibleHint");
            requestWeighingMachine();
        }
    }

    /**
     * Bound by the click listener in the ViewBinding; re-requests the machine configuration, for
     * example after a failed connection.
     */
    @OnClick(R.id.dms_refresh_iv)
    public void onViewClicked() {
        requestWeighingMachine();
    }

    @Override
    public void onClick(View view) {
        // Manual entry: the raw field text becomes shipmentId, and the weight field is emptied
        // before the scale is read, so an earlier weight is not shown against this shipment.
        if (view.getId() == R.id.ivScanManual) {

            if (validateInput()) {
                shipmentId = shipmentEditText.getText().toString();
                scanSource = "ManualEntry";
                dmsWeightEt.setText("");
                requestScaleData(shipmentId, scanSource);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseScannerHook();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // The hook runs before super.onResume(); both hooks here are empty so subclasses can override
        // them.
        onResumeHook();

        super.onResume();

    }

    public void onResumeHook() {

    }

    /**
     * Runs after onCreateView, so the ButterKnife fields that setupWeightSpinner and
     * disableWeightInput use are already bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        setupWeightSpinner(view);
        disableWeightInput();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
