/*
 * ButterKnife binding for ElsaLinFragment. The constructor looks up the eight @BindView fields in
 * the inflated layout and wires the three @OnClick buttons, and unbind undoes both.
 * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong view
 * type, so the layout must contain every id used here. Views the fragment finds with findViewById
 * are not touched.
 */
package pda.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the annotated views and click handlers of ElsaLinFragment to ids in its inflated layout.
 */
public class ElsaLinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target marks the binding as already released.
   */
  public ElsaLinFragment target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  public View viewElsaLin;

  public View viewElsaLinClear;

  public View viewElsaLinClose;

  /**
   * Constructed by ButterKnife.bind(this, view) in the fragment's onViewCreated, once per created
   * view.
   */
  public ElsaLinFragment_ViewBinding(final ElsaLinFragment target, View source) {
    this.target = target;

    View view;
    target.txtWeightType = Utils.findRequiredViewAsType(source, R.id.txt_weight_type, "field 'txtWeightType'", TextView.class);
    target.spnWeightType = Utils.findRequiredViewAsType(source, R.id.spn_weight_type, "field 'spnWeightType'", Spinner.class);
    target.edtLength = Utils.findRequiredViewAsType(source, R.id.edt_length, "field 'edtLength'", EditText.class);
    target.edtBreadth = Utils.findRequiredViewAsType(source, R.id.edt_breadth, "field 'edtBreadth'", EditText.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.edtPhyWt = Utils.findRequiredViewAsType(source, R.id.edt_phywt, "field 'edtPhyWt'", EditText.class);
    target.edtElsaLinShipment = Utils.findRequiredViewAsType(source, R.id.edt_hub_in_scan_shipment, "field 'edtElsaLinShipment'", EditText.class);
    target.llPhywait = Utils.findRequiredViewAsType(source, R.id.ll_phywait, "field 'llPhywait'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan, "method 'onBtnElsaLinClick'");
    viewElsaLin = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, has run. A quick double tap therefore calls onBtnElsaLinClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnElsaLinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan_clear, "method 'onBtnElsaLinClearClick'");
    viewElsaLinClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnElsaLinClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan_close, "method 'onBtnElsaLinCloseClick'");
    viewElsaLinClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnElsaLinCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ElsaLinFragment target = this.target;
    // A second unbind throws. The fragment calls it once in each onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWeightType = null;
    target.spnWeightType = null;
    target.edtLength = null;
    target.edtBreadth = null;
    target.edtHeight = null;
    target.edtPhyWt = null;
    target.edtElsaLinShipment = null;
    target.llPhywait = null;

    // Removing the listeners stops the buttons from holding references to the fragment after
    // unbind.
    viewElsaLin.setOnClickListener(null);
    viewElsaLin = null;
    viewElsaLinClear.setOnClickListener(null);
    viewElsaLinClear = null;
    viewElsaLinClose.setOnClickListener(null);
    viewElsaLinClose = null;
  }
}
