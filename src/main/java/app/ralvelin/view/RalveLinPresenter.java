package app.ralvelin.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;
import com.selterix.unified_new_arch.fm_rto.ralveLinMPSShipment.RalveLinMPSShipmentFragment;

import app.helpers.AnalyticsHelper;
import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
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

public class RalveLinPresenter implements RalveLinView {

    public RalveLinMPSShipmentFragment fragment;
    public Context context;
    public String scanSource;
    public String shipmentId;
    public final RalveLinCallback callback;
    public Spinner reasonSpinner;
    public Button removeButton;
    public DecoratedBarcodeView barcodeView;
    public AutoScanEditText shipmentInput;
    public ImageView startScanButton;
    public ImageView stopScanButton;
    public ImageView manualScanButton;
    public ImageView closeButton;
    public RecyclerView shipmentList;

    public RalveLinPresenter(RalveLinMPSShipmentFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.callback = fragment;
    }

    // The first entry is the "select a reason" prompt, followed by one entry per reason.
    public final ArrayList<ReasonItem> buildReasonItems(ArrayList<Node> reasons) {
        ArrayList<ReasonItem> items = new ArrayList<>();
        ReasonItem firstItem = new ReasonItem();
        firstItem.setReason(context.getString(R.string.select_no_pickup_reason));
        items.add(firstItem);
        for (Node node : reasons) {
            ReasonItem item = new ReasonItem();
            item.setReason(node.getId());
            item.setSubReason(node.getLabel());
            items.add(item);
        }
        return items;
    }

    public final boolean isShipmentIdValid(String shipmentId) {
        if (TextUtils.isEmpty(shipmentId)) {
            showAlertFromResource(R.string.pls_enter_shipping_id);
            resetInput();
        } else if (shipmentId.length() > 18) {
            showAlertFromResource(R.string.shipment_length);
            resetInput();
        } else {
            return true;
        }
        return false;
    }

    public final void resumeScannerIfIdle() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    public final void trackEvent(String pickId) {
        String userName = CommonUtils.getLoggedInUser(context).getUsername();
        String eventName = "new_undo_scan_heavies_shipment";
        AnalyticsHelper.logEventWithLocation(context, pickId, null, null, null, userName, eventName);
    }

