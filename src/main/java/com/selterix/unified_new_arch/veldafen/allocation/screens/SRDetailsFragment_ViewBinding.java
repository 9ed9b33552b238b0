/*
 * Connects SRDetailsFragment's public view fields to views in the inflated layout and routes
 * verify-button clicks to onViewClicked. The constructor looks up each id as a required view of
 * the expected type, so a missing id or a mismatched widget type fails at bind time instead of
 * later. unbind clears every field, removes the click listener and may be called only once.
 */
package com.selterix.unified_new_arch.veldafen.allocation.screens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SRDetailsFragment_ViewBinding implements Unbinder {
  public SRDetailsFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  public View verifyBtnView;

  public SRDetailsFragment_ViewBinding(final SRDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentSrdetailsNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_srdetails_name_tv, "field 'fragmentSrdetailsNameTv'", TextView.class);
    target.fragmentSrdetailsOpenkmTv = Utils.findRequiredViewAsType(source, R.id.fragment_srdetails_openkm_tv, "field 'fragmentSrdetailsOpenkmTv'", TextView.class);
    target.fragmentSrdetailsOpenkmIv = Utils.findRequiredViewAsType(source, R.id.fragment_srdetails_openkm_iv, "field 'fragmentSrdetailsOpenkmIv'", ImageView.class);
    target.fragmentSrdetailsClosekmEt = Utils.findRequiredViewAsType(source, R.id.fragment_srdetails_closekm_et, "field 'fragmentSrdetailsClosekmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_srdetails_verify_btn, "field 'fragmentSrdetailsVerifyBtn' and method 'onViewClicked'");
    target.fragmentSrdetailsVerifyBtn = Utils.castView(view, R.id.fragment_srdetails_verify_btn, "field 'fragmentSrdetailsVerifyBtn'", Button.class);
    verifyBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.fragmentSrPelreNexTv = Utils.findRequiredViewAsType(source, R.id.fragment_sr_close_trip_tv, "field 'fragmentSrPelreNexTv'", TextView.class);
    target.fragmentSrdetailsClosekmIv = Utils.findRequiredViewAsType(source, R.id.fragment_srdetails_closekm_iv, "field 'fragmentSrdetailsClosekmIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SRDetailsFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentSrdetailsNameTv = null;
    target.fragmentSrdetailsOpenkmTv = null;
    target.fragmentSrdetailsOpenkmIv = null;
    target.fragmentSrdetailsClosekmEt = null;
    target.fragmentSrdetailsVerifyBtn = null;
    target.fragmentSrPelreNexTv = null;
    target.fragmentSrdetailsClosekmIv = null;

    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
  }
}
