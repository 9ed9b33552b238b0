/*
 * Binds SupplierTordeVanShipmentFragment's eleven view fields and routes its three buttons (start
 * in scan, clear and close) to the matching fragment methods. Unbind reverses both steps. The
 * button views are held here rather than in the fragment, because unbind needs them to remove the
 * listeners.
 */
package pda.fragments.SupplierRP;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SupplierTordeVanShipmentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  public SupplierTordeVanShipmentFragment target;

  /**
   * Held only so unbind can remove this button's listener; the fragment has no field for it.
   */
  public View viewStartInScan;

  public View viewClear;

  public View viewClose;

  /**
   * The target is final so the click listeners can capture it. They call it directly rather than
   * through this.target, which is why unbind must remove them.
   */
  public SupplierTordeVanShipmentFragment_ViewBinding(
      final SupplierTordeVanShipmentFragment target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llPickupDate = Utils.findRequiredViewAsType(source, R.id.ll_pickup_date, "field 'llPickupDate'", LinearLayout.class);
    target.txtPickupDate = Utils.findRequiredViewAsType(source, R.id.txt_pickup_date, "field 'txtPickupDate'", TextView.class);
    target.edtPickupDate = Utils.findRequiredViewAsType(source, R.id.edt_pickup_date, "field 'edtPickupDate'", EditText.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edt_time, "field 'edtTime'", EditText.class);
    target.llReceiverName = Utils.findRequiredViewAsType(source, R.id.ll_receiver_name, "field 'llReceiverName'", LinearLayout.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txt_receiver_name, "field 'txtReceiverName'", TextView.class);
    target.edtReceiverName = Utils.findRequiredViewAsType(source, R.id.edt_receiver_name, "field 'edtReceiverName'", EditText.class);
    target.llBtnClearClose = Utils.findRequiredViewAsType(source, R.id.ll_btn_clear_close, "field 'llBtnClearClose'", LinearLayout.class);
    // Throws if the layout has no view with this id; the quoted text names the handler in the
    // error.
    view = Utils.findRequiredView(source, R.id.btn_start_in_scan, "method 'onBtnStartInScanClick'");
    viewStartInScan = view;
    // DebouncingOnClickListener ignores a click that follows too closely after one it has already
    // passed on, so a quick double tap does not run the validation and fragment replacement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStartInScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    SupplierTordeVanShipmentFragment target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the fragment throws a NullPointerException until the
    // view is bound again.
    target.llMain = null;
    target.llPickupDate = null;
    target.txtPickupDate = null;
    target.edtPickupDate = null;
    target.llTime = null;
    target.txtTime = null;
    target.edtTime = null;
    target.llReceiverName = null;
    target.txtReceiverName = null;
    target.edtReceiverName = null;
    target.llBtnClearClose = null;

    // Without this step, a late click on a detached view would still call into the fragment
    // through the captured target.
    viewStartInScan.setOnClickListener(null);
    viewStartInScan = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
