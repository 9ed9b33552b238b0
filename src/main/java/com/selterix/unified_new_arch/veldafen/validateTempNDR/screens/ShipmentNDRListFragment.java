/*
 * Shows the shipments for one shipment type and call status, loads them from the server, and lets
 * the user filter them by SR, send an SMS, book a verification call or place a direct call, and
 * save an update for each row. onViewCreated sends the list request using the arguments that
 * TmpShipmentTypeListFragment.onCountClick puts in. Each request's reply reaches the shared
 * handler, which changes shipmentList, allShipments and the adapter. allShipments holds the full
 * loaded set, and shipmentList holds the rows shown under the current SR filter.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters.NDRShipmentAdapter;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.CallBookModel;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.NDRShipmentModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.SRModel;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.TmpShipmentCount;

import app.attendance.api.AppConfig;
import app.attendance.api.ResendSmsRequest;
import app.callbacks2.RangeListener;
import data.Node;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.model2.ShipmentLabel;
import app.ndr.model.NdrShipmentFilter;
import app.ndr.model.NdrShipmentUpdate;
import app.ndr.model.ShipmentEventListener;
import app.ndr.request.CallBookRequest;
import app.ndr.request.NdrShipmentListRequest;
import app.ndr.request.TmpNdrSaveRequest;
import app.network.ApiRequest;
import app.search.SearchDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * The adapter gets this fragment as its ShipmentEventListener, so row actions arrive in onMessage,
 * onCode and onUpdate. The SR choice arrives in onRangeChanged.
 */
public class ShipmentNDRListFragment extends Fragment implements ShipmentEventListener, RangeListener {

