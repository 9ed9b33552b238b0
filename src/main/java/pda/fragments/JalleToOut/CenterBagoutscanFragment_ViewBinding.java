/*
 * Looks up the fragment's five bound views and routes the Load Bags, Reset and Close clicks to its
 * methods. unbind nulls the fields and detaches the listeners, and may run only once.
 */
package pda.fragments.JalleToOut;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CenterBagoutscanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private CenterBagoutscanFragment target;

  /**
   * Clickable views are kept so unbind() can remove their listeners.
   */
  private View loadBagsView;

  private View closeView;

  private View resetView;

  /**
   * Each findRequired call throws if its id is missing from source, so the layout must define
   * every view listed here.
   */
  public CenterBagoutscanFragment_ViewBinding(final CenterBagoutscanFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtConnectionType = Utils.findRequiredViewAsType(source, R.id.txt_connection_type, "field 'txtConnectionType'", TextView.class);
    target.spnConnectionType = Utils.findRequiredViewAsType(source, R.id.spn_connection_type_bag_out, "field 'spnConnectionType'", Spinner.class);
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txt_connection_bagout, "field 'txtConnection'", TextView.class);
    target.llConnectionSeq = Utils.findRequiredViewAsType(source, R.id.ll_connection_seq, "field 'llConnectionSeq'", LinearLayout.class);
    target.llButtonSeq = Utils.findRequiredViewAsType(source, R.id.ll_button_seq, "field 'llButtonSeq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_load_bags, "method 'onBtnLoadBagsClick'");
    loadBagsView = view;
    // Debouncing drops clicks that follow one another too quickly, so one tap triggers one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnLoadBagsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onBtnResetClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CenterBagoutscanFragment target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's messageHandler sees txtConnection as null and skips attaching a
    // listener.
    target.txtConnectionType = null;
    target.spnConnectionType = null;
    target.txtConnection = null;
    target.llConnectionSeq = null;
    target.llButtonSeq = null;

    // Listeners are removed so the views stop referring to the fragment.
    loadBagsView.setOnClickListener(null);
    loadBagsView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
