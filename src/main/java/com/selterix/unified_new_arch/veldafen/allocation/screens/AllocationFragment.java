package com.selterix.unified_new_arch.veldafen.allocation.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.allocation.models.AllocationModel;
import com.selterix.unified_new_arch.veldafen.allocation.models.ExistingTripModel;
import com.selterix.unified_new_arch.veldafen.allocation.models.VehicleNumberAllocationModel;

import java.util.ArrayList;

import org.json.JSONException;

import app.allocation.trip.DeliveryUserListRequest;
import app.allocation.trip.TripDetailsRequest;
import app.allocation.trip.VendorVehicleListRequest;
import app.allocation.trip2.StartAllocationFragment;
import app.callbacks2.RangeListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.network.ApiRequest;
import app.search.SearchDialogFragment;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

/**
 * First screen of allocation: picks the SR (a delivery user of the hub) whose trip the shipments
 * go on. For an SR on a delivery trip the current trip is looked up; an open trip is continued,
 * otherwise a vehicle and the opening km are asked for a new trip. Start hands the SR and trip to
 * AllocationActivity and opens StartAllocationFragment.
 */
public class AllocationFragment extends VersionCheckFragment implements RangeListener, View.OnClickListener {

    /** The source under which TripDetailsRequest answers this screen. */
    public static final String ALLOCATION_TAG = "AllocationFragment";

    public TextView srNameText, tripStateText;
    public LinearLayout newTripLayout;
    public Spinner vehicleSpinner;
    public EditText openKmEdit;
    public Button startButton, closeButton;

    public ArrayList<AllocationModel> deliveryUsers;
    public ArrayList<VehicleNumberAllocationModel> vehicles;
    public AllocationModel selectedUser;
    public ExistingTripModel existingTrip;
    public SearchDialogFragment userSearchDialog;
    /** Whether the SR's trip is already open, so no vehicle is asked for. */
    public boolean tripOpen;

    /**
     * 2 carries the delivery users, 10 the SR's current trip and 121212 the vendor vehicles.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 2:
                    deliveryUsers = data.getParcelableArrayList("del_user_name_list");
                    if (deliveryUsers != null) {
                        for (AllocationModel user : deliveryUsers) {
                            user.setFilterMode(1);
                        }
                    }
                    break;
                case 10:
                    existingTrip = data.getParcelable("existingtripdetails");
                    showTripState();
                    break;
                case 121212:
                    vehicles = data.getParcelableArrayList("vehiclenolist");
                    ArrayList<String> numbers = new ArrayList<>();
                    numbers.add("Select");
                    if (vehicles != null) {
                        for (VehicleNumberAllocationModel vehicle : vehicles) {
                            numbers.add(vehicle.getLabel());
                        }
                    }
                    vehicleSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, numbers));
                    break;
                default:
                    break;
            }
        }
    };

    public AllocationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allocation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        srNameText = view.findViewById(R.id.txt_allocation_sr);
        tripStateText = view.findViewById(R.id.txt_allocation_trip_state);
        newTripLayout = view.findViewById(R.id.ll_allocation_new_trip);
        vehicleSpinner = view.findViewById(R.id.spn_allocation_vehicle);
        openKmEdit = view.findViewById(R.id.edt_allocation_open_km);
        startButton = view.findViewById(R.id.btn_allocation_start);
        closeButton = view.findViewById(R.id.btn_allocation_close);
        srNameText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        newTripLayout.setVisibility(View.GONE);
        if (getActivity() instanceof AllocationActivity) {
            // A new SR starts a new allocation.
            AllocationActivity activity = (AllocationActivity) getActivity();
            activity.setTripStarted(false);
            activity.setDeliveryUserNames(null);
        }
        send(new DeliveryUserListRequest(true, getActivity(), handler), null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_allocation_sr) {
            if (deliveryUsers == null) {
                return;
            }
            userSearchDialog = new SearchDialogFragment();
            Bundle b = new Bundle();
            b.putParcelableArrayList("commenlist", deliveryUsers);
            b.putString("stitle", "Search SR");
            b.putInt("tag", 1);
            userSearchDialog.setArguments(b);
            userSearchDialog.show(getChildFragmentManager(), "DeliveryUsers");
        } else if (id == R.id.btn_allocation_start) {
            startAllocation();
        } else if (id == R.id.btn_allocation_close) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onRangeChanged(int position, int tag) {
        if (tag != 1) {
            return;
        }
        selectedUser = deliveryUsers.get(position);
        srNameText.setText(selectedUser.getLabel());
        if (userSearchDialog != null) {
            userSearchDialog.dismiss();
        }
        existingTrip = null;
        tripOpen = false;
        tripStateText.setText("");
        newTripLayout.setVisibility(View.GONE);
        // Only an SR on a delivery trip has a trip to look up.
        if (selectedUser.isSynced()) {
            send(new TripDetailsRequest(true, getActivity(), handler, ALLOCATION_TAG, false, null), selectedUser.getDeliveryUserId());
        }
    }

    /**
     * An open trip is continued (one the SR closed stays open until the hub closes it with its km);
     * a closed or missing one needs a vehicle and opening km.
     */
    public final void showTripState() {
        if (existingTrip != null && !existingTrip.isTripClosed()
                && ("created".equals(existingTrip.getTripState()) || "start".equals(existingTrip.getTripState())
                || "deliveryuserclosed".equals(existingTrip.getTripState()))) {
            tripOpen = true;
            tripStateText.setText(getString(R.string.trip_open, existingTrip.getTripId(), existingTrip.getVehicleNo()));
            newTripLayout.setVisibility(View.GONE);
        } else {
            tripOpen = false;
            tripStateText.setText(getString(R.string.new_trip));
            newTripLayout.setVisibility(View.VISIBLE);
            send(new VendorVehicleListRequest(true, getActivity(), handler), null);
        }
    }

