/*
 * Wires HubParent to its layout through ButterKnife's Unbinder contract. The constructor finds
 * twelve required views by id in source: weight-type and count text views, a weight-type spinner,
 * length, breadth, height and physical-weight inputs, the clear image, the shipment input, two
 * confirmation check boxes and a weight container. It stores each one in the matching field of
 * target. It also attaches debounced click listeners to the scan and close buttons and keeps those
 * button views so unbind can detach the listeners. unbind nulls every field the constructor set,
 * and it may run only once.
 */
package pda.fragments.ElsaLin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

public class HubParent_ViewBinding implements Unbinder {
  public HubParent target;

  public View btnElsaLinView;
  public View btnElsaLinCloseView;

  /**
   * The target parameter is final because the anonymous click listeners below capture it.
   */
  public HubParent_ViewBinding(final HubParent target, View source) {
    this.target = target;

    target.txtWeightType = Utils.findRequiredViewAsType(source, R.id.txt_weight_type, "field 'txtWeightType'", TextView.class);
    target.txtCountType = Utils.findRequiredViewAsType(source, R.id.txt_all_type_of_count, "field 'txtCountType'", TextView.class);
    target.spnWeightType = Utils.findRequiredViewAsType(source, R.id.spn_weight_type, "field 'spnWeightType'", Spinner.class);
    target.edtLength = Utils.findRequiredViewAsType(source, R.id.edt_length, "field 'edtLength'", EditText.class);
    target.edtBreadth = Utils.findRequiredViewAsType(source, R.id.edt_breadth, "field 'edtBreadth'", EditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.edtPhyWt = Utils.findRequiredViewAsType(source, R.id.edt_phywt, "field 'edtPhyWt'", EditText.class);
    target.edtElsaLinShipment = Utils.findRequiredViewAsType(source, R.id.edt_hub_in_scan_shipment, "field 'edtElsaLinShipment'", AutoScanEditText.class);
    // cb_confirm_Phy_wt and cb_confirm_Volwt become two separate CheckBox fields, cbConfirmPhyWt
    // and cbConfirmVloWt.
    target.cbConfirmPhyWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
    target.cbConfirmVloWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVloWt'", CheckBox.class);
    target.llPhywait = Utils.findRequiredViewAsType(source, R.id.ll_phywait, "field 'llPhywait'", LinearLayout.class);
    View view;
    // A missing btn_hub_in_scan throws here, and the quoted method name appears in that error.
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan, "method 'onBtnElsaLinClick'");
    btnElsaLinView = view;
    // Each tap is debounced and forwarded to target.onBtnElsaLinClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnElsaLinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan_close, "method 'onBtnElsaLinCloseClick'");
    btnElsaLinCloseView = view;
    // The close button forwards to target.onBtnElsaLinCloseClick() with the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnElsaLinCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    HubParent target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twelve fields set in the constructor is reset to null here.
    target.txtWeightType = null;
    target.txtCountType = null;
    target.spnWeightType = null;
    target.edtLength = null;
    target.edtBreadth = null;
    target.imgClear = null;
    target.edtHeight = null;
    target.edtPhyWt = null;
    target.edtElsaLinShipment = null;
    target.cbConfirmPhyWt = null;
    target.cbConfirmVloWt = null;
    target.llPhywait = null;

    // Detaching the listeners keeps the buttons from holding the captured target after unbind.
    btnElsaLinView.setOnClickListener(null);
    btnElsaLinView = null;
    btnElsaLinCloseView.setOnClickListener(null);
    btnElsaLinCloseView = null;
  }
}
