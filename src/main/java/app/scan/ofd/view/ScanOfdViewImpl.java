/*
 * Drives the scan-for-OFD screen's widgets on behalf of its fragment. initViews looks up the
 * views, registers the fragment as their click handler and finds the navigation controller, so it
 * has to run before the other methods. Shipment and bag ids come in by manual entry, by the
 * embedded camera scanner or by a hardware scanner feeding an edit text, and a string key chooses
 * the route. Each route cleans the id, validates it, stores it with a source string in shared
 * fields and passes both to submitShipment or submitBag. The layout methods switch visibility
 * between entry, error and success states, and success starts a countdown that navigates to the
 * task list.
 */
package app.scan.ofd.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.deliveryAllocation.ScanShipmentsOfdFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import androidx.navigation.Navigation;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import app.helpers.DialogHelper;
import app.nav.adapter.BagAdapter;
import app.nav.adapter.ShippingAdapter;
import app.ui2.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

import pda.view.AutoScanEditText;

/**
 * Widgets and scan state are public mutable fields. The three routes overwrite shipmentId, bagNo
 * and scanSource before validating, so these fields always hold the most recent read from any
 * route.
 */
public class ScanOfdViewImpl implements  ScanOfdView{

    public AutoScanEditText shipmentEditText;
    public AutoScanEditText bagEditText;
    public Button markOfdButton;
    public DecoratedBarcodeView barcodeView;
    public RecyclerView shipmentRecycler;
    public RecyclerView bagRecycler;
    public Button selfAllocateButton;
    public ImageView reloadIcon;
    public ImageView scanManualIcon;
    public ImageView scanManualBagIcon;
    public ImageView refreshIcon;
    public ImageView startScanIcon;
    public ImageView stopScanIcon;
    public ImageView startScanBagIcon;
    public ImageView stopScanBagIcon;
    public TextView timerText;
    public TextView orText;
    public ConstraintLayout primaryLayout;
    public ConstraintLayout primaryBagLayout;
    public ConstraintLayout secondaryLayout;
    public ConstraintLayout errorLayout;
    public ConstraintLayout successLayout;
    public ConstraintLayout buttonLayout;
    public ConstraintLayout parentLayout;
    /**
     * showShipmentList and showBagList both append to this one list and hand it to their adapters,
     * so the two recyclers are backed by the same growing list.
     */
    public final ArrayList<ShipmentModel> shipments = new ArrayList<>();
    public LinearLayout shipmentListLayout;
    public LinearLayout bagSecondaryLayout;
    public LinearLayout bagListLayout;
    public String shipmentId;
    public String bagNo;
    /**
     * Set from a string resource for auto-scan, camera or manual entry just before a submit.
     */
    public String scanSource;
    /**
     * This is the number written to timerText on each countdown tick, and it is incremented after
     * it is shown.
     */
    public int tickCount;
    public CountDownTimer successTimer;
    public NavController navController;

    public final ScanShipmentsOfdFragment fragment;
    public final Context context;


    /**
     * The fragment serves as the click listener for the icons and buttons and as the owner of the
     * camera scan intent. The context supplies strings, system services and dialogs.
     */
    public ScanOfdViewImpl(ScanShipmentsOfdFragment mFragment, Context mContext) {
        this.fragment = mFragment;
        this.context = mContext;
    }

    @Override
    public void initViews(View view) {
        barcodeView = view.findViewById(R.id.barcodeScanForOfd);
        shipmentEditText = view.findViewById(R.id.edtShipment);
        bagEditText = view.findViewById(R.id.edtBagNo);
        scanManualIcon=view.findViewById(R.id.ivScanManual);
        scanManualBagIcon=view.findViewById(R.id.ivScanManualBag);
        refreshIcon=view.findViewById(R.id.ivRefresh);
        startScanIcon = view.findViewById(R.id.iv_start_scan);
        stopScanIcon = view.findViewById(R.id.iv_stop_scan);
        startScanBagIcon = view.findViewById(R.id.iv_start_scan_bag);
        stopScanBagIcon = view.findViewById(R.id.iv_stop_scan_bag);
        shipmentRecycler = view.findViewById(R.id.rvScanShipment);
        bagRecycler=view.findViewById(R.id.rvScanBagList);
        primaryLayout=view.findViewById(R.id.layoutPrimary);
        primaryBagLayout=view.findViewById(R.id.layoutPrimaryBag);
        secondaryLayout=view.findViewById(R.id.layoutSec);
        timerText=view.findViewById(R.id.tvTimerCount);
        errorLayout=view.findViewById(R.id.layoutOnError);
        successLayout=view.findViewById(R.id.layoutOnSuccess);
        buttonLayout=view.findViewById(R.id.clLayoutButton);
        parentLayout=view.findViewById(R.id.rcy_parentLayout);
        shipmentListLayout = view.findViewById(R.id.layoutlll);
        bagSecondaryLayout = view.findViewById(R.id.layoutll);
        bagListLayout = view.findViewById(R.id.layoutl);
        ProgressBar loader = view.findViewById(R.id.progressBarOfd);
        selfAllocateButton=view.findViewById(R.id.btnSelfAllocate);
        markOfdButton=view.findViewById(R.id.btnMArkOfd);
        RecyclerView rvConfirmed = view.findViewById(R.id.rvScanShipmentNotConfirm);
        reloadIcon=view.findViewById(R.id.ivReload);
        orText=view.findViewById(R.id.tvOr);
        // Focus starts in the shipment field, so typed input lands there first.
        shipmentEditText.setFocusable(true);
        shipmentEditText.requestFocus();
        // This call must come after the lookups above, because setClickListeners dereferences
        // those fields.
        setClickListeners(fragment);
        // The lookup goes through the fragment's activity, so the fragment has to be attached when
        // initViews runs. The controller is kept for the success countdown.
        navController = Navigation.findNavController(fragment.getActivity(), R.id.nav_host_fragment);
    }

