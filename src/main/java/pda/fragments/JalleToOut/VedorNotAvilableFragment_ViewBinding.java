/*
 * Connects VedorNotAvilableFragment to its inflated view. It assigns three spinners and a text
 * view to the fragment's fields, and sends clicks on the Done and Clear buttons to onBtnDoneClick
 * and onBtnClearClick. unbind() may run only once: it nulls those fields and detaches both
 * listeners.
 */
package pda.fragments.JalleToOut;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's spinners, text view and two buttons to views in the given root, and undoes
 * it in unbind().
 */
public class VedorNotAvilableFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which sets it to null to mark the bindings as cleared.
   */
  public VedorNotAvilableFragment target;

  public View viewBtnDone;

  public View viewBtnClear;

  public VedorNotAvilableFragment_ViewBinding(final VedorNotAvilableFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is absent or has another view type, so the layout must
    // contain all four views and both buttons.
    target.spnVendor = Utils.findRequiredViewAsType(source, R.id.spn_vendor, "field 'spnVendor'", Spinner.class);
    target.spnVehicle = Utils.findRequiredViewAsType(source, R.id.spn_vehicle, "field 'spnVehicle'", Spinner.class);
    target.spnVehicleNo = Utils.findRequiredViewAsType(source, R.id.spn_Vehicle_no, "field 'spnVehicleNo'", Spinner.class);
    target.txtShowVehicle = Utils.findRequiredViewAsType(source, R.id.txt_Show_Vehicle, "field 'txtShowVehicle'", TextView.class);
    // The button view is kept in a field because unbind() needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onBtnDoneClick'");
    viewBtnDone = view;
    // Debouncing ignores a click that follows another too closely, so a double tap calls
    // onBtnDoneClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClick'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target first lets unbind() run only once; a second call finds null and throws.
    VedorNotAvilableFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these nulls, any fragment code that reads these fields must check for null.
    target.spnVendor = null;
    target.spnVehicle = null;
    target.spnVehicleNo = null;
    target.txtShowVehicle = null;

    // Removing the listeners stops the buttons from calling the fragment after unbind.
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
  }
}
