/*
 * Lets the user pick a delivery option from a spinner, then a client and an SR from search
 * dialogs, handing each choice to the hosting RTODTOBelbeviaActivity before Start Trip swaps in
 * ShowtripDetailsFragment. Each spinner choice starts a list request that is given the shared
 * Handler. When the handler gets a reply, it stores the list and attaches a click listener that
 * opens a SearchDialogFragment over that list. onRangeChanged then receives a position and a tag
 * matching the tag given to the dialog, indexes the stored list and dismisses the dialog. Views
 * must be bound in onViewCreated before any of this runs, and they are cleared again in
 * onDestroyView.
 */
package pda.fragments.RTODTOBelbevia;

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

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.callbacks2.RangeListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.delivery.DeliveryUserListRequest;
import app.rto.request.ClientListRequest;
import app.search.SearchDialogFragment;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.ui2.ResourceHelper;

import java.util.ArrayList;

import org.json.JSONException;

import pda.activities.RTODTOBelbeviaActivity;
import pda.models.CreateDRSModel.DelUserNameModel;
import pda.models.RTODTOModel.RTODTOModel;

/**
 * Screen for choosing a delivery option, client and SR before opening trip details; the selections
 * are passed on to the hosting RTODTOBelbeviaActivity.
 */
public class CreateRtoDtoBelbeviaFragment extends VersionCheckFragment implements RangeListener, AdapterView.OnItemSelectedListener
{
    /**
     * Log tag, taken from the simple class name.
     */
    public static final String TAG = CreateRtoDtoBelbeviaFragment.class.getSimpleName();

    public Unbinder binding;

    //<editor-fold desc="butterknife">
    @BindView(R.id.ll_main) public LinearLayout llMain;
    @BindView(R.id.ll_select_hub) public LinearLayout llSelectHub;
    @BindView(R.id.txt_select_hub) public TextView txtSelectHub;
    @BindView(R.id.ll_select_client) public LinearLayout llSelectClient;
    /**
     * Bound to an id starting with spn_ but typed as TextView; its shown text doubles as the
     * selection state that onBtnStartTripClick checks.
     */
    @BindView(R.id.spn_select_client) public TextView txtSelClient;
    @BindView(R.id.ll_btn_close_reset) public LinearLayout llBtnCloseReset;
    @BindView(R.id.ll_select_sr) public LinearLayout llSelectSr;
    /**
     * Same pattern for the SR: its text is both the displayed choice and the state checked before
     * starting a trip.
     */
    @BindView(R.id.spn_delivery_user) public TextView txtDeliveryUser;
    @BindView(R.id.txt_hubname) public TextView txtHubName;
    /**
     * Position 0 counts as no choice; positions 1 and 2 need a client and an SR, position 3 needs
     * an SR only.
     */
    @BindView(R.id.spn_dilevery_option) public Spinner spnDileveryOption;
    //</editor-fold>

    public ArrayList<RTODTOModel> clientList;
    /**
     * Filled by handler case 2 and indexed by onRangeChanged for tag 2; clientList above is filled
     * by case 10 and read for tag 1.
     */
    public ArrayList<DelUserNameModel> delUserNameList;

    /**
     * Holds the dialog most recently opened by either text view's click listener; onRangeChanged
     * dismisses it after a pick.
     */
    public SearchDialogFragment searchDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create_rto_belbevia, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupViews, which reads the bound views; the Unbinder is kept so that onDestroyView
        // can clear them again.
        binding  = ButterKnife.bind(this,view);