    @Override
    public void stopShipmentScan() {
        // Pausing stops the camera decoding while the view is hidden. The start icon is offered
        // again in place of the stop icon.
        barcodeView.pause();
        barcodeView.setVisibility(View.GONE);
        orText.setVisibility(View.GONE);
        startScanIcon.setVisibility(View.VISIBLE);
        stopScanIcon.setVisibility(View.GONE);
    }

    @Override
    public void startShipmentScan(View view) {
        // start scanning
        resumeBarcodeScanner();
        // change button views
        startScanIcon.setVisibility(View.GONE);
        stopScanIcon.setVisibility(View.VISIBLE);
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open. The passed view must be
        // attached to a window for its token to be valid.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeView.setVisibility(View.VISIBLE);
        orText.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleShipmentScan(String scanType) {
        // Keys are matched exactly and are case-sensitive, and any other value does nothing. A
        // null key throws NullPointerException, because a switch on a String calls hashCode.
        switch (scanType) {
            case "ManualEntry":
                submitManualShipment();
                break;
            case "CameraScanner":
                startCameraShipmentScan();
                break;
            case "HardwareScanner":
                bindShipmentScanner();
                break;
        }
    }

    @Override
    public void clearInputs() {
        // Both fields are always cleared, so a validation failure on the shipment route also wipes
        // the bag field, and the reverse.
        shipmentEditText.setText("");
        bagEditText.setText("");
    }

    @Override
    public void handleBagScan(String scanType) {
        // Uses the same three keys and the same null and unknown-key behaviour as
        // handleShipmentScan.
        switch (scanType) {
            case "ManualEntry":
                submitManualBag();
                break;
            case "CameraScanner":
                startCameraBagScan();
                break;
            case "HardwareScanner":
                bindBagScanner();
                break;
        }
    }

    @Override
    public void showErrorLayout() {
        // The same seven layouts are toggled as in showSuccessLayout, with only the visible one
        // differing, so the error and success states exclude each other.
        successLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.GONE);
        primaryLayout.setVisibility(View.GONE);
        parentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        primaryBagLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessLayout() {
        successLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.GONE);
        primaryLayout.setVisibility(View.GONE);
        parentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        primaryBagLayout.setVisibility(View.GONE);
        // This gives 5000 ms total with a tick about every 1000 ms, so roughly five updates before
        // it navigates to the task list. The label shows tickCount before the increment, counting
        // from whatever value the field already holds. A timer left from an earlier success is
        // cancelled, so only the latest one navigates.
        if (successTimer != null) {
            successTimer.cancel();
        }
        successTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With tickCount at 0 beforehand, the label reads 0, 1, 2, 3 and 4 if all five
                // ticks fire.
                timerText.setText(String.valueOf(tickCount));
                tickCount++;
            }

