/*
 * Lets the user choose a connection type and then a connection, and opens the load-bags screen for
 * that connection. onViewCreated binds the views and fills the type spinner; picking a real type
 * clears the connection field and sends a ConnectionListRequest, and connectionHandler takes its
 * reply as message 10. The handler stores connectionList and makes the connection text view open a
 * SearchDialogFragment tagged 1. onRangeChanged handles a pick with that tag by showing its name
 * and recording selectedConnectionId, which onBtnLoadBagsClick checks and passes on.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONException;

import app.callbacks2.RangeListener;
import app.request.ApiRequest;
import app.request.ConnectionListRequest;
import app.search.SearchDialogFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.models.ConnectionModel;

/**
 CanvasBag OutScan Fragment
 */

public class CanvasBagoutscanFragment extends Fragment implements RangeListener {

    //butterknife is used
    @BindView(R.id.txt_connection_type)
    public TextView txtConnectionType;
    @BindView(R.id.spn_connection_type_bag_out)
    public Spinner spnConnectionTypeBagOut;
    @BindView(R.id.txt_connection)
    public TextView txtConnection;
    @BindView(R.id.txt_connection_bagout)
    public TextView spnConnectionBagout;
    //globalvariables
    public String[] connectionTypes = {"Select Connection Type", "Local Connection", "LineHaul Connection"};
    public String logTag = CanvasBagoutscanFragment.class.getSimpleName();
    /**
     * Zero until a connection is picked, set back to 0 on each new type selection, and sent as
     * connection_id to the load-bags screen.
     */
    public long selectedConnectionId;
    /**
     * Replaced by each message 10; onRangeChanged indexes it by the dialog's position, so it must
     * still be the list the dialog was shown.
     */
    public ArrayList<ConnectionModel> connectionList;
    /**
     * Holds the dialog from the latest click so onRangeChanged can dismiss it after a pick.
     */
    public SearchDialogFragment searchDialog;
    public Unbinder unbinder;


    /**
     * connection received request handler
     */
    public Handler connectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 10 is handled; other codes are ignored.
            if (msg.what == 10) {
                connectionList = new ArrayList<>();
                Bundle bundle = msg.getData();
                // The key "Connection_id" carries the whole parcelable connection list.
                connectionList = bundle.getParcelableArrayList("Connection_id");
                Log.d(logTag, "ConnectionList" + connectionList);

                // After unbind() the view field is null, so a late reply only updates
                // connectionList and attaches no click listener.
                if (spnConnectionBagout == null) {
                    return;
                }

                //Showing connection data In dailog

                spnConnectionBagout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A new dialog is built on each click, so it always shows the list held at
                        // that moment.
                        searchDialog = new SearchDialogFragment<>();

                        Bundle bundle = new Bundle();
                        // Tag 1 marks picks from this list; onRangeChanged acts on tag 1 alone.
                        bundle.putParcelableArrayList("commenlist", connectionList);
                        bundle.putString("stitle", "Search Connection");
                        bundle.putInt("tag", 1);
                        searchDialog.setArguments(bundle);
                        searchDialog.show(getChildFragmentManager(), "Connections");
                    }
                });
            }
        }
    };
    /*
        Method to give a function on rangeclick
     */

    @Override
    public void onRangeChanged(int position, int tag) {

        //connection range changes when click
        if (tag == 1) {

            // The position indexes connectionList directly, e.g. position 2 picks the third
            // connection of the last reply.
            ConnectionModel connectionModel = connectionList.get(position);
            spnConnectionBagout.setText(connectionModel.getConnectionName());
            selectedConnectionId = connectionModel.getConnectionId();

            // Closing the dialog here means one pick ends the search.
            searchDialog.dismiss();
        }
    }

    /**
     * Inflates the bag out-scan layout and logs the screen.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppCompatActivity fragmentActivity = (AppCompatActivity) getActivity();

        // fragmentActivity is never used; only this analytics call depends on getActivity().
        AnalyticsLogger.logScreen(CanvasBagoutscanFragment.class.getName(),getActivity());

        return inflater.inflate(R.layout.fragment_canvas_bagoutscan, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings set in onViewCreated; unbinder is only set there, so this assumes
        // onViewCreated ran for this view.
        unbinder.unbind();
    }

    /**
     * closebuttonfunction
     * using butterknife
     */
    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        //call activitys onbackpressed
        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Close Button", AnalyticsLogger.getUserInfo(getContext()), getContext());
        getActivity().onBackPressed();
    }

    /**
     * buttonloadbag
     * butterknife
     */
    @OnClick(R.id.btn_load_bags)
    public void onBtnLoadBagsClick() {

        // Position 0 is the "Select Connection Type" placeholder.
        if (spnConnectionTypeBagOut.getSelectedItemPosition() == 0) {
            DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.please_select_connection_type),
                    "Ok", "Cancel", null, false, true);
        } else if (spnConnectionBagout.getText().toString().equals("-Select-")) {
            // "-Select-" is set on every type change, so this error shows until a connection of
            // the new type is picked.
            DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.please_select_connection),
                    "Ok", "Cancel", null, false, true);
        } else {
            Fragment fragment = new CanvasBagOutScanLoadBagBtnFragment();
            Bundle bundle = new Bundle();
            // The id travels as a long under connection_id for the next screen to read.
            bundle.putLong("connection_id", selectedConnectionId);
            fragment.setArguments(bundle);

            Log.d("connetionidcanvasbag", "" + selectedConnectionId);

            FragmentHelper.loadFragment(getFragmentManager(), R.id.container, fragment, true);
            AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Load Bag Button", AnalyticsLogger.getUserInfo(getContext()), getContext());

        }
    }

    /**
     * buttonreset
     * using  butterknife
     */
    @OnClick(R.id.btn_reset)
    public void onBtnResetClick() {
        //replace this screen with a fresh instance of itself
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing with a new instance drops all state, including connectionList and
        // selectedConnectionId; addToBackStack is not called, so no back-stack entry is added.
        fragmentTransaction.replace(R.id.container, new CanvasBagoutscanFragment());
        fragmentTransaction.commit();
        AnalyticsLogger.logEvent("Button Click", "Canvas Bag OutScan Reset Button", AnalyticsLogger.getUserInfo(getContext()), getContext());
    }

    /**
     * Binds the views and sets up the connection type spinner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //bind the views with butterknife
        unbinder = ButterKnife.bind(this, view);

        /**
         * apply connectiontype item in spinneradapter
         */

        ArrayAdapter arrayAdapterConnectionType = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, connectionTypes);
        spnConnectionTypeBagOut.setAdapter(arrayAdapterConnectionType);

        /*
         *connection type spinner item selection listener
         */

        spnConnectionTypeBagOut.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The spinner reports its first selection (position 0) when laid out; skipping 0
                // keeps that from sending a request.
                if (spnConnectionTypeBagOut.getSelectedItemPosition() != 0) {

                    // Clears the old pick so the load check fails until a connection of the new
                    // type is chosen.
                    spnConnectionBagout.setText("-Select-");
                    selectedConnectionId = 0;

                    ApiRequest connectionList = new ConnectionListRequest(true, getActivity(), connectionHandler);
                    // Position 1 (Local Connection) sends true, position 2 (LineHaul Connection)
                    // sends false.
                    boolean localRequest = (i == 1);
                    try {
                        connectionList.execute(localRequest);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


}
