/*
 * Drives a three-step screen for one connection: choosing a route mode fetches its co-loaders,
 * choosing a co-loader and tapping Show Schedule fetches its schedules, and if none exists the
 * user can create one before opening the trip screen. Each network call is an ApiRequest given
 * messageHandler, and each reply comes back as a Message whose what code (1 co-loaders, 2
 * schedules, 3 creation result) picks the UI update. The connection id from the arguments, the
 * co-loader list and the schedule list are shared fields that the click handlers read, so the
 * co-loader reply must arrive before any schedule action and a schedule list before Create Trip.
 * Reset puts the route mode back on its prompt entry, which hides the panels again.
 */
package pda.fragments.JalleToOut;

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
import android.widget.LinearLayout;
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

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.quarofen.adapter.ScheduleConnectionAdapter;
import app.request.ApiRequest;
import app.request.trip.ColoaderListRequest;
import app.request.trip.CreateScheduleRequest;
import app.request.trip.ScheduleListRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.fragments.CanvasBagOutScanLoadBagBtnFragment;
import pda.models.ColoaderModel;
import pda.models.ScheduleConnectionModel;

/**
 * Views are bound by CreateScheduleFragment_ViewBinding, and every server reply is handled by
 * messageHandler below.
 */
public class CreateScheduleFragment extends VersionCheckFragment {

    public Unbinder unbinder;

    @BindView(R.id.spn_route_mode_Canvasbagout)
    public Spinner spnRouteMode;
    @BindView(R.id.spn_co_loader_Canvasbagout)
    public Spinner spnCoLoader;
    @BindView(R.id.btn_create_schedule_for_outscan)
    public Button btnCreateSchedule;
    @BindView(R.id.btn_create_trip)
    public Button btnCreateTrip;
    @BindView(R.id.ll_showbutton_seq)
    public LinearLayout llShowButtonSeq;
    @BindView(R.id.ll_createtrip_seq)
    public LinearLayout llCreateTripSeq;
    @BindView(R.id.ll_coloder_seq)
    public LinearLayout llColoderSeq;
    @BindView(R.id.ll_schedule_list)
    public LinearLayout llScheduleList;
    @BindView(R.id.rcy_scan_shipping_id_bag_out)
    public RecyclerView rcyScanShippingIdBagOut;
    @BindView(R.id.btn_show_schedule)
    public Button btnShowSchedule;

    public Bundle arguments;


    /**
     * Connection this screen works on; it is read once from the "connectionID" argument, sent with
     * every request and passed on to the trip screen.
     */
    private int connectionId;

    /**
     * Position 0 is a prompt, not a mode: the selection listener and the click handlers treat
     * position 0 as nothing chosen, and the text of any other entry is sent as the route mode.
     */
    public String[] routeModes = {"Select Route Mode", "Surface", "Air", "Train"};

    /**
     * Filled by reply 1; coloaderNames is built from it in the same order, so a co-loader spinner
     * position indexes this list directly.
     */
    private ArrayList<ColoaderModel> coloaderList;
    private ArrayList<String> coloaderNames;
    /**
     * Null until the first schedule reply; Create Trip reads its first row, and Reset uses null to
     * tell whether a schedule was ever fetched.
     */
    public ArrayList<ScheduleConnectionModel> scheduleConnectionList;
    private ArrayAdapter coloaderAdapter;


    private ScheduleConnectionAdapter scheduleListAdapter;

