/*
 * Connects the fragment's annotated fields and click methods to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the expected type, stores it in
 * the fragment field and gives each button a DebouncingOnClickListener that calls the matching
 * fragment method. The button views are also kept here so unbind can detach their listeners.
 * unbind clears the fragment's fields, and it works only once: a second call throws
 * IllegalStateException.
 */
package pda.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class CanvasBagOutScanLoadBagBtnFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings were already cleared.
     */
    public CanvasBagOutScanLoadBagBtnFragment target;

    /**
     * Kept so unbind can remove the listeners; the reset and close buttons have no fragment field,
     * so these references are the only ones held for them.
     */
    public View viewCreateSchedule;
    public View viewCreateTrip;
    public View viewShowSchedule;
    public View viewScheduleReset;
    public View viewTripClose;

    /**
     * source must contain every bound id; a missing view, or one of the wrong type, makes the
     * lookup fail with an exception that quotes the description string.
     */
    public CanvasBagOutScanLoadBagBtnFragment_ViewBinding(final CanvasBagOutScanLoadBagBtnFragment target, View source) {
        this.target = target;

        View view;
        target.spnRouteMode = Utils.findRequiredViewAsType(source, R.id.spn_route_mode_Canvasbagout, "field 'spnRouteMode'", Spinner.class);
        target.spnCoLoader = Utils.findRequiredViewAsType(source, R.id.spn_co_loader_Canvasbagout, "field 'spnCoLoader'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.btn_create_schedule_for_outscan, "field 'btnCreateSchedule' and method 'onBtnCreateScheduleForOutscanClick'");
        target.btnCreateSchedule = Utils.castView(view, R.id.btn_create_schedule_for_outscan, "field 'btnCreateSchedule'", Button.class);
        viewCreateSchedule = view;
        // The debouncing listener ignores a click that comes right after another, so a fast double
        // tap calls the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCreateScheduleForOutscanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_create_trip, "field 'btnCreateTrip' and method 'onBtnCreateTripClick'");
        target.btnCreateTrip = Utils.castView(view, R.id.btn_create_trip, "field 'btnCreateTrip'", Button.class);
        viewCreateTrip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCreateTripClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_schedule, "field 'btnShowSchedule' and method 'onBtnShowScheduleClick'");
        target.btnShowSchedule = Utils.castView(view, R.id.btn_show_schedule, "field 'btnShowSchedule'", Button.class);
        viewShowSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnShowScheduleClick();
            }
        });
        target.rcyScanShippingIdBagOut = Utils.findRequiredViewAsType(source, R.id.rcy_scan_shipping_id_bag_out, "field 'rcyScanShippingIdBagOut'", RecyclerView.class);
        // The reset and close buttons are looked up only to attach listeners; the fragment stores
        // no field for them.
        view = Utils.findRequiredView(source, R.id.btn_schedule_reset, "method 'onBtnScheduleResetClick'");
        viewScheduleReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnScheduleResetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_trip_close, "method 'onBtnTripCloseClick'");
        viewTripClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTripCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        CanvasBagOutScanLoadBagBtnFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit the nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields makes later access from the fragment's handlers fail
        // instead of touching views that have been detached.
        target.spnRouteMode = null;
        target.spnCoLoader = null;
        target.btnCreateSchedule = null;
        target.btnCreateTrip = null;
        target.btnShowSchedule = null;
        target.rcyScanShippingIdBagOut = null;

        // Removing each listener stops the views from keeping the fragment reachable through the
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
