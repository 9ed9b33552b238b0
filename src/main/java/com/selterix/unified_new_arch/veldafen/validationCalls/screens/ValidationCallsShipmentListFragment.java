/*
 * Lists shipments for validation calls and runs per-row actions against the server. onViewCreated
 * reads the request model from the arguments and fetches the list. Every network task posts its
 * reply to the shared handler, which branches on msg.what. Code 5 builds the adapter, 6 shows a
 * no-data message, 3 attaches reasons to a row, 2 dials a booked call and updates the row, and 200
 * confirms a save and refetches. Row actions first record selectedPosition, because replies 2 and
 * 3 are applied to whichever row that field names when they arrive.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validationCalls.adapters.ValidationCallShipmentListAdapter;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.CallBookModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.RequestModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentListModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.ndr.NdrCallback;
import app.ndr.model2.NdrDetailUpdateRequest;
import app.ndr.model2.ShipmentConfigRequest;
import app.ndr.network.CallBookNetworking;
import app.ndr.network.CorrectNdrReasonNetworking;
import app.ndr.network.GetShipmentListNetworking;
import app.ndr.network.NdrDetailSaveNetworking;

import java.util.ArrayList;

import org.json.JSONException;

public class ValidationCallsShipmentListFragment extends VersionCheckFragment implements NdrCallback {

    /**
     * Bound in onCreateView and nulled by unbind in onDestroyView. The handler checks
     * rvShipmentList for null because replies can arrive after the view is gone.
     */
    @BindView(R.id.rv_validation_call_shipment_list)
    public RecyclerView rvShipmentList;
    @BindView(R.id.txt_no_data_found)
    public TextView txtNoDataFound;

    /**
     * Created only when a reply with code 5 carries a non-empty list. Cases 2 and 3 call
     * notifyItemChanged on it.
     */
    public ValidationCallShipmentListAdapter shipmentAdapter;
    public ArrayList<ShipmentListModel> shipmentList;
    public ArrayList<NDRReasonModel> ndrReasonList;
    public RequestModel.ShipmentListModel requestModel;

    public Unbinder unbinder;
    /**
     * The row whose reply is awaited. One field serves every request, so overlapping requests all
     * update the last row selected.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_validation_calls_shipment_list, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvShipmentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Without arguments no fetch is made and the list stays empty.
        if (getArguments() != null) {
            requestModel = getArguments().getParcelable("ndr_shipment_list");
            fetchShipments(requestModel);
        }
    }

    @Override
    public void onDetailChanged(final NdrDetailUpdateRequest detail) {
        // The save request reports back through the shared handler.
        ApiRequest apiRequest = new NdrDetailSaveNetworking(true, getActivity(), handler);
        try {
            apiRequest.execute(detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(final int position) {
        selectedPosition = position;
        // The position is saved before the request so the handler can find the row later.
        ApiRequest apiRequest = new CorrectNdrReasonNetworking(true, getActivity(), handler);
        ShipmentConfigRequest shipmentConfigRequest = new ShipmentConfigRequest();
        // The config id is taken from the row's attempts value, and the remarks text "true" or
        // "RVP" (any case) picks the enabled flag; any other text sets the visible flag instead.
        shipmentConfigRequest.setShipmentConfigId(shipmentList.get(position).getAttempts());
        if (shipmentList.get(position).getRemarks().equalsIgnoreCase("true") || shipmentList.get(position).getRemarks().equalsIgnoreCase("RVP")) {
            shipmentConfigRequest.setEnabled(true);
        } else {
            shipmentConfigRequest.setVisible(true);
        }
        try {
            apiRequest.execute(shipmentConfigRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a call booking for the shipment at the given position.
     *
     * @param position position of the shipment in the list
     */
    public void fetchNdrReasons(int position) {
        selectedPosition = position;
        // Builds a call-book request from the logged-in user's id and the shipment number of the
        // chosen row.
        ApiRequest apiRequest = new CallBookNetworking(true, getActivity(), handler, AppUtils.getUserInfo(getContext()).getUserId(), shipmentList.get(position).getShipmentNumber());
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void fetchShipments(RequestModel.ShipmentListModel model) {
        ApiRequest apiRequest = new GetShipmentListNetworking(true, getActivity(), handler);
        try {
            apiRequest.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page books a call for that row.
        fetchNdrReasons(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind a second time throws.
        unbinder.unbind();
    }


    /**
     * Dispatches every network reply in this fragment by its what code. Codes not listed here are
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {

                case 3:

                    ndrReasonList = new ArrayList<>();
                    ndrReasonList = bundle.getParcelableArrayList("correct_ndr_list");

                    // A placeholder prompt is put at index 0, so three reasons from the server
                    // become four entries with the prompt first. A null or empty list leaves the
                    // row untouched.
                    if (ndrReasonList != null && ndrReasonList.size() > 0) {
                        NDRReasonModel ndrReasonModel = new NDRReasonModel();
                        ndrReasonModel.setReasonName("Please select Correct NDR reason");
                        ndrReasonList.add(0, ndrReasonModel);

                        shipmentList.get(selectedPosition).setNdrReasons(ndrReasonList);
                        shipmentAdapter.notifyItemChanged(selectedPosition);
                    }
                    break;

                case 5:
                    shipmentList = new ArrayList<>();
                    shipmentList = bundle.getParcelableArrayList("ndr_shipment_list");
                    // A null or empty list leaves any earlier adapter in place. Showing the
                    // no-data message is left to case 6.
                    if (rvShipmentList != null && shipmentList != null && shipmentList.size() > 0) {
                        shipmentAdapter = new ValidationCallShipmentListAdapter(getContext(), ValidationCallsShipmentListFragment.this, shipmentList);
                        rvShipmentList.setAdapter(shipmentAdapter);
                    }
                    break;

                case 6:
                    if (rvShipmentList == null)
                        break;
                    String message = bundle.getString("other_msg");
                    // Hides the list and shows the server's message in its place.
                    txtNoDataFound.setVisibility(View.VISIBLE);
                    txtNoDataFound.setText(message);
                    rvShipmentList.setVisibility(View.GONE);
                    break;
                case 200:
                    Toast.makeText(getActivity(), "Save successfully", Toast.LENGTH_SHORT).show();
                    // Refetches with the same request model so the list reflects the saved change.
                    fetchShipments(requestModel);
                    break;

                case 2:
                    CallBookModel callBookModel = bundle.getParcelable("call_book_response");
                    if (callBookModel != null) {

                        // ACTION_CALL dials the booked code directly. If starting the call fails,
                        // for example when the call permission is not granted, the exception is
                        // only logged and the row is still updated.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + callBookModel.getCallBookCode()));
                        try {
                            startActivity(callIntent);
                        } catch (Exception e) {
                            Log.d("dsfsdf", "handleMessage: " + e.getLocalizedMessage());
                        }

                        // Sets the row's cod flag and shows the call-book name as its reason, then
                        // redraws only that row.
                        shipmentList.get(selectedPosition).setCod(true);
                        shipmentList.get(selectedPosition).setReason(callBookModel.getCallBookName());

                        shipmentAdapter.notifyItemChanged(selectedPosition);
                    }

                    break;

            }

        }
    };


}