    /**
     * Set from the "createbagschedule" flag of the last schedule reply; true means no schedule was
     * found, and Create Schedule only sends a request then.
     */
    private boolean scheduleCreatable;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView;
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.setCurrentScreen(CanvasBagOutScanLoadBagBtnFragment.class.getName(),
                getActivity());
        fragmentView = inflater.inflate(R.layout.fragment_canvas_bagoutscan_loadbag_btn, null);
        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before anything below touches a view field; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        arguments = getArguments();
        // Requires arguments: a null bundle throws here, and a missing key yields 0 as the
        // connection id.
        connectionId = arguments.getInt("connectionID");
        Log.d("listconnectionid",connectionId+"");

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test,
                routeModes);
        spnRouteMode.setAdapter(adapter);

        spnRouteMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // The prompt entry hides every later panel, so no co-loader or schedule controls
                 // from an earlier choice stay visible.
                 if(spnRouteMode.getSelectedItemPosition() == 0){
                    llColoderSeq.setVisibility(View.GONE);
                    llCreateTripSeq.setVisibility(View.GONE);
                    llShowButtonSeq.setVisibility(View.GONE);
                    btnCreateSchedule.setVisibility(View.GONE);
                    llScheduleList.setVisibility(View.GONE);


                } else {
                    llColoderSeq.setVisibility(View.VISIBLE);

                     // Any real mode asks for the co-loaders of this connection and mode, e.g.
                     // connection 42 with "Surface"; the list arrives as message 1.
                     ColoaderModel coloaderModel = new ColoaderModel();
                     coloaderModel.setConnectionId(connectionId);
                     coloaderModel.setRouteMode(String.valueOf(spnRouteMode.getSelectedItem()));

                     ApiRequest coloaderListRequest = new ColoaderListRequest(true, getActivity(), messageHandler);

                     try {
                         coloaderListRequest.execute(coloaderModel);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both actions start disabled and are turned on only by later schedule replies.
        btnCreateSchedule.setEnabled(false);
        btnCreateTrip.setEnabled(false);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a reply arriving after this is dropped by the getView()
        // check in messageHandler.
        unbinder.unbind();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; each what code stands for one request type.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops replies that arrive after the view was destroyed, since the bound view fields
            // are null by then.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {

                case 1:
                    llShowButtonSeq.setVisibility(View.VISIBLE);

                    Bundle bundle = msg.getData();


                    coloaderList = bundle.getParcelableArrayList("COLODER_LIST");
                    Log.d("coloderlist",coloaderList.toString());

                    // Names are added in list order, so spinner position i shows
                    // coloaderList.get(i).
                    coloaderNames = new ArrayList<>();
                    for (int i = 0; i < coloaderList.size(); i++){
                        ColoaderModel coloaderModel = coloaderList.get(i);
                        coloaderNames.add(coloaderModel.getColoaderName());
                    }

                    coloaderAdapter = new ArrayAdapter(getActivity(),
                            R.layout.simple_spinner_dropdown_item_test, coloaderNames);

                    spnCoLoader.setAdapter(coloaderAdapter);
                    break;

                // Schedule-list reply. The list is replaced by an empty one first, so in the
                // creatable branch Create Trip has no rows left over from an earlier reply.
                case 2:
                    llScheduleList.setVisibility(View.VISIBLE);

                    btnShowSchedule.setEnabled(false);
                    btnCreateTrip.setEnabled(false);

                    scheduleConnectionList = new ArrayList<>();

                    Bundle bundle1 = msg.getData();

                    // True means no schedule exists for this connection and co-loader, so the user
                    // is told nothing was found and is offered Create Schedule instead of a list.
                    scheduleCreatable = bundle1.getBoolean("createbagschedule");
                    if(scheduleCreatable){
                        scheduleListAdapter = new ScheduleConnectionAdapter(scheduleConnectionList);
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.data_not_found), "ok", null, null,
                                false, true);
                        scheduleCreatable = true;

                        btnCreateSchedule.setVisibility(View.VISIBLE);
                        btnCreateSchedule.setEnabled(true);
                        scheduleConnectionList.clear();
                        scheduleListAdapter.notifyDataSetChanged();
                    } else {

                        // Otherwise the rows come from the bundle; a non-empty list is shown in
                        // the recycler and enables Create Trip, which reads its first row.
                        scheduleConnectionList = bundle1.getParcelableArrayList("SCHEDULE_CONNECTION_LIST");
                        Log.d("listofschedule", scheduleConnectionList.toString());

                        // When the server returns an empty list, this loop body never runs. The
                        // recycler keeps its previous adapter and Create Trip stays disabled.
                        for (int i = 0; i < scheduleConnectionList.size(); i++) {
                            scheduleListAdapter = new ScheduleConnectionAdapter(scheduleConnectionList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rcyScanShippingIdBagOut.setLayoutManager(layoutManager);
                            rcyScanShippingIdBagOut.setAdapter(scheduleListAdapter);
                            btnCreateSchedule.setEnabled(false);
                            btnCreateTrip.setEnabled(true);
                        }
                        llCreateTripSeq.setVisibility(View.VISIBLE);
                    }

                    break;

                // Result of Create Schedule. On success the schedule list is requested again for
                // the same connection and co-loader, so a following message 2 shows the new
                // schedule.
                case 3:
                    llScheduleList.setVisibility(View.VISIBLE);
                    Bundle bundle2 = msg.getData();

                    Boolean isScheduleCreated = bundle2.getBoolean("isScheduleCreated");
                    if (isScheduleCreated) {
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.schedule_created_success), "ok", null, null,
                                true, false);

                        ColoaderModel coloaderModel = new ColoaderModel();
                        coloaderModel.setConnectionId(connectionId);
                        // Relies on coloaderList from message 1 and on the spinner position
                        // matching its index.
                        coloaderModel.setColoaderId(coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());

                        ApiRequest scheduleListRequest = new ScheduleListRequest(true, getActivity(), messageHandler);

                        try {
                            scheduleListRequest.execute(coloaderModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        btnCreateTrip.setEnabled(true);
                        btnShowSchedule.setEnabled(false);
                        btnCreateSchedule.setEnabled(false);

                    } else {
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.data_not_found), "ok", null, null,
                                false, true);
                    }
                    break;
            }

        }
    };

    @OnClick(R.id.btn_create_schedule_for_outscan)
    public void onBtnCreateScheduleForOutscanClick() {

        // Sends only when the last schedule reply said none exists; the click is logged either
        // way.
        if (scheduleCreatable) {
            ScheduleConnectionModel scheduleConnectionModel = new ScheduleConnectionModel();
            scheduleConnectionModel.setConnectionId(String.valueOf(connectionId));
            // The selected co-loader's id is sent both as the co-loader id and as the vendor id.
            scheduleConnectionModel.setColoaderId(coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());
            scheduleConnectionModel.setVendorId(coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());
            scheduleConnectionModel.setRouteMode(String.valueOf(spnRouteMode.getSelectedItem()));

            ApiRequest createScheduleRequest = new CreateScheduleRequest(true, getActivity(), messageHandler);

            try {
                createScheduleRequest.execute(scheduleConnectionModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsLogger.logEvent("Button Click", "Canvas" +
                " Bag OutScan Load Bag Btn Crete Schedule for Outscan Button", AnalyticsLogger.getTrackingInfo(getContext()), getContext());
    }

    @OnClick(R.id.btn_create_trip)
    public void onBtnCreateTripClick() {

        Fragment fragment = new StartNewtripFragment();

        // Position 0 means no route mode is chosen, so the user is asked to pick one.
        if (spnRouteMode.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.sel_route_mode), "Ok", "Cancel", null,
                    false, true);

        } else {

            // Arguments for the trip screen come from the first schedule row and the selected
            // co-loader, so this branch needs a non-empty scheduleConnectionList and a loaded
            // coloaderList.
            Bundle bundle=new Bundle();
            bundle.putInt("connectionID", connectionId);
            bundle.putString("invoiceno",scheduleConnectionList.get(0).getInvoiceNo());
            bundle.putString("connectionscheduleid",scheduleConnectionList.get(0).getConnectionScheduleId());
            bundle.putString("RoutModeid",scheduleConnectionList.get(0).getRouteModeId());
            bundle.putString("coloderID",coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());

            Log.d("valueOfgetArgument", arguments.toString());
            fragment.setArguments(bundle);
            Log.d("valueOfbundle", bundle.toString());


        }
        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
        // Moving the route mode back to its prompt entry lets the selection listener hide the
        // panels.
        spnRouteMode.setSelection(0);
        AnalyticsLogger.logEvent("Button Click", "Canvas" +
                " Bag OutScan Load Bag Btn Crete Trip Button", AnalyticsLogger.getTrackingInfo(getContext()), getContext());
    }

    @OnClick(R.id.btn_schedule_reset)
    public void onBtnScheduleResetClick() {

        // A schedule list exists only after a schedule reply, and that reply needs a co-loader
        // chosen from message 1, so coloaderAdapter is set whenever this check passes.
        if (scheduleConnectionList != null) {
            // Clearing the adapter also empties coloaderNames, the list it was built on, which
            // leaves the co-loader spinner with no entries.
            coloaderAdapter.clear();
            if (scheduleListAdapter != null) {
                scheduleListAdapter.notifyDataSetChanged();
            }
            scheduleConnectionList.clear();
            btnCreateTrip.setEnabled(false);
        }

        spnRouteMode.setSelection(0);
        btnCreateSchedule.setEnabled(false);
        // Show Schedule is turned back on because replies 2 and 3 disable it.
        btnShowSchedule.setEnabled(true);
        AnalyticsLogger.logEvent("Button Click", "Canvas" +
                " Bag OutScan Load Bag Btn Schedule Reset Button", AnalyticsLogger.getTrackingInfo(getContext()), getContext());
    }

    @OnClick(R.id.btn_show_schedule)
    public void onBtnShowScheduleClick() {

        if (spnRouteMode.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.sel_route_mode), "Ok", "Cancel", null,
                    false, true);

        } else if (spnCoLoader.getSelectedItem() == null) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.please_select_coloader), "Ok", "Cancel", null,
                    false, true);
        } else {
            // The request is keyed by connection and co-loader, and its reply is handled as
            // message 2.
            ColoaderModel coloaderModel = new ColoaderModel();
            coloaderModel.setConnectionId(connectionId);
            coloaderModel.setColoaderId(coloaderList.get(spnCoLoader.getSelectedItemPosition()).getColoaderId());

            ApiRequest scheduleListRequest = new ScheduleListRequest(true, getActivity(), messageHandler);

            try {
                scheduleListRequest.execute(coloaderModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsLogger.logEvent("Button Click", "Canvas" +
                " Bag OutScan Load Bag Btn Show Schedule Button", AnalyticsLogger.getTrackingInfo(getContext()), getContext());

    }


    @OnClick(R.id.btn_trip_close)
    public void onBtnTripCloseClick() {
        AnalyticsLogger.logEvent("Button Click", "Canvas" +
                " Bag OutScan Load Bag Btn Close Button", AnalyticsLogger.getTrackingInfo(getContext()), getContext());
        // Leaves the screen through the activity's back handling.
        getActivity().onBackPressed();
    }

}
