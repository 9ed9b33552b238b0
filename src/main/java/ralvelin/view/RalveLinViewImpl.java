/*
 * Drives the undo-scan screen's widgets for a fragment that is both their click listener and the
 * callback that receives results. A shipping id reaches the screen in one of three ways: typed
 * into the input field, read by a hardware scanner into that field, or decoded continuously by the
 * camera. switchScanMode picks the path. Each path normalizes and checks the id, then recordScan
 * stamps it with the time and the scan source and hands it to the callback. Removal goes through
 * validateRemovalCount and then removeShipments, which flags the shipments before passing them on.
 * bindViews must run before any other method, because every widget field is assigned there.
 */
package ralvelin.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoRalveLin.RalveLinRtoDtoShipmentFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import com.google.zxing.ResultPoint;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import data.Node;
import app.fm.rto.scanlists.PickupAddress;
import app.ralvelin.RalveLinCallback;
import app.ralvelin.adapter.ShipmentAdapter;
import app.ralvelin.reason.ReasonItem;
import app.ui2.AnalyticsLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pda.view.AutoScanEditText;

/* ##################################################################################
    View for Undo Scan Module
################################################################################## */

public class RalveLinViewImpl implements RalveLinView{
    /**
     * Serves as the click listener for every bound control and as the host used to look up the
     * NavController.
     */
    private RalveLinRtoDtoShipmentFragment fragment;
    private Context context;
    /**
     * Set from the fragment in the constructor, so the fragment must implement RalveLinCallback.
     */
    final RalveLinCallback callback;
    /**
     * Read only in removeShipments, where the selected items are cast to ReasonItem and Node.
     */
    private Spinner spnReason, spnSubReason;
    private Button btnRemove;
    private DecoratedBarcodeView barCodeScanner;
    private AutoScanEditText edtShipment;
    private ImageView startScanner,
            stopScanner,
            ivScanManual,
            image_close;
    private RecyclerView recyclerView;
    /**
     * Holds the id from whichever scan path ran last; each path writes it before validating it.
     */
    private String shippingId;
    /**
     * Source label set by each scan path before recordScan, which copies this field into the
     * record's code.
     */
    private String scannedFrom;
    private TextView tvSelectedReason;
    public RalveLinViewImpl(RalveLinRtoDtoShipmentFragment fragment,Context context){
        this.fragment = fragment;
        this.context = context;
        this.callback= fragment;
    }

    @Override
    public void bindViews(View view) {
        spnReason = view.findViewById(R.id.spnReason);
        spnSubReason = view.findViewById(R.id.spnSubReason);
        btnRemove = view.findViewById(R.id.btnRemoveShipmentScan);
        TextView tvShippingId = view.findViewById(R.id.tvShippingId);
        barCodeScanner = view.findViewById(R.id.barCodeScannerRalveLin);
        edtShipment = view.findViewById(R.id.edtShipment);
        startScanner = view.findViewById(R.id.iv_start_scan);
        stopScanner = view.findViewById(R.id.iv_stop_scan);
        ivScanManual = view.findViewById(R.id.ivScanManual);
        image_close = view.findViewById(R.id.imgClose);
        ConstraintLayout parent_layout_undo = view.findViewById(R.id.parentLayoutUndo);
        recyclerView = view.findViewById(R.id.rvShippingId);
         // Must come after the lookups above, since it attaches the fragment to the button fields
         // assigned there.
         setClickListeners(fragment);
        tvSelectedReason = view.findViewById(R.id.tvSelectNOPickupReason);
        tvSelectedReason.setText(context.getString(R.string.select_undo_scan_reason));
    }

