package pda.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import e.c.b;
import e.c.c;

/**
 * Binds the twelve views and three buttons of the create trip screen; a() undoes all of it.
 */
public class CreateTripFragment_ViewBinding implements Unbinder {
  public CreateTripFragment target;

  public View viewStartNewTrip;

  public View viewTripReset;

  public View viewTripClose;

  public CreateTripFragment_ViewBinding(final CreateTripFragment target, View source) {
    this.target = target;

    View view;
    target.spnTripType = c.c(source, R.id.spn_trip_type, "field 'spnTripType'", Spinner.class);
    target.spnReason = c.c(source, R.id.spn_reason, "field 'spnReason'", Spinner.class);
    target.spnVehicleNo = c.c(source, R.id.spn_VehicleNO, "field 'spnVehicleNo'", Spinner.class);
    target.llVendor = c.c(source, R.id.ll_vendor, "field 'llVendor'", LinearLayout.class);
    target.llMarketHiredReason = c.c(source, R.id.ll_market_hired_reason, "field 'llMarketHiredReason'", LinearLayout.class);
    target.spnVehicle = c.c(source, R.id.spn_vehicle, "field 'spnVehicle'", Spinner.class);
    // spnVendor and spnVehicle are used by the response handler, so replies that arrive after a()
    // will find these fields null.
    target.spnVendor = c.c(source, R.id.spn_vendor, "field 'spnVendor'", Spinner.class);
    target.showTodayTrip = c.c(source, R.id.show_today_trip, "field 'showTodayTrip'", TextView.class);
    target.txtAmount = c.c(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.edtVehicleNo = c.c(source, R.id.edt_vehicle_no, "field 'edtVehicleNo'", EditText.class);
    target.edtExtOpenKm = c.c(source, R.id.edt_ext_open_km, "field 'edtExtOpenKm'", EditText.class);
    target.edtExtAmount = c.c(source, R.id.edt_ext_amount, "field 'edtExtAmount'", EditText.class);
    view = c.b(source, R.id.btn_start_new_trip, "method 'onBtnStartNewTripClick'");
    viewStartNewTrip = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onBtnStartNewTripClick();
      }
    });
    view = c.b(source, R.id.btn_trip_reset, "method 'onBtnTripResetClick'");
    viewTripReset = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onBtnTripResetClick();
      }
    });
    view = c.b(source, R.id.btn_trip_close, "method 'onBtnTripCloseClick'");
    viewTripClose = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onBtnTripCloseClick();
      }
    });
  }

  @Override
  public void a() {
    CreateTripFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are cleared before the fields are dropped, so a later click cannot reach the
    // unbound fragment.
    viewStartNewTrip.setOnClickListener(null);
    viewStartNewTrip = null;
    viewTripReset.setOnClickListener(null);
    viewTripReset = null;
    viewTripClose.setOnClickListener(null);
    viewTripClose = null;
  }
}
