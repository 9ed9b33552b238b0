/*
 * A fragment that shows one bag's details, taken from its arguments, and lets the user add
 * shipments or child bags to that bag, either by hardware scan or by typing an id and pressing the
 * submit button. onViewCreated binds the views and reads the arguments, and setupBagViews shows
 * them and picks shipment mode or bag mode from the bag type. Each scan goes to addShipmentToBag
 * or cymeRixScanShipment, which start a network task that posts a numbered result back to handler.
 * The handler then clears fields, updates the in-bag count, shows the packing-barcode row, or
 * opens CymeRixNewShowButtonBagFragment. The packingBarcodeEnabled and shipmentSubmitted flags,
 * shared between the handler and the submit button, decide which request the next manual submit
 * sends.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.network.ApiRequest;
import app.helpers.DialogHelper;
import app.cymerix.tasks.BagShipmentCountTask;
import app.cymerix.tasks.ChildCymeRixNetwork;
import app.cymerix.tasks.CymeRixShipmentListNetwork;
import app.cymerix.tasks.CymeRixShipmentNetwork;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.network.ApiRequest;
import app.request.TagShipmentRequest;
import app.ui2.AnalyticsLogger;
import legacy.ui.MessageDialogs;

import java.util.ArrayList;

import org.json.JSONException;

import pda.models.CymeRixScanShipmentModel;
import pda.models.NewCymerix.CymerixModel;
import pda.models.ShipmentInscanListModel;
import pda.models.ShipmentModel;
import pda.view.AutoScanEditText;

public class CymeRixNewInscanShipmentFragment extends VersionCheckFragment {
    /**
     * bagNumber through shipCountText are filled from the arguments bundle in onViewCreated, and
     * setupBagViews then copies them into the text views.
     */
    public String bagNumber;
    public String bagStatus;
    public int connectionId;
    public String bagType;
    public String masterBagSubType;
    public String destinationName;
    public int shipCount;
    /**
     * The string form of shipCount shown in txtShipCount; it is "0" when the ship_count argument
     * is absent, since Bundle.getInt defaults to 0.
     */
    public String shipCountText;

    @BindView(R.id.txt_bag_no)
    public TextView txtBagNo;
    @BindView(R.id.txt_bag_status)
    public TextView txtBagStatus;
    @BindView(R.id.txt_bag_type)
    public TextView txtBagType;
    @BindView(R.id.txt_destination)
    public TextView txtDestination;
    @BindView(R.id.txt_ship_count)
    public TextView txtShipCount;
    /**
     * Shows the running count held in cymerixData, which is separate from txtShipCount; tapping it
     * queries the count again.
     */
    @BindView(R.id.ship_count_in_bag)
    public TextView txtShipmentCountInBag;
    @BindView(R.id.txt_shipment)
    public TextView txtShipment;

    /**
     * setupBagViews enables only one of these two radio buttons, so the scan mode cannot be
     * switched by hand.
     */
    @BindView(R.id.radio_shipment_in_scan)
    public RadioButton radioShipmentInScan;
    @BindView(R.id.radio_bag_in_scan)
    public RadioButton radioCymeRixScan;

    @BindView(R.id.edt_shipment)
    public AutoScanEditText edtShipment;

    @BindView(R.id.img_clear)
    public ImageView imgClrShipment;

    @BindView(R.id.chk_packing_barcode_cymerix)
    public CheckBox chkPackingBarcodeCymerix;

    @BindView(R.id.ll_shipment)
    public LinearLayout llShipment;

    @BindView(R.id.ll_bag_no)
    public LinearLayout llBagNo;

    @BindView(R.id.ll_bag_status)
    public LinearLayout llBagStatus;

    @BindView(R.id.ll_destination)
    public LinearLayout llDestination;

    @BindView(R.id.ll_ship_count)
    public LinearLayout llShipCount;

    @BindView(R.id.ll_btn_in_scan_close)
    public LinearLayout llBtnInScanClose;

    /**
     * Sits in llPackingBarcodeCymerix, which stays hidden until a result with code 20 makes it
     * visible.
     */
    @BindView(R.id.edt_packing_barcode_cymerix)
    public EditText edtPackingBarcodeCymerix;

    @BindView(R.id.img_clear_2)
    public ImageView imgClrPackingCode;
    @BindView(R.id.img_refresh)
    public ImageView imgRefresh;
    @BindView(R.id.ll_generate_bag)
    public LinearLayout llGenerateBag;
    @BindView(R.id.ll_packing_barcode_cymerix)
    public LinearLayout llPackingBarcodeCymerix;

    @BindView(R.id.txt_label_bag_no)
    public TextView txtLabelBagNo;
    @BindView(R.id.txt_label_bag_status)
    public TextView txtLabelBagStatus;
    @BindView(R.id.txt_label_bag_type)
    public TextView txtLabelBagType;
    @BindView(R.id.txt_label_destination)
    public TextView txtLabelDestination;

    @BindView(R.id.radio_bag_shipment)
    public RadioGroup radioBagShipment;
    public String tag=CymeRixNewInscanShipmentFragment.class.getSimpleName();
    /**
     * Holds the in-bag count: BagShipmentCountTask receives this object, and case 10 of the
     * handler raises the count locally by one.
     */
    public NewCymerixActivity cymerixData = new NewCymerixActivity();
    /**
     * Filled from the reply in case 50 and passed on to CymeRixNewShowButtonBagFragment.
     */
    public ArrayList<ShipmentInscanListModel> shipmentInscanList;
    /**
     * isShipmentMode follows the radio choice and is sent on as "bag_or_shipment".
     * packingBarcodeEnabled, once set by case 20, sends the next manual submit to
     * TagShipmentRequest. shipmentSubmitted stops a second TagShipmentRequest until a reply clears
     * it.
     */
    public boolean isShipmentMode,packingBarcodeEnabled,shipmentSubmitted;
    /**
     * Either "ManualEntry" or "HardwareScanner", set just before a request and passed to the
     * network tasks.
     */
    public String scanSource;

    // Receives the result codes posted by the bag-in network tasks.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen has closed has no screen left to update.
            if (!isAdded()) {
                return;
            }
            // Reply fields travel in this bundle, under a key that depends on the case: "success",
            // "retnMSg" or "shipmentinscanlist".
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:{
                    // The count is not queried again here but raised by one in cymerixData, so a
                    // shown 4 becomes 5.
                    String retnmsg = bundle.getString("success");
                        MessageDialogs.showSnackbar(getContext(),getString(R.string.error),retnmsg,null,null,null,true,false);
                        edtShipment.setText("");
                        cymerixData.incrementCount();
                        txtShipmentCountInBag.setText(String.valueOf(cymerixData.getCount()));
                        edtPackingBarcodeCymerix.setText("");
                        // Both flags are reset so the next scan goes through addShipmentToBag or
                        // cymeRixScanShipment again, not the packing-barcode path.
                        packingBarcodeEnabled=false;
                        shipmentSubmitted=false;
                    break;
                }
                case 20: {
                    // Shows the packing row with its field disabled until the checkbox is ticked.
                    // The listener is attached each time this case runs and replaces the earlier
                    // one.
                    llPackingBarcodeCymerix.setVisibility(LinearLayout.VISIBLE);
                    edtPackingBarcodeCymerix.setEnabled(false);
                    if (llPackingBarcodeCymerix.getVisibility() == View.VISIBLE) {
                        chkPackingBarcodeCymerix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Ticking enables and focuses the packing field. Unticking clears
                                // it, gives focus back to the shipment field and disables it
                                // again.
                                if (b) {
                                    edtPackingBarcodeCymerix.setEnabled(true);
                                    if (edtPackingBarcodeCymerix.getVisibility() == View.VISIBLE) {
                                       edtPackingBarcodeCymerix.setFocusableInTouchMode(true);
                                        edtPackingBarcodeCymerix.requestFocus();
                                    }
                                } else {
                                    edtPackingBarcodeCymerix.setText("");
                                    edtShipment.setFocusableInTouchMode(true);
                                    edtShipment.requestFocus();
                                    edtPackingBarcodeCymerix.setEnabled(false);
                                }
                            }
                        });

                    }
                    // From here the next manual submit sends the shipment id still in edtShipment,
                    // together with the packing barcode, through TagShipmentRequest.
                    packingBarcodeEnabled=true;
                    shipmentSubmitted=false;
                    break;
                }
                // Clears the shipment input and allows another tagging request.
                case 40: {
                    edtShipment.setText("");
                    shipmentSubmitted=false;
                    break;
                }
                case 50: {
                    // The same four status checks as in the manual submit; the detail fragment
                    // opens only when none of them matches.
                    if (txtBagStatus.getText().equals("BagClosed")) {
                        MessageDialogs.showSnackbar(getContext(),getString(R.string.error),getString(R.string.bag_already_closed),null,null,null,false,true);

                    } else if (txtBagStatus.getText().equals("InScan")) {
                        MessageDialogs.showSnackbar(getContext(),getString(R.string.error),getString(R.string.bag_already_inscan),null,null,null,false,true);
                    } else if (txtBagStatus.getText().equals("OutScan")) {
                        MessageDialogs.showSnackbar(getContext(),getString(R.string.error),getString(R.string.bag_already_outscan),null,null,null,false,true);

                    } else if (txtBagStatus.getText().toString().equals("CymeRix")) {
                        MessageDialogs.showSnackbar(getContext(),getString(R.string.error),getString(R.string.bag_already_CymeRix),null,null,null,false,true);
                    }
                    else {

                        ArrayList<ShipmentInscanListModel> listData = bundle.getParcelableArrayList("shipmentinscanlist");
                        shipmentInscanList = listData;
                        Fragment _Fragment;
                        _Fragment = new CymeRixNewShowButtonBagFragment();
                        // The reply bundle itself becomes the new fragment's arguments, so every
                        // other key of the reply reaches it along with the list and the mode flag.
                        bundle.putParcelableArrayList("shipmentinscanlist", shipmentInscanList);
                        bundle.putBoolean("bag_or_shipment", isShipmentMode);
                        _Fragment.setArguments(bundle);
                        // The fragment is added on top of the container with a back-stack entry,
                        // so pressing back removes it and shows this screen again.
                        androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.container, _Fragment);
                        fragmentTransaction.addToBackStack("hi");
                        fragmentTransaction.commit();
                        edtShipment.clearFocus();
                    }
                    break;

                }
                // Clears the input and allows another tagging request.
                case 60: {
                    MessageDialogs.showSnackbar(getContext(),getString(R.string.error), "Bag added successfully",null,null,null,true,false);
                    edtShipment.setText("");
                    shipmentSubmitted=false;
                    break;
                }
                // Clears only the input; shipmentSubmitted keeps its value.
                case 70: {
                    edtShipment.setText("");
                    break;
                }
                case 90: {
                    // Only re-reads the count, which BagShipmentCountTask is given through
                    // cymerixData; this case does not change it.
                    int value =cymerixData.getCount();
                    txtShipmentCountInBag.setText(String.valueOf(value));
                    Log.d(tag, "handleMessage: "+cymerixData.getCount());
                    break;
                }
                // Hides and unticks the packing row, then sends the id still in edtShipment
                // through addShipmentToBag. The field must therefore still hold that id, and
                // scanSource keeps whatever the last scan set.
                case 100: {
                    edtShipment.setFocusableInTouchMode(true);
                    edtShipment.requestFocus();
                    llPackingBarcodeCymerix.setVisibility(LinearLayout.GONE);
                    chkPackingBarcodeCymerix.setChecked(false);
                    packingBarcodeEnabled=false;
                    addShipmentToBag(AutoScanEditText.cleanBarcode(edtShipment.getText().toString()));
                    break;
                }
                // Both codes show the "retnMSg" text in a dialog, and the shipment field is
                // cleared only when OK is pressed.
                case 110:
                case 130: {
                    String errMsg = bundle.getString("retnMSg");
                    DialogHelper.showTwoButtonDialog(getContext(),getContext().getString(R.string.alert)
                        ,errMsg,getContext().getString(R.string.ok),null
                    , (dialog, which) -> {
                                if (which== DialogInterface.BUTTON_POSITIVE){
                                    dialog.dismiss();
                                    edtShipment.setText("");
                                }
                            });
                    break;

                }
                // Clears only the packing barcode and keeps the shipment id, so a corrected
                // barcode can be submitted again.
                case 120: {
                    edtPackingBarcodeCymerix.setText("");
                    shipmentSubmitted=false;
                    break;
                }
                default:
                    break;

            }
        }

    };

    public CymeRixNewInscanShipmentFragment() {
        // Required empty public constructor
    }

    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.trackScreen(CymeRixNewInscanShipmentFragment.class.getSimpleName(),getActivity());
        // ButterKnife binds in onViewCreated, not here, so the bound views are null until onViewCreated has run.
        return inflater.inflate(R.layout.fragment_generate_bag, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the view references. Handler messages that arrive after this point
        // find the fragment no longer added and are dropped.
        unbinder.unbind();
    }

    /**
     * Called from onResume and when the count text is tapped. A JSONException is only printed, no
     * message reaches the handler, and the shown count stays as it was.
     */
    public final void inscanBag(String bagNo){
        // The task receives cymerixData, and the result is read from it when code 90 arrives.
        ApiRequest apiRequest = new BagShipmentCountTask(true, getActivity(), handler,bagNo,cymerixData );
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.btn_inscan_close)
    public void onBtnCloseClick(){
        // Closing goes through the activity's back handling, which pops this fragment if it is on
        // the back stack.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_genrate_inscan)
    public void onBtnGenrateInscanClick(){
        // Set before any request so that every task started from this click receives
        // "ManualEntry".
        scanSource = "ManualEntry";
        if (TextUtils.isEmpty(edtShipment.getText().toString())) {
            MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_enter_shipping_id),"ok",null,null,false,true);
        } else {
            if (txtBagStatus.getText().equals("BagClosed")) {
                MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.bag_already_closed),"ok",null,null,false,true);
            } else if (txtBagStatus.getText().equals("InScan")) {
                MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.bag_already_inscan),"ok",null,null,false,true);
            } else if (txtBagStatus.getText().equals("OutScan")) {
                MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.bag_already_outscan),"ok",null,null,false,true);
            } else if (txtBagStatus.getText().toString().equals("CymeRix")) {
                MessageDialogs.showSnackbar(getContext(),getString(R.string.error),getString(R.string.bag_already_CymeRix),null,null,null,false,true);
            } else if (radioShipmentInScan.isChecked() && !packingBarcodeEnabled) {
                addShipmentToBag(AutoScanEditText.cleanBarcode(edtShipment.getText().toString()));
            } else if (radioCymeRixScan.isChecked()) {
                cymeRixScanShipment(AutoScanEditText.cleanBarcode(edtShipment.getText().toString()));
            }
        }
        // Runs after the branch above whatever that branch chose, so with the flag set an empty
        // packing field gives its own snackbar.
        if (packingBarcodeEnabled) {
            if (TextUtils.isEmpty(edtPackingBarcodeCymerix.getText().toString().trim())) {
                MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_enter_valid_packing_barcode),"ok",null,null,false,true);
            } else {
                // Pairs the cleaned shipment id with the trimmed packing barcode.
                ShipmentModel shipmentModels = new ShipmentModel();
                shipmentModels.setShipmentId(AutoScanEditText.cleanBarcode(edtShipment.getText().toString()));
                shipmentModels.setPackingBarcode(edtPackingBarcodeCymerix.getText().toString().trim());
                ApiRequest apiRequest = new TagShipmentRequest(true, getContext(), handler);
                try {
                    // A second tap before a reply arrives sends nothing. If send throws, the flag
                    // stays false and the user can try again.
                    if (!shipmentSubmitted){

                    apiRequest.send(shipmentModels);
                    shipmentSubmitted=true;}
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @OnClick(R.id.btn_show)
    public void onBtnShowClick(){
        // Resets the packing state and clears the input before asking for the bag's contents, so
        // that nothing is left over when the screen is shown again.
        packingBarcodeEnabled=false;
        if (!TextUtils.isEmpty(edtShipment.getText().toString())) {
            edtShipment.setText("");
        }

        if (llPackingBarcodeCymerix.getVisibility() == View.VISIBLE) {
            chkPackingBarcodeCymerix.setChecked(false);

            llPackingBarcodeCymerix.setVisibility(LinearLayout.GONE);
            if (!TextUtils.isEmpty(edtPackingBarcodeCymerix.getText().toString())) {
                edtPackingBarcodeCymerix.setText("");
            }
        }

        edtShipment.setFocusableInTouchMode(true);
        edtShipment.requestFocus();

        // Asks for the bag's contents by the number shown in txtBagNo. The reply is handled in
        // case 50, which opens the detail fragment.
        ApiRequest apiRequest = new CymeRixShipmentListNetwork(true, getContext(), handler, txtBagNo.getText().toString());
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsLogger.trackEvent("Button Click", "Generate Trip Frag Show Button", AnalyticsLogger.getEventLabel(getContext()), getContext());

    }

    /**
     * Sends the shown type (txtBagType) and the argument type (bagType). setupBagViews sets both
     * from the same value. connectionId also comes from the arguments.
     */
    public final void cymeRixScanShipment(String shipentId) {
        CymeRixScanShipmentModel cymeRixScanShipmentModel = new CymeRixScanShipmentModel();
        cymeRixScanShipmentModel.setBagSealNo(txtBagNo.getText().toString());
        cymeRixScanShipmentModel.setBagType(txtBagType.getText().toString());
        cymeRixScanShipmentModel.setSelectedBagType(bagType);
        cymeRixScanShipmentModel.setShippingId(shipentId);
        cymeRixScanShipmentModel.setConnectionId(connectionId);

        ApiRequest apiRequest = new ChildCymeRixNetwork(true, getActivity(), handler, scanSource);
        try {
            apiRequest.execute(cymeRixScanShipmentModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Results come back to the handler. For example, case 10 raises the count and case 20 asks for
     * a packing barcode.
     */
    public final void addShipmentToBag(String shipmentid){
        CymerixModel shipmentModels = new CymerixModel();
        shipmentModels.setBagNo(txtBagNo.getText().toString());
        shipmentModels.setShipmentId(shipmentid);
        shipmentModels.setBagType(txtBagType.getText().toString());
        Log.d(tag, "shipmentAddBag: " + shipmentModels.toString());
        ApiRequest apiRequest = new CymeRixShipmentNetwork(true, getActivity(), handler,scanSource);
        try {
            apiRequest.execute(shipmentModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the in-bag count each time the screen resumes. bagNumber is already set
        // because onViewCreated runs before onResume.
        inscanBag(bagNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view used below must be bound first, so this call must stay ahead of them.
        unbinder =ButterKnife.bind(this, view);
        // A recreated view starts with tagging allowed.
        shipmentSubmitted=false;
        llPackingBarcodeCymerix.setVisibility(LinearLayout.GONE);
        edtShipment.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String s, boolean isNext) {
                scanSource ="HardwareScanner";
                // Only a read with isNext true is acted on. Newline and NUL characters are
                // stripped here, whereas the manual path uses AutoScanEditText.cleanBarcode. The
                // packing-barcode flag is not checked on this path.
                if (isNext) {
                    if (txtBagStatus.getText().equals("BagClosed")) {
                        MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.bag_already_closed),"ok",null,null,false,true);
                        // In the "CymeRix" branch below, the field is not cleared, unlike the other
                        // three status branches.
                        edtShipment.setText("");
                    } else if (txtBagStatus.getText().equals("InScan")) {
                        MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.bag_already_inscan),"ok",null,null,false,true);
                        edtShipment.setText("");
                    } else if (txtBagStatus.getText().equals("OutScan")) {
                        MessageDialogs.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.bag_already_outscan),"ok",null,null,false,true);
                        edtShipment.setText("");
                    } else if (txtBagStatus.getText().toString().equals("CymeRix")) {
                        MessageDialogs.showSnackbar(getContext(),getString(R.string.error),getString(R.string.bag_already_CymeRix),null,null,null,false,true);
                    }
                    else if (radioShipmentInScan.isChecked()) {
                        s=s.replace("\n","").replace("\0","");
                        addShipmentToBag(s);
                    } else {
                        s=s.replace("\n","").replace("\0","");
                        cymeRixScanShipment(s);
                    }
                }
            }
        });
        // These keys must match exactly the ones the opening screen puts in. A missing int
        // argument reads as 0.
        Bundle bundle = getArguments();
        bagNumber= bundle.getString("bagno");
        bagStatus= bundle.getString("bagstaus");
        connectionId= bundle.getInt("connectionID");
        bagType=bundle.getString("bagtype");
        masterBagSubType=bundle.getString("masterbagsubtype");
        destinationName=bundle.getString("destiantionname");
        shipCount= bundle.getInt("ship_count");
        shipCountText = String.valueOf(shipCount);
        Log.d(tag, "onViewCreated: "+bagNumber+bagStatus+connectionId+bagType+masterBagSubType+destinationName+shipCount);
        setupBagViews();

        // Clears only the shipment field; the packing state is left unchanged.
        imgClrShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtShipment.setText("");
            }
        });
        imgClrPackingCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtPackingBarcodeCymerix.setText("");
            }
        });
        // Tapping the count runs the same count query as onResume.
        txtShipmentCountInBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inscanBag(bagNumber);
            }
        });

        }


    /**
     * Needs the argument fields filled first, so onViewCreated calls it after reading the bundle.
     * Focus goes to the shipment field so that a hardware scan lands there.
     */
    public final void setupBagViews(){
        edtShipment.setFocusableInTouchMode(true);
        edtShipment.requestFocus();
        txtBagNo.setText(bagNumber);
        txtBagStatus.setText(bagStatus);
        txtBagType.setText(bagType);
        txtDestination.setText(destinationName);
        txtShipCount.setText(shipCountText);

        // master bags are scanned bag-wise, all other bags shipment-wise
        if (txtBagType.getText().toString().equals("MasterBag")) {
            radioShipmentInScan.setEnabled(false);
            radioCymeRixScan.setEnabled(true);
            radioCymeRixScan.setChecked(true);
            isShipmentMode=false;
        } else {
            radioShipmentInScan.setEnabled(true);
            radioCymeRixScan.setEnabled(false);
            radioShipmentInScan.setChecked(true);
            isShipmentMode=true;
        }
    }
}
