/*
 * Runs a shipment scan screen that submits an entered or scanned shipment number through
 * ShipmentTypeTwoRequest, and lets three buttons request reload summary counts. Every request
 * receives messageHandler, and the handler updates the views according to msg.what. ButterKnife
 * binds the annotated views in onViewCreated and releases them in onDestroyView, and the handler
 * returns early once the view is gone. The clear button empties the input, hides both header
 * layouts and blanks the text views. onResume hides the toolbar switch and title that belong to
 * the host activity.
 */
package pda.fragments.ElsaLin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import org.json.JSONException;

import pda.reload.PendingCountRequest;
import pda.reload.PickupPendingRequest;
import pda.reload.ReloadSummaryRequest;
import pda.reload.ShipmentTypeTwoRequest;

import pda.view.AutoScanEditText;

public class HubParentTordeVanFragment extends VersionCheckFragment implements View.OnClickListener {

    @BindView(R.id.edt_hub_in_scan_shipment)
    public AutoScanEditText edtElsaLinShipment;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    // Shipment Count
    @BindView(R.id.txt_shipment_count)
    public TextView txtShipmentCount;

    @BindView(R.id.ll_header)
    public LinearLayout llHeader;

    @BindView(R.id.ll_header_iii)
    public LinearLayout llHeaderss;
    public Unbinder unbinder;

    /**
     * These views are found with findViewById rather than ButterKnife, so unbind does not null
     * them.
     */
    public Button btnReloadPendingSummary,btnReloadInscanSummary,btnReloadPickPendingSummary;
    public TextView destHubNameText;
    public SwitchCompat simpleSwitch;
    public TextView toolbarTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsLogger.logScreen(HubParentTordeVanFragment.class.getSimpleName(), getActivity());

