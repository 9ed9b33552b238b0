/*
 * Binds the LhcoCreateScheduleFragment layout for Butter Knife. The constructor looks up each
 * annotated view in the inflated layout, stores it in the matching fragment field, and attaches
 * click listeners that call the fragment's three button methods. unbind() reverses this: it nulls
 * the fragment's view fields and detaches the listeners. A second unbind() call throws. The
 * constructor must run after the layout exists, which is why the fragment calls ButterKnife.bind
 * in onViewCreated.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class LhcoCreateScheduleFragment_ViewBinding implements Unbinder {
  public LhcoCreateScheduleFragment target;

  /**
   * These three views are kept only so unbind() can remove their listeners.
   */
  public View btnCreateView;

  public View btnAllowBagView;

  public View btnShowScheduleView;

  public LhcoCreateScheduleFragment_ViewBinding(final LhcoCreateScheduleFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails at once. The quoted text names the field in
    // the error.
    target.rcyAllSchedule = Utils.findRequiredViewAsType(source, R.id.rcy_all_schedule, "field 'rcyAllSchedule'", RecyclerView.class);
    target.txtAllowBag = Utils.findRequiredViewAsType(source, R.id.txt_allow_bag, "field 'txtAllowBag'", TextView.class);
    target.llAllowOthrBag = Utils.findRequiredViewAsType(source, R.id.ll_Allow_othr_bag, "field 'llAllowOthrBag'", LinearLayout.class);
    target.spnModeLHCO = Utils.findRequiredViewAsType(source, R.id.spn_Mode_LHCO, "field 'spnModeLHCO'", Spinner.class);
    target.spnReasonLHCO = Utils.findRequiredViewAsType(source, R.id.spn_Reason_LHCO, "field 'spnReasonLHCO'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_Create, "field 'btnCreate' and method 'onBtnCreateClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_Create, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCreateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Allow_Bag, "field 'btnAllowBag' and method 'onBtnAllowBagClick'");
    target.btnAllowBag = Utils.castView(view, R.id.btn_Allow_Bag, "field 'btnAllowBag'", Button.class);
    btnAllowBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAllowBagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_Schedule_LHCO, "field 'btnShowScheduleLHCO' and method 'onBtnShowScheduleLHCOClick'");
    target.btnShowScheduleLHCO = Utils.castView(view, R.id.btn_show_Schedule_LHCO, "field 'btnShowScheduleLHCO'", Button.class);
    btnShowScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShowScheduleLHCOClick();
      }
    });
  }

  @Override
  public void unbind() {
    LhcoCreateScheduleFragment target = this.target;
    // Clearing target first makes a repeated unbind() hit this check instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyAllSchedule = null;
    target.txtAllowBag = null;
    target.llAllowOthrBag = null;
    target.spnModeLHCO = null;
    target.spnReasonLHCO = null;
    target.btnCreate = null;
    target.btnAllowBag = null;
    target.btnShowScheduleLHCO = null;

    // Removing the listeners stops the views from keeping the fragment reachable through their
    // anonymous click classes.
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    btnAllowBagView.setOnClickListener(null);
    btnAllowBagView = null;
    btnShowScheduleView.setOnClickListener(null);
    btnShowScheduleView = null;
  }
}
