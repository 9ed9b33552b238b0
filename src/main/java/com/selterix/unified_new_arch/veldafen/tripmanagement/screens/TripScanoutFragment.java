/*
 * Drives the screen where bags are scanned out onto a trip vehicle, stop by stop. onCreate reads
 * the connection, trip mode, schedule id and round-trip flag from the host TripManagementActivity.
 * It then asks for the trip's touch points. A bag number can come from the camera view, from a
 * hardware scan in the AutoScanEditText, or from the scan-out button. Each passes
 * validateScanInput and then submitVehicleScan, which packs the bag, the current stop, the chosen
 * surface reason and the exceed-load flags into a VehicleModel. Every API request posts its reply
 * to the single responseHandler, which switches on the message code to update counts, weights,
 * warnings and list dialogs, keeping that shared state in the fragment's fields.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.common.AdapterClickListnerForGenericDialog;
import com.selterix.unified_new_arch.veldafen.common.screens.GenericDialogFragment;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.BagDetailModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.CargoMPSModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.TripBagModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import app.helpers.DialogHelper;
import app.network.ApiRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.dashboard.hub.model.DashboardLabels;
import app.trip.dialogs.PaperworkFragment;
import app.trip.model.ConnectionParams;
import app.veldafen.trip.schedule.requests.CargoMpsDetailsRequest;
import app.veldafen.trip.schedule.requests.TouchPointRequest;
import app.veldafen.trip.schedule.requests.TripBagsCount;
import app.veldafen.trip.schedule.requests.TripBagsListRequest;
import app.veldafen.trip.schedule.requests.TripScanoutBagRequest;
import app.veldafen.trip.schedule.requests.VehicleCapacityRequest;
import app.veldafen.trip.schedule.requests.VendorVehicleList;
import app.callbacks2.RefreshListener;
import shared.ui.AlertHelper;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import app.ui2.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class TripScanoutFragment extends VersionCheckFragment implements View.OnClickListener {

    @BindView(R.id.img_clear_2)
    public ImageView imgClearVehicleNo;
    @BindView(R.id.btn_pending_list)
    public Button btnPendingList;
    @BindView(R.id.btn_scheduled_list)
    public Button btnScheduledList;
    @BindView(R.id.btn_paperless_work)
    public Button btn_paperless_work;
    @BindView(R.id.img_clear)
    public ImageView imgClearBagNo;
    /**
     * Filled from the activity's getVehicleId() in onCreate; used as the TouchPointRequest
     * parameter and as the current hub id in submitBagScan.
     */
    public int connectionId;
    /**
     * A value of 2 makes onViewCreated show the weight card; any other value hides it.
     */
    public int tripMode;
    /**
     * Passed to TripConfirmAllocationFragment under the key "vendorvehicalid".
     */
    public int vendorVehicleId;
    /**
     * Set by the list-type dialog to "Ecom" or "Cargo"; handler case 110 reads it to choose
     * between the "Parent AWB No" and "Bag No" row labels.
     */
    public String listType;
    /**
     * Set only when "Cargo" is picked: "inScan" for the Pending list, "scheduled" otherwise. It is
     * sent with the child MPS request when a cargo row is tapped.
     */
    public String bagStatus;
    @BindView(R.id.edtBagnoOutscan)
    public AutoScanEditText edtBagnoOutscan;
    @BindView(R.id.edtVehicleSealNo)
    public AutoScanEditText edtVehicleSealNo;
    /**
     * Text of the checked surface-mode radio button, or empty when the reason layout is hidden or
     * nothing is checked (see onSurfaceModeSelected); sent with every scan.
     */
    public String surfaceModeReason;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroupSurfaceModeReason;
    @BindView(R.id.txtScanoutCount)
    public TextView txtScanoutCount;
    @BindView(R.id.txtPendingOutscanBagCount)
    public TextView txtPendingOutscanBagCount;
    @BindView(R.id.txtPendingBagCount)
    public TextView txtPendingBagCount;
    @BindView(R.id.txtRoutName)
    public TextView txtRoutName;
    @BindView(R.id.txtTotalNobag)
    public TextView txtTotalNobag;

    /**
     * This and the other un-annotated views are looked up with findViewById in onViewCreated,
     * after the ButterKnife bind.
     */
    public SwitchCompat cameraScanSwitch;
    public DecoratedBarcodeView barcodeView;
    public TextView pendingOutscanCountText;
    public TextView totalOutscanCountText;
    @BindView(R.id.btn_confirm_allocation)
    public Button btnConfirmAllocation;
    /**
     * Rebuilt from scratch by refreshBagCount, refreshWeight and submitVehicleScan, so it holds
     * only the model of the last request made.
     */
    public VehicleModel vehicleModel;
    @BindView(R.id.btn_confirm_allocation_new)
    public Button btnConfirmAllocationNew;
    @BindView(R.id.btn_previous)
    public Button btnPrev;
    @BindView(R.id.btn_next)
    public Button btnNext;
    /**
     * Copied from the activity's tripScheduled in onCreate and sent as the round-trip flag on each
     * scan.
     */
    public boolean tripCheckFlag;
    /**
     * Touch points delivered by handler case 1; vehicleIndex selects the current one for the
     * previous/next buttons.
     */
    public ArrayList<VehicleModel> vehicleList;
    public Unbinder unbinder;
    public String successMessage;
    public String logTag = TripScanoutFragment.class.getSimpleName();
    /**
     * scanSource is one of "CameraScanner", "HardwareScanner" or "ManualEntry", depending on which
     * path submitted the bag.
     */
    public String scannedBagNo, scanSource;
    @BindView(R.id.llSurfaceModeReason)
    public LinearLayout llSurfaceModeReason;
    /**
     * Shown by handler codes 102 and 96. While visible, validateScanInput refuses a scan until the
     * checkbox is ticked.
     */
    public LinearLayout exceedLoadLayout;
    public CheckBox exceedLoadCheckBox;
    public TextView exceedLoadLabel;
    /**
     * String copies of the counts shown by showCounts; the handler's later updates write the text
     * views directly.
     */
    public String outscanCountValue;
    public String totalOutscanCountValue;
    public LinearLayout countLayout;
    @BindView(R.id.txt_pending_bag_count_value)
    public TextView txtReloadInscanCount;
    @BindView(R.id.txt_cumulative_weight_value)
    public TextView txtCumulativeWeight;
    public ImageView refreshBagCountButton;
    public ImageView refreshWeightButton;
    public CardView weightCard;
    public TextView capacityText;
    public TextView currentLoadText;
    public TextView availableCapacityText;
    /**
     * Capacity, current load and available capacity come from handler codes 100 and 103 and are
     * shown as-is by showWeights.
     */
    public double capacity;
    public double currentLoad;
    public double availableCapacity;
    /**
     * Warning text from codes 102 or 96; validateScanInput shows it again when the exceed-load box
     * is visible but unticked.
     */
    public String responseMessage;

    /**
     * Child index of the checked surface-mode radio button, with -1 meaning none.
     */
    public int selectedReasonIndex = -1;

    @BindView(R.id.spnSurfaceReason)
    public Spinner spnSurfaceReason;
    @BindView(R.id.spnSurfaceModeReason)
    public Spinner spnSurfaceModeReason;
    /**
     * Index 0 "Select" is the placeholder that the bag-number watcher and the clear icon reset the
     * spinner to.
     */
    public String[] surfaceModeReasons = {"Select", "Air Connection Not Available", "Dangerous Goods Screening", "Embargo Declared"};
    public String[] surfaceReasons = {"Select", "Space Constraint", "Non Traceable"};
    /**
     * The current stop: set from the first touch point in handler case 1 and moved by
     * next/previous. The hub id is sent as the stop point id on bag counts, bag lists and scans.
     */
    public String touchPointName;
    public int touchPointHubId;
    /**
     * Stored as a String from the activity's int value, and parsed back with Integer.parseInt in
     * submitBagScan.
     */
    public String connectionScheduleId;
    /**
     * When set, onRefresh is called before the close button navigates back.
     */
    public RefreshListener backCallback;
    /**
     * Set to true by handler code 102 and reset to false by code 101 when it hides the exceed
     * layout. It is sent as allowExceedWeight on every scan.
     */
    public boolean reloadFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            connectionId = ((TripManagementActivity) getActivity()
            ).getVehicleId();
            tripMode = ((TripManagementActivity) getActivity()
            ).getTripMode();
            connectionScheduleId = String.valueOf(((TripManagementActivity) getActivity()
            ).getConnectionScheduleId());
            tripCheckFlag = ((TripManagementActivity) getActivity()
            ).tripScheduled;

        }
        // Requests touch points in onCreate, before the view exists. The handler drops the reply
        // if it arrives while getView() is still null.
        fetchConnectionInfoById(connectionId);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AnalyticsLogger.logScreen(TripScanoutFragment.class.getSimpleName(), getActivity());
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // resolved against the container.
        View rootView = inflater.inflate(R.layout.frgament_trip_management_scanout, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the ButterKnife.bind in onViewCreated and releases the bound views when the
        // view is torn down.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any use of the @BindView fields below, such as btnConfirmAllocation and
        // edtBagnoOutscan.
        unbinder = ButterKnife.bind(this,view);
        cameraScanSwitch = view.findViewById(R.id.switch_cam_scan);
        barcodeView = view.findViewById(R.id.dbv_barcode);
        countLayout = view.findViewById(R.id.ll_count);
        exceedLoadLayout = view.findViewById(R.id.ll_chk_box_exceed_load);
        pendingOutscanCountText = view.findViewById(R.id.txt_pending_outscan_count_value);
        totalOutscanCountText = view.findViewById(R.id.txt_total_outscan_count_value);
        exceedLoadLabel = view.findViewById(R.id.txt_label_exceed_load);
        exceedLoadCheckBox = view.findViewById(R.id.chk_box_exceed_load);
        refreshBagCountButton = view.findViewById(R.id.img_refresh_bag_count);
        weightCard = view.findViewById(R.id.card_view_weight);
        refreshWeightButton = view.findViewById(R.id.img_refresh_weight);
        capacityText = view.findViewById(R.id.tv_capacity);
        currentLoadText = view.findViewById(R.id.tv_curr_load);
        availableCapacityText = view.findViewById(R.id.tv_aval_capcity);

        refreshBagCountButton.setOnClickListener(this);
        refreshWeightButton.setOnClickListener(this);
        // Checking the switch resumes the camera, shows it and hides the soft keyboard of the
        // focused view so it does not cover the preview. Unchecking pauses the camera and removes
        // it from the layout.
        cameraScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startCameraScanner();
                    barcodeView.setVisibility(View.VISIBLE);
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getActivity().getCurrentFocus() != null)
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    stopCameraScanner();
                    barcodeView.setVisibility(View.GONE);
                }
            }
        });
        // Registers a continuous decode callback. Results arrive only while the camera is resumed,
        // so pausing it stops further scans.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    AlertHelper.showMessage(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    // Pausing right after a hit stops the same barcode from being decoded and
                    // submitted again while this one is handled.
                    barcodeView.pause();
                    // The cleaned text is written into the bag field because validateScanInput
                    // reads the field, not scannedBagNo. This setText also fires bagNoWatcher,
                    // which resets the surface-mode spinner.
                    scannedBagNo = AutoScanEditText.cleanBarcode(result.getText().toString());
                    edtBagnoOutscan.setText(scannedBagNo);
                    if (validateScanInput()) {
                        scanSource = "CameraScanner";
                        submitVehicleScan(scannedBagNo, scanSource);
                        Log.d(logTag, "barcodeResult: " + scannedBagNo);
                    }
                    // Delay of 1000ms for the next scan, unless the screen paused or the switch was
                    // turned off meanwhile (onResume restarts a scanner that is still switched on)
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && cameraScanSwitch.isChecked()) {
                                barcodeView.resume();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
        btnConfirmAllocation.setEnabled(false);
        setupSpinners();
        fetchConnectionInfo();
        // Reads the fragment's arguments; the returned Bundle is not stored.
        getArguments();

        // Only hardware scans submit here. Typed text waits for the scan-out button.
        edtBagnoOutscan.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isHardwareScan) {
                if (isHardwareScan) {
                    if (validateScanInput()) {
                        scanSource = "HardwareScanner";
                        // Validation reads the field, but the submitted value is the callback's
                        // barcode with NUL characters removed, not passed through cleanBarcode.
                        scannedBagNo = barcode.toString().replace("\0", "");
                        submitVehicleScan(scannedBagNo, scanSource);
                    }
                }
            }
        });
        edtBagnoOutscan.requestFocus();
        // Added here and removed in onStop.
        edtBagnoOutscan.addTextChangedListener(bagNoWatcher);

        txtPendingBagCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The underline marks the count as tappable; a tap requests the vendor vehicle list.
        txtScanoutCount.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        txtScanoutCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateVehicleDetails();
            }
        });
        imgClearBagNo.setOnClickListener(this);
        imgClearVehicleNo.setOnClickListener(this);
        btnPendingList.setOnClickListener(this);
        btnScheduledList.setOnClickListener(this);
        if (getActivity() != null) {
            // cargoEnabled on the host activity decides whether the paperwork button is offered.
            if (((TripManagementActivity) getActivity()).cargoEnabled) {
                btn_paperless_work.setVisibility(View.VISIBLE);
            } else
                btn_paperless_work.setVisibility(View.GONE);
        }
        if (tripMode == 2) {
            weightCard.setVisibility(View.VISIBLE);
        } else
            weightCard.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        // Lets the screen that opened this one refresh before the back navigation pops it.
        if (backCallback != null) {
            backCallback.onRefresh();
        }
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_tally_bag)
    public void onBtnTallyBagClick() {

    }


    @Override
    public void onClick(View view) {
        // Handles only the views registered with setOnClickListener(this) in onViewCreated. Both
        // clear icons also disable the surface-mode spinner and hide the reason layout, so a later
        // scan carries no reason until code 93 shows it again.
        switch (view.getId()) {
            case R.id.img_clear_2:
                edtVehicleSealNo.setText("");
                spnSurfaceModeReason.setEnabled(false);
                llSurfaceModeReason.setVisibility(View.GONE);
                break;
            case R.id.img_clear:
                edtBagnoOutscan.setText("");
                // Resets to the "Select" placeholder at index 0.
                spnSurfaceModeReason.setSelection(0);
                spnSurfaceModeReason.setEnabled(false);
                llSurfaceModeReason.setVisibility(View.GONE);
                break;
            case R.id.btn_scheduled_list:
                showListTypeDialog("Scheduled");
                break;
            case R.id.btn_pending_list:
                showListTypeDialog("Pending");
                break;
            case R.id.img_refresh_weight:
                refreshWeight();
                break;
            case R.id.img_refresh_bag_count:
                refreshBagCount();
                break;
        }
    }

    @OnClick(R.id.btn_clear)
    public void onBtnClearClick() {
        edtBagnoOutscan.setText("");
        // Disables the other reason spinner, spnSurfaceReason, not the surface-mode one.
        spnSurfaceReason.setEnabled(false);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; the delayed resume in the
        // barcode callback checks isResumed() so it will not restart it.
        stopCameraScanner();
    }

    @Override
    public void onResume() {
        // Restarts the camera only if the user left the switch on.
        if (cameraScanSwitch.isChecked()) {
            startCameraScanner();
        }
        super.onResume();
    }

    public final void startCameraScanner() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    public final void stopCameraScanner() {
        barcodeView.pause();
    }

    public boolean isValidBagNo(String bagNo) {
        // Matching is case-insensitive on the prefix. For example, "XB-1001" becomes "xb-1001" and
        // passes, "SH77" passes through the bare "s" prefix, and "AB12" fails every prefix.
        bagNo = bagNo.toString().toLowerCase();
        return bagNo.startsWith("xb-") || bagNo.startsWith("pls")
                || bagNo.startsWith("nxb") || bagNo.startsWith("mps")
                || bagNo.startsWith("mpa") || bagNo.startsWith("s") || bagNo.startsWith("rxb")
                || bagNo.startsWith("dxb") || bagNo.startsWith("dnxb");
    }

    /**
     * Returns true only when the field has text, the text has a known prefix, and any visible
     * exceed-load warning has been acknowledged with its checkbox. On success it also copies the
     * checked surface-mode reason into surfaceModeReason before the caller submits.
     */
    public final boolean validateScanInput() {

        if (TextUtils.isEmpty(edtBagnoOutscan.getText().toString())) {
            AlertHelper.showMessage(getActivity(), getString(R.string.error),
                    getResources().getString(R.string.enter_bag_no), null, null, null, false, true);
            return false;
        }
        else if (!isValidBagNo(edtBagnoOutscan.getText().toString())) {
            AlertHelper.showMessage(getActivity(), getActivity().getString(R.string.error),
                    getActivity().getString(R.string.invalid_bag_or_ship_no), null, null, null, false,true);
            // Only the prefix failure clears the field; the empty and unacknowledged-warning cases
            // leave the text in place.
            edtBagnoOutscan.setText("");
            return false;
        }
        else if (exceedLoadLayout.getVisibility() == View.VISIBLE && exceedLoadCheckBox.isChecked() == false) {
            // Repeats the warning text from the last 102 or 96 response, so the user sees why the
            // scan was refused.
            AlertHelper.showMessage(getActivity(), getActivity().getString(R.string.error), responseMessage, null, null, null, false,true);
            return false;
        } else if (llSurfaceModeReason.getVisibility() == View.VISIBLE && selectedReasonIndex < -1) {
            AlertHelper.showMessage(getActivity(), getString(R.string.error),
                    getResources().getString(R.string.surface_mode), null, null, null, false,true);
            return false;
        } else {
            // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById(-1)
            // returns null. onSurfaceModeSelected then sets an empty reason.
            int selectedReasonId = radioGroupSurfaceModeReason.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) radioGroupSurfaceModeReason.findViewById(selectedReasonId);
            onSurfaceModeSelected(radioButton);
        }
        return true;
    }


    public final void showListTypeDialog(final String status) {
        // The status string ("Scheduled" or "Pending") and the chosen list type go to
        // submitBagScan. The bag list comes back in handler case 110.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage("Please select List type?");
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton("Ecom", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listType = "Ecom";
                submitBagScan(listType, status);
            }
        });
        alertBuilder.setNegativeButton("Cargo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listType = "Cargo";
                if (status.equalsIgnoreCase("Pending")) {
                    bagStatus = "inScan";
                } else {
                    bagStatus = "scheduled";
                }
                submitBagScan(listType, status);
            }
        });
        alertBuilder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // This later call replaces the earlier setCancelable(true), so the dialog closes only
        // through its buttons.
        alertBuilder.setCancelable(false);
        alertBuilder.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        edtBagnoOutscan.removeTextChangedListener(bagNoWatcher);
    }

    @OnClick(R.id.btn_clear_all)
    public void onBtnClearAllClick() {
        edtVehicleSealNo.setText("");
    }

    public final void setupSpinners() {

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_spinner_dropdown_item_test, surfaceModeReasons);
        spnSurfaceModeReason.setAdapter(arrayAdapter);
        // Both spinners start disabled, and the reason layout starts hidden. Handler code 93
        // enables the surface-mode spinner and shows the layout.
        spnSurfaceModeReason.setEnabled(false);

        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_spinner_dropdown_item_test, surfaceReasons);
        spnSurfaceReason.setAdapter(arrayAdapter2);
        spnSurfaceReason.setEnabled(false);
        llSurfaceModeReason.setVisibility(View.GONE);

    }


    @OnClick(R.id.btn_next)
    public void onBtnNextClick() {
        // Needs vehicleList from handler case 1. The bounds check keeps the index in range: with
        // three stops and index 2, a tap changes nothing. Moving the stop does not fetch new
        // counts; the refresh icon does that.
        if (vehicleIndex < vehicleList.size() - 1) {
            vehicleIndex++;
            touchPointName = vehicleList.get(vehicleIndex).getTouchPointName();
            touchPointHubId = vehicleList.get(vehicleIndex).getTouchPointHubId();
            txtRoutName.setText(vehicleList.get(vehicleIndex).getTouchPointName());

        }
    }

    @OnClick(R.id.btn_previous)
    public void onBtnPrevClick() {
        // Mirrors onBtnNextClick and stops at the first stop, index 0.
        if (vehicleIndex > 0) {
            vehicleIndex--;
            touchPointName = vehicleList.get(vehicleIndex).getTouchPointName();
            touchPointHubId = vehicleList.get(vehicleIndex).getTouchPointHubId();
            txtRoutName.setText(vehicleList.get(vehicleIndex).getTouchPointName());
        }
    }

    @OnClick(R.id.btn_confirm_allocation_new)
    public void onBtnConfirmAllocationNewClick() {
        if (getActivity() != null) {
            ((TripManagementActivity) getActivity()).setSubtitle(txtRoutName.getText().toString());
        }
        // Compares the text set by handler code 10. "0" pending bags moves straight on to
        // allocation, and any other text, such as "3", first asks for confirmation. Both paths
        // pass the same three arguments.
        if (txtPendingOutscanBagCount.getText().toString().equals("0")) {
            Fragment fragment = new TripConfirmAllocationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("vendorvehicalid", vendorVehicleId);
            bundle.putInt("connectionID", connectionId);
            bundle.putString("connectionscheduleid", connectionScheduleId);
            fragment.setArguments(bundle);
            FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, fragment, true);
        } else
            DialogHelper.showDialog(getActivity(), getString(R.string.error),
                    getString(R.string.confirm_allocation_msg), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Fragment fragment = new TripConfirmAllocationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("vendorvehicalid", vendorVehicleId);
                            bundle.putInt("connectionID", connectionId);
                            bundle.putString("connectionscheduleid", connectionScheduleId);
                            fragment.setArguments(bundle);
                            FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, fragment, true);
                        }
                    });
    }

    @OnClick(R.id.btn_scan_out)
    public void onBtnScanOutClick() {
        // The manual path sends the field text through the same cleanBarcode step as the camera
        // path before submitting.
        if (validateScanInput()) {
            scanSource = "ManualEntry";
            scannedBagNo = AutoScanEditText.cleanBarcode(edtBagnoOutscan.getText().toString());
            submitVehicleScan(scannedBagNo, scanSource);
        }
    }

    @OnClick(R.id.btn_paperless_work)
    public void onBtnPaperLessWork() {
        // The current stop's hub id and name go to the paperwork dialog together with the
        // connection and schedule ids.
        PaperworkFragment frgPaperWork = new PaperworkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("connectionID", connectionId);
        bundle.putString("connectionscheduleid", connectionScheduleId);
        bundle.putInt("touch_point_hub_id", touchPointHubId);
        bundle.putString("touch_point_name", touchPointName);
        frgPaperWork.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Removing an existing fragment under the same tag in the same transaction keeps only one
        // paperwork dialog showing. show(transaction, tag) then commits the transaction.
        Fragment packageDialog = getActivity().getSupportFragmentManager().findFragmentByTag("paperWorkFragment");
        if (packageDialog != null)
            transaction.remove(packageDialog);
        transaction.addToBackStack(null);
        frgPaperWork.show(transaction, "paperWorkFragment");
    }

    public final void fetchConnectionInfo() {
        // Sends the same touch point request as fetchConnectionInfoById, with the connectionId
        // field. A JSONException is only printed, so the screen stays without touch points.
        ApiRequest api = new TouchPointRequest(true, getActivity(), responseHandler);
        try {
            api.execute(connectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final void updateVehicleDetails() {
        // The local connectionId shadows the field and is read fresh from the activity. driverId
        // actually carries the connection schedule id. Both stay 0 when the fragment has no
        // activity.
        VehicleModel vehicleModel = new VehicleModel();
        int connectionId = 0;
        int driverId = 0;
        if (getActivity() != null) {
            connectionId = (((TripManagementActivity) getActivity()
            ).getVehicleId());
            driverId = (((TripManagementActivity) getActivity()
            ).getConnectionScheduleId());
        }

        vehicleModel.setConnectionId(connectionId);
        vehicleModel.setConScheduleMasterId(driverId);
        ApiRequest api = new VendorVehicleList(true, getActivity(), responseHandler);
        try {
            api.execute(vehicleModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setupSurfaceModeListener() {
        // setOnCheckedChangeListener replaces any earlier listener, so calling this on every code
        // 93 does not stack listeners. Each change immediately updates surfaceModeReason.
        radioGroupSurfaceModeReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group
                        .findViewById(checkedId);
                onSurfaceModeSelected(radioButton);

            }
        });
    }

    public final void showCounts(int pendingBagCount, int scanoutCount) {
        // The count layout stays hidden until the first full count response, code 100, reaches
        // this method.
        countLayout.setVisibility(View.VISIBLE);
        outscanCountValue = String.valueOf(pendingBagCount);
        totalOutscanCountValue = String.valueOf(scanoutCount);
        pendingOutscanCountText.setText(outscanCountValue);
        totalOutscanCountText.setText(totalOutscanCountValue);
    }

    public final void showWeights(final double cap, final double currLoad, final double avalCap) {
        // Values are shown with Java's double formatting, so a capacity of 1500 reads "1500.0".
        capacityText.setText(String.valueOf(cap));
        currentLoadText.setText(String.valueOf(currLoad));
        availableCapacityText.setText(String.valueOf(avalCap));
    }

    public final void showBagList(ArrayList<BagDetailModel> bagList, String message) {
        // "stitle" and "retnMSg" are the argument keys GenericDialogFragment receives for its
        // title and message.
        Bundle args = new Bundle();
        args.putString("stitle",getString(R.string.pending_bag_list));
        args.putString("retnMSg", message);
        showBagDetails(bagList, args);
    }

    /**
     * Fires on every change to the bag field, including programmatic setText calls from the camera
     * and clear paths. Any new bag number therefore starts with the surface-mode spinner back on
     * "Select" and disabled.
     */
    public TextWatcher bagNoWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spnSurfaceModeReason.setSelection(0);
            spnSurfaceModeReason.setEnabled(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Not reset when a new touch point list arrives in case 1.
     */
    public int vehicleIndex = 0;
    /**
     * Loaded in full by code 100, then kept up to date locally by code 91 after each successful
     * scan.
     */
    public int pendingBagCount, scanoutCount;

    /**
     * Handles the API responses, keyed by message code. One that comes after the screen's view is
     * gone is dropped.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Fills the pending count that onBtnConfirmAllocationNewClick compares against
                // "0".
                case 10:
                    int count = bundle.getInt("bagcount");
                    txtPendingOutscanBagCount.setText(count + "");
                    break;
                // Successful scan: shows the server message, clears the field for the next bag and
                // adjusts the tallies locally without a new request. For example, pending 5 and
                // total 2 become 4 and 3. Pending 0 stays 0 while the total still rises.
                case 91:
                    successMessage = bundle.getString("retnMSg");

                    AlertHelper.showMessage(getContext(), getActivity().getString(R.string.success), successMessage,null, null, null, true,false);
                    if (!edtBagnoOutscan.getText().toString().isEmpty())
                        edtBagnoOutscan.setText("");
                    if (pendingBagCount != 0) {
                        pendingBagCount = pendingBagCount - 1;
                        pendingOutscanCountText.setText(pendingBagCount + "");
                    }
                    scanoutCount = scanoutCount + 1;
                    totalOutscanCountText.setText(scanoutCount+"");
                    break;
                // Full refresh: overwrites the local tallies and weights with the server's figures
                // and shows them.
                case 100:
                    pendingBagCount = bundle.getInt("pending_bag_count");
                    scanoutCount = bundle.getInt("scanoutcount");
                    capacity = bundle.getDouble("capacity");
                    currentLoad = bundle.getDouble("current_load");
                    availableCapacity = bundle.getDouble("available_capacity");
                    showCounts(pendingBagCount, scanoutCount);
                    showWeights(capacity, currentLoad, availableCapacity);
                    break;
                // Makes the first touch point the current stop before calling refreshBagCount,
                // which reads touchPointHubId. Doing these the other way round would count bags
                // for the previous stop. An empty list keeps the old stop.
                case 1:
                    vehicleList = bundle.getParcelableArrayList("touchpointlist");
                    if (!vehicleList.isEmpty()) {
                        touchPointName = vehicleList.get(0).getTouchPointName();
                        touchPointHubId = vehicleList.get(0).getTouchPointHubId();
                        txtRoutName.setText(vehicleList.get(0).getTouchPointName());
                    }
                    refreshBagCount();
                    break;

                // Weight-only refresh, as requested by the refresh-weight icon.
                case 103:
                    capacity = bundle.getDouble("capacity");
                    currentLoad = bundle.getDouble("current_load");
                    availableCapacity = bundle.getDouble("available_capacity");
                    showWeights(capacity, currentLoad, availableCapacity);
                    break;

                // Exceed warning: shows the message and clears the checkbox, so the user must tick
                // it again to confirm. reloadFlag makes later scans send allowExceedWeight.
                case 102:
                    responseMessage = bundle.getString("retnMSg");
                    AnalyticsLogger.notifyWarning(getActivity());
                    exceedLoadLabel.setText(responseMessage);
                    exceedLoadLayout.setVisibility(View.VISIBLE);
                    if (exceedLoadCheckBox.isChecked())
                        exceedLoadCheckBox.setChecked(false);
                    reloadFlag = true;
                    break;
                case 95:
                    String errorMessage = bundle.getString("retnMSg");
                    showErrorDialog(errorMessage);
                    break;
                // Rejection after a warning: hides the exceed layout and resets reloadFlag only if
                // it was visible, unchecks the box, then shows the error.
                case 101:
                    String exceededMessage = bundle.getString("retnMSg");
                    if (exceedLoadLayout.getVisibility() == View.VISIBLE) {
                        exceedLoadLayout.setVisibility(View.GONE);
                        reloadFlag = false;
                    }
                    if (exceedLoadCheckBox.isChecked())
                        exceedLoadCheckBox.setChecked(false);
                    showErrorDialog(exceededMessage);
                    break;
                // Pending bag list under key "shipmnetdata", shown through showBagDetails with the
                // pending-list title.
                case 104:
                    String pendingResponse = bundle.getString("retnMSg");
                    ArrayList<BagDetailModel> bagList = bundle.getParcelableArrayList("shipmnetdata");
                    showBagList(bagList, pendingResponse);
                    break;

                // The row label follows the listType field from the last dialog choice, while the
                // tap action follows bagListType from the response bundle. Only cargo rows request
                // their child MPS, using the row's bag number and the bagStatus set by the dialog.
                case 110:
                    String bagListStatus = bundle.getString("bagstaus");
                    final String bagListType = bundle.getString("bag_list_type");
                    final ArrayList<TripBagModel> ecomBagList = bundle.getParcelableArrayList("ecom_bag_list");

                    Bundle args = new Bundle();
                    args.putString("stitle",bagListType+" "+bagListStatus);
                    ArrayList<DashboardLabels> labels = new ArrayList<>();
                    for (int i = 0; i < ecomBagList.size(); i++) {
                        DashboardLabels dashboardLabels = new DashboardLabels();
                        String label = "Bag No";
                        if(listType.equalsIgnoreCase("Cargo")){
                            label = "Parent AWB No";
                        }else{
                            label = "Bag No";
                        }
                        dashboardLabels.setTitleLabel(new Pair<>(label,ecomBagList.get(i).getBagNo()));
                        dashboardLabels.setUnitLabel(new Pair<>("Status",ecomBagList.get(i).getStatus()));
                        dashboardLabels.setSubtitleLabel(new Pair<>("Final Dest ID",String.valueOf(ecomBagList.get(i).getFinalDestId())));
                        labels.add(dashboardLabels);
                    }
                    new GenericDialogFragment(labels, args,new AdapterClickListnerForGenericDialog() {
                        @Override
                        public void onItemClick(int position) {

                            if (bagListType.equalsIgnoreCase("cargo")) {
                                ApiRequest api = new CargoMpsDetailsRequest(true, getActivity(), responseHandler,ecomBagList.get(position).getBagNo(),bagStatus);
                                try {
                                    // The request's inputs are passed to its constructor, so
                                    // execute receives null; the reply comes back as code 160.
                                    api.execute(null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {
                        }
                    }).show(getActivity().getSupportFragmentManager(), "");

                    break;

                // The title reads the parent MPS of the first entry, so this response is expected
                // to hold at least one child.
                case 160:
                    ArrayList<CargoMPSModel> cargoMPSList = bundle.getParcelableArrayList("cargo_mps_list");
                    Bundle args2 = new Bundle();
                    args2.putString("stitle", "List of Child MPS\nParent MPS " + cargoMPSList.get(0).getParentMps());
                    ArrayList<DashboardLabels> cargoLabels = new ArrayList<>();
                    for (int i = 0; i < cargoMPSList.size(); i++) {
                        DashboardLabels dashboardLabels = new DashboardLabels();
                        dashboardLabels.setTitleLabel(new Pair<>("Child MPS",cargoMPSList.get(i).getChildMps()));
                        dashboardLabels.setUnitLabel(new Pair<>("Status", String.valueOf(cargoMPSList.get(i).getStatus())));
                        cargoLabels.add(dashboardLabels);
                    }

                    new GenericDialogFragment(cargoLabels, args2, new AdapterClickListnerForGenericDialog() {
                        @Override
                        public void onItemClick(int position) {
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {
                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
                    break;

                // Success that needs a surface-mode reason: enables the spinner, shows the reason
                // layout and starts tracking radio choices. The next validateScanInput sends the
                // checked reason with the scan.
                case 93:
                    String messageResponse = bundle.getString("retnMSg");
                    AlertHelper.showMessage(getContext(), getActivity().getString(R.string.success), messageResponse,null, null, null, false,true);
                    spnSurfaceModeReason.setEnabled(true);
                    llSurfaceModeReason.setVisibility(View.VISIBLE);
                    setupSurfaceModeListener();
                    break;

                // Shows the exceed warning like 102, but leaves the checkbox and reloadFlag as
                // they are.
                case 96:
                    responseMessage = bundle.getString("retnMSg");
                    AnalyticsLogger.notifyWarning(getActivity());
                    exceedLoadLabel.setText(responseMessage);
                    exceedLoadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public final void refreshBagCount() {
        // Counts are scoped to the connection, the schedule and the current stop's hub id, so
        // touchPointHubId must already be set; replies come back to responseHandler.
        vehicleModel = new VehicleModel();
        vehicleModel.setConnectionId(((TripManagementActivity) getActivity()
        ).getVehicleId());
        vehicleModel.setConScheduleMasterId(((TripManagementActivity) getActivity()
        ).getConnectionScheduleId());
        vehicleModel.setStopPointId(touchPointHubId);
        ApiRequest api = new TripBagsCount(true, getActivity(), responseHandler, vehicleModel);
        try {
            api.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void refreshWeight() {
        // Weight is looked up by schedule id and trip id only, not by stop.
        vehicleModel = new VehicleModel();
        vehicleModel.setConScheduleMasterId(((TripManagementActivity) getActivity()
        ).getConnectionScheduleId());
        vehicleModel.setTripId(((TripManagementActivity) getActivity()
        ).getTripId());
        ApiRequest api = new VehicleCapacityRequest(true, getActivity(), responseHandler, vehicleModel);
        try {
            api.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pressing the positive button clears the bag field, so the rejected number is not scanned
     * again by mistake.
     */
    public final void showErrorDialog(final String errorMessage) {
        DialogHelper.showDialog(getActivity(), getString(R.string.error),
                errorMessage, getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (whichButton) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                if (!TextUtils.isEmpty(edtBagnoOutscan.getText().toString())) {
                                    edtBagnoOutscan.setText("");
                                }
                                break;
                            }
                            case DialogInterface.BUTTON_NEGATIVE: {
                                break;
                            }
                        }
                    }
                });
    }

    public final void fetchConnectionInfoById(final int connectionId) {
        // Used from onCreate with the id read from the activity; replies go to the same
        // responseHandler as every other request.
        ApiRequest api = new TouchPointRequest(true, getActivity(), responseHandler);
        try {
            api.execute(connectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showBagDetails(final ArrayList<BagDetailModel> bagList, final Bundle args) {
        // Builds one row per bag with four label/value pairs: bag number, status, MPS group id and
        // current hub name.
        ArrayList<DashboardLabels> labels = new ArrayList<>();
        for (int i = 0; i < bagList.size(); i++) {
            DashboardLabels dashboardLabels = new DashboardLabels();
            dashboardLabels.setTitleLabel(new Pair<>("Bag No", bagList.get(i).getBagNo()));
            dashboardLabels.setUnitLabel(new Pair<>("Bag Status", bagList.get(i).getBagStatus()));
            dashboardLabels.setSubtitleLabel(new Pair<>("Multi Part Shipment GroupID",bagList.get(i).getMpsGroupId()));
            dashboardLabels.setValueLabel(new Pair<>("Current Hub Name",bagList.get(i).getCurrentHubName()));
            labels.add(dashboardLabels);
        }
        showListDialog(labels, args);
    }

    public final void showListDialog(final ArrayList<DashboardLabels> labels, final Bundle args) {
        // Rows shown here have no tap action.
        new GenericDialogFragment(labels, args, new AdapterClickListnerForGenericDialog() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        }).show(getActivity().getSupportFragmentManager(), "");
    }

    public final void submitBagScan(final String listType, final String status) {
        ApiRequest api = new TripBagsListRequest(true, getActivity(), responseHandler);
        ConnectionParams connectionParams = new ConnectionParams();
        // Integer.parseInt succeeds here because connectionScheduleId was built with
        // String.valueOf from an int. The stored hub id preference must also be an integer string,
        // or parseInt throws NumberFormatException.
        connectionParams.setConnectionScheduleMasterId(Integer.parseInt(connectionScheduleId));
        // The connection id slot gets the hub id from preferences, and the current hub slot gets
        // this fragment's connectionId.
        connectionParams.setConnectionId(Integer.parseInt(AppPreferences.getInstance(getActivity()).getHubId()));
        connectionParams.setStopPointHubId(touchPointHubId);
        connectionParams.setCurrentHubId(connectionId);
        connectionParams.setStatus(status);
        connectionParams.setListType(listType);

        try {
            api.execute(connectionParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void submitVehicleScan(final String barcode, final String scanSource) {
        // Gathers trip data from the activity, and route mode takes the activity's getDriverName
        // value. The stop and route name come from the currently selected touch point.
        vehicleModel = new VehicleModel();
        vehicleModel.setBagNumber(barcode);
        vehicleModel.setRouteMode(((TripManagementActivity) getActivity()
        ).getDriverName());
        vehicleModel.setVehicleNo(((TripManagementActivity) getActivity()
        ).getVehicleTag());
        vehicleModel.setVendorId(((TripManagementActivity) getActivity()
        ).getVendorId());
        vehicleModel.setConnectionId(((TripManagementActivity) getActivity()
        ).getVehicleId());
        vehicleModel.setConScheduleMasterId(((TripManagementActivity) getActivity()
        ).getConnectionScheduleId());
        vehicleModel.setVendorId(((TripManagementActivity) getActivity()
        ).getVendorId());
        vehicleModel.setStopPointId(touchPointHubId);
        vehicleModel.setHubName(txtRoutName.getText().toString());
        vehicleModel.setSurfaceModeReasons(surfaceModeReason);
        vehicleModel.setIsRoundTrip(tripCheckFlag);
        // Exceed load is allowed only when the warning is showing and the user ticked the box.
        // After code 101 hides the layout, the flag goes back to false.
        if (exceedLoadLayout.getVisibility() == View.VISIBLE && exceedLoadCheckBox.isChecked()) {
            vehicleModel.setAllowExceedLoad(true);
        } else {
            vehicleModel.setAllowExceedLoad(false);
        }
        if (reloadFlag) {
            vehicleModel.setAllowExceedWeight(true);
        } else {
            vehicleModel.setAllowExceedWeight(false);
        }

        if (getActivity() != null) {
            ((TripManagementActivity) getActivity()).setSubtitle(txtRoutName.getText().toString());
        }

        // The scan source is passed with the request; the outcome returns to responseHandler under
        // a success, warning or error code.
        ApiRequest api = new TripScanoutBagRequest(true, getActivity(), responseHandler, scanSource);
        try {
            api.execute(vehicleModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with null when no radio button is checked, which gives index -1.
     */
    public final void onSurfaceModeSelected(RadioButton radioButton) {
        surfaceModeReason = radioButton != null ? radioButton.getText().toString() : "";
        // indexOfChild returns -1 for null, so the check below leaves the reason empty. Example:
        // with the layout visible and the third button checked, the index is 2 and the reason
        // becomes that button's text; with the layout hidden it is "".
        selectedReasonIndex = radioGroupSurfaceModeReason.indexOfChild(radioButton);
        if (llSurfaceModeReason.getVisibility() == View.VISIBLE && selectedReasonIndex > -1) {
            surfaceModeReason = radioButton.getText().toString();
        } else
            surfaceModeReason = "";
    }

}