    public final void startAllocation() {
        if (selectedUser == null) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_sr), null, null, null, false, true);
            return;
        }
        AllocationActivity activity = (AllocationActivity) getActivity();
        boolean deliveryTrip = selectedUser.isSynced();
        if (deliveryTrip && existingTrip == null) {
            // The SR's trip has not been looked up yet.
            return;
        }
        if (deliveryTrip && !tripOpen) {
            int vehiclePosition = vehicleSpinner.getSelectedItemPosition();
            if (vehicles == null || vehiclePosition <= 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_vehicle), null, null, null, false, true);
                return;
            }
            String openKm = openKmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(openKm) || !TextUtils.isDigitsOnly(openKm)) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_km), null, null, null, false, true);
                return;
            }
            VehicleNumberAllocationModel vehicle = vehicles.get(vehiclePosition - 1);
            activity.setSequenceNumber(Integer.parseInt(openKm));
            activity.setHubId(vehicle.getLabel());
            activity.setUserId("Vehicle");
            activity.setSlotIndex(vehicle.getDeliveryUserId());
            activity.setHubSyncPending(false);
            // The new trip is created when the allocation is confirmed.
            existingTrip = new ExistingTripModel();
            existingTrip.setTripState("created");
            existingTrip.setTripClosed(false);
            existingTrip.setOpenKm(Integer.parseInt(openKm));
            existingTrip.setVehicleNo(vehicle.getLabel());
        }
        activity.setAllocationId(selectedUser.getDeliveryUserId());
        activity.setTripCount(selectedUser.getOldDeliveryUserId());
        activity.setTripType(selectedUser.getMobileNo());
        activity.setDeliveryUserName(selectedUser.getEmpType());
        activity.setUserCode(selectedUser.getCourierCompanyId());
        activity.setSrNumber(selectedUser.getLabel());
        activity.setCloseAllowed(deliveryTrip);
        activity.setTrackingActive(selectedUser.isVehicleUpdated());
        activity.setTripStarted(deliveryTrip && tripOpen);
        activity.setPendingReset(true);

        StartAllocationFragment fragment = StartAllocationFragment.newInstance(false);
        fragment.getArguments().putParcelable("existingModel", existingTrip);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
    }

    public final void send(ApiRequest request, Object data) {
        try {
            request.execute(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