        setupViews();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this every bound view field is null, which is why the handler checks
        // txtDeliveryUser and txtSelClient before using them when a list reply arrives late.
        binding.unbind();
    }

    /**
     * for Setup Views
     */

    public final void setupViews()
    {
        // The hub name comes from stored preferences, not from any selection on this screen.
        txtHubName.setText(AppPreferences.getInstance(getContext()).getHubName());
        // Entries come from the dto_rto_delivery_option array; their order fixes what each
        // position means to hideshowlayouts and onBtnStartTripClick.
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.dto_rto_delivery_option));
        spnDileveryOption.setAdapter(adapter);

        // A Spinner normally reports its initial selection, so onItemSelected may run once with
        // position 0, which hideshowlayouts ignores.
        spnDileveryOption.setOnItemSelectedListener(this);

    }

    //<editor-fold desc="onSpinnerItemSelectListener">
    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id)
    {
        // The label is read from the spinner field rather than the parameter; this listener is set
        // only on that spinner, so both refer to the same view.
        String item = (String) spnDileveryOption.getSelectedItem();
        Log.d(TAG, "onItemSelected: " + item);
        // getActivity() is null once the fragment is detached; the cast assumes the host is
        // RTODTOBelbeviaActivity.
        if (getActivity()!=null)
        {
            ((RTODTOBelbeviaActivity) getActivity()).setDateFilter(item);
        }
        hideshowlayouts(position);


    }

    /**
     * Positions 1 to 3 each start a new list request and show the rows that choice needs. Position
     * 0, or any other value, fetches nothing and changes no visibility, so rows shown by an
     * earlier choice stay visible. For example, moving from position 1 to 3 fetches the SR list
     * and hides the client row, while the SR row stays shown.
     */
    private void hideshowlayouts(int position)
    {
        switch (position)
        {
            // Positions 1 and 2 behave identically here; only the label passed to setDateFilter
            // differs.
            case 1:
                fetchClientList();
                llSelectClient.setVisibility(View.VISIBLE);
                llSelectSr.setVisibility(View.VISIBLE);
                break;
            case 2:
                fetchClientList();
                llSelectClient.setVisibility(View.VISIBLE);
                llSelectSr.setVisibility(View.VISIBLE);
                break;
            case 3:
                // The SR list is fetched directly because this option needs no client.
                fetchDelUserList();
                llSelectClient.setVisibility(View.GONE);
                llSelectSr.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    //</editor-fold>

    /**
     * for OnClickListner
     */
    @OnClick(R.id.btn_start_trip) public void onBtnStartTripClick()
    {
        // Checks run in order and stop at the first failure. Position 0 fails. Position 3 needs
        // only an SR. Any other position needs the client text changed from " Select Client" and
        // then the SR text changed from "Select". For example, position 1 with a client chosen but
        // the SR still "Select" shows "Please Select SR ".
        if (spnDileveryOption.getSelectedItemPosition() == 0)
        {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.sel_del_option), null, null, null, false,true);
        }
        else if (spnDileveryOption.getSelectedItemPosition() == 3)
        {
            // A plain string compare, so the default is detected only if the view shows exactly
            // "Select".
            if (txtDeliveryUser.getText().toString().equals("Select"))
            {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please Select SR ", null, null, null, false, true);
            }
            else
            {
                // No arguments are set on the new fragment; the selections were already passed to
                // the activity in onItemSelected and onRangeChanged.
                ShowtripDetailsFragment fragment = new ShowtripDetailsFragment();
                FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
            }
        } else  if (txtSelClient.getText().toString().equals(" Select Client"))
        {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_client), null, null, null, false,true);
        } else if (txtDeliveryUser.getText().toString().equals("Select"))
        {
            DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please Select SR ", null, null, null, false, true);
        }
        else
        {
            ShowtripDetailsFragment fragment = new ShowtripDetailsFragment();
            FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
        }


    }

    /**
     * Finishes the whole host activity rather than popping this fragment.
     */
    @OnClick(R.id.btn_close) public void onBtnCloseClick()
    {
        if (getActivity()!=null)
        {
            getActivity().finish();
        }

    }

    /**
     * Replaces this fragment with a fresh instance, which clears the selections and lists held
     * here; values already handed to the activity through its setters are not reset by this
     * method. This transaction is not added to the back stack.
     */
    @OnClick(R.id.btn_reset) public void onBtnResetClick()
    {
        if (getActivity()!=null)
        {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new CreateRtoDtoBelbeviaFragment());
            transaction.commit();
        }

    }

    /**
     * for SetOnClick on layout call API
     */
    public final void fetchClientList()
    {
        Log.d(TAG, "onViewCreated: trp");
        // The request is given the shared handler, which receives the list later. A JSONException
        // is only printed, so the client text view gets no new click listener.
        ApiRequest request = new ClientListRequest(true, getActivity(), handler);
        try
        {
            request.execute(null);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * for handler to handle message
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Lists arrive as parcelable array lists in the message data; msg.what picks which
            // list is stored and which text view is armed.
            Bundle bundle = msg.getData();
            // Message codes other than 2 and 10 match no case and are ignored.
            switch (msg.what)
            {

                // SR list under key "delusernamelist". The list field is stored even after the
                // view is unbound, but the click listener is set only while txtDeliveryUser is
                // still bound.
                case 2:
                {
                    delUserNameList = new ArrayList<>();
                    delUserNameList = bundle.getParcelableArrayList("delusernamelist");
                    Log.d(TAG, "delUserNameList: " + delUserNameList);
                    if (txtDeliveryUser == null)
                        return;

                    // Each reply sets a new listener in place of the previous one; the listener
                    // reads delUserNameList at click time, so it shows whatever list the latest
                    // reply stored.
                    txtDeliveryUser.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // A new dialog is created per click and kept in searchDialog so that
                            // onRangeChanged can dismiss it.
                            searchDialog = new SearchDialogFragment<>();

                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("commenlist", delUserNameList);
                            bundle.putString("stitle", "Search SR");
                            // Tag 2 is the value onRangeChanged handles as an SR pick.
                            bundle.putInt("tag", 2);
                            searchDialog.setArguments(bundle);

                            bundle.putInt("fragmenttype", 10);
                            // The "fragmenttype" value is put after setArguments already received the
                            // bundle, so whether the dialog sees it depends on
                            // SearchDialogFragment.
                            searchDialog.show(getChildFragmentManager(), "Connections");
                        }
                    });

                    break;
                }
                // Client list under key "clientList", handled like case 2 but for the client text
                // view and tag 1.
                case 10:
                {
                    clientList = new ArrayList<>();
                    clientList = bundle.getParcelableArrayList("clientList");
                    Log.d(TAG, "clientList: " + clientList);
                    if (txtSelClient == null)
                        return;

                    txtSelClient.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            searchDialog = new SearchDialogFragment<>();

                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("commenlist", clientList);
                            bundle.putString("stitle", "Search Client");
                            bundle.putInt("tag", 1);
                            searchDialog.setArguments(bundle);

                            bundle.putInt("fragmenttype", 10);
                            searchDialog.show(getChildFragmentManager(), "Connections");
                        }
                    });
                    break;
                }

            }

        }
    };

    /**
     * for Call requst class to fetch list
     */
    public final void fetchDelUserList()
    {
        // Called both when position 3 is chosen and after each client pick, so the SR list is
        // requested again every time a client is chosen.
        ApiRequest request = new DeliveryUserListRequest(true, getActivity(), handler);
        try
        {
            request.execute(null);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * for RangeListner to get postion of object
     */
    @Override
    public void onRangeChanged(int position, int tag)
    {
        // Tag 1 is a client pick and tag 2 an SR pick, matching the "tag" put in each dialog's
        // arguments. The position indexes the list the handler stored last, so it must come from
        // the list the dialog was opened with.
        switch (tag)
        {
            case 1:
            {
                RTODTOModel rtodtoModel =  clientList.get(position);
                String clientName = rtodtoModel.getClientName();
                txtSelClient.setText(clientName);

                int clientId = rtodtoModel.getClientId();
                // Passes the client name through setBelbeviaId and the client id through
                // setScanCount.
                if (getActivity()!=null)
                {
                    ((RTODTOBelbeviaActivity)getActivity()).setBelbeviaId(rtodtoModel.getClientName());
                    ((RTODTOBelbeviaActivity)getActivity()).setScanCount(rtodtoModel.getClientId());
                }

                Log.d(TAG, "clientID: " + clientId);
                // A client pick reloads the SR list; the reply attaches a new listener to the SR
                // text view that opens the dialog over the newly stored list.
                fetchDelUserList();

                // Dismisses the dialog opened by the latest click on either text view.
                searchDialog.dismiss();
                break;
            }
            case 2:
            {
                DelUserNameModel delUserNameModel = delUserNameList.get(position);
                String delUserName   = delUserNameModel.getUserName();

                txtDeliveryUser.setText(delUserName);

                // Passes the SR user name through setBelbeviaNumber and the user id through
                // setStatusCode.
                if (getActivity()!=null)
                {
                    ((RTODTOBelbeviaActivity)getActivity()).setBelbeviaNumber(delUserNameModel.getUserName());
                    ((RTODTOBelbeviaActivity)getActivity()).setStatusCode(delUserNameModel.getUserId());
                }

                searchDialog.dismiss();
            }
        }
    }
}
