/*
 * Runs a dialog that makes the user account for every shipment id in a list before leaving. The
 * expected ids arrive in the arguments as shipmentList, and each becomes one DeliveryOption row in
 * scannedItems, shown in a RecyclerView. Ids come in three ways: from the camera view, from a
 * hardware scanner feeding AutoScanEditText, or as typed text. Each goes through validateShipment
 * and then markShipmentScanned, which flags the matching row and closes the camera once no rows
 * remain. Done and back report onDone(true) to the parent fragment only when every row is flagged;
 * otherwise confirmExit offers to finish the whole activity.
 */
package app.delivery.details;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.ResultPoint;

import app.helpers.DialogHelper;
import app.model2.DeliveryOption;
import app.ui.adapter.ScannedShipmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pda.view.AutoScanEditText;

public class ScanBeforeDeliveryDialog extends DialogFragment implements View.OnClickListener {

    public AutoScanEditText shipmentInput;
    public ImageView startScanButton, manualScanButton, stopScanButton;
    public DecoratedBarcodeView barcodeView;
    public TextView orText;
    public Context context;
    /**
     * Copied from the "ShipmentStatus" argument into every row's enabled flag, so when it is true
     * every row already counts as done.
     */
    public boolean shipmentStatus;
    public RecyclerView scannedList;
    public Button doneButton;
    /**
     * Ids the dialog accepts, since validateShipment rejects anything not in this list;
     * loadArguments replaces it with the argument list when one is given.
     */
    public ArrayList<String> shipmentList = new ArrayList<>();
    public Bundle arguments;
    public DeliveryModel deliveryModel;
    /**
     * Last id read and the source it came from: the camera string, the auto-scan string or
     * "ManualEntry".
     */
    public String shipmentNumber, scanSource;
    public ScannedShipmentAdapter scannedAdapter;
    public ResultListener resultListener;
    /**
     * Scratch row that loadArguments reuses while building scannedItems.
     */
    public DeliveryOption currentItem = new DeliveryOption();
    /**
     * One row per expected id, in shipmentList order, with the id as its label; a row counts as
     * done once its visible or enabled flag is set.
     */
    public ArrayList<DeliveryOption> scannedItems = new ArrayList<>();
    public NestedScrollView delDetailScroll;

    /**
     * Implemented by the parent fragment; this dialog calls onDone only with true, and only when
     * it closes with no rows remaining.
     */
    public interface ResultListener {
        void onDone(boolean successFul);
    }

