/*
 * Screen for checking one shipment during a validation call. It fills its labels from the
 * "shipment_details" argument, books a call and dials the returned number, then lets the user
 * confirm the current NDR or pick a corrected reason before saving. Each network result comes back
 * to callHandler as a Message: what 2 is a booked call, 3 is the reason list and 200 is a finished
 * save. The expected order is call, then optionally switch off and choose a reason, then save.
 * Along that path the fields shipmentDetails, correctNdrList and callBookRef carry state from one
 * step to the next.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.CallBookModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentListModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.ndr.model2.NdrDetailUpdateRequest;
import app.ndr.model2.ShipmentConfigRequest;
import app.ndr.network.CallBookNetworking;
import app.ndr.network.CorrectNdrReasonNetworking;
import app.ndr.network.NdrDetailSaveNetworking;
import app.ui2.AppPreferences;

import java.util.ArrayList;

import org.json.JSONException;

public class ValidationCallsShipmentDetailFragment extends VersionCheckFragment {

    public Unbinder unbinder;
    @BindView(R.id.card_view_shipping_details)
    public CardView cardViewShippingDetails;
    @BindView(R.id.ll_details)
    public LinearLayout llDetails;
    @BindView(R.id.txt_shipping_id)
    public TextView txtShippingId;
    @BindView(R.id.rl_customer_name)
    public RelativeLayout rlCustomerName;
    @BindView(R.id.txt_customer_name_label)
    public TextView txtCustomerNameLabel;
    @BindView(R.id.txt_customer_name)
    public TextView txtCustomerName;
    @BindView(R.id.rl_sr_name)
    public RelativeLayout rlSrName;
    @BindView(R.id.txt_sr_name_label)
    public TextView txtSrNameLabel;
    @BindView(R.id.txt_sr_name)
    public TextView txtSrName;
    @BindView(R.id.img_call_search_by_id)
    public ImageView imgCallSearchById;
    @BindView(R.id.rl_current_ndr)
    public RelativeLayout rlCurrentNdr;
    @BindView(R.id.txt_current_ndr_label)
    public TextView txtCurrentNdrLabel;
    @BindView(R.id.txt_current_ndr)
    public TextView txtCurrentNdr;
    @BindView(R.id.rl_ndr)
    public RelativeLayout rlNdr;
    @BindView(R.id.switch_is_ndr_switch)
    public SwitchCompat switchIsNdrSwitch;
    @BindView(R.id.rl_ndr_reason)
    public RelativeLayout rlNdrReason;
    @BindView(R.id.txt_correct_ndr_lable)
    public TextView txtCorrectNdrLable;
    @BindView(R.id.spn_correct_ndr)
    public Spinner spnCorrectNdr;
    @BindView(R.id.btn_save)
    public Button btnSave;
    @BindView(R.id.txt_switch_label)
    public TextView tvSwitchLabel;
    @BindView(R.id.txt_created_ndr_date)
    public TextView txtCreatedNdrDate;
    /**
     * Read from the arguments in onViewCreated; the call, reason and save requests all read it, so
     * they assume it is non-null.
     */
    public ShipmentListModel shipmentDetails;
    /**
     * Filled by message 3 with a prompt entry at index 0, so its indexes match the spinner
     * positions.
     */
    public ArrayList<NDRReasonModel> correctNdrList;
    /**
     * Set from a booked call's response and sent as the note on save; it stays null if no call was
     * booked.
     */
    public String callBookRef;


    /**
     * Every network helper posts its result here, so each UI change triggered by the server
     * happens in this method.
     */
    public Handler callHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // A reply can arrive after the fragment is detached or its view destroyed, when the
            // bound view fields are already null; such messages are dropped.
            if (getActivity() == null || getView() == null)
            {
                return;
            }
            Bundle data = msg.getData();
            switch (msg.what)
            {
                // details saved
                case 200:
                {
                    Toast.makeText(getActivity(), "Save successfully", Toast.LENGTH_SHORT).show();
                    // Popping the back stack closes this screen and returns to the previous one.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;

                // list of correct NDR reasons received
                case 3:
                {

                    correctNdrList = new ArrayList<>();
                    correctNdrList = data
                            .getParcelableArrayList("correct_ndr_list");

                    // If the list is empty or missing, the reason row stays hidden and the spinner
                    // keeps any earlier adapter.
                    if (correctNdrList!= null && correctNdrList.size() > 0)
                    {
                        rlNdrReason.setVisibility(View.VISIBLE);

                        NDRReasonModel model = new NDRReasonModel();
                        model.setReasonName("Please select Correct NDR reason");
                        // The prompt becomes position 0 so that no real reason is preselected; the
                        // spinner listener hides Save while position 0 is selected. For example, a
                        // server list [A, B] becomes [prompt, A, B].
                        correctNdrList.add(0, model);

                        ArrayAdapter<NDRReasonModel> dataAdapter = new ArrayAdapter<NDRReasonModel>(getActivity(),
                                R.layout.simple_spinner_dropdown_item_test,
                                correctNdrList);
                        spnCorrectNdr.setAdapter(dataAdapter);
                    }
                }
                break;
                // call booked: dial the returned number
                case 2:
                {

                    CallBookModel callBookResponse = data.getParcelable("call_book_response");
                    if (callBookResponse != null)
                    {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + callBookResponse.getCallBookCode()));
                        // ACTION_CALL fails, for instance without the call permission, but the
                        // failure is only logged, so the reference is still stored and the NDR
                        // controls still appear.
                        try
                        {
                            startActivity(intent);
                        } catch (Exception e)
                        {
                            Log.d("ValidationCallsShipment", "handleMessage: "+e.getLocalizedMessage());
                        }

                        callBookRef = callBookResponse.getCallBookName();

                        // The NDR switch and Save appear only once a call has been booked.
                        rlNdr.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.VISIBLE);
                    }

                }
                break;

            }
        }
    };

    @OnClick(R.id.btn_call)
    public void callBookingAPI()
    {
        // Resets to "current NDR is correct" before each call. This fires the switch listener only
        // if the switch was off, and that hides the reason row.
        switchIsNdrSwitch.setChecked(true);
        // Sends the logged-in user's mobile number and the shipment number; the reply arrives as
        // message 2.
        ApiRequest networkHandler = new CallBookNetworking(true, getActivity(), callHandler, AppUtils.getLoggedInUser(getContext()).getMobileNumber(),
                shipmentDetails.getShipmentNumber());
        try
        {
            networkHandler.execute(null);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    public ValidationCallsShipmentDetailFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_validation_calls_shipment_detail, container, false);
        // Keeps the Unbinder so that onDestroyView can clear these view references.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick()
    {
        // On success the reply arrives as message 200, which closes the screen.
        ApiRequest networkHandler = new NdrDetailSaveNetworking(true, getActivity(), callHandler);
        NdrDetailUpdateRequest updateRequest = new NdrDetailUpdateRequest();

        // The hub id is stored as text, so a value that is not numeric makes parseInt throw before
        // any request is sent.
        updateRequest.setHubId(Integer.parseInt(AppPreferences.getInstance(getActivity()).getHubId()));
        updateRequest.setSrId(shipmentDetails.getPieces());
        updateRequest.setShippingId(shipmentDetails.getShipmentNumber());
        updateRequest.setCurrentNdr(shipmentDetails.getOrigin());
        updateRequest.setNote(callBookRef);

        // With the switch off, the corrected reason is taken from correctNdrList at the spinner's
        // position. For example, position 2 in [prompt, A, B] sends B's code; Save is hidden at
        // position 0.
        if (!switchIsNdrSwitch.isChecked())
        {
            updateRequest.setCorrectedNdr(correctNdrList.get(spnCorrectNdr.getSelectedItemPosition()).getReasonCode());
        }

        try
        {
            networkHandler.execute(updateRequest);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, or without a shipment in them, no labels are filled and no listeners
        // are attached.
        if (getArguments() != null)
        {
            shipmentDetails = (ShipmentListModel) getArguments().getParcelable("shipment_details");
            if (shipmentDetails != null)
            {
                txtShippingId.setText(shipmentDetails.getShipmentNumber());
                txtCustomerName.setText(shipmentDetails.getConsignee());
                txtSrName.setText(shipmentDetails.getDestination());
                txtCurrentNdr.setText(shipmentDetails.getBookingId());
                txtCreatedNdrDate.setText(shipmentDetails.getStatus());

                // The image is a second way to book a call, besides the btn_call click bound by
                // annotation.
                imgCallSearchById.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        callBookingAPI();
                    }
                });


                // Switching on keeps the current NDR and shows Save. Switching off asks the server
                // for corrections and hides Save until a real reason is picked.
                switchIsNdrSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            tvSwitchLabel.setText(switchIsNdrSwitch.getTextOn());
                            rlNdrReason.setVisibility(View.GONE);
                            btnSave.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            tvSwitchLabel.setText(switchIsNdrSwitch.getTextOff());
                            submitNdrStatus();
                            btnSave.setVisibility(View.GONE);
                        }
                    }
                });

                spnCorrectNdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Position 0 is the prompt inserted in message 3, so Save stays hidden
                        // until an actual reason is chosen.
                        if (position == 0)
                        {
                            btnSave.setVisibility(View.GONE);

                        } else
                        {
                            btnSave.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });
            }
        }

    }

    /**
     * Sends enabled when the shipment remarks equal "true" or "RVP" ignoring case, otherwise
     * visible. Remarks must be non-null or this throws.
     */
    public final void submitNdrStatus()
    {
        // The reply is handled as message 3, which fills the spinner.
        ApiRequest networkHandler = new CorrectNdrReasonNetworking(true, getActivity(), callHandler);
        ShipmentConfigRequest shipmentConfigRequest = new ShipmentConfigRequest();
        if (shipmentDetails.getRemarks().equalsIgnoreCase("true") || shipmentDetails.getRemarks().equalsIgnoreCase("RVP"))
        {
            shipmentConfigRequest.setEnabled(true);
        }
        else
        {
            shipmentConfigRequest.setVisible(true);
        }

        try
        {
            // A JSONException while sending is only printed; the switch stays off with Save
            // hidden.
            networkHandler.execute(shipmentConfigRequest);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
