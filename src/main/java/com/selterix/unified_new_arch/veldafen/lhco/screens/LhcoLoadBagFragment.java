/*
 * Lets the user pick a connection type, then a connection from a list fetched for that type, then
 * a route mode, and hands these choices to a schedule-creation screen. Views are bound in
 * onViewCreated. Choosing a type calls loadConnections, whose request is given connectionHandler.
 * On message 10 the handler stores the list and makes the connection text open a search dialog.
 * onRangeChanged, for tag 1 (the tag given to that dialog), fills connectionId, destinationId and
 * connectionName. The load button validates all three choices, saves a type id and the route
 * position to preferences, and passes the rest as fragment arguments.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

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
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import androidx.fragment.app.FragmentTransaction;

import app.callbacks2.RangeListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.veldafen.request.GetConnectionListRequest;
import app.network.ApiRequest;
import app.search.SearchDialogFragment;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.ui2.ResourceHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class LhcoLoadBagFragment extends VersionCheckFragment implements AdapterView.OnItemSelectedListener, RangeListener {

    @BindView(R.id.spn_Connection_Type)
    public Spinner spnConnectionType;
    @BindView(R.id.spn_Connection)
    public TextView txtConnection;
    @BindView(R.id.spn_Rout_Mode)
    public Spinner spnRoutMode;
    @BindView(R.id.ll_connection)
    public LinearLayout llConeectionSeq;
    @BindView(R.id.ll_route_mode)
    public LinearLayout llRouteModeSeq;
    @BindView(R.id.ll_button_seq)
    public LinearLayout llButtonSeq;

    /**
     * Stays null until the handler receives message 10. onRangeChanged reads a pick from it by
     * index.
     */
    public ArrayList<NewLHCOModel> connectionList;
    public SearchDialogFragment searchDialog;
    /**
     * Filled by onRangeChanged. It is cast to int when passed to the next screen, so only values
     * within int range pass through unchanged.
     */
    public long connectionId;
    public int destinationId;
    public String connectionName;

    public Bundle params;

    /**
     * Position 0 is a placeholder that validateInputs rejects. Position 1 is forced and locked for
     * the Local and BrooksNBonds types.
     */
    public String[] routeModes = {"Select", "Surface", "Air", "Train"};

    public String logTag = LhcoLoadBagFragment.class.getSimpleName();
    public Unbinder unbinder;

    /**
     * The no-argument Handler constructor ties it to the Looper of the thread that creates the
     * fragment, so handleMessage runs there.
     */
    public Handler connectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();

            // 10: the connection list has been loaded
            if (msg.what == 10 && txtConnection != null) {

                // The list comes from the message bundle under the key connectionID, replacing
                // whatever was stored before.
                connectionList = new ArrayList<>();
                connectionList = data.getParcelableArrayList("connectionID");

                // The search dialog can only be opened once a list has arrived, and each new load
                // replaces this listener.
                txtConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchDialog = new SearchDialogFragment();
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("commenlist", connectionList);
                        b.putString("stitle", "Search Connection");
                        // onRangeChanged acts only on this tag.
                        b.putInt("tag", 1);
                        searchDialog.setArguments(b);
                        searchDialog.show(getChildFragmentManager(), "Connections");
                    }
                });
            }
        }
    };

    public LhcoLoadBagFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lhco_load_bag, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A load finishing after this finds txtConnection null, and the
        // handler skips it.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_Load_bags)
    public void onBtnLoadBagsClick() {
        // The type id is chosen by the visible label: Local gives 1, LineHaul 3 and BrooksNBonds
        // 5, the same ids that loadConnections sends. A label matching none leaves the stored id
        // unchanged.
        if (validateInputs()) {

            if (spnConnectionType.getSelectedItem().toString().equals("Local Connection")) {
                AppPreferences.getInstance(getActivity()).setConnectionTypeId(1);
            } else if (spnConnectionType.getSelectedItem().toString().equals("LineHaul Connection")) {
                AppPreferences.getInstance(getActivity()).setConnectionTypeId(3);
            } else if (spnConnectionType.getSelectedItem().toString().equals("BrooksNBonds Connection")) {
                AppPreferences.getInstance(getActivity()).setConnectionTypeId(5);
            }
            openCreateSchedule();
        }
    }

    @OnClick(R.id.btn_reset)
    public void onBtnResetClick() {
        // Replaces this screen with a fresh instance, which discards every selection and loaded
        // list.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new LhcoLoadBagFragment());
        fragmentTransaction.commit();
    }

    /**
     * Checks run in screen order, and only the first failure is shown. "Select" is the text that
     * every type change resets the connection to.
     */
    public final boolean validateInputs() {
        if (spnConnectionType.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.please_select_connection_type), null, null, null, false, true);
            return false;
        }

        if (txtConnection.getText().toString().equals("Select")) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please Select Connection", null, null, null, false, true);
            return false;
        }

        if (spnRoutMode.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.sel_route_mode), null, null, null, false, true);
            return false;
        }

        return true;
    }

    public final void setupConnectionTypeSpinner() {
        // A flag of "1" selects one label array, and any other value selects the other.
        String conn_bb = AppUtils.getHubDetails(getContext()).getConnectionFlag();
        String[] connArray;
        ArrayAdapter<String> connectionTypeArray;
        if (conn_bb.equals("1")) {
            connArray = ResourceHelper.getStringArray2(getActivity(), R.array.lhco_connection_type_with_new_flag);
            connectionTypeArray = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_test, connArray);

        } else {
            connArray = ResourceHelper.getStringArray2(getActivity(), R.array.lhco_connection_type_with_bb);
            connectionTypeArray = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_test, connArray);

        }
        spnConnectionType.setAdapter(connectionTypeArray);
    }

    public final void openCreateSchedule() {
        // The route mode is stored by position, for example Air is 2.
        AppPreferences.getInstance(getContext()).setPositionId(spnRoutMode.getSelectedItemPosition());
        Fragment fragment = new LhcoCreateScheduleFragment();
        params = new Bundle();
        params.putInt("connectionID", (int) connectionId);
        params.putInt("destinationid", destinationId);
        params.putString("connectionname", connectionName);
        params.putString("RoutMode", String.valueOf(spnRoutMode.getSelectedItem()));

        fragment.setArguments(params);
        Log.d(logTag, "connectionIDROUT" + params);

        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The route adapter is rebuilt on every type change, so the route mode returns to "Select"
        // unless a branch below forces position 1.
        if (adapterView.getId() == R.id.spn_Connection_Type) {

            ArrayAdapter<String> connectionRoutModeAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, routeModes);
            spnRoutMode.setAdapter(connectionRoutModeAdapter);

            // The spinner reports position 0 when its adapter is first set, so the screen starts
            // with these sections hidden.
            if (spnConnectionType.getSelectedItemPosition() == 0) {
                txtConnection.setText("Select");
                llRouteModeSeq.setVisibility(View.GONE);
                llConeectionSeq.setVisibility(View.GONE);
                llButtonSeq.setVisibility(View.GONE);

            } else if (spnConnectionType.getSelectedItem().toString().equals("Local Connection")) {

                llConeectionSeq.setVisibility(View.VISIBLE);
                txtConnection.setText("Select");
                loadConnections(1);
                // Local connections are always Surface, so the choice is fixed and disabled.
                // LineHaul re-enables it because a previous type may have locked it.
                spnRoutMode.setSelection(1);
                spnRoutMode.setEnabled(false);

            } else if (spnConnectionType.getSelectedItem().toString().equals("LineHaul Connection")) {
                llConeectionSeq.setVisibility(View.VISIBLE);
                spnRoutMode.setEnabled(true);
                txtConnection.setText("Select");
                loadConnections(3);

            } else if (spnConnectionType.getSelectedItem().toString().equals("BrooksNBonds Connection")) {
                llConeectionSeq.setVisibility(View.VISIBLE);
                txtConnection.setText("Select");
                loadConnections(5);
                spnRoutMode.setSelection(1);
                spnRoutMode.setEnabled(false);
            }

            llButtonSeq.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the spinner setup and listener below, because both use the
        // bound views. The listener is attached after the adapter is set.
        unbinder = ButterKnife.bind(this, view);
        setupConnectionTypeSpinner();
        spnConnectionType.setOnItemSelectedListener(this);
    }

    public final void loadConnections(int i) {
        ApiRequest request;
        // The result is posted back to connectionHandler. The argument is the type id, 1, 3 or 5.
        request = new GetConnectionListRequest(true, getActivity(), connectionHandler);

        try {
            request.execute(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRangeChanged(int pos, int tag) {
        // tag 1: a connection picked in the search dialog
        if (tag == 1) {
            // pos indexes the list that was handed to the dialog in the handler.
            NewLHCOModel sh = connectionList.get(pos);
            txtConnection.setText(sh.getConnectionName());
            connectionId = sh.getConnectionId();
            destinationId = sh.getDestinationHubId();
            connectionName = sh.getConnectionName();
            Log.d(logTag, "connectionId: ====+" + connectionId + destinationId);
            searchDialog.dismiss();
            // The route mode row is shown only after a connection has been chosen.
            llRouteModeSeq.setVisibility(View.VISIBLE);
        }
    }
}
