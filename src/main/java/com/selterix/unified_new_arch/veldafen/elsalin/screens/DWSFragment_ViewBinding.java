package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import e.c.b;
import e.c.c;

import pda.view.AutoScanEditText;

/**
 * Binds DWSFragment's view fields to views in the given root and wires the refresh click; a()
 * undoes both and can run only once per binding.
 */
public class DWSFragment_ViewBinding implements Unbinder {
  public DWSFragment target;

  /**
   * Kept so a() can detach the click listener, since the refresh view has no field on the target.
   */
  public View refreshView;

  public DWSFragment_ViewBinding(final DWSFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a field description and expected class, so a missing id or wrong view
    // type fails here with that description in the error rather than later as a null field.
    target.dmsPortTv = c.c(source, R.id.dms_port_tv, "field 'dmsPortTv'", TextView.class);
    target.dmsBaideTv = c.c(source, R.id.dms_baide_tv, "field 'dmsBaideTv'", TextView.class);
    target.dmsWeightTv = c.c(source, R.id.dms_weight_tv, "field 'dmsWeightTv'", TextView.class);
    target.dmsLengthEt = c.c(source, R.id.dms_length_et, "field 'dmsLengthEt'", EditText.class);
    target.dmsBreadthEt = c.c(source, R.id.dms_breadth_et, "field 'dmsBreadthEt'", EditText.class);
    target.dmsHeightEt = c.c(source, R.id.dms_height_et, "field 'dmsHeightEt'", EditText.class);
    target.dmsWeightEt = c.c(source, R.id.dms_weight_et, "field 'dmsWeightEt'", EditText.class);
    target.dbvScanner = c.c(source, R.id.dbv_barcode, "field 'dbvScanner'", DecoratedBarcodeView.class);
    target.etScanShipment = c.c(source, R.id.etScanShipment, "field 'etScanShipment'", AutoScanEditText.class);
    target.ivScanManual = c.c(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
    target.ivStartScanCamera = c.c(source, R.id.iv_scan_camera, "field 'ivStartScanCamera'", ImageView.class);
    target.ivStopScanCamera = c.c(source, R.id.ivScanCamera, "field 'ivStopScanCamera'", ImageView.class);
    target.cbConfirmPhyWt = c.c(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
    target.cbConfirmVloWt = c.c(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVloWt'", CheckBox.class);
    target.tvShippingId = c.c(source, R.id.tv_shipping_id, "field 'tvShippingId'", TextView.class);
    target.tvDestinationName = c.c(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
    target.tvProcessCode = c.c(source, R.id.tv_process_code, "field 'tvProcessCode'", TextView.class);
    target.tvZoneName = c.c(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    target.llDestinationParent = c.c(source, R.id.ll_destination_parent, "field 'llDestinationParent'", LinearLayout.class);
    target.portlayout = c.c(source, R.id.portlayout, "field 'portlayout'", LinearLayout.class);
    // Fetched without a type check because only its click listener is used.
    view = c.b(source, R.id.dms_refresh_iv, "method 'onViewClicked'");
    refreshView = view;
    // The listener calls back through the captured target, so it must be cleared in a() to stop
    // clicks reaching a fragment whose views are gone.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void a() {
    DWSFragment target = this.target;
    // A second call fails fast instead of silently running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.dmsPortTv = null;
    target.dmsBaideTv = null;
    target.dmsWeightTv = null;
    target.dmsLengthEt = null;
    target.dmsBreadthEt = null;
    target.dmsHeightEt = null;
    target.dmsWeightEt = null;
    target.dbvScanner = null;
    target.etScanShipment = null;
    target.ivScanManual = null;
    target.ivStartScanCamera = null;
    target.ivStopScanCamera = null;
    target.cbConfirmPhyWt = null;
    target.cbConfirmVloWt = null;
    target.tvShippingId = null;
    target.tvDestinationName = null;
    target.tvProcessCode = null;
    target.tvZoneName = null;
    target.llDestinationParent = null;
    target.portlayout = null;

    // Detaches the listener first, then drops the reference, so neither the view nor the fragment
    // is held after unbinding.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
