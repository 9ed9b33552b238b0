/*
 * Lets a user allocate shipment IDs to a trip by typing them, reading them with a hardware scanner
 * through AutoScanEditText, or decoding them with the camera, and then confirm the trip. Every
 * entry path runs validateInputs and then allocateShipment, which sends an AllocationRequest. Each
 * request is handed messageHandler, which reacts according to msg.what by updating the shipment
 * lists, count labels and buttons. Confirming sends a ConfirmAllocationRequest directly, or first
 * a TripDetailsRequest when the activity reports a started trip. The allocated list, the started
 * flag and the allocation type are shared with AllocationActivity through its getters and setters.
 */
package app.allocation.trip2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.allocation.models.AllocationModel;
import com.selterix.unified_new_arch.veldafen.allocation.models.ExistingTripModel;
import com.selterix.unified_new_arch.veldafen.allocation.screens.AllocationActivity;
import com.selterix.unified_new_arch.veldafen.allocation.screens.SRDetailsFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.ResultPoint;
import app.callback.ErrorCallback;
import app.helpers.AppUtils;
import app.common.dialog.DialogUtils;
import app.pickup.ItemRemoveListener;
import app.pickup.adapter.RemovableShippingIdAdapter;
import app.pickup.adapter.ShippingIdAdapter;
import app.allocation.trip.AllocationRequest;
import app.allocation.trip.ConfirmAllocationRequest;
import app.allocation.trip.TripDetailsRequest;
import app.allocation.trip.ShipmentRemoveRequest;
import app.network.ApiRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.ui2.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * The fragment is its own click, item-removal, spinner-selection and ErrorCallback listener, so
 * all of these callbacks land on the fields below.
 */
