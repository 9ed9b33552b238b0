/*
 * Looks up one shipment by its ID and shows its RTO, hub, customer and status details in a card.
 * An ID comes from one of three paths: a hardware-button read on the AutoScanEditText, a
 * continuous camera decode in the DecoratedBarcodeView, or the manual button, which reads the
 * typed text. The hardware and manual paths first check that the edit text is non-empty, and each
 * path ends in searchShipment. searchShipment runs RtoShipmentTask and sends return code 100 to
 * showShipmentDetails and every other code to showSearchError. showShipmentDetails copies the
 * result into the shipment string fields, which updateUI then reads to fill or hide each row.
 */
package veldafen.shipment.scan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.veldafen.shipmentsearch.tasks.RtoShipmentTask;
import app.ui2.DialogHelper;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * The fragment is its own click listener, so one onClick method dispatches on the view ID for the
 * start, stop and manual-scan buttons.
 */
public class RtoSearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Used as the log tag when a camera decode is logged.
     */
    public String tag = RtoSearchFragment.class.getSimpleName();

    // UI Components
    public TextView shipmentIdText, clientNameText, rtoAddressText, rtoNameText, rtoPincodeText;
    public TextView originHubText, destinationHubText, customerNameText, customerAddressText;
    public TextView shipmentStatusText, zoneNameText, destinationNameText;
    public LinearLayout cardLayout;
    public ImageView startScanButton, stopScanButton, manualScanButton;
    public AutoScanEditText shipmentIdEdit;
    public DecoratedBarcodeView barcodeView;

    // Data
    public ArrayList<ShipmentSearchModel> searchResults = new ArrayList<>();
    /**
     * Set to "HardwareScanner", "CameraScanner" or "ManualEntry" by the path that produced the
     * current ID.
     */
    public String scanSource;
    /**
     * Bundle key the handler uses to read the error text for message code 2; being static, it is
     * shared by every instance of this fragment.
     */
    public static String errorMessageKey;

    // Shipment Data
    public String shipmentId, clientName, rtoAddress, rtoName, rtoPincode;
    public String originHub, destinationHub, customerName, customerAddress;

    /**
     * Together with the strings above, these hold the shipment last loaded; updateUI reads only
     * these fields, never a model, so they must be assigned before it is called.
     */
    public String shipmentStatus, zoneName, destinationName;

    // Layouts for visibility control
    public LinearLayout shippingIdLayout, clientNameLayout, rtoAddressLayout, rtoNameLayout, rtoPincodeLayout;
    /**
     * gardeToLayout is the row bound to ll_shipment_destination, which holds the destination name.
     */
    public LinearLayout shipmentStatusLayout, gardeToLayout, shipmentZoneLayout;
    public LinearLayout customerAddressLayout, customerNameLayout, originHubLayout, destinationHubLayout;

    public RtoSearchFragment() {
        // Result handler; it is created here but never kept
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Code 1 carries a result list under "search_Id" and code 2 an error string; any
                // other code falls through with no effect.
                int what = message.what;
                if (what == 1) {
                    Bundle data = message.getData();
                    searchResults = data.getParcelableArrayList("search_Id");
                    // Only the first result is used; with an empty list the fields keep their
                    // previous values, yet the card is still shown and refreshed with them.
                    if (searchResults.size() > 0) {
                        ShipmentSearchModel first = searchResults.get(0);
                        shipmentId = first.getShippingId();
                        clientName = first.getClientName();
                        rtoAddress = first.getRtoAddress();
                        rtoName = first.getRtoName();
                        rtoPincode = first.getRtoPincode();
                        originHub = first.getOriginHub();
                        destinationHub = first.getDestinationHub();
                        customerName = first.getCustomerName();
                        customerAddress = first.getCustomerAddress();
                        shipmentStatus = first.getShipmentStatus();
                        zoneName = first.getZoneName();
                        destinationName = first.getDestinationName();
                    }
                    cardLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shipmentIdEdit.getText().toString())) {
                        shipmentIdEdit.setText("");
                        shipmentIdEdit.setEnabled(true);
                    }
                    updateUI();
                } else if (what == 2) {
                    // The error text is read with the static errorMessageKey, then shown in a
                    // snackbar and the input cleared.
                    String errorMessage = message.getData().getString(errorMessageKey);
                    DialogHelper.showSnackbar(RtoSearchFragment.this.getActivity(), RtoSearchFragment.this.getString(R.string.error),
                            errorMessage, null, null, null, false, true);
                    shipmentIdEdit.setText("");
                }
            }
        };
    }

    /**
     * Must run before any other method here, since every view field it assigns is later
     * dereferenced without a null check.
     */
    public final void bindViews(View view) {
        manualScanButton = view.findViewById(R.id.ivScanManual);
        cardLayout = view.findViewById(R.id.ll_cardview);
        shipmentStatusText = view.findViewById(R.id.tv_shippment_status);
        stopScanButton = view.findViewById(R.id.iv_stop_scan);
        startScanButton = view.findViewById(R.id.iv_start_scan);
        barcodeView = view.findViewById(R.id.dbv_barcode);
        shipmentIdEdit = view.findViewById(R.id.edt_shipment_Id);
        LinearLayout scanLayout = view.findViewById(R.id.ll_scan);

        shipmentIdText = view.findViewById(R.id.tv_shipment_id);
        clientNameText = view.findViewById(R.id.tv_client_name);
        rtoAddressText = view.findViewById(R.id.tv_rto_address);
        zoneNameText = view.findViewById(R.id.tv_zone_name);
        rtoNameText = view.findViewById(R.id.tv_rto_name);
        rtoPincodeText = view.findViewById(R.id.tv_rto_pincode);
        originHubText = view.findViewById(R.id.tv_origin_hub);
        destinationHubText = view.findViewById(R.id.tv_destination_hub);
        customerNameText = view.findViewById(R.id.tv_customer_name);
        customerAddressText = view.findViewById(R.id.tv_customer_address);
        destinationNameText = view.findViewById(R.id.tv_destination_name);


        shippingIdLayout = view.findViewById(R.id.ll_shipping_id);
        clientNameLayout = view.findViewById(R.id.ll_client_name);
        rtoAddressLayout = view.findViewById(R.id.ll_rto_address);
        rtoNameLayout = view.findViewById(R.id.ll_rto_name);
        rtoPincodeLayout = view.findViewById(R.id.ll_rto_pincode);
        shipmentStatusLayout = view.findViewById(R.id.ll_shipment_status);
        gardeToLayout = view.findViewById(R.id.ll_shipment_destination);
        shipmentZoneLayout = view.findViewById(R.id.ll_shipment_zone);
        customerAddressLayout = view.findViewById(R.id.ll_customer_address);
        customerNameLayout = view.findViewById(R.id.ll_customer_name);
        originHubLayout = view.findViewById(R.id.ll_origin_hub);
        destinationHubLayout = view.findViewById(R.id.ll_destination_hub);
    }

    /**
     * All three buttons route to this fragment's onClick, which tells them apart by view ID.
     */
    public final void setupClickListeners() {
        startScanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
        manualScanButton.setOnClickListener(this);
    }

    /**
     * Only reads flagged as coming from the hardware button start a search. Newline and NUL
     * characters are stripped first, so "ABC123\n" becomes "ABC123".
     */
    public final void setupHardwareScanner() {
        shipmentIdEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean fromHardwareButton) {
                if (fromHardwareButton) {
                    scanSource = "HardwareScanner";
                    String cleanBarcode = barcode.toString().replace("\n", "").replace("\0", "");
                    validateAndSearchShipment(cleanBarcode, true);
                }

            }
        });
    }

    /**
     * Searches only when the edit text is non-empty, passing the given ID with the source fixed to
     * "HardwareScanner".
     */
    public final void validateAndSearchShipment(String shipmentId, boolean fromScanner) {
        if (validateShipmentId()) {
            searchShipment(shipmentId, "HardwareScanner");
        }
    }


    /**
     * Returns false and shows a snackbar when the field is empty; whitespace-only text passes,
     * because TextUtils.isEmpty checks only for null or zero length.
     */
    public final boolean validateShipmentId() {
        if (TextUtils.isEmpty(shipmentIdEdit.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please Enter Shipment ID",
                    null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Wraps the ID in a fresh model for the task. The callback sends return code 100, with its
     * result model, to showShipmentDetails, and every other code, with its message, to
     * showSearchError.
     */
    public final void searchShipment(String shipmentId, String source) {

        ShipmentSearchModel model = new ShipmentSearchModel();
        model.setShippingId(shipmentId);

        try {
            new RtoShipmentTask(true, getActivity(), shipmentId, (request, resultModel, returnCode, message) -> {
                if (returnCode == 100) {
                    // Update UI with shipment details
                    showShipmentDetails(resultModel);
                } else {
                    // Show error
                    showSearchError(message);
                }
            }).execute(model);
        } catch (JSONException e) {
            // A JSONException from building or starting the task is only printed, so no snackbar
            // reaches the user in that case.
            e.printStackTrace();
        }
    }

    /**
     * Copies each shown value out of the model into the fields, because updateUI reads the fields
     * and not the model.
     */
    public final void showShipmentDetails(ShipmentSearchModel shipment) {

        shipmentId = shipment.getShippingId();
        clientName = shipment.getClientName();
        rtoAddress = shipment.getRtoAddress();
        rtoName = shipment.getRtoName();
        rtoPincode = shipment.getRtoPincode();
        originHub = shipment.getOriginHub();
        destinationHub = shipment.getDestinationHub();
        customerName = shipment.getCustomerName();
        customerAddress = shipment.getCustomerAddress();

        shipmentStatus =shipment.getShipmentStatus();

        zoneName =shipment.getZoneName() ;

        destinationName =shipment.getDestinationName() ;

        // The card is made visible on every successful lookup, even when updateUI then hides all
        // of its rows.
        cardLayout.setVisibility(View.VISIBLE);

        // Clear the input field if it holds text
        if (!TextUtils.isEmpty(shipmentIdEdit.getText().toString())) {
            // Clearing and re-enabling the field leaves it ready for the next ID; an already-empty
            // field is left as it is.
            shipmentIdEdit.setText("");
            shipmentIdEdit.setEnabled(true);
        }

        updateUI();
    }

    /**
     * Each field is shown only when its value is non-empty and not the text "null" in any case;
     * for example "NULL" hides the row. Every row is made visible first, so each lookup shows
     * the rows that its own shipment fills.
     */
    public final void updateUI() {
        shippingIdLayout.setVisibility(View.VISIBLE);
        clientNameLayout.setVisibility(View.VISIBLE);
        rtoAddressLayout.setVisibility(View.VISIBLE);
        rtoNameLayout.setVisibility(View.VISIBLE);
        rtoPincodeLayout.setVisibility(View.VISIBLE);
        originHubLayout.setVisibility(View.VISIBLE);
        destinationHubLayout.setVisibility(View.VISIBLE);
        customerNameLayout.setVisibility(View.VISIBLE);
        customerAddressLayout.setVisibility(View.VISIBLE);
        shipmentStatusLayout.setVisibility(View.VISIBLE);
        shipmentZoneLayout.setVisibility(View.VISIBLE);
        gardeToLayout.setVisibility(View.VISIBLE);

        // Set text values
        if (!TextUtils.isEmpty(shipmentId) && !shipmentId.equalsIgnoreCase("null")) {
            shipmentIdText.setText(shipmentId);
        } else {
            shippingIdLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(clientName) && !clientName.equalsIgnoreCase("null")) {
            clientNameText.setText(clientName);
        } else {
            clientNameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rtoAddress) && !rtoAddress.equalsIgnoreCase("null")) {
            rtoAddressText.setText(rtoAddress);
        } else {
            rtoAddressLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rtoName) && !rtoName.equalsIgnoreCase("null")) {
            rtoNameText.setText(rtoName);
        } else {
            rtoNameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rtoPincode) && !rtoPincode.equalsIgnoreCase("null")) {
            rtoPincodeText.setText(rtoPincode);
        } else {
            rtoPincodeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(originHub) && !originHub.equalsIgnoreCase("null")) {
            originHubText.setText(originHub);
        } else {
            originHubLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(destinationHub) && !destinationHub.equalsIgnoreCase("null")) {
            destinationHubText.setText(destinationHub);
        } else {
            destinationHubLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(customerName) && !customerName.equalsIgnoreCase("null")) {
            customerNameText.setText(customerName);
        } else {
            customerNameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(customerAddress) && !customerAddress.equalsIgnoreCase("null")) {
            customerAddressText.setText(customerAddress);
        } else {
            customerAddressLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shipmentStatus) && !shipmentStatus.equalsIgnoreCase("null")) {
            shipmentStatusText.setText(shipmentStatus);
        } else {
            shipmentStatusLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(zoneName) && !zoneName.equalsIgnoreCase("null")) {
            zoneNameText.setText(zoneName);
        } else {
            shipmentZoneLayout.setVisibility(View.GONE);
        }

        // The destination name is the only value drawn in red, which sets it apart from the other
        // rows.
        if (!TextUtils.isEmpty(destinationName) && !destinationName.equalsIgnoreCase("null")) {
            destinationNameText.setText(destinationName);
            destinationNameText.setTextColor(Color.RED);
        } else {
            gardeToLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a continuous decode callback. Each decode pauses the camera, normalizes the text,
     * shows it in the edit field and searches. After 1000 ms it resumes the camera only if the
     * camera view is still visible, so pressing stop within that second keeps the camera paused.
     */
    public final void startCameraScan() {

        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {

                // A null result shows the barcode_error snackbar and returns before pausing, so
                // decoding carries on.
                if (barcodeResult == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            getString(R.string.barcode_error), null, null, null,
                            false, true);
                    return;
                }

                // Pausing first keeps continuous decoding from firing again on the same barcode
                // still in frame while the lookup runs.
                pauseScanner();

                // The decoded ID is also stored in the shipmentId field; on success,
                // showShipmentDetails overwrites it with the ID the task returns.
                shipmentId = barcodeResult.getText().toString();
                shipmentId = AutoScanEditText.normalizeBarcode(shipmentId);

                shipmentIdEdit.setText(shipmentId);
                scanSource = "CameraScanner";

                searchShipment(shipmentId, scanSource);
                Log.d(tag, "barcodeResult: " + shipmentId);

                // Reactivate the scanner after a delay
                barcodeView.postDelayed(() -> {
                    if (barcodeView.getVisibility() == View.VISIBLE) {
                        resumeScanner();
                    }
                }, 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    // Pause and resume the camera scanner
    public final void pauseScanner() {
        barcodeView.pause();
    }

    /**
     * Calls resume only when the view is not in the activated state; otherwise the call does
     * nothing.
     */
    public final void resumeScanner() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    /**
     * Clearing the field after the snackbar leaves it empty for the next attempt, which the
     * start-scan button requires.
     */
    public final void showSearchError(String message) {
        // Show error dialog/snackbar
        DialogHelper.showSnackbar(getActivity(),getString(R.string.error),
                message, null, null, null,
                false, true);
        shipmentIdEdit.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container; the fragment manager adds it
        // after return.
        View view = inflater.inflate(R.layout.fragment_rto_search, container, false);

        // Initialize UI components
        bindViews(view);
        // Listener setup must follow bindViews, because it uses the buttons and edit text that
        // bindViews assigns.
        setupClickListeners();
        setupHardwareScanner();

        return view;
    }

    /**
     * Returns true only when the field was already empty. With text present it clears the field
     * and returns false, so a caller that gates on the result does nothing on that call.
     */
    public final boolean clearShipmentIdInput() {
        if (!TextUtils.isEmpty(shipmentIdEdit.getText().toString())) {
            shipmentIdEdit.setText("");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Stop pauses the camera, hides its view and swaps the buttons; onResume later reads that
        // visibility to decide whether to resume.
        if (id == R.id.iv_stop_scan) {
            pauseScanner();
            barcodeView.setVisibility(View.GONE);
            startScanButton.setVisibility(View.VISIBLE);
            stopScanButton.setVisibility(View.GONE);

        } else if (id == R.id.iv_start_scan) {
            // With text in the field, the first tap only clears it; a second tap then starts the
            // camera.
            if (clearShipmentIdInput()) {
                resumeScanner();
                startScanButton.setVisibility(View.GONE);
                stopScanButton.setVisibility(View.VISIBLE);
                barcodeView.setVisibility(View.VISIBLE);

                // The keyboard is hidden so it does not cover the camera view. This happens only
                // when some view holds focus, since the window token comes from that view.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                startCameraScan();
            }

        } else if (id == R.id.ivScanManual) {
            // Handle manual scan button click
            scanSource = "ManualEntry";
            if (validateShipmentId()) {
                // Typed text is normalized the same way as a camera decode before searching, while
                // the hardware path only strips newline and NUL characters.
                searchShipment(AutoScanEditText.normalizeBarcode(shipmentIdEdit.getText().toString()), scanSource);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the fragment leaves the foreground, whatever the scan
        // buttons last showed.
        pauseScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera state is rebuilt from the view's visibility: resumed if start left it shown,
        // paused if stop hid it or it was never opened.
        if (barcodeView.getVisibility() == View.VISIBLE) {
            resumeScanner();
        } else {
            pauseScanner();
        }
    }
}
