/*
 * Looks up a list of shipments for a scanned or typed shipment ID and shows it in a RecyclerView.
 * The ID arrives from a hardware scanner ending with Enter, the manual search icon or the camera
 * view. Each path calls getShippingOrderRequest, which passes a ShipmentSearchModel carrying the
 * ID to RtoListTask along with resultHandler. The handler treats message 2 as an error text and
 * message 3 as a parcelable list to display. The camera follows the barcode view's visibility
 * across onPause and onResume.
 */
package veldafen.shipment.scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import app.network.ApiRequest;
import app.veldafen.shipmentlist.ShipmentSearchAdapter;
import app.veldafen.shipmentsearch.tasks.RtoListTask;
import app.ui2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class RouteFragment extends Fragment implements View.OnClickListener {
    private ImageView manualScanImage;
    /**
     * Bundle key under which the error text of a message with what 2 is read. It is static and
     * public, so one value is shared by every instance.
     */
    public static String messageKey;

    private DecoratedBarcodeView barcodeView;
    private ImageView stopScanButton;
    private ImageView startScanButton;
    private AutoScanEditText shipmentIdInput;
    private RecyclerView routeList;
    /**
     * Replaced by the list in each message 3, including with null when the bundle lacks the list.
     */
    public ArrayList<ShipmentSearchModel> shipments = new ArrayList<>();

    private LinearLayout routeListLayout;
    private String scanSource;
    private String shipmentId;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. handleMessage runs there and can touch the views.
     */
    Handler resultHandler = new Handler() {
        public void handleMessage(Message message) {
            Bundle bundle;
            switch (message.what) {
                // Error result: shows the text in a dialog, clears the input and hides the list
                // layout.
                case 2:
                    String errorMessage = message.getData().getString(messageKey);
                    DialogHelper.showDialog(getActivity(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    shipmentIdInput.setText("");
                    routeListLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    bundle = message.getData();
                    routeListLayout.setVisibility(View.VISIBLE);
                    // The list is read under the key "shipment_data_rto". A null list returns
                    // early, leaving the layout visible and the input uncleared.
                    shipments = bundle.getParcelableArrayList("shipment_data_rto");
                    if (shipments == null) {
                        return;
                    }
                    // An empty list clears the adapter set by the last search, so its rows do
                    // not stay on screen.
                    if (shipments.size() != 0) {
                        // Each non-empty result gets a new layout manager and adapter over that
                        // list.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        routeList.setLayoutManager(linearLayoutManager);
                        routeList.setAdapter(new ShipmentSearchAdapter(getContext(), shipments));
                    } else {
                        routeList.setAdapter(null);
                    }
                    // The input is cleared after each list result so the next ID starts from an
                    // empty field.
                    if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
                        shipmentIdInput.setText("");
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_route, container, false);

        setId(v);
        setListener();
        setBarcodeScannerListener();
        return v;
    }

    private void setBarcodeScannerListener() {
        shipmentIdInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean endWithEnterKey) {
                // Only a read ending with Enter is searched. Newline and NUL characters are
                // stripped first, so "R77\n" is sent as "R77".
                if (endWithEnterKey) {
                    scanSource = "HardwareScanner";
                    processBarcode(barcode.toString().replace("\n", "").replace("\0", ""), true);
                }
            }

            // isValidate must find the input field non-empty, or an error dialog is shown and
            // nothing is sent.
            void processBarcode(String barcode, boolean endWithEnterKey) {
                if (isValidate()) {
                    getShippingOrderRequest(barcode, scanSource);
                }
            }
        });
    }

    private void getShippingOrderRequest(final String shippingId, String scanSource) {
        // The task receives the ID wrapped in a fresh model rather than as a plain string.
        ShipmentSearchModel mShipmentSearchData = new ShipmentSearchModel();
        mShipmentSearchData.setShippingId(shippingId);
        ApiRequest rc = new RtoListTask(true, getActivity(), resultHandler);
        try {
            // A JSONException from execute is only printed, so no dialog appears.
            rc.execute(mShipmentSearchData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setListener() {
        manualScanImage.setOnClickListener(this);
        startScanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
    }

    private void setId(View view) {
        manualScanImage = view.findViewById(R.id.ivScanManual);
        barcodeView = view.findViewById(R.id.dbv_barcode);
        stopScanButton = view.findViewById(R.id.iv_stop_scan);
        startScanButton = view.findViewById(R.id.iv_start_scan);
        shipmentIdInput = view.findViewById(R.id.edt_shipment_Id);
        routeList = view.findViewById(R.id.rv_route_shipment_details_list);
        routeListLayout = view.findViewById(R.id.ll_route_shipment_details_list);

    }


    private void startCameraScanner() {
        // Each decoded barcode pauses the camera before sending, so one scan leads to one request.
        // The delayed runnable below resumes it.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {

                // A null result only shows an error dialog, and the camera keeps running.
                if (barcodeResult == null)
                    DialogHelper.showDialog(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                else {
                    stopCameraScanner();
                    shipmentId = AutoScanEditText.cleanBarcode(barcodeResult.getText().toString());
                    // The scanned ID is shown in the field. It is cleared again by either handler
                    // case.
                    shipmentIdInput.setText(shipmentId);
                    scanSource = "CameraScanner";
                    getShippingOrderRequest(shipmentId, scanSource);
                    // resume the camera shortly after a successful scan, unless the scan was
                    // stopped or the screen paused or left meanwhile (onResume restarts a scan
                    // that is still shown)
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && barcodeView.getVisibility() == View.VISIBLE)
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
        // The camera is released whenever the screen leaves the foreground, and onResume decides
        // whether to restart it.
        stopCameraScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility of the barcode view holds the user's start or stop choice across a pause.
        if (barcodeView.getVisibility() == View.VISIBLE)
            startScanning();
        else
            stopCameraScanner();
    }

    private void stopCameraScanner() {
        barcodeView.pause();
    }

    private void startScanning() {
        // resume is called only when the view does not report itself as activated.
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.ivScanManual:
                // Manual path: marks the source, then sends the cleaned text only if the field is
                // non-empty.
                scanSource = "ManualEntry";
                if (isValidate())
                    getShippingOrderRequest(AutoScanEditText.cleanBarcode(shipmentIdInput.getText().toString()), scanSource);
                break;
            case R.id.iv_stop_scan:
                // Hiding the view keeps onResume from restarting the camera, and the icons swap
                // back to start.
                stopCameraScanner();
                barcodeView.setVisibility(View.GONE);
                startScanButton.setVisibility(View.VISIBLE);
                stopScanButton.setVisibility(View.GONE);
                break;
            case R.id.iv_start_scan:
                // With text in the field, a tap only clears it. The camera and list layout appear
                // on a tap with an empty field. For example, "R77" typed needs two taps.
                if (isFieldEmpty()) {
                    routeListLayout.setVisibility(View.VISIBLE);
                    startScanning();
                    startScanButton.setVisibility(View.GONE);
                    stopScanButton.setVisibility(View.VISIBLE);
                    barcodeView.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v1 = getActivity().getCurrentFocus();
                    if (v1 != null) {
                        // Hides the soft keyboard of the focused view, if any, while the preview
                        // is shown.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    startCameraScanner();
                }
                break;
        }
    }

    // clears a non-empty input and reports whether it was already empty
    private boolean isFieldEmpty() {
        // Only length counts, so text made of spaces is cleared rather than treated as empty.
        if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
            shipmentIdInput.setText("");
            return false;
        }
        return true;
    }

    private boolean isValidate() {
        // TextUtils.isEmpty is true only for null or zero length, so a whitespace-only ID passes
        // this gate.
        if (TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
            DialogHelper.showDialog(getActivity(), getString(R.string.error), "Please Enter Shipment ID", null, null, null, false, true);
            return false;
        }
        return true;
    }
}