            @Override
            public void onFinish() {
                // Once the user has left the screen there is nothing to navigate from.
                if (fragment.isAdded()) {
                    navController.navigate(R.id.action_scan_Shipment_ofd_frag_to_frag_to_taskList_frag);
                }
            }
        }.start();
    }

    @Override
    public void showPrimaryLayout() {
        // Only these two entry areas change. Error, success and the other panels keep whatever
        // visibility they had.
        primaryBagLayout.setVisibility(View.GONE);
        primaryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMarkOfdButton() {
        // Swaps which of the two action buttons is shown.
        markOfdButton.setVisibility(View.VISIBLE);
        selfAllocateButton.setVisibility(View.GONE);
    }

    @Override
    public void stopBagScan() {
        // The one barcodeView is shared with the shipment scan. Only the bag icon pair is switched
        // here, so the shipment start and stop icons keep their state.
        barcodeView.pause();
        barcodeView.setVisibility(View.GONE);
        orText.setVisibility(View.GONE);
        startScanBagIcon.setVisibility(View.VISIBLE);
        stopScanBagIcon.setVisibility(View.GONE);
    }

    @Override
    public void startBagScan(View view) {
        // start scanning
        resumeBarcodeScanner();
        // change button views
        startScanBagIcon.setVisibility(View.GONE);
        stopScanBagIcon.setVisibility(View.VISIBLE);
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeView.setVisibility(View.VISIBLE);
        orText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showScannedLists() {
        // The bag entry area is hidden while both lists are shown. showShipmentList then appends
        // an entry and binds the shipment recycler.
        shipmentListLayout.setVisibility(View.VISIBLE);
        bagListLayout.setVisibility(View.VISIBLE);
        bagSecondaryLayout.setVisibility(View.GONE);
        showShipmentList();
    }

    @Override
    public void showBagList() {
        // Each call appends one more model with a fixed id to the shared shipments list. The bag
        // recycler therefore grows by one row per call and also shows any rows added by
        // showShipmentList.
        bagListLayout.setVisibility(View.VISIBLE);
        ShipmentModel tasks = new ShipmentModel();
        tasks.setShippingId("Bag123456789");
        shipments.add(tasks);
        // Every call sets a new layout manager and a new adapter rather than notifying an existing
        // adapter.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        bagRecycler.setLayoutManager(linearLayoutManager);
        BagAdapter bagadapter = new BagAdapter(context, shipments);
        bagRecycler.setAdapter(bagadapter);
    }

    public final void bindShipmentScanner() {
        // Setting the listener replaces any earlier one on the field. Reads not flagged as coming
        // from the hardware scanner are ignored by this listener.
        shipmentEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String value, boolean comesFromHardwareScanner) {
                if(comesFromHardwareScanner) {
                    scanSource = context.getString(R.string.auto_scan_string);
                    // Newline and NUL characters are stripped from the read, so "ABC123\n" becomes
                    // "ABC123". A read that holds only "\n" becomes empty and fails validation
                    // with an alert.
                    shipmentId=value.replace("\n", "").replace("\0", "");
                    if (isShipmentIdValid(shipmentId)) {
                        submitShipment(shipmentId, comesFromHardwareScanner,scanSource);
                    }
                }
            }

            // Forwards the outer shipmentId field, which onBarcodeRead has just set to the same
            // value, together with the given source to the outer two-argument submitShipment. The
            // boolean flag is dropped.
            public final void submitShipment(String shipmentId, boolean fromKeyboard,String scanSource) {
                ScanOfdViewImpl.this.submitShipment(ScanOfdViewImpl.this.shipmentId,scanSource);
            }
        });
    }

    public final void bindBagScanner() {
        bagEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String value, boolean comesFromHardwareScanner) {
                if (comesFromHardwareScanner) {
                    scanSource = context.getString(R.string.auto_scan_string);
                    bagNo = value.replace("\n", "").replace("\0", "");
                    if(checkBagNoValid(bagNo)) {
                        submitBag(bagNo,comesFromHardwareScanner,scanSource);
                    }
                }
            }

            // The qualifier is needed here. Inside this anonymous class the name submitBag
            // resolves only to this three-argument method, so an unqualified two-argument call
            // would not compile.
            public final void submitBag(String bagNo,boolean fromKeyboard,String scanSource) {
                ScanOfdViewImpl.this.submitBag(bagNo,scanSource);
            }
        });
    }

    public final void startCameraShipmentScan() {
        // IntentIntegrator is used only to build a scan intent whose extras configure the embedded
        // view. No separate scanner screen is started here.
        com.google.zxing.integration.android.IntentIntegrator barcodeScanner = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(fragment);
        barcodeView.initializeFromIntent(barcodeScanner.createScanIntent());
        // decodeContinuous keeps delivering results to barcodeResult until the view is paused.
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    showAlert(R.string.barcode_error);
                    shipmentEditText.setText("");
                    return;
                }
                // Pausing before handling the result stops the same code from being delivered
                // again and again while it is processed.
                barcodeView.pause();
                shipmentId = AutoScanEditText.sanitize(result.getText());
                shipmentEditText.setText(shipmentId);
                scanSource = context.getString(R.string.camera_string);
                if (isShipmentIdValid(shipmentId)) {
                    submitShipment(shipmentId,scanSource);

                }

                // After one second the scanner resumes, but only if the view is still visible. If
                // stopShipmentScan hid it in the meantime, the camera stays paused.
                barcodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (barcodeView.getVisibility() == View.VISIBLE) {
                            resumeBarcodeScanner();
                        }
                    }
                }, 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    public final void startCameraBagScan() {
        com.google.zxing.integration.android.IntentIntegrator barcodeScanner = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(fragment);
        barcodeView.initializeFromIntent(barcodeScanner.createScanIntent());
        // This callback follows the same pause, validate, submit and delayed-resume sequence as
        // the shipment camera scan, but it uses the bag field, bagNo and checkBagNoValid.
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {

                if (result == null) {
                    showAlert(R.string.barcode_error);
                    bagEditText.setText("");
                    return;
                }
                barcodeView.pause();
                bagNo = AutoScanEditText.sanitize(result.getText());
                bagEditText.setText(bagNo);
                scanSource = context.getString(R.string.camera_string);
                if(checkBagNoValid(bagNo)) {
                    submitBag(bagNo, scanSource);
                }

                barcodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (barcodeView.getVisibility() == View.VISIBLE) {
                            resumeBarcodeScanner();
                        }
                    }
                }, 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    public final void submitManualShipment() {
        // scanSource is set only after validation passes. A rejected entry therefore leaves the
        // previous submission's source in the field.
        shipmentId = AutoScanEditText.sanitize(shipmentEditText.getText().toString());

        if (isShipmentIdValid(shipmentId)) {
            scanSource=context.getString(R.string.manual_string);
            submitShipment(shipmentId,scanSource);

        }
    }

    public final void submitManualBag() {
        bagNo = AutoScanEditText.sanitize(bagEditText.getText().toString());

        if(checkBagNoValid(bagNo)) {
            scanSource=context.getString(R.string.manual_string);
            submitBag(bagNo,scanSource);
        }
    }

    public final boolean checkBagNoValid(String bagNo) {
        // Bag numbers are checked only for emptiness and have no length limit. On failure the
        // method shows an alert and clears both fields, so callers only need to test the result.
        if (TextUtils.isEmpty(bagNo)) {
            showAlert(R.string.pls_enter_bag_no);
            clearInputs();
            return false;
        }
        return true;
    }

    public boolean isShipmentIdValid(String shipmentId) {
        if (TextUtils.isEmpty(shipmentId)) {
            showAlert(R.string.pls_enter_shipping_id);
            clearInputs();
            return false;
        }

        // An 18-character id passes, while a 19-character id shows the length alert and returns
        // false. The length is counted in UTF-16 chars.
        if (shipmentId.length() > 18) {
            showAlert(R.string.shipment_length);
            clearInputs();
            return false;
        }
        return true;
    }

    public final void resumeBarcodeScanner() {
        // Both start methods and the delayed post-scan runnables call this. resume is skipped
        // whenever the view reports isActivated.
        if(!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    public void showShipmentList()
    {
        // This mirrors showBagList. Each call appends one fixed-id model to the shared list and
        // binds a new adapter and layout manager to the shipment recycler.
        shipmentListLayout.setVisibility(View.VISIBLE);
        ShipmentModel tasks = new ShipmentModel();
        tasks.setShippingId("123456789");
        shipments.add(tasks);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        shipmentRecycler.setLayoutManager(linearLayoutManager);
        ShippingAdapter shippingAdapter = new ShippingAdapter(context, shipments);
        shipmentRecycler.setAdapter(shippingAdapter);
    }

    // Registers the fragment itself as click listener; the argument is not used.
    public void setClickListeners(View.OnClickListener clickListeners) {
        // Ten views share the one listener, and the fragment receives the clicked View to tell
        // them apart.
        scanManualIcon.setOnClickListener(fragment);
        scanManualBagIcon.setOnClickListener(fragment);
        refreshIcon.setOnClickListener(fragment);
        selfAllocateButton.setOnClickListener(fragment);
        startScanIcon.setOnClickListener(fragment);
        stopScanIcon.setOnClickListener(fragment);
        reloadIcon.setOnClickListener(fragment);
        startScanBagIcon.setOnClickListener(fragment);
        stopScanBagIcon.setOnClickListener(fragment);
        markOfdButton.setOnClickListener(fragment);
    }

    public void showAlert(int messageId) {
        String message = context.getString(messageId);
        // An analytics event is logged each time an alert is shown, before the dialog appears.
        AnalyticsLogger.log(context);
        DialogHelper.showDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click handler dismisses the dialog only for the positive button, which is
                // the one labelled OK here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Validated bag numbers from all three routes end here, together with their source string.
     */
    public final void submitBag(String bagNo, String scanSource) {
    }

    /**
     * Validated shipment ids from all three routes end here, together with their source string.
     */
    public final void submitShipment(String shipmentId, String scanSource) {
    }

}
