/*
 * Runs the shipment scan screen for a fragment. It binds the layout's widgets, takes shipment
 * codes from a hardware scanner, the camera or typed text, and hands each accepted code to the
 * fragment as a PickupAddress. Every input path first validates the code and then checks GPS, in
 * that order, before saveShipmentScan stamps the current time and location. initViews must run
 * before the other methods, because it fills the widget fields they rely on. The fragment is the
 * click listener, is passed to the list adapter and acts as presenter, so scan results and list
 * updates loop back through it.
 */
package app.rto.scan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.ScanShipmentsForVPFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.urls.PrefsHelper;
import app.quanovia.scan.list.ScanListAdapter;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.rto.undo.QbpInScan;
import app.rto.undo.ShipmentScanCallback;
import app.ui2.AnalyticsLogger;
import app.common.dialog.DialogUtils;
import app.vendor.present.dialog.VendorPresentDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pda.view.AutoScanEditText;

public class ScanShipmentsViewImpl implements ScanView {


    /**
     * Source label and normalized code of the most recent scan. The hardware, camera and manual
     * paths all overwrite them.
     */
    public String scanSource;
    public String scannedCode;

    /**
     * The same object is stored as presenter. Buttons and the adapter also receive it, so it must
     * implement those roles.
     */
    public final ScanShipmentsForVPFragment fragment;
    public ExpandableListView shipmentListView;
    public AutoScanEditText shipmentEditText;
    public TextView scanFailedText;
    public Button markCompleteButton;
    public ProgressBar progressBar;
    public ScanListAdapter adapter;
    public ImageView manualScanButton;
    public ImageView refreshButton;
    public TextView noScanText;
    public ImageView startScanButton;
    public ImageView stopScanButton;
    public TextView orText;
    public final Context context;
    public final ShipmentScanCallback presenter;
    /**
     * Embedded camera preview. setupCameraScanner configures it, and it is paused and resumed as
     * the camera panel is hidden or shown.
     */
    public DecoratedBarcodeView barcodeView;

    public ScanShipmentsViewImpl(ScanShipmentsForVPFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.presenter = fragment;
    }

    public final void setupHardwareScanner() {
        shipmentEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String s, boolean isAutoScan) {
                // Only reads flagged as automatic are handled; any other read is ignored here.
                if (isAutoScan) {
                    scanSource = context.getString(R.string.auto_scan_string);
                    // Removes line feeds and NUL characters from the read, so they neither count
                    // toward the 18-character limit nor end up in the saved id.
                    scannedCode = s.replace("\n", "").replace("\0", "");
                    // Because of short-circuit evaluation, an invalid code shows its own error and
                    // the GPS dialog never appears for it.
                    if (isValidShipmentId(scannedCode) && checkGpsEnabled()) {
                        onCodeScanned(scannedCode, true, scanSource);
                    }
                }
            }

