/*
 * Backs the mark-confirm screen for a pickup task. bindViews looks up the widgets and routes the
 * confirm button to the fragment, and bindTask shows the vendor, a shipment-type code and the
 * shipment count. loadReasons fills a reason spinner, and choosing a reason can open a sub-reason
 * spinner. Both spinners' listeners write the chosen node's id and label into the taskModel passed
 * to the constructor, and the reason listener also sets the additionalInputShown and
 * subReasonRequired flags from that node. bindViews must run before any other method, since every
 * widget field is null until then.
 */
package app.rto.markconfirm;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.markConfirm.MarkConfirmFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import data.Node;

import java.util.ArrayList;

public class MarkConfirmPresenter implements MarkConfirmView {

    public final MarkConfirmFragment fragment;
    public Spinner reasonSpinner, subReasonSpinner;
    public TextView shipmentTypeText, vendorText, countText;
    public Button confirmButton;

    public ArrayList<Node> reasonList = new ArrayList<>();
    /**
     * Replaced by the constructor argument, which may be null; the spinner listeners skip their
     * model writes when it is.
     */
    public FMTaskModel taskModel = new FMTaskModel();
    /**
     * Set on each reason selection from the chosen node's isSelected and isChecked; both stay
     * false until a reason is picked.
     */
    public boolean additionalInputShown, subReasonRequired;
    public Context context;

    public MarkConfirmPresenter(MarkConfirmFragment fragmet, FMTaskModel model, Context context) {
        fragment = fragmet;
        taskModel = model;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        confirmButton = view.findViewById(R.id.btnConfirm);
        reasonSpinner = view.findViewById(R.id.spinReason);
        subReasonSpinner = view.findViewById(R.id.spinSubReason);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutMarkBUlkConfirm);
        shipmentTypeText = view.findViewById(R.id.tvShipmentType);
        vendorText = view.findViewById(R.id.tvVendor);
        countText = view.findViewById(R.id.tvCount);

        setConfirmClickListener(fragment);
    }

    @Override
    public void bindTask(FMTaskModel taskModel) {
        if (taskModel != null) {
            vendorText.setText(taskModel.getVendorNameValue());
            // Maps the pickup type case-insensitively to a short code, e.g. "heavies" shows "HP";
            // any other type leaves the previous text in place.
            if (taskModel.getPickupType().equalsIgnoreCase("Regular")) {
                shipmentTypeText.setText("P");
            } else if (taskModel.getPickupType().equalsIgnoreCase("Heavies")) {
                shipmentTypeText.setText("HP");
            } else if (taskModel.getPickupType().equalsIgnoreCase("QBP")) {
                shipmentTypeText.setText("QBP");
            } else if (taskModel.getPickupType().equalsIgnoreCase("Excess")) {
                shipmentTypeText.setText("EPQ");
            }

            countText.setText(String.valueOf(taskModel.getShipmentCount()));
        }
    }

    // The listener argument is ignored; the fragment is always attached.
    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(fragment);
    }

    @Override
    public void loadReasons() {
        populateReasons();
    }

    @Override
    public boolean validate() {
        // Position 0 is the placeholder that populateReasons inserts, so selecting it fails with
        // the no-pickup-reason alert; both branches show the same message, so the visibility check
        // does not change the result.
        if (reasonSpinner.getSelectedItemPosition() == 0 && ((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            showAlert(context.getString(R.string.pls_select_no_pick_reason));

            return false;
        }
        else if (reasonSpinner.getSelectedItemPosition() == 0) {
            showAlert(context.getString(R.string.pls_select_no_pick_reason));

            return false;
        }

        return true;
    }

    @Override
    public boolean isSubReasonRequired() {
        return subReasonRequired;
    }

    @Override
    public boolean isAdditionalInputShown() {
        return additionalInputShown;
    }

    /**
     * Reads the spinner's current item and ignores the argument. A visible reason reveals the
     * sub-reason spinner filled with its children; otherwise the spinner is hidden and the model's
     * sub-reason fields are cleared to empty strings.
     */
    public void onReasonSelected(Node reason) {
        Node selectedReason = (Node) reasonSpinner.getSelectedItem();
        if (selectedReason.isVisible()) {
            populateSubReasons((Node) reasonSpinner.getSelectedItem());
            subReasonSpinner.setVisibility(View.VISIBLE);
        } else {
            subReasonSpinner.setVisibility(View.GONE);
            taskModel.setNdrSub("");
            taskModel.setNdrSubId("");
        }
    }

    public final void populateReasons() {
        Node defaultReason = new Node();

        // When the lookup yields null, the current reasonList is kept and the placeholder below is
        // still added to it.
        if (NdrReasons.getReasonStatuses(context) != null)
            reasonList = NdrReasons.getReasonStatuses(context);
        // Placeholder entry with only its id set; inserting it at index 0 makes position 0 mean
        // nothing chosen, which validate relies on.
        defaultReason.setId("Select no pickup reason");

        reasonList.add(0, defaultReason);

        ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, reasonList);
        reasonAdapter.setDropDownViewResource(R.layout.custom_spinner_row);

        reasonSpinner.setAdapter(reasonAdapter);

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (taskModel != null) {
                    // The node id goes to setNdr and the node label to setNdrId; sub-reasons use
                    // the same pairing.
                    taskModel.setNdr(((Node) getReasonSpinner(MarkConfirmPresenter.this).getSelectedItem()).getId());
                    taskModel.setNdrId(((Node) getReasonSpinner(MarkConfirmPresenter.this).getSelectedItem()).getLabel());
                    // onReasonSelected ignores its argument and rereads the spinner, so passing
                    // the placeholder here does not change which reason is handled.
                    onReasonSelected(defaultReason);
                }

                // The flags are updated even when taskModel is null, so isAdditionalInputShown and
                // isSubReasonRequired follow every selection.
                setAdditionalInputShown(MarkConfirmPresenter.this, ((Node) getReasonSpinner(MarkConfirmPresenter.this).getSelectedItem()).isSelected());
                setSubReasonRequired(MarkConfirmPresenter.this, ((Node) getReasonSpinner(MarkConfirmPresenter.this).getSelectedItem()).isChecked());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Static accessors used from the anonymous listeners; the setters return the value they
     * assigned.
     */
    public static boolean setAdditionalInputShown(MarkConfirmPresenter mark_confirmPresenter, boolean selected) {
        return mark_confirmPresenter.additionalInputShown = selected;
    }

    public static boolean setSubReasonRequired(MarkConfirmPresenter mark_confirmPresenter, boolean checked) {
        return mark_confirmPresenter.subReasonRequired = checked;
    }

    public static Spinner getReasonSpinner(MarkConfirmPresenter mark_confirmPresenter) {
        return mark_confirmPresenter.reasonSpinner;
    }

    public final void populateSubReasons(Node reason) {
        ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, reason.getChildren());
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        subReasonSpinner.setAdapter(reasonAdapter);

        subReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (taskModel != null) {
                    taskModel.setNdrSub(((Node) getSubReasonSpinner(MarkConfirmPresenter.this).getSelectedItem()).getId());
                    taskModel.setNdrSubId(((Node) getSubReasonSpinner(MarkConfirmPresenter.this).getSelectedItem()).getLabel());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public static Spinner getSubReasonSpinner(MarkConfirmPresenter mark_confirmPresenter) {
        return mark_confirmPresenter.subReasonSpinner;
    }

    public void showAlert(String message) {
        // OK is the only labelled button, since the second label is null, and pressing it just
        // dismisses the dialog.
        DialogHelper.showTwoButtonDialog(
                context,
                context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    }
                });
    }

}
