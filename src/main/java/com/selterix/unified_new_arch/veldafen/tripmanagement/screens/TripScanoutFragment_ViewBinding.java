/*
 * Wires a trip scan-out fragment to its layout. The constructor looks up each required view in the
 * source hierarchy and stores it in the fragment's fields. It also attaches debounced click
 * listeners that call the fragment's handler methods. The nine clickable views are kept in this
 * object's fields so that unbind can detach their listeners. unbind must run once, after the
 * constructor, and undoes both steps: it clears the fragment's view fields, then removes and drops
 * every listener.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class TripScanoutFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public TripScanoutFragment target;

  /**
   * Each view field below holds a clicked view only so unbind can clear its listener. btn_scanOut,
   * btn_clear, btn_tally_bag, btn_clear_all and btn_close are not stored on the fragment, so these
   * fields are their only reference here.
   */
  public View viewConfirmAllocationNew;

  public View viewPrev;

  public View viewNext;

  public View viewPaperlessWork;

  public View viewScanOut;

  public View viewClear;

  public View viewTallyBag;

  public View viewClearAll;

  public View viewClose;

  /**
   * Each lookup goes through ButterKnife's Utils, which throws if the id is absent from source or
   * the view has another type. The quoted string names the field or method in that error. A
   * failure midway leaves the fragment fields assigned before it already set.
   */
  public TripScanoutFragment_ViewBinding(final TripScanoutFragment target, View source) {
    this.target = target;

    View view;
    target.txtPendingOutscanBagCount = Utils.findRequiredViewAsType(source, R.id.txt_pending_outscan_bag_count, "field 'txtPendingOutscanBagCount'", TextView.class);
    target.txtPendingBagCount = Utils.findRequiredViewAsType(source, R.id.txt_pending_bag_count, "field 'txtPendingBagCount'", TextView.class);
    // txtScanoutCount is bound to the view with id txt_reload_outscan_count.
    target.txtScanoutCount = Utils.findRequiredViewAsType(source, R.id.txt_reload_outscan_count, "field 'txtScanoutCount'", TextView.class);
    target.edtBagnoOutscan = Utils.findRequiredViewAsType(source, R.id.edt_bagno_outscan, "field 'edtBagnoOutscan'", AutoScanEditText.class);
    target.spnSurfaceModeReason = Utils.findRequiredViewAsType(source, R.id.spn_surface_mode_reason, "field 'spnSurfaceModeReason'", Spinner.class);
    target.txtReloadInscanCount = Utils.findRequiredViewAsType(source, R.id.txt_reload_inscan_count, "field 'txtReloadInscanCount'", TextView.class);
    target.txtTotalNobag = Utils.findRequiredViewAsType(source, R.id.txt_total_nobag, "field 'txtTotalNobag'", TextView.class);
    target.txtCumulativeWeight = Utils.findRequiredViewAsType(source, R.id.txt_cumulative_weight, "field 'txtCumulativeWeight'", TextView.class);
    target.spnSurfaceReason = Utils.findRequiredViewAsType(source, R.id.spn_surface_reason, "field 'spnSurfaceReason'", Spinner.class);
    target.edtVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.edt_Vehicle_seal_no, "field 'edtVehicleSealNo'", AutoScanEditText.class);
    target.btnConfirmAllocation = Utils.findRequiredViewAsType(source, R.id.btn_confirm_allocation, "field 'btnConfirmAllocation'", Button.class);
    // For views with both a field and a handler, the view is found once, cast into the fragment
    // field, then kept in this object for the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_allocation_new, "field 'btnConfirmAllocationNew' and method 'onBtnConfirmAllocationNewClick'");
    target.btnConfirmAllocationNew = Utils.castView(view, R.id.btn_confirm_allocation_new, "field 'btnConfirmAllocationNew'", Button.class);
    viewConfirmAllocationNew = view;
    // The debouncing listener ignores clicks on any debounced view until a runnable posted to the
    // view has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmAllocationNewClick();
      }
    });
    // img_clear maps to imgClearBagNo and img_clear_2 to imgClearVehicleNo; neither gets a
    // listener here.
    target.imgClearBagNo = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClearBagNo'", ImageView.class);
    target.imgClearVehicleNo = Utils.findRequiredViewAsType(source, R.id.img_clear_2, "field 'imgClearVehicleNo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onBtnPrevClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
    viewPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClick();
      }
    });
    target.txtRoutName = Utils.findRequiredViewAsType(source, R.id.txt_rout_name, "field 'txtRoutName'", TextView.class);
    target.radioGroupSurfaceModeReason = Utils.findRequiredViewAsType(source, R.id.radio_group_surface_mode_reason, "field 'radioGroupSurfaceModeReason'", RadioGroup.class);
    target.llSurfaceModeReason = Utils.findRequiredViewAsType(source, R.id.ll_surface_mode_reason, "field 'llSurfaceModeReason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_paperless_work, "field 'btn_paperless_work' and method 'onBtnPaperLessWork'");
    target.btn_paperless_work = Utils.castView(view, R.id.btn_paperless_work, "field 'btn_paperless_work'", Button.class);
    viewPaperlessWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPaperLessWork();
      }
    });
    target.btnPendingList = Utils.findRequiredViewAsType(source, R.id.btn_pending_list, "field 'btnPendingList'", Button.class);
    target.btnScheduledList = Utils.findRequiredViewAsType(source, R.id.btn_scheduled_list, "field 'btnScheduledList'", Button.class);
    // From here on the buttons are bound only to handlers: findRequiredView still fails if the id
    // is missing, but no fragment field is set.
    view = Utils.findRequiredView(source, R.id.btn_scanOut, "method 'onBtnScanOutClick'");
    viewScanOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnScanOutClick();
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
    view = Utils.findRequiredView(source, R.id.btn_tally_bag, "method 'onBtnTallyBagClick'");
    viewTallyBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTallyBagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_all, "method 'onBtnClearAllClick'");
    viewClearAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClearAllClick();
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
    // Copying target and then nulling the field makes a second unbind throw IllegalStateException
    // instead of clearing twice.
    TripScanoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment object lives on. Code reading these fields after unbind sees null.
    target.txtPendingOutscanBagCount = null;
    target.txtPendingBagCount = null;
    target.txtScanoutCount = null;
    target.edtBagnoOutscan = null;
    target.spnSurfaceModeReason = null;
    target.txtReloadInscanCount = null;
    target.txtTotalNobag = null;
    target.txtCumulativeWeight = null;
    target.spnSurfaceReason = null;
    target.edtVehicleSealNo = null;
    target.btnConfirmAllocation = null;
    target.btnConfirmAllocationNew = null;
    target.imgClearBagNo = null;
    target.imgClearVehicleNo = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.txtRoutName = null;
    target.radioGroupSurfaceModeReason = null;
    target.llSurfaceModeReason = null;
    target.btn_paperless_work = null;
    target.btnPendingList = null;
    target.btnScheduledList = null;

    // The listeners are anonymous classes holding the fragment, so each is detached from its view
    // before the reference is dropped.
    viewConfirmAllocationNew.setOnClickListener(null);
    viewConfirmAllocationNew = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPaperlessWork.setOnClickListener(null);
    viewPaperlessWork = null;
    viewScanOut.setOnClickListener(null);
    viewScanOut = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewTallyBag.setOnClickListener(null);
    viewTallyBag = null;
    viewClearAll.setOnClickListener(null);
    viewClearAll = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
