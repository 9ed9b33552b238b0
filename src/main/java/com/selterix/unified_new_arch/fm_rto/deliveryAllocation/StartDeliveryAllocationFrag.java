/*
 * Shows the entry screen of delivery allocation. After the view is created it looks up the
 * activity's navigation controller and attaches this fragment as the scan button's click listener.
 * A click then moves to the shipment scan destination.
 */
package com.selterix.unified_new_arch.fm_rto.deliveryAllocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;

public class StartDeliveryAllocationFrag extends Fragment implements View.OnClickListener{

    public NavController navController;
    public Button scanNowButton;

    public StartDeliveryAllocationFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_delivery_allocation, container, false);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnScanNow:
                // navController is assigned in onViewCreated, before the button has a listener, so
                // it is set by the time any click arrives.
                navController.navigate(R.id.action_start_delivery_allocation_frag_to_scan_shipment_ofd_frag);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The controller is found through the activity's nav host rather than this fragment's
        // view, so the host activity must contain nav_host_fragment.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        scanNowButton = view.findViewById(R.id.btnScanNow);
        scanNowButton.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
