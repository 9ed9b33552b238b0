/*
 * Wires CreateTripFragment's fields and button clicks to a view tree. The constructor must run on
 * a layout that contains every listed id with the listed type, and the fragment can use those
 * fields only while the binding is in place. The three button views are kept here only so their
 * listeners can be removed again.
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
 * Binds the twelve views and three buttons of the create trip screen; unbind() undoes all of it.
 */
public class CreateTripFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which lets a second unbind() detect that it already ran.
   */
  public CreateTripFragment target;

  public View viewStartNewTrip;

  public View viewTripReset;

  public View viewTripClose;

  public CreateTripFragment_ViewBinding(final CreateTripFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field; when
    // one fails, the fields assigned before it stay set.
    target.spnTripType = Utils.findRequiredViewAsType(source, R.id.spn_trip_type, "field 'spnTripType'", Spinner.class);
    target.spnReason = Utils.findRequiredViewAsType(source, R.id.spn_reason, "field 'spnReason'", Spinner.class);
    target.spnVehicleNo = Utils.findRequiredViewAsType(source, R.id.spn_VehicleNO, "field 'spnVehicleNo'", Spinner.class);
    target.llVendor = Utils.findRequiredViewAsType(source, R.id.ll_vendor, "field 'llVendor'", LinearLayout.class);
    target.llMarketHiredReason = Utils.findRequiredViewAsType(source, R.id.ll_market_hired_reason, "field 'llMarketHiredReason'", LinearLayout.class);
    target.spnVehicle = Utils.findRequiredViewAsType(source, R.id.spn_vehicle, "field 'spnVehicle'", Spinner.class);
    // spnVendor and spnVehicle are used by the response handler, so replies that arrive after unbind()
    // will find these fields null.
    target.spnVendor = Utils.findRequiredViewAsType(source, R.id.spn_vendor, "field 'spnVendor'", Spinner.class);
    target.showTodayTrip = Utils.findRequiredViewAsType(source, R.id.show_today_trip, "field 'showTodayTrip'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.edtVehicleNo = Utils.findRequiredViewAsType(source, R.id.edt_vehicle_no, "field 'edtVehicleNo'", EditText.class);
    target.edtExtOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_ext_open_km, "field 'edtExtOpenKm'", EditText.class);
    target.edtExtAmount = Utils.findRequiredViewAsType(source, R.id.edt_ext_amount, "field 'edtExtAmount'", EditText.class);
    // Buttons are looked up as plain View, since only setOnClickListener is needed on them.
    view = Utils.findRequiredView(source, R.id.btn_start_new_trip, "method 'onBtnStartNewTripClick'");
    viewStartNewTrip = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap sends one trip
    // request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStartNewTripClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trip_reset, "method 'onBtnTripResetClick'");
    viewTripReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTripResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trip_close, "method 'onBtnTripCloseClick'");
    viewTripClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTripCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTripFragment target = this.target;
    // Clearing target first makes a repeated call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's null checks on spnVendor and spnVehicle skip spinner updates from
    // replies that arrive late.
    target.spnTripType = null;
    target.spnReason = null;
    target.spnVehicleNo = null;
    target.llVendor = null;
    target.llMarketHiredReason = null;
    target.spnVehicle = null;
    target.spnVendor = null;
    target.showTodayTrip = null;
    target.txtAmount = null;
    target.edtVehicleNo = null;
    target.edtExtOpenKm = null;
    target.edtExtAmount = null;

    // Removing the listeners stops the button views from reaching the fragment after it loses its
    // view.
    viewStartNewTrip.setOnClickListener(null);
    viewStartNewTrip = null;
    viewTripReset.setOnClickListener(null);
    viewTripReset = null;
    viewTripClose.setOnClickListener(null);
    viewTripClose = null;
  }
}