public class StartAllocationFragment extends VersionCheckFragment
        implements View.OnClickListener, ItemRemoveListener, AdapterView.OnItemSelectedListener, ErrorCallback {
    /**
     * Used as the log tag and also passed as the tag argument of TripDetailsRequest.
     */
    public static final String TAG = StartAllocationFragment.class.getSimpleName();
    public AutoScanEditText shipmentEdit;
    public Button btnConfirmTrip;
    public DecoratedBarcodeView barcodeView;
    public CheckBox chkBoxPackingBarcode, chkConfirmTrip;
    public Button btnClose;
    public EditText packingBarcodeEdit;
    public TextView hubNameText;
    public TextView srNameText;
    public RecyclerView shippingListView;
    public RecyclerView tordeVanListView;
    /**
     * Backs shipmentAdapter; setupViews makes it the list returned by getDeliveryUserNames when
     * the activity has one, and case 10 hands it back to the activity.
     */
    public ArrayList<String> allocatedShipments;
    /**
     * Starts empty in setupViews and only grows in case 4 of messageHandler, from the reverse
     * pickup list of RVP responses.
     */
    public ArrayList<String> tordeVanShipments;
    public RemovableShippingIdAdapter shipmentAdapter;
    public ShippingIdAdapter tordeVanAdapter;
    public LinearLayout packingBarcodeLayout;
    public LinearLayout deliveryOptionsLayout;
    public Spinner deliveryOptionSpinner;
    public TextView allocatedCountText;
    public TextView pendingCountText;
    public Button allocateButton;

    public ImageView clearShipmentIcon;
    public ImageView scanCameraButton;
    public ImageView scanCameraIcon;
    public ImageView scanManualIcon;

    /**
     * Set by messages 1 and 2; validateInputs checks the packing layout's visibility rather than
     * this flag.
     */
    public boolean packingBarcodeEnabled;
    public ExistingTripModel existingTrip;
    public String srName;
    public String clientId;
    public int hubId;
    public String srType;
    public String branchCode;
    /**
     * Taken from getCloseAllowed; it picks the request shape in sendAllocationRequest and is
     * passed to setSynced on every allocation.
     */
    public boolean isDeliveryTrip;
    public int userId;
    /**
     * Holds "Delivery", "RTO/DTO" or "RVP" from the spinner, or the activity's delivery user code
     * when fromTrip; it stays null until one of these sets it, and hardware scans are refused
     * while it is empty.
     */
    public String allocationType;
    public String manualShipmentId;
    /**
     * Holds "ManualEntry", "HardwareScanner" or "CameraScanner"; the allocate button reuses
     * whatever was set last, which is null before any scan.
     */
    public String scanMethod;
    public boolean fromTrip;
    /**
     * A no-argument Handler is bound to the looper of the thread that creates this fragment, so
     * request results are applied on that thread; keys "retnMSg", "TripState",
     * "existingtripdetails" and "reverse_pickup_list" are read from the message data.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle msgBundle = msg.getData();
            switch (msg.what) {
                // Shows the packing barcode input disabled, and registers a checkbox listener that
                // replaces any earlier one each time this message arrives.
                case 1:
                    packingBarcodeLayout.setVisibility(View.VISIBLE);
                    packingBarcodeEdit.setEnabled(false);
                    if (packingBarcodeLayout.getVisibility() == View.VISIBLE)
                        chkBoxPackingBarcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking enables and focuses the packing field; unchecking
                                // clears it, disables it and returns focus to the shipment field.
                                if (isChecked) {

                                    packingBarcodeEdit.setEnabled(true);
                                    if (packingBarcodeEdit.getVisibility() == View.VISIBLE) {
                                        packingBarcodeEdit.setFocusableInTouchMode(true);
                                        packingBarcodeEdit.requestFocus();
                                    }
                                } else {
                                    packingBarcodeEdit.setText("");
                                    shipmentEdit.setFocusableInTouchMode(true);
                                    shipmentEdit.requestFocus();
                                    packingBarcodeEdit.setEnabled(false);
                                }
                            }
                        });
                    packingBarcodeEnabled = true;
                    break;
                // Unchecking the box here also runs the listener from case 1 if it was set, which
                // clears the packing field.
                case 2:
                    packingBarcodeLayout.setVisibility(View.GONE);
                    chkBoxPackingBarcode.setChecked(false);
                    packingBarcodeEnabled = false;
                    chkConfirmTrip.setEnabled(true);
                    shipmentEdit.setText("");
                    break;
                // Failure path: the server message is shown and the shipment field is emptied so
                // the next scan starts from an empty field.
                case 3:
                    String msgString3 = msgBundle.getString("retnMSg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), msgString3, null, null, null, false, true);
                    if (!TextUtils.isEmpty(shipmentEdit.getText().toString())) {
                        shipmentEdit.setText("");
                    }
                    break;
                // The allocated ID is read from shipmentEdit, so the field must still hold it when
                // this message arrives; it is cleared only afterwards.
                case 4:
                    allocatedShipments.add(shipmentEdit.getText().toString());
                    shipmentAdapter.notifyDataSetChanged();
                    // Only RVP responses add to the second list; other types leave it unchanged.
                    if (allocationType.equals("RVP")) {
                        ArrayList<String> tordeVanList = msgBundle.getStringArrayList("reverse_pickup_list");
                        if (tordeVanList != null) {
                            tordeVanShipments.addAll(tordeVanList);
                            tordeVanAdapter.notifyDataSetChanged();
                        } else {
                            Log.d(TAG, "handleMessage: Reverse Pickup List is :" + tordeVanList);
                        }
                    }
                    // Each count label is visible only while its list has at least one entry.
                    if (!allocatedShipments.isEmpty()) {
                        allocatedCountText.setVisibility(View.VISIBLE);
                    } else {
                        allocatedCountText.setVisibility(View.GONE);
                    }
                    if (!tordeVanShipments.isEmpty()) {
                        pendingCountText.setVisibility(View.VISIBLE);
                    } else {
                        pendingCountText.setVisibility(View.GONE);
                    }
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error),
                            "Shipment Allocate successful", null, null, null, true, false);
                    chkConfirmTrip.setEnabled(true);
                    shipmentEdit.setText("");
                    // Enables the confirm button now that the list holds at least this entry.
                    updateConfirmButtonState();
                    break;
                // After a confirmed trip the activity's started flag and shipment list are cleared
                // and its fragment stack is emptied, so the next trip starts from scratch.
                case 5:// trip confirm success
                    chkConfirmTrip.setChecked(false);
                    chkConfirmTrip.setEnabled(false);
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error),
                            "Confirm successful", null, null, null, true, false);

                    ((AllocationActivity) getActivity()).setTripStarted(false);
                    ((AllocationActivity) getActivity()).setDeliveryUserNames(null);
                    ((AllocationActivity) getActivity()).clearFragmentStack();
                    break;
                // Only the confirm button state is refreshed here, from allocatedShipments as it
                // currently stands; this case does not change the list.
                case 6:// remove allocation
                    updateConfirmButtonState();
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error),
                            "Allocation Removed successfully", null, null, null, true, false);
                    break;
                // Answer to requestTripState. With state "deliveryuserclosed" the returned model
                // is filled from the activity and, if the trip is not closed, SR details open; any
                // other non-null state confirms at once through sendAllocationRequest; a null
                // state does nothing.
                case 10:
                    String msgString2 = msgBundle.getString("retnMSg");
                    String tripState = msgBundle.getString("TripState");
                    if (tripState != null) {
                        if (tripState.equals("deliveryuserclosed")) {
                            ExistingTripModel existingTripModel = msgBundle.getParcelable("existingtripdetails");
                            boolean tripClosed = existingTripModel.isTripClosed();
                            // The model's SR id is set to hubId, the same value sent as delivery
                            // user id in the allocation requests.
                            existingTripModel.setSrId(String.valueOf(hubId));
                            if (getActivity() != null) {
                                existingTripModel.setSrName(((AllocationActivity) getActivity()).getSrNumber());
                                existingTripModel.setVehicleType(((AllocationActivity) getActivity()).getUserIdText());
                                existingTripModel.setVehicleReplaced(((AllocationActivity) getActivity()).getTrackingActive());
                                ((AllocationActivity) getActivity()).setTripStarted(true);
                                ((AllocationActivity) getActivity()).setDeliveryUserNames(allocatedShipments);
                                // Reached only for "deliveryuserclosed", so isTripClosed alone
                                // decides whether the details screen opens.
                                if (!tripClosed && tripState.equals("deliveryuserclosed")) {
                                    showTripDetails(existingTripModel);

                                }
                            }
                        } else {
                            sendAllocationRequest();
                        }
                    }
                    break;
                // The server asks for a vehicle number; the dialog is titled with its message, and
                // the entered number comes back through onError.
                case 11:
                    String msgString = msgBundle.getString("retnMSg");
                    createVehicleNumberDialog(getActivity(), StartAllocationFragment.this, msgString);

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Only "fromtrip" is put in the arguments; onCreateView relies on this factory because it
     * reads getArguments without a null check.
     */
    public static StartAllocationFragment newInstance(boolean from) {
        Bundle args = new Bundle();
        StartAllocationFragment fragment = new StartAllocationFragment();
        args.putBoolean("fromtrip", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.fragment_start_allocation, null);
        fromTrip = getArguments().getBoolean("fromtrip", false);
        return rootView;
    }

    /**
     * Order matters: views are bound first, then activity values are read, then existingTrip is
     * read, and populateViews runs last because it uses all of them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // The button stays disabled even if a restored list already has entries, until a later
        // allocation or removal calls updateConfirmButtonState.
        btnConfirmTrip.setEnabled(false);
        if (getActivity() != null) {
            hubId = ((AllocationActivity) getActivity()).getAllocationId();
            userId = ((AllocationActivity) getActivity()).getTripCount();
            srType = ((AllocationActivity) getActivity()).getTripType();
            branchCode = ((AllocationActivity) getActivity()).getDeliveryUserName();
            clientId = ((AllocationActivity) getActivity()).getUserCode();
            srName = ((AllocationActivity) getActivity()).getSrNumber();
            isDeliveryTrip = ((AllocationActivity) getActivity()).getCloseAllowed();
            // When not opened from a trip, allocationType is left for the spinner to set.
            if (fromTrip)
                allocationType = ((AllocationActivity) getActivity()).getDeliveryUserCode();
        }

        if (getArguments() != null) {
            // existingTrip may be null if "existingModel" was never put in the arguments.
            // newInstance does not put it, and populateViews then keeps the delivery options
            // hidden for delivery trips that are not opened from a trip.
            existingTrip = getArguments().getParcelable("existingModel");
        }
        populateViews();
    }

    /**
     * Delivery options are hidden when fromTrip; shown for non-delivery trips; and for delivery
     * trips shown only when existingTrip is open with state "created" or "start". Example:
     * isDeliveryTrip true and existingTrip null leaves the layout as inflated.
     */
    public final void populateViews() {
        hubNameText.setText(AppUtils.getHubDetails(getContext()).getHubName());
        srNameText.setText(srName);
        if (!fromTrip) {
            if (isDeliveryTrip) {
                if (existingTrip != null && !existingTrip.isTripClosed()) {
                    if (existingTrip.getTripState().equals("created") || existingTrip.getTripState().equals("start")) {
                        deliveryOptionsLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                deliveryOptionsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            deliveryOptionsLayout.setVisibility(View.GONE);
        }
        // Position 0 of these entries counts as no option in validateInputs and maps to no type in
        // onItemSelected.
        deliveryOptionSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray(getActivity(), R.array.dto_rto_delivery_option)));
        // The listener is attached after the adapter, so a spinner's report of its initial
        // position 0 leaves allocationType unchanged but still writes it back to the activity.
        deliveryOptionSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Binds views, hides the packing barcode input and builds both lists and their adapters before
     * any handler message can touch them.
     */
    public void setupViews(View view) {
        bindViews(view);
        packingBarcodeLayout.setVisibility(View.GONE);
        allocatedShipments = new ArrayList<>();
        if (getActivity() != null)
            if (((AllocationActivity) getActivity()).hasDeliveryUserNames()) {
                allocatedShipments = ((AllocationActivity) getActivity()).getDeliveryUserNames();
            }
        // Passing this as the ItemRemoveListener routes removals from the list to onItemRemoved.
        shipmentAdapter = new RemovableShippingIdAdapter(allocatedShipments, this);
        shippingListView.setHasFixedSize(true);
        shippingListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shippingListView.setAdapter(shipmentAdapter);
        // Set up the reverse pickup adapter
        tordeVanShipments = new ArrayList<>();
        tordeVanAdapter = new ShippingIdAdapter(tordeVanShipments);
        tordeVanListView.setHasFixedSize(true);
        tordeVanListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tordeVanListView.setAdapter(tordeVanAdapter);

    }

    /**
     * Looks up all widgets and points every clickable id that onClick handles at this fragment.
     */
    public final void bindViews(View view) {
        hubNameText = view.findViewById(R.id.txt_hub_name);
        srNameText = view.findViewById(R.id.txt_sr_name);
        TextView clientNameText = view.findViewById(R.id.txt_client_name);
        LinearLayout clientNameLayout = view.findViewById(R.id.ll_client_name);
        shippingListView = (RecyclerView) view.findViewById(R.id.recyclerViewShippingList);
        tordeVanListView = (RecyclerView) view.findViewById(R.id.recyclerViewTordeVanShippingList);
        deliveryOptionsLayout = view.findViewById(R.id.ll_delivery_options);
        deliveryOptionSpinner = view.findViewById(R.id.spn_dilevery_option);
        allocatedCountText = view.findViewById(R.id.txt_allocated_shipments);
        pendingCountText = view.findViewById(R.id.txt_pending_shipments);
        packingBarcodeLayout = view.findViewById(R.id.ll_packing_barcode);
        shipmentEdit = (AutoScanEditText) view.findViewById(R.id.edt_shipment);
        clearShipmentIcon = view.findViewById(R.id.img_clear_ship_id);
        scanManualIcon = view.findViewById(R.id.ivScanManual);
        scanCameraButton = view.findViewById(R.id.ivScanCamera);
        scanCameraIcon = view.findViewById(R.id.iv_scan_camera);
        barcodeView = (DecoratedBarcodeView) view.findViewById(R.id.dbv_barcode);

        ImageView clearPackingBarcodeIcon = view.findViewById(R.id.img_clear_packing_barcode);
        packingBarcodeEdit = (EditText) view.findViewById(R.id.edt_packing_barcode);
        allocateButton = view.findViewById(R.id.btn_allocate_shipment);
        btnConfirmTrip = (Button) view.findViewById(R.id.btn_confirm_trip);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        chkBoxPackingBarcode = (CheckBox) view.findViewById(R.id.chk_box_packing_barcode);
        chkConfirmTrip = (CheckBox) view.findViewById(R.id.chk_confirm_trip);

// Set Click listener
        allocateButton.setOnClickListener(this);
        btnConfirmTrip.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        scanManualIcon.setOnClickListener(this);
        scanCameraButton.setOnClickListener(this);
        scanCameraIcon.setOnClickListener(this);
        clearShipmentIcon.setOnClickListener(this);
        // Must run after shipmentEdit is bound, because it attaches the listener to that field.
        setupBarcodeReadListener();
    }

    /**
     * Dispatches on the clicked view's id; ids without a branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_allocate_shipment) {
            if (validateInputs()) {
                // Sends the normalized field text with the scan method left over from the last
                // scan.
                allocateShipment(AutoScanEditText.normalizeCode(shipmentEdit.getText().toString()), null, scanMethod);
            }
        } else if (id == R.id.btn_confirm_trip) {
            if (getActivity() != null)
                DialogUtils.showSingleButtonDialog(getActivity(),
                        getString(R.string.error),
                        getString(R.string.confirm_allocation_msg),
                        getString(R.string.txt_yes),
                        getString(R.string.no),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the activity marks a trip as started, its state is fetched
                                // first and case 10 of the handler decides what follows; otherwise
                                // the confirmation is sent straight away.
                                if (((AllocationActivity) getActivity()).isTripStarted()) {
                                    refreshTripStateNow();
                                } else {
                                    sendAllocationRequest();
                                }
                            }
                        });

        } else if (id == R.id.img_clear_ship_id) {
            if (!TextUtils.isEmpty(shipmentEdit.getText().toString())) {
                shipmentEdit.setText("");
            }

        } else if (id == R.id.btn_close) {
            getActivity().onBackPressed();


        } else if (id == R.id.ivScanManual) {
            if (validateInputs()) {
                // The raw text is kept in manualShipmentId while the normalized form is what gets
                // sent.
                manualShipmentId = shipmentEdit.getText().toString();
                scanMethod = "ManualEntry";
                allocateShipment(AutoScanEditText.normalizeCode(shipmentEdit.getText().toString()), null, scanMethod);
            }

        } else if (id == R.id.ivScanCamera) {
            // Shows the camera view and swaps the start icon for the stop icon, resumes the
            // preview, hides the soft keyboard when a view has focus, then begins continuous
            // decoding.
            barcodeView.setVisibility(View.VISIBLE);
            scanCameraButton.setVisibility(View.GONE);
            scanCameraIcon.setVisibility(View.VISIBLE);
            resumeCameraScan();
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            startCameraScan();
        } else if (id == R.id.iv_scan_camera) {
            // Reverses the start branch and also clears the shipment field.
            pauseCameraScan();
            barcodeView.setVisibility(View.GONE);
            scanCameraIcon.setVisibility(View.GONE);
            scanCameraButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(shipmentEdit.getText().toString())) {
                shipmentEdit.setText("");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera runs only while its view is visible; otherwise it is kept paused.
        if (barcodeView.getVisibility() == View.VISIBLE) {
            resumeCameraScan();
        } else {
            pauseCameraScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is always paused when the fragment leaves the foreground; onResume decides
        // whether to restart it.
        pauseCameraScan();
    }

    /**
     * Unlike the manual and camera paths, barcodeData is sent as given, without normalizeCode;
     * isNew is not read.
     */
    public final void processHardwareScan(String barcodeData, boolean isNew) {
        if (validateInputs()) {
            scanMethod = "HardwareScanner";
            allocateShipment(barcodeData, null, scanMethod);
            Log.d(TAG, "onClick: " + barcodeData + scanMethod);
        }
    }

    /**
     * Checks in order: a shipment ID is present; if the packing layout is visible, a packing
     * barcode is present; otherwise, unless fromTrip, a delivery option other than position 0 is
     * chosen. Example: fromTrip false, packing hidden, spinner at 0 shows sel_del_option and
     * returns false.
     */
    public final boolean validateInputs() {
        if (TextUtils.isEmpty(shipmentEdit.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return false;
        }
        if (packingBarcodeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(packingBarcodeEdit.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                        getString(R.string.pls_enter_valid_packing_barcode),
                        null, null, null, false, true);
                return false;
            }
        } else {
            if (!fromTrip) {
                if (deliveryOptionSpinner.getSelectedItemPosition() == 0) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            getString(R.string.sel_del_option), null, null, null, false, true);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows a cancelable dialog with one text field; OK passes the text to callback.onError and
     * dismisses only when the text is not empty, otherwise a toast appears and the dialog stays
     * open.
     */
    public static Dialog createVehicleNumberDialog(final Context context, ErrorCallback callback, String title) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
// Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);
// Inflate and set the layout for the dialog
// Pass null as the parent view because its going in the dialog layout


        View view = inflater.inflate(R.layout.dialog_edit_vehicle_no, null, false);
        final EditText editText = view.findViewById(R.id.editTextNumber);
        if (editText != null) {
            // Places the cursor after any text the layout starts with.
            int index = editText.getText().length();
            Selection.setSelection(editText.getText(), index);
        }
        builder.customView(view, false);
        builder.title(title);
        builder.cancelable(true);
        // show() displays the dialog and returns it before the OK listener is set; the listener
        // captures it to dismiss later.
        Dialog dialog = builder.show();
        ((Button) (view.findViewById(R.id.okButton))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateVehicleNumber()) {
                    callback.onError(editText.getText().toString());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            // Returns true for any non-empty text; empty text shows a toast and returns false.
            public final boolean validateVehicleNumber() {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (editText.getText().toString().length() > 0) {
                        return true;
                    } else {
                        Toast.makeText(context, "Please enter vehicle number", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(context, "Please enter vehicle number", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
            }
        });

        return dialog;
    }

    /**
     * Positions 1 to 3 set the allocation type; position 0 or any other leaves it as it was, and
     * the current value is written to the activity either way.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                allocationType = "Delivery";
                break;

            case 2:
                allocationType = "RTO/DTO";
                break;

            case 3:
                allocationType = "RVP";
                break;

            default:
                break;
        }
        if (getActivity() != null) {
            ((AllocationActivity) getActivity()).setDeliveryUserCode(allocationType);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void pauseCameraScan() {
        barcodeView.pause();
    }

    /**
     * Resumes the camera unless the view reports itself activated.
     */
    public void resumeCameraScan() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    /**
     * Each decoded code pauses the camera, is normalized into the field, and is allocated if
     * validateInputs passes; after 1000 ms the camera resumes if still visible, so the same code
     * is not decoded again during that second.
     */
    public final void startCameraScan() {
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                // A null result only shows the barcode error; the camera keeps running.
                if (result == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    barcodeView.pause();
                    manualShipmentId = AutoScanEditText.normalizeCode(result.getText().toString());
                    shipmentEdit.setText(manualShipmentId);
                    scanMethod = "CameraScanner";
                    if (validateInputs())
                        allocateShipment(manualShipmentId, null, scanMethod);
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (barcodeView.getVisibility() == View.VISIBLE) {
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
    }

    /**
     * Reads from the hardware scanner are refused with a message until an allocation type is set;
     * for RTO/DTO and other types alike the inputs are validated, then processHardwareScan
     * validates again and sends.
     */
    public final void setupBarcodeReadListener() {
        shipmentEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isnew) {
                if (!TextUtils.isEmpty(allocationType)) {
                    if (allocationType.equals("RTO/DTO")) {
                        /// Rto and Dto
                        if (validateInputs()) {
                            processHardwareScan(barcode, true);
                        }
                    } else {
                        if (validateInputs()) {
                            processHardwareScan(barcode, true);
                        }
                    }
                } else {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            getString(R.string.type_error_msg), null, null, null, false, false);
                }
            }
        });
    }

    /**
     * Copies the fragment's values into an AllocationModel under its own setter names and sends it
     * with the type and scan method; the outcome arrives as handler message 3, 4 or 11. bikeNumber
     * is null except when onError resends with a vehicle number.
     */
    public final void allocateShipment(String scan, String bikeNumber, String method) {
        AllocationModel allocationModelFragment = new AllocationModel();
        allocationModelFragment.setShippingId(scan);
        allocationModelFragment.setEmpType(branchCode);
        allocationModelFragment.setDeliveryUserFirstName(srName);
        allocationModelFragment.setCourierCompanyId(clientId);
        allocationModelFragment.setOldDeliveryUserId(userId);
        allocationModelFragment.setMobileNo(srType);
        allocationModelFragment.setDeliveryUserId(hubId);
        allocationModelFragment.setVehicleNumber(bikeNumber);
        allocationModelFragment.setMarkedFrom("ca"); //markFrom
        allocationModelFragment.setTripType(allocationType);
        allocationModelFragment.setSynced(isDeliveryTrip);
        ApiRequest apiRequest = new AllocationRequest(true, getActivity(), messageHandler, allocationType, method);
        try {
            apiRequest.execute(allocationModelFragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one of three confirmation shapes: non-delivery trips send blank vehicle data with km
     * 0 and continue-existing true; new delivery trips take km, vehicle number and type, flags and
     * vendor id from the activity with continue-existing false; started delivery trips send blank
     * vehicle data with continue-existing true.
     */
    public final void sendAllocationRequest() {
        AllocationModel allocationModelFragment = new AllocationModel();
        boolean isExisting = ((AllocationActivity) getActivity()).isTripStarted();
        if (!isDeliveryTrip) {
            allocationModelFragment.setDeliveryUserId(hubId);
            allocationModelFragment.setKm(0);
            allocationModelFragment.setTripState("");
            allocationModelFragment.setVehicleNo("");
            allocationModelFragment.setVehicleType("");
            allocationModelFragment.setTripType(allocationType);
            allocationModelFragment.setDeliveryUserFirstNameValue(srName);
            allocationModelFragment.setVehicleUpdatedFlag(false);
            allocationModelFragment.setRsvcSr(false);
            allocationModelFragment.setVehicleVendorId("");
            allocationModelFragment.setContWithExistingTrip(true);
        } else {
            if (!isExisting) { // new trip: vehicle details come from the activity
                allocationModelFragment.setDeliveryUserId(hubId);
                allocationModelFragment.setKm(((AllocationActivity) getActivity()).getSequenceNumber());
                allocationModelFragment.setTripState("created");
                allocationModelFragment.setVehicleNo(((AllocationActivity) getActivity()).getHubId());
                allocationModelFragment.setVehicleType(((AllocationActivity) getActivity()).getUserIdText());
                allocationModelFragment.setTripType(allocationType);
                allocationModelFragment.setDeliveryUserFirstNameValue(srName);
                allocationModelFragment.setVehicleUpdatedFlag(((AllocationActivity) getActivity()).getHubSyncPending());
                allocationModelFragment.setRsvcSr(((AllocationActivity) getActivity()).getTrackingActive());
                allocationModelFragment.setVehicleVendorId(String.valueOf(((AllocationActivity) getActivity()).getSlotIndex()));
                allocationModelFragment.setContWithExistingTrip(isExisting);
            }else{
                allocationModelFragment.setDeliveryUserId(hubId);
                allocationModelFragment.setKm(0);
                allocationModelFragment.setTripState("created");
                allocationModelFragment.setVehicleNo("");
                allocationModelFragment.setVehicleType("");
                allocationModelFragment.setTripType(allocationType);
                allocationModelFragment.setDeliveryUserFirstNameValue(srName);
                allocationModelFragment.setVehicleUpdatedFlag(false);
                allocationModelFragment.setRsvcSr(false);
                allocationModelFragment.setVehicleVendorId("");
                allocationModelFragment.setContWithExistingTrip(isExisting);
            }
        }
        // A successful confirmation comes back as handler message 5.
        ApiRequest apiRequest = new ConfirmAllocationRequest(true, getActivity(), messageHandler);
        try {
            apiRequest.execute(allocationModelFragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The confirm button is enabled exactly when at least one shipment is allocated.
     */
    public final void updateConfirmButtonState() {
        if (!allocatedShipments.isEmpty()) {
            btnConfirmTrip.setEnabled(true);
        } else {
            btnConfirmTrip.setEnabled(false);
        }
    }

    /**
     * Requests the trip state for hubId; the reply is handled in case 10.
     */
    public final void refreshTripStateNow() {
        requestTripState(hubId);
    }

    public final void requestTripState(int id) {
        // The reply reaches messageHandler, where case 10 either opens SR details or sends the
        // confirmation.
        ApiRequest apiRequest = new TripDetailsRequest(true, getActivity(), messageHandler, TAG, false, null);
        try {
            apiRequest.execute(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the container with SRDetailsFragment built from an empty string and the trip model;
     * nothing happens if the fragment is detached.
     */
    public final void showTripDetails(ExistingTripModel tripModel) {
        if (getActivity() != null) {
            FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), com.karumi.dexter.R.id.container, SRDetailsFragment.newInstance("", tripModel), true);
        }
    }

    /**
     * Reads the ID at position, which must be a valid index into allocatedShipments, and asks the
     * server to remove it under the current allocation type; success arrives as message 6.
     */
    @Override
    public void onItemRemoved(int position) {
        String shipmentId = allocatedShipments.get(position);
        AllocationModel model = new AllocationModel();
        model.setShippingId(shipmentId);
        model.setTripType(allocationType);
        ApiRequest apiRequest = new ShipmentRemoveRequest(true, getActivity(), messageHandler);
        try {
            apiRequest.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the vehicle number dialog, so message is the entered vehicle number; the
     * allocation is resent with the current field text and scan method.
     */
    @Override
    public void onError(String message) {
        allocateShipment(shipmentEdit.getText().toString(), message, scanMethod);
    }
}
