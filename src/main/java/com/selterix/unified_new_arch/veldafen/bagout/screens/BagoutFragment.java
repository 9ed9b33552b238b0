/*
 * Runs a bag-out screen for handheld scanning. The user first loads a bag by hardware scanner,
 * camera or typed entry, then checks shipments against that bag, and can also tally the bag, run
 * an auto bag-out, or list its pending or in-scan shipments. Every server call is an ApiRequest
 * task that is given resultHandler, and its result comes back as a Message whose what code (1 to
 * 10) decides which fields are filled and which panels are shown. A bag must be loaded before
 * shipments are scanned, because searchShipment sends the current bagNumber field. Both camera
 * views are paused in onPause and resumed in onResume if they are still visible.
 */
package com.selterix.unified_new_arch.veldafen.bagout.screens;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.bagout.models.BagNumberSearchModel;
import com.selterix.unified_new_arch.veldafen.bagout.models.BagOutTallyModel;
import com.selterix.unified_new_arch.veldafen.bagout.models.BagoutModel;
import com.selterix.unified_new_arch.veldafen.bagout.models.ShippmentSearchModel;

import com.google.zxing.ResultPoint;
import app.network.ApiRequest;
import app.veldafen.bagout.request.AutoBagOutTask;
import app.veldafen.bagout.request.BagDetailsTask;
import app.veldafen.bagout.request.BagOutShipmentTask;
import app.veldafen.bagout.request.BagShipmentListRequest;
import app.veldafen.bagout.request.BagTallyTask;
import veldafen.bagout.summary.BagOutSummaryAdapter;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class BagoutFragment extends VersionCheckFragment {
    /**
     * Used both as the log tag and as the screen name passed to AnalyticsLogger.logScreen.
     */
    String logTag = BagoutFragment.class.getSimpleName();

    @BindView(R.id.et_bag_no)
    AutoScanEditText edtBagno;
    @BindView(R.id.et_bag_shipment_id)
    AutoScanEditText edtShipmentId;

    /**
     * Bag fields are copied from the first bag search result in handler cases 1 and 5 and shown by
     * updateBagDetails. Each shipment search sends bagNumber, and each tally sends bagStatus and
     * bagType. If a search returns an empty list, these fields keep their earlier values.
     */
    String bagNumber, bagStatus, bagOrigin, bagDestination, bagType, shipmentStatus;
    /**
     * This is a boxed Integer so that updateBagDetails can show a blank count when no value has
     * been set.
     */
    Integer totalShipmentCount;
    /**
     * Handler cases 1 and 5 replace this whole list, and only its entry 0 is read.
     */
    ArrayList<BagNumberSearchModel> bagSearchResults = new ArrayList<>();
    /**
     * Handler case 3 appends one model for each accepted shipment. Neither reset path in this
     * class empties the list.
     */
    ArrayList<ShippmentSearchModel> shipmentSearchHistory = new ArrayList<>();
    ShippmentSearchModel shipmentModel;
    /**
     * Filled by handler case 7 from the "pending_inscan_summary" list and handed to the summary
     * adapter.
     */
    ArrayList<BagoutModel> pendingInScanList;

    @BindView(R.id.tv_bag_no)
    TextView tvBagNumber;
    @BindView(R.id.tv_bag_status)
    TextView tvBagstatus;
    @BindView(R.id.tv_bag_origin)
    TextView tvBagorigin;
    @BindView(R.id.tv_bag_destination)
    TextView tvBagdestination;
    @BindView(R.id.tv_total_shipment)
    TextView tvBagtotalShippment;
    @BindView(R.id.tv_bag_type)
    TextView tvBagtype;

    @BindView(R.id.tv_shipment_zone)
    TextView tvShipmentZone;
    @BindView(R.id.tv_shipping_destination)
    TextView tvGardeTo;
    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.tvListName)
    TextView tvListName;
    @BindView(R.id.ll_cardview)
    LinearLayout llCardview;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.llAutoBagOut)
    LinearLayout llAutoBagOut;
    @BindView(R.id.llScanshippment)
    LinearLayout llScanshippment;
    @BindView(R.id.llShipmentDest)
    LinearLayout llShipmentDest;
    @BindView(R.id.llShipmentZone)
    LinearLayout llShipmentZone;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.dbv_barcode)
    DecoratedBarcodeView dbvBarcode;
    @BindView(R.id.dbv_barcode_shippment)
    DecoratedBarcodeView dbvBarcodeShippment;
    @BindView(R.id.iv_start_scan)
    ImageView ivStartScan;
    @BindView(R.id.iv_stop_scan)
    ImageView ivStopScan;
    @BindView(R.id.iv_start_Scan_Shippment)
    ImageView ivStartScanShippment;
    @BindView(R.id.iv_stop_scan_shippment)
    ImageView ivStopScanShippment;
    @BindView(R.id.chkBoxAutoBagOut)
    CheckBox chkBoxAutoBagOut;
    @BindView(R.id.btn_tally_bag)
    Button btnTallyBag;
    @BindView(R.id.ivScanManual)
    ImageView ivScanManual;
    @BindView(R.id.ivScanManualShippmentid)
    ImageView ivScanManualShippmentid;
    @BindView(R.id.llBag)
    LinearLayout bagLayout;
    @BindView(R.id.llScan)
    LinearLayout llScan;
    @BindView(R.id.llShippment)
    LinearLayout llShippment;
    @BindView(R.id.llShipmentStatus)
    LinearLayout llShipmentStatus;
    @BindView(R.id.llScanLayout)
    LinearLayout llScanLayout;
    @BindView(R.id.llPendingInScanButton)
    LinearLayout llPendingInScanButton;
    @BindView(R.id.llRcyPendingInscanSummary)
    LinearLayout llRcyPendingInscanSummary;
    @BindView(R.id.llPendingShipCount)
    LinearLayout llPendingShipCount;
    @BindView(R.id.txt_shipment_status)
    TextView txtShipmentStatus;
    @BindView(R.id.txtPendingBagCount)
    TextView txtPendingBagCount;
    @BindView(R.id.rcyPendingInScanSummary)
    RecyclerView rcyPendingInScanSummary;

    /**
     * Handler case 7 builds a new adapter each time a summary arrives.
     */
    BagOutSummaryAdapter summaryAdapter;
    /**
     * Both summary buttons send the same request type, so handler case 7 reads this flag to choose
     * its heading. The buttons set it before sending: pending sets true, in-scan sets false.
     */
    private boolean pendingSummary;
    /**
     * Read from the displayed bag number when a summary button is tapped, not from the edit field.
     */
    private String selectedBagNumber;
    /**
     * Holds the error text from the latest handler case 2 message.
     */
    public String errorMessage;
    /**
     * scanSource is "HardwareScanner", "CameraScanner" or "ManualEntry". It is written just before
     * each bag or shipment search and passed to the task, and it is shared by both inputs, so the
     * last scan sets it.
     */
    public String scannedBagNo, scannedShipmentId, scanSource;

    /**
     * Assigned by the bind in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Bundle key under which handler cases 4 and 10 read the message text.
     */
    public static String messageKey;
    public static String dataKey;

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * fragment, so the view changes below run on that thread. Tasks report back through this
     * handler using the codes in the switch.
     */
    public Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each code does its own view work. 1 and 5 show a found bag. 2 shows a tally error. 3
            // shows an accepted shipment. 4 shows an error and clears both inputs. 6 shows an
            // error and resets the screen. 7 shows a summary list. 8 shows a summary error. 9
            // shows a rejected shipment with its zone and destination. 10 shows a shipment error
            // without them.
            switch (msg.what) {
                case 1:
                    Bundle bag = msg.getData();
                    bagSearchResults = bag.getParcelableArrayList("serch_no");
                    // Only the first result is used. With an empty list the bag fields keep their
                    // previous values, and the panels below are still shown.
                    if (bagSearchResults.size() > 0) {
                        bagNumber = bagSearchResults.get(0).getBagNumber();
                        bagStatus = bagSearchResults.get(0).getBagStatus();
                        bagDestination = bagSearchResults.get(0).getDestination();
                        totalShipmentCount = bagSearchResults.get(0).getTotalShipments();
                        bagOrigin = bagSearchResults.get(0).getOrigin();
                        bagType = bagSearchResults.get(0).getBagType();
                        Log.d("dataBagout",bagSearchResults.get(0).getBagNumber());
                    }
                    // Pauses the bag camera and hides its preview so the bag just found is not
                    // decoded again, then turns the start icon back on.
                    stopBagScan();
                    dbvBarcode.setVisibility(View.GONE);
                    ivStartScan.setVisibility(View.VISIBLE);
                    ivStopScan.setVisibility(View.GONE);
                    llCardview.setVisibility(View.VISIBLE);
                    btnTallyBag.setVisibility(View.VISIBLE);
                    llShippment.setVisibility(View.VISIBLE);
                    llPendingInScanButton.setVisibility(View.VISIBLE);
                    // Locks the bag field once a bag has loaded from its text. Both reset paths
                    // turn it back on.
                    if (!TextUtils.isEmpty(edtBagno.getText().toString())) {
                        edtBagno.setEnabled(false);
                    }
                    // This check overrides the visibility set just above: the tally button stays
                    // only for status "InScan" or "BagOut". For example, any other status such as
                    // "Closed" hides it.
                    if (bagStatus.equals("InScan") || bagStatus.equals("BagOut")) {
                        btnTallyBag.setVisibility(View.VISIBLE);
                    } else btnTallyBag.setVisibility(View.GONE);

                    // Turns off camera start and manual bag search so a second bag cannot be
                    // loaded until reset, and moves focus to the shipment field for the next scan.
                    ivStartScan.setEnabled(false);
                    updateBagDetails();
                    edtShipmentId.requestFocus();
                    ivScanManual.setEnabled(false);
                    break;

                case 2:
                    Bundle data = msg.getData();
                    errorMessage = data.getString(BagTallyTask.returnMessageKey);
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), errorMessage, null,
                            null, null, true, false);
                    // Tally stays off after an error until the reset button turns it back on.
                    btnTallyBag.setEnabled(false);
                    break;

                case 3:
                    Bundle msgData = msg.getData();
                    shipmentModel = msgData.getParcelable("serch_Id");
                    shipmentSearchHistory.add(shipmentModel);
                    shipmentStatus = msgData.getString(BagOutShipmentTask.returnMessageKey);
                    String shipmentId = shipmentModel.getShippingId();
                    // Bundle.getInt returns 0 when "pending_count" is missing, so the count then
                    // shows "0".
                    String bagCount = String.valueOf(msgData.getInt("pending_count"));

                    llShipmentStatus.setVisibility(View.VISIBLE);
                    // Builds the message from a string resource, the shipment id, " is " and the
                    // status. For example, id "S1" with status "OK" ends in "S1 is OK", shown in
                    // green.
                    txtShipmentStatus.setText(getString(R.string.status_of_shipping_id) + shipmentId + " is " + shipmentStatus);
                    txtShipmentStatus.setTextColor(Color.GREEN);
                    AnalyticsLogger.trackShipmentFound(getActivity());
                    showShipmentZoneDest(msgData.getString("Zone"), msgData.getString("Destination"));
                    llPendingShipCount.setVisibility(View.VISIBLE);
                    txtPendingBagCount.setText(bagCount);
                    txtPendingBagCount.setTextColor(Color.RED);
                    ivStartScanShippment.setVisibility(View.VISIBLE);
                    ivStopScanShippment.setVisibility(View.GONE);

                    // Clears and re-enables the shipment field so the next shipment can be scanned
                    // straight away. The bag field is left unchanged.
                    if (!TextUtils.isEmpty(edtShipmentId.getText().toString())) {
                        edtShipmentId.setText("");
                        edtShipmentId.setEnabled(true);
                    }
                    break;

                case 4:
                    Bundle msgData1 = msg.getData();
                    String errorMsg = msgData1.getString(messageKey);
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), errorMsg, null,
                            null, null, false, true);
                    // Clears both inputs but leaves the bag card and the other panels as they
                    // were.
                    edtBagno.setText("");
                    edtShipmentId.setText("");
                    break;

                case 5:
                    Bundle newBagSearchData = msg.getData();
                    // Same parsing as case 1 but under a different key. This path also shows the
                    // auto bag-out panel and always shows the tally button without checking the
                    // status. It does not turn off the scan icons or the manual search.
                    bagSearchResults = newBagSearchData.getParcelableArrayList("newbagoutsearchvalue");
                    if (bagSearchResults.size() > 0) {
                        bagNumber = bagSearchResults.get(0).getBagNumber();
                        bagStatus = bagSearchResults.get(0).getBagStatus();
                        bagDestination = bagSearchResults.get(0).getDestination();
                        totalShipmentCount = bagSearchResults.get(0).getTotalShipments();
                        bagOrigin = bagSearchResults.get(0).getOrigin();
                        bagType = bagSearchResults.get(0).getBagType();
                        Log.d("dataBagout",bagSearchResults.get(0).getBagNumber());
                    }
                    stopBagScan();
                    dbvBarcode.setVisibility(View.GONE);
                    llCardview.setVisibility(View.VISIBLE);
                    llShippment.setVisibility(View.VISIBLE);
                    llPendingInScanButton.setVisibility(View.VISIBLE);
                    llAutoBagOut.setVisibility(View.VISIBLE);
                    btnTallyBag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(edtBagno.getText().toString())) {
                        edtBagno.setEnabled(false);
                    }

                    updateBagDetails();
                    break;

                case 6:
                    Bundle msgDataError = msg.getData();
                    String errorMsg6 = msgDataError.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), errorMsg6, null,
                            null, null, true, false);
                    // After the error, resetScreen hides the bag panels and reopens the bag field
                    // for a new entry.
                    resetScreen();
                    break;

                case 7:
                    Bundle pendingListData = msg.getData();
                    llRcyPendingInscanSummary.setVisibility(View.VISIBLE);
                    pendingInScanList = pendingListData.getParcelableArrayList("pending_inscan_summary");
                    String pendingBagCount = String.valueOf(pendingListData.getInt("bagcount"));
                    if (pendingSummary) {
                        tvListName.setText("Pending Summary");
                        tvCount.setText("Total Pending Shipments : " + pendingBagCount);
                        tvCount.setTextColor(Color.RED);

                    } else {
                        tvListName.setText("InScan Summary");
                        tvCount.setText("Total InScan Shipments : " + pendingBagCount);
                        tvCount.setTextColor(Color.RED);
                    }
                    // A RecyclerView needs its own LayoutManager, so a new one is created each
                    // time a summary arrives.
                    LinearLayoutManager llBranchWiseChild = new LinearLayoutManager(getActivity());
                    // With an empty list nothing here runs, so the recycler keeps whatever adapter
                    // it had before.
                    if (pendingInScanList.size() > 0) {
                        // A first entry holding "null" means the summary has no rows
                        if (pendingInScanList.get(0).getShipmentId().equalsIgnoreCase("null")) {
                            summaryAdapter = new BagOutSummaryAdapter(new ArrayList<>(0));
                            rcyPendingInScanSummary.setLayoutManager(llBranchWiseChild);
                            rcyPendingInScanSummary.setAdapter(summaryAdapter);
                            summaryAdapter.refresh();
                        } else {
                            summaryAdapter = new BagOutSummaryAdapter(pendingInScanList);
                            rcyPendingInScanSummary.setLayoutManager(llBranchWiseChild);
                            rcyPendingInScanSummary.setAdapter(summaryAdapter);
                        }
                    }
                    break;

                case 8:
                    Bundle errorBundle = msg.getData();
                    String errorMsg8 = errorBundle.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), errorMsg8, null,
                            null, null, false, true);
                    // Hides any earlier summary so it is not left on screen beside the error.
                    if (llRcyPendingInscanSummary.getVisibility() == View.VISIBLE)
                        llRcyPendingInscanSummary.setVisibility(View.GONE);
                    break;

                case 9:
                    Bundle serverBundle = msg.getData();
                    // The rejection text is read under "retnMSg" and shown in red, with the zone
                    // and destination rows filled when present.
                    String shipStatus = serverBundle.getString("retnMSg");
                    String shipCount = String.valueOf(serverBundle.getInt("pending_count"));
                    llShipmentStatus.setVisibility(View.VISIBLE);
                    txtShipmentStatus.setText(shipStatus);
                    txtShipmentStatus.setTextColor(Color.RED);
                    AnalyticsLogger.trackShipmentError(getActivity());
                    showShipmentZoneDest(serverBundle.getString("Zone"), serverBundle.getString("Destination"));
                    llPendingShipCount.setVisibility(View.VISIBLE);
                    txtPendingBagCount.setText(shipCount);
                    txtPendingBagCount.setTextColor(Color.RED);
                    edtBagno.setText("");
                    edtShipmentId.setText("");
                    break;

                case 10:
                    Bundle msgDataResponseError = msg.getData();
                    String errorMsg10 = msgDataResponseError.getString(messageKey);
                    String pcsCount = String.valueOf(msgDataResponseError.getInt("pending_count"));
                    llShipmentStatus.setVisibility(View.VISIBLE);
                    txtShipmentStatus.setText(errorMsg10);
                    txtShipmentStatus.setTextColor(Color.RED);
                    AnalyticsLogger.trackShipmentError(getActivity());
                    // No zone or destination comes with this error, so both rows are hidden rather
                    // than left showing an earlier shipment's values.
                    llShipmentZone.setVisibility(View.GONE);
                    llShipmentDest.setVisibility(View.GONE);
                    llPendingShipCount.setVisibility(View.VISIBLE);
                    txtPendingBagCount.setText(pcsCount);
                    txtPendingBagCount.setTextColor(Color.RED);
                    edtShipmentId.setText("");
                    break;
            }
        }

    };


    /**
     * Wires both scan fields to hardware-scanner reads. Reads flagged as non-hardware are ignored
     * here; camera and manual input go through their own paths.
     */
    private void setupBarcodeListeners() {

        edtBagno.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String value, boolean isHardwareScanner) {
                if (isHardwareScanner) {
                    // The prefix check reads the edit field's current text, not value, so it
                    // checks whatever the field holds when the read is reported.
                    if (!isValidBagNumber()) {
                        edtBagno.setText("");
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null,
                                null, null, false, true);
                    } else {
                        scanSource = "HardwareScanner";
                        submitBagScan(value, true);
                    }
                }

            }

            private void submitBagScan(String value, boolean isHardwareScanner) {
                // Removes newline and NUL characters from the read before searching. For example,
                // "XB-1\n" becomes "XB-1".
                value = value.replace("\n", "").replace("\0", "");
                searchBagNumber(value, scanSource);
            }

        });


        edtShipmentId.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String value, boolean isHardwareScanner) {
                // Shipment reads get no prefix check, unlike bag reads.
                if (isHardwareScanner) {
                    scanSource = "HardwareScanner";
                    submitShipmentScan(value, true);
                }

            }

            private void submitShipmentScan(String value, boolean isHardwareScanner) {
                value = value.replace("\n", "").replace("\0", "");
                searchShipment(value, scanSource);
            }

        });
    }

    // Bag Scan
    private void searchBagNumber(String scanData, String scanSource) {
        // The bag number goes both into the model passed to execute and into the task constructor.
        // The task reports back through resultHandler.
        BagNumberSearchModel bagNumberSearch = new BagNumberSearchModel();
        bagNumberSearch.setBagNumber(scanData);
        ApiRequest task = new BagDetailsTask(true, getActivity(), resultHandler, scanData, scanSource);
        // A JSONException is only printed to the log; the user gets no message and the screen does
        // not change.
        try {
            task.execute(bagNumberSearch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startBagCameraScan() {
        // decodeContinuous calls barcodeResult once for each decode until the view is paused.
        dbvBarcode.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {
                // A null result shows an error and returns without pausing, so decoding carries
                // on.
                if (barcodeResult == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }
                // Pausing first stops the same code from being delivered again and again while the
                // search is running.
                stopBagScan();
                scannedBagNo = barcodeResult.getText();
                // The cleaned text is put in the field before validation, because isValidBagNumber
                // reads the field, not the local value.
                scannedBagNo = AutoScanEditText.cleanScanData(scannedBagNo);
                edtBagno.setText(scannedBagNo);
                scanSource = "CameraScanner";

                if (!isValidBagNumber()) {
                    edtBagno.setText("");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null,
                            null, null, false, true);
                } else {
                    searchBagNumber(scannedBagNo, scanSource);
                }
                Log.d(logTag, "barcodeResult: " + scannedBagNo);

                // Scanning resumes one second later, whether or not the code was valid, unless the
                // scan was stopped or hidden (a found bag hides it) or the screen paused or left
                // meanwhile (onResume restarts a scan that is still shown). This pause keeps a
                // barcode still in view from being read again at once.
                dbvBarcode.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed() && dbvBarcode.getVisibility() == View.VISIBLE)
                            startBagScan();
                    }
                }, 1000);

            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

    }

    /**
     * Same camera flow as the bag scanner, but with no prefix check before the shipment search.
     */
    private void startShipmentCameraScan() {
        dbvBarcodeShippment.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult barcodeResult) {
                if (barcodeResult == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }
                stopShipmentScan();
                scannedShipmentId = barcodeResult.getText();
                scannedShipmentId = AutoScanEditText.cleanScanData(scannedShipmentId);
                edtShipmentId.setText(scannedShipmentId);
                scanSource = "CameraScanner";
                searchShipment(scannedShipmentId, scanSource);
                Log.d(logTag, "barcodeResult: " + scannedShipmentId);

                // Restarts decoding after one second, but only if the screen is resumed and the
                // shipment preview is still shown. The pause gives the user time to move the
                // barcode away.
                dbvBarcodeShippment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed() && dbvBarcodeShippment.getVisibility() == View.VISIBLE)
                            startShipmentScan();
                    }
                }, 1000);

            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

    }


    /**
     * bagMode 1 asks for status "InScan" (from the pending summary button) and 2 asks for "BagOut"
     * (from the in-scan summary button). Any other value sends the model with no status.
     */
    private void fetchBagSummary(int bagMode, String bagNumber) {
        BagoutModel tallyDispatchModel = new BagoutModel();
        tallyDispatchModel.setBagNumber(bagNumber);
        if (bagMode == 1) {
            tallyDispatchModel.setStatus("InScan");
        } else if (bagMode == 2) {
            tallyDispatchModel.setStatus("BagOut");
        }
        // The model goes in through the constructor, so execute gets null.
        ApiRequest task1 = new BagShipmentListRequest(true, getActivity(), resultHandler, tallyDispatchModel);
        try {
            task1.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The given value is stored as the bag number of a shipment model. Proceed calls this with the
     * cleaned bag field text for auto bag-out.
     */
    private void searchShipmentById(String shipmentId) {
        ShippmentSearchModel shipmentSearchModel = new ShippmentSearchModel();
        shipmentSearchModel.setBagNumber(shipmentId);
        ApiRequest task1 = new AutoBagOutTask(true, getActivity(), resultHandler);
        try {
            task1.execute(shipmentSearchModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the shipment id together with the currently loaded bagNumber. If no bag has been
     * loaded yet, bagNumber is null.
     */
    private void searchShipment(String shipmentNO, String scanSource) {
        ShippmentSearchModel shipmentSearchModel = new ShippmentSearchModel();
        shipmentSearchModel.setShippingId(shipmentNO);
        shipmentSearchModel.setBagNumber(bagNumber);
        ApiRequest task1 = new BagOutShipmentTask(true, getActivity(), resultHandler, scanSource);
        try {
            task1.execute(shipmentSearchModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The tally uses the bag number shown on screen, plus the bagStatus and bagType fields from
     * the last bag search.
     */
    private void tallyBag() {
        //requesting to server
        ApiRequest task = new BagTallyTask(true, getActivity(), resultHandler);
        try {
            BagOutTallyModel bagOutTallyModel = new BagOutTallyModel();
            bagOutTallyModel.setBagNumber(tvBagNumber.getText().toString());
            bagOutTallyModel.setBagStatus(bagStatus);
            bagOutTallyModel.setBagType(bagType);
            task.execute(bagOutTallyModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Only bag/seal numbers with a known prefix are accepted
    boolean isValidBagNumber() {
        // Lower-casing makes the prefixes case-insensitive. For example, "XB-123" becomes "xb-123"
        // and passes, while "AB-1" fails. An empty field matches no prefix.
        String bagNumber = edtBagno.getText().toString().toLowerCase();
        return bagNumber.startsWith("xb-") || bagNumber.startsWith("pls") || bagNumber.startsWith("nxb") ||
                bagNumber.startsWith("rxb") || bagNumber.startsWith("dxb") || bagNumber.startsWith("dnxb");
    }

    /**
     * pause stops decoding but leaves the view's visibility alone, so callers hide the preview
     * themselves.
     */
    private void stopBagScan() {
        dbvBarcode.pause();
    }

    private void stopShipmentScan() {
        dbvBarcodeShippment.pause();

    }


    /**
     * Used by handler case 6. Unlike the reset button, it leaves the shipment field text, the
     * tally button, and the shipment status and count rows as they were.
     */
    private void resetScreen() {
        llCardview.setVisibility(View.GONE);
        llAutoBagOut.setVisibility(View.GONE);
        llShippment.setVisibility(View.GONE);
        chkBoxAutoBagOut.setChecked(false);
        dbvBarcode.setVisibility(View.GONE);
        ivStartScan.setVisibility(View.VISIBLE);
        llPendingInScanButton.setVisibility(View.GONE);
        llRcyPendingInscanSummary.setVisibility(View.GONE);
        ivStopScan.setVisibility(View.GONE);
        edtBagno.setText("");
        edtBagno.setEnabled(true);
        edtBagno.requestFocus();
        btnReset.setEnabled(true);
        ivStartScan.setEnabled(true);
        ivScanManual.setEnabled(true);
        stopBagScan();
        stopShipmentScan();


    }

    /**
     * Resumes the camera unless the view's activated flag is set.
     */
    private void startBagScan() {
        if (!dbvBarcode.isActivated()) {
            dbvBarcode.resume();
        }
    }

    private void startShipmentScan() {
        if (!dbvBarcodeShippment.isActivated()) {
            dbvBarcodeShippment.resume();
        }
    }

    /**
     * Each text field is shown only when it is non-empty and not the literal "null", in any case.
     * For example, an origin of "NULL" shows blank. The count is blanked only when it is null.
     */
    private void updateBagDetails() {
        if (!TextUtils.isEmpty(bagNumber) && !bagNumber.equalsIgnoreCase("null")) {
            tvBagNumber.setText(bagNumber);
        } else tvBagNumber.setText("");

        if (!TextUtils.isEmpty(bagStatus) && !bagStatus.equalsIgnoreCase("null")) {
            tvBagstatus.setText(bagStatus);
        } else tvBagstatus.setText("");

        if (!TextUtils.isEmpty(bagOrigin) && !bagOrigin.equalsIgnoreCase("null")) {
            tvBagorigin.setText(bagOrigin);
        } else tvBagorigin.setText("");

        if (!TextUtils.isEmpty(bagDestination) && !bagDestination.equalsIgnoreCase("null")) {
            tvBagdestination.setText(bagDestination);
        } else tvBagdestination.setText("");

        if (!TextUtils.isEmpty(bagType) && !bagType.equalsIgnoreCase("null")) {
            tvBagtype.setText(bagType);
        } else tvBagtype.setText("");

        if (totalShipmentCount != null) {
            tvBagtotalShippment.setText(String.valueOf(totalShipmentCount));
        } else tvBagtotalShippment.setText("");


    }

    /**
     * Each row is shown only for a non-empty value. The destination is shown in red.
     */
    private void showShipmentZoneDest(String zone, String destination) {
        if (!TextUtils.isEmpty(zone)) {
            llShipmentZone.setVisibility(View.VISIBLE);
            tvShipmentZone.setText(zone);
        } else llShipmentZone.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(destination)) {
            llShipmentDest.setVisibility(View.VISIBLE);
            tvGardeTo.setText(destination);
            tvGardeTo.setTextColor(Color.RED);

        } else llShipmentDest.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        // A null parent means the inflated layout's root layout_* attributes are not applied from
        // a container.
        View view = inflater.inflate(R.layout.fragment_bag_out, null);
        // This bind fills the fields here so that edtBagno can take focus before returning.
        // onViewCreated binds again and keeps that Unbinder.
        ButterKnife.bind(this, view);
        edtBagno.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated.
        unbinder.unbind();
    }

    /**
     * One handler serves eleven view ids and picks its work by switching on the clicked id.
     */
    @OnClick({R.id.iv_start_scan, R.id.iv_stop_scan, R.id.btn_tally_bag, R.id.iv_start_Scan_Shippment,
            R.id.iv_stop_scan_shippment, R.id.btn_pending_summary, R.id.btn_proceed, R.id.ivScanManual, R.id.ivScanManualShippmentid,
            R.id.btn_reset, R.id.btn_inscan_summary})
    public void onViewClicked(View view) {
        InputMethodManager imm = null;

        switch (view.getId()) {
            case R.id.iv_start_scan:
                startBagScan();
                ivStartScan.setVisibility(View.GONE);
                ivStopScan.setVisibility(View.VISIBLE);

                // Hides the soft keyboard so it does not cover the camera preview.
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // The preview is made visible before decoding starts, because the delayed restart
                // in the callback only resumes a visible view.
                dbvBarcode.setVisibility(View.VISIBLE);
                startBagCameraScan();
                break;

            case R.id.iv_stop_scan:
                stopBagScan();
                dbvBarcode.setVisibility(View.GONE);
                ivStartScan.setVisibility(View.VISIBLE);
                ivStopScan.setVisibility(View.GONE);
                break;

            case R.id.iv_start_Scan_Shippment:
                startShipmentScan();
                dbvBarcodeShippment.setVisibility(View.VISIBLE);
                ivStartScanShippment.setVisibility(View.GONE);
                ivStopScanShippment.setVisibility(View.VISIBLE);

                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                startShipmentCameraScan();
                break;

            case R.id.iv_stop_scan_shippment:
                stopShipmentScan();
                dbvBarcodeShippment.setVisibility(View.GONE);
                ivStartScanShippment.setVisibility(View.VISIBLE);
                ivStopScanShippment.setVisibility(View.GONE);
                break;

            // Full reset. Beyond resetScreen, it also clears the shipment field, hides the status,
            // count and tally rows, and turns tally and the shipment field back on.
            case R.id.btn_reset:
                llCardview.setVisibility(View.GONE);
                btnTallyBag.setVisibility(View.GONE);
                llShippment.setVisibility(View.GONE);
                llRcyPendingInscanSummary.setVisibility(View.GONE);
                llPendingInScanButton.setVisibility(View.GONE);
                llAutoBagOut.setVisibility(View.GONE);
                llShipmentStatus.setVisibility(View.GONE);
                llPendingShipCount.setVisibility(View.GONE);
                dbvBarcode.setVisibility(View.GONE);
                ivStartScan.setVisibility(View.VISIBLE);
                ivStopScan.setVisibility(View.GONE);
                edtBagno.setText("");
                edtShipmentId.setText("");
                edtBagno.setEnabled(true);
                edtBagno.requestFocus();
                edtShipmentId.setEnabled(true);
                btnReset.setEnabled(true);
                ivStartScan.setEnabled(true);
                ivScanManual.setEnabled(true);
                btnTallyBag.setEnabled(true);
                chkBoxAutoBagOut.setChecked(false);
                stopBagScan();
                stopShipmentScan();

                break;

            case R.id.ivScanManual:
                scanSource = "ManualEntry";
                // An empty field shows a prompt, and a bad prefix clears the field. Only valid
                // text is cleaned and searched.
                if (TextUtils.isEmpty(edtBagno.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_bag_no), null,
                            null, null, false, true);
                } else {
                    if (!isValidBagNumber()) {
                        edtBagno.setText("");
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null,
                                null, null, false, true);
                    } else {
                        String manualBagScanData = AutoScanEditText.cleanScanData(edtBagno.getText().toString());
                        searchBagNumber(manualBagScanData, scanSource);
                    }
                }
                break;

            case R.id.ivScanManualShippmentid:
                scanSource = "ManualEntry";
                if (TextUtils.isEmpty(edtShipmentId.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null,
                            null, null, false, true);
                } else {
                    // Typed shipment ids are cleaned but get no prefix check.
                    String manualShipmentScanData = edtShipmentId.getText().toString();
                    scannedShipmentId = AutoScanEditText.cleanScanData(manualShipmentScanData);
                    searchShipment(scannedShipmentId, scanSource);
                }
                break;

            // Pending summary: the flag is true and mode 1 asks for "InScan".
            case R.id.btn_pending_summary:
                selectedBagNumber = tvBagNumber.getText().toString();
                pendingSummary = true;
                fetchBagSummary(1, selectedBagNumber);
                break;

            // In-scan summary: the flag is false and mode 2 asks for "BagOut".
            case R.id.btn_inscan_summary:
                selectedBagNumber = tvBagNumber.getText().toString();
                pendingSummary = false;
                fetchBagSummary(2, selectedBagNumber);
                break;

            case R.id.btn_tally_bag:
                // The tally is sent only after the user confirms; any other dialog button does
                // nothing.
                DialogHelper.buildDialog(getContext(), getString(R.string.error), getResources().getString(R.string.tally_bag_alert),
                        getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    tallyBag();

                                }
                            }
                        });
                break;

            case R.id.btn_proceed:
                // Auto bag-out needs the checkbox to be ticked, and then sends the cleaned bag
                // field text.
                if (!chkBoxAutoBagOut.isChecked()) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_check_box_for_auto_bag_out), null,
                            null, null, false, true);
                } else {
                    String autoBagScanData = edtBagno.getText().toString();
                    autoBagScanData = AutoScanEditText.cleanScanData(autoBagScanData);
                    searchShipmentById(autoBagScanData);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        AnalyticsLogger.logScreen(logTag, getActivity());
        setupBarcodeListeners();
        // Ticking hides the tally button. Unticking shows it again, even if handler case 1 had
        // hidden it because of the bag status.
        chkBoxAutoBagOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    btnTallyBag.setVisibility(View.GONE);
                } else {
                    btnTallyBag.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both cameras are paused whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBagScan();
        stopShipmentScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, only the scanner whose preview is still visible is resumed; the other stays
        // paused.
        if (dbvBarcode.getVisibility() == View.VISIBLE) {
            startBagScan();
        } else stopBagScan();
        if (dbvBarcodeShippment.getVisibility() == View.VISIBLE) {
            startShipmentScan();
        } else stopShipmentScan();
    }

    @OnClick
    public void onViewClicked() {
    }

}
