/*
 * Runs a scan-tally screen for one batch. It reads launch arguments, loads the batch counters from
 * the server, and turns each scanned or typed shipment id into a scan-tally request followed by a
 * shipment in-scan request. Every request is given the fragment's handler, and replies come back
 * as numbered messages: 11 fills the counters, 13 stores shipping and tally details and runs
 * updateScanTally, 14 shows the in-scan reply, 16 marks the batch closed and 17 clears the input.
 * updateScanTally and showShipmentInScan read the shippingDetails and scanTallyDetails fields that
 * message 13 sets, so a message 13 must come before either of them runs.
 */
package pda.fragments.scantally;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.network.ApiRequest;
import app.batch.sync.BatchListRequest;
import app.batch.sync.ScanTallyRequest;
import app.batch.sync.ShipmentInScanRequest;
import app.model.parcel.LabelEntry;
import app.model.parcel.ParcelRecord;

import pda.models.BatchModel;
import pda.models.scan_tally_model.ScanTallyDetails;
import pda.models.scan_tally_model.ShipmentInScanResponseModel;
import pda.models.scan_tally_model.ShippingDetails;
import pda.view.AutoScanEditText;

/**
 * Launch state comes from the arguments bundle built by the static factories. onCreate copies it
 * into the public fields below, and onViewCreated uses it to pick which batch list request to
 * send.
 */
public class GenerateNewBatchFragment extends VersionCheckFragment {
    public static final String TAG = GenerateNewBatchFragment.class.getSimpleName();

    /**
     * Set only in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Launch mode read from the "fragment_tag" argument. A missing or zero value becomes -1 in
     * onCreate, which matches no case in onViewCreated, so no batch list is requested. Tags 3 and
     * 4 also choose the success text in getOperationMessage.
     */
    public int fragmentTag;
    public String currentBatchId;
    /**
     * Starts empty and is overwritten from the arguments. "PartialClose" disables input in
     * onViewCreated, and message 16 forces it to "Closed".
     */
    public String batchStatus = "";
    /**
     * fromDate and toDate bound every batch list request except the one for tag 1, which uses
     * today's date. They stay empty when created through newInstance, which supplies no dates.
     */
    public String fromDate = "";
    public String toDate = "";
    /**
     * Two-digit day, two-digit month and four-digit year joined by hyphens, in the device locale.
     * getCurrentDate uses it, and updateScanTally compares the reattempt date as a plain string
     * against that output, so both must use the same layout.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    @BindView(R.id.buttonRefresh) public Button buttonRefresh;
    @BindView(R.id.buttonInscan) public Button buttonInscan;
    @BindView(R.id.buttonClose) public Button buttonClose;
    @BindView(R.id.buttonClear) public Button buttonClear;
    @BindView(R.id.imgClear) public ImageView imgClear;

    @BindView(R.id.editTextComment) public EditText editTextComment;
    @BindView(R.id.confirmScanCheckbox) public CheckBox confirmScanCheckbox;
    @BindView(R.id.allowManualCheckbox) public CheckBox allowManualCheckbox;
    /**
     * Not bound by annotation. onViewCreated looks it up and attaches the barcode listener that
     * starts each scan.
     */
    public AutoScanEditText shipmentIdEditText;
    @BindView(R.id.textViewBatchNo) public TextView textViewBatchNo;
    @BindView(R.id.textViewShipmentStatus) public TextView textViewShipmentStatus;
    @BindView(R.id.textViewBatchStatus) public TextView textViewBatchStatus;
    @BindView(R.id.textViewStatus) public TextView textViewStatus;
    @BindView(R.id.textViwNotificationType) public TextView textViwNotificationType;
    @BindView(R.id.textViewShippingId) public TextView textViewShippingId;
    @BindView(R.id.textViewPendingDays) public TextView textViewPendingDays;
    @BindView(R.id.textViewBatchType) public TextView textViewBatchType;
    @BindView(R.id.textViewTotalShipment) public TextView textViewTotalShipment;
    @BindView(R.id.textViewTotalScan) public TextView textViewTotalScan;
    @BindView(R.id.textViewPendingScanTally) public TextView textViewPendingScanTally;
    @BindView(R.id.textViewTotalOfdShipment) public TextView textViewTotalOfdShipment;
    @BindView(R.id.textViewTotalOverage) public TextView textViewTotalOverage;
    @BindView(R.id.textViewTotalNTSOverage) public TextView textViewTotalNTSOverage;
    @BindView(R.id.textViewTotalUpdatedLater) public TextView textViewTotalUpdatedLater;
    @BindView(R.id.textViewSeizeShipment) public TextView textViewSeizeShipment;
    @BindView(R.id.textViewHighValueTExp) public TextView textViewHighValueTExp;
    /**
     * Card that shows one shipment's result. Its background colour is the main signal of shipment
     * state, and several rules in updateScanTally and showShipmentInScan overwrite it in turn.
     */
    @BindView(R.id.shipmentSummeryView) public View shipmentSummeryView;
    @BindView(R.id.textViewScanMesg) public TextView textViewScanMesg;
    @BindView(R.id.textViewReattemptedDate) public TextView textViewReattemptedDate;
    @BindView(R.id.reattemptedDatePanel) public LinearLayout reattemptedDatePanel;
    @BindView(R.id.textViewDeliveryStatus) public TextView textViewDeliveryStatus;
    @BindView(R.id.textViewServiceType) public TextView textViewServiceType;
    @BindView(R.id.textViewNotificationStatus) public TextView textViewNotificationStatus;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. Every request in this class is given this handler, and the cases below are the
     * only message codes it acts on.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Message 11 carries the batch list. Only the first element is shown. A null or
                // empty list is skipped.
                case 11:
                    // The text is chosen by fragmentTag and not by the reply. For tags 3 and 4,
                    // the success snackbar appears on every message 11, including the refreshes
                    // requested after each in-scan.
                    String operationMessage = getOperationMessage();
                    if (!TextUtils.isEmpty(operationMessage)) {
                        DialogHelper.showSnackbar(getActivity(),
                                getString(R.string.success),
                                operationMessage,
                                null,
                                getString(R.string.ok),
                                null,
                                true, false);
                    }
                    Log.d(TAG, "handleMessage() called set data to ui");
                    ArrayList<BatchModel> parcelableArrayList = bundle.getParcelableArrayList("batch_list");
                    if (parcelableArrayList != null && !parcelableArrayList.isEmpty()) {
                        BatchModel batchModel = parcelableArrayList.get(0);

                        // A batch without an id leaves the counters as they were and is only
                        // reported, by a toast and an analytics event.
                        if (batchModel.getBatchId() == null) {
                            Toast.makeText(getContext(),
                                    "Please try again later,Something went wrong!!!(batch id not generated at server)",
                                    Toast.LENGTH_SHORT).show();
                            AnalyticsLogger.logEvent("Null Pointer", "Generate New Batch", "Exception batch id null from server", getContext());
                        } else {
                            bindBatchDetails(batchModel);
                        }
                    }
                    break;
                case 13:
                    // Both parcelables are needed. If either is missing, the error snackbar shows
                    // and the stored details keep their earlier values.
                    if (bundle.containsKey("shipping_detail_model")
                            && bundle.containsKey("scan_tally_detail")) {
                        shipmentSummeryView.setVisibility(View.VISIBLE);
                        // These become the shared state that updateScanTally and
                        // showShipmentInScan read. Each message 13 replaces both.
                        shippingDetails = bundle.getParcelable("shipping_detail_model");
                        scanTallyDetails = bundle.getParcelable("scan_tally_detail");
                        // The return message is read here but its value is not kept.
                        bundle.getString("return_mesg");
                        // The JSON array text and the return code go straight to updateScanTally,
                        // which treats code 100 as a successful tally.
                        String resultString = bundle.getString("arrray");
                        int returnCode = bundle.getInt("return_code");
                        updateScanTally(resultString, returnCode);
                    } else
                        DialogHelper.showSnackbar(getActivity(),
                                getString(R.string.error),
                                "No Data from server",
                                null,
                                getString(R.string.ok),
                                null,
                                false, true);
                    break;
                case 14:
                    ShipmentInScanResponseModel inScanResponseModel;
                    // A message 14 without the "shipment_inscan" key does nothing.
                    if (bundle.containsKey("shipment_inscan")) {
                        inScanResponseModel = bundle.getParcelable("shipment_inscan");
                        showShipmentInScan(inScanResponseModel);
                    }
                    break;
                case 16:
                    // Message 16 means the batch can no longer take scans. The input is cleared
                    // first, and then the snackbar and status label follow the server's message.
                    shipmentIdEditText.setText("");

