/*
 * Records the outcome of one vendor pickup task: whether all, none, more or only some of its
 * shipments were collected, with scans, a signature, a reason and a photo. loadData reads the task
 * from the intent, and its pickup and shipment records, on a background thread. It then binds the
 * views and builds the status spinner; for a task already in statusPending it shows the saved
 * outcome read-only, and last it starts two cursor loaders that keep the list and counts current.
 * Camera, keyboard and manual scans all go through VendorScanHelper.handleScan with the current
 * barcode list and unscanned count, and scan errors come back through handler5. The selected
 * status position decides which sections show and which checks validateInput applies, and a
 * confirmed submit runs submitWithCoordinates through SubmitDialogListener and SubmitTask.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ApiUrls;
import app.db.tables.TaskTable;
import app.db.tables.VendorShipmentsContract;
import data.Node;
import data.TaskRecord;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.ImageStamp;
import app.helpers.MockLocationHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import pickup.adapters.ShipmentIdAdapter;
import app.vendor.scan.ShippingIdSanitizer;
import app.vendor.scan.VendorScanHelper;
import app.shipment.map.EWayListFragment;
import app.shipment.map.ShipmentMapActivity;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.firstmile.elvavio.models.PickupModel;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import app.ui2.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PickupDetailsActivity extends ShipmentMapActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = PickupDetailsActivity.class.getSimpleName();
    private TextView tvClientName;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPickId;
    private TextView tvPickUp;
    private TextView tvScannedCount;
    private TextView tvClientId;
    private TextView tvMobileNumber;
    private ImageView ivHeaderMapBtn;
    private ImageView ivHeaderCall;
    private ImageView manualScanButton;
    private ImageView cameraScanButton;
    private ImageView ivScanCamera;
    private ImageView signaturePlaceHolder;
    private ImageView ivSign;
    private Spinner statusSpinner;
    private Spinner spNoPickUpReason;
    private Spinner spinnerNoPickupSubReason;
    private DecoratedBarcodeView barcodeView;
    private EditText etScanShipment;
    private Button btnSubmit;
    /**
     * Holds the pickup id as the single argument for shipmentSelection; setValuesFromBundle sets
     * it before loadData starts loader 11, which reads it in onCreateLoader.
     */
    public String[] shipmentSelectionArgs;
    private RecyclerView recyclerView;
    private ShipmentIdAdapter adapter;
    private LinearLayout llShipmentList;
    private LinearLayout llNoPickupReason;
    private LinearLayout llNoPickupSubReason;
    private LinearLayout llPickCount;
    private LinearLayout llScanViewNScanButton;
    private LinearLayout llSignature;
    private Button btnCaptureImage;
    private RelativeLayout ivImage;
    /**
     * Replaced in onCreate and again in the background step of loadData, so setValuesFromBundle
     * hands the new list to the adapter with setModels; loader 11 then clears and refills that
     * same instance in place.
     */
    private ArrayList<VendorShipmentModel> shipmentList = new ArrayList<>();
    private String shipmentSelection = "shipment_task_id=?";
    private ArrayList<VendorShipmentModel> vendorShipments;
    private ProgressDialog progressDialog;
    public ShipmentTaskModel shipmentTask;
    private PickupModel pickupModel;
    /**
     * Copied from the pickup's isExcessAllowed flag in setValuesFromBundle and written back
     * unchanged on submit.
     */
    private boolean cashEnabled;
    /**
     * Holds the pickup's AWB prefix string, read in setValuesFromBundle and written back with
     * setAwbPrefix on submit.
     */
    private String shipmentIds;
    private SquareImageView ivImageCamera = null;
    /**
     * Reason nodes shown in spNoPickUpReason; setupStatusSpinner swaps in the partial or excess
     * list depending on the scan counts, and prePopulate looks up the saved reason's index in
     * whichever list is current.
     */
    private ArrayList<Node> reasonList = new ArrayList<>();
    /**
     * Id of the selected reason node, set in onItemSelected and saved as the NPR reason.
     */
    private String reasonCode;
    /**
     * Stays null until the signature result arrives; validateInput rejects Pick Done, Pick Excess
     * and Partial Pickup while it is null and the signature section is visible.
     */
    private String signaturePath;
    /**
     * Status code saved on the pickup, mapped from the spinner position in submitWithCoordinates.
     */
    private int pickupStatusCode;
    /**
     * Target file handed to the camera in captureImage and read back when request 111 returns.
     */
    private File captureFile;
    /**
     * Number of photos currently held: captureImage opens the camera only at zero, a camera result
     * adds one and removeCapturedImage subtracts one, so at most one photo exists at a time.
     */
    private int captureCount;
    /**
     * Sub-reason id and label from spinnerNoPickupSubReason; both go back to null whenever the
     * main reason changes, so a sub-reason from an earlier reason is not kept.
     */
    public String subReasonCode;
    public String subReasonName;
    /**
     * True once a photo has been taken; while set, a refresh from loader 12 does not rebuild the
     * spinners, since installing a new reason adapter can fire onItemSelected, which blanks
     * capturedImagePath.
     */
    private boolean imageCaptured;
    /**
     * Path of the no-pickup photo; each reason change resets it to empty, and after a camera
     * result it holds the npr-directory name that submit saves as the NPR image URI.
     */
    public String capturedImagePath;
    private Button btnEwayBills;
    private Button btnShowHideMap;
    private LinearLayout llMapLayout;

    /**
     * Receives results posted by VendorScanHelper.handleScan; created as a field during
     * construction, it is bound to the main thread, so it can show dialogs. Only messages with
     * what 20 are acted on, showing the bundle's errorMessage string in an error dialog; other
     * codes are ignored.
     */
    public Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (msg.what == 20) {
                DialogHelper.showSingleButtonDialog(PickupDetailsActivity.this, getString(R.string.error),
                        bundle.getString("errorMessage"), getString(R.string.ok), null, null);
            }
        }
    };

    /**
     * Opens the e-way bill list for this task's unique shipment id, or shows the e_way_bill_absent
     * error when VendorShipmentModel reports none; the id is passed under the shipping_id argument
     * key.
     */
    private void onBtnEwayBillsClicked() {
        Log.i(TAG, "onBtnEwayBillsClicked: " + "onBtnEwayBillsClicked");
        String shipment_id = shipmentTask.getUniqueShipmentId();
        if (!VendorShipmentModel.hasEWayBill(this,shipment_id)){
            DialogHelper.showSingleButtonDialog(this, getString(R.string.error),
                    getString(R.string.e_way_bill_absent), null, getString(R.string.ok), null);
            return ;
        }
        EWayListFragment eWayListFragment = new EWayListFragment();
        eWayListFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog);

        Bundle bundle = new Bundle();
        bundle.putString("shipping_id", shipment_id);
        eWayListFragment.setArguments(bundle);
        eWayListFragment.show(getSupportFragmentManager(), "e_way_shipment_list");

    }

    /**
     * The coordinates are read only after validateInput passes, at tap time, and carried in
     * SubmitDialogListener, so the background submit saves the position where submit was pressed.
     */
    private void onSubmitClicked() {
        if (validateInput()) {
            double lat = MockLocationHelper.getLatitude(this, true);
            double lon = MockLocationHelper.getLongitude(this, true);
            DialogHelper.showSingleButtonDialog(this, getString(R.string.error), getString(R.string.msg_submit_pickup), getString(R.string.txt_yes), getString(R.string.no), new SubmitDialogListener(this, lat, lon));
        }
    }

    /**
     * Uses barcodeView's visibility as the on/off state: turning on resumes decoding and shows
     * ivScanCamera in place of cameraScanButton, turning off pauses the camera and swaps them
     * back. Both buttons reach this method from onClick.
     */
    private void toggleCameraScan() {
        if (barcodeView.getVisibility() == View.VISIBLE) {
            stopScanner();
            barcodeView.setVisibility(View.GONE);
            ivScanCamera.setVisibility(View.GONE);
            cameraScanButton.setVisibility(View.VISIBLE);
        } else {
            startScanner();
            barcodeView.setVisibility(View.VISIBLE);
            ivScanCamera.setVisibility(View.VISIBLE);
            cameraScanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only a non-null key-down event without Shift counts as a scan. Editor actions that arrive
     * with a null event, such as a soft-keyboard action button, and key-up events return false and
     * fall to default handling, so one Enter press is processed once.
     */
    private void setupEditorAction() {
        etScanShipment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event == null || event.isShiftPressed()) || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Counted before the scan is handled, so the helper sees the number still
                // unscanned before this barcode.
                int unScannedCount = countUnscanned(shipmentList);
                String text = etScanShipment.getText().toString().trim();
                String shipmentId = ShippingIdSanitizer.sanitizeShippingId(text);
                // The keyboard, manual and camera paths make this same call and differ only in the
                // source label string.
                VendorScanHelper.handleScan(PickupDetailsActivity.this, pickupModel, ShippingIdSanitizer.sanitizeShippingId(shipmentId), getString(R.string.auto_scan_string), handler5, getShipmentBarcodeList(shipmentList), shipmentTask, unScannedCount);
                // Cleared for the next barcode whether or not the scan was accepted.
                etScanShipment.setText("");
                return true;
            }
        });
    }

    private void callCustomer() {
        NetworkUtils.initiateCall(this, shipmentTask.getMobileNumber(), shipmentTask.getVirtualPin(), shipmentTask.isBelnonor(), shipmentTask.getBelnonorVirtualNumber(), shipmentTask.getUniqueShipmentId());
    }

    /**
     * Opens directions only when the task has an address; an empty one gives an error dialog
     * instead.
     */
    private void openMap() {
        if (!TextUtils.isEmpty(shipmentTask.getCustomerAddress())) {
            AppUtils.openMapDirections(null, this, shipmentTask.getCustomerAddress());
        } else {
            DialogHelper.showSingleButtonDialog(this, getString(R.string.error), getString(R.string.txt_error_address_empty), getString(R.string.ok), null, null);
        }
    }

    /**
     * Scans whatever was typed into the field, labelled with manual_string, then clears it.
     */
    private void onManualScan() {
        int unScannedCount = countUnscanned(shipmentList);
        String shipmentId = ShippingIdSanitizer.sanitizeShippingId(etScanShipment.getText().toString().trim());
        VendorScanHelper.handleScan(this, pickupModel, ShippingIdSanitizer.sanitizeShippingId(shipmentId), getString(R.string.manual_string), handler5, getShipmentBarcodeList(shipmentList), shipmentTask, unScannedCount);
        etScanShipment.setText("");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.d("jdoe", loader.getId() + "");
        // 11: shipments of the task, 12: the task row itself
        switch (loader.getId()) {
            case 11:
                // The loader delivers the whole result set on every change, so the list is emptied
                // first to avoid duplicates, and rewinding to -1 lets the loop read a cursor that
                // was already walked.
                shipmentList.clear();
                Log.d(TAG, "onLoadFinished: " + data);

                if (data != null) {
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {
                        VendorShipmentModel model = VendorShipmentModel.fromCursor(data);
                        shipmentList.add(model);
                    }
                }
                // The adapter is notified only for lists of at most 500 rows; longer lists are
                // kept in memory but the view is not refreshed.
                if (shipmentList.size() <= 500)
                    adapter.notifyDataSetChanged();
                break;
            case 12:
                // Replaces shipmentTask with the fresh task row and updates the pickup and scan
                // counts.
                bindCursorData(data);
                // For a task not yet submitted and with no photo taken, the status spinner is
                // rebuilt so a changed scan count can move it to Pick Done, Partial Pickup or Pick
                // Excess.
                if (shipmentTask.getStatus() != ShipmentTaskModel.statusPending) {
                    if (!imageCaptured) {
                        setupStatusSpinner();
                    }
                }
                break;
        }
    }

    /**
     * Shows or hides the map section and flips the button text to match.
     */
    private void toggleMap() {
        if (llMapLayout.getVisibility() == View.VISIBLE) {
            llMapLayout.setVisibility(View.GONE);
            btnShowHideMap.setText("Show Map");
        } else {
            llMapLayout.setVisibility(View.VISIBLE);
            btnShowHideMap.setText("Hide Map");
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }



    /**
     * Pauses camera preview and decoding; onPause calls it so the camera stops when the screen
     * leaves the foreground.
     */
    public void stopScanner() {
        barcodeView.pause();
    }

    /**
     * Shows the sections that fit the chosen status position. A reason node whose isSelected is
     * true shows the capture button, and one whose isVisible is true opens the sub-reason section
     * with its children, preselects the sub-reason saved on the pickup and locks it;
     * onItemSelected re-enables that spinner afterwards for tasks not yet submitted. Scan controls
     * stay hidden for tasks already in statusPending.
     */
    private void setVisibilityForStatus(int position) {
        if (position == 1) { // No Pickup
            // No shipments are collected here, so counts, scanning, signature and the list are
            // hidden and only the reason section shows.
            llNoPickupReason.setVisibility(View.VISIBLE);
            llPickCount.setVisibility(View.GONE);
            llScanViewNScanButton.setVisibility(View.GONE);
            llSignature.setVisibility(View.GONE);
            llShipmentList.setVisibility(View.GONE);
            if (((Node) (spNoPickUpReason.getSelectedItem())).isSelected()) {
                btnCaptureImage.setVisibility(View.VISIBLE);
            } else {
                btnCaptureImage.setVisibility(View.GONE);
            }
            if (((Node) (spNoPickUpReason.getSelectedItem())).isVisible()) {
                llNoPickupSubReason.setVisibility(View.VISIBLE);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
                spinnerNoPickupSubReason.setSelection(AppUtils.indexOfHubName(pickupModel.getSubReason(), ((Node) (spNoPickUpReason.getSelectedItem())).getChildren()));
                spinnerNoPickupSubReason.setEnabled(false);
            } else {
                llNoPickupSubReason.setVisibility(View.GONE);
            }
        } else if (position == 3) { //Partial Pickup
            llNoPickupReason.setVisibility(View.VISIBLE);
            llPickCount.setVisibility(View.VISIBLE);
            if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
                llScanViewNScanButton.setVisibility(View.GONE);
            } else {
                llScanViewNScanButton.setVisibility(View.VISIBLE);
            }
            llSignature.setVisibility(View.VISIBLE);
            llShipmentList.setVisibility(View.VISIBLE);
            if (((Node) (spNoPickUpReason.getSelectedItem())).isSelected()) {
                btnCaptureImage.setVisibility(View.VISIBLE);
            } else {
                btnCaptureImage.setVisibility(View.GONE);
            }
            if (((Node) (spNoPickUpReason.getSelectedItem())).isVisible()) {
                llNoPickupSubReason.setVisibility(View.VISIBLE);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
                spinnerNoPickupSubReason.setSelection(AppUtils.indexOfHubName(pickupModel.getSubReason(), ((Node) (spNoPickUpReason.getSelectedItem())).getChildren()));
                spinnerNoPickupSubReason.setEnabled(false);
            } else {
                llNoPickupSubReason.setVisibility(View.GONE);
            }
        } else if (position == 0) { // Pick Done
            llNoPickupReason.setVisibility(View.GONE);
            llPickCount.setVisibility(View.VISIBLE);
            if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
                llScanViewNScanButton.setVisibility(View.GONE);
            } else {
                llScanViewNScanButton.setVisibility(View.VISIBLE);
            }
            llShipmentList.setVisibility(View.VISIBLE);
            llSignature.setVisibility(View.VISIBLE);
        } else if (position == 2) { //Pick Excess
            llNoPickupReason.setVisibility(View.VISIBLE);
            // Pick Excess never offers a photo, whatever the reason.
            btnCaptureImage.setVisibility(View.GONE);
            llPickCount.setVisibility(View.VISIBLE);
            if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
                llScanViewNScanButton.setVisibility(View.GONE);
            } else {
                llScanViewNScanButton.setVisibility(View.VISIBLE);
            }
            llShipmentList.setVisibility(View.VISIBLE);
            llSignature.setVisibility(View.VISIBLE);
            if (((Node) (spNoPickUpReason.getSelectedItem())).isVisible()) {
                llNoPickupSubReason.setVisibility(View.VISIBLE);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
                spinnerNoPickupSubReason.setSelection(AppUtils.indexOfHubName(pickupModel.getSubReason(), ((Node) (spNoPickUpReason.getSelectedItem())).getChildren()));
                spinnerNoPickupSubReason.setEnabled(false);
            } else {
                llNoPickupSubReason.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores a submitted pickup read-only, mapping the saved status code back to a spinner
     * position: 1 to Pick Done, 2 to Pick Excess, and 0 to Partial Pickup when any shipment was
     * scanned or No Pickup otherwise, since both save code 0; status 0 with an inscan count of 3
     * selects Partial Pickup. It relies on setupStatusSpinner having run first, as loadData does,
     * so reasonList holds the list the saved reason is looked up in.
     */
    private void prePopulate() {
        int status = pickupModel.getStatus();

        if (status == 1) {
            statusSpinner.setSelection(0);
            statusSpinner.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
            signaturePlaceHolder.setEnabled(false);
            manualScanButton.setEnabled(false);
            cameraScanButton.setEnabled(false);
            ivScanCamera.setEnabled(false);
            tvScannedCount.setText(String.valueOf(shipmentTask.getInscanCount()));
            etScanShipment.setEnabled(false);
            ivSign.setImageURI(Uri.parse(pickupModel.getSignUri()));
            llScanViewNScanButton.setVisibility(View.GONE);
            Log.i(TAG, "prePopulate: " + shipmentTask.getInscanCount());
        } else if (status == 0) {
            if (shipmentTask.getInscanCount() > 0) {
                statusSpinner.setSelection(3);
            } else {
                statusSpinner.setSelection(1);
            }
            statusSpinner.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
            spNoPickUpReason.setVisibility(View.VISIBLE);
            // Finds the saved reason's position by matching it in reasonList.
            spNoPickUpReason.setSelection(AppUtils.indexOfHubName(pickupModel.getNprReason(), reasonList));
            spNoPickUpReason.setEnabled(false);
            if (((Node) (spNoPickUpReason.getSelectedItem())).isSelected()) {
                btnCaptureImage.setVisibility(View.VISIBLE);
                btnCaptureImage.setEnabled(false);
                // The photo comes from the path rebuilt by showCapturedImage, and its cancel
                // button is disabled so it cannot be removed.
                showCapturedImage();
                findViewById(R.id.img_cancel).setEnabled(false);
            } else {
                btnCaptureImage.setVisibility(View.GONE);
            }
            if (((Node) (spNoPickUpReason.getSelectedItem())).isVisible()) {
                llNoPickupSubReason.setVisibility(View.VISIBLE);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
                spinnerNoPickupSubReason.setSelection(AppUtils.indexOfHubName(pickupModel.getSubReason(), ((Node) (spNoPickUpReason.getSelectedItem())).getChildren()));
                spinnerNoPickupSubReason.setEnabled(false);
            } else {
                llNoPickupSubReason.setVisibility(View.GONE);
            }
            llScanViewNScanButton.setVisibility(View.GONE);
        } else if (status == 2) {
            statusSpinner.setSelection(2);
            statusSpinner.setEnabled(false);
            spNoPickUpReason.setVisibility(View.VISIBLE);
            spNoPickUpReason.setSelection(AppUtils.indexOfHubName(pickupModel.getNprReason(), reasonList));
            spNoPickUpReason.setEnabled(false);
            if (((Node) (spNoPickUpReason.getSelectedItem())).isVisible()) {
                llNoPickupSubReason.setVisibility(View.VISIBLE);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
                spinnerNoPickupSubReason.setSelection(AppUtils.indexOfHubName(pickupModel.getSubReason(), ((Node) (spNoPickUpReason.getSelectedItem())).getChildren()));
                spinnerNoPickupSubReason.setEnabled(false);
            } else {
                llNoPickupSubReason.setVisibility(View.GONE);
            }
            btnSubmit.setVisibility(View.GONE);
            signaturePlaceHolder.setEnabled(false);
            manualScanButton.setEnabled(false);
            cameraScanButton.setEnabled(false);
            ivScanCamera.setEnabled(false);
            tvScannedCount.setText(String.valueOf(shipmentTask.getInscanCount()));
            etScanShipment.setEnabled(false);
            ivSign.setImageURI(Uri.parse(pickupModel.getSignUri()));
            llScanViewNScanButton.setVisibility(View.GONE);
            Log.i(TAG, "prePopulate: " + shipmentTask.getInscanCount());
        }
    }

    /**
     * Resumes camera preview and decoding unless the view is already activated.
     */
    public void startScanner() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    /**
     * With a cursor, reads the counts from its first row and rebuilds shipmentTask from it; with
     * null, as setValuesFromBundle passes before the loaders run, shows the counts already on
     * shipmentTask.
     */
    private void bindCursorData(Cursor data) {
        if (data != null) {
            data.moveToFirst();
            String pickCount = data.getInt(data.getColumnIndex("pickup_count")) + "";
            String scanCount = data.getInt(data.getColumnIndex("inscan_count")) + "";
            tvPickUp.setText(pickCount);
            tvScannedCount.setText(scanCount);
            shipmentTask = ShipmentTaskModel.fromCursor(data);
        } else {
            tvPickUp.setText(String.valueOf(shipmentTask.getPickupCount()));
            tvScannedCount.setText(String.valueOf(shipmentTask.getInscanCount()));
        }
    }

    /**
     * Decodes continuously but pauses on each result so the same label is not read again at once;
     * after handling the scan it resumes 3000 ms later, so a label held in front of the camera is
     * read at most once every three seconds. A null result only shows the barcode_error toast.
     */
    private void setupBarcodeCallback() {
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                barcodeView.pause();
                if (result == null) {
                    Toast.makeText(PickupDetailsActivity.this, getString(R.string.barcode_error), Toast.LENGTH_LONG).show();
                } else {
                    int unScannedCount = countUnscanned(shipmentList);
                    String text = result.getText();
                    String shipmentId = ShippingIdSanitizer.sanitizeShippingId(text);
                    VendorScanHelper.handleScan(PickupDetailsActivity.this, pickupModel, ShippingIdSanitizer.sanitizeShippingId(shipmentId), getString(R.string.camera_string), handler5, getShipmentBarcodeList(shipmentList), shipmentTask, unScannedCount);
                    etScanShipment.setText("");
                    etScanShipment.setText("");
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            barcodeView.resume();
                        }
                    }, 3000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    /**
     * Rebuilds the photo path with the same StorageUtils arguments captureImage uses (type vp_npr,
     * index 1), so it points at the camera's file, and loads it with NO_CACHE and NO_STORE so a
     * retaken photo at the same path is not served from Picasso's memory cache.
     */
    private void showCapturedImage() {
        ivImage.setVisibility(View.VISIBLE);
        capturedImagePath = StorageUtils.getFileForType(this,
                "vp_npr", "vp_npr",
                shipmentTask.getUniqueShipmentId(),
                1).getPath();
        String imageUrl = "file:///" + capturedImagePath;
        Picasso.with(this)
                .load(imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(ivImageCamera);
    }

    /**
     * Routes clicks and spinner selections to this activity, where onClick and onItemSelected
     * dispatch on the view id; the scan field, capture button and cancel button get their own
     * listeners.
     */
    private void setupListeners() {
        cameraScanButton.setOnClickListener(this);
        ivScanCamera.setOnClickListener(this);
        manualScanButton.setOnClickListener(this);
        signaturePlaceHolder.setOnClickListener(this);
        statusSpinner.setOnItemSelectedListener(this);
        spNoPickUpReason.setOnItemSelectedListener(this);
        spinnerNoPickupSubReason.setOnItemSelectedListener(this);
        btnSubmit.setOnClickListener(this);
        ivHeaderCall.setOnClickListener(this);
        ivHeaderMapBtn.setOnClickListener(this);
        btnEwayBills.setOnClickListener(this);
        setupEditorAction();
        setupButtonListeners();
        btnShowHideMap.setOnClickListener(this);
    }

    private void setupButtonListeners() {
        btnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });

        findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCapturedImage();
            }
        });
    }

    /**
     * Swaps in the pickup_details_status_excess labels; both callers then select and lock a
     * position in the new adapter.
     */
    private void setupNoPickupStatusSpinner() {
        String[] statusArray = getResources().getStringArray(R.array.pickup_details_status_excess);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusArray);
        statusAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        statusSpinner.setAdapter(statusAdapter);
    }

    /**
     * Picks the status and reason list from the counts. With inscan 10, pickup 10 and original 10
     * it selects Pick Done, and inscan 4 of pickup 10 selects Partial Pickup with partial reasons.
     * With inscan 12, pickup 12 and original 10, the first test fails because 12 differs from 10
     * and the second because 12 is not below 12, so it selects Pick Excess with excess reasons.
     * These three cases lock the spinner; any other, such as inscan 0 of 10, keeps the default
     * reasons and leaves the choice open.
     */
    private void setupStatusSpinner() {
        String[] statusArray = getResources().getStringArray(R.array.pickup_details_status);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusArray);
        statusAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        statusSpinner.setAdapter(statusAdapter);
        reasonList = NdrReasons.getReasonStatuses(this);
        if (shipmentTask.getInscanCount() == shipmentTask.getPickupCount() && shipmentTask.getPickupCount() == shipmentTask.getOriginalPickupCount()) {
            statusSpinner.setSelection(0);
            statusSpinner.setEnabled(false);
        } else if (shipmentTask.getInscanCount() > 0 && shipmentTask.getInscanCount() < shipmentTask.getPickupCount()) {
            setupNoPickupStatusSpinner();
            statusSpinner.setSelection(3);
            statusSpinner.setEnabled(false);
            reasonList = NdrReasons.getPartialPickupStatuses(this);
        } else if (shipmentTask.getInscanCount() > shipmentTask.getOriginalPickupCount()) {
            setupNoPickupStatusSpinner();
            statusSpinner.setSelection(2);
            statusSpinner.setEnabled(false);
            reasonList = NdrReasons.getExcessPickupStatuses(this);
        }
        ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<Node>(this, android.R.layout.simple_spinner_item, reasonList);
        reasonAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        spNoPickUpReason.setAdapter(reasonAdapter);
        // When No Pickup is already selected, the sub-reason spinner is filled from the reason now
        // shown.
        if (statusSpinner.getSelectedItemPosition() == 1) {

            spinnerNoPickupSubReason.setEnabled(true);
            populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
        }
    }

    /**
     * Offers the reason's children as sub-reasons when the reason is marked visible; otherwise it
     * hides the section and leaves the previous adapter in place.
     */
    private void populateSubReasons(Node node) {
        if (node.isVisible()) {
            llNoPickupSubReason.setVisibility(View.VISIBLE);
            ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<Node>(this, android.R.layout.simple_spinner_item, node.getChildren());
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerNoPickupSubReason.setAdapter(reasonAdapter);
        } else {
            llNoPickupSubReason.setVisibility(View.GONE);
        }
    }

    private void setValuesFromBundle(ShipmentTaskModel task, PickupModel model) {

        // Must be set before loadData starts loader 11, whose query binds this pickup id.
        this.shipmentSelectionArgs = new String[]{model.getPickupId()};
        tvClientName.setText(task.getClientName());
        tvName.setText(task.getCustomerName());
        tvAddress.setText(task.getCustomerAddress());
        tvPickId.setText(model.getPickupId());
        // Passing null shows the counts already on the task until loader 12 delivers its row.
        bindCursorData(null);
        cashEnabled = model.isExcessAllowed();
        shipmentIds = model.getAwbPrefix();
        tvClientId.setText("Client ID: " + task.getClientId());
        String mobileNumber = task.getMobileNumber();
        // A null, empty or literal null-text number hides the mobile line.
        if (mobileNumber == null || mobileNumber.trim().equalsIgnoreCase("null") || mobileNumber.equals("")) {
            tvMobileNumber.setVisibility(View.GONE);
        } else {
            tvMobileNumber.setVisibility(View.VISIBLE);
            tvMobileNumber.setText("Mobile No: " + task.getMobileNumber());
        }
        // The list was replaced in the background step, so the adapter is repointed to it; this is
        // skipped above 500 rows.
        if (shipmentList.size() <= 500) {
            adapter.setModels(shipmentList);
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(shipmentIds)) {
            Arrays.asList(shipmentIds.split(","));
        }
        Log.i(TAG, "setValuesAcceptedFromBundel: " + task.getPickupCount());
    }

    /**
     * A back press asks for confirmation and finishes the screen from the dialog's listener.
     */
    private void confirmCancel() {
        DialogHelper.showSingleButtonDialog(this, getString(R.string.cancel_activity),
                getString(R.string.cancel_msg), getString(R.string.txt_yes), getString(R.string.txt_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    /**
     * Runs on SubmitTask's background thread, which is why the toast is posted with runOnUiThread.
     * It copies the location and the on-screen state onto the pickup, marks the task statusPending
     * with a completion time and flags it offline when no network is available. It then marks
     * every vendor shipment of the pickup locally complete and saves the shipments, the task and
     * the pickup in that order before logging the submission.
     */
    void submitWithCoordinates(double lat, double lon) {
        pickupModel.setPickupId(pickupModel.getPickupId());
        pickupModel.setAwbPrefix(shipmentIds);
        pickupModel.setExcessAllowed(cashEnabled);
        pickupModel.setLatitude(lat);
        pickupModel.setLongitude(lon);
        // Position to status code: Pick Done 1, No Pickup 0, Pick Excess 2, Partial Pickup 0; No
        // Pickup and Partial Pickup also flag the task as NDR/NPR, and every position but Pick
        // Done stores the reason's level as the unique status code.
        switch (statusSpinner.getSelectedItemPosition()) {
            case 0:
                pickupStatusCode = 1;
                shipmentTask.setIsNdrOrNpr(false);
                break;
            case 1:
                pickupStatusCode = 0;
                pickupModel.setUniqueStatusCode(getSelectedReasonId());
                shipmentTask.setIsNdrOrNpr(true);
                break;
            case 2:
                pickupStatusCode = 2;
                shipmentTask.setIsNdrOrNpr(false);
                pickupModel.setUniqueStatusCode(getSelectedReasonId());
                break;
            case 3:
                pickupStatusCode = 0;
                pickupModel.setUniqueStatusCode(getSelectedReasonId());
                shipmentTask.setIsNdrOrNpr(true);
                break;
        }
        pickupModel.setStatus(pickupStatusCode);
        pickupModel.setSignUri(signaturePath);
        pickupModel.setShipments(pickupModel.getShipments());
        pickupModel.setNprReason(reasonCode);
        pickupModel.setNprImageUri(capturedImagePath);
        pickupModel.setSubReason(subReasonCode);
        pickupModel.setSubreasonStatusCode(subReasonName);
        // statusPending is what later makes loadData show this task read-only and loader 12 skip
        // the spinner rebuild.
        shipmentTask.setStatus(ShipmentTaskModel.statusPending);
        shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        // Records whether the network was down at save time; SubmitTask starts a sync only when it
        // is up.
        boolean offlineSubmit = !NetworkUtils.isNetworkAvailable(this);
        shipmentTask.setIsSubmitOffline(offlineSubmit);
        ArrayList<VendorShipmentModel> models =
                VendorShipmentModel.loadByTaskId(this, pickupModel.getPickupId());
        for (int k = 0; k < models.size(); k++) {
            models.get(k).setLocallyComplete(true);
            models.get(k).saveByShipmentId(this);
        }
        shipmentTask.save(this);
        PickupModel.save(pickupModel, this);
        AnalyticsHelper.logSubmitShipment(this, pickupModel.getPickupId(), "" + pickupStatusCode,
                VendorScanHelper.toScanJson(pickupModel.getShipments()).toString());

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(
                        PickupDetailsActivity.this,
                        getString(R.string.msg_pickup_success),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs its checks in order and stops at the first failure. Pick Done needs every pickup
     * scanned, so 8 of 10 fails, and any status but No Pickup needs at least one scan. With
     * geofencing on, validateGeofence must pass (given 1 for Pick Done, 0 otherwise), and the
     * required permissions must be held. Last, Pick Done, Pick Excess and Partial Pickup need a
     * signature when that section shows, and No Pickup needs a photo when its reason is marked
     * isSelected.
     */
    private boolean validateInput() {
        int inscanCount = shipmentTask.getInscanCount();
        int pickupCount = shipmentTask.getPickupCount();

        int status = statusSpinner.getSelectedItemPosition();
        if (status == 0 && inscanCount < pickupCount) {
            DialogHelper.showSingleButtonDialog(PickupDetailsActivity.this,
                    getString(R.string.error), getString(R.string.alert_message_pick_done),
                    getString(R.string.ok),
                    null, null);
            return false;
        }
        if (status != 1 && inscanCount == 0) {
            DialogHelper.showAlert(this, getString(R.string.error),
                    getString(R.string.errror_msg_select_no_pickup));
            return false;
        }
        if (shipmentTask.isGeofencingEnable()) {
            if (!validateGeofence(shipmentTask, statusSpinner.getSelectedItemPosition() == 0 ? 1 : 0)) {
                return false;
            }
        }
        if (!PermissionUtils.hasRequiredPermissions(this)) {
            return false;
        }
        switch (statusSpinner.getSelectedItemPosition()) {
            case 0:
                if (signaturePath == null && llSignature.getVisibility() == View.VISIBLE) {
                    DialogHelper.showAlert(this, getString(R.string.error),
                            getString(R.string.errror_msg_take_signature));
                    return false;
                }
                break;
            case 1:
                if (((Node) (spNoPickUpReason.getSelectedItem())).isSelected()) {
                    if (capturedImagePath == null || TextUtils.isEmpty(capturedImagePath)) {
                        DialogHelper.showAlert(this, getString(R.string.error),
                                getString(R.string.errror_msg_capture_image));
                        return false;
                    }
                }
                break;
            case 2:
                if (signaturePath == null && llSignature.getVisibility() == View.VISIBLE) {
                    DialogHelper.showAlert(this, getString(R.string.error),
                            getString(R.string.errror_msg_take_signature));
                    return false;
                }
                break;
            case 3:
                if (signaturePath == null && llSignature.getVisibility() == View.VISIBLE) {
                    DialogHelper.showAlert(this, getString(R.string.error),
                            getString(R.string.errror_msg_take_signature));
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Falls back to 0.0 while shipmentTask is still null, before loadData's background step has
     * set it.
     */
    @Override
    public double getLongitude() {
        return shipmentTask != null ? shipmentTask.getLongitude() : 0.0;
    }

    @Override
    public double getRadius() {
        return shipmentTask.getThresholdRadius();
    }

    /**
     * Same 0.0 fallback as getLongitude while no task is loaded.
     */
    @Override
    public double getLatitude() {
        return shipmentTask != null ? shipmentTask.getLatitude() : 0.0;
    }

    /**
     * Handles the signature result (request 3) and the camera result (request 111, the code
     * captureImage passes to startBackCamera); results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                if (data != null) {
                    signaturePath = data.getStringExtra("bitmapdata");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 decodes at half width and half height, a quarter of the
                    // pixels, for the preview.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(signaturePath, options);
                    ivSign.setImageBitmap(bitmap);
                    ivSign.setVisibility(View.VISIBLE);
                    // A TaskRecord with index 1 ties the signature file to the pickup id.
                    TaskRecord task = new TaskRecord(pickupModel.getPickupId(), "PickupDetails", "sign", shipmentTask.getClientId(), signaturePath, "", 1, false, false);

                    task.save(this);
                }
            } else if (resultCode == RESULT_OK && requestCode == 111) {
                // The camera wrote to captureFile; the file is added to the media store, stamped
                // with the location and shown.
                capturedImagePath = captureFile.getPath();
                NetworkUtils.scanMediaFile(captureFile, this);
                ImageStamp.addLocationStamp(this, captureFile, capturedImagePath);
                showCapturedImage();
                // Stops later loader 12 refreshes from rebuilding the spinners and clearing this
                // photo's path.
                imageCaptured = true;
                // The record takes the current captureCount as its index, 0 for the first photo,
                // before the count is raised.
                TaskRecord taskRecord = new TaskRecord(shipmentTask.getUniqueShipmentId(), "VenderPickup", "vp_npr", shipmentTask.getClientId(), capturedImagePath, "", captureCount, false, false);
                taskRecord.save(this);
                captureCount++;
                // After the record is saved with the camera file's path, the stored path becomes
                // the npr directory plus the unique id and _1.jpg, the value submitWithCoordinates
                // saves as the NPR image URI.
                capturedImagePath = getNprDirectory(this) + shipmentTask.getUniqueShipmentId() + "_1.jpg";

            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @Override
    public void onClick(View v) {
        // Both camera buttons toggle the same scanner; any other id goes to the map activity's
        // handler.
        switch (v.getId()) {
            case R.id.ivScanCamera:
                toggleCameraScan();
                break;
            case R.id.ivScanManual:
                onManualScan();
                break;
            case R.id.iv_scan_camera:
                toggleCameraScan();
                break;
            case R.id.ivSignPlaceHolder:
                NetworkUtils.startSignature(this, pickupModel.getPickupId(), "PickupDetails",
                        "sign", shipmentTask.getCustomerName(), shipmentTask.getSecurityCode());
                break;
            case R.id.btnSubmitPickUp:
                onSubmitClicked();
                break;
            case R.id.iv_details_header_map:
                openMap();
                break;
            case R.id.iv_details_header_call:
                callCustomer();
                break;
            case R.id.btnEwayBills:
                onBtnEwayBillsClicked();
                break;
            case R.id.btnShowHideMap:
                toggleMap();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The layout is set and the views bound before super.onCreate, so they exist while the parent
     * initialises. loadData's onPostExecute is posted to the main thread and cannot run until this
     * method returns, so the adapter created below is in place before setValuesFromBundle uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pickup_details);
        bindViews();
        super.onCreate(savedInstanceState);
        setupToolbar();
        shipmentList = new ArrayList<>();
        setupListeners();
        loadData();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShipmentIdAdapter(this, shipmentList);
        recyclerView.setAdapter(adapter);
        setupBarcodeCallback();
    }

    /**
     * Loader 11 queries the pickup's vendor shipments, highest priority first, with
     * shipmentSelectionArgs; loader 12 queries the task row whose unique_shipment_id equals the
     * pickup id. Any other id gets the same query as 11.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader: ");
        switch (id) {
            case 11:
                return new CursorLoader(this, VendorShipmentsContract.CONTENT_URI, null, shipmentSelection, shipmentSelectionArgs, "priority DESC");
            case 12:
                return new CursorLoader(this, TaskTable.contentUri, null, "unique_shipment_id=?", new String[]{pickupModel.getPickupId()}, null);
            default:
                return new CursorLoader(this, VendorShipmentsContract.CONTENT_URI, null, shipmentSelection, shipmentSelectionArgs, "priority DESC");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        imageCaptured = false;
    }

    /**
     * Handles all three spinners by view id; a reason change can also arrive here when
     * setupStatusSpinner installs a new reason adapter.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spnPickupStatus) {
            setVisibilityForStatus(position);
            // A status change refills the sub-reasons from the current reason and unlocks them,
            // after setVisibilityForStatus locked them, unless the task is already submitted.
            if (statusSpinner.getSelectedItemPosition() == 1 && shipmentTask.getStatus() != ShipmentTaskModel.statusPending) {
                spinnerNoPickupSubReason.setEnabled(true);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
            }

        }
        if (parent.getId() == R.id.spnNoPickUpReason) {
            reasonCode = (((Node) (spNoPickUpReason.getSelectedItem())).getId());
            // Changing the reason drops any photo path and sub-reason chosen under the previous
            // reason.
            capturedImagePath = "";
            subReasonCode = null;
            subReasonName = null;

            if (((Node) (spNoPickUpReason.getSelectedItem())).isSelected()) {
                btnCaptureImage.setVisibility(View.VISIBLE);
            } else {
                btnCaptureImage.setVisibility(View.GONE);
            }
            if (shipmentTask.getStatus() != ShipmentTaskModel.statusPending) {
                spinnerNoPickupSubReason.setEnabled(true);
                populateSubReasons((Node) (spNoPickUpReason.getSelectedItem()));
            }
        }
        if (parent.getId() == R.id.spnNoPickUpSubReason) {
            // The id is saved as the sub-reason and the label as the sub-reason status code.
            subReasonCode = (((Node) (spinnerNoPickupSubReason.getSelectedItem())).getId());
            subReasonName = (((Node) (spinnerNoPickupSubReason.getSelectedItem())).getLabel());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        stopScanner();
    }

    /**
     * Called by SubmitTask after saving; clears data NetworkUtils stored under the pickup id and
     * under the task's unique id.
     */
    public void clearData() {

        NetworkUtils.clearStoredData(this, pickupModel.getPickupId());
        NetworkUtils.clearStoredData(this, shipmentTask.getUniqueShipmentId());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    /**
     * Allows one photo: with none held it opens the back camera on file index 1 with request 111,
     * otherwise it shows the one_img message. After one capture captureCount is 1, so a second tap
     * only shows the message until removeCapturedImage brings the count back to 0.
     */
    private void captureImage() {
        if (captureCount == 0) {
            captureFile = StorageUtils.getFileForType(this,
                    "vp_npr", "vp_npr",
                    shipmentTask.getUniqueShipmentId(),
                    1);
            StorageUtils.startBackCamera(this, captureFile, 111);
        } else DialogHelper.showResourceDialog(this, R.string.error, R.string.one_img, android.R.string.ok, -1, null);

    }

    /**
     * Hides the preview, frees the photo slot, drops Picasso's cached copy of the path and deletes
     * the file, then clears the path and imageCaptured so loader refreshes may rebuild the
     * spinners again.
     */
    private void removeCapturedImage() {
        ivImage.setVisibility(View.GONE);
        captureCount--;

        Picasso.with(this).invalidate("file:///" + capturedImagePath);
        NetworkUtils.deleteFile(this, capturedImagePath);
        capturedImagePath = null;
        imageCaptured = false;

    }


    /**
     * NPR photos go in an npr/ folder under the path ApiUrls.getElvaVioPath returns.
     */
    private String getNprDirectory(Context context) {

        return ApiUrls.getElvaVioPath(context) + "npr/";

    }

    /**
     * Shipment ids in list order, passed to handleScan with each scan.
     */
    private ArrayList<String> getShipmentBarcodeList(ArrayList<VendorShipmentModel> list) {
        ArrayList<String> barcodes = new ArrayList<>();
        for (VendorShipmentModel model : list) {
            barcodes.add(model.getShipmentId());
        }
        return barcodes;
    }

    /**
     * Returns the selected reason node's level, which submit stores as the pickup's unique status
     * code.
     */
    public int getSelectedReasonId() {
        return ((Node) spNoPickUpReason.getSelectedItem()).getLevel();
    }

    /**
     * Counts shipments not yet flagged scanned; an empty list gives 0.
     */
    private int countUnscanned(ArrayList<VendorShipmentModel> shipmentList) {
        int count = 0;
        for (VendorShipmentModel shipment : shipmentList) {
            if (!shipment.isScanned()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows a Loading dialog and, off the main thread, reads the task from the SHIPMENT_TASK extra
     * and loads its pickup and shipments. Back on the main thread it binds in a fixed order:
     * values (which set the loader arguments), the status spinner, the read-only restore for
     * submitted tasks, the two loaders, then closing the dialog. The loaders start last because
     * both queries depend on the pickup loaded here.
     */
    private void loadData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                setValuesFromBundle(shipmentTask, pickupModel);
                setupStatusSpinner();
                if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
                    prePopulate();
                }
                Log.i(TAG, "getValuesFromBundle: " + shipmentTask);
                Log.i(TAG, "getValuesFromBundle: " + pickupModel);
                PickupDetailsActivity.this.getSupportLoaderManager().initLoader(11, null, PickupDetailsActivity.this);
                PickupDetailsActivity.this.getSupportLoaderManager().initLoader(12, null, PickupDetailsActivity.this);
                progressDialog.dismiss();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(PickupDetailsActivity.this, null, "Loading");
            }

            @Override
            protected Void doInBackground(Void... params) {

                shipmentTask = getIntent().getParcelableExtra("SHIPMENT_TASK");
                // The pickup is keyed by the task's unique shipment id, and its shipments by the
                // pickup id.
                pickupModel = PickupModel.loadPickup(getApplicationContext(), shipmentTask.getUniqueShipmentId());
                shipmentList = VendorShipmentModel.loadByTaskId(PickupDetailsActivity.this, pickupModel.getPickupId());
                vendorShipments = VendorShipmentModel.loadUnscannedByTaskId(getApplicationContext(), shipmentTask.getUniqueShipmentId());

                return null;
            }
        }.execute();
    }

    /**
     * Looks up the views; the barcode view, the reason and sub-reason sections, the e-way bill
     * button and the map section start hidden.
     */
    private void bindViews() {
        TextView txtTypeText = (TextView) findViewById(R.id.txt_type_text);
        TextView tvTypeName = findViewById(R.id.tv_type_Name);
        tvClientName = findViewById(R.id.txt_client_name);
        tvName = findViewById(R.id.txt_name);
        tvAddress = findViewById(R.id.txt_address);
        TextView tvIsCod = findViewById(R.id.txt_is_cod);
        TextView txtCash = findViewById(R.id.txt_cash);
        tvPickId = findViewById(R.id.tvPickupId);
        tvPickUp = findViewById(R.id.tvPickUpCount);
        tvScannedCount = findViewById(R.id.tvScannedCount);
        TextView tvPod = findViewById(R.id.tvPod);
        TextView tvLocation = findViewById(R.id.tvlocation);
        tvClientId = findViewById(R.id.txt_client_id);
        tvMobileNumber = findViewById(R.id.txt_mobile_number);
        LinearLayout rlCash = findViewById(R.id.rl_cash);
        LinearLayout rlCallMap = findViewById(R.id.rl_call_map);
        ivHeaderMapBtn = findViewById(R.id.iv_details_header_map);
        ivHeaderCall = findViewById(R.id.iv_details_header_call);
        manualScanButton = findViewById(R.id.ivScanManual);
        cameraScanButton = findViewById(R.id.ivScanCamera);
        ivScanCamera = findViewById(R.id.iv_scan_camera);
        signaturePlaceHolder = findViewById(R.id.ivSignPlaceHolder);
        ivSign = findViewById(R.id.ivSign);
        statusSpinner = (Spinner) findViewById(R.id.spnPickupStatus);
        spNoPickUpReason = (Spinner) findViewById(R.id.spnNoPickUpReason);
        spinnerNoPickupSubReason = findViewById(R.id.spnNoPickUpSubReason);
        barcodeView = findViewById(R.id.dbv_barcode);
        barcodeView.setVisibility(View.GONE);
        etScanShipment = findViewById(R.id.etScanShipment);
        btnSubmit = findViewById(R.id.btnSubmitPickUp);
        recyclerView = findViewById(R.id.pickUpRecyclerView);
        llShipmentList = findViewById(R.id.llShipmentList);
        llNoPickupReason = findViewById(R.id.llNoPickupReason);
        llNoPickupReason.setVisibility(View.GONE);
        llNoPickupSubReason = findViewById(R.id.llNoPickupSubReason);
        llNoPickupSubReason.setVisibility(View.GONE);
        llPickCount = findViewById(R.id.llpickupNScanCount);
        llScanViewNScanButton = findViewById(R.id.llScanViewNScanButton);
        llSignature = findViewById(R.id.llSignature);
        btnCaptureImage = findViewById(R.id.btnCaptureImage);
        ivImage = findViewById(R.id.rlImageNoPickup);
        ivImageCamera = findViewById(R.id.img_captured_image);

        btnEwayBills = findViewById(R.id.btnEwayBills);
        btnEwayBills.setVisibility(View.GONE);
        btnEwayBills.setEnabled(false);
        llMapLayout = findViewById(R.id.llMapLayout);
        llMapLayout.setVisibility(View.GONE);
        btnShowHideMap = findViewById(R.id.btnShowHideMap);
    }

}