    @Override
    public void showAlert(String message){
        // Logs the alert, then shows a dialog with only an OK button, which dismisses it.
        AnalyticsLogger.logAlertShown(context);
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            dialogInterface.dismiss();
                        }
                    }
                });

    }

    @Override
    public void stopScanner(){
        // Pausing stops decoding, and hiding the view also blocks the delayed resume in
        // startCameraScanner, which checks visibility first.
        barCodeScanner.pause();
        barCodeScanner.setVisibility(View.GONE);
        startScanner.setVisibility(View.VISIBLE);
        stopScanner.setVisibility(View.GONE);
    }

    @Override
    public void startCameraScan(View v){
        // Resumes the preview before the start and stop icons are swapped.
        resumeCameraScanner();
        startScanner.setVisibility(View.GONE);
        stopScanner.setVisibility(View.VISIBLE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The soft keyboard has just been hidden using the tapped view's window token; the scanner
        // is then shown and given a new continuous-decode callback.
        barCodeScanner.setVisibility(View.VISIBLE);
        startCameraScanner();
    }

    @Override
    public void switchScanMode(String modeName){
        // Strings other than the three cases do nothing, and a null modeName throws
        // NullPointerException from the string switch.
        switch (modeName) {
            case "ManualEntry":
              processManualEntry();
                break;
            case "HardwareScanner":
               setupAutoScanListener();
                break;
            case "CameraScanner":
                startCameraScanner();
                break;
        }
    }

    @Override
    public void showRemoveConfirmation(DialogInterface.OnClickListener positiveClick,
                                       DialogInterface.OnClickListener negativeClick){
        // Both button actions come from the caller; this view only builds the yes/no confirmation.
        DialogHelper.showDialogWithListeners(context, context.getString(R.string.confirmation), context.getString(R.string.are_you_sure_want_to_remove_shipments),
                context.getString(R.string.txt_yes), context.getString(R.string.no), positiveClick,
                negativeClick);
    }

    @Override
    public void clearInput(){
        edtShipment.setText("");
    }

    @Override
    public void showErrorMessage(int messageResId){
        // Resolves the string resource first, so an invalid id throws before anything is logged or
        // shown.
        String errorMessage = context.getString(messageResId);
        AnalyticsLogger.logAlertShown(context);
        DialogHelper.showTwoButtonDialog(context,
                context.getString(R.string.alert),
                errorMessage, context.getString(R.string.ok),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE)
                            dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public void showShipments(ArrayList<ShipmentModel> shipments){
        // A new layout manager and adapter are set on every call, so the whole list is rebuilt
        // from the given shipments.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        ShipmentAdapter shipmentAdapter = new ShipmentAdapter(context, shipments);
        recyclerView.setAdapter(shipmentAdapter);
    }

    @Override
    public boolean navigateBack(){
         // Always returns true after asking the fragment's NavController to go up.
         NavController navController = NavHostFragment.findNavController(fragment);
        navController.navigateUp();
        return true;
    }

    @Override
    public boolean validateRemovalCount(int selectedCount){
        // For example, 0 selected shows the error, clears the input and returns false, while 3
        // returns true.
        if (selectedCount <= 0){
            showErrorMessage(R.string.no_shipment_to_remove);
            clearInput();
            return false;
        }
        return true;
    }

    @Override
    public void removeShipments(ArrayList<ShipmentModel> shipmentModelArrayList){
        // The casts throw ClassCastException if the spinners hold other item types; an empty
        // selection casts to null.
        ReasonItem modelReason = (ReasonItem) (spnReason.getSelectedItem());
        Node modelSubReason = (Node) (spnSubReason.getSelectedItem());
        // The caller's objects are changed in place, so the list passed to the callback carries
        // undo=true and scanned=false on every entry.
        for (ShipmentModel model : shipmentModelArrayList) {
            model.setUndo(true);
            model.setScanned(false);
        }
        callback.removeShipments(shipmentModelArrayList);
    }

    @Override
    public void removeShipment(ShipmentModel shipmentModel){
        callback.removeShipment(shipmentModel);
    }

    private boolean validateShippingId(String testShippingId){
        // TextUtils.isEmpty treats both null and "" as missing. A 19-character id is rejected and
        // an 18-character one passes; either failure also clears the input field.
        if (TextUtils.isEmpty(testShippingId)) {
            showErrorMessage(R.string.pls_enter_shipping_id);
            clearInput();
            return false;
        } else if (testShippingId.length() > 18) {
            showErrorMessage(R.string.shipment_length);
            clearInput();
            return false;
        }
        return true;
    }

    private void resumeCameraScanner(){
        // Resumes only while the view's activated flag is not set.
        if (!barCodeScanner.isActivated())
            barCodeScanner.resume();
    }

    private void logRalveLin(String shippingId){
        // Records the id under the logged-in user's id, with null in the three middle fields.
        AnalyticsHelper.logEventWithLocation(
                context,
                shippingId,
                null,
                null,
                null,
                AppUtils.getLoggedInUser(context).getUserId(),
                "new_undo_scan_rto_dto_shipment"
        );
    }

    // The source argument is not used; the stored scannedFrom value is recorded instead
    private void recordScan(String shippingId, String source){
        // Day-month-year followed by 24-hour time; this timestamp is stored in the address field,
        // and latitude and longitude are fixed at zero.
        String message = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        PickupAddress scannedItem = new PickupAddress();
        scannedItem.setName(shippingId);
        scannedItem.setAddress(message);
        scannedItem.setLatitude(0.0D);
        scannedItem.setLongitude(0.0D);
        scannedItem.setCode(scannedFrom);
        logRalveLin(shippingId);
        // The callback receives the finished record only after the analytics event has been
        // logged.
        callback.saveScanRecord(scannedItem);
    }

    private void setupAutoScanListener(){
        // Each call replaces the field's listener rather than adding another.
        edtShipment.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isAutoScan) {
                // Reads not flagged as auto scans are ignored here; they are handled only when
                // processManualEntry runs.
                if (isAutoScan) {
                    scannedFrom = context.getString(R.string.auto_scan_string);
                    // Newline and NUL characters are removed before validation, so "ABC123\n"
                    // becomes "ABC123".
                    shippingId = barcode.replace("\n", "").replace("\0", "");
                    if (validateShippingId(shippingId)) {
                        submit(shippingId, true, scannedFrom);
                    }
                }
            }
            private void submit(String shippingId, boolean auto, String source) {
                recordScan(shippingId, source);
            }
        });
    }

    private void startCameraScanner(){
        barCodeScanner.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {
                // A null result shows an error and returns without pausing, so decoding continues.
                if (barcodeResult == null) {
                    showErrorMessage(R.string.barcode_error);
                    return;
                }
                // Pausing first keeps further results from arriving while this one is validated
                // and recorded.
                barCodeScanner.pause();
                shippingId = AutoScanEditText.normalizeBarcode(barcodeResult.getText());
                // The decoded id is echoed into the input field even when validation then rejects
                // and clears it.
                edtShipment.setText(shippingId);
                scannedFrom = context.getString(R.string.camera_string);
                if (validateShippingId(shippingId)) {
                    recordScan(shippingId, scannedFrom);
                }
                // After 1000 ms decoding resumes only if the scanner is still visible, so calling
                // stopScanner in that window keeps it paused.
                barCodeScanner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (barCodeScanner.getVisibility() == View.VISIBLE)
                            resumeCameraScanner();
                    }
                }, 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
            }
        });
    }

    private void processManualEntry(){
        // The typed text is normalized like a camera read, and scannedFrom is set only when the id
        // passes validation.
        shippingId = edtShipment.getText().toString();
        shippingId = AutoScanEditText.normalizeBarcode(shippingId);
        if (validateShippingId(shippingId)) {
            scannedFrom = context.getString(R.string.manual_string);
            recordScan(shippingId, scannedFrom);

        }
    }

    public void setClickListeners(View.OnClickListener clickListener) {
        // The fragment handles clicks on all five controls and tells them apart itself.
        btnRemove.setOnClickListener(fragment);
        startScanner.setOnClickListener(fragment);
        stopScanner.setOnClickListener(fragment);
        ivScanManual.setOnClickListener(fragment);
        image_close.setOnClickListener(fragment);
    }

}