    @BindView(R.id.tv_shipment_count)
    public TextView tvShipmentCount;
    @BindView(R.id.tv_data_not_found)
    public TextView tvDataNotFound;
    @BindView(R.id.rv_tmp_shipment)
    public RecyclerView rvTmpShipment;
    @BindView(R.id.tv_sr_name)
    public TextView tvSrName;
    /**
     * A new adapter is created each time the list loads and each time the SR filter changes, so
     * read this field only after those steps.
     */
    public NDRShipmentAdapter adapter;
    /**
     * callPosition, actionPosition and smsPosition are set before each request starts and read
     * again when its reply arrives. callPosition and actionPosition are set again from the row each
     * request was made for when its reply arrives. For smsPosition a second tap before the reply
     * lands moves the position, so the reply is applied to the newer row.
     */
    public int callPosition;
    public int actionPosition;
    public int smsPosition;
    public TmpShipmentCount tmpShipmentCount;
    public String callStatus;
    /**
     * Holds the reason list last fetched for a called row, with a title Node put at index 0 before
     * the list is handed to that row.
     */
    public ArrayList<Node> spinnerOptions;
    /**
     * Holds the distinct SRs found in the loaded shipments, plus an "All" entry at index 0.
     * onRangeChanged treats that entry as no filter.
     */
    public ArrayList<SRModel> srList;
    public ArrayList<NDRShipmentModel> shipmentList;
    public ArrayList<NDRShipmentModel> allShipments;
    public SearchDialogFragment searchDialog;
    // Message codes: 1 list loaded, 2 call booked, 4 no data, 5 shipment saved, 6 direct call, 88 SMS sent
    public Handler handler = new Handler() {
        // onCode and onUpdate also call this method directly, from their own per-request handlers,
        // after they look up the row again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what){
                case 1:
                    // shipmentList is a separate list that copies allShipments, so onRangeChanged
                    // can clear and refill it without losing the full set.
                    shipmentList = new ArrayList<>();
                    allShipments = new ArrayList<>();
                    allShipments = bundle.getParcelableArrayList("tmp_ndr_shipment_list");
                    shipmentList.addAll(allShipments);
                    // An empty reply sets no adapter. Only code 4 shows the no-data view.
                    if (shipmentList != null && shipmentList.size() > 0){
                        tvShipmentCount.setText(tmpShipmentCount.getShipmentType() + " count - " + shipmentList.size());
                        srList = new ArrayList<>();
                        for (int i = 0; i < shipmentList.size(); i++){
                            SRModel srModel = new SRModel();
                            srModel.setSrId(shipmentList.get(i).getSrId());
                            srModel.setSrName(shipmentList.get(i).getSrName());
                            srList.add(srModel);
                        }
                        // Drop duplicate SR entries
                        Set<SRModel> hs = new HashSet<>();
                        // The HashSet uses SRModel's equals and hashCode to decide which entries
                        // are duplicates, and it does not keep insertion order.
                        hs.addAll(srList);
                        srList.clear();
                        srList.addAll(hs);
                        // The "All" entry has no SR id set. onRangeChanged recognises it by its
                        // index, 0, and not by its id.
                        SRModel srModel = new SRModel();
                        srModel.setSrName("All");
                        srList.add(0, srModel);
                        adapter = new NDRShipmentAdapter(getContext(), shipmentList, ShipmentNDRListFragment.this, callStatus);
                        rvTmpShipment.setAdapter(adapter);
                    }
                    break;
                case 88:
                    // Marks the row whose SMS request was started last, as recorded in
                    // smsPosition.
                    shipmentList.get(smsPosition).setSmsSent(true);
                    break;
                case 2:
                    CallBookModel callBookModel = bundle.getParcelable("call_book_result");
                    if (callBookModel != null){
                        // This call uses the number from the call book reply, not the row's own
                        // mobile number. startActivity with ACTION_CALL can throw, for example
                        // without the call permission. The error is only logged, and the row is
                        // still updated.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + callBookModel.getPhoneNumber()));
                        try {
                            startActivity(intent);
                        }catch (Exception e){
                            Log.d("ShipmentNDRListFragment", "handleMessage: " + e.getLocalizedMessage());
                        }
                        shipmentList.get(callPosition).setCallBookId(callBookModel.getCallBookId());
                        adapter.notifyItemChanged(callPosition);
                        // Only the "Ecomm-Reverse" type (any letter case) gets the NPR reason list
                        // and the txt_spin_npr_title header. Every other type gets the NDR list
                        // and the txt_spin_ndr_title header.
                        spinnerOptions = tmpShipmentCount.getShipmentType().equalsIgnoreCase("Ecomm-Reverse")? NdrReasons.getVerificationCallNprReasons(getActivity()): NdrReasons.getVerificationCallNdrReasons(getActivity());
                        if (spinnerOptions != null && spinnerOptions.size() > 0){
                            Node node = new Node();
                            if (tmpShipmentCount.getShipmentType().equalsIgnoreCase("Ecomm-Reverse")){
                                node.setId(getString(R.string.txt_spin_npr_title));
                            }else {
                                node.setId(getString(R.string.txt_spin_ndr_title));
                            }
                            // Puts the title node at index 0, ahead of the reasons, before the
                            // list is attached to the row at callPosition.
                            spinnerOptions.add(0, node);
                            shipmentList.get(callPosition).setReasonList(spinnerOptions);
                            adapter.notifyItemChanged(callPosition);
                        }
                    }
                    break;
                case 6:
                    // Follows the same steps as code 2, but dials the row's own mobile number and
                    // marks the row as called instead of storing a call book id.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + shipmentList.get(callPosition).getMobileNumber()));
                    try {
                        startActivity(intent);
                    }catch (Exception e){
                        Log.d("ShipmentNDRListFragment", "handleMessage: " + e.getLocalizedMessage());
                    }
                    shipmentList.get(callPosition).setCalled(true);
                    adapter.notifyItemChanged(callPosition);
                    spinnerOptions = tmpShipmentCount.getShipmentType().equalsIgnoreCase("Ecomm-Reverse")? NdrReasons.getVerificationCallNprReasons(getActivity()): NdrReasons.getVerificationCallNdrReasons(getActivity());
                    if (spinnerOptions != null && spinnerOptions.size() > 0){
                        Node node = new Node();
                        if (tmpShipmentCount.getShipmentType().equalsIgnoreCase("Ecomm-Reverse")){
                            node.setId(getString(R.string.txt_spin_npr_title));
                        }else {
                            node.setId(getString(R.string.txt_spin_ndr_title));
                        }
                        spinnerOptions.add(0, node);
                        shipmentList.get(callPosition).setReasonList(spinnerOptions);
                        adapter.notifyItemChanged(callPosition);
                    }
                    break;
                case 5:
                    // The shipment is removed from allShipments first, by object, while it can
                    // still be read from shipmentList. Without this step, a later SR filter would
                    // show the saved shipment again.
                    allShipments.remove(shipmentList.get(actionPosition));
                    shipmentList.get(actionPosition).setUpdated(true);
                    shipmentList.remove(actionPosition);
                    tvShipmentCount.setText(tmpShipmentCount.getShipmentType() + " count - " + shipmentList.size());
                    // Example: with 5 rows and actionPosition 2, row 2 is removed and
                    // notifyItemRangeChanged(2, 4) rebinds the rows from index 2 onward, so the
                    // rows that moved up show their new positions.
                    adapter.notifyItemRemoved(actionPosition);
                    adapter.notifyItemRangeChanged(actionPosition, shipmentList.size());
                    break;
                case 4:
                    // Shows the not-found message and hides the count, the list and the SR
                    // selector.
                    tvDataNotFound.setVisibility(View.VISIBLE);
                    tvShipmentCount.setVisibility(View.GONE);
                    rvTmpShipment.setVisibility(View.GONE);
                    tvSrName.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onMessage(int position, String msgTitle) {
        // When offline, no request is sent and smsPosition keeps its old value.
        if (NetworkUtils.isNetworkAvailable(getContext())){
            smsPosition = position;
            // ShipmentLabel carries the SMS fields: the mobile number in tooltip, the AWB number
            // in code, the customer name in icon, and the message title in title.
            ShipmentLabel shipmentLabel = new ShipmentLabel();
            shipmentLabel.setTooltip(shipmentList.get(position).getMobileNumber());
            shipmentLabel.setCode(shipmentList.get(position).getAwbNumber());
            shipmentLabel.setIcon(shipmentList.get(position).getCustomerName());
            shipmentLabel.setTitle(msgTitle);
            // The separator is set only for reverse shipments. For other types it is left unset.
            if (tmpShipmentCount.getShipmentType().equalsIgnoreCase("Ecomm-Reverse")){
                shipmentLabel.setSeparator("RVP");
            }
            AppConfig apiCall = new ResendSmsRequest(true, getContext(), handler);
            try {
                apiCall.send(shipmentLabel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            DialogHelper.showAlert(getContext(), getString(R.string.no_internet_connection_title), "You can not send SMS in offline mode, please turn on internet to send SMS.");
        }
    }

    @Override
    public void onRangeChanged(int range, int upto) {
        // range is an index into srList, and 0 copies every loaded shipment. Example: with srList
        // [All, SR 7, SR 9], range 2 keeps only the shipments whose srId is 9.
        searchDialog.dismiss();
        tvSrName.setText(srList.get(range).getSrName());
        shipmentList.clear();
        if (range != 0) {
            for (int i = 0; i < allShipments.size(); i++) {
                if (srList.get(range).getSrId() == allShipments.get(i).getSrId().intValue())
                    shipmentList.add(allShipments.get(i));
            }
        } else
            shipmentList.addAll(allShipments);
        tvShipmentCount.setText(tmpShipmentCount.getShipmentType() + " count - " + shipmentList.size());
        // Positions stored before this point refer to the old filter. That is why the reply
        // handlers in onCode and onUpdate look their row up again with indexOf.
        adapter = new NDRShipmentAdapter(getContext(),shipmentList,ShipmentNDRListFragment.this,callStatus);
        rvTmpShipment.setAdapter(adapter);
    }

    @Override
    public void onCode(int position) {
        callPosition = position;
        // The row model is kept so the reply can find the row's current index. If the row is no
        // longer shown, callPosition keeps its last value.
        final NDRShipmentModel callShipment = shipmentList.get(position);
        ApiRequest apiRequest = new CallBookRequest(true, getActivity(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        int index = shipmentList.indexOf(callShipment);
                        if (index >= 0) {
                            callPosition = index;
                        }
                        handler.handleMessage(msg);
                    }
                },
                AppUtils.getLoggedInUser(getContext()).getUserId(),
                shipmentList.get(position).getAwbNumber(),
                shipmentList.get(position).getClientId(),
                shipmentList.get(position).getClientName(),
                shipmentList.get(position).getMobileNumber());
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipment_ndr_list, container, false);
        // Fills the @BindView fields, which stay null until this runs. onViewCreated and the
        // handler both rely on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onUpdate(NdrShipmentUpdate ndrShipmentUpdate, int position) {
        actionPosition = position;
        // The row model is kept so the reply can find the row again after filtering or earlier
        // removals have moved it.
        final NDRShipmentModel saveShipment = shipmentList.get(position);
        ApiRequest apiRequest = new TmpNdrSaveRequest(true, getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int index = shipmentList.indexOf(saveShipment);
                if (index >= 0) {
                    actionPosition = index;
                } else if (msg.what == 5) {
                    allShipments.remove(saveShipment);
                    return;
                }
                handler.handleMessage(msg);
            }
        });
        try {
            apiRequest.execute(ndrShipmentUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_sr_name)
    public void onSrSpinnerClick() {
        // The dialog is kept in searchDialog because onRangeChanged dismisses it.
        searchDialog = new SearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("commenlist", srList);
        bundle.putString("stitle", "Search User");
        bundle.putInt("tag", 30);
        searchDialog.setArguments(bundle);
        // This key is put into the bundle after setArguments has already handed it to the dialog, so it only
        // reaches the dialog if setArguments keeps this same bundle.
        bundle.putInt("fragmenttype", 10);
        searchDialog.show(getChildFragmentManager(), "Connections");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before any adapter can arrive from the list reply.
        rvTmpShipment.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Without arguments, no request is sent and the list stays empty.
        if (getArguments() != null){
            tmpShipmentCount = getArguments().getParcelable("tmp_ndr_shipment");
            callStatus = getArguments().getString("tmp_call_status");
            ApiRequest apiRequest = new NdrShipmentListRequest(true, getActivity(), handler);
            NdrShipmentFilter ndrShipmentFilter = new NdrShipmentFilter();
            // Integer.parseInt throws NumberFormatException if the logged-in user's hub id is not
            // numeric.
            ndrShipmentFilter.setHubId(Integer.parseInt(AppUtils.getLoggedInUser(getActivity()).getHubId()));
            ndrShipmentFilter.setClientBusinessAccountIds((ArrayList) tmpShipmentCount.getClientBusinessAccountIds());
            ndrShipmentFilter.setCallStatus(callStatus);
            ndrShipmentFilter.setShipmentConfigId(tmpShipmentCount.getShipmentConfigId());
            try {
                apiRequest.execute(ndrShipmentFilter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
