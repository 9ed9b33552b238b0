/*
 * Drives a cascading search form that narrows validation calls one level at a time: shipment type,
 * then SR, then client, then NDR reason, then call status. Choosing a non-prompt item in one
 * spinner, or an SR in the picker dialog, starts a network request whose reply reaches
 * responseHandler. The handler stores the list, adds prompt rows, fills the next spinner, reveals
 * its section and, from the SR level on, disables the control chosen before it. The clear icons
 * and the reset button re-enable a level, and the chained hide methods collapse the levels below
 * it. Once a call status is chosen, the show-shipments button packs every selection into a
 * ShipmentListModel and opens ValidationCallsShipmentListFragment.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ClientModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.RequestModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.SRModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentType;

import app.ndr.model2.CallStatusRequest;
import app.ndr.model2.ClientListRequest;
import app.ndr.model2.NdrReasonRequest;
import app.ndr.network.GetCallStatusNetworking;
import app.ndr.network.GetClientListNetworking;
import app.ndr.network.GetNdrReasonNetworking;
import app.ndr.network.GetShipmentTypeNetworking;
import app.ndr.network.SrListRequest;
import app.callbacks2.RangeListener;
import app.ui2.FragmentHelper;
import app.search.SearchDialogFragment;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchByFilterValidationCallFragment extends Fragment implements AdapterView.OnItemSelectedListener, RangeListener {

    @BindView(R.id.spn_shipment_type)
    public Spinner spShipmentType;
    @BindView(R.id.spn_client_name)
    public Spinner spClientName;
    @BindView(R.id.spn_ndr_reason)
    public Spinner spNdrReason;
    @BindView(R.id.spn_call_status)
    public Spinner spCallStatus;
    @BindView(R.id.ll_sr_name)
    public LinearLayout llSrName;
    @BindView(R.id.ll_client_name)
    public LinearLayout llClientName;
    @BindView(R.id.ll_ndr_reason)
    public LinearLayout llNDRReason;
    @BindView(R.id.ll_call_status)
    public LinearLayout llClallStatus;
    @BindView(R.id.txt_sr_name)
    public TextView tvSRName;
    @BindView(R.id.txt_client_name)
    public TextView tvClientName;
    @BindView(R.id.txt_ndr_reason)
    public TextView tvNdrReason;
    @BindView(R.id.txt_call_status)
    public TextView tvCallStatus;
    @BindView(R.id.btn_show_shipments)
    public Button btnShowShipments;
    /**
     * A TextView used as a spinner: a click opens the SR picker through onSrSpinnerClick, and its
     * text shows the chosen SR's service request number or the prompt.
     */
    @BindView(R.id.spn_sr_name)
    public TextView spSRName;
    @BindView(R.id.img_clear_sp_sr)
    public ImageView imgClearSrName;
    @BindView(R.id.img_clear_sp_client)
    public ImageView imgClearClientName;
    @BindView(R.id.img_clear_sp_shipment)
    public ImageView imgClearSpShipment;
    /**
     * Shown once a non-empty SR list arrives and set INVISIBLE again by onResetSelectionClick.
     */
    @BindView(R.id.btn_reset)
    public Button btnReset;
    /**
     * Created anew on each click of the SR field; onRangeChanged dismisses it, so the picker must
     * have been opened before that callback runs.
     */
    public SearchDialogFragment srPickerDialog;
    /**
     * Index into srList of the SR picked in the dialog, read by the client, NDR and call-status
     * requests and by OnShowShipmentClick. srList gets no prompt row, so the picker's position
     * maps straight onto it.
     */
    public int selectedSrPosition;
    public ArrayList<SRModel> srList;
    /**
     * Row 0 is the prompt and row 1 is "All", so server rows start at index 2; e.g. three clients
     * from the server give a list of size 5 with real clients at positions 2 to 4.
     */
    public ArrayList<ClientModel> clientList;
    /**
     * Row 0 is the prompt; row 1 is "All" only if the client spinner was not on "All" when the
     * list arrived, otherwise row 1 is the first real reason.
     */
    public ArrayList<NDRReasonModel> ndrReasonList;
    /**
     * The list from the response Bundle with a prompt at row 0, so a selected position maps
     * directly to the status string sent on.
     */
    public ArrayList<String> callStatusList;
    public ArrayList<ShipmentType> shipmentTypeList;
    public Unbinder unbinder;
    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that built the
     * fragment, so the view changes happen there. Each case reads its list from the message Bundle
     * under its own key; a missing or empty list leaves the form unchanged.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // ButterKnife nulls the bound fields on unbind, so a reply arriving without a view
            // would otherwise touch null views.
            if (getView() == null) {
                return;
            }
            Bundle data = message.getData();
            switch (message.what) {
                // SR list loaded
                case 2:
                    srList = new ArrayList<>();
                    data = message.getData();
                    srList = data.getParcelableArrayList("delusernamelist");
                    if (srList != null && srList.size() > 0) {
                        llSrName.setVisibility(View.VISIBLE);
                        tvSRName.setVisibility(View.VISIBLE);
                        btnReset.setVisibility(View.VISIBLE);
                        // Locks the shipment type so the SR list stays tied to it; only
                        // onResetSelectionClick unlocks it.
                        spShipmentType.setEnabled(false);
                    }
                    break;
                // client list loaded
                case 10:
                    clientList = new ArrayList<>();
                    ClientModel clientModel;
                    clientList = data.getParcelableArrayList("clientList");
                    if (clientList != null && clientList.size() > 0) {
                        llClientName.setVisibility(View.VISIBLE);
                        tvClientName.setVisibility(View.VISIBLE);
                        clientModel = new ClientModel();
                        clientModel.setClientName("Please select client name");
                        // The two prompt rows shift every server client up by two, which is why
                        // position 1 means "All" and subList(2, size) yields the real clients
                        // elsewhere.
                        clientList.add(0, clientModel);
                        clientModel = new ClientModel();
                        clientModel.setClientName("All");
                        clientList.add(1, clientModel);
                        spClientName.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, clientList));
                        // Locks the SR field with the disabled style; onResetSRNameClick and
                        // onResetSelectionClick restore the enabled look.
                        spSRName.setEnabled(false);
                        spSRName.setTextAppearance(getContext(), R.style.spinner_style_disable);
                    }
                    break;
                // shipment types loaded
                case 1:
                    shipmentTypeList = new ArrayList<>();
                    shipmentTypeList = data.getParcelableArrayList("shipment_type_list");
                    if (shipmentTypeList != null && shipmentTypeList.size() > 0) {
                        ShipmentType st = new ShipmentType();
                        st.setTypeDescription("Please select shipment Type");
                        // With the prompt at row 0, the selection the spinner reports after
                        // setAdapter lands on position 0, which onItemSelected ignores, so
                        // loadSrList waits for a real choice.
                        shipmentTypeList.add(0, st);
                        spShipmentType.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, shipmentTypeList));
                    }
                    break;
                // NDR reasons loaded
                case 4:
                    ndrReasonList = new ArrayList<>();
                    ndrReasonList = data.getParcelableArrayList("ndr_reason_list");
                    if (ndrReasonList != null && ndrReasonList.size() > 0) {
                        llNDRReason.setVisibility(View.VISIBLE);
                        tvNdrReason.setVisibility(View.VISIBLE);
                        NDRReasonModel ndrReasonModel = new NDRReasonModel();
                        ndrReasonModel.setReasonName("Please select NDR reason");
                        ndrReasonList.add(0, ndrReasonModel);
                        // When "All" clients is chosen, no "All" reason row is added, and the
                        // reason-code condition in loadCallStatusList and OnShowShipmentClick
                        // depends on this.
                        if (spClientName.getSelectedItemPosition() != 1) {
                            ndrReasonModel = new NDRReasonModel();
                            ndrReasonModel.setReasonName("All");
                            ndrReasonList.add(1, ndrReasonModel);
                        }
                        spClientName.setEnabled(false);
                        spNdrReason.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, ndrReasonList));
                    }

                    break;
                // call statuses loaded
                case 11:
                    ArrayList<String> reasonList = new ArrayList<>();
                    reasonList = data.getStringArrayList("call_status_list");
                    callStatusList = new ArrayList<>();
                    callStatusList = reasonList;
                    if (callStatusList != null && callStatusList.size() > 0) {
                        llClallStatus.setVisibility(View.VISIBLE);
                        tvCallStatus.setVisibility(View.VISIBLE);
                        spNdrReason.setEnabled(false);
                        // The prompt is inserted into the list taken from the Bundle, so
                        // callStatusList and the adapter share the same rows.
                        callStatusList.add(0, "Please select call status");
                        spCallStatus.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, callStatusList));
                    }
                    break;
            }
        }
    };

    public SearchByFilterValidationCallFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parentView = inflater.inflate(R.layout.fragment_search_by_filter_validation_call, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound by ButterKnife are released here. Handler results that arrive after this
        // are ignored.
        unbinder.unbind();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        // Position 0 of every spinner is its prompt row. The first selection after setAdapter and
        // the setSelection(0) calls in the reset handlers land there, so ignoring 0 keeps them
        // from starting a new request.
        switch (parent.getId()) {
            case R.id.spn_shipment_type:
                if (position != 0) {
                    loadSrList();
                }
                break;
            case R.id.spn_client_name:
                if (position != 0) {
                    loadNdrReasonList();
                }
                break;
            case R.id.spn_ndr_reason:
                if (position != 0) {
                    loadCallStatusList();
                }
                break;
            case R.id.spn_call_status:
                if (position != 0) {
                    // Last step of the cascade: reveals the submit button and locks the call
                    // status until onResetCallStatus runs.
                    btnShowShipments.setVisibility(View.VISIBLE);
                    spCallStatus.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRangeChanged(int position, int tag) {
        // position comes straight from the picker and indexes srList, which holds the list the
        // dialog was given; srList and srPickerDialog must both be set before this runs.
        selectedSrPosition = position;
        srPickerDialog.dismiss();
        spSRName.setText(srList.get(selectedSrPosition).getServiceRequestNumber());
        loadClientList();
    }

    @OnClick(R.id.img_clear_sp_shipment_type)
    public void onResetShipmentClick() {
        onResetSelectionClick();
    }

    @OnClick(R.id.img_clear_sr)
    public void onResetSRNameClick() {
        // Reverses what the client-list response did to the SR field, then hides the client
        // section and every section below it.
        spSRName.setEnabled(true);
        spSRName.setText("Please select SR name");
        spSRName.setTextAppearance(getContext(), R.style.spinner_style);
        hideClientSection();
    }

    @OnClick(R.id.img_clear_client_name)
    public void onResetClientNameClick() {
        // Unlocks the client spinner and returns it to the prompt, which onItemSelected ignores,
        // then collapses the NDR and call-status sections.
        spClientName.setEnabled(true);
        spClientName.setSelection(0);
        hideNdrReasonSection();
    }

    @OnClick(R.id.img_clear_ndr)
    public void onResetNDRClick() {
        spNdrReason.setEnabled(true);
        spNdrReason.setSelection(0);
        hideCallStatusSection();
    }

    @OnClick(R.id.img_clear_call_status)
    public void onResetCallStatus() {
        // Only the submit button depends on the call status, so nothing else is hidden here.
        spCallStatus.setEnabled(true);
        spCallStatus.setSelection(0);
        btnShowShipments.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_reset_ndr)
    public void onResetSelectionClick() {
        // Full reset back to the first level: INVISIBLE keeps the reset button's space in the
        // layout, while the sections use GONE and collapse. The stored lists are kept and are
        // replaced when new replies arrive.
        btnReset.setVisibility(View.INVISIBLE);
        spShipmentType.setEnabled(true);
        spShipmentType.setSelection(0);
        llSrName.setVisibility(View.GONE);
        spSRName.setEnabled(true);
        spSRName.setText("Please select SR name");
        spSRName.setTextAppearance(getContext(), R.style.spinner_style);
        tvSRName.setVisibility(View.GONE);
        hideClientSection();
    }

    @OnClick(R.id.spn_sr_name)
    public void onSrSpinnerClick() {
        // The unfiltered srList is passed with no prompt row, so the position the picker reports
        // equals the srList index used by onRangeChanged.
        srPickerDialog = new SearchDialogFragment<SRModel>();
        Bundle srDialogData = new Bundle();
        srDialogData.putParcelableArrayList("commenlist", srList);
        srDialogData.putString("stitle", "Search User");
        srDialogData.putInt("tag", 30);
        srPickerDialog.setArguments(srDialogData);
        srDialogData.putInt("fragmenttype", 10);
        srPickerDialog.show(getChildFragmentManager(), "Connections");
    }

    @OnClick(R.id.btn_track_details)
    public void OnShowShipmentClick() {
        // Relies on every level being chosen, which holds once the button is visible: shipment
        // type, SR, client, reason and status positions all point at real or "All" rows.
        RequestModel.ShipmentListModel shipmentListModel = new RequestModel.ShipmentListModel();
        shipmentListModel.setShipmentCount(srList.get(selectedSrPosition).getQuantity());
        ArrayList<Integer> shipmentIds = new ArrayList<>();
        if (spClientName.getSelectedItemPosition() == 1) {
            // "All" clients sends the ID of every row except the two placeholder rows at
            // positions 0 and 1.
            for (ClientModel clientModel : clientList.subList(2, clientList.size())) {
                shipmentIds.add(Integer.valueOf(clientModel.getClientId()));
            }
        } else {
            // A single client's spinner position indexes clientList directly, prompt rows
            // included; e.g. position 2 is the first client from the server.
            shipmentIds.add(Integer.valueOf(clientList.get(spClientName.getSelectedItemPosition()).getClientId()));
        }
        shipmentListModel.setShipmentIds(shipmentIds);
        // The reason code is sent unless a specific client is chosen with reason row 1, which is
        // then the "All" row, giving an empty code. With "All" clients there is no "All" reason
        // row, so row 1 is a real reason and its code is sent.
        if (spClientName.getSelectedItemPosition() == 1 || spNdrReason.getSelectedItemPosition() != 1) {
            shipmentListModel.setAwbNumber(ndrReasonList.get(spNdrReason.getSelectedItemPosition()).getReasonCode());
        } else {
            shipmentListModel.setAwbNumber("");
        }
        // The shipment type spinner cannot be on its prompt here, since loadSrList only runs for
        // positions other than 0.
        shipmentListModel.setRemarks(shipmentTypeList.get(spShipmentType.getSelectedItemPosition()).getTypeName());
        shipmentListModel.setReference(callStatusList.get(spCallStatus.getSelectedItemPosition()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("ndr_shipment_list", shipmentListModel);
        Fragment fragment = new ValidationCallsShipmentListFragment();
        fragment.setArguments(bundle);
        // Swaps this form out of R.id.container for the shipment list, which receives the filter
        // under the "ndr_shipment_list" key.
        FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.container, fragment, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views were bound in onCreateView, so the first request and the listeners can use
        // them; the shipment type reply starts the cascade.
        loadShipmentTypes();
        spShipmentType.setOnItemSelectedListener(this);
        spClientName.setOnItemSelectedListener(this);
        spNdrReason.setOnItemSelectedListener(this);
        spCallStatus.setOnItemSelectedListener(this);
    }


    /**
     * Asks for the shipment types with no request body; a JSONException is printed and nothing
     * else happens.
     */
    public final void loadShipmentTypes() {
        try {
            new GetShipmentTypeNetworking(true, getActivity(), responseHandler).execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadClientList() {
        try {
            ClientListRequest request = new ClientListRequest();
            // The comment field gets the selected item's toString, which is the same text the
            // ArrayAdapter shows in the spinner.
            request.setComment(spShipmentType.getSelectedItem().toString());
            request.setShipmentConfigId(srList.get(selectedSrPosition).getQuantity());
            request.setSrId(shipmentTypeList.get(spShipmentType.getSelectedItemPosition()).getTypeId());
            // The request is built from the current shipment type and chosen SR; its results come
            // back through responseHandler.
            new GetClientListNetworking(true, getActivity(), responseHandler).execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadNdrReasonList() {
        try {
            NdrReasonRequest reasonRequest = new NdrReasonRequest();
            reasonRequest.setComment(spShipmentType.getSelectedItem().toString());
            ArrayList<Integer> clientIds = new ArrayList<>();
            // Same client rule as OnShowShipmentClick: "All" sends the IDs of every server client
            // from row 2 on, otherwise only the selected row's ID.
            if (spClientName.getSelectedItemPosition() == 1) {
                for (ClientModel clientModel : clientList.subList(2, clientList.size())) {
                    clientIds.add(Integer.valueOf(clientModel.getClientId()));
                }
            } else {
                clientIds.add(Integer.valueOf(clientList.get(spClientName.getSelectedItemPosition()).getClientId()));
            }
            reasonRequest.setClientIds(clientIds);
            reasonRequest.setSrId(srList.get(selectedSrPosition).getQuantity());
            new GetNdrReasonNetworking(true, getActivity(), responseHandler).execute(reasonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadSrList() {
        try {
            new SrListRequest(true, getActivity(), responseHandler).execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadCallStatusList() {
        try {
            CallStatusRequest request = new CallStatusRequest();
            request.setComment(spShipmentType.getSelectedItem().toString());
            // Same reason-code rule as OnShowShipmentClick, so the status list and the final
            // shipment query use matching codes.
            if (spClientName.getSelectedItemPosition() == 1 || spNdrReason.getSelectedItemPosition() != 1) {
                request.setNdrReasonCode(ndrReasonList.get(spNdrReason.getSelectedItemPosition()).getReasonCode());
            } else {
                request.setNdrReasonCode("");
            }
            ArrayList<Integer> clientIds = new ArrayList<>();
            if (spClientName.getSelectedItemPosition() == 1 ) {
                for (ClientModel clientModel : clientList.subList(2, clientList.size())) {
                    clientIds.add(Integer.valueOf(clientModel.getClientId()));
                }
            } else {
                clientIds.add(Integer.valueOf(clientList.get(spClientName.getSelectedItemPosition()).getClientId()));
            }
            request.setClientAccountIds(clientIds);
            // The flag is set only for "All" clients; for a single client it keeps whatever value
            // CallStatusRequest starts with.
            if (spClientName.getSelectedItemPosition() == 1 ) {
                request.setEnabled(true);
            }
            request.setSrId(srList.get(selectedSrPosition).getQuantity());
            new GetCallStatusNetworking(true, getActivity(), responseHandler).execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each hide method hides its own section, unlocks its control and calls the one below, so
     * hiding the client level also collapses the NDR reason and call-status levels and the submit
     * button.
     */
    public void hideClientSection() {
        llClientName.setVisibility(View.GONE);
        spClientName.setEnabled(true);
        tvClientName.setVisibility(View.GONE);
        hideNdrReasonSection();
    }

    public void hideNdrReasonSection() {
        llNDRReason.setVisibility(View.GONE);
        spNdrReason.setEnabled(true);
        tvNdrReason.setVisibility(View.GONE);
        hideCallStatusSection();
    }

    /**
     * End of the chain: also hides the submit button, so it can never stay visible after an
     * earlier level is cleared.
     */
    public void hideCallStatusSection() {
        llClallStatus.setVisibility(View.GONE);
        spCallStatus.setEnabled(true);
        tvCallStatus.setVisibility(View.GONE);
        btnShowShipments.setVisibility(View.GONE);
    }
}
