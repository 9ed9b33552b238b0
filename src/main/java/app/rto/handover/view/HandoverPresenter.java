package app.rto.handover.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import app.pickup.complete.ReasonGroup;
import app.pickup.complete.ReasonItem;
import app.quanovia.complete.adapter.PickCompleteListAdapter;
import data.Node;

/**
 * {@link HandoverContract} on the RTO/DTO save-and-proceed layout, built like the first-mile
 * pick-complete screen (app.pickup.complete.PickCompleteViewImpl): the delivery reasons come from
 * NdrReasons.getRtoDeliveryReasons, and the spinner choices are written into the given shipment.
 */
public class HandoverPresenter implements HandoverContract {
    public static final String REASON_PLACEHOLDER = "Select delivery reason";

    public final Fragment fragment;
    public final Context context;
    public final ShipmentModel shipment;
    public ExpandableListView groupList;
    public PickCompleteListAdapter adapter;
    public ArrayList<ReasonGroup> groups = new ArrayList<>();
    public Spinner reasonSpinner;
    public Spinner subReasonSpinner;
    public Button saveButton;
    public Button proceedButton;
    public ConstraintLayout topLayout;
    public ArrayList<Node> reasons = new ArrayList<>();

    public HandoverPresenter(Fragment fragment, Context context, ShipmentModel shipment) {
        this.fragment = fragment;
        this.context = context;
        this.shipment = shipment;
    }

    @Override
    public void bindViews(View view) {
        saveButton = view.findViewById(R.id.btnRtoSave);
        proceedButton = view.findViewById(R.id.btnRtoProceed);
        reasonSpinner = view.findViewById(R.id.spnReason);
        subReasonSpinner = view.findViewById(R.id.spnSubReason);
        groupList = view.findViewById(R.id.rvRtoSaveProceed);
        topLayout = view.findViewById(R.id.cl_Top);
        if (fragment instanceof View.OnClickListener) {
            saveButton.setOnClickListener((View.OnClickListener) fragment);
            proceedButton.setOnClickListener((View.OnClickListener) fragment);
        }
        adapter = new PickCompleteListAdapter(context, groups);
        groupList.setAdapter(adapter);
    }

    @Override
    public void loadReasons() {
        reasons = new ArrayList<>();
        ArrayList<Node> stored = NdrReasons.getRtoDeliveryReasons(context);
        if (stored != null) {
            reasons.addAll(stored);
        }
        Node placeholder = new Node();
        placeholder.setId(REASON_PLACEHOLDER);
        reasons.add(0, placeholder);
        ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, reasons);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Node reason = (Node) reasonSpinner.getSelectedItem();
                shipment.setNdr(reason.getId());
                shipment.setNdrId(reason.getLabel());
                if (position > 0 && reason.getChildren() != null && !reason.getChildren().isEmpty()) {
                    ArrayAdapter<Node> subAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, reason.getChildren());
                    subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subReasonSpinner.setAdapter(subAdapter);
                    subReasonSpinner.setVisibility(View.VISIBLE);
                } else {
                    subReasonSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void populateShipments(ArrayList<GlobalInScanModel> scannedGroups, HandoverContract contract) {
        groups = new ArrayList<>();
        if (scannedGroups != null) {
            for (GlobalInScanModel scanned : scannedGroups) {
                ReasonGroup group = new ReasonGroup();
                group.setTitle(scanned.getVendorName());
                group.setRemark(scanned.getPickupId());
                group.setCountText(String.valueOf(scanned.getPickedShipmentList().size()));
                group.setIdText(String.valueOf(scanned.getToBePicked()));
                group.setExpanded(true);
                ArrayList<ReasonItem> items = new ArrayList<>();
                for (ShipmentModel model : scanned.getPickedShipmentList()) {
                    ReasonItem item = new ReasonItem();
                    item.setName(model.getShippingId());
                    item.setChecked(true);
                    items.add(item);
                }
                group.setItems(items);
                if (!items.isEmpty()) {
                    groups.add(group);
                }
            }
        }
        adapter.setGroups(groups);
        for (int i = 0; i < groups.size(); i++) {
            groupList.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<String> getCheckedShipmentIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (ReasonGroup group : groups) {
            for (ReasonItem item : group.getItems()) {
                if (item.isChecked()) {
                    ids.add(item.getName());
                }
            }
        }
        return ids;
    }

    @Override
    public void removeShipments(ArrayList<String> shipmentIds) {
        ArrayList<ReasonGroup> left = new ArrayList<>();
        for (ReasonGroup group : groups) {
            ArrayList<ReasonItem> kept = new ArrayList<>();
            for (ReasonItem item : group.getItems()) {
                if (!shipmentIds.contains(item.getName())) {
                    item.setChecked(false);
                    kept.add(item);
                }
            }
            group.setItems(kept);
            if (!kept.isEmpty()) {
                left.add(group);
            }
        }
        groups = left;
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean allItemsChecked() {
        for (ReasonGroup group : groups) {
            for (ReasonItem item : group.getItems()) {
                if (!item.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean validateReasonSelected() {
        if (reasonSpinner.getSelectedItemPosition() <= 0) {
            showError(context.getString(R.string.pls_select_delivery_reason));
            return false;
        }
        return true;
    }

    @Override
    public String getSelectedReasonCode() {
        return ((Node) reasonSpinner.getSelectedItem()).getId();
    }

    @Override
    public String getSelectedReasonRemark() {
        return ((Node) reasonSpinner.getSelectedItem()).getLabel();
    }

    @Override
    public String getReasonCode() {
        return subReasonSpinner.getVisibility() == View.GONE || subReasonSpinner.getSelectedItem() == null
                ? "" : ((Node) subReasonSpinner.getSelectedItem()).getId();
    }

    @Override
    public String getSelectedReasonName() {
        return subReasonSpinner.getVisibility() == View.GONE || subReasonSpinner.getSelectedItem() == null
                ? "" : ((Node) subReasonSpinner.getSelectedItem()).getLabel();
    }

    @Override
    public void enableProceed() {
        proceedButton.setEnabled(true);
        proceedButton.setClickable(true);
    }

    @Override
    public void disableProceedClick() {
        proceedButton.setClickable(false);
    }

    @Override
    public void hideTopLayout() {
        topLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null,
                (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showDialog(Context context, String title, String message, String positiveText, String negativeText,
                           DialogInterface.OnClickListener clickListener) {
        if (context == null) {
            return;
        }
        DialogHelper.showTwoButtonDialog(context, title, message, positiveText, negativeText, clickListener);
    }
}
