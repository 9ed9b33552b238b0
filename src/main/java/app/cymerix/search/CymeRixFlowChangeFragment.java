/*
 * Drives a bag-generation screen. The user picks a network type with radio buttons, then a bag
 * category, then a bag type (plus a sub type for a master bag), then a connection and a
 * destination, and finally scans or types a seal number that is sent to create the bag. Each pick
 * starts a background request whose reply comes back as a Message to the shared handler, which
 * fills lists, enables the next view or opens the inscan screen. Picks made in search dialogs come
 * back through onRangeChanged by tag. Fields hold the current choices for submitBag, and changing
 * an earlier choice resets the connection and destination views to "-Select-".
 */
package app.cymerix.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import shared.ui.AlertHelper;
import app.helpers.AppUtils;

import app.network.ApiRequest;

import app.cymerix.tasks.BaggingPatternNetwork;
import app.cymerix.tasks.ConnectionListNetwork;
import app.cymerix.tasks.DestinationHubsNetwork;
import app.cymerix.tasks.FetchBagTypesTask;
import app.cymerix.tasks.FetchNddDestinationsTask;
import app.cymerix.tasks.GenerateBagTask;

import app.dashboard.hub.fragment.VersionCheckFragment;

import app.callbacks2.RangeListener;

import app.search.SearchDialogFragment;

import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.ui2.ResourceHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cymerix.screens.CymeRixNewInscanShipmentFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.models.NewCymerix.CymerixModel;
import pda.view.AutoScanEditText;

/**
 * Listens to its own spinners (onItemSelected), its buttons (onClick) and its search dialog picks
 * (onRangeChanged), so one instance serves many views and dispatches on view id or tag.
 */
public class CymeRixFlowChangeFragment extends VersionCheckFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, RangeListener {

    private static final String TAG = CymeRixFlowChangeFragment.class.getSimpleName();
    private RadioButton localRadio, lineHaulRadio, brooksBondRadio;
    private AutoScanEditText sealNoEdit;
    private TextView destinationView, connectionsView, restrictMessageView;
    private Spinner bagCategorySpinner, bagTypeSpinner, subBagTypeSpinner, routeModeSpinner;
    private CheckBox childBagCheckBox;
    /**
     * connectionId, connectionCode, destinationId and groupId come from the chosen connection and
     * destination, or from handler replies, and submitBag copies them into the request model. Each
     * keeps its previous value until a new pick or reply replaces it.
     */
    private int routeModeIndex, connectionId, connectionCode, destinationId, groupId;
    /**
     * subBagType holds the bag type or sub type name used for destination and bagging pattern
     * requests. masterBagSubType is set only from the sub type spinner and is null while "Select"
     * is chosen there.
     */
    private String subBagType, destinationCode, masterBagSubType, routeMode;
    private LinearLayout subBagTypeLayout, routeModeLayout;
    /**
     * sealConfirmed is true only after the user accepts the child bag dialog, and it widens the
     * seal prefixes isSealFormatValid accepts. manualEntry is passed to submitBag and becomes the
     * allow-XB-seal flag of the request.
     */
    private boolean sealConfirmed, isBagPattern, manualEntry;
    private ArrayList<String> bagTypes, subBagTypes;
    private  ArrayAdapter bagTypeAdapter;
    private ArrayList<CymerixModel> destinations, connections;
    private SearchDialogFragment searchDialog;
    private Button clearButton;
    /**
     * The item last picked in either search dialog, whether a connection or a destination.
     */
    private CymerixModel selectedBag;
    /**
     * Either "ManualEntry" or "HardwareScanner", set by whichever path last started a submission
     * and reused when the confirm dialog resubmits.
     */
    private String entryMode;

