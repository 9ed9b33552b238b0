/*
 * Drives a screen for scheduling a bag out-scan connection. Picking a route mode requests a
 * coloader list. Picking a coloader then lets the user fetch existing schedules or create one, and
 * Create Trip opens a trip screen. Each request is given messageHandler, whose message codes 1, 2
 * and 3 carry the coloader list, the schedule list and the schedule-creation result. The shared
 * fields coloaderList, scheduleConnectionList, scheduleCreatable and connectionId carry those
 * replies to the button handlers, so the buttons depend on earlier replies. onViewCreated must run
 * before anything else, because it binds the views and reads connection_id.
 */
package pda.fragments;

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
import android.widget.Spinner;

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

import app.quarofen.adapter.ScheduleConnectionAdapter;
import app.request.ApiRequest;
import app.request.trip.ColoaderListRequest;
import app.request.trip.CreateScheduleRequest;
import app.request.trip.ScheduleListRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.models.ColoaderModel;
import pda.models.ScheduleConnectionModel;

public class CanvasBagOutScanLoadBagBtnFragment extends Fragment {

    /**
     * Position 0 is a prompt; the route-mode listener and the Create Trip and Show Schedule
     * handlers treat it as no selection, and for any other position the entry's text is sent as
     * the route mode.
     */
    public String[] routeModes = {"Select Route Mode", "Surface", "Air", "Train"};
    public ArrayList<ScheduleConnectionModel> scheduleConnectionList;
    /**
     * Replaced on each code 1 reply; coloader spinner positions index straight into this list,
     * which works because coloaderNames is built from it in the same order.
     */
    public ArrayList<ColoaderModel> coloaderList;
    public ArrayList<String> coloaderNames;
    public ArrayAdapter coloaderAdapter;
    public Unbinder unbinder;
    @BindView(R.id.spn_route_mode_Canvasbagout)
    public Spinner spnRouteMode;
    @BindView(R.id.spn_co_loader_Canvasbagout)
    public Spinner spnCoLoader;
    @BindView(R.id.btn_create_schedule_for_outscan)
    public Button btnCreateSchedule;
    @BindView(R.id.btn_create_trip)
    public Button btnCreateTrip;
    @BindView(R.id.btn_show_schedule)
    public Button btnShowSchedule;
    @BindView(R.id.rcy_scan_shipping_id_bag_out)
    public RecyclerView rcyScanShippingIdBagOut;
    /**
     * Read from the "connection_id" argument in onViewCreated; it is narrowed to int for
     * ColoaderModel requests but sent as a string for schedule creation and as a long to the trip
     * screen.
     */
    public long connectionId;
    /**
     * Taken from the createbagschedule flag of a code 2 reply; while false, the Create Schedule
     * click sends no request.
     */
    public boolean scheduleCreatable;
    public ScheduleConnectionAdapter scheduleListAdapter;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; it receives the replies of every request this fragment starts.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after onDestroyView is dropped, since the bound views have been
            // cleared by then.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case 1://coloderlist
                    Bundle bundle = msg.getData();
                    // Expects the parcelable list under "COLODER_LIST"; the spinner is rebuilt
                    // from scratch, so a new route mode replaces the earlier coloaders.
                    coloaderList = bundle.getParcelableArrayList("COLODER_LIST");
                    Log.d("coloderlist", coloaderList.toString());
                    coloaderNames = new ArrayList<String>();
                    for (int i = 0; i < coloaderList.size(); i++) {
                        ColoaderModel coloaderModel = coloaderList.get(i);
                        coloaderNames.add(coloaderModel.getColoaderName());
                    }

