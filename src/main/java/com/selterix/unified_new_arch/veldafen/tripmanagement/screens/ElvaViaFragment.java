package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import java.util.ArrayList;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.elvavia.adapter.VehicleListAdapter;
import app.elvavia.callback.TripCallback;
import app.trip.dialogs.ReplaceVehicleDialog;
import app.ui2.FragmentHelper;

/**
 * One tab of the trip vehicle pager (TripPagerAdapter): tab 0 lists the unscheduled vehicles and
 * tab 1 the scheduled ones, passed in under "Vehiclenolist". Tapping a vehicle copies it into
 * TripManagementActivity and opens its bag scan-out; the replace button opens the vehicle
 * replacement dialog.
 */
public class ElvaViaFragment extends VersionCheckFragment implements TripCallback {

    public RecyclerView recyclerView;
    public VehicleListAdapter adapter;
    public ArrayList<VehicleModel> vehicles;
    public int mode;

    public ElvaViaFragment() {
        // Required empty public constructor
    }

    public static ElvaViaFragment newInstance(int position) {
        ElvaViaFragment fragment = new ElvaViaFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_elva_via, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        vehicles = new ArrayList<>();
        if (args != null) {
            mode = args.getInt("position");
            if (args.getParcelableArrayList("Vehiclenolist") != null) {
                vehicles = args.getParcelableArrayList("Vehiclenolist");
            }
        }
        recyclerView = view.findViewById(R.id.fragment_elva_via_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VehicleListAdapter(getActivity(), this, vehicles, mode);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTripDetailsClicked(int position) {
        VehicleModel vehicle = vehicles.get(position);
        if (getActivity() instanceof TripManagementActivity) {
            TripManagementActivity activity = (TripManagementActivity) getActivity();
            activity.setVehicleId(vehicle.getConnectionId());
            activity.setVendorId(vehicle.getVendorId());
            activity.setHubName(vehicle.getConnectionName());
            activity.setTripId(vehicle.getTripId());
            activity.setVehicleTag(vehicle.getVehicleNo());
            activity.setConnectionScheduleId(vehicle.getConScheduleMasterId());
            activity.setDriverName(vehicle.getRouteMode());
            activity.setTripScheduled(vehicle.isRoundTrip());
        }
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, new TripScanoutFragment(), true);
    }

    @Override
    public void onReplaceVehicleClicked(int position) {
        VehicleModel vehicle = vehicles.get(position);
        ReplaceVehicleDialog dialog = new ReplaceVehicleDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("vehiclelist", vehicles);
        bundle.putString("tag", vehicle.getVehicleNo());
        bundle.putInt("vehicle_id", vehicle.getVehicleId());
        bundle.putInt("vendor_id", vehicle.getVendorId());
        bundle.putInt("keyposition", position);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), "replace_vehicle_dialog");
    }
}