    /**
     * Receives the results of the background requests started here, each of which is given this
     * handler. msg.what selects the kind of result and the Bundle carries the data under fixed
     * keys, so any task posting here must use the same codes and keys.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundel = msg.getData();
            switch (msg.what) {


                // bag types and sub types loaded
                case 1: {

                    bagTypes = bundel.getStringArrayList("bagtype");

                    if (bagTypes != null) {
                        // "Select" is inserted at position 0, so position 0 always means no bag
                        // type; validateInputs and the bag type branch of onItemSelected both rely
                        // on that.
                        bagTypes.add(0, "Select");

                        bagTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, bagTypes);

                        bagTypeSpinner.setAdapter(bagTypeAdapter);

                        // The bag type listener is attached only once types have arrived, so bag
                        // type selections are handled only after that.
                        bagTypeSpinner.setOnItemSelectedListener(CymeRixFlowChangeFragment.this);

                        subBagTypes = bundel.getStringArrayList("bagsubtype");

                        // A missing "bagsubtype" gives an empty sub type list, so the sub type
                        // spinner holds only the "Select" entry.
                        if (subBagTypes == null)
                            subBagTypes = new ArrayList<String>();
                        subBagTypes.add(0, "Select");

                        subBagTypeSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, subBagTypes));

                        subBagTypeSpinner.setOnItemSelectedListener(CymeRixFlowChangeFragment.this);
                    }

                    break;
                }

                // connection list loaded
                case 2: {
                    // The connection view becomes clickable and the destination view is disabled
                    // again until a connection is picked in onRangeChanged.
                    connectionsView.setEnabled(true);
                    destinationView.setEnabled(false);
                    connections = bundel.getParcelableArrayList("conectionlist");
                    if (connections != null) {
                        for (int i = 0; i < connections.size(); i++) {
                            // Filter mode 0 is set on every connection here, and 1 on every
                            // destination below, before the list is handed to the shared
                            // SearchDialogFragment.
                            connections.get(i).setIntFilterMode(0);
                        }
                        // The click listener is replaced each time a list arrives, and it reads
                        // the connections field at click time, so the dialog shows the latest
                        // list.
                        connectionsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchDialog = new SearchDialogFragment<>();
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("commenlist", connections);
                                // Tag 5 comes back as the tag argument of onRangeChanged and marks
                                // the pick as a connection; tag 6 below marks a destination.
                                bundle.putInt("tag", 5);
                                bundle.putString("stitle", "Search Connection");
                                searchDialog.setArguments(bundle);
                                bundle.putInt("fragmenttype", 10);
                                searchDialog.show(getChildFragmentManager(), "Connections");
                            }
                        });

                    }

                    break;
                }

                // destination hubs loaded
                case 3: {

                    // Destinations arrive under "destinationList" and are cached in the field that
                    // onRangeChanged indexes with the picked position.
                    destinations = bundel.getParcelableArrayList("destinationList");
                    if (destinations != null) {

                        for (int i = 0; i < destinations.size(); i++) {
                            destinations.get(i).setIntFilterMode(1);
                        }
                        // Follows the same pattern as the connection dialog, and the chosen index
                        // comes back through onRangeChanged with tag 6.
                        destinationView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                searchDialog = new SearchDialogFragment<>();
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("commenlist", destinations);
                                bundle.putInt("tag", 6);
                                bundle.putString("stitle", "Search Destination");
                                searchDialog.setArguments(bundle);
                                bundle.putInt("fragmenttype", 20);
                                searchDialog.show(getChildFragmentManager(), "Destinations");

                            }
                        });

                    }

                    break;
                }
                // bagging pattern of the chosen destination
                case 7: {
                    // This reply reuses the "destinationList" key but holds a single model, not a
                    // list.
                    CymerixModel bag = bundel.getParcelable("destinationList");
                    // Seal entry is re-enabled whatever the bagging pattern answer is.
                    sealNoEdit.setEnabled(true);
                    // Only a destination with a bagging pattern shows the route mode row, and
                    // destinationCode then becomes the hub id from this reply.
                    if (bag.isBaggingPattern()) {
                        routeModeLayout.setVisibility(View.VISIBLE);
                        isBagPattern = bag.isBaggingPattern();
                        destinationCode = String.valueOf(bag.getDestinationHubID());

                        // The spinner's own visibility is checked separately from its row. A
                        // visible spinner is locked to position 2; otherwise it is reset to 0 and
                        // left editable.
                        if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                            routeModeSpinner.setSelection(2);
                            routeModeSpinner.setEnabled(false);
                        } else {
                            routeModeSpinner.setSelection(0);
                            routeModeSpinner.setEnabled(true);
                        }
                    } else {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                // bag generated, open the inscan screen
                case 4: {
                    // The reply carries the server message and the new bag number.
                    String retnMessage = bundel.getString("retnMSg");
                    String EAN_NO = bundel.getString("bagno");
                    // The message is shown, then the form is cleared for the next seal: the text
                    // is emptied and the child bag option is turned off.
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error),retnMessage,null,null,null,true,false);
                    sealNoEdit.setText("");
                    sealConfirmed = false;
                    // If the box was checked, unchecking it also runs its listener, which clears
                    // sealConfirmed as well.
                    childBagCheckBox.setChecked(false);
                    // The inscan screen gets the new bag number plus the current connection, bag
                    // type, master sub type and destination, all read from fields and views at
                    // this moment.
                    Fragment fragment = new CymeRixNewInscanShipmentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("bagno", EAN_NO);
                    bundle.putString("bagstaus", "BagOpen");
                    bundle.putInt("connectionID", connectionId);
                    bundle.putString("bagtype", String.valueOf(bagTypeSpinner.getSelectedItem()));
                    bundle.putString("masterbagsubtype", masterBagSubType);
                    bundle.putString("destiantionname", destinationView.getText().toString());
                    bundle.putInt("destinationid", destinationId);
                    Log.d(TAG, "destinatonnnn" + bundle);
                    fragment.setArguments(bundle);
                    // The screen is added only when AppUtils.handleVersionCheck returns true. It
                    // goes on top of this fragment in R.id.container and onto the back stack, so
                    // back returns here with the cleared form.
                    if (AppUtils.handleVersionCheck(getActivity())) {
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.container, fragment);
                        fragmentTransaction.addToBackStack("Hi");
                        fragmentTransaction.commit();
                    }
                    break;
                }

                // ask the user to confirm the seal number
                case 11: {
                    // This reply asks the user to confirm the seal; a yes in showConfirmDialog
                    // resubmits the same seal with manualEntry true.
                    String retnMessage = bundel.getString("retnMSg");
                    showConfirmDialog(retnMessage);
                    break;
                }

                case 10: {
                    // The seal was rejected: the message is shown and the seal field emptied so
                    // the next scan starts fresh.
                    String retnMessage = bundel.getString("retnMSg");
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error),retnMessage,null,null,null,false,true);
                    if(!TextUtils.isEmpty(sealNoEdit.getText().toString()))
                        sealNoEdit.setText("");
                    break;
                }

                case 8: {
                    // Both pickers are locked here; a later bag type or sub type pick enables them
                    // again.
                    destinationView.setEnabled(false);
                    connectionsView.setEnabled(false);
                    break;
                }
                case 6: {
                    // The destination view is reset and the cached destinations emptied, so a
                    // later destination dialog shows no old hubs.
                    destinationView.setText("Select");
                    destinationView.setEnabled(false);
                    if (destinations != null) {
                        destinations.clear();
                    }
                    break;
                }

                case 9: {
                    // Seal entry stays disabled until reply 7 or a new bag type pick re-enables
                    // it.
                    sealNoEdit.setEnabled(false);
                    break;
                }

                // bagging pattern and route mode of the destination
                case 5: {
                    isBagPattern = bundel.getBoolean("isbagpattern");
                    routeMode = bundel.getString("RoutMode");
                    // This destinationId replaces the one taken from the picked destination, and
                    // submitBag sends whichever value came last.
                    destinationId = bundel.getInt("destinationid");

                    if (isBagPattern) {
                        routeModeLayout.setVisibility(View.VISIBLE);
                        // The route mode spinner is rebuilt to hold only the server's route mode.
                        // The adapter from setupSpinners is replaced until a bag type is chosen again.
                        List<String> list = new ArrayList<String>();
                        list.add(routeMode);
                        routeModeSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, list));

                    } else {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    break;
                }

            }
        }
    };

    /**
     * Called with the index of the item picked in a search dialog (mode) and that dialog's tag.
     * mode indexes the same list that was given to the dialog, so that list must not change while
     * the dialog is open.
     */
    @Override
    public void onRangeChanged(int mode, int tag) {

      if (tag == 5) {

            // Picking a connection stores its id and its destination hub id, resets the
            // destination to "-Select-", hides the route mode row and asks for this connection's
            // destinations.
            selectedBag = connections.get(mode);
            connectionsView.setText(selectedBag.getConnectionName());
            connectionId = selectedBag.getConnectionId();
            connectionCode = selectedBag.getConnectionDestinationHubId();
            Log.d(TAG, "connectionID: " + connectionId);
            searchDialog.dismiss();
            destinationView.setText("-Select-");
          destinationView.setEnabled(true);
          routeModeLayout.setVisibility(View.GONE);
          // requestDestinations sends subBagType and connectionId, so both must be set before this
          // call; connectionId is set just above and subBagType by the earlier bag type pick.
          requestDestinations();
        } else if (tag == 6) {
            selectedBag = destinations.get(mode);
            destinationView.setText(selectedBag.getDestinationHubName());
          // destinationId takes the parent hub id and destinationCode the hub id; submitBag sends
          // destinationId.
          destinationId = selectedBag.getParentHubId();
            destinationCode = selectedBag.getHubID();
            isBagPattern = selectedBag.isBaggingPattern();
            // The route mode row follows the picked destination's own bagging pattern flag.
            setBagPatternVisible(isBagPattern);
            Log.d(TAG, "setClickListner: " + selectedBag);
            groupId = selectedBag.getIGroupId();
            String routMode = selectedBag.getRootMode();
            Log.d(TAG, "isGroupID: " + groupId);
            if (destinationView != null) {
                // A hub id containing "G" triggers a bagging pattern request. It sends the group
                // id, the connection id and a bag type: the master sub type for a master bag,
                // otherwise subBagType. Its reply goes to handler.
                if (destinationCode.contains("G")) {
                    CymerixModel cymerixModel = new CymerixModel();

                    cymerixModel.setIGroupId(groupId);
                    cymerixModel.setConnectionId(connectionId);

                    if (bagTypeSpinner.getSelectedItem() == "MasterBag") {
                        cymerixModel.setBagType(masterBagSubType);
                    } else
                        cymerixModel.setBagType(subBagType);

                    ApiRequest apiRequest = new BaggingPatternNetwork(true, getActivity(), handler);
                    try {
                        apiRequest.execute(cymerixModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // For an NDD bag the NDD destinations are also requested. This check is
                // independent of the "G" check, so one pick can start both requests.
                if (bagTypeSpinner.getSelectedItem().equals("NDDBag")) {
                    CymerixModel cymerixModel = new CymerixModel();
                    cymerixModel.setConnectionId(connectionId);
                    cymerixModel.setIsBaggingPattern(isBagPattern);
                    cymerixModel.setDestinationHubID(destinationId);
                    cymerixModel.setIsGroup(groupId);
                    cymerixModel.setBagType("NDDBag");

                    ApiRequest apiRequest = new FetchNddDestinationsTask(true, getActivity(), handler, connectionId, destinationId);
                    try {
                        apiRequest.execute(cymerixModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            // The dialog is dismissed after the requests start, whereas the connection branch
            // dismisses it before its request.
            searchDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup ViewGroup, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout params are not applied; the views
        // are wired in onViewCreated.
        View rootView = i.inflate(R.layout.frag_bag_in_flow_change, null);
        return rootView;
    }

    private boolean isSealFormatValid() {
        // Lowercasing and trimming happen before the prefix checks, so an upper-case "XB-" seal is
        // compared as "xb-".
        String sealStr = AutoScanEditText.cleanBarcode(sealNoEdit.getText().toString().toLowerCase().trim());

        // With the child bag confirmed, category 1 accepts any seal and other categories accept
        // "xb-", "pls" or "nxb". Without it, category 1 accepts "xb-", "nxb", "rxb", "dxb" or
        // "dnxb", and every other category accepts only "pls". Example: "xb-55" in category 2
        // fails until the child bag dialog is accepted.
        if (sealConfirmed) {
            if (bagCategorySpinner.getSelectedItemPosition() != 1)
                return sealStr.startsWith("xb-") || sealStr.startsWith("pls") || sealStr.startsWith("nxb");
            else
                return true;
        } else {
            if (bagCategorySpinner.getSelectedItemPosition() == 1)
                return sealStr.startsWith("xb-") || sealStr.startsWith("nxb") || sealStr.startsWith("rxb") || sealStr.startsWith("dxb") || sealStr.startsWith("dnxb");
            else
                return sealStr.startsWith("pls");
        }
    }



    /**
     * All these buttons share this fragment's onClick, which dispatches on view id.
     */
    private void bindButtons(View rootView) {
        rootView.findViewById(R.id.btn_generate_bag).setOnClickListener(this);
        rootView.findViewById(R.id.btn_clear).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
        rootView.findViewById(R.id.btn_shipment_search).setOnClickListener(this);
        rootView.findViewById(R.id.btn_bag_search).setOnClickListener(this);
        rootView.findViewById(R.id.btn_update_bag_seal_no).setOnClickListener(this);
        ImageView clearImage = rootView.findViewById(R.id.img_clear);
        rootView.findViewById(R.id.img_clear).setOnClickListener(this);
    }

    private void setupBarcodeListener() {
        // A completed scan goes through validateInputs, which also checks the seal format, and is
        // then submitted with manualEntry false.
        sealNoEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isScanCompleted) {
                entryMode = "HardwareScanner";
                if (isScanCompleted && validateInputs()) {
                    if (!isSealFormatValid()) {
                        DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_scan_valid_bag_seal_no),null,null,null,false,true);
                        sealNoEdit.setText("");
                    } else {
                        manualEntry = false;
                        // Newline and NUL characters are stripped from the scanned text, and that
                        // scanned value, rather than the field text, is what gets submitted.
                        barcode = barcode.replace("\n", "").replace("\0", "");
                        submitBag(barcode, manualEntry,entryMode);
                    }
                }
            }
        });
    }

    /**
     * Requests the bag types for the current hub id and posts the result to handler.
     */
    private void requestBagCounter() {
        int hubCode = AppUtils.getHubDetails(getActivity()).getHubId();
        String hubid = String.valueOf(hubCode);
        ApiRequest request = new FetchBagTypesTask(true, getActivity(), handler, hubid);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the connection list for the network type chosen by the radio buttons: local sends
     * 1, line haul 3, the third radio 5, and 0 when none is checked.
     */
    private void requestRouteModes() {

        int routeMode = localRadio.isChecked() ? 1 :
                lineHaulRadio.isChecked() ? 3 :
                        brooksBondRadio.isChecked() ? 5 : 0;

        ApiRequest request = new ConnectionListNetwork(true, getActivity(), handler);

        try {
            request.execute(routeMode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches button clicks by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_close:
                getActivity().onBackPressed();
                break;

            case R.id.btn_clear:
                // With no category chosen the clear button only disables itself. Otherwise the
                // whole screen is replaced by a new instance, which drops every choice and field.
                if (bagCategorySpinner.getSelectedItemPosition()==0){
                    clearButton.setEnabled(false);
                    break;
                }
                else {
                    // The replace is not added to the back stack, so back does not return to the
                    // old state.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, new CymeRixFlowChangeFragment());
                    fragmentTransaction.commit();
                    break;
                }

            case R.id.btn_generate_bag:
                // A typed seal is validated and sent with manualEntry false, the same as a scan;
                // only the confirm dialog sends true.
                entryMode = "ManualEntry";
                if (validateInputs()) {
                    String enteredNumber = AutoScanEditText.cleanBarcode(sealNoEdit.getText().toString());
                    manualEntry = false;
                    submitBag(enteredNumber, manualEntry,entryMode);
                }
                break;

            case R.id.btn_update_bag_seal_no:
                FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(),R.id.container,new BagSealUpdateFragment(),true);
                break;

            // Both search buttons open BagSearchDialog with this fragment as target and request
            // code 400; only the "searchtype" argument differs.
            case R.id.btn_bag_search: {
                BagSearchDialog bagSearchDialog = new BagSearchDialog();
                bagSearchDialog.setTargetFragment(this, 400);
                Bundle bundle = new Bundle();
                bundle.putString("searchtype", "BagNo:");
                bagSearchDialog.setArguments(bundle);
                bagSearchDialog.show(getActivity().getSupportFragmentManager(), "search_bag_ship_frag");
                break;

            }

            case R.id.btn_shipment_search:
                BagSearchDialog bagSearchDialog = new BagSearchDialog();
                bagSearchDialog.setTargetFragment(this, 400);
                Bundle bundle = new Bundle();
                bundle.putString("searchtype", "ShippingID:");
                bagSearchDialog.setArguments(bundle);
                bagSearchDialog.show(getActivity().getSupportFragmentManager(), "search_bag_ship_frag");
                break;

            case R.id.img_clear:
               // Empties the seal field and hides the restriction message if it is showing.
               if(!TextUtils.isEmpty(sealNoEdit.getText().toString()))
                   sealNoEdit.setText("");
               if(restrictMessageView.getVisibility()==View.VISIBLE)
                   restrictMessageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spn_bag_category:
                clearButton.setEnabled(true);
                // Category position 2 shows the child bag box; any other category hides it,
                // unchecks it and clears sealConfirmed.
                if (bagCategorySpinner.getSelectedItemPosition() ==2) {
                    childBagCheckBox.setVisibility(View.VISIBLE);
                    childBagCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking the box asks for confirmation. Continue sets sealConfirmed;
                            // Cancel unchecks the box, which runs this listener again with false
                            // and clears the flag.
                            if (isChecked) {
                                DialogHelper.buildDialog(getContext(),getString(R.string.error), "Child bags should only be created with PLS series. are you sure, you want to create the child bag with XB series ", "Continue", "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                sealConfirmed = true;
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                childBagCheckBox.setChecked(false);
                                                break;
                                        }
                                    }
                                });
                            } else {
                                sealConfirmed = false;
                            }
                        }
                    });
                } else {
                    sealConfirmed = false;
                    childBagCheckBox.setChecked(false);
                    childBagCheckBox.setVisibility(View.GONE);
                }
                // Any category change clears the connection and destination and hides the route
                // mode row. Bag types are fetched again only when a real category (position not 0)
                // is chosen.
                connectionsView.setText("-Select-");
                destinationView.setText("-Select-");
                connectionsView.setEnabled(false);
                destinationView.setEnabled(false);
                routeModeSpinner.setSelection(0);
                routeModeLayout.setVisibility(View.GONE);

