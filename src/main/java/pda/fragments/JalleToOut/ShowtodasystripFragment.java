/*
 * Lists the trips passed in the fragment arguments and, when the user continues with a selected
 * trip, sends a start-trip request for it. When the reply count is above zero, it opens the scan
 * screen. onViewCreated binds the views and copies the arguments into fields.
 * onBtnContinueWithTripClick builds a VendorVehicleModel from the selected trip and those fields,
 * and stores the trip's vendor-vehicle trip id. The handler receives the reply as message 30 and
 * forwards the stored ids to CanvasOutScanFragment, so the fields carry state from the arguments
 * and the click into the later reply.
 */
package pda.fragments.JalleToOut;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui.adapters.TripListAdapter;
import app.request.ApiRequest;
import app.request.trip.StartTripRequest;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.models.LHCOModel;
import pda.models.VendorVehicleModel;

public class ShowtodasystripFragment extends VersionCheckFragment {
    /**
     * Log tag for every Log.d call in this class.
     */
    public String tag = ShowtodasystripFragment.class.getSimpleName();
    @BindView(R.id.rcy_Show_Todays_trip)
    public RecyclerView rcyShowTodaysTrip;

    /**
     * All fields from here to coloaderId are filled from the arguments in onViewCreated, except
     * vehicleTripId, which is set on the continue click. The handler reads them later to build the
     * next screen's arguments.
     */
    public String vehicleId;
    public ArrayList<LHCOModel> tripList;
    public TripListAdapter tripAdapter;
    public String routeMode;
    public int connectionId;
    public String vendorId;
    public String vehicleTripId;
    public String connectionScheduleId,invoiceNo,coloaderId;
    /**
     * Holds the last parsed start-trip reply, or -1 when the reply was not a number.
     */
    public int tripCount;
    /**
     * Rebuilt from scratch on every continue click that has a selected trip.
     */
    public VendorVehicleModel vendorVehicle;
    /**
     * Set in onViewCreated and released in onDestroyView(). The binding's unbind throws if it is called a
     * second time.
     */
    public Unbinder unbinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final androidx.appcompat.app.AppCompatActivity activity = ((androidx.appcompat.app.AppCompatActivity) getActivity());
        // Inflated without a parent. The returned view is the one ButterKnife binds in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_showtodasystrip_lhco, null);
    }
    @Override
    public void onDestroyView() {
        // After this, rcyShowTodaysTrip is null and the buttons have no listeners until the next
        // onViewCreated. Replies that arrive late are stopped by the handler's getView() check.
        super.onDestroyView();
        unbinder.unbind();
    }
    @OnClick(R.id.btn_Close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }
    @OnClick(R.id.btn_Continue_with_trip)
    public void onBtnContinueWithTripClick() {

        // A null result means no row is selected, which leads to the snackbar branch below.
        final LHCOModel trip = tripAdapter.getSelectedTrip();
        if (trip != null) {
            vendorVehicle = new VendorVehicleModel();
            vehicleTripId = trip.getVendorVehicleTripId();
            vendorVehicle.setVendorVehicleId(vehicleId);
            vendorVehicle.setVendorId(vendorId);
            vendorVehicle.setTripId(trip.getTripId());
            vendorVehicle.setLoaderId(trip.getLoaderId());
            vendorVehicle.setStatus(trip.getStatus());
            // TextUtils.isEmpty is true for both null and "", so an empty remark is stored as null
            // rather than as an empty string.
            if(!TextUtils.isEmpty(trip.getRemarks())) {
                vendorVehicle.setRemarks(trip.getRemarks());
            }
            else
            {
                vendorVehicle.setRemarks(null);
            }
            vendorVehicle.setTripDate(trip.getTripDate());

            // The handler below is given to the request and acts only on message code 30.
            final ApiRequest request = new StartTripRequest(true, getActivity(), handler);
            try {
                request.execute(vendorVehicle);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        } else {


            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please Select the Trip", null, null, null, false, true);

        }
    }
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is destroyed is dropped, so no navigation or
            // snackbar happens.
            if (getView() == null) {
                return;
            }
            final Bundle reply = msg.getData();
            switch (msg.what) {
                case 30:
                    // The reply value is a count. Above zero opens the scan screen, zero means the
                    // trip did not start with this vehicle, and below zero, or a reply that is not a
                    // number, means the operation failed.
                    try {
                        // parseInt also throws NumberFormatException on null, so a missing
                        // "starttrip" key gives -1. For example, "3" opens the scan screen, "0"
                        // shows the not-started message and "abc" shows the failure message.
                        tripCount = Integer.parseInt(reply.getString("starttrip"));
                    } catch (NumberFormatException e) {
                        tripCount = -1;
                    }
                    if (tripCount > 0) {
                        final Fragment frag = new CanvasOutScanFragment();
                        Bundle bundle1 = new Bundle();
                        // These keys use the same spellings this fragment reads from its own
                        // arguments in onViewCreated.
                        bundle1.putInt("connectionID", connectionId);
                        bundle1.putString("RoutModeid", routeMode);
                        // vehicleTripId comes from the trip selected in
                        // onBtnContinueWithTripClick.
                        bundle1.putString("vehicletripid", vehicleTripId);
                        bundle1.putString("connectionscheduleid", connectionScheduleId);
                        bundle1.putString("invoiceno", invoiceNo);
                        bundle1.putString("coloderID", coloaderId);
                        Log.d(tag, "bundle1: " + bundle1);
                        frag.setArguments(bundle1);

                        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, frag, true);

                    } else if (tripCount == 0) {
                        DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Trip Not Start With Vehicle", null, null, null, false, true);
                    } else {
                        DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Opration Faild", null, null, null, false, true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Key names must match what the opening screen put in. A missing string key yields null
        // and a missing int key yields 0.
        tripList = bundle.getParcelableArrayList("showtodaystrip");
        vehicleId = bundle.getString("vendorvehicalid");
        connectionId = bundle.getInt("connectionID");
        routeMode = bundle.getString("RoutModeid");
        vendorId = bundle.getString("vendorid");
        connectionScheduleId = bundle.getString("connectionscheduleid");
        invoiceNo = bundle.getString("invoiceno");
        coloaderId = bundle.getString("coloderID");

        Log.d(tag, "routMode: " + routeMode);
        Log.d(tag, "vehicleId: " + vehicleId);
        Log.d(tag, "connectionID: " + connectionId);
        Log.d(tag, "todaysTripList: " + tripList);
        Log.d(tag, "vendorID: " + vendorId);
        Log.d(tag, "connectionSchedlMID: " + connectionScheduleId);


        // The continue button later reads the chosen row back through
        // tripAdapter.getSelectedTrip().
        tripAdapter = new TripListAdapter(tripList);
        rcyShowTodaysTrip.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyShowTodaysTrip.setAdapter(tripAdapter);
        // The row listener does nothing, and the selected trip is read only when continue is
        // pressed.
        tripAdapter.setClickListener(new TripListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final View view, final int position, final LHCOModel trip) {
            }
        });

    }
}