            public final void onCodeScanned(String code, boolean isAutoScan, String scan) {
                saveShipmentScan(code, scan);
            }
        });
    }


    public final void setupCameraScanner() {
        // The integrator is built only to produce a scan intent whose settings configure the
        // embedded view. No separate scanner screen is launched here.
        com.google.zxing.integration.android.IntentIntegrator barcodeScanner = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(fragment);
        barcodeView.initializeFromIntent(barcodeScanner.createScanIntent());
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void possibleResultPoints(List<com.google.zxing.ResultPoint> list) {
            }

            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {
                // A null result is reported as a barcode error, and the input box is emptied.
                if (barcodeResult == null) {
                    showErrorResId(R.string.barcode_error);
                    shipmentEditText.setText("");
                } else {
                    // Pausing first stops continuous decoding from reporting the same barcode
                    // again while this one is saved.
                    barcodeView.pause();
                    scannedCode = AutoScanEditText.normalize(barcodeResult.getText());
                    // Echoes the decoded code into the text box so the user sees what was read.
                    shipmentEditText.setText(scannedCode);
                    scanSource = context.getString(R.string.camera_string);
                    if (isValidShipmentId(scannedCode) && checkGpsEnabled()) {

                        saveShipmentScan(scannedCode, scanSource);
                    }
                    // Resumes after 1000 ms only if the preview is still visible. If
                    // hideCameraView ran in the meantime, the camera stays paused.
                    barcodeView.postDelayed(() -> {
                        if (barcodeView.getVisibility() == View.VISIBLE) resumeBarcodeScanning();
                    }, 1000);
                }
            }
        });
    }

    public final void handleManualEntry() {
        // Reads whatever is typed, normalized the same way as camera reads. The source label is
        // set only once the code passes both checks.
        scannedCode = AutoScanEditText.normalize(shipmentEditText.getText().toString());
        if (isValidShipmentId(scannedCode) && checkGpsEnabled()) {
            scanSource = context.getString(R.string.manual_string);
            saveShipmentScan(scannedCode, scanSource);

        }
    }

    public final void saveShipmentScan(String code, String source) {
        // Uses the device's default locale and time zone. The result is day-month-year with
        // 24-hour time to the second.
        String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        PickupAddress pickupAddress = new PickupAddress();
        pickupAddress.setName(code);
        pickupAddress.setAddress(currentDateTime);
        pickupAddress.setLatitude(MockLocationHelper.getLatitude(context, true));
        pickupAddress.setLongitude(MockLocationHelper.getLongitude(context, true));
        pickupAddress.setCode(source);
        // UndoShipmentPresenter reads these same fields back as shipping id (name), scanned
        // date-time (address) and scan type (code) when it rebuilds a ShipmentModel, so this
        // mapping must stay in step with that code.
        presenter.onShipmentReady(pickupAddress);
    }

    // --------------------- Helper Methods -----------------------

    public final boolean checkGpsEnabled() {
        // When GPS is off, the dialog is shown and false is returned at once without waiting. The
        // scan is dropped, and the user must scan again after enabling location.
        if (!PrefsHelper.isGpsEnabled(context)) {
            DialogUtils.buildDialog(context, context.getString(R.string.turn_on_gps), context.getString(R.string.turn_on_gps_msg), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Empties the input before opening the system location settings, so a stale
                    // code is not left behind on return.
                    clearInput();
                    Intent callGPSSettingIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(callGPSSettingIntent);
                }
            });
            return false;
        }
        return true;

    }

    /**
     * Null or empty input fails the first check. A 19-character code fails the second, while an
     * 18-character code passes. Each failure shows an error and clears the text box.
     */
    public final boolean isValidShipmentId(String shipmentCode) {
        if (TextUtils.isEmpty(shipmentCode)) {
            showErrorResId(R.string.pls_enter_shipping_id);
            clearInput();
            return false;
        } else if (shipmentCode.length() > 18) {
            showErrorResId(R.string.shipment_length);
            clearInput();
            return false;
        } else
            return true;

    }

    public final void resumeBarcodeScanning() {
        // Calls resume only while the view is not in the activated state.
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    // --------------------- Overridden Methods for View Interface -----------------------
    public void setClickListeners(View.OnClickListener clickListener) {
        // Each button is wired to the fragment itself, which therefore handles every tap on this
        // screen.
        manualScanButton.setOnClickListener(fragment);
        refreshButton.setOnClickListener(fragment);
        markCompleteButton.setOnClickListener(fragment);
        startScanButton.setOnClickListener(fragment);
        stopScanButton.setOnClickListener(fragment);
    }

    @Override
    public void initViews(View view) {

        barcodeView = view.findViewById(R.id.barcodeScanForVp);
        TextView scanTextView = view.findViewById(R.id.tvEnterAWB);
        scanFailedText = view.findViewById(R.id.tvScanFailed);
        TextView scanStatus = view.findViewById(R.id.tvScanStatus);
        TextView pick = view.findViewById(R.id.tvPick);
        noScanText = view.findViewById(R.id.tvNoScanRecorded);
        shipmentEditText = view.findViewById(R.id.edtShipment);
        manualScanButton = view.findViewById(R.id.ivScanManual);
        refreshButton = view.findViewById(R.id.ivRefresh);
        shipmentListView = view.findViewById(R.id.rvScanShipmentList);
        markCompleteButton = view.findViewById(R.id.btnMarkComplete);
        progressBar = view.findViewById(R.id.progressBarScanShipVp);
        startScanButton = view.findViewById(R.id.iv_start_scan);
        stopScanButton = view.findViewById(R.id.iv_stop_scan);
        orText = view.findViewById(R.id.tvOr);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutVp);
        // Click wiring and the adapter both need the widget fields found above, so they come after
        // the lookups.
        setClickListeners(fragment);
        // The adapter starts empty. showScannedList later supplies the real groups through
        // setGroups.
        ArrayList<GlobalInScanModel> scannedList = new ArrayList<>();
        adapter = new ScanListAdapter(context, scannedList, fragment);
        shipmentListView.setAdapter(adapter);
    }

    @Override
    public void showErrorDialog(String message) {
        // Logs the alert before showing the dialog, whose listener dismisses it only on the
        // positive button.
        AnalyticsLogger.logAlert(context);
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            dialog.dismiss();
                    }
                });
    }

    @Override
    public void hideCameraView() {
        // Pauses the camera before hiding it and swaps the start and stop buttons to match.
        barcodeView.pause();
        barcodeView.setVisibility(View.GONE);
        orText.setVisibility(View.GONE);
        startScanButton.setVisibility(View.VISIBLE);
        stopScanButton.setVisibility(View.GONE);

    }

    @Override
    public void showCameraView(View v) {
        resumeBarcodeScanning();
        startScanButton.setVisibility(View.GONE);
        stopScanButton.setVisibility(View.VISIBLE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeView.setVisibility(View.VISIBLE);
        orText.setVisibility(View.VISIBLE);
    }

    @Override
    public void startScanMode(String scanMode) {
        // Unknown mode strings fall through and do nothing. A null mode throws, as Java does when
        // switching on a null String.
        switch (scanMode) {

            case "HardwareScanner":
                setupHardwareScanner();
                break;
            case "CameraScanner":
                setupCameraScanner();
                break;
            // Unlike the other two modes, which only register listeners, this one processes the
            // current text immediately.
            case "ManualEntry":
                handleManualEntry();
                break;

        }
    }

    @Override
    public void showMarkCompleteDialog(DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {
        DialogHelper.showDialogWithListeners(context, context.getString(R.string.error),
                context.getString(R.string.are_you_sure_want_to_mark_complete),
                context.getString(R.string.txt_yes), context.getString(R.string.no),
                confirmClickListener, cancelClickListener);
    }

    @Override
    public void clearInput() {
        shipmentEditText.setText("");
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResId(int resId) {
        String message = context.getString(resId);

        AnalyticsLogger.logAlert(context);
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            dialog.dismiss();
                    }
                });
    }

    @Override
    public void showVendorConfirmDialog(String vendorName, DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {
        String messageToShow = context.getString(R.string.shipment_belong_to_vendor) + "\n" + vendorName + "\n" + context.getString(R.string.continue_scanning);
        DialogHelper.showDialogWithListeners(context, context.getString(R.string.confirmation), messageToShow,
                context.getString(R.string.txt_yes), context.getString(R.string.no), confirmClickListener, cancelClickListener);
    }

    @Override
    public void showErrorAlert(String errorMessage) {
        DialogUtils.showSnackbar(context, context.getString(R.string.error), errorMessage, null, null, null, true, false);
    }

    @Override
    public void navigateToRtoProceed(NavController navController) {

        // Navigates only while the scan fragment is the current destination, so a repeated call
        // after the move has already happened does nothing.
        if (navController.getCurrentDestination().getId() == R.id.scanShipmentsForVPFragment)
            navController.navigate(R.id.action_scanShipmentsForVPFragment_to_rtoTelsaLixFragment);

    }

    @Override
    public void toggleScanner() {
        // Keeps the camera state in step with visibility: a visible preview resumes decoding, and
        // a hidden one is paused.
        if (barcodeView.getVisibility() == View.VISIBLE) {
            resumeBarcodeScanning();
        } else {
            barcodeView.pause();
        }
    }

    @Override
    public void stopCamera() {
        barcodeView.pause();
    }

    /**
     * Casts the host activity to FMTransformationActivity; hosting the fragment in any other
     * activity throws ClassCastException.
     */
    @Override
    public void setHeaderText(String query, String filter) {
        ((FMTransformationActivity) fragment.getActivity()).setShipmentQuery(query);
        ((FMTransformationActivity) fragment.getActivity()).setShipmentFilter((filter));
    }

    @Override
    public boolean hasShipments(ArrayList<GlobalInScanModel> scannedList) {
        // Expects a non-null list; an empty list returns false.
        return !scannedList.isEmpty();
    }

    @Override
    public void showScannedList(ArrayList<GlobalInScanModel> scannedList) {
        noScanText.setVisibility(View.GONE);
        scanFailedText.setVisibility(View.GONE);
        markCompleteButton.setVisibility(View.VISIBLE);
        // The adapter receives this same list, so loop index i is also the adapter's group
        // position.
        adapter.setGroups(scannedList);
        // For example, a group with 10 shipments opens expanded, while one with 11 stays
        // collapsed.
        for (int i = 0; i < scannedList.size(); i++) {

            // Expand only groups that hold at most 10 shipments
            if (scannedList.get(i).getAllShipments().size() <= 10) {
                shipmentListView.expandGroup(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPartialScanDialog(DialogInterface.OnClickListener yesClick, DialogInterface.OnClickListener noClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String text = context.getString(R.string.scaanned_partially_txt);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder spannableStringBuilder = new
                SpannableStringBuilder(text);
        // Colours the whole title text red.
        spannableStringBuilder.setSpan(colorSpan, 0,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(spannableStringBuilder);
        String title = context.getString(R.string.proceed_confirmation);
        // The body text is the proceed-confirmation string, and the partial-scan string serves as
        // the red title.
        builder.setMessage(title);
        String positiveText = context.getString(R.string.txt_yes);
        builder.setPositiveButton(positiveText, yesClick);
        String negativeText = context.getString(R.string.no);
        builder.setNegativeButton(negativeText, noClick);
        AlertDialog dialog =
                builder.create();
        dialog.show();

    }

    @Override
    public void showBulkDialog(ArrayList<GlobalInScanModel> bulkScannedList, QbpInScan qbpInScan) {
        VendorPresentDialog myDialogFragment = new VendorPresentDialog(qbpInScan);
        Bundle bundle = new Bundle();
        // The list travels in the dialog's arguments under "qbpList". The QbpInScan callback goes
        // through the constructor instead.
        bundle.putParcelableArrayList("qbpList", bulkScannedList);
        myDialogFragment.setArguments(bundle);
        // Shown through the parent fragment manager of the fragment.
        myDialogFragment.show(fragment.getParentFragmentManager(),
                myDialogFragment.getTag());
    }

    @Override
    public void navigateToTelsaLix(NavController navController) {

        // Uses the same current-destination guard as navigateToRtoProceed.
        if (navController.getCurrentDestination().getId() == R.id.scanShipmentsForVPFragment)
            navController.navigate(R.id.action_scanShipmentsForVPFragment_to_scanShipmentProceedFragment);
    }

    @Override
    public void showRtoMarkedDialog(ArrayList<String> shipmentMarkRtoList) {
        // A list such as [A1, B2] becomes "A1, B2" once the brackets are removed.
        String message = shipmentMarkRtoList.toString().replace("[", "").replace("]", "");
        // Commas become line breaks and spaces are removed, so "A1, B2" is shown as A1 and B2 on
        // separate lines, followed by a blank line and the explanatory text.
        String messageToShow = "\n" + message.replace(",", "\n").replace(" ", "") + "\n\n" + context.getString(R.string.action_marked_rto_shipments_txt);
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.shipment_list),
                messageToShow,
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

    @Override
    public void removeShipments(ArrayList<GlobalInScanModel> scannedList) {
        // Passes the list on to the fragment's onShipmentsFound without changing it.
        presenter.onShipmentsFound(scannedList);
    }
}
