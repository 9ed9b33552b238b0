/*
 * Wires the inscan-shipment fragment's layout to its fields and click handlers. The constructor
 * looks up each required view in the given root and stores it on the target fragment. It then
 * attaches debounced listeners to three buttons, and each listener calls one of the fragment's
 * handler methods. The instance keeps the target and the three button views so that unbind can
 * later detach the listeners and null every stored reference. The constructor must run before any
 * bound field is read, and unbind may be called only once per instance.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

public class CymeRixNewInscanShipmentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public CymeRixNewInscanShipmentFragment target;

  /**
   * Kept only so unbind can remove the click listener; this binding assigns no field of the target
   * for this button, which only routes clicks.
   */
  public View btnGenerateInscan;

  public View btnShow;

  public View btnClose;

  public CymeRixNewInscanShipmentFragment_ViewBinding(final CymeRixNewInscanShipmentFragment target,
      View source) {
    this.target = target;

    // Reused for each of the three clickable buttons in turn.
    View view;
    // Each lookup throws, naming the quoted field, when the id is absent from the layout or the
    // view is not of the given class. A layout edit that drops or retypes a view therefore fails
    // here at bind time rather than later as a null field.
    target.llGenerateBag = Utils.findRequiredViewAsType(source, R.id.ll_generate_bag, "field 'llGenerateBag'", LinearLayout.class);
    target.llBagNo = Utils.findRequiredViewAsType(source, R.id.ll_bag_no, "field 'llBagNo'", LinearLayout.class);
    target.txtLabelBagNo = Utils.findRequiredViewAsType(source, R.id.txt_label_bag_no, "field 'txtLabelBagNo'", TextView.class);
    target.txtBagNo = Utils.findRequiredViewAsType(source, R.id.txt_bag_no, "field 'txtBagNo'", TextView.class);
    target.llBagStatus = Utils.findRequiredViewAsType(source, R.id.ll_bag_status, "field 'llBagStatus'", LinearLayout.class);
    target.txtLabelBagStatus = Utils.findRequiredViewAsType(source, R.id.txt_label_bag_status, "field 'txtLabelBagStatus'", TextView.class);
    target.txtBagStatus = Utils.findRequiredViewAsType(source, R.id.txt_bag_status, "field 'txtBagStatus'", TextView.class);
    target.txtLabelBagType = Utils.findRequiredViewAsType(source, R.id.txt_label_bag_type, "field 'txtLabelBagType'", TextView.class);
    target.txtBagType = Utils.findRequiredViewAsType(source, R.id.txt_bag_type, "field 'txtBagType'", TextView.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.txtLabelDestination = Utils.findRequiredViewAsType(source, R.id.txt_label_destination, "field 'txtLabelDestination'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_destination, "field 'txtDestination'", TextView.class);
    target.llShipCount = Utils.findRequiredViewAsType(source, R.id.ll_ship_count, "field 'llShipCount'", LinearLayout.class);
    target.txtShipCount = Utils.findRequiredViewAsType(source, R.id.txt_ship_count, "field 'txtShipCount'", TextView.class);
    target.radioBagShipment = Utils.findRequiredViewAsType(source, R.id.radio_bag_shipment, "field 'radioBagShipment'", RadioGroup.class);
    target.radioShipmentInScan = Utils.findRequiredViewAsType(source, R.id.radio_shipment_in_scan, "field 'radioShipmentInScan'", RadioButton.class);
    // The field name and the layout id differ here: radio_bag_in_scan is stored as
    // radioCymeRixScan, so renaming either side must keep this pairing.
    target.radioCymeRixScan = Utils.findRequiredViewAsType(source, R.id.radio_bag_in_scan, "field 'radioCymeRixScan'", RadioButton.class);
    target.llShipment = Utils.findRequiredViewAsType(source, R.id.ll_shipment, "field 'llShipment'", LinearLayout.class);
    target.txtShipment = Utils.findRequiredViewAsType(source, R.id.txt_shipment, "field 'txtShipment'", TextView.class);
    target.txtShipmentCountInBag = Utils.findRequiredViewAsType(source, R.id.ship_count_in_bag, "field 'txtShipmentCountInBag'", TextView.class);
    // Bound as AutoScanEditText, so the layout element with this id has to be that class or a
    // subclass of it, not a plain EditText.
    target.edtShipment = Utils.findRequiredViewAsType(source, R.id.edt_shipment, "field 'edtShipment'", AutoScanEditText.class);
    target.llPackingBarcodeCymerix = Utils.findRequiredViewAsType(source, R.id.ll_packing_barcode_cymerix, "field 'llPackingBarcodeCymerix'", LinearLayout.class);
    target.chkPackingBarcodeCymerix = Utils.findRequiredViewAsType(source, R.id.chk_packing_barcode_cymerix, "field 'chkPackingBarcodeCymerix'", CheckBox.class);
    target.edtPackingBarcodeCymerix = Utils.findRequiredViewAsType(source, R.id.edt_packing_barcode_cymerix, "field 'edtPackingBarcodeCymerix'", EditText.class);
    target.llBtnInScanClose = Utils.findRequiredViewAsType(source, R.id.ll_btn_in_scan_close, "field 'llBtnInScanClose'", LinearLayout.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    // Matched by id, not by field name: img_clear is stored as imgClrShipment and img_clear_2 as
    // imgClrPackingCode.
    target.imgClrShipment = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClrShipment'", ImageView.class);
    target.imgClrPackingCode = Utils.findRequiredViewAsType(source, R.id.img_clear_2, "field 'imgClrPackingCode'", ImageView.class);
    // Clickable buttons are found without a type check, since only setOnClickListener, which any
    // View has, is needed.
    view = Utils.findRequiredView(source, R.id.btn_genrate_inscan, "method 'onBtnGenrateInscanClick'");
    btnGenerateInscan = view;
    // The debouncing listener swallows rapid repeat taps, so a quick double tap calls
    // onBtnGenrateInscanClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGenrateInscanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "method 'onBtnShowClick'");
    btnShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // fragment.
    CymeRixNewInscanShipmentFragment target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the fragment drop its hold on the old view hierarchy; after
    // unbind, reading any of these fields gives null.
    target.llGenerateBag = null;
    target.llBagNo = null;
    target.txtLabelBagNo = null;
    target.txtBagNo = null;
    target.llBagStatus = null;
    target.txtLabelBagStatus = null;
    target.txtBagStatus = null;
    target.txtLabelBagType = null;
    target.txtBagType = null;
    target.llDestination = null;
    target.txtLabelDestination = null;
    target.txtDestination = null;
    target.llShipCount = null;
    target.txtShipCount = null;
    target.radioBagShipment = null;
    target.radioShipmentInScan = null;
    target.radioCymeRixScan = null;
    target.llShipment = null;
    target.txtShipment = null;
    target.txtShipmentCountInBag = null;
    target.edtShipment = null;
    target.llPackingBarcodeCymerix = null;
    target.chkPackingBarcodeCymerix = null;
    target.edtPackingBarcodeCymerix = null;
    target.llBtnInScanClose = null;
    target.imgRefresh = null;
    target.imgClrShipment = null;
    target.imgClrPackingCode = null;

    // The anonymous listeners capture the target fragment, so they are detached before the button
    // references are dropped. Otherwise a button that outlives the binding would still call into
    // the fragment.
    btnGenerateInscan.setOnClickListener(null);
    btnGenerateInscan = null;
    btnShow.setOnClickListener(null);
    btnShow = null;
    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
