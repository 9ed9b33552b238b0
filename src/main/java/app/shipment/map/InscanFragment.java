/*
 * Lets a user submit shipment ids one at a time from three sources and lists each accepted id:
 * typed entry with the manual button, a hardware scanner that ends with Enter in the
 * AutoScanEditText, or continuous camera decoding. Each path runs validateInput and checkGps,
 * takes the last known location, tags the scan source and calls submitShipment, which passes
 * resultHandler to a ShipmentUpdateRequest. resultHandler then updates the count, the list and the
 * field, and resumes the camera only while the scanning flag is set. The scanning flag, the
 * coordinate fields and the edit text are shared by all three paths.
 */
package app.shipment.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.network.BaseRequest;
import app.dashboard2.BaseMapFragment;
import pickup.requests.ShipmentUpdateRequest;
import shared.ui.AlertHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class InscanFragment extends BaseMapFragment implements View.OnClickListener {
    public static final String TAG = InscanFragment.class.getSimpleName();

    public DecoratedBarcodeView barcodeView;
    public AutoScanEditText bagNoEditText;
    public ImageView manualScanButton;
    public ImageView startScanButton;
    public ImageView stopScanButton;
    public TextView shipmentLabel;
    /**
     * Holds the last camera-decoded value after sanitizing, and is used for submission and the
     * debug log.
     */
    public String barcodeValue;
    /**
     * Backing list shared by reference with shippingAdapter; only resultHandler adds to it, and
     * each add is followed by notifyDataSetChanged.
     */
    public ArrayList<String> shipmentList;
    public RecyclerView shipmentRecyclerView;
    public ShippingIdAdapter shippingAdapter;
    public TextView scanCountView;


    /**
     * Last known coordinates. They start at 0.0 and keep their previous values when no location is
     * available, so a scan without a fix sends the prior fix, or 0.0, 0.0 if there never was one.
     */
    public double latitude;
    public double longitude;

    /**
     * Starts true and is passed into every ShipmentUpdateRequest built here.
     */
    public boolean autoSubmit = true;
    public String scanSource;
    public String shippingId;
    /**
     * Counts successful responses only; failures leave it unchanged.
     */
    public int scanCount = 0;

    /**
     * True between a press of start and a press of stop. Because a camera decode pauses the
     * scanner before submitting, resultHandler and the error dialogs resume the camera only while
     * this is set.
     */
    public boolean scanning = false;

    /**
     * These overrides tell BaseMapFragment that no map is ready, with zero accuracy and no default
     * position.
     */
    @Override
    public boolean isMapReady() {
        return false;
    }

    @Override
    public double getAccuracy() {
        return 0;
    }

    @Override
    public LatLng getDefaultLatLng() {
        return null;
    }


    /**
     * Branches on msg.what. Both branches clear the edit text, so the next entry starts from an
     * empty field.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            switch (msg.what) {
                // request succeeded
                case 10:
                    scanCount++;
                    Toast.makeText(getActivity(), getString(R.string.inscan_shipment_successfully), Toast.LENGTH_SHORT).show();

                    if (scanning) resumeScanner();
                    // The id recorded is whatever the field holds when the response arrives, not
                    // the id that was submitted, so text typed in the meantime is what gets
                    // listed.
                    String shipId = (bagNoEditText.getText()).toString();
                    // A comma-separated entry is still added to the list as one string.
                    if (shipId.contains(",")) {
                        String[] items = shipId.split(",");
                        scanCountView.setVisibility(View.VISIBLE);
                        bagNoEditText.setText("");
                    } else {
                        scanCountView.setVisibility(View.VISIBLE);
                        bagNoEditText.setText("");

                    }
                    scanCountView.setText(String.valueOf(scanCount));
                    shipmentLabel.setVisibility(View.VISIBLE);
                    shipmentList.add(shipId);
                    shippingAdapter.notifyDataSetChanged();
                    // Logs the shippingId field, which only the manual path assigns, together with
                    // the current coordinates and the logged-in user's id.
                    AnalyticsHelper.logTempInscan(getActivity(),shippingId, String.valueOf(latitude),
                            String.valueOf(longitude),
                            AppUtils.getLoggedInUser(getActivity()).getUserId());
                    break;

                // request failed
                case 20:
                    String msg_r = bundle.getString("errorMessage");

                    // Only this exact message, compared ignoring case, gets the error dialog; any
                    // other message gets a single-button dialog. Both resume the camera on OK
                    // while scanning is set.
                    if (msg_r.equalsIgnoreCase("RTO instruction is received, you can not pick the shipment")) {
                        DialogHelper.showErrorDialog(getActivity(), getString(R.string.error), bundle.getString("errorMessage"),
                                getString(R.string.ok), null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (scanning) resumeScanner();
                                    }
                                });
                    } else {
                        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                                bundle.getString("errorMessage"), getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (scanning) resumeScanner();
                                    }
                                });
                    }

                    if (!TextUtils.isEmpty(bagNoEditText.getText().toString()))
                        bagNoEditText.setText("");
            }
        }
    };


    public InscanFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_temp_inscan, container, false);
        initViews(view);
        return view;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivScanManual:
                // The validation and GPS checks come before the location read, so nothing is
                // submitted for an empty entry, an overlong entry or with GPS off.
                if (validateInput()) {
                    if (checkGps()) {
                        Location location = NetworkUtils.getLastKnownLocation(getActivity(), false);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                        scanSource = "ManualEntry";
                        // The sanitized text is stored in shippingId for the analytics log in
                        // resultHandler, as well as being submitted.
                        shippingId = AutoScanEditText.sanitize(bagNoEditText.getText().toString());

                        submitShipment(shippingId, latitude, longitude, scanSource, autoSubmit);
                    }
                }
                break;
            case R.id.iv_start_scan:
                // The flag is set before resuming so that later success and error handling keeps
                // the camera running from one scan to the next.
                scanning = true;

                resumeScanner();

                startScanButton.setVisibility(View.GONE);
                stopScanButton.setVisibility(View.VISIBLE);

                // The keyboard is hidden only when some view has focus, because
                // hideSoftInputFromWindow needs that view's window token.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                barcodeView.setVisibility(View.VISIBLE);
                startCameraScan();
                break;
            case R.id.iv_stop_scan:
                // Clearing the flag stops resultHandler from resuming the camera when a request
                // that is still in flight returns.
                scanning = false;
                pauseScanner();
                barcodeView.setVisibility(View.GONE);

                startScanButton.setVisibility(View.VISIBLE);
                stopScanButton.setVisibility(View.GONE);
                break;
        }
    }


    public final void setupBarcodeListener() {
        bagNoEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String input, boolean enterKeyPressed) {
                // Input without Enter is ignored, so a hardware scan is submitted only once the
                // scanner sends its closing Enter.
                if (enterKeyPressed) {
                    // The checks read the edit text, while the value submitted is the callback's
                    // input with newlines and NUL characters removed.
                    if (validateInput() && checkGps()) {
                        Location location = NetworkUtils.getLastKnownLocation(getActivity(), false);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }

                        String str = input.toString().replace("\n", "").replace("\0", "");
                        forwardScan(str, true, latitude, longitude);
                    }
                }
            }


            // Sets the hardware-scanner source before submitting; the fromScanner flag is not
            // passed on.
            public final void forwardScan(String shippingId, boolean fromScanner, double latitude, double longitude) {
                scanSource = "HardwareScanner";
                submitShipment(shippingId, latitude, longitude, scanSource, autoSubmit);
            }
        });
    }

    public final void startCameraScan() {
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {

                // A null result only shows a snackbar; the scanner is not paused, so decoding
                // keeps running.
                if (result == null) {
                    AlertHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    // Pausing first stops repeat decodes of the same code while the request is
                    // pending. The camera restarts only through resultHandler or an error dialog,
                    // and only while scanning is still set.
                    pauseScanner();
                    barcodeValue = AutoScanEditText.sanitize(result.getText().toString());
                    // The value is written into the field before validateInput runs, because
                    // validation reads the field rather than the decoded text.
                    bagNoEditText.setText(barcodeValue);

                    scanSource = "CameraScanner";

                    if (validateInput() && checkGps()) {

                        Location location = NetworkUtils.getLastKnownLocation(getActivity(), false);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                        if (barcodeView.getVisibility() == View.VISIBLE) {
                            pauseScanner();
                        }
                        submitShipment(barcodeValue, latitude, longitude, scanSource, autoSubmit);
                    } else {
                        // When a check fails, the camera stays paused and the start button comes
                        // back, so the user must press start again.
                        scanning = false;
                        barcodeView.setVisibility(View.GONE);
                        startScanButton.setVisibility(View.VISIBLE);
                        stopScanButton.setVisibility(View.GONE);
                    }
                    Log.d(TAG, "barcodeResult: " + barcodeValue);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> points) {
            }
        });
    }

    /**
     * The model carries only the id and the scan type; location, auto-submit and source go into
     * the request itself. A JSONException from execute is printed and ends the call, with no
     * message to the user.
     */
    public final void submitShipment(String shipmentId,double latitude,double longitude,String scanSource,boolean autoSubmit) {
        BaseRequest updateRequest = new ShipmentUpdateRequest(true, getActivity(), resultHandler, latitude,longitude,autoSubmit,scanSource);
        VendorShipmentModel shipmentModel = new VendorShipmentModel();
        shipmentModel.setShipmentId(shipmentId);
        shipmentModel.setScanType(scanSource);

        try {
            updateRequest.execute(shipmentModel);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Camera state follows the barcode view's visibility, so coming back to the screen
        // restarts decoding only if the camera view was showing.
        if (barcodeView.getVisibility() == View.VISIBLE) {
            resumeScanner();
        } else {
            pauseScanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseScanner();
    }

    /**
     * Every handler reads the views found here, so this runs before setupBarcodeListener and
     * before any click. shipmentList is created fresh here and handed to the adapter.
     */
    public final void initViews(View rootView) {

        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedTemp);

        scanCountView = (TextView) rootView.findViewById(R.id.txt_in_scan_count);
        LinearLayout scanLayout = rootView.findViewById(R.id.ll_scan);
        barcodeView = (DecoratedBarcodeView) rootView.findViewById(R.id.dbv_barcode);
        TextView shippingIdLabel = rootView.findViewById(R.id.txt_shipping_id);
        bagNoEditText = (AutoScanEditText) rootView.findViewById(R.id.edt_bagno);
        manualScanButton = (ImageView) rootView.findViewById(R.id.ivScanManual);
        stopScanButton = (ImageView) rootView.findViewById(R.id.iv_stop_scan);
        startScanButton = (ImageView) rootView.findViewById(R.id.iv_start_scan);
        shipmentLabel = (TextView) rootView.findViewById(R.id.txt_shipment);

        shipmentList = new ArrayList<String>();
        shipmentRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewShippingList);
        shippingAdapter = new ShippingIdAdapter(shipmentList, this);


        shipmentRecyclerView.setHasFixedSize(true);
        shipmentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shipmentRecyclerView.setAdapter(shippingAdapter);

        manualScanButton.setOnClickListener(this);
        startScanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
        setupBarcodeListener();

    }

    public final boolean checkGps() {
        // When GPS is off the caller gets false at once. The dialog's OK clears the field and
        // opens the system location settings.
        if (!AppUtils.isGpsEnabled(getActivity())) {
            AlertHelper.buildDialog(getActivity(), getString(R.string.turn_on_gps),
                    getString(R.string.turn_on_gps_msg), getString(R.string.ok), null,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bagNoEditText.setText("");
                            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(settingsIntent);
                        }
                    });
            return false;
        }
        return true;
    }

    public final boolean validateInput() {
        if (TextUtils.isEmpty(bagNoEditText.getText().toString())) {
            Toast.makeText(getActivity(), this.getString(R.string.enter_shipping_id), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Entries longer than 18 characters are rejected with a long toast and a buzzer; for
        // example, a 19-character id fails while an 18-character id passes.
        if(bagNoEditText.getText().toString().length() > 18){

            Toast.makeText(getActivity(), R.string.shipment_length, Toast.LENGTH_LONG).show();
            AppUtils.playBuzzer(getActivity());
            return false;
        }
        return true;
    }

    public final void pauseScanner() {
        barcodeView.pause();
    }

    public final void resumeScanner() {
        // resume is skipped while the view is in the activated state.
        if(!barcodeView.isActivated()) {
            barcodeView.resume();
        }

    }

}