    public ScanBeforeDeliveryDialog() {
        // Result messages: 2 = success, 1 = failure
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle;
                switch (msg.what) {
                    case 2:
                        showSuccess();
                        bundle = msg.getData();
                        boolean isRto = bundle.getBoolean("isRTO");
                        String id = bundle.getString("shipmentId");
                        markShipmentScanned(isRto,id);
                        shipmentInput.setText("");
                        break;
                    case 1:
                        hideScanViewIfDone();
                        String retnMSg = msg.getData().getString("retnMSg");
                        shipmentInput.setText("");
                        showError(retnMSg);

                        break;
                }
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host returned by getParentFragment() must implement ResultListener, or this cast throws
        // ClassCastException when the dialog attaches.
        resultListener = (ResultListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_scan_before_delivery_dialog, container, false);

        bindViews(view); //attaches all the views in the layout to their respective variables
        setupBarcodeListener();
        loadArguments();

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (getRemainingCount() != 0) {
                    confirmExit();
                } else {
                    resultListener.onDone(true);
                    dismiss();
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is let go while the dialog is not in front, and when it is dismissed.
        barcodeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scan that was started and not stopped (its start button hidden) runs again.
        if (startScanButton.getVisibility() == View.GONE) {
            resumeScanning();
        }
    }

    /**
     * Wires the four buttons to onClick, which dispatches on the view id.
     */
    public final void bindViews(View view) {
        delDetailScroll = (NestedScrollView) view.findViewById(R.id.scrollViewDelDetail);
        startScanButton = (ImageView) view.findViewById(R.id.iv_start_scan);
        stopScanButton = (ImageView) view.findViewById(R.id.iv_stop_scan);
        manualScanButton = (ImageView) view.findViewById(R.id.ivScanManual);
        shipmentInput = (AutoScanEditText) view.findViewById(R.id.edtShipment);
        orText = (TextView) view.findViewById(R.id.tvOr);
        barcodeView = (DecoratedBarcodeView) view.findViewById(R.id.barcodeScan);
        scannedList = view.findViewById(R.id.rv_scanned_shipments);
        doneButton = view.findViewById(R.id.btn_done);

        doneButton.setOnClickListener(this);
        startScanButton.setOnClickListener(this);
        manualScanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
    }

    /**
     * Each start builds a scan intent with IntentIntegrator, re-initializes the view from it and
     * registers a fresh continuous callback; decoded text is passed through cleanBarcode before it
     * is validated.
     */
    public final void startCamera() {
        IntentIntegrator comps = IntentIntegrator.forSupportFragment(this);
        barcodeView.initializeFromIntent(comps.createScanIntent());
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                if (result != null) {
                    // The camera pauses while the result is handled, and scanning resumes after
                    // 1000 ms whether or not the value was valid, unless the scan was stopped or
                    // the dialog paused or left meanwhile (onResume restarts a scan still running).
                    // This keeps one code from being read many times in a row.
                    barcodeView.pause();
                    shipmentNumber = AutoScanEditText.cleanBarcode(result.getText());
                    shipmentInput.setText(shipmentNumber);
                    scanSource = context.getString(R.string.camera_string);
                    if (validateShipment(shipmentNumber)) {
                        markShipmentScanned(false,shipmentNumber);
                        showSuccess();
                    }

                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && barcodeView.getVisibility() == View.VISIBLE) {
                                resumeScanning();
                            }
                        }
                    }, 1000);
                } else {
                    // A null result shows an alert and clears the input without pausing the
                    // camera.
                    showAlert(R.string.barcode_error);
                    shipmentInput.setText("");
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    /**
     * Handles the hardware-scanner path, where the field itself reports a completed read.
     */
    public final void setupBarcodeListener() {
        shipmentInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String value, boolean writable) {
                // Only reads flagged writable are handled; all others are ignored.
                if (writable) {
                    scanSource = context.getString(R.string.auto_scan_string);
                    // Every newline and NUL character is removed before validation, so "A1\n" is
                    // checked as "A1".
                    shipmentNumber = value.replace("\n", "").replace("\0", "");
                    if (validateShipment(shipmentNumber)) {
                        recordScan(shipmentNumber, true, scanSource);
                    }
                }
            }

            private void recordScan(String shipmentNumber, boolean fromScanner, String scanSource) {
                recordShipment(shipmentNumber, scanSource);
            }
        });
    }

    /**
     * Shared final step for the auto-scan and manual paths; it marks the id as non-RTO, which sets
     * the row's visible flag.
     */
    public final void recordShipment(String shipmentNumber, String scanSource) {
        markShipmentScanned(false, shipmentNumber);
        showSuccess();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_scan:
                startScan(v);
                break;
            case R.id.iv_stop_scan:
                stopScan();
                break;
            case R.id.ivScanManual:
                submitManualEntry();
                break;
            case R.id.btn_done:
                onDoneClicked();

        }
    }

    /**
     * Done closes only when every row is done; otherwise it asks the same question as the back
     * key.
     */
    public final void onDoneClicked() {
        if (getRemainingCount() == 0) {
            resultListener.onDone(true);
            getDialog().dismiss();
        } else {
            confirmExit();
        }
    }

    /**
     * Example: with 4 rows, one visible and one enabled, this returns 4 - 2 = 2, so Done opens
     * confirmExit.
     */
    public final int getRemainingCount() {
        return scannedItems.size() - countCompleted(scannedItems);
    }

    /**
     * A row with both flags set is still counted once, because the two flags are joined by or.
     */
    public final int countCompleted(ArrayList<DeliveryOption> shipList) {
        int counter = 0;
        for (int i = 0; shipList.size() > i; i++) {
            if (shipList.get(i).getVisible() || shipList.get(i).getEnabled()) counter++;
        }

        return counter;
    }


    /**
     * Validation sees the raw field text, while the text passed to recordShipment is the cleaned
     * value.
     */
    public final void submitManualEntry() {
        if (validateShipment(shipmentInput.getText().toString())) {
            scanSource = "ManualEntry";
            shipmentNumber = AutoScanEditText.cleanBarcode(shipmentInput.getText().toString());
            recordShipment(shipmentNumber, scanSource);
        }
    }

    /**
     * Checks run in order: membership, then emptiness, then length. Because membership comes
     * first, an empty or unlisted value shows "Invalid shipment", clears the field and may stop
     * the scan. A listed id of 19 characters fails with the shipment_length message and leaves the
     * field as it is.
     */
    public final boolean validateShipment(String value) {
        if (!shipmentList.contains(value)) {
            showError("Invalid shipment");
            shipmentInput.setText("");
            hideScanViewIfDone();
            return false;
        } else {
            if (TextUtils.isEmpty(value)) {
                showError(context.getString(R.string.enter_shipping_id));
                return false;
            } else if (value.length() > 18) {
                showError(context.getString(R.string.shipment_length));
                return false;
            }
        }

        return true;
    }

    /**
     * Called after each marked or rejected id; once the remaining count reaches 0, stopScan pauses
     * and hides the camera.
     */
    public final void hideScanViewIfDone() {
        if (getRemainingCount() == 0) {
            stopScan();
        }
    }

    /**
     * Without arguments, shipmentList stays the empty list from its initializer, which gives no
     * rows and a remaining count of 0. With arguments, the bundle must hold "shipmentList",
     * because a null list would fail in the loop below.
     */
    public final void loadArguments() {
        arguments = getArguments();

        if (arguments != null) {
            shipmentList = arguments.getStringArrayList("shipmentList");
            shipmentStatus = arguments.getBoolean("ShipmentStatus");
            deliveryModel = arguments.getParcelable("deliveryModel");
        }

        for (int i = 0; i < shipmentList.size(); i++) {
            currentItem = new DeliveryOption();
            currentItem.setLabel(shipmentList.get(i));
            currentItem.setEnabled(shipmentStatus);
            scannedItems.add(currentItem);
        }
        // The adapter is given the scannedItems list itself, so flags set later appear once
        // notifyItemChanged is called.
        scannedList.setLayoutManager(new LinearLayoutManager(getContext()));
        scannedAdapter = new ScannedShipmentAdapter(context, scannedItems);
        scannedList.setAdapter(scannedAdapter);
    }

    /**
     * Resumes the camera unless the view is in the activated state; it is called by startScan, by
     * onResume and by the delayed callback in startCamera.
     */
    public final void resumeScanning() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    /**
     * isRto true sets enabled and false sets visible; both count as done in countCompleted. The
     * camera, auto-scan and manual paths here all pass false.
     */
    public final void markShipmentScanned(boolean isRto, String shipId) {
        for (int i = 0; scannedItems.size() > i; i++) {
            // The match is by the whole id, so a listed id that holds another is not marked by it.
            // The loop also notifies every row, not just the matched ones.
            if (scannedItems.get(i).getLabel().equals(shipId)) {
                if (isRto) {
                    scannedItems.get(i).setEnabled(true);
                } else {
                    scannedItems.get(i).setVisible(true);
                }
            }
            scannedAdapter.notifyItemChanged(i);
        }

        hideScanViewIfDone();
    }

    /**
     * Shows the message in red on blue-grey, anchored to the scroll view and moved to the top of
     * the screen by changing the snackbar's layout gravity.
     */
    public final void showError(String message) {
        Snackbar snackbar = Snackbar.make(delDetailScroll, message, Snackbar.LENGTH_SHORT);
        snackbar.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
        snackbar.setBackgroundTint(androidx.core.content.ContextCompat.getColor(context, R.color.md_blue_grey_100));
        View view = snackbar.getView();
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
        params.gravity = Gravity.TOP ;
        view.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * The negative label is null, so only an OK button appears, and pressing it just closes the
     * alert.
     */
    public final void showAlert(int message) {
        DialogHelper.showTwoButtonDialog(context,
                context.getString(R.string.alert),
                context.getString(message),
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }


                    }
                });
    }

    /**
     * Yes closes this prompt and the scan dialog, then finishes the host activity without calling
     * resultListener. No only closes the prompt and leaves scanning as it was.
     */
    public final void confirmExit() {
        DialogHelper.showTwoButtonDialog(getActivity(),
                context.getString(R.string.error),
                context.getString(R.string.scan_before_delivery_pending_msg),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                Objects.requireNonNull(ScanBeforeDeliveryDialog.this.getDialog()).dismiss();
                                getActivity().finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }

                    }
                });

    }

    /**
     * Uses the same top placement as showError, with white text on a green background.
     */
    public final void showSuccess() {
        Snackbar snackbar = Snackbar.make(delDetailScroll, context.getString(R.string.scan_success), Snackbar.LENGTH_SHORT);
        snackbar.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
        snackbar.setBackgroundTint(androidx.core.content.ContextCompat.getColor(context, R.color.md_green_800));
        View snackView = snackbar.getView();
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snackView.getLayoutParams();
        params.gravity = Gravity.TOP ;
        snackView.setLayoutParams(params);
        snackbar.show();

    }

    /**
     * Hiding the start button here is the state onResume checks to restart the camera after a
     * pause. The view is the clicked button, and its window token is used to hide the soft
     * keyboard.
     */
    public void startScan(View view) {
        resumeScanning();
        startScanButton.setVisibility(View.GONE);
        stopScanButton.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeView.setVisibility(View.VISIBLE);
        orText.setVisibility(View.VISIBLE);
        startCamera();

    }

    /**
     * Reverses startScan. Showing the start button again stops onResume from restarting the
     * camera, and the hidden barcodeView stops the delayed resume in startCamera.
     */
    public void stopScan() {
        barcodeView.pause();
        barcodeView.setVisibility(View.GONE);
        orText.setVisibility(View.GONE);
        startScanButton.setVisibility(View.VISIBLE);
        stopScanButton.setVisibility(View.GONE);
    }
}
