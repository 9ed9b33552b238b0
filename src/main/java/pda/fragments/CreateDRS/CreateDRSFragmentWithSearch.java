/*
 * Runs a single screen for allocating shipments to a delivery user. The flow starts when the view
 * is created: loadDelUsers requests the user list, and the handler's case 2 stores that list and
 * opens a search dialog when the user field is tapped. The dialog's choice comes back through
 * onRangeChanged, which sets delUserId. A scan or a button press then runs validateShipmentInput
 * and allocateShipment. The allocation reply comes back to the handler as case 3, which asks for a
 * packing barcode, or case 4, which reports success and resets the inputs. The handler and the
 * listeners share the fields shipmentId, delUserId, connectionInfo and delUserList.
 */
package pda.fragments.CreateDRS;

import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks2.RangeListener;
import app.request.ApiRequest;
import app.request.delivery.AllocateShipmentRequest;
import app.request.delivery.DeliveryUserListRequest;
import app.search.SearchDialogFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import org.json.JSONException;

import pda.models.CreateDRSModel.DelUserNameModel;
import pda.models.ShipmentModel;
import pda.view.AutoScanEditText;

public class CreateDRSFragmentWithSearch extends VersionCheckFragment implements View.OnClickListener, RangeListener {

    public static final String TAG = CreateDRSFragmentWithSearch.class.getSimpleName();
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.ll_hub_name)
    public LinearLayout llHubName;
    @BindView(R.id.txt_hub_name)
    public TextView txtHubName;
    @BindView(R.id.ll_delivery_user)
    public LinearLayout llDeliveryUser;
    @BindView(R.id.llSeqView)
    public LinearLayout llSeqView;
    @BindView(R.id.txt_delivery_user)
    public TextView txtDeliveryUser;
    @BindView(R.id.spn_delivery_user)
    public TextView spnDeliveryUser;
    @BindView(R.id.ll_shipment_id)
    public LinearLayout llShipmentId;
    @BindView(R.id.txt_shipment_id)
    public TextView txtShipmentId;
    @BindView(R.id.edt_shipment_id)
    public AutoScanEditText edtShipmentId;
    @BindView(R.id.ll_btn)
    public LinearLayout llBtn;
    @BindView(R.id.ll_btn_clr_close)
    public LinearLayout llBtnClrClose;
    @BindView(R.id.ll_packing_barcod)
    public LinearLayout llPackingBarcode;
    @BindView(R.id.edt_packing_barcod)
    public AutoScanEditText edtPackingBarcode;
    @BindView(R.id.chk_box_high_val_ship)
    public CheckBox chkBoxShipWithoutSecurityPouch;
    @BindView(R.id.btn_allocate_shipment)
    public Button btnAllocateShipment;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    @BindView(R.id.img_clear_barcode)
    public ImageView imgClearBarcode;

    /**
     * Set in onViewCreated and released in onDestroyView, so the bound view fields below are only
     * non-null between those two calls.
     */
    public Unbinder unbinder;
    public ArrayList<DelUserNameModel> delUserList;
    /**
     * Stays 0 until onRangeChanged runs, so an allocation or assigned-shipments request sent
     * before a user is picked carries "0".
     */
    public int delUserId;
    /**
     * connectionInfo is the user id followed directly by the name, so id 42 with name "USER" gives
     * "42USER". It is used in the success message.
     */
    public String deliveryUserName,connectionInfo;
    public SearchDialogFragment connectionsDialog;
    /**
     * Holds the normalized id from the most recent allocateShipment call, so the case 3 and case 4
     * messages name the shipment that was actually sent.
     */
    public String shipmentId;
    public String assignedDelUserId;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment and runs handleMessage there. Both request objects are given this
     * handler, and their replies arrive as msg.what codes 2, 3 and 4.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            switch (msg.what) {

                // delivery user list loaded
                case 2:
                    // The new empty list is replaced straight away by the list taken from the
                    // bundle.
                    delUserList = new ArrayList<>();
                    delUserList=bundle.getParcelableArrayList("delusernamelist");
                    // A reply can arrive after onDestroyView has cleared the bound views, so the
                    // handler stops before it touches a view.
                    if (spnDeliveryUser == null)
                        return;

                    // The listener reads delUserList when it is clicked, not when it is set, so a
                    // later case 2 message also updates the list the dialog shows.
                    spnDeliveryUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectionsDialog = new SearchDialogFragment();
                            Bundle args = new Bundle();
                            args.putParcelableArrayList("commenlist",delUserList);
                            args.putString("stitle","Search User");
                            // Tag 1 is the value onRangeChanged checks for before it treats the
                            // callback as a user selection.
                            args.putInt("tag",1);
                            connectionsDialog.setArguments(args);
                            // This is put into args after they are passed to setArguments, so it is only
                            // seen if that bundle is read later and not copied.
                            args.putInt("fragmenttype",10);
                            connectionsDialog.show(getChildFragmentManager(),"Connections");

                        }
                    });
                    break;

               // shipment allocated
               case 4:
                   DialogHelper.showSnackbar(
                           getActivity(),
                           getString(R.string.error),
                           shipmentId + "-Shipment successfully allocated to SR_OPERATION:"+connectionInfo,
                           null,
                           getString(R.string.ok),
                           null,
                           true,
                           false
                   );

                   // The snackbar has already been shown at this point, so only the input reset is
                   // skipped when the views are gone.
                   if (edtShipmentId == null)
                       break;

                   if (!TextUtils.isEmpty(edtShipmentId.getText().toString()))
                       edtShipmentId.setText("");

                   // A visible packing row means this reply is for a shipment that needed a
                   // barcode. Clearing the row and hiding it makes the next allocateShipment take
                   // the branch without a barcode.
                   if (llPackingBarcode.getVisibility() == View.VISIBLE)
                   {
                       // If the checkbox was checked, this fires the listener set in case 3, which
                       // empties the barcode field and enables it again.
                       chkBoxShipWithoutSecurityPouch.setChecked(false);
                       if (!TextUtils.isEmpty(edtPackingBarcode.getText().toString()))
                           edtPackingBarcode.setText("");
                           llPackingBarcode.setVisibility(View.GONE);
                   }
                   break;

                // high value shipment, packing barcode required
                case 3:
                    DialogHelper.showSnackbar(
                            getActivity(),
                            getString(R.string.error),
                            shipmentId + "-Invalid, High Value Shipment, Please Scan Packing Barcode",
                            null,
                            getString(R.string.ok),
                            null,
                            false,
                            true
                    );
                    if (llPackingBarcode == null)
                        break;
                    // Showing the row makes the next allocateShipment send edtPackingBarcode as
                    // well. Focus moves there so the next scan fills the barcode field.
                    llPackingBarcode.setVisibility(View.VISIBLE);
                    edtPackingBarcode.requestFocus();
                    // A new listener is set each time a case 3 reply arrives and replaces the
                    // previous one.
                    chkBoxShipWithoutSecurityPouch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!isChecked)
                            {
                                edtPackingBarcode.setText("");
                                edtPackingBarcode.setEnabled(true);
                            }
                            else
                            {
                                // fixed barcode sent for shipments without a security pouch
                                edtPackingBarcode.setText("999");
                                edtPackingBarcode.setEnabled(false);
                            }
                        }
                    });
                    break;
            }
        }
    };
    public PendingShipCreateDRSFragment pendingShipFragment = new PendingShipCreateDRSFragment();

    /**
     * The visibility of the packing row decides which branch runs. In both branches the id text is
     * normalized and stored in shipmentId, and the selected delUserId is sent as a string. Only
     * the visible-row branch adds the packing barcode text. A JSONException raised while building
     * the request is printed, and no request is sent.
     */
    public final void allocateShipment() {
        if (llPackingBarcode.getVisibility() == View.VISIBLE) {
           ShipmentModel shipmentModel=new ShipmentModel();
            shipmentId = AutoScanEditText.normalizeBarcode(edtShipmentId.getText().toString());
            Log.d("shipdata", "onViewCreated: "+shipmentId.toString());
            shipmentModel.setShipmentId(shipmentId);
            shipmentModel.setPackingBarcode(edtPackingBarcode.getText().toString());
            shipmentModel.setDelUserId(String.valueOf(delUserId));
            final ApiRequest request = new AllocateShipmentRequest(true, getContext(), handler);
            try
            {
                request.execute(shipmentModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            ShipmentModel shipmentModel= new ShipmentModel();
            shipmentId = AutoScanEditText.normalizeBarcode(edtShipmentId.getText().toString());
            Log.d("shipdata", "onViewCreated: "+shipmentId.toString());
            shipmentModel.setShipmentId(shipmentId);
            shipmentModel.setDelUserId(String.valueOf(delUserId));
            final ApiRequest request = new AllocateShipmentRequest(true, getContext(), handler);
            try
            {
                request.execute(shipmentModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRangeChanged(int progress, int TAGG) {

        if (TAGG == 1) {
            DelUserNameModel delUserNameModel = delUserList.get(progress);
            spnDeliveryUser.setText(delUserNameModel.getUserName());
            delUserId = delUserNameModel.getUserId();
            deliveryUserName= delUserNameModel.getUserName();
            connectionInfo = delUserId + deliveryUserName;
            Log.d(TAG, "connectionID: "+connectionInfo);

            connectionsDialog.dismiss();
            // The sequence area only becomes visible once a user has been picked.
            llSeqView.setVisibility(View.VISIBLE);
        }
    }

    public final void loadDelUsers() {
        // The request is executed with null input. Its reply comes back to the handler as case 2.
        final ApiRequest request = new DeliveryUserListRequest(true, getActivity(), handler);


        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in this order and stop at the first failure with a snackbar: a user must be
     * picked, the id must not be empty, and the id must be longer than 8 characters.
     */
    public boolean validateShipmentInput() {
        // The spinner text still equals the placeholder " Select " when no user has been picked
        // through onRangeChanged.
        if (spnDeliveryUser.getText().toString().equals(" Select ")) {
            DialogHelper.showSnackbar(
                    getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_select_delivery_user),
                    null,
                    getString(R.string.ok),
                    null,
                    false,
                    true
            );

            return false;
        }

        if (TextUtils.isEmpty(edtShipmentId.getText().toString())) {
            DialogHelper.showSnackbar(
                    getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_enter_shipping_id),
                    null,
                    getString(R.string.ok),
                    null,
                    false,
                    true
            );

            return false;
        }

        // The length is checked on the raw field text, not on the normalized id. "12345678" is 8
        // characters and fails, while "123456789" passes.
        if (edtShipmentId.getText().toString().length() <= 8) {
            DialogHelper.showSnackbar(
                    getActivity(),
                    getString(R.string.error),
                    getString(R.string.shipping_id_length_error),
                    null,
                    getString(R.string.ok),
                    null,
                    false,
                    true
            );

            return false;
        }

        return true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();

        AnalyticsLogger.logScreen(CreateDRSFragmentWithSearch.class.getSimpleName(), getActivity());

        // The views are only inflated here. Binding is done in onViewCreated, so the bound fields
        // are still null when this returns.
        View view = inflater.inflate(R.layout.fragment_create_belbevia, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null and detaches the button listeners. The null checks
        // in the handler exist because of this.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_assigned_shipment)
    public void onBtnAssignedShipmentClick() {
        if (spnDeliveryUser.getText().toString().equals(" Select ")) {
            DialogHelper.showSnackbar(
                    getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_select_delivery_user),
                    null,
                    getString(R.string.ok),
                    null,
                    false,
                    true
            );
        } else {
            // The chosen user id is passed to the next fragment as a string under the key
            // "DelUserId". A user must be picked first, which is shown by the placeholder text
            // having been replaced.
            assignedDelUserId = String.valueOf(delUserId);
          Fragment fragment=new AssignShipCreateDRSFragment();
            Bundle args = new Bundle();
            args.putString("DelUserId",assignedDelUserId);
            Log.d(TAG, "getDeliveryUserid: "+args);
          fragment.setArguments(args);
            FragmentHelper.replaceFragment(getFragmentManager(),R.id.container,fragment,true);
        }
    }

    @OnClick(R.id.btn_pending_shipment)
    public void onBtnPendingShipmentClick() {
        // The same PendingShipCreateDRSFragment instance, created when this fragment is built, is
        // shown each time.
        FragmentHelper.replaceFragment(
                getFragmentManager(),
                R.id.container,
                pendingShipFragment,
                true
        );
    }

    @OnClick(R.id.btn_clear)
    public void onBtnClearClick() {
        // Swapping in a fresh instance resets all state, including the selected user, the loaded
        // list and the packing row. The transaction is not added to the back stack.
        FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();

        fragmentManager.replace(R.id.container, new CreateDRSFragmentWithSearch());

        fragmentManager.commit();
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        // Only the allocate button is routed here, through the listener set in onViewCreated.
        switch (view.getId()) {
            case R.id.btn_allocate_shipment:
                if (validateShipmentInput()) {
                    allocateShipment();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the assigned or pending screens, so the
        // old shipment id, barcode and checkbox state are always cleared. The selected user is
        // kept.
        if (!TextUtils.isEmpty(edtShipmentId.getText().toString()))
            edtShipmentId.setText("");

        if (!TextUtils.isEmpty(edtPackingBarcode.getText().toString()))
            edtPackingBarcode.setText("");

        if (chkBoxShipWithoutSecurityPouch.isChecked())
            chkBoxShipWithoutSecurityPouch.setChecked(false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the view fields below, and before onResume reads
        // them.
        unbinder = ButterKnife.bind(this, view);

        // The hub name comes from the stored user details.
        txtHubName.setText(AnalyticsLogger.getUserDetails(getContext()).getHubName());

        loadDelUsers();

        edtShipmentId.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(final String barcode, boolean isScanning) {
                if (isScanning) {
                    // The scanned text is written to the field first, so validation checks
                    // this barcode.
                    // Line breaks and NUL characters from the scanner are stripped before the
                    // id is sent.
                    edtShipmentId.setText(
                            barcode.toString().replace("\n", "").replace("\0", "")
                    );
                    if (validateShipmentInput()) {
                        allocateShipment();
                    }
                }
            }
        });

        edtPackingBarcode.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(final String barcode, boolean isScanning) {
                if (isScanning) {
                    // Unlike the shipment listener, this one validates before it writes the scan.
                    // The check covers the user and the shipment id, not the barcode, and a scan
                    // that fails validation is not put into the field.
                    if (validateShipmentInput()) {
                        edtPackingBarcode.setText(
                                barcode.toString().replace("\n", "").replace("\0", "")
                        );
                        // Runs while the packing row is visible, so allocateShipment sends the
                        // barcode that was just written.
                        allocateShipment();
                    }
                }
            }
        });

        btnAllocateShipment.setOnClickListener(this);
        // The two clear icons only empty their own field. The selected user and the visibility of
        // the packing row are left unchanged.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtShipmentId.getText().toString()))
                    edtShipmentId.setText("");
            }
        });
        imgClearBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtPackingBarcode.getText().toString()))
                    edtPackingBarcode.setText("");
            }
        });
    }
}
