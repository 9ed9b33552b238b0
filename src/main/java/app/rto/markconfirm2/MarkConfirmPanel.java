/*
 * Runs the mark-confirm screen for an RTO or DTO task. It binds the views, fills a reason spinner
 * from NdrReasons with a placeholder at index 0, and shows a sub-reason spinner when the chosen
 * reason calls for one. The reason is written into the task model passed to setupReasons, the
 * sub-reason into the task given to the constructor, and the image and note flags are set for
 * isImageRequired and isNoteRequired. initViews must run before any other method, because every
 * view field is null until then.
 */
package app.rto.markconfirm2;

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
import com.selterix.unified_new_arch.fm_rto.rtoMarkConfirm.RtoDtoMarkConfirmFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import data.Node;

import java.util.ArrayList;

public class MarkConfirmPanel implements MarkConfirmContract {

    public ArrayList<Node> reasons = new ArrayList<>();

    public FMTaskModel task = new FMTaskModel();
    public final RtoDtoMarkConfirmFragment fragment;

    public String taskType;
    /**
     * Both stay false until a reason is picked in the spinner that setupReasons builds.
     */
    public boolean imageRequired, noteRequired;
    public Context context;

    public Button confirmButton;
    public Spinner reasonSpinner, subReasonSpinner;

    public TextView shipmentTypeText;

    public TextView vendorText;
    public TextView countText;


    /**
     * Only stores its arguments; initViews binds the views later.
     */
    public MarkConfirmPanel(RtoDtoMarkConfirmFragment fragment, FMTaskModel task, Context context) {
        this.fragment = fragment;
        this.task = task;
        this.context = context;
    }

    @Override
    public boolean validateReason() {
        boolean isValid = true;
        // Position 0 holds the placeholder that setupReasons inserts, so selecting it counts as no
        // reason: an alert is shown and false is returned.
        if (reasonSpinner.getSelectedItemPosition() == 0) {
            showAlert(context.getString(R.string.pls_select_no_del_reason));
            isValid = false;
        }
        return isValid;
    }

    @Override
    public boolean isNoteRequired() {
        return noteRequired;
    }

    @Override
    public boolean isImageRequired() {
        return imageRequired;
    }

    public void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(context,
                context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                dialog.dismiss();
                                break;
                            }
                        }
                    }
                }
        );
    }


    @Override
    public void initViews(View view) {
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        reasonSpinner = (Spinner) view.findViewById(R.id.spinReason);
        subReasonSpinner = view.findViewById(R.id.spinSubReason);
        ConstraintLayout container = (ConstraintLayout) view.findViewById(R.id.parentLayoutMarkBUlkConfirm);
        shipmentTypeText = view.findViewById(R.id.tvShipmentType);
        vendorText = view.findViewById(R.id.tvVendor);
        countText = view.findViewById(R.id.tvCount);

        setClickListeners(fragment);
    }

    @Override
    public void loadReasons(FMTaskModel taskModel) {
        setupReasons(taskModel);
    }

    /**
     * If the selected reason node is visible, the sub-reason spinner is refilled from its children
     * and shown. Otherwise the spinner is hidden and the task's sub-reason fields are blanked, so
     * an earlier sub-reason is not kept.
     */
    public void onReasonSelected(Node node) {
        if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            setupSubReasons((Node) reasonSpinner.getSelectedItem());
            subReasonSpinner.setVisibility(View.VISIBLE);
        } else {
            subReasonSpinner.setVisibility(View.GONE);
            task.setNdrSub("");
            task.setNdrSubId("");
        }
    }


    public void setClickListeners(View.OnClickListener listener) {
        confirmButton.setOnClickListener(fragment);
    }

    public final void setShipmentType(String type) {
        shipmentTypeText.setText(type);
    }

    @Override
    public void showTaskDetails(FMTaskModel taskModel) {
        if (taskModel != null) {
            vendorText.setText(taskModel.getVendorNameValue());
            countText.setText(String.valueOf(taskModel.getShipmentCount()));
            // RTO is shown as RH and DTO as DH; any other pickup type leaves the shipment type
            // text as it was.
            switch (taskModel.getPickupType()) {
                case "RTO": {
                    setShipmentType("RH");
                    break;
                }
                case "DTO": {
                    setShipmentType("DH");
                    break;
                }
            }
        }
    }

    public final void setupReasons(FMTaskModel taskModel) {

        if (taskModel != null) {
            // taskType keeps its previous value when taskModel is null. If it has never been set,
            // neither type below matches.
            taskType = taskModel.getPickupType();
        }
        // RTO is matched ignoring case but DTO only exactly, so "rto" loads the RTO reasons while
        // "dto" loads neither list. If neither type matches, or the lookup returns null, reasons
        // keeps its earlier contents. At first that is an empty list, so the spinner then shows
        // only the placeholder.
        if ("RTO".equalsIgnoreCase(taskType)) {
            if (NdrReasons.getRtoNdrReasons(context) != null) {
                reasons = NdrReasons.getRtoNdrReasons(context);
            }
        } else if ("DTO".equals(taskType)) {
            if (NdrReasons.getDtoNdrStatusCodes(context) != null) {
                reasons = NdrReasons.getDtoNdrStatusCodes(context);
            }
        }

        Node reason = new Node();
        reason.setId("Select no delivery reason");

        // The placeholder goes first so that position 0 means nothing was chosen, which
        // validateReason relies on.
        reasons.add(0, reason);

        // Initializing an ArrayAdapter
        ArrayAdapter spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, reasons);
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        reasonSpinner.setAdapter(spinnerAdapter);

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The reason is recorded and the sub-reason spinner toggled only when a task model
                // was passed in. The required flags below are updated either way.
                if (taskModel != null) {
                    taskModel.setNdr(((Node) reasonSpinner.getSelectedItem()).getId());
                    taskModel.setNdrId(((Node) reasonSpinner.getSelectedItem()).getLabel());
                    onReasonSelected(reason);

                }
                // On the selected node, isSelected decides whether an image is required and
                // isChecked whether a note is.
                imageRequired = ((Node) reasonSpinner.getSelectedItem()).isSelected();
                noteRequired = ((Node) reasonSpinner.getSelectedItem()).isChecked();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Lists the reason's children. Each selection writes the child's id and label into the task
     * field from the constructor, not into the model passed to setupReasons.
     */
    public final void setupSubReasons(Node node) {
        ArrayAdapter spinnerSubAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, node.getChildren());

        spinnerSubAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        subReasonSpinner.setAdapter(spinnerSubAdapter);

        subReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (task != null) {
                    task.setNdrSub(((Node) subReasonSpinner.getSelectedItem()).getId());
                    task.setNdrSubId(((Node) subReasonSpinner.getSelectedItem()).getLabel());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


}
