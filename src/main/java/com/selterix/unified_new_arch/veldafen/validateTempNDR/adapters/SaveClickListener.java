/*
 * Handles the Save button of one adapter row by checking its state in a fixed order, stopping at
 * the first failure with a message. The order is: record already saved, no reason chosen,
 * sub-reason missing, future date missing, then the entered code. The row reaches
 * NDRShipmentAdapter.submitNdr only when every check passes, or when the user confirms saving
 * without a code through ValidationConfirmListener.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters;

import android.view.View;

import com.selterix.unified_new_arch.R;

import data.Node;
import app.helpers.DialogHelper;
import shared.ui.AlertHelper;

public class SaveClickListener implements View.OnClickListener {
    public final NDRShipmentAdapter adapter;
    public final NDRShipmentAdapter.ViewHolder holder;
    public final int position;

    public SaveClickListener(NDRShipmentAdapter adapter, NDRShipmentAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both texts are read at click time, so they reflect the screen, not the model.
        String comment = this.holder.edtComment.getText().toString();
        String futureDate = this.holder.edtFutureDate.getText().toString();
        if (this.adapter.shipments.get(this.position).isRecordSaved()) {
            AlertHelper.showSnackbar(this.adapter.context, this.adapter.context.getString(R.string.alert), this.adapter.context.getString(R.string.txt_already_record_saved), this.adapter.context.getString(R.string.ok), null, null, false, true);
        } else if (this.holder.spnPermanentNdr.getSelectedItemPosition() == 0) {
            AlertHelper.showSnackbar(this.adapter.context, this.adapter.context.getString(R.string.alert), this.adapter.shipments.get(this.position).getShipmentType().equalsIgnoreCase("RVP") ? this.adapter.context.getString(R.string.txt_select_permanent_npr) : this.adapter.context.getString(R.string.txt_select_permanent_ndr), this.adapter.context.getString(R.string.ok), null, null, false, true);
        } else if (((Node) this.holder.spnPermanentNdr.getSelectedItem()).isVisible() && !this.adapter.shipments.get(this.position).isSubReasonSelected()) {
            AlertHelper.showSnackbar(this.adapter.context, this.adapter.context.getString(R.string.alert), this.adapter.shipments.get(this.position).getShipmentType().equalsIgnoreCase("RVP") ? this.adapter.context.getString(R.string.txt_select_npr_subreason) : this.adapter.context.getString(R.string.txt_select_ndr_subreason), this.adapter.context.getString(R.string.ok), null, null, false, true);
        } else if (!this.adapter.shipments.get(this.position).isFutureDateRequired() || !futureDate.equalsIgnoreCase("")) {
            if (this.holder.rlPin.getVisibility() == View.VISIBLE) {
                // An empty code asks whether to save without one. Yes goes to
                // ValidationConfirmListener, which picks a comment and submits.
                if (comment.isEmpty()) {
                    String MessageText;
                    if (this.adapter.shipments.get(this.position).getShipmentType().equalsIgnoreCase("RVP")) {
                        MessageText = this.adapter.context.getString(R.string.txt_npr_code_validation);
                    } else {
                        MessageText = this.adapter.context.getString(R.string.txt_ndr_code_validation);
                    }
                    DialogHelper.showTwoButtonDialog(this.adapter.context, this.adapter.context.getString(R.string.error), MessageText, this.adapter.context.getString(R.string.yes), this.adapter.context.getString(R.string.no), new ValidationConfirmListener(this, futureDate));
                } else if (this.adapter.shipments.get(this.position).getOtp().toString().equalsIgnoreCase(comment)) {
                    this.adapter.submitNdr(futureDate, this.position, this.holder);
                } else {
                    String MessageText;
                    if (this.adapter.shipments.get(this.position).getShipmentType().equalsIgnoreCase("RVP")) {
                        MessageText = this.adapter.context.getString(R.string.txt_npr_validatation_msg);
                    } else {
                        MessageText = this.adapter.context.getString(R.string.txt_ndr_validatation_msg);
                    }
                    // A wrong code only alerts; nothing is submitted.
                    DialogHelper.showSingleButtonDialog(this.adapter.context, this.adapter.context.getString(R.string.alert), MessageText, null, this.adapter.context.getString(R.string.ok), null);
                }
            } else {
                // With the code row hidden, no code is needed.
                this.adapter.submitNdr(futureDate, this.position, this.holder);
            }
        } else {
            // Reached only when a date is required and the field is empty.
            AlertHelper.showSnackbar(this.adapter.context, this.adapter.context.getString(R.string.alert), this.adapter.context.getString(R.string.txt_enter_valid_date), this.adapter.context.getString(R.string.ok), null, null, false, true);
        }
    }
}
