/*
 * Lists pickup tasks of a single task type from TaskTable and lets the user scan shipment ids with
 * the camera or a text field. A CursorLoader feeds onLoadFinished, which switches between the
 * empty "get shipments" layout and the list with its scan controls, then checks for finished
 * pickups. A pickup is finished when its pickup count equals its in-scan count. When one is
 * offered, every pickup finished at that moment is saved under opened_pickups in the default
 * SharedPreferences, so the next prompt comes only after another pickup finishes. Trip state from
 * TripPrefs sets the trip button, and camera decoding follows the lifecycle and the scanner view's
 * visibility.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.trip.screens.StartPelreNexActivity;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.PickupDetailsActivity;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;
import app.home.adapter.PickupListAdapter;
import app.base.BaseActivity;
import app.db.tables.TaskTable;
import app.helpers.DialogHelper;
import app.trip.prefs.TripPrefs;
import app.vendor.scan.DeliveryStarter;
import app.vendor.scan.ShippingIdSanitizer;
import app.vendor.scan.VendorScanHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as its own loader callback, so the loader started in onCreate delivers the task rows
 * straight to onLoadFinished.
 */
public class PickupListActivityOld extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String logTag = PickupListActivityOld.class.getSimpleName();

    /**
     * Passed to destroyLoader in onDestroy; the loader itself is started and restarted with id
     * 100.
     */
    public int pickupLoaderId;
    public PickupListAdapter pickupAdapter;
    public RecyclerView taskRecycler;

    public LinearLayout getShipmentsLayout;
    public Button getShipmentButton;
    public Button startTripButton;
    public EditText scanEditText;
    public ImageView manualScanButton;
    public ImageView cameraScanButton;
    public ImageView scanCameraButton;
    public ImageView helpImage;
    public TextView warehouseTab;
    public TextView vendorTab;
    public DecoratedBarcodeView barcodeView;
    public LinearLayout pickupTypeLayout;

    /**
     * Set to true by a tap on the warehouse tab and to false by a tap on the vendor tab.
     */
    public boolean isWarehouseMode;

    /**
     * Passed to DeliveryStarter by loadShipments. Its only case shows an error dialog for messages
     * whose what is 10.
     */
    public Handler messageHandler;

    /**
     * Holds the last help sequence built by startScanSequence, so the back button can close it.
     */
    public MaterialShowcaseSequence tapSequence;

    public PickupListActivityOld() {
        new ArrayList<>();
        // Created with the no-argument Handler constructor, so messages run on the thread that
        // builds the activity.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();

                switch (msg.what) {
                    case 10:
                        // When errorMessage matches this exact text, a warning dialog is shown;
                        // any other text gets the plain error dialog. Both dialogs show the
                        // message itself as their body.
                        if (bundle.getString("errorMessage").equalsIgnoreCase("RTO instrution is received,you can not picked the shipment")) {
                            DialogHelper.showWarningDialog(PickupListActivityOld.this, getString(R.string.error), bundle.getString("errorMessage"), getString(R.string.ok), null, null);
                        } else {
                            DialogHelper.showDialog(PickupListActivityOld.this, getString(R.string.error), bundle.getString("errorMessage"), getString(R.string.ok), null, null);

                        }

                        break;
                }
            }
        };

    }

    /**
     * Returns false when TripPrefs does not allow a new trip. With an empty trip status it returns
     * true. With status "start" it returns false. With any other status it returns false only for
     * a pending typeId, for example a status of "end" with a non-pending type gives true.
     */
    public static boolean shouldShowStartTripAlert(Context mContext, int typeId) {
        String fmTripStatus = TripPrefs.getFmTripStatus(mContext);

        if (TripPrefs.isAllowNewTrip(mContext)) {
            if (!TextUtils.isEmpty(fmTripStatus)) {
                if (fmTripStatus.equals("start")) {
                    return false;
                } else {
                    if (typeId == ShipmentTaskModel.statusPending) {
                        return false;
                    }
                }
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Opens StartPelreNexActivity from the positive button; the negative button only closes the
     * dialog.
     */
    public static void showStartTripAlert(String message, final Context mContext) {
        DialogHelper.showConfirmationDialog(mContext, "Alert", message, "START TRIP", "CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, StartPelreNexActivity.class);
                mContext.startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Finds the first finished pickup that has not been offered yet. It records it before the
     * dialog shows, so the prompt does not come back even if the user keeps scanning. Only "Yes"
     * opens that pickup's details.
     */
    public final void checkPickupCompletion(Cursor cursor) {
        final String pickupId = findNextPickupId(getPickupIds());
        if (pickupId != null) {
            Log.i(logTag, "checkIfAllScanedAndOpenNext: PickupID" + pickupId);
            saveOpenedPickup(pickupId);
            DialogHelper.showDialog(this, "Pickup Complete", "Pickup has been complete, Do you want to open pickup?", "Yes", "Continue Scanning", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPickupDetails(ShipmentTaskModel.getTaskByShipmentId(pickupId, PickupListActivityOld.this));
                }
            });
        }

    }

    /**
     * Changes only the label here; the button is made visible only in the "start" branch, and
     * otherwise its visibility is left as the caller set it.
     */
    public final void updateTripButton() {
        if (!TextUtils.isEmpty(TripPrefs.getFmTripStatus(this))) {
            if (TripPrefs.getFmTripStatus(this).equals("start")) {
                startTripButton.setVisibility(View.VISIBLE);
                startTripButton.setText("Close Trip");
            } else {
                startTripButton.setText("Start Trip");
            }
        } else {
            startTripButton.setText("Start Trip");
        }
    }

    public final Set<String> toSet(List<String> list) {
        Set<String> set = new HashSet<>(list);
        return set;
    }

    /**
     * Returns true only when a help sequence exists and has fired, after closing it. In that case
     * onBackPressed treats the back press as used.
     */
    public boolean dismissScanSequence() {
        if (tapSequence == null) {
            return false;
        }
        if (tapSequence.hasFired()) {
            tapSequence.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Keeps the unique shipment id of each virtual-number task whose pickup count equals its
     * in-scan count. For example, 3 and 3 is included and 3 and 2 is not; a task with 0 and 0 also
     * counts.
     */
    public final List<String> getPickupIds() {

        List<ShipmentTaskModel> shipmentTaskModels = ShipmentTaskModel.getVirtualNumberTasks(this);

        List<String> pickupIds = new ArrayList<String>();

        for (int i = 0; i < shipmentTaskModels.size(); i++) {
            if (shipmentTaskModels.get(i).getPickupCount() == shipmentTaskModels.get(i).getInscanCount()) {
                pickupIds.add(shipmentTaskModels.get(i).getUniqueShipmentId());
            }
        }
        return pickupIds;
    }

    public final Set<String> getOpenedPickups() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PickupListActivityOld.this);
        // A null result means no pickup has been offered yet since the key was never written.
        Set<String> openList = prefs.getStringSet("opened_pickups", null);

        return openList;
    }

    /**
     * Returns the first id in list order not found in the opened set. For example, finished [A, B,
     * C] with opened {A} gives B. It removes entries from the list it is given, and returns null
     * when the list is null, empty or fully opened.
     */
    public final String findNextPickupId(List<String> competedPickupList) {
        Set<String> openList = getOpenedPickups();
        if (competedPickupList != null && !competedPickupList.isEmpty()) {
            if (openList == null) {
                return competedPickupList.get(0);
            } else {
                competedPickupList.removeAll(openList);
                if (competedPickupList.size() > 0) {
                    return competedPickupList.get(0);
                }
            }
        }
        return null;
    }

    /**
     * The flag is true from the get-shipments button and taken from the isStatusLogin extra in
     * onCreate; load errors arrive on messageHandler.
     */
    public void loadShipments(boolean isTransfer) {
        DeliveryStarter.startDelivery(isTransfer, this, messageHandler);

    }

    /**
     * Decoding is paused before the view is hidden and resumed before it is shown. The two camera
     * icons swap places, so exactly one of them stays visible to toggle back.
     */
    public final void toggleBarcodeScanner() {
        if (barcodeView.getVisibility() == View.VISIBLE) {
            pauseBarcodeScanner();
            barcodeView.setVisibility(View.GONE);
            scanCameraButton.setVisibility(View.GONE);
            cameraScanButton.setVisibility(View.VISIBLE);
        } else {
            resumeBarcodeScanner();
            barcodeView.setVisibility(View.VISIBLE);
            scanCameraButton.setVisibility(View.VISIBLE);
            cameraScanButton.setVisibility(View.GONE);

        }
    }


    public final void setupScanInput() {

        // A key-down without shift is consumed and only logged. Editor actions with no key event,
        // such as a soft keyboard action, return false and pass on.
        scanEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && !event.isShiftPressed() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.d("onEditorAction", "onEditorAction() called with: v = [" + v + "], actionId = [" + actionId + "], event = [" + event + "]");
                    Log.d("scanpoc", ": before " + scanEditText.getText().toString());
                    return true;  // consume.
                }
                return false; // pass on to other listeners.
            }
        });

    }


    public final void readScanText() {
        String shippingId = scanEditText.getText().toString().trim();
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The adapter gets the cursor before the null check, so a null cursor is handed to it as
        // well.
        pickupAdapter.loadFromCursor(cursor);
        if (cursor != null) {
            // An empty result and a null cursor both hide the list, trip button, scan row and
            // source tabs, and show the get-shipments layout instead.
            if (cursor.getCount() == 0) {
                getShipmentsLayout.setVisibility(View.VISIBLE);
                taskRecycler.setVisibility(View.GONE);
                startTripButton.setVisibility(View.GONE);
                findViewById(R.id.llScanLayout).setVisibility(View.GONE);
                pickupTypeLayout.setVisibility(View.GONE);
                updateSourceTabs();
            } else {
                getShipmentsLayout.setVisibility(View.GONE);
                taskRecycler.setVisibility(View.VISIBLE);
                startTripButton.setVisibility(View.VISIBLE);

                // When new trips are not allowed, the button shows the get-trip label instead of
                // the start or close text.
                if (TripPrefs.isAllowNewTrip(this)) {
                    updateTripButton();
                } else {
                    startTripButton.setText(R.string.btn_get_trip);
                }
                findViewById(R.id.llScanLayout).setVisibility(View.VISIBLE);
                pickupTypeLayout.setVisibility(View.VISIBLE);
                updateSourceTabs();
            }
        } else {
            getShipmentsLayout.setVisibility(View.VISIBLE);
            taskRecycler.setVisibility(View.GONE);
            startTripButton.setVisibility(View.GONE);
            findViewById(R.id.llScanLayout).setVisibility(View.GONE);
            pickupTypeLayout.setVisibility(View.GONE);
            updateSourceTabs();
        }

        // Runs after every load, including empty ones; with no finished pickups findNextPickupId
        // returns null and no dialog appears.
        checkPickupCompletion(cursor);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    public void pauseBarcodeScanner() {
        barcodeView.pause();
    }

    /**
     * Overwrites the stored set with all pickups finished right now plus the given id. Ids saved
     * earlier that are no longer finished drop out. For example, stored {A}, finished [B, C] and
     * id B saves {B, C}.
     */
    public final void saveOpenedPickup(String pickupId) {
        Set<String> openList = toSet(getPickupIds());
        openList.add(pickupId);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PickupListActivityOld.this);
        prefs.edit().putStringSet("opened_pickups", openList).apply();
    }

    public void resumeBarcodeScanner() {
        // Resumes only when the view is not already marked activated.
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    public final void setupBarcodeCallback() {
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(final BarcodeResult result) {
                // Decoding stops on each result so one code held in front of the camera is not
                // read again and again; the delayed task below restarts it.
                barcodeView.pause();

                if (result == null) {
                    // A null result only shows a toast, and decoding stays paused until the view
                    // is shown again or the activity resumes.
                    Toast.makeText(PickupListActivityOld.this, getString(R.string.barcode_error), Toast.LENGTH_LONG).show();
                } else {
                    String shippingId = result.getText();
                    ShippingIdSanitizer.sanitizeShippingId(shippingId);
                    // Resume scanning after a short pause
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Decoding restarts 3000 ms after a result unless the view was hidden
                            // in the meantime; it still restarts if the activity paused.
                            if (barcodeView.getVisibility() == View.VISIBLE) {
                                barcodeView.resume();
                            }
                        }
                    }, 3000);

                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {

            }


        });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes a showing help sequence; only when none was closed does the
        // activity handle back as usual.
        if (!dismissScanSequence())
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_list);
        setupToolbar();

        taskRecycler = (RecyclerView) findViewById(R.id.rv_tasks);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no cursor; rows arrive through onLoadFinished once the loader
        // delivers.
        pickupAdapter = new PickupListAdapter(null, this);
        taskRecycler.setAdapter(pickupAdapter);

        TextView emptyView = (TextView) findViewById(R.id.tv_no_shipments);
        getShipmentButton = (Button) findViewById(R.id.btnGetShipment);
        getShipmentsLayout = (LinearLayout) findViewById(R.id.llGetShipments);
        helpImage = (ImageView) findViewById(R.id.imgHelp);
        startTripButton = (Button) findViewById(R.id.startTripButton);
        scanEditText = (EditText) findViewById(R.id.etScanShipment);
        cameraScanButton = (ImageView) findViewById(R.id.ivScanCamera);
        manualScanButton = (ImageView) findViewById(R.id.ivScanManual);
        scanCameraButton = (ImageView) findViewById(R.id.iv_scan_camera);
        pickupTypeLayout = (LinearLayout) findViewById(R.id.llPickupType);
        warehouseTab = (TextView) findViewById(R.id.tvWarehouse);
        vendorTab = (TextView) findViewById(R.id.tvVendor);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.dbv_barcode);
        // The scanner starts hidden, so onResume keeps decoding paused until a camera icon is
        // tapped.
        barcodeView.setVisibility(View.GONE);


        manualScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readScanText();

            }
        });

        cameraScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBarcodeScanner();
            }
        });
        scanCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBarcodeScanner();
            }
        });


        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanSequence();
            }
        });
        startTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open StartPelreNexActivity, so the isNotStartStatus result does
                // not change the destination; when new trips are not allowed the tap does nothing.
                if (TripPrefs.isAllowNewTrip(PickupListActivityOld.this)) {
                    if (!TripPrefs.isNotStartStatus(TripPrefs.getFmTripStatus(PickupListActivityOld.this))) {
                        Intent intent = new Intent(PickupListActivityOld.this, StartPelreNexActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PickupListActivityOld.this, StartPelreNexActivity.class);
                        PickupListActivityOld.this.startActivity(intent);
                    }
                }
            }
        });
        // Requests shipments with the flag set to true, unlike the first load in onCreate, which
        // uses the intent extra.
        getShipmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadShipments(true);
            }
        });
        // Changes the mode flag and tab colours only; onLoadFinished later resets the colours
        // through updateSourceTabs.
        vendorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWarehouseMode = false;
                vendorTab.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
                warehouseTab.setBackgroundColor(getResources().getColor(R.color.md_grey_400));

            }
        });
        warehouseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWarehouseMode = true;
                warehouseTab.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
                vendorTab.setBackgroundColor(getResources().getColor(R.color.md_grey_400));

            }
        });

        // Id 100 is also used by restartLoader in onNewIntent, so a new intent reloads the same
        // query.
        getLoaderManager().initLoader(100, null, this);

        setupBarcodeCallback();
        setupScanInput();
        // The first load of this screen uses the isStatusLogin extra, false when absent.
        loadShipments(getIntent().getBooleanExtra("isStatusLogin", false));

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Selects task rows with type_id 400, ordered by the priority column; projection null
        // returns all columns.
        final String selection = "type_id = ?";
        final String[] args = {"400"};
        final String order = "priority";
        final Loader<Cursor> loader = new CursorLoader(this, TaskTable.contentUri, null, selection, args, order);
        return loader;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(pickupLoaderId);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the task query so the list reflects data changed while the activity was in the
        // background.
        getLoaderManager().restartLoader(100, null, this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Decoding always stops when the activity leaves the foreground, whatever the view's
        // visibility.
        pauseBarcodeScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Decoding is matched to visibility, so a hidden scanner does not use the camera after
        // returning to the screen.
        if (barcodeView.getVisibility() == View.VISIBLE) {
            resumeBarcodeScanner();
        } else {
            pauseBarcodeScanner();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Mode 3 highlights the vendor tab and leaves both tabs tappable. Mode 1 highlights vendor and
     * mode 2 highlights warehouse, and in those two modes both tabs are disabled. Any other value
     * leaves the tabs unchanged.
     */
    public final void updateSourceTabs() {
        int scanMode = VendorScanHelper.getPickupScanMode(this);
        switch (scanMode) {
            case 3:
                vendorTab.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
                warehouseTab.setBackgroundColor(getResources().getColor(R.color.md_grey_400));
                warehouseTab.setEnabled(true);
                vendorTab.setEnabled(true);

                break;
            case 1:
                vendorTab.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
                warehouseTab.setBackgroundColor(getResources().getColor(R.color.md_grey_400));
                warehouseTab.setEnabled(false);
                vendorTab.setEnabled(false);
                break;
            case 2:
                warehouseTab.setBackgroundColor(getResources().getColor(R.color.md_blue_500));
                vendorTab.setBackgroundColor(getResources().getColor(R.color.md_grey_400));
                warehouseTab.setEnabled(false);
                vendorTab.setEnabled(false);
                break;

        }

    }


    public final void startScanSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);


        // The sequence id comes from the current time, so each help tap builds a sequence under a
        // new id.
        tapSequence = new MaterialShowcaseSequence(this, String.valueOf(System.currentTimeMillis()));
        tapSequence.setConfig(config);
        tapSequence.setConfig(config);
        tapSequence.setConfig(config);
        tapSequence.setConfig(config);
        tapSequence.start();
    }

    /**
     * Hands the whole task to PickupDetailsActivity under the SHIPMENT_TASK extra.
     */
    public final void openPickupDetails(ShipmentTaskModel task) {
        Intent intent = new Intent(this, PickupDetailsActivity.class);
        intent.putExtra("SHIPMENT_TASK", task);
        startActivity(intent);
    }

}
