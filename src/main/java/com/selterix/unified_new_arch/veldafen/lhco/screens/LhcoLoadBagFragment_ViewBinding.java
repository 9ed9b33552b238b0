/*
 * Assigns the fragment's view fields from the given layout root and sends clicks on the load and
 * reset buttons to the fragment's handlers. unbind() reverses this: it nulls the fields and
 * detaches both listeners.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds views and click handlers to the fragment; unbind() undoes this and may only run once.
 */
public class LhcoLoadBagFragment_ViewBinding implements Unbinder {
  public LhcoLoadBagFragment target;

  public View viewLoadBags;

  public View viewReset;

  public LhcoLoadBagFragment_ViewBinding(final LhcoLoadBagFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
    // description names the field in that error.
    fragment.spnConnectionType = Utils.findRequiredViewAsType(source, R.id.spn_Connection_Type, "field 'spnConnectionType'", Spinner.class);
    fragment.txtConnection = Utils.findRequiredViewAsType(source, R.id.spn_Connection, "field 'txtConnection'", TextView.class);
    fragment.spnRoutMode = Utils.findRequiredViewAsType(source, R.id.spn_Rout_Mode, "field 'spnRoutMode'", Spinner.class);
    fragment.llConeectionSeq = Utils.findRequiredViewAsType(source, R.id.ll_connection, "field 'llConeectionSeq'", LinearLayout.class);
    fragment.llRouteModeSeq = Utils.findRequiredViewAsType(source, R.id.ll_route_mode, "field 'llRouteModeSeq'", LinearLayout.class);
    fragment.llButtonSeq = Utils.findRequiredViewAsType(source, R.id.ll_button_seq, "field 'llButtonSeq'", LinearLayout.class);
    // Both buttons keep a reference here so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_Load_bags, "method 'onBtnLoadBagsClick'");
    viewLoadBags = view;
    // The debouncing listener drops taps that arrive right after an accepted one, so a double tap
    // cannot start loading twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBtnLoadBagsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onBtnResetClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBtnResetClick();
      }
    });
  }

  @Override
  public void unbind() {
    LhcoLoadBagFragment target = this.target;
    // target is cleared first, so a second call reaches the throw instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets the fragment's handler detect, through its null check,
    // that the view is gone.
    target.spnConnectionType = null;
    target.txtConnection = null;
    target.spnRoutMode = null;
    target.llConeectionSeq = null;
    target.llRouteModeSeq = null;
    target.llButtonSeq = null;

    viewLoadBags.setOnClickListener(null);
    viewLoadBags = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
