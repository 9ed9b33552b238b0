/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each view by id and expected type and assigns it to the matching
 * field of the fragment. unbind reverses this by nulling the same fields. The fragment gets an
 * instance from ButterKnife.bind, keeps it as its Unbinder and calls unbind from onDestroyView.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class AwbFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null to record that the bindings are
   * cleared.
   */
  public AwbFragment target;

  public AwbFragment_ViewBinding(AwbFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the message names the field. A layout change that drops one of these
    // views therefore fails when binding starts.
    target.edtScanAwb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_scan_awb, "field 'edtScanAwb'", AutoScanEditText.class);
    target.txtAwbNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_awb_no, "field 'txtAwbNo'", TextView.class);
    target.cardViewEwbStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_view_ewb_status, "field 'cardViewEwbStatus'", CardView.class);
    target.txtExpiredAwbCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_expired_awb_count, "field 'txtExpiredAwbCount'", TextView.class);
    target.txtEwbCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_ewb_count, "field 'txtEwbCount'", TextView.class);
    target.ivScanManual = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
    target.llAwbDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_awb_details, "field 'llAwbDetails'", LinearLayout.class);
    target.llEBNInvoices = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_ebn_invoice, "field 'llEBNInvoices'", LinearLayout.class);
    target.llInvoiceDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_invoice_detail, "field 'llInvoiceDetails'", LinearLayout.class);
    target.edtNoOfInvoices = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_no_invoices, "field 'edtNoOfInvoices'", EditText.class);
    target.btnSaveInvoices = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSaveInvoices'", Button.class);
    target.txtInvoiceStatusSucc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_invoice_status, "field 'txtInvoiceStatusSucc'", TextView.class);
    target.txtInvoiceStatusError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_invoice_status_error, "field 'txtInvoiceStatusError'", TextView.class);
    target.txtStatusCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_status_count, "field 'txtStatusCount'", TextView.class);
    target.txtInvoicelable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_invoice_lable, "field 'txtInvoicelable'", TextView.class);
  }

  @Override
  public void unbind() {
    AwbFragment target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any later call.
    this.target = null;

    // Nulling each view field drops the fragment's references to the views of the destroyed
    // layout.
    target.edtScanAwb = null;
    target.txtAwbNo = null;
    target.cardViewEwbStatus = null;
    target.txtExpiredAwbCount = null;
    target.txtEwbCount = null;
    target.ivScanManual = null;
    target.llAwbDetails = null;
    target.llEBNInvoices = null;
    target.llInvoiceDetails = null;
    target.edtNoOfInvoices = null;
    target.btnSaveInvoices = null;
    target.txtInvoiceStatusSucc = null;
    target.txtInvoiceStatusError = null;
    target.txtStatusCount = null;
    target.txtInvoicelable = null;
  }
}
