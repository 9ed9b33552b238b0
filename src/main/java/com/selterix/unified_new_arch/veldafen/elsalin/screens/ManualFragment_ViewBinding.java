/*
 * Fills twenty-five view fields of a ManualFragment from its inflated layout, each by id with a
 * type check. unbind() clears the same twenty-five and drops the target, so a second call throws.
 * Unlike the DWS binding, no extra view is kept beside the target because no listener is attached.
 * The constructor must finish before unbind(), and the fragment's fields hold views only between
 * the two.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Binds ManualFragment's fields; it shares many ids and field names with the DWSFragment binding
 * but adds the physical weight layout and the heavy shipment and client type rows, and wires no
 * click listener, so unbind() only nulls fields.
 */
public class ManualFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound or cleared flag; unbind() sets it to null before touching any field.
   */
  public ManualFragment target;

  public ManualFragment_ViewBinding(ManualFragment target, View source) {
    this.target = target;

    // These ids and field types match the ones in DWSFragment_ViewBinding, so renaming one of
    // these R.id entries means both bindings must be updated.
    target.dmsPortTv = Utils.findRequiredViewAsType(source, R.id.dms_port_tv, "field 'dmsPortTv'", TextView.class);
    target.dmsBaideTv = Utils.findRequiredViewAsType(source, R.id.dms_baide_tv, "field 'dmsBaideTv'", TextView.class);
    target.dmsWeightTv = Utils.findRequiredViewAsType(source, R.id.dms_weight_tv, "field 'dmsWeightTv'", TextView.class);
    target.dmsLengthEt = Utils.findRequiredViewAsType(source, R.id.dms_length_et, "field 'dmsLengthEt'", EditText.class);
    target.dmsBreadthEt = Utils.findRequiredViewAsType(source, R.id.dms_breadth_et, "field 'dmsBreadthEt'", EditText.class);
    target.dmsHeightEt = Utils.findRequiredViewAsType(source, R.id.dms_height_et, "field 'dmsHeightEt'", EditText.class);
    target.dmsWeightEt = Utils.findRequiredViewAsType(source, R.id.dms_weight_et, "field 'dmsWeightEt'", EditText.class);
    // The material wrapper is bound here, not an inner text field; reaching a field inside it
    // would need its own id and lookup.
    target.tilPhysicalWeight = Utils.findRequiredViewAsType(source, R.id.tilPhysicalWeight, "field 'tilPhysicalWeight'", TextInputLayout.class);
    target.dbvScanner = Utils.findRequiredViewAsType(source, R.id.dbv_barcode, "field 'dbvScanner'", DecoratedBarcodeView.class);
    target.etScanShipment = Utils.findRequiredViewAsType(source, R.id.etScanShipment, "field 'etScanShipment'", AutoScanEditText.class);
    target.ivScanManual = Utils.findRequiredViewAsType(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
    // As in the DWS binding, iv_scan_camera goes to the start field and ivScanCamera to the stop
    // field; swapping the ids would swap the two buttons.
    target.ivStartScanCamera = Utils.findRequiredViewAsType(source, R.id.iv_scan_camera, "field 'ivStartScanCamera'", ImageView.class);
    target.ivStopScanCamera = Utils.findRequiredViewAsType(source, R.id.ivScanCamera, "field 'ivStopScanCamera'", ImageView.class);
    target.cbConfirmPhyWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
    target.cbConfirmVloWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVloWt'", CheckBox.class);
    target.tvShippingId = Utils.findRequiredViewAsType(source, R.id.tv_shipping_id, "field 'tvShippingId'", TextView.class);
    target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
    target.tvProcessCode = Utils.findRequiredViewAsType(source, R.id.tv_process_code, "field 'tvProcessCode'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    target.llDestinationParent = Utils.findRequiredViewAsType(source, R.id.ll_destination_parent, "field 'llDestinationParent'", LinearLayout.class);
    // The heavy shipment and client type rows each bind two fields, the LinearLayout row and its
    // TextView, so each row adds a pair to both the constructor and unbind().
    target.tvHeavyShipment = Utils.findRequiredViewAsType(source, R.id.tv_heavy_shipment, "field 'tvHeavyShipment'", TextView.class);
    target.llHeavyShipment = Utils.findRequiredViewAsType(source, R.id.ll_heavy_shipment, "field 'llHeavyShipment'", LinearLayout.class);
    target.tvClientType = Utils.findRequiredViewAsType(source, R.id.tv_client_type, "field 'tvClientType'", TextView.class);
    target.llClientType = Utils.findRequiredViewAsType(source, R.id.ll_client_type, "field 'llClientType'", LinearLayout.class);
    // The order of lookups has no other effect, but if one throws, the fields assigned before it
    // stay set on the target and no binding is returned to clear them.
    target.portlayout = Utils.findRequiredViewAsType(source, R.id.portlayout, "field 'portlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the fields be cleared through it after this.target has already
    // been set to null.
    ManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dmsPortTv = null;
    target.dmsBaideTv = null;
    target.dmsWeightTv = null;
    target.dmsLengthEt = null;
    target.dmsBreadthEt = null;
    target.dmsHeightEt = null;
    target.dmsWeightEt = null;
    target.tilPhysicalWeight = null;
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
    // Every field the constructor assigns needs a matching null here; a field left out would keep
    // pointing at a view from the destroyed layout after unbind().
    target.tvHeavyShipment = null;
    target.llHeavyShipment = null;
    target.tvClientType = null;
    target.llClientType = null;
    target.portlayout = null;
  }
}
