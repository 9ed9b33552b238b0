/*
 * Wires CreateScheduleFragment to its inflated layout. The constructor looks up every required
 * view in source, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handlers. ButterKnife.bind creates one in the fragment's onViewCreated, and the
 * fragment's onDestroyView calls unbind, which works only once per binding.
 */
package pda.fragments.JalleToOut;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's views by id and routes the five button clicks to its handler methods. unbind()
 * releases everything bound here.
 */
public class CreateScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null, this binding counts as released.
   */
  public CreateScheduleFragment target;

  /**
   * Each view field keeps a clickable view so unbind can remove its listener, even for buttons the
   * fragment holds no field for.
   */
  public View viewCreateSchedule;

  public View viewCreateTrip;

  public View viewShowSchedule;

  public View viewScheduleReset;

  public View viewTripClose;

  public CreateScheduleFragment_ViewBinding(final CreateScheduleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so a layout mismatch fails at bind time.
    target.spnRouteMode = Utils.findRequiredViewAsType(source, R.id.spn_route_mode_Canvasbagout, "field 'spnRouteMode'", Spinner.class);
    target.spnCoLoader = Utils.findRequiredViewAsType(source, R.id.spn_co_loader_Canvasbagout, "field 'spnCoLoader'", Spinner.class);
    // A button with both a field and a handler is looked up once, cast for the field and kept for
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_create_schedule_for_outscan, "field 'btnCreateSchedule' and method 'onBtnCreateScheduleForOutscanClick'");
    target.btnCreateSchedule = Utils.castView(view, R.id.btn_create_schedule_for_outscan, "field 'btnCreateSchedule'", Button.class);
    viewCreateSchedule = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCreateScheduleForOutscanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_trip, "field 'btnCreateTrip' and method 'onBtnCreateTripClick'");
    target.btnCreateTrip = Utils.castView(view, R.id.btn_create_trip, "field 'btnCreateTrip'", Button.class);
    viewCreateTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCreateTripClick();
      }
    });
    target.llShowButtonSeq = Utils.findRequiredViewAsType(source, R.id.ll_showbutton_seq, "field 'llShowButtonSeq'", LinearLayout.class);
    target.llCreateTripSeq = Utils.findRequiredViewAsType(source, R.id.ll_createtrip_seq, "field 'llCreateTripSeq'", LinearLayout.class);
    target.llColoderSeq = Utils.findRequiredViewAsType(source, R.id.ll_coloder_seq, "field 'llColoderSeq'", LinearLayout.class);
    target.llScheduleList = Utils.findRequiredViewAsType(source, R.id.ll_schedule_list, "field 'llScheduleList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_show_schedule, "field 'btnShowSchedule' and method 'onBtnShowScheduleClick'");
    target.btnShowSchedule = Utils.castView(view, R.id.btn_show_schedule, "field 'btnShowSchedule'", Button.class);
    viewShowSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShowScheduleClick();
      }
    });
    target.rcyScanShippingIdBagOut = Utils.findRequiredViewAsType(source, R.id.rcy_scan_shipping_id_bag_out, "field 'rcyScanShippingIdBagOut'", RecyclerView.class);
    // The reset and close buttons are bound only for clicks. No field holds them, which is why
    // nothing is cleared on the target for them in unbind().
    view = Utils.findRequiredView(source, R.id.btn_schedule_reset, "method 'onBtnScheduleResetClick'");
    viewScheduleReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnScheduleResetClick();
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
    CreateScheduleFragment target = this.target;
    // A second unbind fails here; target is cleared before the fields are touched, so any later
    // call also sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the destroyed view hierarchy be collected while
    // the fragment object lives on.
    target.spnRouteMode = null;
    target.spnCoLoader = null;
    target.btnCreateSchedule = null;
    target.btnCreateTrip = null;
    target.llShowButtonSeq = null;
    target.llCreateTripSeq = null;
    target.llColoderSeq = null;
    target.llScheduleList = null;
    target.btnShowSchedule = null;
    target.rcyScanShippingIdBagOut = null;

    // Removing the listeners cuts the link from the views back to the fragment through the
    // anonymous listener classes.
    viewCreateSchedule.setOnClickListener(null);
    viewCreateSchedule = null;
    viewCreateTrip.setOnClickListener(null);
    viewCreateTrip = null;
    viewShowSchedule.setOnClickListener(null);
    viewShowSchedule = null;
    viewScheduleReset.setOnClickListener(null);
    viewScheduleReset = null;
    viewTripClose.setOnClickListener(null);
    viewTripClose = null;
  }
}
