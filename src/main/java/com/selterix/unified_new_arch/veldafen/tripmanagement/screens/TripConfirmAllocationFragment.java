/*
 * Runs the trip allocation confirmation screen. The operator enters or scans a vehicle seal number
 * and an opening km, can scan out bags, and then submits. onViewCreated reads the schedule id,
 * binds the views and listeners, and starts a bag count request. responseHandler turns the count
 * and scan-out results into the bag total, the weight and the confirm button state. Submissions
 * pass validateInputs and then submitAllocation, whose callback handleAllocationResponse chooses
 * the next step by error code. The camera scanner follows the seal switch and the fragment
 * lifecycle, while scanOutCount, weight, scanType and the reason row's visibility carry state
 * between these steps.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.common.AdapterClickListnerForGenericDialog;
import com.selterix.unified_new_arch.veldafen.common.screens.GenericDialogFragment;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.BagDetailModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import app.network.ApiRequest;
import app.helpers.AppUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.dashboard.hub.model.DashboardLabels;
import app.trip.dialogs.ScanDialogListener;
import app.trip.dialogs.ScanItemDialog;
import app.veldafen.trip.schedule.requests.PaperlessScanOut;
import app.veldafen.trip.schedule.requests.ScheduleBagCountRequest;
import app.veldafen.trip.schedule.requests.TripConfirmRequest;

import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.ui2.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class TripConfirmAllocationFragment extends VersionCheckFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Cargo type taken from the host activity in onViewCreated; it only feeds setScanTypeFromCode.
     */
    public int tripType;
    public String sealNo;
    public AutoScanEditText sealNoEdit;
    public AutoScanEditText bagNoEdit;
    public EditText openKmEdit;
    public Button confirmButton;
    public Button closeButton;
    public Button offloadButton;
    public TextView reloadCountText;
    public TextView totalBagText;
    public TextView cumulativeWeightText;
    public LinearLayout reasonLayout;
    public LinearLayout bagLayout;
    public Spinner reasonSpinner;
    public SwitchCompat vehicleSealSwitch;
    public DecoratedBarcodeView barcodeView;
    public ImageView clearSealButton, clearBagButton, scanOutBagButton;
    /**
     * Schedule id read from the "connectionscheduleid" argument; the offload button parses it with
     * Integer.parseInt, so it must hold a numeric string when that button is tapped.
     */
    public String connectionScheduleId;
    public VehicleModel vehicleModel;
    /**
     * Bag count from the latest code 10 result on responseHandler; resetCountViews sets it back to
     * 0, and submitAllocation sends it as the total number of bags.
     */
    public int scanOutCount;
    /**
     * Connection type used both for seal prefix validation and in the confirm request; it stays at
     * the int default 0 unless setScanTypeFromCode maps a known trip type.
     */
    public int scanType;
    /**
     * Cumulative weight from the latest code 10 result, shown in cumulativeWeightText and zeroed
     * by resetCountViews.
     */
    public double weight;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity context = (AppCompatActivity) getActivity();
        // The layout is inflated without a parent, so the fragment container supplies the layout
        // params when the view is attached.
        View rootView = inflater.inflate(R.layout.fargment_new_trip_managment_confirm_allocation, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("vendorvehicalid");
            bundle.getInt("connectionID");
            connectionScheduleId  = bundle.getString("connectionscheduleid");
        }
        // bindViews must run before setupViews, because the listener setup dereferences the fields
        // it fills.
        bindViews(view);
        setupViews(view);

        // The count request goes out before tripType is read, but its result only touches counts,
        // so the later scanType assignment still takes effect before any validation.
        fetchVehicleDetails();

        sealNoEdit.requestFocus();
        // The host must be a TripManagementActivity, otherwise this cast throws.
        tripType = ((TripManagementActivity) getActivity()).getCargoType();
        setScanTypeFromCode(tripType);
    }

    public final void bindViews(View view) {

        sealNoEdit = view.findViewById(R.id.edt_Vehicle_seal_no);
        bagNoEdit = view.findViewById(R.id.edt_pls_bag_no);
        openKmEdit = view.findViewById(R.id.edt_open_km);
        confirmButton = view.findViewById(R.id.btn_confirm_allocation);
        closeButton = view.findViewById(R.id.btn_close);
        clearSealButton = view.findViewById(R.id.img_clear);
        clearBagButton = view.findViewById(R.id.img_clear_pls_bag_no);
        scanOutBagButton = view.findViewById(R.id.img_scan_out_pls_bag_no);
        reloadCountText = view.findViewById(R.id.txt_reload_outscan_count);
        totalBagText = view.findViewById(R.id.txt_total_nobag);
        cumulativeWeightText = view.findViewById(R.id.txt_cumulative_weight);
        reasonLayout = view.findViewById(R.id.ll_show_reason);
        bagLayout = view.findViewById(R.id.ll_pls_bag);
        reasonSpinner = view.findViewById(R.id.spn_reason);
        offloadButton = view.findViewById(R.id.btn_offload_item);
        // The offload button gets its listener here; bindClickListeners wires the other buttons.
        offloadButton.setOnClickListener(this);

        NestedScrollView trip = (NestedScrollView) view.findViewById(R.id.nestedTrip);
        vehicleSealSwitch = view.findViewById(R.id.switchVehicleSealNo);
        barcodeView = view.findViewById(R.id.dbvVehicleSealNo);


    }


    /**
     * Registers both barcode paths, the camera callback and the click listeners, then makes the
     * reload count text an underlined link that requests fresh counts.
     */
    public final void setupViews(View view) {
        bindBagBarcodeListener();
        bindBarcodeCallback();
        bindSealBarcodeListener();
        bindClickListeners();
        reloadCountText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        reloadCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchVehicleDetails();
            }
        });
        setupReasonSpinner();
    }

    /**
     * A hardware scan into the bag field triggers a scan-out only once scanDone is true and the
     * field is not empty. The raw barcode is sent here, while the scan-out icon normalizes the
     * field text first.
     */
    public final void bindBagBarcodeListener() {
        bagNoEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean scanDone) {
                if (scanDone) {
                    if (AppUtils.isEmptyOrNullString(bagNoEdit.getText().toString())) {
                        showValidationError(getString(R.string.pls_scan_pls_bag_no));
                        return;
                    }
                    requestScanOutBag(barcode);
                }
            }
        });
    }

    /**
     * Feeds continuous camera decoding into the seal field. Each decoded code is normalized,
     * written into the field and submitted when the inputs validate.
     */
    public final void bindBarcodeCallback() {
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }
                // Decoding is paused at once, so that the same code is not handled again while
                // this one is processed.
                barcodeView.pause();
                String scanCode = normalizeScanCode(result.getText());
                sealNoEdit.setText(scanCode);

                if (validateInputs()) {
                    // This parse is reached only after validateInputs, which has already rejected
                    // an empty km field.
                    submitAllocation(scanCode, Integer.parseInt(openKmEdit.getText().toString()));
                }
                // Decoding is resumed one second later, whether or not the inputs validated.
                barcodeView.postDelayed(() -> barcodeView.resume(), 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    /**
     * A hardware scan into the seal field submits directly once scanDone is true and the inputs
     * validate. Nothing happens on partial reads.
     */
    public final void bindSealBarcodeListener() {
        sealNoEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean scanDone) {
                if (!scanDone || !validateInputs()) {
                    return;
                }
                String scanCode = normalizeScanCode(barcode);
                submitAllocation(scanCode, Integer.parseInt(openKmEdit.getText().toString()));
            }
        });
    }

    public final void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clearSealButton.setOnClickListener(this);
        clearBagButton.setOnClickListener(this);
        scanOutBagButton.setOnClickListener(this);
        vehicleSealSwitch.setOnCheckedChangeListener(this);
    }

    public final void setupReasonSpinner() {
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.reason_for_confirm_allocation));
        reasonSpinner.setAdapter(reasonAdapter);
    }

    /**
     * Maps a trip type to scanType, so trip type 1 gives 4 and trip type 2 gives 0. Any other
     * value leaves scanType unchanged.
     */
    public final void setScanTypeFromCode(int tripType) {
        if (tripType == 1) {
            scanType = 4;
        } else if (tripType == 2) {
            scanType = 0;
        }
    }

    public final String normalizeScanCode(String scannedValue) {
        return AutoScanEditText.normalize(scannedValue);
    }

    /**
     * Returns true only when the seal is filled in, its prefix is accepted and the km and reason
     * checks pass. At most one error message is shown per call.
     */
    public final boolean validateInputs() {
        if (AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
            showValidationError(getString(R.string.seal_no));
            return false;
        }

        if (AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
            if (validateKmAndReason()) {
                return false;
            }
        } else {
            // A non-empty result from AppUtils.validateSealPrefix counts as a mismatch, and the
            // message then shows the value from buildExpectedSealNo.
            if (!isSealPrefixEmpty()) {
                showValidationError(getString(R.string.vehicle_seal_prefix_validation) + " " + buildExpectedSealNo());
                return false;
            }
            if (validateKmAndReason()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when there is an error. The checks run in order: empty km, then a non-positive
     * km, then a reason still on spinner position 0 while the reason row is visible.
     */
    public final boolean validateKmAndReason() {
        if (AppUtils.isEmptyOrNullString(openKmEdit.getText().toString())) {
            showValidationError(getString(R.string.plz_enter_open_km));
            return true;
        } else if (AppUtils.isNonPositiveInteger(openKmEdit.getText().toString())) {
            showValidationError(getString(R.string.alert_km));
            return true;
        } else if (reasonLayout.getVisibility() == View.VISIBLE && reasonSpinner.getSelectedItemPosition() == 0) {
            showValidationError(getString(R.string.pls_sel_reason));
            return true;
        }
        return false;
    }

    /**
     * True when AppUtils.validateSealPrefix returns null or an empty string for the current seal
     * and scanType, which validateInputs treats as an accepted seal.
     */
    public final boolean isSealPrefixEmpty() {
        String normalizedSealPrefix = AppUtils.validateSealPrefix(getActivity(), scanType,
                sealNoEdit.getText().toString());
        return TextUtils.isEmpty(normalizedSealPrefix);
    }

    /**
     * Builds the hint shown on a prefix mismatch: the same validateSealPrefix result, trimmed,
     * passed through AppUtils.toOrQuery and upper-cased.
     */
    public final String buildExpectedSealNo() {
        String normalizedPrefix = AppUtils.validateSealPrefix(getActivity(), scanType,
                sealNoEdit.getText().toString()).trim();
        return AppUtils.toOrQuery(normalizedPrefix).toUpperCase();
    }

    /**
     * Builds the confirm request from the activity's schedule and trip ids, the seal, the km,
     * scanOutCount and scanType, then sends it. The result is routed to handleAllocationResponse.
     */
    public final void submitAllocation(String vehicleSealNo, int openKm) {
        VehicleModel confirmRequest = new VehicleModel();
        confirmRequest.setConScheduleMasterId(((TripManagementActivity) getActivity()).getConnectionScheduleId());
        confirmRequest.setVehicleSealNo(vehicleSealNo);
        // This is the bag count from the latest code 10 count response. It is 0 until such a
        // response arrives, and again after a code 20.
        confirmRequest.setTotalNoOfBags(scanOutCount);
        confirmRequest.setOpenKm(openKm);
        confirmRequest.setTripId(((TripManagementActivity) getActivity()).getTripId());
        confirmRequest.setConnectionType(scanType);
        // The reason row is made visible only by a code 105 response. After that, each submit sets
        // the paperwork flag and sends the spinner's text; otherwise it sends an empty reason.
        if (reasonLayout.getVisibility() == View.VISIBLE) {
            confirmRequest.setAllowPaperWorkConfirm(true);
            confirmRequest.setConfirmAllocationReason(reasonSpinner.getSelectedItem().toString());
        } else {
            confirmRequest.setAllowPaperWorkConfirm(false);
            confirmRequest.setConfirmAllocationReason("");
        }

        ApiRequest apiRequest = new TripConfirmRequest(true, getActivity(), (httpStatus, bagDetails, errorCode, retnMsg) -> {
            // When httpStatus is false the response is dropped, so the form keeps its current
            // state.
            if (httpStatus) {
                handleAllocationResponse(errorCode, retnMsg, bagDetails);
            }
        });
        try {
            apiRequest.execute(confirmRequest);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the operator gets no message.
            e.printStackTrace();
        }
    }

    // Dispatches on the code returned by the trip confirmation request
    public final void handleAllocationResponse(int errorCode, String retnMsg, ArrayList<BagDetailModel> bagDetails) {
        switch (errorCode) {
            // Code 100 shows a blocking dialog, then clears the form and leaves the screen through
            // resetFormAfterConfirm.
            case 100:
                showFatalErrorDialog(retnMsg);
                resetFormAfterConfirm();
                break;
            // Code 110 lists the still-pending bags in a dialog and clears the seal, so it has to
            // be scanned again after they are handled.
            case 110:
                showPendingBags(bagDetails);
                resetScanState();
                if (!AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
                    sealNoEdit.setText("");
                }
                break;
            // Code 104 opens the bag entry row and clears the seal and km.
            case 104:
                showErrorDialog(retnMsg);
                showBagEntryForm();
                break;
            // Code 106 reveals the offload button, which opens ScanItemDialog and refreshes the
            // counts when that dialog is done.
            case 106:
                offloadButton.setVisibility(View.VISIBLE);
                showErrorDialog(retnMsg);
                resetScanState();
                break;
            // Code 105 reveals the reason row, which makes a reason choice required on the next
            // validation and adds it to the next request.
            case 105:
                showErrorDialog(retnMsg);
                reasonLayout.setVisibility(View.VISIBLE);
                resetScanState();
                break;
            default:
                showErrorDialog(retnMsg);
                resetScanState();
                if (!AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
                    sealNoEdit.setText("");
                }
                break;
        }
    }

    /**
     * Pauses and hides the camera and unchecks the seal switch. Unchecking fires onCheckedChanged
     * when the switch was on, which repeats the pause-and-hide.
     */
    public final void resetScanState() {
        pauseBarcodeScanner();
        barcodeView.setVisibility(View.GONE);
        vehicleSealSwitch.setChecked(false);
    }

    /**
     * Clears the seal, zeroes the displayed totals and disables confirm. It then pops three back
     * stack entries, so this screen and the two before it are dismissed.
     */
    public final void resetFormAfterConfirm() {
        if (!AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
            sealNoEdit.setText("");
        }
        confirmButton.setEnabled(false);
        cumulativeWeightText.setText("0");
        totalBagText.setText("0");
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
        resetScanState();
    }

    /**
     * Handles a code 20 result: the counts and their text are zeroed, confirm is disabled and the
     * offload button is hidden again.
     */
    public final void resetCountViews() {
        scanOutCount = 0;
        weight = 0;
        confirmButton.setEnabled(false);
        totalBagText.setText("0");
        cumulativeWeightText.setText("0");
        if (offloadButton.getVisibility() == View.VISIBLE) {
            offloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one bag number with the current schedule id as a paperless scan-out. The outcome
     * arrives on responseHandler.
     */
    public final void requestScanOutBag(String barcode) {
        VehicleModel model = new VehicleModel();
        model.setConScheduleMasterId(((TripManagementActivity) getActivity()).getConnectionScheduleId());
        model.setBagNumber(barcode);
        ApiRequest request = new PaperlessScanOut(true, getActivity(), responseHandler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bag row and moves focus to it. Seal and km are cleared, so both must be entered
     * again before the next confirm.
     */
    public final void showBagEntryForm() {
        bagLayout.setVisibility(View.VISIBLE);
        bagNoEdit.requestFocus();
        sealNoEdit.setText("");
        openKmEdit.setText("");
        resetScanState();
    }

    /**
     * Shows the bag list under the pending-bags title, passed to the dialog with the "stitle" key.
     */
    public final void showPendingBags(ArrayList<BagDetailModel> bagDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("stitle", getString(R.string.pending_bag_list));
        showBagDetails(bagDetails, bundle);
    }

    /**
     * Replaces vehicleModel and requests bag counts for the current vehicle, schedule and hub. The
     * hub id from preferences must parse as an int, and results come back on responseHandler as
     * code 10 or 20.
     */
    public final void fetchVehicleDetails() {
        vehicleModel = new VehicleModel();
        // Without an attached activity the ids stay unset, but the request is still built and
        // sent.
        if (getActivity() != null) {
            vehicleModel.setConnectionId(((TripManagementActivity) getActivity()).getVehicleId());
            vehicleModel.setConScheduleMasterId(((TripManagementActivity) getActivity()).getConnectionScheduleId());
            vehicleModel.setHubId(Integer.parseInt(AppPreferences.getInstance(getContext()).getHubId()));
        }
        ApiRequest request = new ScheduleBagCountRequest(true, getActivity(), responseHandler, vehicleModel);
        try {
            request.execute(vehicleModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Receives the results of the bag count and bag scan-out requests
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message handlerMessage) {
            super.handleMessage(handlerMessage);
            Bundle bundle = handlerMessage.getData();
            switch (handlerMessage.what) {
                // Code 10: for example scanoutcount 3 and weight 12.5 make the totals read "3" and
                // "12.5" and enable confirm.
                case 10:
                    scanOutCount = bundle.getInt("scanoutcount");
                    weight = bundle.getDouble("weight");
                    totalBagText.setText("" + scanOutCount);
                    cumulativeWeightText.setText("" + weight);
                    confirmButton.setEnabled(true);
                    break;
                case 20:
                    resetCountViews();
                    break;
                // Code 30 is handled like allocation code 100: a blocking dialog, then the form is
                // cleared and the screen is left.
                case 30:
                    String successMessage = bundle.getString("retnMSg");
                    showFatalErrorDialog(successMessage);
                    resetFormAfterConfirm();
                    break;
                // Code 40 clears the seal and km. The scanner is reset only when a seal was
                // present.
                case 40:
                    if (!AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
                        sealNoEdit.setText("");
                        resetScanState();
                    }
                    if (!AppUtils.isEmptyOrNullString(openKmEdit.getText().toString())) {
                        openKmEdit.setText("");
                    }
                    break;
                // Code 80 shows its message with the blocking dialog flags and clears the bag
                // field for the next scan.
                case 80:
                    String failureMessage = bundle.getString("retnMSg");
                    showFatalErrorDialog(failureMessage);
                    bagNoEdit.setText("");
                    break;
                // Code 90 shows its message as a normal error and also clears the bag field.
                case 90:
                    String errorMessage = bundle.getString("retnMSg");
                    showErrorDialog(errorMessage);
                    bagNoEdit.setText("");
                    break;
            }
        }
    };

    /**
     * Turns each bag into one dialog row holding its bag number, status and multi-shipment group
     * id, so two bags give two rows.
     */
    public final void showBagDetails(ArrayList<BagDetailModel> bagDetails, Bundle bundle) {
        ArrayList<DashboardLabels> labels = new ArrayList<>();
        for (int index = 0; index < bagDetails.size(); index++) {
            DashboardLabels label = new DashboardLabels();
            label.setTitleLabel(new Pair<String, String>("Bag No", bagDetails.get(index).getBagNo()));
            label.setUnitLabel(new Pair<String, String>("Bag Status", bagDetails.get(index).getBagStatus()));
            label.setSubtitleLabel(new Pair<String, String>("Multi Shipment Group ID", String.valueOf(bagDetails.get(index).getMultiShipmentGroupId())));
            labels.add(label);
        }
        showGenericDialog(labels, bundle);
    }

    /**
     * Opens the generic list dialog with a listener whose click and Parcelable methods do nothing,
     * so rows are display only.
     */
    public final void showGenericDialog(ArrayList<DashboardLabels> items, Bundle parameters) {
        GenericDialogFragment dialog = new GenericDialogFragment(items, parameters, new AdapterClickListnerForGenericDialog() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(),"");
    }

    public final void showErrorDialog(String message) {
        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message, null, null, null, false, true);
    }

    /**
     * Differs from showErrorDialog only in the two trailing flags passed to
     * DialogHelper.showSnackbar, which are reversed.
     */
    public final void showFatalErrorDialog(String message) {
        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message, null, null, null, true, false);
    }

    /**
     * Uses the same snackbar arguments as showErrorDialog, keeping input errors apart only by
     * name.
     */
    public final void showValidationError(String message) {
        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message, null, null, null, false, true);
    }

    /**
     * The camera restarts only if the seal switch is still on, which undoes the pause done in
     * onPause.
     */
    @Override
    public void onResume() {
        if (vehicleSealSwitch.isChecked()) {
            startBarcodeScanner();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBarcodeScanner();
    }

    /**
     * Dispatches clicks from the buttons and icons registered in bindViews and bindClickListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_allocation:
                if (validateInputs()) {
                    // The normalized seal is also kept in the sealNo field; the parse below
                    // depends on validateInputs having rejected an empty km.
                    sealNo = normalizeScanCode(sealNoEdit.getText().toString());
                    int openKm = Integer.parseInt(openKmEdit.getText().toString());
                    submitAllocation(sealNo, openKm);
                }
                break;
            case R.id.btn_close:
                getActivity().onBackPressed();
                break;
            case R.id.btn_offload_item:
                int connectionId = Integer.parseInt(connectionScheduleId);
                // When the offload dialog finishes, fetching counts again refreshes scanOutCount
                // and the totals after the items are removed.
                ScanItemDialog scanItemDialog = new ScanItemDialog(connectionId, new ScanDialogListener() {
                    @Override
                    public void onDone() {
                        fetchVehicleDetails();
                    }
                });
                scanItemDialog.show(getActivity().getSupportFragmentManager(), "AllowScanDialogFragment");
                break;
            case R.id.img_clear:
                if (!AppUtils.isEmptyOrNullString(sealNoEdit.getText().toString())) {
                    sealNoEdit.setText("");
                }
                break;
            case R.id.img_clear_pls_bag_no:
                if (!AppUtils.isEmptyOrNullString(bagNoEdit.getText().toString())) {
                    bagNoEdit.setText("");
                }
                break;
            case R.id.img_scan_out_pls_bag_no:
                // The normalized text is sent, but the emptiness check uses the raw field text.
                String bagBarcode = AutoScanEditText.normalize(bagNoEdit.getText().toString());
                if (!AppUtils.isEmptyOrNullString(bagNoEdit.getText().toString())) {
                    requestScanOutBag(bagBarcode);
                } else {
                    showValidationError(getString(R.string.pls_scan_pls_bag_no));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
        if (switchView.getId() == R.id.switchVehicleSealNo) {
            setBarcodeVisible(isChecked, barcodeView);
        }
    }

    /**
     * Showing the scanner also hides the soft keyboard when a view has focus, so the keyboard does
     * not cover the camera preview. Hiding the scanner pauses decoding first.
     */
    public final void setBarcodeVisible(boolean visible, DecoratedBarcodeView barcodeView) {
        if (visible) {
            startBarcodeScanner();
            barcodeView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            pauseBarcodeScanner();
            barcodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls resume only when the barcode view's isActivated() is false.
     */
    public final void startBarcodeScanner() {
        if (!barcodeView.isActivated())
            barcodeView.resume();
    }

    public final void pauseBarcodeScanner() {
        barcodeView.pause();
    }
}
