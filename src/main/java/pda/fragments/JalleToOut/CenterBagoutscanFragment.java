/*
 * Walks the user through picking a connection. The spinner choice (Local or LineHaul) sends a
 * ConnectionListRequest, and reply code 10 stores the list and makes the connection text open a
 * search dialog over it. The dialog's pick comes back through onRangeChanged with tag 100, which
 * stores the connection id and shows the button row. Load Bags checks both choices and swaps in
 * CreateScheduleFragment with that id under "connectionID". connectionList is shared by the
 * handler, the dialog opener and onRangeChanged, and must be filled before a pick is made.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.RangeListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.trip.ConnectionListRequest;
import app.search.SearchDialogFragment;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.fragments.CanvasBagoutscanFragment;
import pda.models.ConnectionModel;

/**
 * Listens to its own spinner and receives dialog picks as a RangeListener.
 */
public class CenterBagoutscanFragment extends VersionCheckFragment implements AdapterView.OnItemSelectedListener, RangeListener {


    @BindView(R.id.spn_connection_type_bag_out)
    Spinner spnConnectionType;
    /**
     * Order matters: positions 0, 1 and 2 are the placeholder, local and line-haul choices tested
     * in onItemSelected and onBtnLoadBagsClick.
     */
    private ArrayList<String> spinnerItems;
    @BindView(R.id.txt_connection_type)
    TextView txtConnectionType;
    @BindView(R.id.txt_connection_bagout)
    TextView txtConnection;
    @BindView(R.id.ll_connection_seq)
    LinearLayout llConnectionSeq;
    @BindView(R.id.ll_button_seq)
    LinearLayout llButtonSeq;

    private Unbinder unbinder;
    private String logTag = CanvasBagoutscanFragment.class.getSimpleName();
    /**
     * Stays 0 until onRangeChanged records a pick; onBtnLoadBagsClick passes it on.
     */
    private int selectedConnectionId;
    private SearchDialogFragment connectionDialog;
    /**
     * Replaced by each code 10 reply; it can be null if the reply bundle lacks the list.
     */
    private ArrayList<ConnectionModel> connectionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity rootActivity = (AppCompatActivity) getActivity();

        return inflater.inflate(R.layout.fragment_canvas_bagoutscan, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        spinnerItems = new ArrayList<>();
        spinnerItems.add("Select");
        spinnerItems.add("Local Connection");
        spinnerItems.add("LineHaul Connection");

        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, spinnerItems);
        spnConnectionType.setAdapter(arrayAdapter);
        // A Spinner reports its initial selection to this listener after layout, so position 0
        // runs first and hides both rows.
        spnConnectionType.setOnItemSelectedListener(this);

    }

    @OnClick(R.id.btn_load_bags)
    public void onBtnLoadBagsClick() {
        // Checks run in order: no type chosen, then the connection text still showing the "Select"
        // placeholder. Either case shows an error snackbar and stays on this screen.
        if (spnConnectionType.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.please_select_connection_type), "Ok", "Cancel", null, false, true);
        } else if (txtConnection.getText().toString().equals("Select")) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.please_select_connection), "Ok", "Cancel", null, false, true);

        } else {
            Fragment createScheduleFragment = new CreateScheduleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("connectionID", selectedConnectionId);
            createScheduleFragment.setArguments(bundle);
            // After the swap, resetting the spinner to 0 clears the type choice and hides the rows
            // through onItemSelected.
            FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, createScheduleFragment, true);
            spnConnectionType.setSelection(0);
        }
    }

    @OnClick(R.id.btn_reset)
    public void onBtnResetClick() {
        // Restores the initial state; setSelection(0) also reaches onItemSelected when the
        // position changes, which repeats the hiding.
        spnConnectionType.setSelection(0);
        txtConnection.setText("Select");
        llButtonSeq.setVisibility(View.GONE);
        llConnectionSeq.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Switching on the parent id stops any other adapter view that shares this listener from
        // acting here.
        switch (parent.getId()) {

            case R.id.spn_connection_type_bag_out:

                if (spnConnectionType.getSelectedItemPosition() == 0) {
                    txtConnection.setText("Select");
                    llConnectionSeq.setVisibility(View.GONE);
                    llButtonSeq.setVisibility(View.GONE);

                } else if (spnConnectionType.getSelectedItemPosition() == 1) {
                    llConnectionSeq.setVisibility(View.VISIBLE);
                    txtConnection.setText("Select");
                    ApiRequest connectionListRequest = new ConnectionListRequest(true, getActivity(), messageHandler);
                    boolean isLocalConnection;
                    if (position == 1) {
                        isLocalConnection = true;
                    } else {
                        isLocalConnection = false;
                    }
                    try {
                        connectionListRequest.send(isLocalConnection);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (spnConnectionType.getSelectedItemPosition() == 2) {

                    llConnectionSeq.setVisibility(View.VISIBLE);
                    txtConnection.setText("Select");
                    ApiRequest connectionListRequest = new ConnectionListRequest(true, getActivity(), messageHandler);

                    // The selected position is 2 here, so line-haul connections are requested with the flag off
                    boolean isLocalConnection;
                    if (position == 0) {
                        isLocalConnection = true;
                    } else {
                        isLocalConnection = false;
                    }

                    try {
                        connectionListRequest.send(isLocalConnection);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }

    }

    /**
     * Clearing the selection changes nothing on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies that arrive after this are caught by the txtConnection null check in
        // messageHandler.
        unbinder.unbind();
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            switch (msg.what) {
                // Reply to ConnectionListRequest, carrying the list under "conectionlist".
                case 10:
                    connectionList = new ArrayList<>();
                    connectionList = bundle.getParcelableArrayList("conectionlist");
                    Log.d(logTag, "ConnectionList" + connectionList);

                    // If the view is already gone, the list is still stored but no listener is
                    // attached.
                    if (txtConnection == null) {
                        break;
                    }
                    // The listener reads connectionList when tapped, so it always opens the latest
                    // list, and it is attached only once a reply has arrived.
                    txtConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectionDialog = new SearchDialogFragment<>();

                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("commenlist", connectionList);
                            bundle.putString("stitle", "Search Connection");
                            // Tag 100 is what onRangeChanged checks to know the pick came from
                            // this dialog.
                            bundle.putInt("tag", 100);
                            connectionDialog.setArguments(bundle);
                            // Shown through this fragment's child fragment manager.
                            connectionDialog.show(getChildFragmentManager(), "Connections");
                        }
                    });
            }
        }
    };

    /**
     * position indexes connectionList, so the dialog must list items in the same order; for
     * example, a pick at 2 takes the name and id of connectionList.get(2).
     */
    @Override
    public void onRangeChanged(int position, int tag) {
        if (tag == 100) {
            ConnectionModel selectedConnection = connectionList.get(position);
            txtConnection.setText(selectedConnection.getConnectionName());
            selectedConnectionId = selectedConnection.getConnectionId();

            // connectionDialog is set only by the connection text's click listener, so it is the
            // dialog opened there.
            connectionDialog.dismiss();
            // onBtnResetClick and spinner position 0 hide this row again.
            llButtonSeq.setVisibility(View.VISIBLE);
        }
    }
}
