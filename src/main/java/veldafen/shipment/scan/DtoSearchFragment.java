/*
 * Looks up one shipment by its ID and shows its details in a card of labelled rows. The ID comes
 * from one of three paths: a hardware scanner typing into the AutoScanEditText and ending with
 * Enter, a tap on the manual search icon, or the camera view decoding a barcode. Each path ends in
 * getShippingOrderRequest, which runs ShipmentSearchTask. On success, the result is copied into
 * the String fields, and setAddressess shows or hides each row from those fields. The camera is
 * paused in onPause and restored in onResume, based on the visibility of the barcode view that the
 * start and stop icons toggle.
 */
package veldafen.shipment.scan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import app.veldafen.shipmentsearch.tasks.ShipmentSearchTask;
import app.ui2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class DtoSearchFragment extends Fragment implements View.OnClickListener{

    private String TAG = DtoSearchFragment.class.getSimpleName();

    private List<String> mDtoFilter = new ArrayList<>();
    ImageView ivScanManual;

    LinearLayout ll_dto_address;
    TextView tv_destination_hub_dto;

    TextView tv_shippment_status_dto;

    TextView tv_origin_hub_dto;

    TextView tv_customer_name_dto;
    TextView tv_customer_address_dto;
    TextView tv_zone_name_dto;
    TextView tv_destination_name_dto;

    TextView tv_flyer_barcode_dto;
    LinearLayout ll_cardview_dto;
    LinearLayout ll_shipping_id_dto;
    LinearLayout ll_client_name_dto;
    LinearLayout ll_dto_pincode;
    LinearLayout ll_dto_name;
    TextView tv_pincode_dto;
    LinearLayout ll_shipment_status_dto;
    LinearLayout ll_origin_hub_dto;
    LinearLayout ll_destination_hub_dto;
    LinearLayout ll_customer_name_dto;
    LinearLayout ll_customer_address_dto;
    LinearLayout ll_shipment_zone_dto;
    LinearLayout ll_shipment_destination_dto;
    LinearLayout ll_flyer_barcode_dto;

    TextView tv_dto_name;

    DecoratedBarcodeView dbv_barcode;
    ImageView iv_stop_scan;
    ImageView iv_start_scan;
    AutoScanEditText edt_shipment_Id;

    TextView tv_shipment_id_dto;
    TextView tv_dto_address;
    TextView tv_client_name_dto;
    /**
     * Records which scanner produced the current ID, "HardwareScanner" or "CameraScanner". The
     * manual search path leaves it at its last value.
     */
    private String scanSource;
    /**
     * Holds the cleaned camera result until a search succeeds. After that it holds the ID returned
     * by the search, which setAddressess displays.
     */
    private String shipmentId;
    /**
     * These fields hold the last successful result and are read only by setAddressess, so
     * showShippingOrderDetails must fill them before calling it.
     */
    private String pincode;
    private String name;
    private String receiverName;
    private String receiverAddress;
    private String shipmentZone;
    private String destination;
    private String destinationHub;
    private String flyerBarcode;
    private String status;
    private String clientName;
    private String address;
    private String originHub;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false because the fragment returns it and the
        // container attaches it.
        View v = inflater.inflate(R.layout.fragment_dto_search, container, false);
        // setId must run first, because setListener and setBarcodeScannerListener dereference the
        // views it looks up.
        setId(v);
        setListener();

        setBarcodeScannerListener();
        return v;
    }

    private void setBarcodeScannerListener() {
        // The scanner writes into the input field and reports each read together with whether it
        // ended with the Enter key.
        edt_shipment_Id.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean endWithEnterKey) {
                // Only a read that ends with Enter counts as a finished scan. Newline and NUL
                // characters are stripped before searching, so "ABC123\n" becomes "ABC123".
                if (endWithEnterKey) {
                    scanSource = "HardwareScanner";
                    processBarcode(barcode.toString().replace("\n", "").replace("\0", ""), true);
                }
            }

            // The search runs only when isValidate finds the input field non-empty. Otherwise
            // isValidate shows an error dialog and no request is sent.
            void processBarcode(String barcode, boolean endWithEnterKey) {
                if (isValidate()) {
                    getShippingOrderRequest(barcode);
                }
            }
        });
    }

    private void getShippingOrderRequest(final String shippingId) {
        try {

            // The callback treats status 100 as a found shipment and passes its model to
            // showShippingOrderDetails. Any other status is a failure: its message goes to
            // popUpMessage, which also clears the input.
            ShipmentSearchTask rc = new ShipmentSearchTask(true, getActivity(), shippingId, (task, mShipmentData, status, message) -> {
                if (status == 100) {

                    showShippingOrderDetails(mShipmentData);

                } else {
                    popUpMessage(message);

                }
            });

            // A JSONException from creating or starting the task is only printed, so the user sees
            // no dialog in that case.
            rc.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three icons share onClick, which picks the action by view ID.
     */
    private void setListener() {
        iv_start_scan.setOnClickListener(this);
        iv_stop_scan.setOnClickListener(this);
        ivScanManual.setOnClickListener(this);

    }

    /**
     * Binds every view field from the inflated layout. Every other method reaches the screen
     * through these fields, so none of them may run before this.
     */
    private void setId(View view) {
        ivScanManual = view.findViewById(R.id.ivScanManual);
        ll_dto_address = view.findViewById(R.id.ll_dto_address);
        tv_destination_hub_dto = view.findViewById(R.id.tv_destination_hub_dto);
        tv_pincode_dto = view.findViewById(R.id.tv_dto_pincode);
        tv_shippment_status_dto = view.findViewById(R.id.tv_shippment_status_dto);
        tv_origin_hub_dto = view.findViewById(R.id.tv_origin_hub_dto);
        tv_customer_name_dto = view.findViewById(R.id.tv_customer_name_dto);
        tv_customer_address_dto = view.findViewById(R.id.tv_customer_address_dto);
        tv_zone_name_dto = view.findViewById(R.id.tv_zone_name_dto);
        tv_destination_name_dto = view.findViewById(R.id.tv_destination_name_dto);
        tv_flyer_barcode_dto = view.findViewById(R.id.tv_flyer_barcode_dto);
        ll_cardview_dto = view.findViewById(R.id.ll_cardview_dto);
        ll_shipping_id_dto = view.findViewById(R.id.ll_shipping_id_dto);
        ll_client_name_dto = view.findViewById(R.id.ll_client_name_dto);
        ll_dto_pincode = view.findViewById(R.id.ll_dto_pincode);
        ll_dto_name = view.findViewById(R.id.ll_dto_name);
        tv_pincode_dto = view.findViewById(R.id.tv_dto_pincode);
        ll_shipment_status_dto = view.findViewById(R.id.ll_shipment_status_dto);
        ll_origin_hub_dto = view.findViewById(R.id.ll_origin_hub_dto);
        ll_destination_hub_dto = view.findViewById(R.id.ll_destination_hub_dto);
        ll_customer_name_dto = view.findViewById(R.id.ll_customer_name_dto);
        ll_customer_address_dto = view.findViewById(R.id.ll_customer_address_dto);
        ll_shipment_zone_dto = view.findViewById(R.id.ll_shipment_zone_dto);
        ll_shipment_destination_dto = view.findViewById(R.id.ll_shipment_destination_dto);
        ll_flyer_barcode_dto = view.findViewById(R.id.ll_flyer_barcode_dto);
        tv_dto_name = view.findViewById(R.id.tv_dto_name);
        dbv_barcode = view.findViewById(R.id.dbv_barcode);
        iv_stop_scan = view.findViewById(R.id.iv_stop_scan);
        iv_start_scan = view.findViewById(R.id.iv_start_scan);
        edt_shipment_Id = view.findViewById(R.id.edt_shipment_Id);
        tv_shipment_id_dto = view.findViewById(R.id.tv_shipment_id_dto);
        tv_client_name_dto = view.findViewById(R.id.tv_client_name_dto);
        tv_dto_address = view.findViewById(R.id.tv_dto_address);
    }


    private void startCameraScanner() {
        // The callback stays registered while the view decodes. It pauses the camera on each
        // result so one barcode leads to one request, and the delayed runnable below resumes it.
        dbv_barcode.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {

                // A null result only shows an error dialog. The camera is not paused, so scanning
                // continues.
                if (barcodeResult == null)
                    DialogHelper.showDialog(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                else {
                    stopCameraScanner();
                    // The cleaned text is placed in the input field so the scanned ID is visible.
                    // On success showShippingOrderDetails clears the field again; on failure
                    // popUpMessage clears it.
                    shipmentId = AutoScanEditText.cleanBarcode(barcodeResult.getText().toString());
                    edt_shipment_Id.setText(shipmentId);
                    scanSource = "CameraScanner";
                    getShippingOrderRequest(shipmentId);
                    Log.d(TAG, "barcodeResult: " + shipmentId);
                    // resume the camera shortly after a successful scan, unless the scan was
                    // stopped or the screen paused or left meanwhile (onResume restarts a scan
                    // that is still shown)
                    dbv_barcode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && dbv_barcode.getVisibility() == View.VISIBLE)
                                startScanning();
                        }
                    }, 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground. onResume decides
        // whether to start it again.
        stopCameraScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility of the barcode view records the user's start or stop choice. A scan
        // stopped with the stop icon stays stopped after the screen returns, and one left running
        // is resumed.
        if (dbv_barcode.getVisibility() == View.VISIBLE)
            startScanning();
        else
            stopCameraScanner();
    }

    private void stopCameraScanner() {
        dbv_barcode.pause();
    }

    private void startScanning() {
        // resume is called only when the view does not report itself as activated.
        if (!dbv_barcode.isActivated()) {
            dbv_barcode.resume();
        }
    }

    /**
     * Copies every displayed value out of the model first, because setAddressess reads only the
     * fields.
     */
    private void showShippingOrderDetails(ShipmentSearchModel mShipmentData) {
        shipmentId = mShipmentData.getShipmentId();
        clientName = mShipmentData.getClientName();
        address = mShipmentData.getAddress();
        name = mShipmentData.getName();
        pincode = mShipmentData.getPincode();
        originHub = mShipmentData.getOriginHub();
        destinationHub = mShipmentData.getDestinationHub();
        receiverName = mShipmentData.getCustomerName();
        receiverAddress = mShipmentData.getCustomerAddress();
        status = mShipmentData.getStatus();
        shipmentZone = mShipmentData.getZoneName();
        destination = mShipmentData.getDestinationName();
        flyerBarcode = mShipmentData.getFlyerBarcode();
        // The card is shown before its rows are set. The rows then decide individually whether
        // they appear inside it.
        ll_cardview_dto.setVisibility(View.VISIBLE);


        // Clearing the field and enabling it readies the input for the next scan. A field that is
        // already empty is left untouched.
        if (!TextUtils.isEmpty(edt_shipment_Id.getText().toString())) {
            edt_shipment_Id.setText("");
            edt_shipment_Id.setEnabled(true);
        }

        setAddressess();
    }

    private void setAddressess() {
        // Every row follows the same rule. It is shown with its value when the value is non-empty
        // and is not the text "null" in any letter case; otherwise it is hidden. For example,
        // "SH42" shows the shipment ID row, while "" or "NULL" hides it.
        if (!TextUtils.isEmpty(shipmentId) && !shipmentId.equalsIgnoreCase("null")) {
            tv_shipment_id_dto.setText(shipmentId);
            ll_shipping_id_dto.setVisibility(View.VISIBLE);
        } else {
            // Rows are hidden here and shown again when a later shipment has the value, so a row
            // hidden for one shipment does not stay hidden for later ones.
            ll_shipping_id_dto.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(clientName) && !clientName.equalsIgnoreCase("null")) {
            tv_client_name_dto.setText(clientName);
            ll_client_name_dto.setVisibility(View.VISIBLE);
        } else {
            ll_client_name_dto.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(address) && !address.equalsIgnoreCase("null")) {
            tv_dto_address.setText(address);
            ll_dto_address.setVisibility(View.VISIBLE);
        } else {
            ll_dto_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase("null")) {
            tv_dto_name.setText(name);
            ll_dto_name.setVisibility(View.VISIBLE);
        } else {
            ll_dto_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(pincode) && !pincode.equalsIgnoreCase("null")) {
            tv_pincode_dto.setText(pincode);
            ll_dto_pincode.setVisibility(View.VISIBLE);
        } else {
            ll_dto_pincode.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(originHub) && !originHub.equalsIgnoreCase("null")) {
            tv_origin_hub_dto.setText(originHub);
            ll_origin_hub_dto.setVisibility(View.VISIBLE);
        } else {
            ll_origin_hub_dto.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(destinationHub) && !destinationHub.equalsIgnoreCase("null")) {
            tv_destination_hub_dto.setText(destinationHub);
            ll_destination_hub_dto.setVisibility(View.VISIBLE);
        } else {
            ll_destination_hub_dto.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(receiverName) && !receiverName.equalsIgnoreCase("null")) {
            tv_customer_name_dto.setText(receiverName);
            ll_customer_name_dto.setVisibility(View.VISIBLE);
        } else {
            ll_customer_name_dto.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(receiverAddress) && !receiverAddress.equalsIgnoreCase("null")) {
            tv_customer_address_dto.setText(receiverAddress);
            ll_customer_address_dto.setVisibility(View.VISIBLE);
        } else {
            ll_customer_address_dto.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(status) && !status.equalsIgnoreCase("null")) {
            tv_shippment_status_dto.setText(status);
            ll_shipment_status_dto.setVisibility(View.VISIBLE);
        } else {
            ll_shipment_status_dto.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shipmentZone) && !shipmentZone.equalsIgnoreCase("null")) {
            tv_zone_name_dto.setText(shipmentZone);
            ll_shipment_zone_dto.setVisibility(View.VISIBLE);
        } else {
            ll_shipment_zone_dto.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(destination) && !destination.equalsIgnoreCase("null")) {
            tv_destination_name_dto.setText(destination);
            ll_shipment_destination_dto.setVisibility(View.VISIBLE);
            // Only the destination value is drawn in red. The colour is set again each time the
            // row is shown.
            tv_destination_name_dto.setTextColor(Color.RED);
        } else {
            ll_shipment_destination_dto.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(flyerBarcode) && !flyerBarcode.equalsIgnoreCase("null")) {
            tv_flyer_barcode_dto.setText(flyerBarcode);
            ll_flyer_barcode_dto.setVisibility(View.VISIBLE);
        } else {
            ll_flyer_barcode_dto.setVisibility(View.GONE);
        }

    }
    /**
     * Failure path for a search. It shows the task's message in an error dialog and empties the
     * input so the next scan or entry starts from a blank field.
     */
    private void popUpMessage(String message) {
        DialogHelper.showDialog(
                getActivity(),
                getString(R.string.error),
                message,
                null, null,
                null, false, true);
        edt_shipment_Id.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Manual path: the typed text must be non-empty, is cleaned and is then sent.
            // scanSource is not changed here.
            case R.id.ivScanManual:
                if (isValidate())
                    getShippingOrderRequest(AutoScanEditText.cleanBarcode(edt_shipment_Id.getText().toString()));
                break;

            // Stopping pauses the camera and hides the barcode view. Because the view is hidden,
            // onResume keeps the camera paused later, and the icons swap so only start is offered.
            case R.id.iv_stop_scan:
                stopCameraScanner();
                dbv_barcode.setVisibility(View.GONE);
                iv_start_scan.setVisibility(View.VISIBLE);
                iv_stop_scan.setVisibility(View.GONE);
                break;

            case R.id.iv_start_scan:
                // A tap while the field holds text only clears it, because isFieldEmpty returns
                // false. The camera opens on a tap with an empty field. For example, with "X1"
                // typed, the first tap clears it and the second tap starts scanning.
                if (isFieldEmpty()) {
                    startScanning();
                    iv_start_scan.setVisibility(View.GONE);
                    iv_stop_scan.setVisibility(View.VISIBLE);
                    dbv_barcode.setVisibility(View.VISIBLE);
                    // Hides the soft keyboard of the view that has focus, if any, while the camera
                    // preview is shown.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // check if no view has focus:
                    View v1 = getActivity().getCurrentFocus();
                    if (v1 != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Each start tap registers a fresh callback on the already resumed and visible
                    // view.
                    startCameraScanner();
                }
                break;
        }

    }

    // clears a non-empty input and reports whether it was already empty
    private boolean isFieldEmpty() {
        if (!TextUtils.isEmpty(edt_shipment_Id.getText().toString())) {
            edt_shipment_Id.setText("");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Shared gate for the hardware and manual paths. TextUtils.isEmpty is true only for null or
     * zero length, so whitespace-only input passes and is sent.
     */
    private boolean isValidate() {
        if (TextUtils.isEmpty(edt_shipment_Id.getText().toString())) {
            DialogHelper.showDialog(getActivity(), getString(R.string.error), "Please Enter Shipment ID", null, null, null, false, true);
            return false;
        }
        return true;
    }
}
