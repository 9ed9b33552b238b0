/*
 * Drives the pick-complete screen: it binds the layout, turns scanned vendor data into checkable
 * groups of unpicked shipments, and runs two linked spinners of no-pickup reasons and sub-reasons.
 * bindViews must run first, because every other method uses the views and adapter it sets. setData
 * must run before isValid, getSelectedNames or removeItems, which read groups. Spinner selections
 * are written straight into the ShipmentModel passed to the constructor, while the getters read
 * the spinners directly. The fragment receives button clicks, and enableProceed, disableProceed
 * and hideSaveButton switch which action is available.
 */
package app.pickup.complete;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.pickCompleteTask.PickCompleteTaskFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.quanovia.complete.adapter.PickCompleteListAdapter;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import data.Node;

import java.util.ArrayList;

public class PickCompleteViewImpl implements PickCompleteView {

    public ExpandableListView groupList;
    /**
     * Null until setData runs; after that, the same list is handed to the adapter.
     */
    public ArrayList<ReasonGroup> groups;
    public PickCompleteListAdapter adapter;
    public PickCompleteTaskFragment fragment;
    public Context context;
    public Button proceedButton;
    public ConstraintLayout topLayout;
    public Button saveButton;
    public Spinner reasonSpinner;
    public Spinner subReasonSpinner;
    /**
     * After setupReasonSpinner runs, index 0 holds the placeholder node it inserts.
     */
    public ArrayList<Node> reasons = new ArrayList<>();
    /**
     * Receives the ids and labels chosen in both spinners; the constructor replaces this default
     * with the caller's model.
     */
    public ShipmentModel shipment = new ShipmentModel();

    public PickCompleteViewImpl(PickCompleteTaskFragment fragment, Context context, ShipmentModel shipmentModel) {
        this.fragment = fragment;
        this.context = context;
        this.shipment = shipmentModel;
    }

