/*
 * Looks up all fourteen bound views of StartInscanSuplierRPFragment by id and writes them into its
 * fields, then sets those fields back to null on unbind. No click listeners are set here, because
 * the fragment registers its own in onViewCreated. For the same reason, unbind has no listeners to
 * remove.
 */
package pda.fragments.SupplierRP;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class StartInscanSuplierRPFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a repeated unbind.
   */
  public StartInscanSuplierRPFragment target;

  public StartInscanSuplierRPFragment_ViewBinding(StartInscanSuplierRPFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // stated class; the quoted text names the field in that error.
    target.txtWeightType = Utils.findRequiredViewAsType(source, R.id.txt_weight_type, "field 'txtWeightType'", TextView.class);
    target.spnWeightType = Utils.findRequiredViewAsType(source, R.id.spn_weight_type, "field 'spnWeightType'", Spinner.class);
    target.txtSelStatus = Utils.findRequiredViewAsType(source, R.id.txt_sel_status, "field 'txtSelStatus'", TextView.class);
    target.spnSelStatus = Utils.findRequiredViewAsType(source, R.id.spn_sel_status, "field 'spnSelStatus'", Spinner.class);
    target.edtLength = Utils.findRequiredViewAsType(source, R.id.edt_length, "field 'edtLength'", EditText.class);
    target.edtBreadth = Utils.findRequiredViewAsType(source, R.id.edt_breadth, "field 'edtBreadth'", EditText.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.llPhywait = Utils.findRequiredViewAsType(source, R.id.ll_phywait, "field 'llPhywait'", LinearLayout.class);
    target.edtPhywt = Utils.findRequiredViewAsType(source, R.id.edt_phywt, "field 'edtPhywt'", EditText.class);
    target.cbConfirmPhyWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
    target.cbConfirmVolwt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVolwt'", CheckBox.class);
    target.btnSrpInScan = Utils.findRequiredViewAsType(source, R.id.btn_srp_in_scan, "field 'btnSrpInScan'", Button.class);
    // The clear and close ids must resolve to CheckBox views, or to subclasses of it, for these
    // two lookups to succeed.
    target.btnSrpClear = Utils.findRequiredViewAsType(source, R.id.btn_srp_clear, "field 'btnSrpClear'", CheckBox.class);
    target.btnSrpClose = Utils.findRequiredViewAsType(source, R.id.btn_srp_close, "field 'btnSrpClose'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StartInscanSuplierRPFragment target = this.target;
    // A second unbind on the same binding throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be released while the fragment
    // instance itself lives on.
    target.txtWeightType = null;
    target.spnWeightType = null;
    target.txtSelStatus = null;
    target.spnSelStatus = null;
    target.edtLength = null;
    target.edtBreadth = null;
    target.edtHeight = null;
    target.llPhywait = null;
    target.edtPhywt = null;
    target.cbConfirmPhyWt = null;
    target.cbConfirmVolwt = null;
    target.btnSrpInScan = null;
    target.btnSrpClear = null;
    target.btnSrpClose = null;
  }
}
