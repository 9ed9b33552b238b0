/*
 * Lists trip vehicles in a filterable RecyclerView and leads from a chosen vehicle to scan-out,
 * trip scheduling or vehicle replacement. The first list, connection type and bag list type come
 * from the arguments in onCreateView and are drawn in onViewCreated. Those two types pick both the
 * list label and what a tapped trip does. Requests post to the shared handler, which either
 * redraws the list from a new vehicle set or stores trip and schedule ids on
 * TripManagementActivity and opens TripScanoutFragment. ReplaceVehicleDialog is shown with this
 * fragment as its target, and its RESULT_OK reply reloads the list with the returned types.
 */
package app.trip.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripManagementActivity;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripScanoutFragment;

import app.network.ApiRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.elvavia.callback.TripCallback;
import app.elvavia.adapter.TripListAdapter;
import app.veldafen.trip.schedule.requests.TripCreate;
import app.veldafen.trip.schedule.requests.UnscheduledVehicleRequest;

import java.util.ArrayList;

import org.json.JSONException;

public class TripVehicleFragment extends VersionCheckFragment implements TripCallback {
    public RecyclerView recyclerView;
    public TextView listLabel;
    public TripListAdapter adapter;
    public ArrayList<VehicleModel> vehicles;
    public ArrayList<String> commentList;
    public EditText searchEdit;
    public TextView resetText;
    public String vehicleTag;
    public int vehicleId;
    public int vendorId;
    public int connectionType;
    public int bagListType;
    public boolean cargoEnable;
    /**
     * Bound through the no-argument constructor to the looper of the creating thread; every
     * message is handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            switch (msg.what) {
                case 1:

                    // Case 1 swaps in the new list, passes the cargo flag to the activity and
                    // rebuilds the adapter, which drops any active search filter.
                    vehicles = bundle.getParcelableArrayList("retnMSg");
                    cargoEnable = bundle.getBoolean("is_cargo_enable");
                    if (getActivity() != null)
                        ((TripManagementActivity) getActivity()).setCargoEnabled(cargoEnable);
                    setupRecycler(vehicles, bagListType, connectionType);
                    break;
                case 2:

                    // Case 2 shows the returned text, stores the trip and connection schedule ids
                    // on the activity, then replaces the container with TripScanoutFragment.
                    String retnStatus = bundle.getString("retnMSg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), retnStatus, null, null, null, true, false);
                    int tripId = bundle.getInt("vehicletripid");
                    int connectionScheduleId = bundle.getInt("connectionscheduleid");
                    if (getActivity() != null) {
                        ((TripManagementActivity) getActivity()).setTripId(tripId);
                        ((TripManagementActivity) getActivity()).setConnectionScheduleId(connectionScheduleId);

                    }
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, new TripScanoutFragment(), true);
                    break;
            }
        }
    };

    /**
     * Sends only the two date strings in a new model; a JSONException is printed and no reload
     * happens.
     */
    public final void requestTripVehicles(String fromDate, String toDate) {

        VehicleModel model = new VehicleModel();
        model.setFromDate(fromDate);
        model.setToDate(toDate);


        ApiRequest request = new UnscheduledVehicleRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setupListeners() {
        // setupListeners runs before setupRecycler in onViewCreated, so the adapter null check
        // covers typing before any adapter exists.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text filters with an empty string, and then the adapter is rebuilt
                // from the full vehicles list anyway.
                searchEdit.setText("");
                setupRecycler(vehicles, bagListType, connectionType);
            }
        });
    }

    public final void sendScheduleRequest(int pos) {
        // pos indexes the fragment's vehicles list; the created trip's reply reaches handler.
        VehicleModel model = vehicles.get(pos);
        ApiRequest request = new TripCreate(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTripDetailsClicked(final int pos) {
        // Copies fields of the tapped vehicle into TripManagementActivity, so screens opened next
        // can read them from there.
        if (getActivity() != null) {
            ((TripManagementActivity) getActivity()).setVehicleId(vehicles.get(pos).getConnectionId());
            ((TripManagementActivity) getActivity()).setRemarks(vehicles.get(pos).getTouchPoint());
            ((TripManagementActivity) getActivity()).setVendorId(vehicles.get(pos).getVendorId());
            ((TripManagementActivity) getActivity()).setVehicleDriverName(vehicles.get(pos).getDriverName());
            ((TripManagementActivity) getActivity()).setVehicleCategory(vehicles.get(pos).getDriverPhone());
            ((TripManagementActivity) getActivity()).setStatusCode(vehicles.get(pos).getGpsEnabled());
            ((TripManagementActivity) getActivity()).setHubName(vehicles.get(pos).getConnectionName());
            ((TripManagementActivity) getActivity()).setPosition(vehicles.get(pos).getPlacementId());
            ((TripManagementActivity) getActivity()).setTripId(vehicles.get(pos).getTripId());
            ((TripManagementActivity) getActivity()).setVehicleTag(vehicles.get(pos).getVehicleNo());
            ((TripManagementActivity) getActivity()).setConnectionScheduleId(vehicles.get(pos).getConScheduleMasterId());

            ((TripManagementActivity) getActivity()).setDriverName(vehicles.get(pos).getRouteMode());
            ((TripManagementActivity) getActivity()).setTripType(vehicles.get(pos).getVehicleId());
            ((TripManagementActivity) getActivity()).setTripScheduled(vehicles.get(pos).isRoundTrip());


        }


        // bagListType 2 asks for confirmation and schedules only on the positive button, 1 opens
        // scan-out at once, and any other value only copies the fields.
        if (bagListType == 2) {
            DialogHelper.buildDialog(getContext(), getString(R.string.error), getResources().getString(R.string.schedule_trip), getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        sendScheduleRequest(pos);
                    }
                }
            });
        } else if (bagListType == 1) {
            FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, new TripScanoutFragment(), true);
        }


    }

    @Override
    public void onReplaceVehicleClicked(int position) {
        // The whole list and the index are passed, so the dialog reads the old number from the
        // same entry it later fills and submits.
        vehicleTag = vehicles.get(position).getVehicleNo();
        vehicleId = vehicles.get(position).getVehicleId();
        vendorId = vehicles.get(position).getVendorId();
        ReplaceVehicleDialog dialog = new ReplaceVehicleDialog();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in ReplaceVehicleDialog.onCreateView.
        bundle.putStringArrayList("commenlist", this.commentList);
        bundle.putParcelableArrayList("vehiclelist", vehicles);
        bundle.putString("tag", vehicleTag);
        bundle.putInt("vehicle_id", vehicleId);
        bundle.putInt("vendor_id", vendorId);
        bundle.putInt("keyposition", position);
        bundle.putInt("connectiontype", connectionType);
        bundle.putInt("bag_list_type", bagListType);
        dialog.setArguments(bundle);
        // the dialog reports back through onActivityResult with request code 400
        dialog.setTargetFragment(this, 400);
        // Shown on the activity's fragment manager while still targeting this fragment.
        dialog.show(getActivity().getSupportFragmentManager(), "replace_vehicle_dialog");
    }

    /**
     * The parameters shadow the fields; a new adapter is built on each call, so search text
     * already typed is not reapplied.
     */
    public final void setupRecycler(ArrayList<VehicleModel> vehicles, int bagListType, int connectionType) {
        LinearLayoutManager rlm = new LinearLayoutManager(getActivity());
        adapter = new TripListAdapter(getActivity(), this, vehicles, bagListType, connectionType);
        recyclerView.setLayoutManager(rlm);
        recyclerView.setAdapter(adapter);
    }

    public final void updateListLabel() {
        // For example, connectionType 2 with bagListType 2 gives the unscheduled label; connection
        // types other than 1 and 2 leave the label unchanged.
        if (connectionType == 1) {
            listLabel.setVisibility(View.VISIBLE);
            listLabel.setText("Scheduled Local-Network Vehicle List");
        } else if (connectionType == 2) {
            if (bagListType == 1) {
                listLabel.setVisibility(View.VISIBLE);
                listLabel.setText("Scheduled Network Vehicle List");
            } else {
                listLabel.setVisibility(View.VISIBLE);
                listLabel.setText("UnScheduled Network Vehicle List");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is what the replace dialog's close button sends. The list is
        // then reloaded with the returned types, defaulting to 2 when an extra is absent.
        if (resultCode == Activity.RESULT_OK) {
            // The activity's getVehicleName and getVehicleNumber values are used as the from and
            // to dates for the reload.
            String fromMDate = ((TripManagementActivity) getActivity()).getVehicleName();
            String toMDate = ((TripManagementActivity) getActivity()).getVehicleNumber();
            connectionType = data.getIntExtra("connectiontype", 2);
            bagListType = data.getIntExtra("bag_list_type", 2);
            requestTripVehicles(fromMDate, toMDate);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional here; without them vehicles stays null and both types stay 0, so
        // updateListLabel sets no label.
        View rootView = inflater.inflate(R.layout.fragment_trip_managemnet, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.vehicles = bundle.getParcelableArrayList("Vehiclenolist");
            this.connectionType = bundle.getInt("connectiontype");
            this.bagListType = bundle.getInt("bag_list_type");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before listeners and the adapter are set up, and the label is set last
        // from the argument types.
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_trip_management_recyclerview);
        listLabel = (TextView) view.findViewById(R.id.text_list_label);
        searchEdit = (EditText) view.findViewById(R.id.edt_search);
        resetText = (TextView) view.findViewById(R.id.txt_reset);
        setupListeners();
        setupRecycler(vehicles, bagListType, connectionType);
        updateListLabel();

    }
}
