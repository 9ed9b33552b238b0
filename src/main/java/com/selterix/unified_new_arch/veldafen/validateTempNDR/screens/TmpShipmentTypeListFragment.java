/*
 * Lists the temporary NDR shipment counts for the logged-in user's hub and opens a shipment list
 * for the count row that is tapped. onCreateView clears the list and sends two count requests, one
 * for "Ecomm-Forward" (config 2) and one for "Ecomm-Reverse" (config 3). Each reply with code 1
 * appends one TmpShipmentCount and sets a new adapter, so the rows appear in the order the replies
 * arrive. onCountClick passes the chosen count and status to ShipmentNDRListFragment as arguments.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters.CountAdapter;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.TmpShipmentCount;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.ndr.model.ShipmentConfigParams;
import app.ndr.request.TmpNdrCountRequest;
import app.network.ApiRequest;
import app.ui2.FragmentHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class TmpShipmentTypeListFragment extends VersionCheckFragment implements CountAdapter.CountClickListener{

    @BindView(R.id.recycler_view_tmp_count)
    public RecyclerView recyclerViewTmpCount;
    @BindView(R.id.txt_no_data_found)
    public TextView txtNoDataFound;
    /**
     * The list is set back to null in onCreateView so that a recreated view does not add to counts
     * from an earlier load.
     */
    public ArrayList<TmpShipmentCount> tmpCountList;
    public CountAdapter countAdapter;

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what){
                case 1:
                    if (tmpCountList == null)
                        tmpCountList = new ArrayList<>();
                    // Each reply adds one entry. With both requests answered, the list holds two
                    // rows.
                    TmpShipmentCount count = bundle.getParcelable("tmp_ndr_count_list");
                    tmpCountList.add(count);
                    if (tmpCountList != null && tmpCountList.size() > 0){
                        countAdapter = new CountAdapter(getContext(), tmpCountList, TmpShipmentTypeListFragment.this);
                        recyclerViewTmpCount.setAdapter(countAdapter);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tmp_shipment_type_list, container, false);
        ButterKnife.bind(this, view);
        tmpCountList = null;
        // Both requests are sent before onViewCreated sets the layout manager. Their replies come
        // later, through the handler.
        loadTmpCount(2,"Ecomm-Forward");
        loadTmpCount(3,"Ecomm-Reverse");
        return view;
    }

    /**
     * Integer.parseInt throws NumberFormatException if the logged-in user's hub id is not numeric.
     */
    public final void loadTmpCount(int configId, String type) {
        ApiRequest apiRequest = new TmpNdrCountRequest(true, getActivity(), handler);
        ShipmentConfigParams shipmentConfigParams = new ShipmentConfigParams();
        shipmentConfigParams.setHubId(Integer.parseInt(AppUtils.getLoggedInUser(getActivity()).getHubId()));
        shipmentConfigParams.setShipmentConfigId(configId);
        shipmentConfigParams.setConfigType(type);
        try {
            apiRequest.execute(shipmentConfigParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerViewTmpCount.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCountClick(int position, String status) {
        Bundle bundle = new Bundle();
        // The position indexes tmpCountList, so it matches the row order the adapter was built
        // with.
        bundle.putParcelable("tmp_ndr_shipment", tmpCountList.get(position));
        bundle.putString("tmp_call_status", status);
        ShipmentNDRListFragment ndrListFragment = new ShipmentNDRListFragment();
        ndrListFragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.container, ndrListFragment, true);
    }
}