                    String returnMesg = bundle.getString("return_mesg");
                    if (returnMesg != null) {
                        if (returnMesg.equalsIgnoreCase("PartialClose")) {
                            DialogHelper.showSnackbar(getActivity(),
                                    getString(R.string.error),
                                    "Batch is already Partial Closed",
                                    null,
                                    getString(R.string.ok),
                                    null,
                                    false, true);

                            textViewBatchStatus.setText("PartialClose");
                        } else {
                            DialogHelper.showSnackbar(getActivity(),
                                    getString(R.string.error),
                                    "Batch is Already Closed",
                                    null,
                                    getString(R.string.ok),
                                    null,
                                    false, true);

                            textViewBatchStatus.setText("Closed");
                        }
                    } else
                        DialogHelper.showSnackbar(getActivity(),
                                getString(R.string.error),
                                "No message from server",
                                null,
                                getString(R.string.ok),
                                null,
                                false, true);

                    // batchStatus is set to "Closed" on every path, so the check below always
                    // passes. Input is disabled even when the label reads "PartialClose".
                    setBatchStatus("Closed");
                    if (getBatchStatus().equalsIgnoreCase("Closed")) {
                        buttonInscan.setEnabled(false);
                        buttonClear.setEnabled(false);
                        shipmentIdEditText.setEnabled(false);
                        editTextComment.setEnabled(false);
                    }
                    // Same reset as the refresh and clear buttons: the confirmation and manual
                    // boxes are unticked, the comment and pending days are reset, and the card is
                    // hidden and white.
                    confirmScanCheckbox.setChecked(false);
                    confirmScanCheckbox.setVisibility(View.INVISIBLE);
                    allowManualCheckbox.setChecked(false);
                    editTextComment.setText("");
                    textViewPendingDays.setText("0");
                    shipmentIdEditText.requestFocus();
                    shipmentSummeryView.setVisibility(View.INVISIBLE);
                    shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(),
                            com.mikelau.croperino.R.color.white));
                    break;
                case 17:
                    // Message 17 only empties the shipment input and keeps it focusable. The card
                    // and counters are untouched.
                    shipmentIdEditText.setText("");
                    shipmentIdEditText.setFocusable(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Formats the current system time with dateFormat. Tag 1 uses it as both ends of the batch
     * list range, updateScanTally uses it as the scan date and to check whether a reattempt is due
     * today.
     */
    public final String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        return dateFormat.format(currentDate);
    }

    /**
     * Returns empty for every tag other than 3 and 4, and message 11 then skips the snackbar.
     */
    public final String getOperationMessage() {
        switch (fragmentTag) {
            case 3:
                return "Batch updated successfully";
            case 4:
                return "Batch tallied successfully";
        }

        return "";
    }

    /**
     * Fills the summary card from the in-scan reply. Several later checks overwrite the background
     * colour, so the last matching rule decides it: in order a "#" message, a "Fail" message, then
     * an rtonotify status. The scan status and scan message are dereferenced
     * without a null check, and shippingDetails is read unguarded after line 295, so it must be
     * set before this runs.
     */
    public final void showShipmentInScan(ShipmentInScanResponseModel responseModel) {
        textViewScanMesg.setText(responseModel.getScanMessage());
        textViewShipmentStatus.setText(responseModel.getShipmentStatus());
        textViewStatus.setText(responseModel.getStatus());
        // A delivery status from the shipping details wins. The reply's value is shown only when
        // the shipping details have none. "OutForDelivery/PendingPOD" turns the card red, but
        // later rules in this method can still recolour it.
        if (shippingDetails != null) {
            String deliveryStatus = shippingDetails.getDeliveryStatus();
            if(TextUtils.isEmpty(deliveryStatus)){
                textViewDeliveryStatus.setText(responseModel.getDeliveryStatus());
            }else {
                if (deliveryStatus.equalsIgnoreCase("OutForDelivery/PendingPOD")) {
                    shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
                }
                textViewDeliveryStatus.setText(deliveryStatus);
            }
        }

        textViewShippingId.setText(responseModel.getShippingId());
        textViewPendingDays.setText(responseModel.getPendingDays());
        textViwNotificationType.setText(responseModel.getNotificationType());
        textViewNotificationStatus.setText(responseModel.getNotificationStatus());
        textViewServiceType.setText(responseModel.getServiceType());
        // The reply's notification status decides whether the reattempt row shows, but the date in
        // it comes from shippingDetails.
        if ("reattempt".equalsIgnoreCase(responseModel.getNotificationStatus())) {
            textViewReattemptedDate.setVisibility(View.VISIBLE);
            reattemptedDatePanel.setVisibility(View.VISIBLE);
            textViewReattemptedDate.setText(shippingDetails.getReattemptDate());
        } else {
            reattemptedDatePanel.setVisibility(View.INVISIBLE);
            textViewReattemptedDate.setVisibility(View.INVISIBLE);
        }

        // The pending-day count is read back from the label just set. For example, 7 gives
        // blue-grey text, 15 gives blue and 25 gives near-black. Text that is not a number is
        // caught, and the previous colour stays.
        String daysCount = textViewPendingDays.getText().toString();
        if (!TextUtils.isEmpty(daysCount)) {
            try {
                int daysCountInt = Integer.parseInt(daysCount);
                if (daysCountInt <= 10) {
                    textViewPendingDays.setTextColor(ContextCompat.getColor(getContext(), R.color.md_blue_grey_600));
                } else if (daysCountInt > 10 && daysCountInt <= 20) {
                    textViewPendingDays.setTextColor(ContextCompat.getColor(getContext(), R.color.md_blue_800));
                } else if (daysCountInt > 20) {
                    textViewPendingDays.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_900));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        shipmentSummeryView.setVisibility(View.VISIBLE);

        textViewScanMesg.setText(responseModel.getScanMessage());
        shipmentIdEditText.setText("");
        String status = responseModel.getStatus();

        // An "rto" or "handover" status, in any case, turns the card red before the message checks
        // below.
        String statuslower = status.toLowerCase();
        if (statuslower.equalsIgnoreCase("rto") || statuslower.toLowerCase().equalsIgnoreCase("handover")) {
            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
        }
        textViwNotificationType.setText(shippingDetails.getNotificationType());
        String message = responseModel.getScanMessage();
        textViewScanMesg.setText(message);
        // A "#" anywhere in the server's message asks for confirmation. The confirmation box is
        // shown unticked, the message turns red and the card yellow.
        if (message.contains("#")) {
            confirmScanCheckbox.setVisibility(View.VISIBLE);
            confirmScanCheckbox.setChecked(false);
            textViewShippingId.setText(responseModel.getShippingId());
            textViewScanMesg.setTextColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_yellow_400));
        }


        // Case-sensitive check that runs after the "#" rule. A message containing both "#" and
        // "Fail" ends with a red card and black text.
        if (responseModel.getScanMessage().contains("Fail")) {
            confirmScanCheckbox.setVisibility(View.VISIBLE);
            confirmScanCheckbox.setChecked(false);
            textViewShippingId.setText(responseModel.getShippingId());
            textViewScanMesg.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
        }

        // Only this exact message, ignoring case, counts as a duplicate. It raises the duplicate
        // alert and skips the refresh. Any other message requests the batch list again with the
        // stored range so the counters update.
        if (message.equalsIgnoreCase("Shipment Already Scanned in this batch")) {
            AnalyticsLogger.alertDuplicateScan(getContext());
        } else {
            ApiRequest request = new BatchListRequest(true, getContext(), handler);
            LabelEntry entry = new LabelEntry();
            entry.setFromDate(fromDate);
            entry.setToDate(toDate);
            entry.setBatchId(currentBatchId);


            try {
                request.execute(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Checked last, so an "rtonotify" status makes the card red over every colour chosen
        // above.
        if (shippingDetails.getNotificationStatus() != null) {
            if (shippingDetails.getNotificationStatus().equalsIgnoreCase("rtonotify")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
            }
        }

        // The comment and input are cleared and the input is focused, ready for the next scanner
        // read.
        editTextComment.setText("");
        shipmentIdEditText.setText("");
        shipmentIdEditText.requestFocus();


    }

    private String getBatchStatus() {
        return batchStatus;
    }

    /**
     * Stores the value and returns it unchanged.
     */
    private String setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
        return batchStatus;
    }

    /**
     * Stores the tag, batch id, status and date range under the keys onCreate reads.
     * newInstanceWithDateRange and newInstanceWithDateRangeCopy build the same bundle.
     */
    public static GenerateNewBatchFragment newInstanceWithDates(int fragmentTag, String currentBatchId, String batchStatus, String fromDate, String toDate) {
        GenerateNewBatchFragment fragment = new GenerateNewBatchFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_tag", fragmentTag);
        args.putString("current_batch_id", currentBatchId);
        args.putString("batch_status", batchStatus);
        args.putString("from_date", fromDate);
        args.putString("to_date", toDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both stay null until the first message 13. updateScanTally calls methods on both without
     * null checks.
     */
    public ShippingDetails shippingDetails;
    public ScanTallyDetails scanTallyDetails;


    /**
     * Leaves out the date keys, so onCreate keeps fromDate and toDate empty. Tags 2 to 4 then send
     * an empty range.
     */
    public static GenerateNewBatchFragment newInstance(int fragmentTag, String currentBatchId, String batchStatus) {
        GenerateNewBatchFragment fragment = new GenerateNewBatchFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_tag", fragmentTag);
        args.putString("current_batch_id", currentBatchId);
        args.putString("batch_status", batchStatus);
        fragment.setArguments(args);
        return fragment;
    }


    public static GenerateNewBatchFragment newInstanceWithDateRange(int fragmentTag, String currentBatchId, String batchStatus, String fromDate, String toDate) {
        GenerateNewBatchFragment fragment = new GenerateNewBatchFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_tag", fragmentTag);
        args.putString("current_batch_id", currentBatchId);
        args.putString("batch_status", batchStatus);
        args.putString("from_date", fromDate);
        args.putString("to_date", toDate);
        fragment.setArguments(args);
        return fragment;
    }


    public static GenerateNewBatchFragment newInstanceWithDateRangeCopy(int fragmentTag, String currentBatchId, String batchStatus, String fromDate, String toDate) {
        GenerateNewBatchFragment fragment = new GenerateNewBatchFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_tag", fragmentTag);
        args.putString("current_batch_id", currentBatchId);
        args.putString("batch_status", batchStatus);
        args.putString("from_date", fromDate);
        args.putString("to_date", toDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get fragment arguments
        Bundle recArguments = getArguments();
        if (recArguments != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing tag and a zero tag both
            // become -1.
            fragmentTag = recArguments.getInt("fragment_tag");
            if (fragmentTag == 0)
                fragmentTag = -1;

            // Each string is assigned inside the condition and then replaced by "" when null or
            // empty. A batch id argument of null therefore becomes "". When the key itself is
            // absent, the field keeps its default, which for currentBatchId is null.
            if (recArguments.containsKey("current_batch_id"))
                if (TextUtils.isEmpty(currentBatchId = recArguments.getString("current_batch_id")))
                    currentBatchId = "";

            if (recArguments.containsKey("batch_status"))
                if (TextUtils.isEmpty(batchStatus = recArguments.getString("batch_status")))
                    batchStatus = "";
            if (recArguments.containsKey("from_date"))
                if (TextUtils.isEmpty(fromDate = recArguments.getString("from_date")))
                    fromDate = "";
            if (recArguments.containsKey("to_date"))
                if (TextUtils.isEmpty(toDate = recArguments.getString("to_date")))
                    toDate = "";
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate_new_batch, container, false);
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();

        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * The unbinder is assigned only in onViewCreated, so this assumes onViewCreated ran for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Copies the server's counters into the labels. The batch type label is read later by
     * updateScanTally to recognise "Audit" batches, and the batch number label becomes the batch
     * id stored in each tally.
     */
    public final void bindBatchDetails(BatchModel model) {
        textViewBatchNo.setText(model.getBatchId());
        textViewBatchStatus.setText(model.getBatchStatus());
        textViewBatchType.setText(model.getBatchType());
        textViewTotalShipment.setText(model.getTotalShipment());
        textViewTotalScan.setText(model.getTotalScan());
        textViewPendingScanTally.setText(model.getPendingScanTally());
        textViewTotalOfdShipment.setText(model.getTotalOfdShipment());
        textViewTotalOverage.setText(model.getTotalOverage());
        textViewTotalNTSOverage.setText(model.getTotalNtsOverage());
        textViewTotalUpdatedLater.setText(model.getTotalUpdatedLater());
        textViewSeizeShipment.setText(model.getSeizeShipment());
        textViewHighValueTExp.setText(model.getHighValueExp());
    }


    /**
     * Resets only the scan panel and sends no request. The counters keep their last values.
     */
    @OnClick(R.id.buttonRefresh)
    public void onRefreshButtonClick() {
        confirmScanCheckbox.setChecked(false);
        confirmScanCheckbox.setVisibility(View.INVISIBLE);
        allowManualCheckbox.setChecked(false);
        editTextComment.setText("");
        textViewPendingDays.setText("0");
        shipmentIdEditText.setText("");
        shipmentIdEditText.requestFocus();
        shipmentSummeryView.setVisibility(View.INVISIBLE);
        shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(),
                com.mikelau.croperino.R.color.white));

    }

    @OnClick(R.id.buttonRefresh)
    public void onButtonRefreshClicked() {

    }

    /**
     * Does the same reset as the refresh button: scan panel and input only.
     */
    @OnClick(R.id.buttonClear)
    public void onClearButtonClick() {
        confirmScanCheckbox.setChecked(false);
        confirmScanCheckbox.setVisibility(View.INVISIBLE);
        allowManualCheckbox.setChecked(false);
        editTextComment.setText("");
        textViewPendingDays.setText("0");
        shipmentIdEditText.setText("");
        shipmentIdEditText.requestFocus();
        shipmentSummeryView.setVisibility(View.INVISIBLE);
        shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(),
                com.mikelau.croperino.R.color.white));
    }

    @OnClick(R.id.buttonClear)
    public void onButtonClearClicked() {

    }


    /**
     * Only input that passes validateShipmentId is sent. The card is made white first, so each
     * rule applied to the reply starts from a plain background.
     */
    @OnClick(R.id.buttonInscan)
    public void onButtonInscanClicked() {
        if (validateShipmentId()) {

            // Reset card background color to white
            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    com.mikelau.croperino.R.color.white));

                // The batch id comes from the launch arguments, not from the label, and the typed
                // or scanned text is passed through purifyShipmentId before sending.
                ScanTallyRequest scanRequest = new ScanTallyRequest(true, getContext(), handler);
                scanRequest.setBatchId(currentBatchId);
                try {
                    scanRequest.execute(AutoScanEditText.purifyShipmentId(shipmentIdEditText.getText().toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


        }

    }

    /**
     * Accepts raw input of 9 to 30 characters. For example, 12 characters pass, while 8 or 31
     * fail. The length is measured before purifyShipmentId runs. When the manual box is ticked, a
     * non-empty comment is also required. Every failure shows a snackbar and returns false.
     */
    public final boolean validateShipmentId() {
        if (TextUtils.isEmpty(shipmentIdEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    "Please enter shipment id",
                    null,
                    getString(R.string.ok),
                    null,
                    false, true);
            shipmentIdEditText.setText("");
            return false;
        } else if (shipmentIdEditText.getText().toString().length() > 8 && shipmentIdEditText.getText().toString().length() < 31) {
            if (allowManualCheckbox.isChecked()) {
                if (TextUtils.isEmpty(editTextComment.getText())) {

                    DialogHelper.showSnackbar(getActivity(),
                            getString(R.string.error),
                            "Please add comment",
                            null,
                            getString(R.string.ok),
                            null,
                            false, true);
                    return false;
                }
            }
        } else {
            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    "Shipping Id should be greater than 8 and less than 51 character",
                    null,
                    getString(R.string.ok),
                    null,
                    false, true);
            // On a length failure the input is cleared and kept single-line. The manual box and
            // the comment field lose focusability.
            shipmentIdEditText.setText("");
            shipmentIdEditText.setFocusable(true);
            shipmentIdEditText.setSingleLine(true);
            allowManualCheckbox.setFocusable(false);
            editTextComment.setFocusable(false);
            return false;
        }
        return true;
    }

    public final void updateScanTally(String data1, int resultCode) {
        String scanTallyResultString = data1;

        // allowmenual holds the confirmation box state, not the manual box. A ticked confirmation
        // lets a shipment pass the rate-card check below.
        boolean allowmenual = confirmScanCheckbox.isChecked();

        // A shipment id in the tally details means the server knows the shipment. An empty one
        // sends it down the new-shipment branch, which colours the card blue and marks it for a
        // later update.
        if (!TextUtils.isEmpty(scanTallyDetails.getShipmentId())) {

            // An SC or HSC rate card with equal origin and destination pincodes, in a batch not
            // labelled "Audit", and with an empty or "10" status code stops here without an
            // in-scan. The confirmation box is shown and the input cleared. After ticking the box,
            // the user must scan the id again to get past this rule.
            if (!allowmenual && (shippingDetails.getRateCardType().equalsIgnoreCase("SC") || shippingDetails.getRateCardType().equalsIgnoreCase("HSC"))) {
                if (shippingDetails.getOriginPincode() == shippingDetails.getDestinationPincode() && !textViewBatchType.getText().toString().equalsIgnoreCase("Audit")) {
                    if (shippingDetails.getStatusCode().isEmpty() || shippingDetails.getStatusCode().equalsIgnoreCase("10")) {
                        shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_900));
                        textViewScanMesg.setText("#Status Code not available, Confirm to Scan");
                        textViewShipmentStatus.setText(shippingDetails.getShipmentStatus());
                        textViewStatus.setText(shippingDetails.getStatus());
                        if (!TextUtils.isEmpty(shippingDetails.getDeliveryStatus())) {
                            textViewDeliveryStatus.setText(shippingDetails.getDeliveryStatus());
                        } else
                            textViewDeliveryStatus.setText("Status Code not available");

                        textViewShippingId.setText(AutoScanEditText.purifyShipmentId(shipmentIdEditText.getText().toString()));
                        textViewPendingDays.setText("");
                        textViwNotificationType.setText(shippingDetails.getNotificationType());
                        textViewServiceType.setText(shippingDetails.getServiceType());
                        confirmScanCheckbox.setVisibility(View.VISIBLE);
                        shipmentIdEditText.setText("");
                        return;
                    }
                }
            }

            /*Change the shipment summery background acc to it status*/
            String statuus = shippingDetails.getShipmentStatus();
            if (statuus.equalsIgnoreCase("LOST")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_green_600));
            } else if (statuus.equalsIgnoreCase("RTO")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_blue_grey_900));
            } else if (statuus.equalsIgnoreCase("STD")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_deep_purple_A700));
            } else if (statuus.equalsIgnoreCase("Handover")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_blue_800));
            } else if (statuus.equalsIgnoreCase("WHHandOver")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else if (statuus.equalsIgnoreCase("Overage")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_blue_300));
            } else if (statuus.equalsIgnoreCase("NTS")) {
                shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_light_blue_800));
            }


            // A reattempt overrides the status colour. A reattempt date equal to today's formatted
            // date gives light green, any other date gives yellow, and a null date keeps the
            // status colour.
            if (shippingDetails.getNotificationStatus() != null) {
                if (shippingDetails.getNotificationStatus().toLowerCase().equalsIgnoreCase("reattempt")) {
                    if (shippingDetails.getReattemptDate() != null) {
                        if (shippingDetails.getReattemptDate().equals(getCurrentDate())) {
                            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_light_green_400));
                        } else {
                            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_yellow_400));
                        }
                    }
                }
            }


            // A known shipment is recorded as scanned against the batch shown on screen, with its
            // overage and later-update flags cleared before the server result is applied.
            scanTallyDetails.setBatchId(textViewBatchNo.getText().toString());
            scanTallyDetails.setScanned(true);
            scanTallyDetails.setOverage(false);
            scanTallyDetails.setNeedUpdateLater(false);


        } else {

            /*Colour the summery panel blue*/
            shipmentSummeryView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_light_blue_900));

            scanTallyDetails.setBatchId(textViewBatchNo.getText().toString());
            scanTallyDetails.setScanned(true);
            scanTallyDetails.setOverage(false);

            /*for new shipment set shipment need update later flag true so that it gets updated latel*/
            scanTallyDetails.setNeedUpdateLater(true);


            scanTallyDetails.setPendingDays(0);
            scanTallyDetails.setShipmentId(AutoScanEditText.purifyShipmentId(shipmentIdEditText.getText().toString()));
            scanTallyDetails.setStatusCode("");
            scanTallyDetails.setStatusDescription("NoDataFound");
            scanTallyDetails.setShipmentStatus("NoDataFound");
            scanTallyDetails.setCategoryDescription("");
            scanTallyDetails.setArea("");
            // The user role is written back unchanged, and the capture role is copied from it.
            scanTallyDetails.setUserRole(scanTallyDetails.getUserRole());
            scanTallyDetails.setCaptureUserRole(scanTallyDetails.getUserRole());
            scanTallyDetails.setHighValue(false);
            scanTallyDetails.setDeliveredAtLeastOnce(false);
            scanTallyDetails.setUserName(AppPreferences.getInstance(getContext()).getUsername());

        }


        // The ternaries turn null values into "". A reattempt notification or an "rto"
        // notification type, without a ticked confirmation box, only fills the card and returns.
        // The box is then left ticked, so the next scan of the same id goes on to the in-scan.
        if ((shippingDetails.getNotificationStatus() == null ? "" : shippingDetails.getNotificationStatus()).toLowerCase().equalsIgnoreCase("reattempt") ||
                (shippingDetails.getNotificationType() == null ? "" : shippingDetails.getNotificationType()).equalsIgnoreCase("rto")) {
            if (!confirmScanCheckbox.isChecked()) {
                textViewScanMesg.setText("#CSAW ReAttemp OR RTO Shipment, Confirm to Scan");
                textViewShipmentStatus.setText(shippingDetails.getShipmentStatus());
                textViewStatus.setText(shippingDetails.getStatus());
                textViewDeliveryStatus.setText(shippingDetails.getDeliveryStatus());
                textViewShippingId.setText(AutoScanEditText.purifyShipmentId(shipmentIdEditText.getText().toString()));
                textViewPendingDays.setText("");
                textViwNotificationType.setText(shippingDetails.getNotificationType());
                textViewNotificationStatus.setText(shippingDetails.getNotificationStatus());
                textViewServiceType.setText(shippingDetails.getServiceType());


                if (shippingDetails.getNotificationStatus() != null) {
                    if (shippingDetails.getNotificationStatus().toLowerCase().equalsIgnoreCase("reattempt")) {
                        reattemptedDatePanel.setVisibility(View.VISIBLE);
                        textViewReattemptedDate.setVisibility(View.VISIBLE);
                        textViewReattemptedDate.setText(shippingDetails.getReattemptDate());
                        Toast.makeText(getContext(), "This is reattempted shipment.Please keep the shipment aside & process further immediately", Toast.LENGTH_SHORT).show();
                    }
                }
                if (shippingDetails.getNotificationType() != null) {
                    if (shippingDetails.getNotificationType().toLowerCase().equalsIgnoreCase("rto")) {
                        Toast.makeText(getContext(), "This is RTO notified shipment.Please keep the shipment aside & process further immediately", Toast.LENGTH_SHORT).show();
                    }
                }
                // Ticking the box here also lets the next scan pass the rate-card rule above,
                // because that rule reads the same box.
                confirmScanCheckbox.setChecked(true);
                confirmScanCheckbox.setVisibility(View.VISIBLE);
                shipmentSummeryView.setVisibility(View.VISIBLE);

                return;
            }
        }


        // Only the first object of the array is read. An empty array or text that is not JSON is
        // caught, and the in-scan below is still sent.
        if (!TextUtils.isEmpty(scanTallyResultString)) {


            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(scanTallyResultString);

                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(0);

                    // 100 marks a successful scan tally result
                    if (resultCode == 100) {
                        // Missing keys read as false through optBoolean.
                        scanTallyDetails.setOfd(jsonObject.optBoolean("IsOFD"));
                        scanTallyDetails.setSeized(jsonObject.optBoolean("IsSeized"));
                        scanTallyDetails.setUpdatedLater(jsonObject.optBoolean("IsUpdatedLater"));

                        // The overage flag stays false only when all of these hold: the capture
                        // user equals the logged-in user, the status is not LOST or WHHandOver, no
                        // later update is pending, and the shipment is not both Delivered and
                        // delivered before. For example, capture user 42 with logged-in user 42
                        // and status "RTO" gives no overage, while status "LOST" gives overage and
                        // clears the later-update flag.
                        if(scanTallyDetails.getCaptureUserId() == Integer.parseInt(AppPreferences.getInstance(getContext()).getLoggedInUserId()) && !jsonObject.optString("ShipmentStatus").equalsIgnoreCase("LOST") && !scanTallyDetails.isNeedUpdateLater() && (!jsonObject.optString("ShipmentStatus").equalsIgnoreCase("Delivered") || !scanTallyDetails.isDeliveredAtLeastOnce()) && !jsonObject.optString("ShipmentStatus").equalsIgnoreCase("WHHandOver")){
                            scanTallyDetails.setOverage(false);
                        }else {
                            scanTallyDetails.setNeedUpdateLater(false);
                            scanTallyDetails.setOverage(true);
                        }
                        // A ShipmentStatus of "23" also sets the seized flag, in addition to being
                        // stored as the status below.
                        if(jsonObject.optString("ShipmentStatus").equalsIgnoreCase("23")){
                            scanTallyDetails.setSeized(true);
                        }


                        scanTallyDetails.setShipmentStatus(jsonObject.optString("ShipmentStatus"));

                        AnalyticsLogger.alertScanSuccess(getContext());
                    } else {

                        // Any other result code keeps the shipment flagged for a later update.
                        scanTallyDetails.setNeedUpdateLater(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The confirmation is used up by this scan, so the next shipment needs its own
        // confirmation.
        confirmScanCheckbox.setVisibility(View.INVISIBLE);
        confirmScanCheckbox.setChecked(false);


        String notificationStatus = shippingDetails.getNotificationStatus();

        // The record combines the tally details, the shipping details, the input text and the
        // logged-in user. The input has not yet been cleared at this point. showShipmentInScan
        // clears it once the in-scan reply is shown.
        ApiRequest request = new ShipmentInScanRequest(true, getContext(), handler);
        ParcelRecord record = new ParcelRecord();

        record.setBatchId(currentBatchId);
        record.setLoggedInUserId(AppPreferences.getInstance(getContext()).getLoggedInUserId());
        record.setZone(scanTallyDetails.getZone());
        record.setShipmentId(AutoScanEditText.purifyShipmentId(shipmentIdEditText.getText().toString()));
        record.setServiceType(scanTallyDetails.getServiceType());
        record.setStatus(scanTallyDetails.getStatus());
        record.setNewPickupBatchId(scanTallyDetails.getNewPickupBatchId());
        record.setCaptureDate(scanTallyDetails.getCaptureDate());
        record.setCaptureUserId(String.valueOf(scanTallyDetails.getCaptureUserId()));
        record.setCategoryCode(String.valueOf(scanTallyDetails.getCategoryCode()));
        record.setNewPickupShipmentStatus(scanTallyDetails.getNewPickupShipmentStatus());
        record.setOldPickupBatchStatus(scanTallyDetails.getOldPickupBatchStatus());
        record.setOfd(scanTallyDetails.isOfd());
        record.setRateCardType(scanTallyDetails.getRateCardType());
        record.setDeliveryType(scanTallyDetails.getDeliveryType());
        record.setReturnStatus(String.valueOf(shippingDetails.getReturnStatus()));
        record.setCityName(scanTallyDetails.getCityName());
        record.setOldShipmentNumber(scanTallyDetails.getOldShipmentNumber());
        record.setAmount(String.valueOf(scanTallyDetails.getAmount() == null ? "" : (Object) scanTallyDetails.getAmount()));
        record.setPartnerId(scanTallyDetails.getPartnerId());
        record.setPickupMode(scanTallyDetails.getPickupMode());
        record.setLastUpdate(String.valueOf(shippingDetails.getReturnStatus()));
        // The scan date uses the same day-month-year layout as getCurrentDate.
        record.setScanDate(getCurrentDate());
        record.setDeliveryMode(String.valueOf(shippingDetails.getDeliveryMode() == null ? "" : shippingDetails.getDeliveryMode()));
        record.setArea(String.valueOf(shippingDetails.getReturnStatus()) != null ? String.valueOf(shippingDetails.getReturnStatus()) : "");
        record.setStatus(shippingDetails.getShipmentStatus());
        record.setAmount(String.valueOf(shippingDetails.getReturnStatus()));
        record.setNeedUpdateLater(scanTallyDetails.isNeedUpdateLater());
        record.setShipmentStatus(scanTallyDetails.getShipmentStatus());
        record.setDeliveredAtLeastOnce(scanTallyDetails.isDeliveredAtLeastOnce());
        record.setNotificationStatus(notificationStatus);
        // The free-text comment is sent as typed, including when it is empty.
        record.setComment(editTextComment.getText().toString());

        record.setUserName(AppPreferences.getInstance(getContext()).getUsername());

        try {
            request.execute(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.buttonClose)
    public void onCloseButtonClick() {
        // Does nothing if the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClicked() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Unbinder kept here is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);

        shipmentIdEditText = (AutoScanEditText) view.findViewById(R.id.autoScanEditTextShipmentId);
        shipmentIdEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String value, boolean isManual) {

                Log.d(TAG, "onBarCodeRead() called with: barcode = [" + value + "]");
                // A manual entry unticks the manual box and strips newlines. A non-manual read
                // with a non-empty value ticks the box, so validateShipmentId then requires a
                // comment.
                if (isManual) {
                    allowManualCheckbox.setChecked(false);
                    shipmentIdEditText.setText(value.replace("\n", ""));
                } else {
                    if (value.isEmpty()) {
                        allowManualCheckbox.setChecked(false);
                    } else {
                        allowManualCheckbox.setChecked(true);
                    }
                }
                onButtonInscanClicked();
                // The clear icon's listener is attached inside the read callback, so it is set
                // only after the first read and is set again on each later one.
                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shipmentIdEditText.setText("");
                    }
                });


            }
        });


        // The batch number is shown from the argument at once, before message 11 brings the
        // server's version.
        textViewBatchNo.setText(currentBatchId);
        // the fragment tag tells how the batch screen was opened
        switch (fragmentTag) {
            // Tag 1 sets the status label to "ProcessDone" and asks only for today's batches,
            // ignoring the stored range.
            case 1:
                shipmentSummeryView.setVisibility(View.INVISIBLE);
                textViewBatchStatus.setText("ProcessDone");

                ApiRequest request = new BatchListRequest(true, getContext(), handler);
                LabelEntry entry = new LabelEntry();
                entry.setFromDate(getCurrentDate());
                entry.setToDate(getCurrentDate());
                entry.setBatchId(currentBatchId);

                try {
                    request.execute(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Tag 3 uses the stored range. Its success text in getOperationMessage is "Batch
            // updated successfully".
            case 3:
                // a partially closed batch gets inscan and clear disabled
                shipmentSummeryView.setVisibility(View.INVISIBLE);
                ApiRequest request1 = new BatchListRequest(true, getContext(), handler);
                LabelEntry entry1 = new LabelEntry();
                entry1.setFromDate(fromDate);
                entry1.setToDate(toDate);
                entry1.setBatchId(currentBatchId);

                if (batchStatus.equalsIgnoreCase("PartialClose")) {
                    buttonInscan.setEnabled(false);
                    buttonClear.setEnabled(false);
                    shipmentIdEditText.setEnabled(false);
                    editTextComment.setEnabled(false);
                }

                try {
                    request1.execute(entry1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Tag 2 sends the request before disabling input, unlike tags 3 and 4. A fragment with
            // any other tag, including -1, requests nothing.
            case 2:
                // a partially closed batch gets inscan and clear disabled
                ApiRequest request2 = new BatchListRequest(true, getContext(), handler);
                LabelEntry entry2 = new LabelEntry();
                entry2.setFromDate(fromDate);
                entry2.setToDate(toDate);
                entry2.setBatchId(currentBatchId);

                shipmentSummeryView.setVisibility(View.INVISIBLE);
                try {
                    request2.execute(entry2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (batchStatus.equalsIgnoreCase("PartialClose")) {
                    buttonInscan.setEnabled(false);
                    buttonClear.setEnabled(false);
                    shipmentIdEditText.setEnabled(false);
                    editTextComment.setEnabled(false);
                }
                break;
            // Tag 4 matches tag 3 except for its success text, "Batch tallied successfully".
            case 4:
                // a partially closed batch gets inscan and clear disabled
                if (batchStatus.equalsIgnoreCase("PartialClose")) {
                    buttonInscan.setEnabled(false);
                    buttonClear.setEnabled(false);
                    shipmentIdEditText.setEnabled(false);
                    editTextComment.setEnabled(false);
                }

                shipmentSummeryView.setVisibility(View.INVISIBLE);
                ApiRequest request3 = new BatchListRequest(true, getContext(), handler);
                LabelEntry entry3 = new LabelEntry();
                entry3.setFromDate(fromDate);
                entry3.setToDate(toDate);
                entry3.setBatchId(currentBatchId);

                try {
                    request3.execute(entry3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    @OnClick(R.id.textViewTotalShipment)
    public void onTextViewTotalShipmentClicked() {

    }

    @OnClick(R.id.textViewBatchNo)
    public void onTextViewBatchNoClicked() {

    }

    @OnClick(R.id.textViewBatchStatus)
    public void onTextViewBatchStatusClicked() {

    }

    @OnClick(R.id.textViewTotalOverage)
    public void onTextViewTotalOverageClicked() {

    }

    @OnClick(R.id.textViewTotalUpdatedLater)
    public void onTextViewTotalUpdatedLaterClicked() {


    }

    @OnClick(R.id.textViewTotalScan)
    public void onTextViewTotalScanClicked() {


    }

    @OnClick(R.id.textViewPendingScanTally)
    public void onTextViewPendingScanTallyClicked() {

    }

    @OnClick(R.id.textViewTotalOfdShipment)
    public void onTextViewTotalOfdShipmentClicked() {

    }
}
