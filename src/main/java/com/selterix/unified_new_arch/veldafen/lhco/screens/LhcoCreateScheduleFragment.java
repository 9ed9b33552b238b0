/*
 * Shows the long-haul schedules for one connection and lets the user create a trip from them or
 * allow bags onto another route mode. onViewCreated copies the connection, destination and route
 * mode from the fragment arguments. The show-schedule button sends them in a request. A reply
 * carrying a schedule list fills the RecyclerView, stores the first entry's schedule id, invoice
 * number and allowed route in fields, and enables Create. Create sends that schedule id. The
 * allow-bag link opens a panel whose button sends the chosen mode and reason. All replies come
 * back as Messages to the shared handler, which either locks the allow controls or opens the next
 * screen in R.id.container with the stored fields as arguments. The list must therefore arrive
 * before Create or the allow panel are usable.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.quarofen.adapter.ScheduleConnectionAdapter;
import app.veldafen.request.AllowOtherRouteRequest;
import app.veldafen.request.CreateConnectionScheduleRequest;
import app.veldafen.request.TripDetailsNetworking;
import app.quarofen.ui.LhcoTripDetailFragment;
import app.quarofen.ui.NewTripFragment;
import app.network.ApiRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.models.LHCOModel;
import pda.models.ScheduleConnectionModel;

import java.util.ArrayList;

import org.json.JSONException;

public class LhcoCreateScheduleFragment extends VersionCheckFragment {
    @BindView(R.id.rcy_all_schedule)
    public RecyclerView rcyAllSchedule;
    @BindView(R.id.txt_allow_bag)
    public TextView txtAllowBag;
    @BindView(R.id.ll_Allow_othr_bag)
    public LinearLayout llAllowOthrBag;

    @BindView(R.id.spn_Mode_LHCO)
    public Spinner spnModeLHCO;
    @BindView(R.id.spn_Reason_LHCO)
    public Spinner spnReasonLHCO;
    @BindView(R.id.btn_Create)
    public Button btnCreate;
    @BindView(R.id.btn_Allow_Bag)
    public Button btnAllowBag;
    @BindView(R.id.btn_show_Schedule_LHCO)
    public Button btnShowScheduleLHCO;
    public Unbinder unbinder;
    /**
     * Fixed reason choices that populateSpinners puts in the reason spinner, in this order.
     */
    public String[] reasons = {"Space constraint", "Contains dangerous goods"};

    public String logTag;

    /**
     * This and the next three fields are copied from the arguments in onViewCreated and passed on
     * unchanged in the bundles built by the handler.
     */
    public int connectionId;
    public String connectionName;
    public int destinationId;
    public String routMode;

    /**
     * Read from preferences in populateSpinners. It picks which pair of modes the mode spinner
     * offers.
     */
    public int routModeId;
    /**
     * Null until a schedule reply arrives in the handler. Every reader uses only element 0, for
     * the schedule id, invoice number, allowed route and route reason.
     */
    public ArrayList<ScheduleConnectionModel> scheduleConnections;

    public TextView tvTitle;
    public SwitchCompat aSwitch2;
    /**
     * Both taken from the first schedule entry in the handler. They are null until then and are
     * sent by requestCreateSchedule and in every forwarded bundle.
     */
    public String connectionScheduleId;
    public String invoiceNo;

    /**
     * Connection type id from preferences. When it equals 1, the allow-bag link stays hidden after
     * a schedule loads.
     */
    public int allowFlag;
    /**
     * Allowed route mode of the first schedule entry, set in the handler. The link's click
     * listener compares it with the literal text "null" to decide whether the spinners stay
     * editable.
     */
    public String allowRoute;

    public LhcoCreateScheduleFragment() {
        logTag = LhcoCreateScheduleFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These views live in the host activity's layout, so they are looked up through getActivity() and
        // hidden while this screen is attached.
        aSwitch2 = getActivity().findViewById(R.id.simpleSwitch);

        tvTitle = (TextView) getActivity().findViewById(R.id.txt_Toolbar);
        tvTitle.setVisibility(View.GONE);
        aSwitch2.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lhco_schedule, null);
        return rootView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        // Assumes arguments were set. Bundle.getInt gives 0 and getString gives null for a missing
        // key.
        Bundle RoutingBundle = getArguments();
        connectionId = RoutingBundle.getInt("connectionID");
        destinationId = RoutingBundle.getInt("destinationid");
        connectionName = RoutingBundle.getString("connectionname");
        routMode = RoutingBundle.getString("RoutMode");
        String colorID = RoutingBundle.getString("coloderID");

        // Create stays disabled until a schedule list arrives, because requestCreateSchedule sends
        // connectionScheduleId, which is still null before that.
        btnCreate.setEnabled(false);
        txtAllowBag.setVisibility(View.GONE);

        allowFlag = AppPreferences.getInstance(getContext()).getConnectionTypeId();
        Log.d(logTag, "onViewCreated: " + allowFlag);

        // The link and its panel start hidden. The handler decides whether the link appears once
        // schedules are known.
        llAllowOthrBag.setVisibility(View.GONE);

        txtAllowBag.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        txtAllowBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the allow panel. colorPrimary marks it closed and colorAccent marks it
                // open.
                if (llAllowOthrBag.getVisibility() == View.VISIBLE) {
                    txtAllowBag.setTextColor(getResources().getColor(R.color.colorPrimary));
                    llAllowOthrBag.setVisibility(View.GONE);
                } else {
                    txtAllowBag.setTextColor(getResources().getColor(R.color.colorAccent));
                    llAllowOthrBag.setVisibility(View.VISIBLE);
                    // The literal string "null", not a null reference, means no route has been
                    // allowed yet, so the editable choices are loaded.
                    if (allowRoute.equals("null")) {
                        populateSpinners();
                    } else {
                        // A route was already allowed. The saved mode and the first entry's reason
                        // are each shown as a single fixed item, and both spinners and the button
                        // are disabled so nothing is sent again.
                        ArrayList<String> mode = new ArrayList<>();

                        mode.add(allowRoute);
                        spnModeLHCO.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, mode));
                        spnModeLHCO.setEnabled(false);

                        ArrayList<String> reason = new ArrayList<>();
                        reason.add(scheduleConnections.get(0).getRouteModeReason());

                        spnReasonLHCO.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, reason));
                        spnReasonLHCO.setEnabled(false);

                        btnAllowBag.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Loads the reason list and two route modes chosen by routModeId. For example, id 3 gives
     * Surface and Air. Any id other than 1, 2 or 3 leaves the mode spinner with an empty list.
     */
    public final void populateSpinners() {

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_test, reasons);
        spnReasonLHCO.setAdapter(adapter);

        routModeId = AppPreferences.getInstance(getActivity()).getPositionId();
        Log.d(logTag, "routModeID: " + routModeId);
        ArrayList<String> mode = new ArrayList<>();

        switch (routModeId) {
            case 2:
                mode.add("Surface");
                mode.add("Train");
                spnModeLHCO.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mode));
                break;
            case 3:
                mode.add("Surface");
                mode.add("Air");
                break;
            case 1:
                mode.add("Air");
                mode.add("Train");
                spnModeLHCO.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mode));
                break;
        }

        // Runs after the switch, so this adapter replaces the ones set in cases 2 and 1. The
        // custom item layout is used in every case.
        spnModeLHCO.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, mode));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Messages that arrive afterwards return early in the
        // handler's getView() check.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_Allow_Bag)
    public void onBtnAllowBagClick() {
        // Only the first schedule entry is checked. Without a schedule id, a snackbar is shown and
        // no request is sent.
        if (scheduleConnections.get(0).getConnectionScheduleId() == null) {
            DialogHelper.showSnackbar(getContext(), getString(R.string.error), "No Schedule For Allow", null, null, null, false, true);
        }else {
            LHCOModel allowBag = new LHCOModel();

            // String.valueOf turns a missing selection into the text "null" rather than throwing.
            allowBag.setAlloRouteMode(String.valueOf(spnModeLHCO.getSelectedItem()));
            allowBag.setRouteAllowReason(String.valueOf(spnReasonLHCO.getSelectedItem()));
            allowBag.setConnectionSchedulemasterId(scheduleConnections.get(0).getConnectionScheduleId());

            // The request replies through handler. Code 30 then disables the allow controls.
            ApiRequest networking = new AllowOtherRouteRequest(true, getActivity(), handler);
            try {
                networking.execute(allowBag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_show_Schedule_LHCO)
    public void onBtnShowScheduleLHCOClick() {
        requestScheduleDisplay();
    }

    @OnClick(R.id.btn_Create)
    public void onBtnCreateClick() {
        requestCreateSchedule();
    }


    /**
     * Dispatches results from the request classes, which send it on the main looper. This handler
     * holds the fragment, so replies after onDestroyView() are dropped once the views are unbound.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }

            Bundle bundle1;
            // Dispatches on the message code. The payload keys read in each case must match what
            // the request classes put in the Bundle.
            switch (msg.what) {
                case 10:
                    Bundle bundle = msg.getData();
                    String message = bundle.getString("retnMSg");

                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), message, null, null, null, true, false);
                    scheduleConnections = new ArrayList<>();
                    scheduleConnections = bundle.getParcelableArrayList("SCHEDULE_CONNECTION_LIST");
                    // A reply without a list is ignored; the lines below dereference the list
                    // and its first entry.
                    if (scheduleConnections == null)
                        break;
                    // With a list of, say, three schedules, only index 0 supplies the schedule id,
                    // invoice number and allowed route. The other entries are only displayed.
                    connectionScheduleId = scheduleConnections.get(0).getConnectionScheduleId();

                    invoiceNo = scheduleConnections.get(0).getInvoiceNo();
                    Log.d(logTag, "invoiceNo: " + invoiceNo);

                    // Saves the invoice number in app preferences, outside this fragment's fields.
                    AppPreferences.getInstance(getActivity()).setInvoiceId(scheduleConnections.get(0).getInvoiceNo());

                    Log.d(logTag, "handleMessage: " + connectionScheduleId);
                    ScheduleConnectionAdapter allSchedule = new ScheduleConnectionAdapter(scheduleConnections);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    rcyAllSchedule.setLayoutManager(layoutManager);
                    rcyAllSchedule.setAdapter(allSchedule);

                    // Disabling the show button stops a second fetch for this view, and enabling
                    // Create allows a trip request with the stored schedule id.
                    btnShowScheduleLHCO.setEnabled(false);
                    btnCreate.setEnabled(true);

                    if (allowFlag != 1) {
                        txtAllowBag.setVisibility(View.VISIBLE);
                        txtAllowBag.setEnabled(true);
                    } else {
                        txtAllowBag.setVisibility(View.GONE);
                    }

                    // Set last, after the link may already be visible. The link's click listener
                    // reads it.
                    allowRoute = scheduleConnections.get(0).getAllowRoutMode();
                    Log.d(logTag, "allowRoute: " + allowRoute);

                    break;

                // Allow-route success. The mode, reason and button are locked so the same request
                // is not sent twice.
                case 30:
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Bags allowed for scheduling", null, null, null, true, false);

                    spnModeLHCO.setEnabled(false);
                    spnReasonLHCO.setEnabled(false);
                    btnAllowBag.setEnabled(false);
                    break;

                case 60:
                    bundle1 = msg.getData();
                    String message1 = bundle1.getString("retnMSg");

                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message1, null, null, null, true, false);

                    // The returned trip's number is passed to the host activity, which must be a
                    // NewLHCOActivity or the cast fails. The trip then goes, with the stored
                    // connection and schedule fields, to LhcoTripDetailFragment.
                    NewLHCOModel trip = bundle1.getParcelable("triplist");

                    Log.d(logTag, "handleMessage: " + trip);
                    String tripId = trip.getTripNo();
                    ((NewLHCOActivity) getActivity()).setHubName(tripId);
                    Fragment fragment = new LhcoTripDetailFragment();
                    Bundle routBundle = new Bundle();
                    routBundle.putInt("connectionID", connectionId);
                    routBundle.putString("connectionname", connectionName);
                    routBundle.putString("RoutMode", routMode);
                    routBundle.putString("connectionscheduleid", connectionScheduleId);
                    routBundle.putString("invoiceno", invoiceNo);
                    routBundle.putParcelable("triplist", trip);
                    fragment.setArguments(routBundle);

                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment,true);
                    break;

                // Opens NewTripFragment with the five stored fields and no trip.
                case 70:
                    Fragment newTripFragment = new NewTripFragment();
                    Bundle tripBundle = new Bundle();
                    tripBundle.putInt("connectionID", connectionId);
                    tripBundle.putString("connectionname", connectionName);
                    tripBundle.putString("RoutMode", routMode);
                    tripBundle.putString("connectionscheduleid", connectionScheduleId);
                    tripBundle.putString("invoiceno", invoiceNo);

                    newTripFragment.setArguments(tripBundle);
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, newTripFragment,true);

                    break;

                // Same screen and same arguments as code 70. It is reached under a different reply
                // code.
                case 80:
                    Fragment newTripNewScheduleFragment = new NewTripFragment();
                    Bundle tripBundle1 = new Bundle();

                    tripBundle1.putInt("connectionID", connectionId);
                    tripBundle1.putString("connectionname", connectionName);
                    tripBundle1.putString("RoutMode", routMode);
                    tripBundle1.putString("connectionscheduleid", connectionScheduleId);
                    tripBundle1.putString("invoiceno", invoiceNo);


                    newTripNewScheduleFragment.setArguments(tripBundle1);
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, newTripNewScheduleFragment,true);

                    break;
            }
        }
    };


    /**
     * Builds the schedule query from the argument values. A JSONException from execute is only
     * printed, so the user gets no result and Create stays disabled.
     */
    public final void requestScheduleDisplay() {
        NewLHCOModel lhcoModel = new NewLHCOModel();

        lhcoModel.setConnectionId(connectionId);
        lhcoModel.setDestinationHubId(destinationId);
        lhcoModel.setRoutMode(routMode);
        lhcoModel.setConnectionName(connectionName);

        ApiRequest networking = new CreateConnectionScheduleRequest(true, getActivity(), handler);
        try {
            networking.execute(lhcoModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends connectionScheduleId from the last schedule reply. The model argument is null, and the
     * reply goes to the same handler.
     */
    public final void requestCreateSchedule() {
        ApiRequest networking = new TripDetailsNetworking(true, getActivity(), handler, connectionScheduleId);
        try {
            networking.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
