/*
 * Connects a DWSFragment to its inflated layout: the constructor looks up twenty views in the
 * source root, stores each in a field on the target, and gives the refresh icon a debounced click
 * handler that calls the fragment's onViewClicked(). The binding keeps the target and the refresh
 * view until unbind() runs. The fragment's fields hold views only between construction and that
 * single unbind() call.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Binds DWSFragment's view fields to views in the given root and wires the refresh click; unbind()
 * undoes both and can run only once per binding.
 */
public class DWSFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so it doubles as the already-cleared marker: a second unbind() reads
   * null and throws.
   */
  public DWSFragment target;

  /**
   * Kept so unbind() can detach the click listener, since the refresh view has no field on the target.
   */
  public View refreshView;

  public DWSFragment_ViewBinding(final DWSFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent from the root or
    // the view is of another class, so a layout mismatch shows up here at bind time instead of
    // later as a null field.
    target.dmsPortTv = Utils.findRequiredViewAsType(source, R.id.dms_port_tv, "field 'dmsPortTv'", TextView.class);
    target.dmsBaideTv = Utils.findRequiredViewAsType(source, R.id.dms_baide_tv, "field 'dmsBaideTv'", TextView.class);
    target.dmsWeightTv = Utils.findRequiredViewAsType(source, R.id.dms_weight_tv, "field 'dmsWeightTv'", TextView.class);
    target.dmsLengthEt = Utils.findRequiredViewAsType(source, R.id.dms_length_et, "field 'dmsLengthEt'", EditText.class);
    target.dmsBreadthEt = Utils.findRequiredViewAsType(source, R.id.dms_breadth_et, "field 'dmsBreadthEt'", EditText.class);
    target.dmsHeightEt = Utils.findRequiredViewAsType(source, R.id.dms_height_et, "field 'dmsHeightEt'", EditText.class);
    target.dmsWeightEt = Utils.findRequiredViewAsType(source, R.id.dms_weight_et, "field 'dmsWeightEt'", EditText.class);
    target.dbvScanner = Utils.findRequiredViewAsType(source, R.id.dbv_barcode, "field 'dbvScanner'", DecoratedBarcodeView.class);
    target.etScanShipment = Utils.findRequiredViewAsType(source, R.id.etScanShipment, "field 'etScanShipment'", AutoScanEditText.class);
    target.ivScanManual = Utils.findRequiredViewAsType(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
    // Two distinct ids are in play: iv_scan_camera fills ivStartScanCamera and ivScanCamera fills
    // ivStopScanCamera, so renaming either in the layout changes which button each field gets.
    target.ivStartScanCamera = Utils.findRequiredViewAsType(source, R.id.iv_scan_camera, "field 'ivStartScanCamera'", ImageView.class);
    target.ivStopScanCamera = Utils.findRequiredViewAsType(source, R.id.ivScanCamera, "field 'ivStopScanCamera'", ImageView.class);
    target.cbConfirmPhyWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
    target.cbConfirmVloWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVloWt'", CheckBox.class);
    target.tvShippingId = Utils.findRequiredViewAsType(source, R.id.tv_shipping_id, "field 'tvShippingId'", TextView.class);
    target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
    target.tvProcessCode = Utils.findRequiredViewAsType(source, R.id.tv_process_code, "field 'tvProcessCode'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    target.llDestinationParent = Utils.findRequiredViewAsType(source, R.id.ll_destination_parent, "field 'llDestinationParent'", LinearLayout.class);
    target.portlayout = Utils.findRequiredViewAsType(source, R.id.portlayout, "field 'portlayout'", LinearLayout.class);
    // Looked up as a plain View because it is used only as a click source; the description string
    // names the bound method for the failure message.
    view = Utils.findRequiredView(source, R.id.dms_refresh_iv, "method 'onViewClicked'");
    refreshView = view;
    // The listener calls back through the captured target, so it must be cleared in unbind() to stop
    // clicks reaching a fragment whose views are gone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // through, so a burst of rapid taps leads to a single onViewClicked() call.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below still has
    // it while any repeat call already sees null.
    DWSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // refreshView is non-null here because the constructor sets it on every run that returns a
    // binding; a failed lookup throws before any binding object exists.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