    @Override
    public void bindViews(View view) {
        saveButton = view.findViewById(R.id.btnSave);
        proceedButton = view.findViewById(R.id.btnProceed);
        // Proceed stays disabled until enableProceed is called.
        proceedButton.setEnabled(false);
        reasonSpinner = view.findViewById(R.id.spnReason);
        subReasonSpinner = view.findViewById(R.id.spnSubReason);
        groupList = view.findViewById(R.id.rvPickCompleteTask);
        ProgressBar progressBar = view.findViewById(R.id.progressBarPickCompleteTask);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutPick);
        topLayout = view.findViewById(R.id.cl_Top);
        // Listeners are attached only after both buttons are looked up, because bindClickListeners
        // dereferences them.
        bindClickListeners(fragment);
        ArrayList<ReasonGroup> emptyGroups = new ArrayList<>();
        // An empty adapter is attached now so the list has one before setData supplies real
        // groups.
        adapter = new PickCompleteListAdapter(context, emptyGroups);
        groupList.setAdapter(adapter);
    }

    @Override
    public void showAlert(String msg) {
        // The second button text is null, and the listener dismisses only on the positive button.
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), msg, context.getString(R.string.ok), null, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE){
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean isValid() {
        // An empty groups list passes. Example: a group of 3 items with 2 checked ends with
        // selected at 2, not 3, so the check fails.
        for (int i = 0;i < groups.size(); i++) {
            // every item of each group has to be checked
            int selected = 0;
            for (int j = 0; j< groups.get(i).getItems().size(); j++) {
                if (groups.get(i).getItems().get(j).isChecked()) {
                   selected++;
                }
            }
            if (groups.get(i).getItems().size() != selected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadReasons() {
        setupReasonSpinner();
    }

    @Override
    public boolean isReasonSelected() {
        // Position 0 is the placeholder added in setupReasonSpinner, and both branches alert and
        // return false there. Any real reason at position 1 or higher passes.
        if (reasonSpinner.getSelectedItemPosition() == 0 && ((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            showAlert(context.getString(R.string.pls_select_no_pick_reason));
            return false;
        } else if (reasonSpinner.getSelectedItemPosition() == 0) {
            showAlert(context.getString(R.string.pls_select_no_pick_reason));
            return false;
        }
        return true;
    }

    @Override
    public void hideTopLayout() {
        topLayout.setVisibility(View.GONE);
    }

    @Override
    public String getReasonCode() {
        // Returns the node id; for the placeholder, that id is its prompt text.
        return ((Node) reasonSpinner.getSelectedItem()).getId();
    }

    @Override
    public String getSubReasonCode() {
        // Returns the sub-reason label, or an empty string while the sub-reason spinner is hidden.
        return subReasonSpinner.getVisibility() == View.GONE ? "" : ((Node) subReasonSpinner.getSelectedItem()).getLabel();
    }

    @Override
    public String getReasonName() {
        return ((Node) reasonSpinner.getSelectedItem()).getLabel();
    }

    @Override
    public void enableProceed() {
        proceedButton.setEnabled(true);
        proceedButton.setClickable(true);
        saveButton.setClickable(false);
        // Greys the save button and colours proceed so only proceed looks active; getDrawable on a
        // colour resource gives a plain colour fill.
        saveButton.setBackground(context.getResources().getDrawable(R.color.md_blue_grey_200));
        proceedButton.setBackground(context.getResources().getDrawable(R.color.orange_xb));
    }

    @Override
    public ArrayList<String> getSelectedNames() {
        // Collects the names of checked items in group order, then item order.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0;i < groups.size(); i++) {
            for (int j = 0; j< groups.get(i).getItems().size(); j++) {
                if (groups.get(i).getItems().get(j).isChecked()) {
                    items.add(groups.get(i).getItems().get(j).getName());
                }
            }
        }
        return items;
    }

    @Override
    public void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void disableProceed(){
        // Only blocks clicks; the enabled state and colours set by enableProceed stay as they are.
        proceedButton.setClickable(false);
    }

    @Override
    public void removeItems(ArrayList<String> toBePicked) {
        // Every remaining item is unchecked before removal.
        for (ReasonGroup group : groups) {
            for (ReasonItem item : group.getItems()) {
                item.setChecked(false);
            }
            // removeAll asks toBePicked.contains(item), which calls item.equals on each string.
            // ReasonItem.equals matches a string against its name ignoring case, so items named in
            // the list are dropped. Groups left empty stay in the list.
            group.getItems().removeAll(toBePicked);
        }
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
        return;
    }

    @Override
    public String getSubReasonName() {
        // Returns the sub-reason node id, or an empty string while the spinner is hidden.
        return subReasonSpinner.getVisibility() == View.GONE ? "" : ((Node) subReasonSpinner.getSelectedItem()).getId();
    }

    @Override
    public void showDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText,
                           DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick) {
        // Without a context, no dialog is built and the call does nothing.
        if (context == null) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButtonText, positiveClick);
        builder.setNegativeButton(negativeButtonText, negativeClick);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void setData(ArrayList<GlobalInScanModel> parsedList, PickCompleteView pickCompleteView) {
        groups = buildGroups(parsedList);
        // Groups reach the adapter before expandGroup, so the indexes being expanded exist.
        adapter.setGroups(groups);
        for (int i = 0; i < groups.size(); i++) {
            // Only groups with at most 10 items open by default; for example, a group of 12
            // shipments stays collapsed.
            if (groups.get(i).getItems().size() <= 10)
            {
                groupList.expandGroup(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final ArrayList<ReasonGroup> buildGroups(ArrayList<GlobalInScanModel> globalList) {
        ArrayList<ReasonGroup> groups = new ArrayList<>();
        for (int j = 0; j < globalList.size(); j++) {
            ReasonGroup group = new ReasonGroup();
            // The count text is the number already picked, and the id text is the number still to
            // be picked.
            group.setCountText(String.valueOf(globalList.get(j).getPickedShipmentList().size()));
            group.setIdText(String.valueOf(globalList.get(j).getToBePicked()));
            group.setTitle(globalList.get(j).getVendorName());
            group.setRemark(globalList.get(j).getPickupId());
            group.setExpanded(true);
            group.setItems(buildItems(globalList.get(j).getUnpickedShipmentList()));
            // A vendor whose unpicked shipments were all filtered out by buildItems gets no group.
            // For example, 2 unpicked shipments that both have isRtoNotified true yield no group.
            if (group.getItems().size() > 0)
                groups.add(group);
        }
        return groups;
    }

    public final ArrayList<ReasonItem> buildItems(ArrayList<ShipmentModel> compliedItem) {
        ArrayList<ReasonItem> items = new ArrayList<>();
        for (int i = 0; i < compliedItem.size(); i++) {
            ReasonItem item = new ReasonItem();
            item.setName(compliedItem.get(i).getShippingId());
            // Items start checked, so isValid passes until the user unchecks one.
            item.setChecked(true);

            // Shipments with isUndo or isRtoNotified true are left out of the list.
            if (!compliedItem.get(i).isUndo() && !compliedItem.get(i).isRtoNotified())
                items.add(item);
        }
        return items;
    }

    public void updateSubReasons(Node noPickupReasonSelected) {
        // The parameter is not read; the current selection decides. A visible node gets its
        // children loaded into the sub-reason spinner, which is then shown. Otherwise the spinner
        // is hidden, which makes both sub-reason getters return empty strings.
        if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            setupSubReasonSpinner((Node) reasonSpinner.getSelectedItem());
            subReasonSpinner.setVisibility(View.VISIBLE);
        } else {
            subReasonSpinner.setVisibility(View.GONE);
        }
    }

    public void bindClickListeners(View.OnClickListener clickListener) {
        // The fragment receives both buttons' clicks whatever listener is passed.
        proceedButton.setOnClickListener(fragment);
        saveButton.setOnClickListener(fragment);
    }

    public final void setupReasonSpinner() {
        String reason = "Select no pickup reason";
        // When the helper returns null, the existing reasons list is kept.
        if (NdrReasons.getPartialPickupStatuses(context) != null) {
            reasons = NdrReasons.getPartialPickupStatuses(context);
        }
        Node noPickupReasonSelected = new Node();
        noPickupReasonSelected.setId(reason);
        // The placeholder has only its id set and goes to position 0, which isReasonSelected
        // treats as no choice.
        reasons.add(0, noPickupReasonSelected);
        ArrayAdapter<Node> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, reasons);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        reasonSpinner.setAdapter(dataAdapter);
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection, including the placeholder, writes the node id to ndr and its
                // label to ndrId before the sub-reason spinner is refreshed.
                shipment.setNdr(((Node) getReasonSpinner(PickCompleteViewImpl.this).getSelectedItem()).getId());
                shipment.setNdrId(((Node) getReasonSpinner(PickCompleteViewImpl.this).getSelectedItem()).getLabel());
                updateSubReasons(noPickupReasonSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public static Spinner getReasonSpinner(PickCompleteViewImpl impl) {
        return impl.reasonSpinner;
    }

    public static Spinner getSubReasonSpinner(PickCompleteViewImpl impl) {
        return impl.subReasonSpinner;
    }

    public final void setupSubReasonSpinner(Node reasonSelected) {
        Context context1 = this.context;
        // The children of the chosen reason become the sub-reason options.
        ArrayList<Node> reasons = reasonSelected.getChildren();
        ArrayAdapter<Node> dataAdapter = new ArrayAdapter(context1, android.R.layout.simple_spinner_item, reasons);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subReasonSpinner.setAdapter(dataAdapter);
        subReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A sub-reason choice writes the id to ndrSub and the label to ndrSubId on the
                // same shipment.
                shipment.setNdrSub(((Node) getSubReasonSpinner(PickCompleteViewImpl.this).getSelectedItem()).getId());
                shipment.setNdrSubId(((Node) getSubReasonSpinner(PickCompleteViewImpl.this).getSelectedItem()).getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
