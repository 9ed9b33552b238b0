/*
 * Connects each view field of an NDRShipmentAdapter.ViewHolder to its widget in an inflated row,
 * and later releases those references. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's binary name plus "_ViewBinding" and calls the (holder, View) constructor,
 * so that name and signature must stay as they are. The constructor fills every field at once and
 * unbind nulls the same set. A field added to the holder therefore needs both a lookup here and a
 * matching null in unbind.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class NDRShipmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is set in the constructor and cleared by unbind, which uses the null
     * value to detect a second call.
     */
    public NDRShipmentAdapter.ViewHolder target;

    /**
     * Runs once per holder, from ButterKnife.bind inside the holder's constructor, so before the
     * adapter binds any data into the row.
     */
    public NDRShipmentAdapter$ViewHolder_ViewBinding(NDRShipmentAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws IllegalStateException if the row layout lacks the id or the widget
        // cannot be cast to the given class. The quoted description names the field in that error,
        // so a layout edit that drops or retypes a widget fails when the holder is created.
        viewHolder.cardViewShippingDetails = Utils.findRequiredViewAsType(view, R.id.card_view_shipping_details, "field 'cardViewShippingDetails'", CardView.class);
        viewHolder.llDetails = Utils.findRequiredViewAsType(view, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
        // The class passed must match the field's declared type in ViewHolder. For example,
        // rlShippingid is a LinearLayout there, while rlNdrReason below is a RelativeLayout.
        viewHolder.rlShippingid = Utils.findRequiredViewAsType(view, R.id.rl_shiping_id, "field 'rlShippingid'", LinearLayout.class);
        viewHolder.txtShippingId = Utils.findRequiredViewAsType(view, R.id.txt_shipping_id, "field 'txtShippingId'", TextView.class);
        viewHolder.txtClientName = Utils.findRequiredViewAsType(view, R.id.txt_client_name, "field 'txtClientName'", TextView.class);
        viewHolder.rlCustomerName = Utils.findRequiredViewAsType(view, R.id.rl_customer_name, "field 'rlCustomerName'", LinearLayout.class);
        viewHolder.txtCustomerNameLabel = Utils.findRequiredViewAsType(view, R.id.txt_customer_name_label, "field 'txtCustomerNameLabel'", TextView.class);
        viewHolder.txtCustomerName = Utils.findRequiredViewAsType(view, R.id.txt_customer_name, "field 'txtCustomerName'", TextView.class);
        viewHolder.rlCurrentNdr = Utils.findRequiredViewAsType(view, R.id.rl_current_ndr, "field 'rlCurrentNdr'", LinearLayout.class);
        viewHolder.txtCurrentNdrLabel = Utils.findRequiredViewAsType(view, R.id.txt_current_ndr_label, "field 'txtCurrentNdrLabel'", TextView.class);
        viewHolder.txtCurrentNdr = Utils.findRequiredViewAsType(view, R.id.txt_current_ndr, "field 'txtCurrentNdr'", TextView.class);
        viewHolder.rlSrName = Utils.findRequiredViewAsType(view, R.id.rl_sr_name, "field 'rlSrName'", LinearLayout.class);
        viewHolder.txtSrNameLabel = Utils.findRequiredViewAsType(view, R.id.txt_sr_name_label, "field 'txtSrNameLabel'", TextView.class);
        viewHolder.txtSrName = Utils.findRequiredViewAsType(view, R.id.txt_sr_name, "field 'txtSrName'", TextView.class);
        viewHolder.btnCallCustomer = Utils.findRequiredViewAsType(view, R.id.btn_call_customer, "field 'btnCallCustomer'", Button.class);
        viewHolder.btnCallHelpDesk = Utils.findRequiredViewAsType(view, R.id.btn_call_help_desk, "field 'btnCallHelpDesk'", Button.class);
        viewHolder.rlNdrReason = Utils.findRequiredViewAsType(view, R.id.rl_ndr_reason, "field 'rlNdrReason'", RelativeLayout.class);
        viewHolder.txtCorrectNdrLable = Utils.findRequiredViewAsType(view, R.id.txt_correct_ndr_lable, "field 'txtCorrectNdrLable'", TextView.class);
        viewHolder.spnPermanentNdr = Utils.findRequiredViewAsType(view, R.id.spn_permanent_ndr, "field 'spnPermanentNdr'", Spinner.class);
        viewHolder.rlPin = Utils.findRequiredViewAsType(view, R.id.rl_pin, "field 'rlPin'", RelativeLayout.class);
        viewHolder.txtPinLable = Utils.findRequiredViewAsType(view, R.id.txt_pin_lable, "field 'txtPinLable'", TextView.class);
        viewHolder.edtComment = Utils.findRequiredViewAsType(view, R.id.edt_comment, "field 'edtComment'", EditText.class);
        viewHolder.btnSave = Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewHolder.llFutureAppointmentDate = Utils.findRequiredViewAsType(view, R.id.ll_future_appointment_date, "field 'llFutureAppointmentDate'", LinearLayout.class);
        viewHolder.edtFutureDate = Utils.findRequiredViewAsType(view, R.id.edt_future_date, "field 'edtFutureDate'", EditText.class);
        viewHolder.btnResendNDRCode = Utils.findRequiredViewAsType(view, R.id.btn_ndr_code_resend, "field 'btnResendNDRCode'", Button.class);
        viewHolder.rlNdrSubReason = Utils.findRequiredViewAsType(view, R.id.rl_ndr_subreason, "field 'rlNdrSubReason'", RelativeLayout.class);
        viewHolder.spnPermanentNdrSubReason = Utils.findRequiredViewAsType(view, R.id.spn_permanent_ndr_subreason, "field 'spnPermanentNdrSubReason'", Spinner.class);
    }

    @Override
    public void unbind() {
        // Target is read and cleared before the per-field nulls, so a second call finds null and
        // throws instead of silently doing nothing.
        NDRShipmentAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            // Dropping the widget references lets the row's views be released even while the
            // holder object itself is still referenced.
            viewHolder.cardViewShippingDetails = null;
            viewHolder.llDetails = null;
            viewHolder.rlShippingid = null;
            viewHolder.txtShippingId = null;
            viewHolder.txtClientName = null;
            viewHolder.rlCustomerName = null;
            viewHolder.txtCustomerNameLabel = null;
            viewHolder.txtCustomerName = null;
            viewHolder.rlCurrentNdr = null;
            viewHolder.txtCurrentNdrLabel = null;
            viewHolder.txtCurrentNdr = null;
            viewHolder.rlSrName = null;
            viewHolder.txtSrNameLabel = null;
            viewHolder.txtSrName = null;
            viewHolder.btnCallCustomer = null;
            viewHolder.btnCallHelpDesk = null;
            viewHolder.rlNdrReason = null;
            viewHolder.txtCorrectNdrLable = null;
            viewHolder.spnPermanentNdr = null;
            viewHolder.rlPin = null;
            viewHolder.txtPinLable = null;
            viewHolder.edtComment = null;
            viewHolder.btnSave = null;
            viewHolder.llFutureAppointmentDate = null;
            viewHolder.edtFutureDate = null;
            viewHolder.btnResendNDRCode = null;
            viewHolder.rlNdrSubReason = null;
            viewHolder.spnPermanentNdrSubReason = null;
            return;
        }
        // Reached only when target is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
