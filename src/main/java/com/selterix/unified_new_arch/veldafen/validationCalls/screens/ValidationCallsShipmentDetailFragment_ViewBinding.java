/*
 * Connects ValidationCallsShipmentDetailFragment to its layout when ButterKnife.bind is called.
 * The constructor looks up each annotated id in the inflated view, casts it and assigns it to the
 * fragment's field, and a missing id or wrong type stops binding with an exception. It attaches
 * debounced click listeners that call onSaveClick for btn_save and callBookingAPI for btn_call.
 * unbind reverses all of this once, nulling every field and detaching both listeners so that the
 * destroyed views no longer hold the fragment.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class ValidationCallsShipmentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public ValidationCallsShipmentDetailFragment target;

  /**
   * Kept only so unbind can remove the save listener.
   */
  public View saveButtonView;

  /**
   * Kept only so unbind can remove the call listener; btn_call has no field in the fragment.
   */
  public View callButtonView;

  public ValidationCallsShipmentDetailFragment_ViewBinding(final ValidationCallsShipmentDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.cardViewShippingDetails = Utils.findRequiredViewAsType(source, R.id.card_view_shipping_details, "field 'cardViewShippingDetails'", CardView.class);
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
    target.txtShippingId = Utils.findRequiredViewAsType(source, R.id.txt_shipping_id, "field 'txtShippingId'", TextView.class);
    target.rlCustomerName = Utils.findRequiredViewAsType(source, R.id.rl_customer_name, "field 'rlCustomerName'", RelativeLayout.class);
    target.txtCustomerNameLabel = Utils.findRequiredViewAsType(source, R.id.txt_customer_name_label, "field 'txtCustomerNameLabel'", TextView.class);
    target.txtCustomerName = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txtCustomerName'", TextView.class);
    target.rlSrName = Utils.findRequiredViewAsType(source, R.id.rl_sr_name, "field 'rlSrName'", RelativeLayout.class);
    target.txtSrNameLabel = Utils.findRequiredViewAsType(source, R.id.txt_sr_name_label, "field 'txtSrNameLabel'", TextView.class);
    target.txtSrName = Utils.findRequiredViewAsType(source, R.id.txt_sr_name, "field 'txtSrName'", TextView.class);
    target.imgCallSearchById = Utils.findRequiredViewAsType(source, R.id.img_call_search_by_id, "field 'imgCallSearchById'", ImageView.class);
    target.rlCurrentNdr = Utils.findRequiredViewAsType(source, R.id.rl_current_ndr, "field 'rlCurrentNdr'", RelativeLayout.class);
    target.txtCurrentNdrLabel = Utils.findRequiredViewAsType(source, R.id.txt_current_ndr_label, "field 'txtCurrentNdrLabel'", TextView.class);
    target.txtCurrentNdr = Utils.findRequiredViewAsType(source, R.id.txt_current_ndr, "field 'txtCurrentNdr'", TextView.class);
    target.rlNdr = Utils.findRequiredViewAsType(source, R.id.rl_ndr, "field 'rlNdr'", RelativeLayout.class);
    target.switchIsNdrSwitch = Utils.findRequiredViewAsType(source, R.id.switch_is_ndr_switch, "field 'switchIsNdrSwitch'", SwitchCompat.class);
    target.rlNdrReason = Utils.findRequiredViewAsType(source, R.id.rl_ndr_reason, "field 'rlNdrReason'", RelativeLayout.class);
    target.txtCorrectNdrLable = Utils.findRequiredViewAsType(source, R.id.txt_correct_ndr_lable, "field 'txtCorrectNdrLable'", TextView.class);
    target.spnCorrectNdr = Utils.findRequiredViewAsType(source, R.id.spn_correct_ndr, "field 'spnCorrectNdr'", Spinner.class);
    // btn_save is looked up once and used both as the btnSave field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    target.tvSwitchLabel = Utils.findRequiredViewAsType(source, R.id.txt_switch_label, "field 'tvSwitchLabel'", TextView.class);
    target.txtCreatedNdrDate = Utils.findRequiredViewAsType(source, R.id.txt_created_ndr_date, "field 'txtCreatedNdrDate'", TextView.class);
    // Looked up only to attach the click handler; the message names the method that needs it.
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'callBookingAPI'");
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callBookingAPI();
      }
    });
  }

  @Override
  public void unbind() {
    ValidationCallsShipmentDetailFragment target = this.target;
    // A second unbind fails fast instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so that code still running later, such as a late handler message,
    // cannot reach the destroyed view hierarchy through the fragment.
    target.cardViewShippingDetails = null;
    target.llDetails = null;
    target.txtShippingId = null;
    target.rlCustomerName = null;
    target.txtCustomerNameLabel = null;
    target.txtCustomerName = null;
    target.rlSrName = null;
    target.txtSrNameLabel = null;
    target.txtSrName = null;
    target.imgCallSearchById = null;
    target.rlCurrentNdr = null;
    target.txtCurrentNdrLabel = null;
    target.txtCurrentNdr = null;
    target.rlNdr = null;
    target.switchIsNdrSwitch = null;
    target.rlNdrReason = null;
    target.txtCorrectNdrLable = null;
    target.spnCorrectNdr = null;
    target.btnSave = null;
    target.tvSwitchLabel = null;
    target.txtCreatedNdrDate = null;

    // Listeners are removed so the views stop referring to the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
  }
}