                    // Spinner position i shows coloaderList.get(i), which the other handlers rely
                    // on when they call getSelectedItemPosition.
                    coloaderAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, coloaderNames);
                    spnCoLoader.setAdapter(coloaderAdapter);
                    break;
                case 2://schedulelist
                    // Create Trip starts disabled on every schedule reply and is turned back on
                    // only by the loop below.
                    btnCreateTrip.setEnabled(false);
                    scheduleConnectionList = new ArrayList<>();
                    Bundle bundle1 = msg.getData();

                    scheduleCreatable = bundle1.getBoolean("createbagschedule");
                    // A true flag means no schedule exists yet: an empty adapter is shown, a "data
                    // not found" snackbar appears and Create Schedule is enabled.
                    if (scheduleCreatable == true) {

                        scheduleListAdapter = new ScheduleConnectionAdapter(scheduleConnectionList);
                        rcyScanShippingIdBagOut.setAdapter(scheduleListAdapter);
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.data_not_found), "ok", null, null, false, true);
                        scheduleCreatable = true;
                        btnCreateSchedule.setEnabled(true);
                        scheduleConnectionList.clear();
                        scheduleListAdapter.notifyDataSetChanged();
                    } else {
                        scheduleConnectionList = bundle1.getParcelableArrayList("SCHEDULE_CONNECTION_LIST");
                        Log.d("listofschedule", scheduleConnectionList.toString());
                        // The adapter and layout are rebuilt on every iteration with the same
                        // list; the result is the same as doing it once. An empty list leaves
                        // Create Trip disabled.
                        for (int i = 0; i < scheduleConnectionList.size(); i++) {
                            scheduleListAdapter = new ScheduleConnectionAdapter(scheduleConnectionList);
                            LinearLayoutManager verticalMngr = new LinearLayoutManager(getActivity());
                            rcyScanShippingIdBagOut.setLayoutManager(verticalMngr);
                            rcyScanShippingIdBagOut.setAdapter(scheduleListAdapter);
                            btnCreateSchedule.setEnabled(false);
                            btnCreateTrip.setEnabled(true);

                        }
                    }
                    break;
                case 3:
                    // Result of a CreateScheduleRequest started by the Create Schedule button.
                    boolean scheduleCreated = msg.getData().getBoolean("isScheduleCreated");
                    if (scheduleCreated == true) {
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.schedule_created_success), "ok", null, null, true, false);
                        ColoaderModel item = new ColoaderModel();
                        item.setConnectionId((int) connectionId);

                        // Reuses the current coloader selection to fetch the schedule list for the
                        // new schedule; that reply comes back as code 2.
                        int pos = spnCoLoader.getSelectedItemPosition();
                        ColoaderModel item1 = coloaderList.get(pos);
                        item.setColoaderId(item1.getColoaderId());

                        ApiRequest scheduleListRequest = new ScheduleListRequest(true, getActivity(), messageHandler);
                        try {
                            scheduleListRequest.execute(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // These button states are set before the schedule-list reply arrives, and
                        // code 2 sets them again when it does.
                        btnCreateTrip.setEnabled(true);
                        btnShowSchedule.setEnabled(false);
                        btnCreateSchedule.setEnabled(false);

                    } else {
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.data_not_found), "ok", null, null, false, true);

                    }
            }
        }
    };
    public Bundle arguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity fragmentActivity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.logScreenView(CanvasBagOutScanLoadBagBtnFragment.class.getName(), getActivity());

        // Views are not bound here; binding happens in onViewCreated once the inflated view
        // exists.
        return inflater.inflate(R.layout.fragment_canvas_bagoutscan_loadbag_btn, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and click listeners set up in onViewCreated.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_create_schedule_for_outscan)
    public void onBtnCreateScheduleForOutscanClick() {
        ScheduleConnectionModel createtrip;
        ApiRequest crateScheduleRequest;
        // Sends a request only after a code 2 reply has reported that a schedule can be created.
        if (scheduleCreatable == true) {

            createtrip = new ScheduleConnectionModel();
            createtrip.setConnectionId(String.valueOf(connectionId));
            // The coloader id and the coloader code are both set from the coloader id of the
            // selected entry; for example, spinner position 2 reads coloaderList.get(2).
            createtrip.setColoaderId(coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());
            createtrip.setColoaderCode(coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());
            // Sends the spinner's text, for example "Air".
            createtrip.setRouteMode(String.valueOf(spnRouteMode.getSelectedItem()));
            // The result comes back to messageHandler as code 3.
            crateScheduleRequest = new CreateScheduleRequest(true, getActivity(), messageHandler);
            try {
                crateScheduleRequest.execute(createtrip);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Load Bag Btn Crete Schedule for Outscan Button", AnalyticsLogger.getEventLabel(this.getContext()), this.getContext());
    }

    @OnClick(R.id.btn_create_trip)
    public void onBtnCreateTripClick() {
        Fragment createTripFragment = new CreateTripFragment();

        // Route mode at position 0 is the prompt: the warning is shown and the trip screen is not
        // opened.
        if (spnRouteMode.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.sel_route_mode), "Ok", "Cancel", null, false, true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("connection_id", connectionId);
            // Invoice, schedule id and route mode come from the first schedule only, so the list
            // must hold at least one entry.
            bundle.putString("Invoice_no", scheduleConnectionList.get(0).getInvoiceNo());
            bundle.putString("Connection_schedule_id", scheduleConnectionList.get(0).getConnectionScheduleId());
            bundle.putString("Route_mode", scheduleConnectionList.get(0).getRouteMode());
            // The "COLODER_LIST" key here holds one coloader id string, not a list.
            bundle.putString("COLODER_LIST", coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());

            // arguments is the Bundle stored in onViewCreated.
            Log.d("valueOfgetArgument", arguments.toString());
            createTripFragment.setArguments(bundle);
            Log.d("valueOfbundle", bundle.toString());
            FragmentHelper.replaceFragment(this.getFragmentManager(), com.karumi.dexter.R.id.container, createTripFragment, true);
        }

        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Load Bag Btn Crete Trip Button", AnalyticsLogger.getEventLabel(this.getContext()), this.getContext());
    }

    @OnClick(R.id.btn_schedule_reset)
    public void onBtnScheduleResetClick() {

        // The lists are cleared only once a schedule reply has created scheduleConnectionList;
        // before that, only the route mode and the Create Schedule button are reset.
        if (scheduleConnectionList != null) {
            // Assumes coloaderAdapter was already built by code 1.
            coloaderAdapter.clear();
            if (scheduleListAdapter != null) {
                scheduleListAdapter.notifyDataSetChanged();
            }
            scheduleConnectionList.clear();
            btnCreateTrip.setEnabled(false);

        }
        // Returning to the prompt sends no coloader request, because the listener ignores position
        // 0.
        spnRouteMode.setSelection(0);
        btnCreateSchedule.setEnabled(false);

        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Load Bag Btn Schedule Reset Button", AnalyticsLogger.getEventLabel(this.getContext()), this.getContext());
    }

    @OnClick(R.id.btn_show_schedule)
    public void onBtnShowScheduleClick() {
        ColoaderModel coloaderModel;
        // A route mode is checked first, then a coloader; getSelectedItem is null while the
        // coloader spinner has no adapter or no entries.
        if (spnRouteMode.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.sel_route_mode), "Ok", "Cancel", null, false, true);
        } else if (spnCoLoader.getSelectedItem() == null) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.please_select_coloader), "Ok", "Cancel", null, false, true);

        } else {
            int pos = spnCoLoader.getSelectedItemPosition();
            coloaderModel = new ColoaderModel();
            coloaderModel.setConnectionId((int) connectionId);
            coloaderModel.setColoaderId(coloaderList.get(pos).getColoaderId());
            // The reply arrives as code 2, which fills the schedule list and sets the buttons.
            ApiRequest scheduleListRequest = new ScheduleListRequest(true, getActivity(), messageHandler);
            try {
                scheduleListRequest.execute(coloaderModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Load Bag Btn Show Schedule Button", AnalyticsLogger.getEventLabel(this.getContext()), this.getContext());
    }

    @OnClick(R.id.btn_trip_close)
    public void onBtnTripCloseClick() {

        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Load Bag Btn Close Button", AnalyticsLogger.getEventLabel(this.getContext()), this.getContext());

        // Leaves through the activity's back handling, so the screen is popped like a back press.
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        arguments = getArguments();
        // Arguments must be present; a missing "connection_id" key makes getLong return 0.
        connectionId = arguments.getLong("connection_id");
        Log.d("listconnectionid", connectionId + "");

        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, routeModes);
        spnRouteMode.setAdapter(adapter1);
        // A Spinner reports its initial selection (position 0) once laid out, and that is ignored.
        // Each later non-zero pick sends a coloader request, and its code 1 reply replaces the
        // coloader spinner.
        spnRouteMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnRouteMode.getSelectedItemPosition() != 0) {

                    ColoaderModel item = new ColoaderModel();
                    item.setConnectionId((int) connectionId);
                    item.setRouteMode(String.valueOf(spnRouteMode.getSelectedItem()));

                    ApiRequest coloaderListRequest = new ColoaderListRequest(true, getActivity(), messageHandler);
                    try {
                        coloaderListRequest.execute(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Both buttons stay off until handler replies enable them.
        btnCreateSchedule.setEnabled(false);
        btnCreateTrip.setEnabled(false);

    }
}