        View view = inflater.inflate(R.layout.fragment_hub_parent_reverse_pickup, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Binding must come before any use of the bound views below; onDestroyView releases it, so those
        // fields are null after the view is destroyed.
        unbinder = ButterKnife.bind(this, view);
        // The count stays hidden until a count message (20 or 30) makes it visible.
        txtShipmentCount.setVisibility(View.GONE);

        btnReloadPendingSummary = view.findViewById(R.id.btn_reload_pending_sumry);
        btnReloadInscanSummary = view.findViewById(R.id.btn_reload_inscan_sumry);
        btnReloadPickPendingSummary = view.findViewById(R.id.btn_reload_pick_pendding_sumry);
        destHubNameText = view.findViewById(R.id.txt_dest_hub_name);
        btnReloadPendingSummary.setOnClickListener(this);
        btnReloadInscanSummary.setOnClickListener(this);
        btnReloadPickPendingSummary.setOnClickListener(this);


        // Scan Listener
        edtElsaLinShipment.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barCode, boolean isScanned) {
                // A barcode is submitted only when the listener reports it as scanned and the
                // field is not empty.
                if (isScanned && validateShipmentId()) {
                    // Newline and NUL characters from the scanner are stripped before normalizing.
                    submitInscan(AutoScanEditText.normalize(barCode.toString().replace("\n", "").replace("\0","")));

                }
            }
        });

        // Clear Button
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edtElsaLinShipment.getText().toString())) {
                    // Only clear if there was something written previously
                    edtElsaLinShipment.setText("");
                }

                // Both header layouts are hidden whether or not the field held any text.
                llHeader.setVisibility(View.GONE);
                llHeaderss.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(destHubNameText.getText().toString())){
                    destHubNameText.setText("");
                }

                    if (!TextUtils.isEmpty(txtShipmentCount.getText().toString())){
                        txtShipmentCount.setText("");
                    }
            }
        });
    }

    // Receives the results posted by the requests
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView the bound fields are null, so a late message is dropped instead
            // of touching them.
            if (getView() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what){
                // Code 10 reports a successful inscan and empties the input ready for the next
                // shipment.
                case 10:
                    // Show success message
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.ship_inscan_succeess)
                            , null, null, null, true, false);
                    // clear edit text
                    edtElsaLinShipment.setText("");
                    break;


                case 20 :

                    txtShipmentCount.setVisibility(View.VISIBLE);
                    // Bundle.getInt returns 0 when the "shipmentcount" key is absent; a value of 5
                    // displays as "Reload Reverse Pending Count :5".
                    int shipmentCount = bundle.getInt("shipmentcount");
                    txtShipmentCount.setText("Reload Reverse Pending Count :" +shipmentCount);
                    break;

                case 30 :

                    txtShipmentCount.setVisibility(View.VISIBLE);
                    // Uses the same key as case 20, but the text is labelled as the inscan count.
                    int shipmentCount2 = bundle.getInt("shipmentcount");
                     Log.d("shipcount", "handleMessage: "+shipmentCount2);
                    txtShipmentCount.setText("Reload Reverse Inscan Count :" +shipmentCount2);
                    break;

                case 40:
                    // Code 40 only clears the input and shows no message.
                    edtElsaLinShipment.setText("");
                    break;

            }
        }
    };




    // Checks that a shipment id has been entered
    public final boolean validateShipmentId() {
        // Shows an error snackbar and returns false when the field is empty; whitespace-only text
        // counts as not empty.
        if (TextUtils.isEmpty(edtElsaLinShipment.getText().toString())) {
            // If empty show an error
            DialogHelper.showSnackbar(getContext(), getString(R.string.error), getString(R.string.pls_enter_shipping_id)
                    , null, null, null, false, true);
            return false;
        }

        return true;
    }

    // Shipment Submission
    @OnClick(R.id.btn_hub_in_scan)
    public void onBtnElsaLinClick() {
        if (validateShipmentId()) {
            // Call the method after all the inputs are valid.
            submitInscan(AutoScanEditText.normalize(
                    edtElsaLinShipment.getText().toString()
            ));
        }
    }

    @OnClick(R.id.btn_hub_in_scan_close)
    public void onBtnElsaLinCloseClick() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }


    public final void submitInscan(String shipNumber) {
        // The result arrives later as a message to messageHandler, not as a return value.
        ApiRequest shipForward_Reverse = new ShipmentTypeTwoRequest(true, getActivity(), messageHandler);
        try {
            // Pass the shipment Id Barcode number
            shipForward_Reverse.execute(shipNumber);
        } catch (JSONException ignore) {
            // A JSONException is only printed, so the user gets no feedback and no message is
            // sent.
            ignore.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; messageHandler ignores any message arriving after this.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // The pending and inscan buttons hide llHeaderss, and the pick-pending button hides
        // llHeader.
        switch (view.getId()){
            case R.id.btn_reload_pending_sumry:
                llHeaderss.setVisibility(View.GONE);
                ApiRequest pendingCount = new PendingCountRequest(true, getActivity(), messageHandler);
                try {

                    // The request is executed with no arguments; its parameters come from its
                    // constructor.
                    pendingCount.execute(null);

                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                }
                break;
                case R.id.btn_reload_pick_pendding_sumry:
                    llHeader.setVisibility(View.GONE);
                    ApiRequest pickupPendingRequest = new PickupPendingRequest(true, getActivity(), messageHandler);
                    try {

                        pickupPendingRequest.execute(null);

                    } catch (JSONException ignore) {
                        ignore.printStackTrace();
                    }
                    break;

                case R.id.btn_reload_inscan_sumry:
                    llHeaderss.setVisibility(View.GONE);
                    ApiRequest apiRequest = new ReloadSummaryRequest(true, getActivity(), messageHandler);
                    try {

                        apiRequest.execute(null);

                    } catch (JSONException ignore) {
                        ignore.printStackTrace();
                    }
                    break;



        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must contain views with these ids, or the calls on the null result
        // throw; they are looked up again on each resume.
        simpleSwitch = (SwitchCompat) getActivity().findViewById(R.id.simpleSwitch);
        simpleSwitch.setVisibility(View.GONE);
        toolbarTitle =(TextView)getActivity().findViewById(R.id.txt_Toolbar);
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
