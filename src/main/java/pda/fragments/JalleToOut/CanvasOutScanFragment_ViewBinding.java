/*
 * Looks up the fragment's bound views in the inflated layout, assigns them to its fields and
 * routes four button clicks to its handler methods. unbind reverses both steps and may run only
 * once. The clear icon's click is not wired here; the fragment sets that listener itself.
 */
package pda.fragments.JalleToOut;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

public class CanvasOutScanFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private CanvasOutScanFragment target;

  /**
   * View references are kept so unbind() can detach their click listeners.
   */
  private View confirmConnectionView;

  private View scanOutView;

  private View clearView;

  private View closeView;

  /**
   * Each findRequired call throws if the id is absent from source, naming the field or method in
   * its message, so the layout must contain all these views.
   */
  public CanvasOutScanFragment_ViewBinding(final CanvasOutScanFragment target, View source) {
    this.target = target;

    View view;
    target.edtCreateBagBagNo = Utils.findRequiredViewAsType(source, R.id.edt_create_bag_bag_no, "field 'edtCreateBagBagNo'", AutoScanEditText.class);
    target.checkConfirmConnection = Utils.findRequiredViewAsType(source, R.id.check_confirm_connection, "field 'checkConfirmConnection'", CheckBox.class);
    // The confirm button is both a field and a click target, so it is looked up once, cast for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_confirm_Connection, "field 'btnConfirmConnection' and method 'onBtnConfirmConnectionClick'");
    target.btnConfirmConnection = Utils.castView(view, R.id.btn_confirm_Connection, "field 'btnConfirmConnection'", Button.class);
    confirmConnectionView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap sends a
    // single confirm request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnConfirmConnectionClick();
      }
    });
    target.llButtonSeq = Utils.findRequiredViewAsType(source, R.id.ll_button_seq, "field 'llButtonSeq'", LinearLayout.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_out, "method 'onBtnScanOutClick'");
    scanOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnScanOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crete_trip_clear, "method 'onBtnCreteTripClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCreteTripClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crete_trip_close, "method 'onBtnCreteTripCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCreteTripCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CanvasOutScanFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's handler see that its views are gone.
    target.edtCreateBagBagNo = null;
    target.checkConfirmConnection = null;
    target.btnConfirmConnection = null;
    target.llButtonSeq = null;
    target.imgClear = null;

    // Listeners are detached so the views no longer hold references to the fragment.
    confirmConnectionView.setOnClickListener(null);
    confirmConnectionView = null;
    scanOutView.setOnClickListener(null);
    scanOutView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
