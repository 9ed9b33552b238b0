/*
 * Connects StartNewtripFragment to its inflated layout. The constructor stores 18 views into the
 * fragment's fields and routes three buttons, start, reset and close, to the fragment's click
 * methods. unbind nulls those fields, removes the listeners and can run only once. Each button
 * view is kept in a field here so that unbind can reach it again.
 */
package pda.fragments.JalleToOut;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class StartNewtripFragment_ViewBinding implements Unbinder {
  public StartNewtripFragment target;

  public View viewBtnStartNewTrip;

  public View viewBtnTripReset;

  public View viewBtnTripClose;

  public StartNewtripFragment_ViewBinding(final StartNewtripFragment target, final View source) {
    this.target = target;

    View view;
    // Every lookup throws if the layout lacks the id or if the view has another type, so the
    // layout must provide all 18 of these views.
    target.spnTripType = Utils.findRequiredViewAsType(source, R.id.spn_trip_type, "field 'spnTripType'", Spinner.class);
    target.llVendor = Utils.findRequiredViewAsType(source, R.id.ll_vendor, "field 'llVendor'", LinearLayout.class);
    target.llVehicleNo = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_no, "field 'llVehicleNo'", LinearLayout.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.spnVendor = Utils.findRequiredViewAsType(source, R.id.spn_vendor, "field 'spnVendor'", Spinner.class);
    target.llMarketHiredReason = Utils.findRequiredViewAsType(source, R.id.ll_market_hired_reason, "field 'llMarketHiredReason'", LinearLayout.class);
    target.spnReason = Utils.findRequiredViewAsType(source, R.id.spn_reason, "field 'spnReason'", Spinner.class);
    target.spnVehicleName = Utils.findRequiredViewAsType(source, R.id.spn_vehicle_name, "field 'spnVehicleName'", Spinner.class);
    target.edtVehicleNo = Utils.findRequiredViewAsType(source, R.id.edt_vehicle_no, "field 'edtVehicleNo'", EditText.class);
    target.spnVehicleNO = Utils.findRequiredViewAsType(source, R.id.spn_VehicleNO, "field 'spnVehicleNO'", Spinner.class);
    target.edtExtOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_ext_open_km, "field 'edtExtOpenKm'", EditText.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    // Several layout ids differ from their field names, for example show_today_trip and
    // txtShowTodayTrip. A renamed id must change here, not only in the fragment.
    target.txtShowTodayTrip = Utils.findRequiredViewAsType(source, R.id.show_today_trip, "field 'txtShowTodayTrip'", TextView.class);
    target.txtShowVehicle = Utils.findRequiredViewAsType(source, R.id.txt_Show_Vehicle, "field 'txtShowVehicle'", TextView.class);
    target.edtExtAmount = Utils.findRequiredViewAsType(source, R.id.edt_ext_amount, "field 'edtExtAmount'", EditText.class);
    // The three clear icons map by id: img_clear to imgClearVehicle, img_clear_2 to imgClearKm and
    // img_clear_3 to imgClearamount.
    target.imgClearVehicle = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClearVehicle'", ImageView.class);
    target.imgClearKm = Utils.findRequiredViewAsType(source, R.id.img_clear_2, "field 'imgClearKm'", ImageView.class);
    target.imgClearamount = Utils.findRequiredViewAsType(source, R.id.img_clear_3, "field 'imgClearamount'", ImageView.class);
    // The button is kept in a field only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_start_new_trip, "method 'onBtnStartNewTripClick'");
    viewBtnStartNewTrip = view;
    // The anonymous listener captures the constructor's target parameter, not this.target. Nulling
    // this.target alone would leave the fragment reachable, so unbind must clear the listener too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStartNewTripClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trip_reset, "method 'onBtnTripResetClick'");
    viewBtnTripReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTripResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trip_close, "method 'onBtnTripCloseClick'");
    viewBtnTripClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTripCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    final StartNewtripFragment target = this.target;
    // A second unbind throws because this.target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, and fragment code that touches them must
    // not run until it is bound again.
    target.spnTripType = null;
    target.llVendor = null;
    target.llVehicleNo = null;
    target.llAmount = null;
    target.spnVendor = null;
    target.llMarketHiredReason = null;
    target.spnReason = null;
    target.spnVehicleName = null;
    target.edtVehicleNo = null;
    target.spnVehicleNO = null;
    target.edtExtOpenKm = null;
    target.txtAmount = null;
    target.txtShowTodayTrip = null;
    target.txtShowVehicle = null;
    target.edtExtAmount = null;
    target.imgClearVehicle = null;
    target.imgClearKm = null;
    target.imgClearamount = null;

    // Removing each listener keeps a click on a detached button from calling into the fragment
    // after unbind.
    viewBtnStartNewTrip.setOnClickListener(null);
    viewBtnStartNewTrip = null;

    viewBtnTripReset.setOnClickListener(null);
    viewBtnTripReset = null;

    viewBtnTripClose.setOnClickListener(null);
    viewBtnTripClose = null;
  }
}
