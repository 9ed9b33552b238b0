/*
 * Runs a shipment lookup screen. An ID can come from typing plus a tap on the search icon, from
 * the camera barcode view, or from a hardware scanner feeding the edit text, and the checked radio
 * button picks one of three remote lookups. Each lookup builds a task with a callback: response
 * code 100 passes the result to a show method that reveals that lookup's panel, and any other code
 * goes to showError. The fields scanSource and shipmentId carry the latest input path and camera
 * value between the click, camera and scanner handlers. Camera decoding follows the lifecycle:
 * onPause pauses it, and onResume restarts it only while the barcode view is shown.
 */
package com.selterix.unified_new_arch.veldafen.shippmentsearch.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;
import pda.models.NewCymerix.ShipmentsModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.veldafen.shipmentlist.ShipmentDetailsAdapter;
import app.veldafen.shipmentsearch.tasks.EcomShipmentTask;
import app.veldafen.shipmentsearch.tasks.RtoShipmentTask;
import app.veldafen.shipmentsearch.tasks.ShipmentSearchTask;
import app.network.ApiRequest;
import app.ui2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class ShipmentSearchFragment extends VersionCheckFragment {

    @BindView(R.id.rb_rto_search)
    RadioButton rbRtoSearch;
    @BindView(R.id.rb_ship_details)
    RadioButton rbShipDetails;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases the bound views through it.
     */
    private Unbinder unbinder;
    @BindView(R.id.ivScanManual)
    ImageView ivScanManual;
    @BindView(R.id.llScanLayout)
    LinearLayout llScanLayout;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_cardview)
    LinearLayout llCardview;
    @BindView(R.id.ll_shipment_details_list)
    LinearLayout llShipmentDetails;
    @BindView(R.id.rb_dto_search)
    RadioButton rbDtoSearch;
    @BindView(R.id.edt_shipment_Id)
    AutoScanEditText edtShipmentId;
    @BindView(R.id.ll_radio_group)
    RadioGroup llRadioGroup;
    @BindView(R.id.ll_shipping_id)
    LinearLayout llShippingId;
    @BindView(R.id.tv_shipment_id)
    TextView tvShipmentId;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_rto_address)
    TextView tvRtoAddress;
    @BindView(R.id.tv_rto_name)
    TextView tvRtoName;
    @BindView(R.id.tv_rto_pincode)
    TextView tvRtoPincode;
    @BindView(R.id.tv_origin_hub)
    TextView tvOriginHub;
    @BindView(R.id.tv_destination_hub)
    TextView tvDestinationHub;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_shippment_status)
    TextView tvShippmentStatus;
    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    @BindView(R.id.rv_shipment_details)
    RecyclerView recyclerViewShipmentDetails;
    @BindView(R.id.ll_client_name)
    LinearLayout llClientName;
    @BindView(R.id.ll_rto_address)
    LinearLayout llRtoAddress;
    @BindView(R.id.ll_rto_name)
    LinearLayout llRtoName;
    @BindView(R.id.ll_rto_pincode)
    LinearLayout llRtoPincode;
    @BindView(R.id.ll_origin_hub)
    LinearLayout llOriginHub;
    @BindView(R.id.ll_destination_hub)
    LinearLayout llDestinationHub;
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
    @BindView(R.id.ll_customer_address)
    LinearLayout llCustomerAddress;
    @BindView(R.id.ll_shipment_status)
    LinearLayout llShipmentStatus;
    @BindView(R.id.ll_shipment_zone)
    LinearLayout llZoneName;
    @BindView(R.id.ll_cardview_dto)
    LinearLayout llCardviewDto;
    @BindView(R.id.ll_client_name_dto)
    LinearLayout llClientNameDto;
    @BindView(R.id.ll_dto_address)
    LinearLayout llDtoAddress;
    @BindView(R.id.ll_dto_name)
    LinearLayout llDtoName;
    @BindView(R.id.ll_dto_pincode)
    LinearLayout llDtoPincode;
    @BindView(R.id.ll_origin_hub_dto)
    LinearLayout llOriginHubDto;
    @BindView(R.id.ll_destination_hub_dto)
    LinearLayout llDestinationHubDto;
    @BindView(R.id.ll_customer_name_dto)
    LinearLayout llCustomerNameDto;
    @BindView(R.id.ll_customer_address_dto)
    LinearLayout llCustomerAddressDto;
    @BindView(R.id.ll_shipment_status_dto)
    LinearLayout llShipmentStatusDto;
    @BindView(R.id.ll_shipment_zone_dto)
    LinearLayout llZoneNameDto;
    @BindView(R.id.tv_client_name_dto)
    TextView tvClientNameDto;
    @BindView(R.id.tv_shipment_id_dto)
    TextView tvShipmentIdDto;
    @BindView(R.id.tv_dto_address)
    TextView tvDtoAddress;
    @BindView(R.id.tv_dto_name)
    TextView tvDtoName;
    @BindView(R.id.tv_dto_pincode)
    TextView tvDtoPincode;
    @BindView(R.id.tv_origin_hub_dto)
    TextView tvOriginHubDto;
    @BindView(R.id.tv_destination_hub_dto)
    TextView tvDestinationHubDto;
    @BindView(R.id.tv_customer_name_dto)
    TextView tvCustomerNameDto;
    @BindView(R.id.tv_customer_address_dto)
    TextView tvCustomerAddressDto;
    @BindView(R.id.tv_shippment_status_dto)
    TextView tvShippmentStatusDto;
    @BindView(R.id.tv_zone_name_dto)
    TextView tvZoneNameDto;
    @BindView(R.id.ll_flyer_barcode_dto)
    LinearLayout llFlyerBarcodeDto;
    @BindView(R.id.ll_shipping_id_dto)
    LinearLayout llShippingIdDto;
    @BindView(R.id.iv_start_scan)
    ImageView ivStartScan;
    @BindView(R.id.iv_stop_scan)
    ImageView ivStopScan;
    @BindView(R.id.dbv_barcode)
    DecoratedBarcodeView dbvBarcode;
    @BindView(R.id.shipment_layout)
    LinearLayout shipmentLayout;
    @BindView(R.id.card_view)
    CardView cardView;
    /**
     * Last normalized value read by the camera; manual and hardware-scanner searches pass their ID
     * directly and leave this field untouched.
     */
    private String shipmentId;
    @BindView(R.id.tv_flyer_barcode_dto)
    TextView tvFlyerBarcodeDto;
    @BindView(R.id.tv_destination_name_dto)
    TextView tvDestinationNameDto;
    @BindView(R.id.tv_destination_name)
    TextView tvDestinationName;
    @BindView(R.id.ll_shipment_destination_dto)
    LinearLayout llDestinationNameDto;
    @BindView(R.id.ll_shipment_destination)
    LinearLayout llDestinationName;
    @BindView(R.id.llServiceTypeRto)
    LinearLayout llServiceTypeRto;
    @BindView(R.id.llServiceTypeDto)
    LinearLayout llServiceTypeDto;
    @BindView(R.id.tvServiceTypeRto)
    TextView tvServiceTypeRto;
    @BindView(R.id.tvServiceTypeDto)
    TextView tvServiceTypeDto;
    private ArrayList<ShipmentSearchModel> shipmentSearchModels = new ArrayList<>();
    /**
     * Tag for the input path of the latest search, one of ManualEntry, CameraScanner or
     * HardwareScanner; it is handed to the RTO and shipment-details searches.
     */
    private String scanSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_shippment_search, null);
        unbinder = ButterKnife.bind(this, view);
        // Puts the cursor in the ID field so input starts there without a tap.
        edtShipmentId.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used.
        unbinder.unbind();
    }

    @OnClick(
            {R.id.ivScanManual, R.id.iv_start_scan, R.id.iv_stop_scan}
    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScanManual:
                // The source is set before validation, so a rejected manual search still leaves
                // ManualEntry as the latest source.
                scanSource = "ManualEntry";
                if (validateSearchInput()) {
                    if (rbRtoSearch.isChecked()) {
                        // Manual text goes through normalizeInput before each search, the same as
                        // camera reads.
                        searchRto(AutoScanEditText.normalizeInput(edtShipmentId.getText().toString()), scanSource);
                    } else if (rbShipDetails.isChecked()) {
                        searchShipmentDetails(AutoScanEditText.normalizeInput(edtShipmentId.getText().toString()), scanSource);
                    } else {
                        // With no button checked, validateSearchInput has already returned false,
                        // so this branch runs only with the DTO mode checked; the DTO search takes
                        // no scan source.
                        if (rbDtoSearch.isChecked()) {
                            searchDto(AutoScanEditText.normalizeInput(edtShipmentId.getText().toString()));
                        }
                    }
                }
                break;
            case R.id.iv_start_scan:
                // Starting the camera only needs a checked mode, not an ID, because the scan
                // supplies the ID.
                if (validateScannerStart()) {
                    startCamera();
                    ivStartScan.setVisibility(View.GONE);
                    ivStopScan.setVisibility(View.VISIBLE);
                    dbvBarcode.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden only when some view holds focus, since the window
                    // token is taken from that view and getCurrentFocus can return null.
                    if (getActivity().getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Each press of the start icon registers the decode callback again through
                    // decodeContinuous.
                    setupCameraCallback();
                }
                break;
            case R.id.iv_stop_scan:
                // Hiding the barcode view after pausing matters: onResume restarts the camera only
                // while the view is visible, so a stopped scan stays off after the screen returns.
                stopCamera();
                dbvBarcode.setVisibility(View.GONE);
                ivStartScan.setVisibility(View.VISIBLE);
                ivStopScan.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Continuous decoding hands every read to barcodeResult, which pauses the camera, searches
     * with the read value in the checked mode and schedules a restart one second later.
     */
    private void setupCameraCallback() {
        dbvBarcode.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // A null result only shows a message; the camera is not paused, so decoding goes
                // on.
                if (result == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            getString(R.string.barcode_error),
                            null, null, null, false, true);
                } else {
                    // Pausing first means continuous decoding delivers no further results until
                    // the delayed restart below.
                    stopCamera();
                    shipmentId = AutoScanEditText.normalizeInput(result.getText().toString());
                    // The read value is shown in the field; a successful search then empties it
                    // again through clearInput.
                    edtShipmentId.setText(shipmentId);
                    scanSource = "CameraScanner";
                    // No validateSearchInput runs on this path: validateScannerStart already
                    // required a mode, and the ID comes from the scan, so an empty field does not
                    // block the search.
                    if (rbRtoSearch.isChecked()) {
                        searchRto(shipmentId, scanSource);
                    } else if (rbShipDetails.isChecked()) {
                        searchShipmentDetails(shipmentId, scanSource);
                    } else {
                        if (rbDtoSearch.isChecked()) {
                            searchDto(shipmentId);
                        }
                    }
                    // resume the camera shortly after a scan was handled, unless the scan was
                    // stopped or the screen paused or left meanwhile (onResume restarts a scan
                    // that is still shown)
                    dbvBarcode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && dbvBarcode.getVisibility() == View.VISIBLE)
                                startCamera();
                        }
                    }, 1000L);
                }

            }

            // Candidate points during decoding are ignored; only complete results lead to a
            // search.
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is paused whenever the screen leaves the foreground, whatever the scan icons
        // show.
        stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The barcode view's visibility records whether scanning was on, so returning to the
        // screen restores that: visible resumes the camera, gone keeps it paused.
        if (dbvBarcode.getVisibility() == View.VISIBLE)
            startCamera();
        else
            stopCamera();
    }

    /**
     * Registered from onViewCreated; only reads flagged fromScanner start a search, so typed text
     * waits for the manual search icon.
     */
    private void setupBarcodeListener() {
        edtShipmentId.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcodeContents, boolean fromScanner) {
                if (fromScanner) {
                    scanSource = "HardwareScanner";
                    // strip line breaks and NUL characters sent by the hardware scanner
                    performSearch(barcodeContents.toString().replace("\n", "").replace("\0", ""), fromScanner);
                }
            }

            // validateSearchInput checks the edit text rather than the shipmentId argument, so a
            // scanned value is searched only when the field also holds text. Hardware reads skip
            // normalizeInput; only the stripping above applies.
            private void performSearch(String shipmentId, boolean fromScanner) {
                if (validateSearchInput()) {
                    if (rbRtoSearch.isChecked()) {
                        searchRto(shipmentId, scanSource);
                    } else if (rbShipDetails.isChecked()) {
                        searchShipmentDetails(shipmentId, scanSource);
                    } else if (rbDtoSearch.isChecked()) {
                        searchDto(shipmentId);
                    }
                }
            }
        });
    }

    /**
     * The ID travels both in the task constructor and inside the ShipmentSearchModel passed to
     * execute. Response code 100 sends the returned model to showRtoCard; any other code sends the
     * message to showError.
     */
    private void searchRto(String shipmentId, String scanSource) {
        ShipmentSearchModel shipmentSearchModel = new ShipmentSearchModel();
        shipmentSearchModel.setShippingId(shipmentId);
        ApiRequest searchTask = new RtoShipmentTask(true, getActivity(), shipmentId,
                (b, o, responseCode, msg) -> {
                    if (responseCode == 100) {
                        showRtoCard(o);
                    } else {
                        showError(msg);
                    }

                });
        try {
            searchTask.execute(shipmentSearchModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two searches, the ID goes only through the constructor and execute receives
     * null; response code 100 leads to showDtoCard.
     */
    private void searchDto(String s) {
        ApiRequest searchTask = new ShipmentSearchTask(true, getActivity(), s,
                (b, o, responseCode, msg) -> {
                    if (responseCode == 100) {
                        showDtoCard(o);
                    } else {
                        showError(msg);
                    }
                });
        try {
            searchTask.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request pattern as searchRto but through EcomShipmentTask; its result is a list of
     * ShipmentsModel handed to showShipmentDetailsList.
     */
    private void searchShipmentDetails(String shipmentId, String scanSource) {
        ShipmentSearchModel shipmentSearchModel = new ShipmentSearchModel();
        shipmentSearchModel.setShippingId(shipmentId);
        ApiRequest searchTask = new EcomShipmentTask(true, getActivity(), shipmentId,
                (b, o, responseCode, msg) -> {
                    if (responseCode == 100) {
                        showShipmentDetailsList(o);
                    } else {
                        showError(msg);
                    }
                });
        try {
            searchTask.execute(shipmentSearchModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is emptied and re-enabled only when it holds text; an empty field keeps its
     * current enabled state.
     */
    private void clearInput() {
        if (!TextUtils.isEmpty(edtShipmentId.getText().toString())) {
            edtShipmentId.setText("");
            edtShipmentId.setEnabled(true);
        }
    }

    /**
     * Null, empty and the literal text null in any letter case count as absent: "NULL" gives
     * false, "12" gives true.
     */
    private boolean isValidValue(String value) {
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null");
    }

    /**
     * Mode is checked before the ID. With no mode checked the field is also emptied; with a mode
     * but empty text only a message shows. Both cases return false. TextUtils.isEmpty treats " "
     * as non-empty, so a single space passes.
     */
    private boolean validateSearchInput() {
        if ((!rbRtoSearch.isChecked()) && (!rbShipDetails.isChecked()) && (!rbDtoSearch.isChecked())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    "Please Check Shipment Details Or RTO Search Or DTO Search",
                    null, null, null, false, true);
            if (!TextUtils.isEmpty(edtShipmentId.getText().toString())) {
                edtShipmentId.setText("");
            }
            return false;
        } else {
            if (TextUtils.isEmpty(edtShipmentId.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                        "Please Enter Shipment ID",
                        null, null, null, false, true);
                return false;
            }
        }
        return true;
    }

    /**
     * Same mode check as validateSearchInput but without the ID check, since the camera supplies
     * the ID.
     */
    private boolean validateScannerStart() {
        if ((!rbRtoSearch.isChecked()) && (!rbShipDetails.isChecked()) && (!rbDtoSearch.isChecked())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    "Please Check Shipment Details Or RTO Search Or DTO Search",
                    null, null, null, false, true);
            if (!TextUtils.isEmpty(edtShipmentId.getText().toString())) {
                edtShipmentId.setText("");
            }
            return false;
        }
        return true;
    }

    private void stopCamera() {
        // Only pauses decoding; the barcode view's visibility is left to the caller.
        dbvBarcode.pause();
    }

    private void startCamera() {
        // resume is called only while the view's activated flag is unset.
        if (!dbvBarcode.isActivated())
            dbvBarcode.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupBarcodeListener();
        llRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any mode change hides all three result panels and empties the field, so results
                // of one lookup never stay on screen under another mode.
                llCardview.setVisibility(View.GONE);
                llShipmentDetails.setVisibility(View.GONE);
                llCardviewDto.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(edtShipmentId.getText().toString())) {
                    edtShipmentId.setText("");
                }
            }
        });
    }

    /**
     * Each DTO field fills its text view and shows its row when valid, and hides its whole row
     * when not.
     */
    private void showDtoDetails(ShipmentSearchModel model) {
        // A hidden row keeps its old text, which never shows because the row stays gone until a
        // valid value overwrites it.
        if (isValidValue(model.getShippingId())) {
            tvShipmentIdDto.setText(model.getShippingId());
            llShippingIdDto.setVisibility(View.VISIBLE);
        } else {
            llShippingIdDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getClientName())) {
            tvClientNameDto.setText(model.getClientName());
            llClientNameDto.setVisibility(View.VISIBLE);
        } else {
            llClientNameDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDtoAddress())) {
            tvDtoAddress.setText(model.getDtoAddress());
            llDtoAddress.setVisibility(View.VISIBLE);
        } else {
            llDtoAddress.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDtoName())) {
            tvDtoName.setText(model.getDtoName());
            llDtoName.setVisibility(View.VISIBLE);
        } else {
            llDtoName.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDtoPinCode())) {
            tvDtoPincode.setText(model.getDtoPinCode());
            llDtoPincode.setVisibility(View.VISIBLE);
        } else {
            llDtoPincode.setVisibility(View.GONE);
        }
        if (isValidValue(model.getOriginHub())) {
            tvOriginHubDto.setText(model.getOriginHub());
            llOriginHubDto.setVisibility(View.VISIBLE);
        } else {
            llOriginHubDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDestinationHub())) {
            tvDestinationHubDto.setText(model.getDestinationHub());
            llDestinationHubDto.setVisibility(View.VISIBLE);
        } else {
            llDestinationHubDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getCustomerName())) {
            tvCustomerNameDto.setText(model.getCustomerName());
            llCustomerNameDto.setVisibility(View.VISIBLE);
        } else {
            llCustomerNameDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getCustomerAddress())) {
            tvCustomerAddressDto.setText(model.getCustomerAddress());
            llCustomerAddressDto.setVisibility(View.VISIBLE);
        } else {
            llCustomerAddressDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getShipmentStatus())) {
            tvShippmentStatusDto.setText(model.getShipmentStatus());
            llShipmentStatusDto.setVisibility(View.VISIBLE);
        } else {
            llShipmentStatusDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getZoneName())) {
            tvZoneNameDto.setText(model.getZoneName());
            llZoneNameDto.setVisibility(View.VISIBLE);
        } else {
            llZoneNameDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDestinationName())) {
            tvDestinationNameDto.setText(model.getDestinationName());
            // Only the destination name is drawn in red; the colour is set again each time the row
            // is shown.
            tvDestinationNameDto.setTextColor(Color.RED);
            llDestinationNameDto.setVisibility(View.VISIBLE);
        } else {
            llDestinationNameDto.setVisibility(View.GONE);
        }
        // The flyer barcode row exists on the DTO card only.
        if (isValidValue(model.getFlyerBarcode())) {
            tvFlyerBarcodeDto.setText(model.getFlyerBarcode());
            llFlyerBarcodeDto.setVisibility(View.VISIBLE);
        } else {
            llFlyerBarcodeDto.setVisibility(View.GONE);
        }
        if (isValidValue(model.getServiceType())) {
            tvServiceTypeDto.setText(model.getServiceType());
            llServiceTypeDto.setVisibility(View.VISIBLE);
        } else {
            llServiceTypeDto.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors showDtoDetails for the RTO card, using the RTO address, name and pincode and no
     * flyer barcode row; each invalid field hides its row.
     */
    private void showRtoDetails(ShipmentSearchModel model) {
        if (isValidValue(model.getShippingId())) {
            tvShipmentId.setText(model.getShippingId());
            llShippingId.setVisibility(View.VISIBLE);
        } else {
            llShippingId.setVisibility(View.GONE);
        }
        if (isValidValue(model.getClientName())) {
            tvClientName.setText(model.getClientName());
            llClientName.setVisibility(View.VISIBLE);
        } else {
            llClientName.setVisibility(View.GONE);
        }
        if (isValidValue(model.getRtoAddress())) {
            tvRtoAddress.setText(model.getRtoAddress());
            llRtoAddress.setVisibility(View.VISIBLE);
        } else {
            llRtoAddress.setVisibility(View.GONE);
        }
        if (isValidValue(model.getRtoName())) {
            tvRtoName.setText(model.getRtoName());
            llRtoName.setVisibility(View.VISIBLE);
        } else {
            llRtoName.setVisibility(View.GONE);
        }
        if (isValidValue(model.getRtoPincode())) {
            tvRtoPincode.setText(model.getRtoPincode());
            llRtoPincode.setVisibility(View.VISIBLE);
        } else {
            llRtoPincode.setVisibility(View.GONE);
        }
        if (isValidValue(model.getOriginHub())) {
            tvOriginHub.setText(model.getOriginHub());
            llOriginHub.setVisibility(View.VISIBLE);
        } else {
            llOriginHub.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDestinationHub())) {
            tvDestinationHub.setText(model.getDestinationHub());
            llDestinationHub.setVisibility(View.VISIBLE);
        } else {
            llDestinationHub.setVisibility(View.GONE);
        }
        if (isValidValue(model.getCustomerName())) {
            tvCustomerName.setText(model.getCustomerName());
            llCustomerName.setVisibility(View.VISIBLE);
        } else {
            llCustomerName.setVisibility(View.GONE);
        }
        if (isValidValue(model.getCustomerAddress())) {
            tvCustomerAddress.setText(model.getCustomerAddress());
            llCustomerAddress.setVisibility(View.VISIBLE);
        } else {
            llCustomerAddress.setVisibility(View.GONE);
        }
        if (isValidValue(model.getShipmentStatus())) {
            tvShippmentStatus.setText(model.getShipmentStatus());
            llShipmentStatus.setVisibility(View.VISIBLE);
        } else {
            llShipmentStatus.setVisibility(View.GONE);
        }
        if (isValidValue(model.getZoneName())) {
            tvZoneName.setText(model.getZoneName());
            llZoneName.setVisibility(View.VISIBLE);
        } else {
            llZoneName.setVisibility(View.GONE);
        }
        if (isValidValue(model.getDestinationName())) {
            tvDestinationName.setText(model.getDestinationName());
            tvDestinationName.setTextColor(Color.RED);
            llDestinationName.setVisibility(View.VISIBLE);
        } else {
            llDestinationName.setVisibility(View.GONE);
        }
        if (isValidValue(model.getServiceType())) {
            tvServiceTypeRto.setText(model.getServiceType());
            llServiceTypeRto.setVisibility(View.VISIBLE);
        } else {
            llServiceTypeRto.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list clears the rows of the last search: no new adapter or layout manager is set.
     */
    private void showShipmentList(ArrayList<ShipmentsModel> shipmentsModels) {
        if (shipmentsModels.size() != 0) {
            // A new LinearLayoutManager and ShipmentDetailsAdapter are built on each non-empty
            // result, replacing the previous ones; for example, a three-item result shows exactly
            // three rows.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewShipmentDetails.setLayoutManager(mLayoutManager);
            recyclerViewShipmentDetails.setAdapter(new ShipmentDetailsAdapter(getContext(), shipmentsModels));
        } else {
            recyclerViewShipmentDetails.setAdapter(null);
        }
    }

    /**
     * Shows the DTO panel alone by hiding the RTO card and the shipment list, then empties the
     * field before the rows are filled.
     */
    private void showDtoCard(ShipmentSearchModel o) {
        llCardviewDto.setVisibility(View.VISIBLE);
        llCardview.setVisibility(View.GONE);
        llShipmentDetails.setVisibility(View.GONE);
        clearInput();
        showDtoDetails(o);
    }

    /**
     * Every failed search clears the ID field and hides the RTO and DTO cards and the shipment list.
     */
    private void showError(String msg) {
        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), msg,
                null, null, null, false, true);
        // The field is emptied unconditionally, unlike clearInput, and its enabled state is left
        // as it was.
        edtShipmentId.setText("");
        llCardview.setVisibility(View.GONE);
        llShipmentDetails.setVisibility(View.GONE);
        llCardviewDto.setVisibility(View.GONE);
    }

    /**
     * Empties the field through clearInput before filling the card, so the next ID can be typed or
     * scanned straight away.
     */
    private void showRtoCard(ShipmentSearchModel o) {
        llCardview.setVisibility(View.VISIBLE);
        llShipmentDetails.setVisibility(View.GONE);
        clearInput();
        showRtoDetails(o);
    }

    /**
     * The list panel is revealed before the null check, so a null result shows the panel with the
     * adapter it last had and keeps the typed ID, because clearInput is skipped.
     */
    private void showShipmentDetailsList(ArrayList<ShipmentsModel> o) {
        llShipmentDetails.setVisibility(View.VISIBLE);
        llCardview.setVisibility(View.GONE);
        if (o == null) {
            return;
        }
        showShipmentList(o);
        clearInput();
    }
}