                if (bagCategorySpinner.getSelectedItemPosition()!=0) {
                    bagTypeSpinner.setEnabled(true);
                    requestBagCounter();
                }

                break;

            case R.id.spinner_bag_type:
                // A fresh route mode adapter from R.array.rout_mode replaces the single-item one
                // that handler reply 5 may have set.
                routeModeSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.rout_mode)));
                // Seal entry is re-enabled on every bag type pick, undoing handler reply 9.
                sealNoEdit.setEnabled(true);
                // Position 0 is "Select": sub type, connection, destination and route mode are all
                // reset and both pickers disabled.
                if (bagTypeSpinner.getSelectedItemPosition() == 0) {
                    subBagTypeSpinner.setSelection(0);
                    subBagTypeLayout.setVisibility(View.GONE);
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    connectionsView.setEnabled(false);
                    destinationView.setEnabled(false);
                    if (routeModeLayout.getVisibility() == View.VISIBLE)
                        routeModeLayout.setVisibility(View.GONE);
                } else if (bagTypeSpinner.getSelectedItem().equals("AirBag") || bagTypeSpinner.getSelectedItem().equals("AirCargoBag")) {
                    subBagType = String.valueOf(bagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    requestRouteModes();
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    subBagTypeLayout.setVisibility(View.GONE);
                    subBagTypeSpinner.setSelection(0);
                    bagCategorySpinner.setEnabled(true);
                    connectionsView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(2);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                } else if (bagTypeSpinner.getSelectedItem().equals("NDDBag") || bagTypeSpinner.getSelectedItem().equals("DOCBag")) {
                    subBagType = String.valueOf(bagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    requestRouteModes();
                    subBagTypeLayout.setVisibility(View.GONE);
                    subBagTypeSpinner.setSelection(0);
                    bagCategorySpinner.setEnabled(true);
                    connectionsView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(2);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                } else if (bagTypeSpinner.getSelectedItem().equals("SurfaceBag") ||
                        bagTypeSpinner.getSelectedItem().equals("SurfaceCargoBag") ||
                        bagTypeSpinner.getSelectedItem().equals("PDDBag") ||
                        bagTypeSpinner.getSelectedItem().equals("NonPDDBag") ||
                        bagTypeSpinner.getSelectedItem().equals("RSCBag") ||
                        bagTypeSpinner.getSelectedItem().equals("RTOBag")) {
                    subBagType = String.valueOf(bagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    requestRouteModes();
                    subBagTypeLayout.setVisibility(View.GONE);
                    subBagTypeSpinner.setSelection(0);
                    bagCategorySpinner.setEnabled(true);
                    connectionsView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        // Position 1 is locked for this group when the spinner is visible.
                        routeModeSpinner.setSelection(1);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }

                } else if (bagTypeSpinner.getSelectedItem().equals("MasterBag")) {
                    subBagTypeLayout.setVisibility(View.VISIBLE);
                    requestRouteModes();
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    // Moving the category spinner to a different position can fire onItemSelected
                    // for it, which clears the connection, destination and route mode again.
                    bagCategorySpinner.setSelection(1);
                    bagCategorySpinner.setEnabled(false);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    } else {
                        subBagTypeLayout.setVisibility(View.GONE);
                        subBagTypeSpinner.setSelection(0);
                        bagCategorySpinner.setSelection(0);
                        bagCategorySpinner.setEnabled(true);
                    }
                } else if (bagTypeSpinner.getSelectedItem().equals("DTOBag")) {
                    subBagType = String.valueOf(bagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    requestRouteModes();
                    subBagTypeLayout.setVisibility(View.GONE);
                    subBagTypeSpinner.setSelection(0);
                    bagCategorySpinner.setEnabled(true);
                    connectionsView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(1);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                } else {
                    subBagTypeLayout.setVisibility(View.GONE);
                    subBagTypeSpinner.setSelection(0);
                    bagCategorySpinner.setEnabled(true);
                    subBagType = String.valueOf(bagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    requestRouteModes();
                    connectionsView.setEnabled(true);
                    destinationView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                }
                break;

            case R.id.spinner_sub_bag_type:
                // As in the bag type branch, the route mode adapter is rebuilt from
                // R.array.rout_mode first.
                routeModeSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.rout_mode)));
                // The chosen sub type is the master bag's, which the inscan screen receives; the
                // "Select" entry leaves none.
                masterBagSubType = subBagTypeSpinner.getSelectedItemPosition() == 0 ? null : String.valueOf(subBagTypeSpinner.getSelectedItem());
                // Sub type groups mirror the bag type ones. AirBag, DOCBag and NDDBag lock
                // position 2; SurfaceBag, RSCBag, RTOBag and DTOBag lock 1; others leave it free.
                // Every non-"Select" sub type becomes subBagType and enables both pickers.
                if (subBagTypeSpinner.getSelectedItemPosition() == 0) {
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                } else if (subBagTypeSpinner.getSelectedItem().equals("AirBag") || subBagTypeSpinner.getSelectedItem().equals("DOCBag") || subBagTypeSpinner.getSelectedItem().equals("NDDBag")) {
                    subBagType = String.valueOf(subBagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    connectionsView.setEnabled(true);
                    destinationView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(2);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                } else if (subBagTypeSpinner.getSelectedItem().equals("SurfaceBag") ||
                        subBagTypeSpinner.getSelectedItem().equals("RSCBag") ||
                        subBagTypeSpinner.getSelectedItem().equals("RTOBag")) {
                    subBagType = String.valueOf(subBagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    connectionsView.setEnabled(true);
                    destinationView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(1);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                } else if (subBagTypeSpinner.getSelectedItem().equals("DTOBag")) {
                    subBagType = String.valueOf(subBagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    connectionsView.setEnabled(true);
                    destinationView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(1);
                        routeModeSpinner.setEnabled(false);
                    } else {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                } else {
                    subBagType = String.valueOf(subBagTypeSpinner.getSelectedItem());
                    Log.d(TAG, "onItemSelected: " + subBagType);
                    if (routeModeLayout.getVisibility() == View.VISIBLE) {
                        routeModeLayout.setVisibility(View.GONE);
                    }
                    connectionsView.setText("-Select-");
                    destinationView.setText("-Select-");
                    connectionsView.setEnabled(true);
                    destinationView.setEnabled(true);
                    if (routeModeSpinner.getVisibility() == View.VISIBLE) {
                        routeModeSpinner.setSelection(0);
                        routeModeSpinner.setEnabled(true);
                    }
                }
                break;
        }
    }

    /**
     * Requests destination hubs for the current subBagType and connectionId; onRangeChanged calls
     * it after a connection is picked.
     */
    private void requestDestinations() {
        CymerixModel cymerixModel = new CymerixModel();
        cymerixModel.setBagType(subBagType);
        cymerixModel.setConnectionId(connectionId);

        ApiRequest request = new DestinationHubsNetwork(true, getActivity(), handler, cymerixModel);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the bag creation request from the current fields and views. It does no validation
     * itself; the scan and generate-button paths run validateInputs first, while the confirm
     * dialog path does not.
     */
    private void submitBag(String enteredNumber, boolean manualEntry, String entryMode) {

        CymerixModel model = new CymerixModel();
        model.setDestinationHubID(destinationId);
        model.setBagType(String.valueOf(bagTypeSpinner.getSelectedItem()));
        model.setConnectionId(connectionId);
        model.setIGroupId(groupId);
        model.setBagSealNo(enteredNumber);
        model.setConnectionDestinationHubId(connectionCode);

        // The connection type string follows the checked radio; with none checked it is left
        // unset.
        if (localRadio.isChecked()) {
            model.setConnectionType("local");
        } else if (lineHaulRadio.isChecked()) {
            model.setConnectionType("linehaul");
        } else if (brooksBondRadio.isChecked()) {
            model.setConnectionType("bond & brooks");
        }

        // Route mode is sent only while its row is visible, otherwise null. The parent sub type is
        // likewise sent only while the sub type row is visible, otherwise "".
        if (routeModeLayout.getVisibility() == View.VISIBLE)
            model.setRootMode(String.valueOf(routeModeSpinner.getSelectedItem()));
        else
            model.setRootMode(null);

        if (subBagTypeLayout.getVisibility() == View.VISIBLE) {
            model.setParentBagSubType(String.valueOf(subBagTypeSpinner.getSelectedItem()));
        } else {
            model.setParentBagSubType("");
        }

        // Category position 1 marks the bag as a parent bag.
        if (bagCategorySpinner.getSelectedItemPosition() == 1)
            model.setIsPrentBag(true);
        else
            model.setIsPrentBag(false);

        // The allow-XB flag is the manualEntry argument, so it is true only for the resubmission
        // from showConfirmDialog.
        model.setAllowXBSeal(manualEntry);
        ApiRequest request = new GenerateBagTask(true, getActivity(), handler,entryMode);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the route mode row for a bagging pattern destination and hides it otherwise.
     */
    private void setBagPatternVisible(boolean isBagginPattern) {
        Log.d(TAG, "isBagginPattern: " + isBagginPattern);
        if (isBagginPattern) {
            routeModeLayout.setVisibility(View.VISIBLE);
        } else
            routeModeLayout.setVisibility(View.GONE);

    }

    /**
     * Nothing is reset when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        childBagCheckBox.setChecked(false);
        childBagCheckBox.setVisibility(View.GONE);
        clearButton.setEnabled(false);
        // Network type "1" hides the local and line haul radios and checks the third one, whose
        // change listener then resets the category and bag type spinners.
        if (AppUtils.getHubDetails(getContext()).getNetworkType().equals("1")) {
            hideRadioButtons();
        }
    }

    /**
     * Finds and wires every view. The radio listeners ignore isChecked, so switching radios fires
     * both the unchecked and the checked button's listener, and each resets category, bag type,
     * connection and destination.
     */
    public void initViews(View view) {
        localRadio = (RadioButton) view.findViewById(R.id.radio_local);
        lineHaulRadio = (RadioButton) view.findViewById(R.id.radio_lh);
        brooksBondRadio = (RadioButton) view.findViewById(R.id.radio_brooks_n_bonds);
        clearButton = (Button)view.findViewById(R.id.btn_clear);
        Button updateSealButton = (Button)view.findViewById(R.id.btn_update_bag_seal_no);
        String networkType = AppUtils.getHubDetails(getActivity()).getNetworkType();
        int hubType = AppUtils.getHubDetails(getActivity()).getHubType();

        localRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                bagCategorySpinner.setSelection(0);
                routeModeIndex = 1;
                bagTypeSpinner.setSelection(0);
                connectionsView.setText("Select");
                destinationView.setText("Select");
            }
        });

        lineHaulRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                routeModeIndex = 3;
                bagCategorySpinner.setSelection(0);
                bagTypeSpinner.setSelection(0);
                connectionsView.setText("Select");
                destinationView.setText("Select");
            }
        });

        brooksBondRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                routeModeIndex = 6;
                bagCategorySpinner.setSelection(0);
                bagTypeSpinner.setSelection(0);
                connectionsView.setText("Select");
                destinationView.setText("Select");
            }
        });

        // Order matters here: the spinner and text view fields exist before any radio listener can
        // fire, and sealNoEdit is found before setupBarcodeListener uses it.
        findLayouts(view);
        findTextViews(view);
        setupSpinners(view);
        bindButtons(view);

        sealNoEdit = (AutoScanEditText) view.findViewById(R.id.edt_bag_seal_no);

        setupBarcodeListener();

        // childBagCheckBox is found last, and onViewCreated uses it right after initViews returns.
        childBagCheckBox = (CheckBox) view.findViewById(R.id.chk_xbChildBag);

        subBagTypeSpinner.setSelection(0);

    }


    /**
     * Checking the third radio runs its change listener, which resets the spinners.
     */
    private void hideRadioButtons() {
        localRadio.setVisibility(View.GONE);
        lineHaulRadio.setVisibility(View.GONE);
        brooksBondRadio.setChecked(true);
    }

    /**
     * Checks run in order and stop at the first failure with a snackbar: category, bag type, sub
     * type (master bag only), connection, destination, empty seal, then seal format. Connection
     * and destination count as missing only while their text is exactly "-Select-".
     */
    private boolean validateInputs() {
        if (bagCategorySpinner.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.plz_sel_bag_category),null,null,null,false,true);
            return false;
        } else if (bagTypeSpinner.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.select_bag_type),null,null,null,false,true);
            return false;

        } else if (bagTypeSpinner.getSelectedItem().equals("MasterBag")) {
            if (subBagTypeSpinner.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.select_sub_bag_type),null,null,null,false,true);
                return false;
            } else if (connectionsView.getText().toString().equals("-Select-")) {
                DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.please_select_connection),null,null,null,false,true);
                return false;
            } else if (destinationView.getText().toString().equals("-Select-")) {
                DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.please_select_destination),null,null,null,false,true);
                return false;
            } else if (TextUtils.isEmpty(sealNoEdit.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_scan_bag_seal_no),null,null,null,false,true);
                return false;
            } else if (!isSealFormatValid()) {
                DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_scan_valid_bag_seal_no),null,null,null,false,true);
                sealNoEdit.setText("");
                return false;
            }
            return true;

        } else if (connectionsView.getText().toString().equals("-Select-")) {
            DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.please_select_connection),null,null,null,false,true);
            return false;
        } else if (destinationView.getText().toString().equals("-Select-")) {
            DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.please_select_destination),null,null,null,false,true);
            return false;
        } else if (TextUtils.isEmpty(sealNoEdit.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_scan_bag_seal_no),null,null,null,false,true);
            return false;
        } else if (!isSealFormatValid()) {
            DialogHelper.showSnackbar(getActivity(),getString(R.string.error),getString(R.string.pls_scan_valid_bag_seal_no),null,null,null,false,true);
            sealNoEdit.setText("");
            return false;
        } else
            return true;
    }

    /**
     * Only the sub type and route mode rows are kept in fields.
     */
    private void findLayouts(View view) {
        subBagTypeLayout = (LinearLayout) view.findViewById(R.id.ll_sub_bag_type);
        routeModeLayout = (LinearLayout) view.findViewById(R.id.ll_route_mode);
        LinearLayout connectionLayout = (LinearLayout) view.findViewById(R.id.ll_connection);
        LinearLayout destinationLayout = (LinearLayout) view.findViewById(R.id.ll_destination);
    }

    /**
     * Yes resubmits the current seal with manualEntry true, which sets the allow-XB flag, and does
     * nothing if the field is empty. No empties the seal field.
     */
    private void showConfirmDialog(String message) {
        AlertHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),message, getString(R.string.txt_yes),getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (!TextUtils.isEmpty(sealNoEdit.getText().toString())) {
                            String enteredNumber = AutoScanEditText.cleanBarcode(sealNoEdit.getText().toString());
                            manualEntry = true;
                            submitBag(enteredNumber, manualEntry,entryMode);
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (!TextUtils.isEmpty(sealNoEdit.getText().toString()))
                            sealNoEdit.setText("");
                        break;
                }

            }
        });
    }

    /**
     * The category listener is set before its adapter. The bag type spinner stays disabled until a
     * real category is chosen, and its listener is attached only when bag types arrive.
     */
    private void setupSpinners(View view) {
        bagCategorySpinner = view.findViewById(R.id.spn_bag_category);
        bagCategorySpinner.setOnItemSelectedListener(this);
        populateBagCategories();

        bagTypeSpinner = (Spinner) view.findViewById(R.id.spinner_bag_type);
        subBagTypeSpinner = (Spinner) view.findViewById(R.id.spinner_sub_bag_type);
        routeModeSpinner = view.findViewById(R.id.spinner_route_mode);
        routeModeSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.rout_mode)));

        bagTypeSpinner.setEnabled(false);

    }

    /**
     * The connection and destination pickers start disabled; bag type picks and handler replies
     * enable them.
     */
    private void findTextViews(View view) {
        TextView routeModeText = view.findViewById(R.id.txt_route_mode);
        restrictMessageView = view.findViewById(R.id.txt_restrict_manual_entry_message);
        connectionsView = (TextView) view.findViewById(R.id.spinner_connections);
        destinationView = (TextView) view.findViewById(R.id.spinner_destination);
        connectionsView.setEnabled(false);
        destinationView.setEnabled(false);
    }

    /**
     * Categories come from R.array.bag_category. The rest of this class treats position 0 as none
     * chosen, 1 as a parent bag and 2 as showing the child bag option.
     */
    private void populateBagCategories() {

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.bag_category));
        bagCategorySpinner.setAdapter(adapter);
    }
}
