/*
 * Connects CanvasBagoutscanFragment to a view tree: the constructor finds four views by id and
 * stores them in the fragment's fields, then routes the load-bags, reset and close buttons to the
 * fragment's click methods through debouncing listeners. The layout must contain every listed id
 * with the listed type.
 */
package pda.fragments;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's views and its three button clicks, and releases them again in unbind().
 */
public class CanvasBagoutscanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  public CanvasBagoutscanFragment target;

  /**
   * The three button views are held only so unbind() can remove their listeners.
   */
  public View viewClose;

  public View viewReset;

  public View viewLoadBags;

  public CanvasBagoutscanFragment_ViewBinding(final CanvasBagoutscanFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.txtConnectionType = Utils.findRequiredViewAsType(source, R.id.txt_connection_type, "field 'txtConnectionType'", TextView.class);
    target.spnConnectionTypeBagOut = Utils.findRequiredViewAsType(source, R.id.spn_connection_type_bag_out, "field 'spnConnectionTypeBagOut'", Spinner.class);
    target.txtConnection = Utils.findRequiredViewAsType(source, R.id.txt_connection, "field 'txtConnection'", TextView.class);
    target.spnConnectionBagout = Utils.findRequiredViewAsType(source, R.id.txt_connection_bagout, "field 'spnConnectionBagout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_load_bags, "method 'onBtnLoadBagsClick'");
    viewLoadBags = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap runs
    // onBtnLoadBagsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLoadBagsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onBtnResetClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnResetClick();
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
    CanvasBagoutscanFragment target = this.target;
    // Reading and clearing target first makes any second call throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtConnectionType = null;
    target.spnConnectionTypeBagOut = null;
    target.txtConnection = null;
    target.spnConnectionBagout = null;

    // Removing the listeners stops these views from holding the fragment through their callbacks.
    viewLoadBags.setOnClickListener(null);
    viewLoadBags = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
