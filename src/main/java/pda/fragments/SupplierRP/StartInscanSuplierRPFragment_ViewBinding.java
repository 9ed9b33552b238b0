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

import e.c.c;

/**
 * Looks up each view in the inflated layout and stores it in the fragment's fields. No click
 * listeners are attached here.
 */
public class StartInscanSuplierRPFragment_ViewBinding implements Unbinder {
  public StartInscanSuplierRPFragment target;

  public StartInscanSuplierRPFragment_ViewBinding(StartInscanSuplierRPFragment target,
      View source) {
    this.target = target;

    target.txtWeightType = c.c(source, R.id.txt_weight_type, "field 'txtWeightType'", TextView.class);
    target.spnWeightType = c.c(source, R.id.spn_weight_type, "field 'spnWeightType'", Spinner.class);
    target.txtSelStatus = c.c(source, R.id.txt_sel_status, "field 'txtSelStatus'", TextView.class);
    target.spnSelStatus = c.c(source, R.id.spn_sel_status, "field 'spnSelStatus'", Spinner.class);
    target.edtLength = c.c(source, R.id.edt_length, "field 'edtLength'", EditText.class);
    target.edtBreadth = c.c(source, R.id.edt_breadth, "field 'edtBreadth'", EditText.class);
    target.edtHeight = c.c(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.llPhywait = c.c(source, R.id.ll_phywait, "field 'llPhywait'", LinearLayout.class);
    target.edtPhywt = c.c(source, R.id.edt_phywt, "field 'edtPhywt'", EditText.class);
    target.cbConfirmPhyWt = c.c(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
    target.cbConfirmVolwt = c.c(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVolwt'", CheckBox.class);
    target.btnSrpInScan = c.c(source, R.id.btn_srp_in_scan, "field 'btnSrpInScan'", Button.class);
    // The clear and close ids are bound as CheckBox, so the layout must declare CheckBox views
    // with these ids or the typed lookup fails.
    target.btnSrpClear = c.c(source, R.id.btn_srp_clear, "field 'btnSrpClear'", CheckBox.class);
    target.btnSrpClose = c.c(source, R.id.btn_srp_close, "field 'btnSrpClose'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StartInscanSuplierRPFragment target = this.target;
    // Clearing target makes a second unbind throw rather than run silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set to null after unbind, so fragment code must not touch these views
    // afterwards.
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
