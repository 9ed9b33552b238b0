/*
 * Lets the user pick a melvero from a spinner and hand shipments over to them by typing, hardware
 * scanning or camera scanning an id, or open that melvero's assigned or pending shipment list.
 * onViewCreated binds the views and asks for the melvero list. The reply fills the spinner and the
 * index-aligned hubIdList, and each later spinner choice copies the matching id into melveroId.
 * The three entry paths pass the same validateAssignInput check and then call assignShipment,
 * which differ only in the upload-method label. List replies open MelveroListFragment with the
 * shipments and the current melveroId, and the camera is paused in onPause and restarted in
 * onResume while its switch is on.
 */
package pda.melvero.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import com.google.zxing.ResultPoint;

import app.attendance.api.AppConfig;
import app.attendance.api.MelveroScanRequest;
import app.attendance.api.MelveroListRequest;
import app.attendance.api.PendingShipmentRequest;
import app.callbacks2.RangeListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.search.SearchDialogFragment;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.models.stockist.StockistModel;
import pda.view.AutoScanEditText;

/**
 * Screen for handing shipments over to a melvero. Every server reply arrives on messageHandler,
 * keyed by msg.what, so all request methods here share that one handler.
 */
public class MelveroAssignFragment extends VersionCheckFragment implements RangeListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Log tag taken from the class's simple name.
     */
    public static final String TAG=MelveroAssignFragment.class.getSimpleName();

    /**
     * Holds the shipment id; hardware scans report through its BarcodeReadListener, camera scans
     * write into it, and scan replies 3 and 4 and failure 8 clear it.
     */
    private AutoScanEditText shipmentIdEdit;
    /**
     * Shows the delivery user picked in the search dialog, and becomes tappable only once message
     * 2 has delivered the user list.
     */
    private TextView deliveryUserText;
    private Spinner melveroSpinner;
    private Button handoverButton;
    private Button showAssignedButton;
    private Button showPendingButton;
    /**
     * Turns camera preview and decoding on and off; onResume also reads it to decide whether to
     * restart the camera.
     */
    private SwitchCompat camScanSwitch;
    private com.journeyapps.barcodescanner.DecoratedBarcodeView barcodeView;
    private ImageView clearImage;

    /**
     * Holds the client-vendor id taken from hubIdList at the spinner's selected position, not the
     * spinner index itself. It stays at its previous value when the placeholder row is chosen again.
     */
    private int melveroId;
    /**
     * Raw melvero list from message 7, from which melveroNames and hubIdList are rebuilt.
     */
    private ArrayList<StockistModel> stockists;
    /**
     * Spinner labels, with the "Select" placeholder at position 0.
     */
    private ArrayList<String> melveroNames;
    /**
     * Filled by message 2; onRangeChanged indexes into it with the chosen position.
     */
    private ArrayList<StockistModel> deliveryUsers;
    /**
     * Built anew on each tap of deliveryUserText and dismissed by onRangeChanged.
     */
    private SearchDialogFragment userSearchDialog;
    /**
     * Index-aligned with melveroNames: position 0 is the "0" placeholder paired with "Select", so
     * position i in the spinner maps to hubIdList.get(i).
     */
    ArrayList<String> hubIdList;

    public MelveroAssignFragment() {
        // Required empty public constructor
    }
    /**
     * Asks for the shipments already assigned to the chosen melvero. The reply comes back as
     * message 5 or 6 on messageHandler.
     */
    private void requestAssignedShipments() {
        // The only difference from requestPendingShipments is the status string, which selects
        // which list is asked for.
        StockistModel model = new StockistModel();
        model.setClientVendorId(melveroId);
        model.setStatus("Assigned");
        AppConfig hubReq = new PendingShipmentRequest(true, getActivity(), messageHandler);
        try {
            hubReq.sendRequest(model);
        } catch (JSONException e) {
            // A JSONException is only printed, so nothing is shown on screen for it here.
            e.printStackTrace();
        }
    }

    /**
     * Sends one shipment id for melveroId together with a label for how it was entered:
     * "ManualEntry", "HardwareScanner" or "CameraScanner".
     */
    private void assignShipment(String shipId, String uploadedMethod) {
        StockistModel model = new StockistModel();
        model.setClientVendorId(melveroId);
        model.setShipmentId(shipId);
        model.setUploadMethod(uploadedMethod);
        AppConfig hubReq = new MelveroScanRequest(true, getActivity(), messageHandler);
        try {
            hubReq.sendRequest(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request class as requestAssignedShipments, with status "Pending", so its reply also
     * arrives as message 5 or 6.
     */
    private void requestPendingShipments() {
        StockistModel model = new StockistModel();
        model.setClientVendorId(melveroId);
        model.setStatus("Pending");
        AppConfig hubReq = new PendingShipmentRequest(true, getActivity(), messageHandler);

        try {
            hubReq.sendRequest(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the melvero list for the spinner. The reply is message 7, which rebuilds
     * melveroNames and hubIdList together.
     */
    private void requestStockists() {
        AppConfig hubReq = new MelveroListRequest(true, getActivity(), messageHandler);

        try {
            // The list request takes no model, so null is passed.
            hubReq.sendRequest(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds every view and wires its listeners; it must run before onResume reads camScanSwitch
     * and before any reply handler writes into the views.
     */
    private void bindViews(View v) {
        melveroSpinner = (Spinner) v.findViewById(R.id.spn_melvero_name);
        deliveryUserText = (TextView) v.findViewById(R.id.spn_delivery_user);
        shipmentIdEdit = (AutoScanEditText) v.findViewById(R.id.edt_shipment_id);
        handoverButton = (Button) v.findViewById(R.id.btn_handover_to_sr);
        showAssignedButton = (Button) v.findViewById(R.id.btn_show_assigned_shipment);
        showPendingButton = (Button) v.findViewById(R.id.btn_show_pending_shipment);
        camScanSwitch = (SwitchCompat) v.findViewById(R.id.switch_cam_scan);
        barcodeView = (com.journeyapps.barcodescanner.DecoratedBarcodeView) v.findViewById(R.id.dbv_barcode);
        clearImage = (ImageView) v.findViewById(R.id.img_clear);

        // The three buttons and clearImage share the fragment's onClick, which switches on the
        // view id.
        handoverButton.setOnClickListener(this);
        showAssignedButton.setOnClickListener(this);
        showPendingButton.setOnClickListener(this);

        melveroSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Select" placeholder, so it is skipped and melveroId keeps
                // whatever it held before.
                if (melveroSpinner.getSelectedItemPosition() == 0) {
                    return;
                } else {
                    // Example: if message 7 delivers ids 12 and 40, hubIdList is ["0","12","40"],
                    // so choosing position 2 sets melveroId to 40.
                    melveroId = Integer.parseInt(hubIdList.get(melveroSpinner.getSelectedItemPosition()));
                    Log.d(TAG, "onItemSelected: "+melveroId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        clearImage.setOnClickListener(this);

        shipmentIdEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isScan) {
                // Only scanner input submits at once; typed text waits for the handover button.
                if (!isScan)
                    return;
                // validateAssignInput checks the field's current text, not the barcode argument
                // itself.
                if (validateAssignInput()) {
                    // The id is normalized before sending, as on the camera and manual paths.
                    assignShipment(AutoScanEditText.normalizeBarcode(barcode), "HardwareScanner");
                }
            }
        });

        camScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startScanning();
                    barcodeView.setVisibility(View.VISIBLE);

                    // Hides the soft keyboard while the camera is on; the focus check avoids
                    // asking a null view for its window token.
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (getActivity().getCurrentFocus() != null)
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    // Pausing stops decoding, and GONE removes the preview from the layout.
                    stopScanning();
                    barcodeView.setVisibility(View.GONE);
                }
            }
        });
        // The camera callback pauses decoding with pause() before submitting. It resumes with resume() one
        // second later, so one barcode held in view is not sent repeatedly, unless the screen paused
        // meanwhile (onResume restarts a camera that is still switched on).
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                // A null result shows an error and returns before pause(), so decoding keeps
                // running.
                if (result == null){
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error),
                            null, null, null, false, true);
                    return;
                }

                barcodeView.pause();

                String scanned = result.getText().toString();
                String scannedShipId = AutoScanEditText.normalizeBarcode(scanned);
                // The id is written into the field before validating, because validateAssignInput
                // reads the field rather than scannedShipId.
                shipmentIdEdit.setText(scannedShipId);

                if (validateAssignInput()) {
                    assignShipment(scannedShipId, "CameraScanner");
                }
                barcodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed() && barcodeView.getVisibility() == View.VISIBLE) {
                            barcodeView.resume();
                        }
                    }
                }, 1000);
            }
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }
    /**
     * The same check as validateMelveroSelectedForPending. Both guard only the placeholder
     * position 0.
     */
    private boolean validateMelveroSelected() {
        if(melveroSpinner.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_sel_melvero_name),null,
                    null,null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Requires a melvero first, then a non-empty id. When no melvero is chosen the field is
     * cleared, which drops a scanned id. When the field is empty it is left as it is.
     */
    private boolean validateAssignInput() {

        if(melveroSpinner.getSelectedItemPosition()== 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_sel_melvero_name),
                    null, null, null, false, true);
            shipmentIdEdit.setText("");
            return false;
        }
        // Only an empty field fails here, so an id made of spaces passes.
        if(TextUtils.isEmpty(shipmentIdEdit.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id),
                    null, null, null, false, true);
            return false;
        }

        return true;
    }

    private boolean validateMelveroSelectedForPending() {
        if(melveroSpinner.getSelectedItemPosition()== 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_sel_melvero_name),
                    null, null, null, false, true);
            return false;
        }
        return true;
    }

    @Override
    public void onRangeChanged(int pos,int len) {
        // pos indexes deliveryUsers, so the list from message 2 must already be set when the
        // dialog reports a choice.
        StockistModel model = deliveryUsers.get(pos);
        deliveryUserText.setText(model.getClientVendorName());
        model.getClientVendorId();
        model.getClientVendorName();
        // Closes the dialog that the deliveryUserText click opened.
        userSearchDialog.dismiss();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are bound later in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_melvero, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity hostAct = getActivity();
        if(hostAct != null){
            hostAct.findViewById(com.karumi.dexter.R.id.container);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_handover_to_sr:
                if (validateAssignInput()) {
                    // The manual path reads the field and normalizes it the same way the scanner
                    // paths do.
                    String scanned = shipmentIdEdit.getText().toString();
                    String scannedAwb = AutoScanEditText.normalizeBarcode(scanned);
                    assignShipment(scannedAwb, "ManualEntry");
                }
                break;
            case R.id.btn_show_assigned_shipment:
                if (validateMelveroSelected()) {
                    requestAssignedShipments();
                }
                break;

            case R.id.btn_show_pending_shipment:
                if (validateMelveroSelectedForPending()) {
                    requestPendingShipments();
                }
                break;
            case R.id.img_clear:
                // Clears the field only when it holds text.
                if (!TextUtils.isEmpty(shipmentIdEdit.getText().toString())) {
                    shipmentIdEdit.setText("");
                }
                break;
        }
    }

    /**
     * The message codes are shared with the request classes: 3 and 4 reply to a scan, 5 and 6 to a
     * list request, 7 to the stockists, 8 is a general failure, and 2 carries the delivery users.
     * The field is created when the fragment is built, so the requests made in onViewCreated and bindViews
     * can already reach it.
     */
    private Handler messageHandler = new Handler() {
        // Created without a Looper argument, so it handles messages on the looper of the thread
        // that builds the fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the view is destroyed are dropped, because every branch
            // below touches views.
            if (getView() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {

                case 3://Success
                    String melvero_success_msg = bundle.getString("melvero_success_msg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), melvero_success_msg,
                            null, null, null, true, false);
                    // Success and failure both clear the field, so the next scan starts empty.
                    shipmentIdEdit.setText("");

                    break;

                case 4://Failure
                    String melvero_other_msg = bundle.getString("melvero_other_msg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), melvero_other_msg,
                            null, null, null, false, true);
                    shipmentIdEdit.setText("");

                    break;

                case 5://isfound
                    ArrayList<StockistModel> shipment_list = new ArrayList<>();
                    // The empty list made above is replaced by the bundle's list; if the key is
                    // missing the result is null and no screen opens.
                    shipment_list = bundle.getParcelableArrayList("melvero_ship_list");
                    Log.d(TAG, "handleMessage: "+shipment_list);
                    // The list type is forwarded unchanged; MelveroListFragment chooses its label
                    // and its confirm button from it.
                    String shipmentListType = bundle.getString("status_of_list");
                    int shipmentCount = bundle.getInt("shipmentcount");

                    if (shipment_list != null) {
                        MelveroListFragment f = new MelveroListFragment();
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("shipment_list", shipment_list);
                        b.putString("shipment_list_type", shipmentListType);
                        b.putInt("shipment_count", shipmentCount);
                        // Passes along the melvero that was current when the reply arrived, which
                        // the list screen uses to confirm.
                        b.putInt("client_vendor_id", melveroId);
                        f.setArguments(b);
                        Log.d(TAG, "handleMessage: "+b.toString());
                        // Opens the list screen in the activity's container.
                        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, f, true);
                    }
                    break;

                case 6://Empty

                    // An empty list only shows the message and leaves the shipment field
                    // untouched.
                    String list_empty_msg = bundle.getString("list_empty_msg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), list_empty_msg,
                            null, null, null, false, true);

                    break;

                case 8://Failure
                    String other_msg = bundle.getString("other_msg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), other_msg,
                            null, null, null, false, true);
                    shipmentIdEdit.setText("");

                    break;
                case 7://load stockists

                    // The new list from the bundle replaces the empty one built first.
                    stockists = new ArrayList<StockistModel>();
                    stockists = bundle.getParcelableArrayList("MelveroName");
                    melveroNames = new ArrayList<String>();
                    hubIdList= new ArrayList<String>();
                    // The placeholder pairs "Select" with "0", keeping both lists aligned with
                    // spinner positions.
                    melveroNames.add(0, "Select");
                    hubIdList.add("0");
                    for (int i = 0; i < stockists.size(); i++) {
                        StockistModel model = stockists.get(i);
                        melveroNames.add(model.getMelveroName());
                        // Ids are stored as strings by concatenation and parsed back in the
                        // spinner listener, so every entry except the placeholder is a valid int.
                        hubIdList.add(model.getClientVendorId()+"");
                    }
                    Log.d("list", "vendorlist" + stockists.toString());
                    Log.d("list", "hubIdList" + hubIdList.toString());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_dropdown_item_test, melveroNames);
                    // A new adapter replaces the previous entries, so another message 7 rebuilds
                    // the spinner rather than adding to it.
                    melveroSpinner.setAdapter(adapter);

                    break;

                case 2://load delivery Users

                    deliveryUsers = new ArrayList<StockistModel>();
                    // The click listener below reads this field when tapped, so it always sees the
                    // latest list.
                    deliveryUsers = bundle.getParcelableArrayList("del_user_name_list");
                    // If the views are not yet bound, the list is kept but the text view gets no
                    // click handler.
                    if (deliveryUserText == null)
                        break;

                    deliveryUserText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userSearchDialog = new SearchDialogFragment();
                            Bundle b = new Bundle();
                            b.putParcelableArrayList("commenlist", deliveryUsers);
                            b.putString("stitle", "Search User");
                            b.putInt("tag", 10);
                            userSearchDialog.setArguments(b);
                            b.putInt("fragmenttype", 10);
                            // The dialog is shown through the child fragment manager, so it
                            // belongs to this fragment.
                            userSearchDialog.show(getChildFragmentManager(), "Connections");

                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        view.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void stopScanning() {
        // Pauses camera preview and decoding.
        barcodeView.pause();
    }

    public void startScanning() {
        // Checks isActivated before calling resume(), so a second start does not run when the view is
        // already activated.
        boolean isScanning = barcodeView.isActivated();
        if (!isScanning)
            barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped on every pause, whatever the switch state.
        stopScanning();
    }

    /**
     * Scanning restarts only when the switch is still on, which mirrors the stop done in onPause.
     */
    @Override
    public void onResume() {
        // The switch is read before super.onResume, and startScanning skips the resume when the
        // view is already activated.
        if (camScanSwitch.isChecked())
            startScanning();

        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // bindViews must run first, because the melvero reply (message 7) writes into
        // melveroSpinner.
        requestStockists();
    }

}