    public final void recordScanResult(String shipmentId, String scanSource) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String scanTimestamp = dateFormat.format(Calendar.getInstance().getTime());
        PickupAddress pickupAddress = new PickupAddress();
        pickupAddress.setName(shipmentId);
        pickupAddress.setAddress(scanTimestamp);
        pickupAddress.setLatitude(0.0);
        pickupAddress.setLongitude(0.0);
        pickupAddress.setCode(this.scanSource);
        trackEvent(shipmentId);
        callback.saveScanRecord(pickupAddress);
    }

    public void setClickListeners(View.OnClickListener clickListener) {
        removeButton.setOnClickListener(fragment);
        startScanButton.setOnClickListener(fragment);
        stopScanButton.setOnClickListener(fragment);
        manualScanButton.setOnClickListener(fragment);
        closeButton.setOnClickListener(fragment);
    }

    public void populateReasonSpinner() {
        ArrayList<Node> fallbackReasons = new ArrayList<>();
        ArrayList<Node> reasons = NdrReasons.getUndoMpsReasons(context) != null ? NdrReasons.getUndoMpsReasons(context) : fallbackReasons;
        ArrayList<ReasonItem> reasonItems = buildReasonItems(reasons);
        ArrayAdapter<ReasonItem> adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_dropdown_item_test, reasonItems);
        reasonSpinner.setAdapter(adapter);
    }

    @Override
    public void bindViews(View view) {
        reasonSpinner = view.findViewById(R.id.spnReason);
        Spinner subReasonSpinner = view.findViewById(R.id.spnSubReason);
        removeButton = view.findViewById(R.id.btnRemoveShipmentScan);
        TextView shippingIdText = view.findViewById(R.id.tvShippingId);
        barcodeView = view.findViewById(R.id.barCodeScannerRalveLin);
        shipmentInput = view.findViewById(R.id.edtShipment);
        startScanButton = view.findViewById(R.id.iv_start_scan);
        stopScanButton = view.findViewById(R.id.iv_stop_scan);
        manualScanButton = view.findViewById(R.id.ivScanManual);
        closeButton = view.findViewById(R.id.imgClose);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutUndo);
        shipmentList = view.findViewById(R.id.rvShippingId);
        populateReasonSpinner();
        setClickListeners(fragment);
    }

    @Override
    public void showAlert(String message) {
        AnalyticsLogger.log(context);
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == -1) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    @Override
    public void stopCameraScan() {
        barcodeView.pause();
        barcodeView.setVisibility(View.GONE);
        startScanButton.setVisibility(View.VISIBLE);
        stopScanButton.setVisibility(View.GONE);
    }

    @Override
    public void startCameraScan(View view) {
        resumeScannerIfIdle();
        startScanButton.setVisibility(View.GONE);
        stopScanButton.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeView.setVisibility(View.VISIBLE);
        openCameraScanner();
    }

    @Override
    public void selectScanMode(String mode) {
        switch (mode) {
            case "HardwareScanner":
                setupHardwareScanner();
                break;
            case "CameraScanner":
                openCameraScanner();
                break;
            case "ManualEntry":
                submitManualEntry();
        }
    }

    @Override
    public void showRemoveConfirmation(DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        DialogHelper.showDialogWithListeners(context, context.getString(R.string.confirmation), context.getString(R.string.are_you_sure_want_to_remove_shipments), context.getString(R.string.txt_yes), context.getString(R.string.no), positive, negative);
    }

    @Override
    public void resetInput() {
        shipmentInput.setText("");
        populateReasonSpinner();
    }

    @Override
    public void showAlertFromResource(int resId) {
        String message = context.getString(resId);
        AnalyticsLogger.log(context);
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showShipmentList(ArrayList<ShipmentModel> removeShipments) {
        shipmentList.setLayoutManager(new LinearLayoutManager(context, 1, false));
        shipmentList.setAdapter(new ShipmentAdapter(context, removeShipments));
    }

    @Override
    public boolean goBack() {
        NavHostFragment.findNavController(fragment).navigateUp();
        return true;
    }

    @Override
    public boolean validateRemoval(int shipmentCount) {
        if (shipmentCount <= 0) {
            showAlertFromResource(R.string.no_shipment_to_remove);
            resetInput();
            return false;
        }
        // Position 0 is the "select a reason" prompt.
        if (reasonSpinner.getSelectedItemPosition() == 0) {
            showAlertFromResource(R.string.pls_select_no_pick_reason);
            return false;
        }
        return true;
    }

    @Override
    public void applyReasonToShipments(ArrayList<ShipmentModel> removeShipments) {
        ReasonItem selectedItem = (ReasonItem) reasonSpinner.getSelectedItem();
        for (ShipmentModel shipment : removeShipments) {
            shipment.setUndoReason(selectedItem.getReason());
            shipment.setUndoSubreason(selectedItem.getSubReason());
            shipment.setUndo(true);
            shipment.setScanned(false);
            shipment.setNdr(selectedItem.getReason());
            shipment.setNdrSub(selectedItem.getSubReason());
        }
        callback.removeShipments(removeShipments);
    }

    @Override
    public void removeShipment(ShipmentModel shipment) {
        callback.removeShipment(shipment);
    }

    public final void setupHardwareScanner() {
        shipmentInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String scannedText, boolean isAutoScan) {
                if (isAutoScan) {
                    scanSource = context.getString(R.string.auto_scan_string);
                    shipmentId = scannedText.replace("\n", "").replace("\u0000", "");
                    if (isShipmentIdValid(shipmentId)) {
                        recordScan(shipmentId, true, scanSource);
                    }
                }
            }

            public final void recordScan(String shipmentId, boolean isAutoScan, String scanSource) {
                recordScanResult(shipmentId, scanSource);
            }
        });
    }

    public final void openCameraScanner() {
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    showAlertFromResource(R.string.barcode_error);
                } else {
                    barcodeView.pause();
                    shipmentId = AutoScanEditText.cleanBarcode(result.getText());
                    shipmentInput.setText(shipmentId);
                    scanSource = context.getString(R.string.camera_string);
                    if (isShipmentIdValid(shipmentId)) {
                        recordScanResult(shipmentId, scanSource);
                    }
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (barcodeView.getVisibility() == 0) {
                                resumeScannerIfIdle();
                            }
                        }
                    }, 1000L);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    public final void submitManualEntry() {
        shipmentId = AutoScanEditText.cleanBarcode(shipmentInput.getText().toString());
        if (isShipmentIdValid(shipmentId)) {
            scanSource = context.getString(R.string.manual_string);
            recordScanResult(shipmentId, scanSource);
        }
    }
}
