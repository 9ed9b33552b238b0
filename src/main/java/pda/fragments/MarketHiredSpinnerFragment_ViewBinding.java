/*
 * ButterKnife binding for MarketHiredSpinnerFragment. The constructor fills the seven @BindView
 * fields from the inflated layout and attaches debounced listeners to the select and cancel
 * buttons. unbind nulls those fields and detaches the listeners. A missing id or a wrong view type
 * makes the constructor throw.
 */
package pda.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MarketHiredSpinnerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the binding has already been released.
   */
  public MarketHiredSpinnerFragment target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  public View viewSelect;

  public View viewCancel;

  public MarketHiredSpinnerFragment_ViewBinding(final MarketHiredSpinnerFragment target,
      View source) {
    this.target = target;

    View view;
    target.spnReason = Utils.findRequiredViewAsType(source, R.id.spn_reason, "field 'spnReason'", Spinner.class);
    target.llVehicle = Utils.findRequiredViewAsType(source, R.id.ll_vehicle, "field 'llVehicle'", LinearLayout.class);
    target.spnVehicle1 = Utils.findRequiredViewAsType(source, R.id.spn_vehicle1, "field 'spnVehicle1'", Spinner.class);
    target.llVendor = Utils.findRequiredViewAsType(source, R.id.ll_vendor, "field 'llVendor'", LinearLayout.class);
    target.spnVendor1 = Utils.findRequiredViewAsType(source, R.id.spn_vendor1, "field 'spnVendor1'", Spinner.class);
    target.llVehicleNo = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_no, "field 'llVehicleNo'", LinearLayout.class);
    target.spnVehicleNumber = Utils.findRequiredViewAsType(source, R.id.spn_Vehicle_number, "field 'spnVehicleNumber'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_select, "method 'onBtnSelectClick'");
    viewSelect = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset, posted to the main
    // thread, has run, so a double tap calls onBtnSelectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    MarketHiredSpinnerFragment target = this.target;
    // Guards against a second unbind. onDestroyView calls it once for each created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, handler cases 10 and 20 in the fragment find null spinners and skip the adapter
    // update.
    target.spnReason = null;
    target.llVehicle = null;
    target.spnVehicle1 = null;
    target.llVendor = null;
    target.spnVendor1 = null;
    target.llVehicleNo = null;
    target.spnVehicleNumber = null;

    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
