/*
 * Fills PodFragment's view fields from the inflated layout and clears them again. The constructor
 * looks each view up by id in source, passing the expected class and a description naming the
 * field. It stores the result in the matching public field of the target. unbind nulls those same
 * fourteen fields and drops the target, so a second call throws.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import binding.internal.ViewFinder;

import pda.view.AutoScanEditText;

public class PodFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  public PodFragment target;

  public PodFragment_ViewBinding(PodFragment target, View source) {
    this.target = target;

    // Each id here must exist in the view passed as source, and each class must match the declared
    // type of its field.
    target.radioGroupPodType = ViewFinder.findViewAsType(source, R.id.radio_group_pod_type, "field 'radioGroupPodType'", RadioGroup.class);
    target.llPodAwbScan = ViewFinder.findViewAsType(source, R.id.ll_pod_awb_scan, "field 'llPodAwbScan'", LinearLayout.class);
    target.llPodBagScan = ViewFinder.findViewAsType(source, R.id.ll_pod_bag_scan, "field 'llPodBagScan'", LinearLayout.class);
    target.edtScanPodAwb = ViewFinder.findViewAsType(source, R.id.edt_scan_pod_awb, "field 'edtScanPodAwb'", AutoScanEditText.class);
    target.ivScanManualPodAwb = ViewFinder.findViewAsType(source, R.id.ivScanManualPodAwb, "field 'ivScanManualPodAwb'", ImageView.class);
    target.txtAwbNo = ViewFinder.findViewAsType(source, R.id.txt_awb_no, "field 'txtAwbNo'", TextView.class);
    target.edtScanPodBag = ViewFinder.findViewAsType(source, R.id.edt_scan_pod_bag, "field 'edtScanPodBag'", AutoScanEditText.class);
    target.ivScanManualPodBag = ViewFinder.findViewAsType(source, R.id.ivScanManualPodBag, "field 'ivScanManualPodBag'", ImageView.class);
    target.txtBagNo = ViewFinder.findViewAsType(source, R.id.txt_bag_no, "field 'txtBagNo'", TextView.class);
    target.cardViewEwbStatus = ViewFinder.findViewAsType(source, R.id.card_view_ewb_status, "field 'cardViewEwbStatus'", CardView.class);
    target.txtAwbCount = ViewFinder.findViewAsType(source, R.id.txt_awb_count, "field 'txtAwbCount'", TextView.class);
    target.rcyPodlist = ViewFinder.findViewAsType(source, R.id.recycler_view_awb_list, "field 'rcyPodlist'", RecyclerView.class);
    target.llAwbDetails = ViewFinder.findViewAsType(source, R.id.ll_awb_details, "field 'llAwbDetails'", LinearLayout.class);
    target.llBagDetails = ViewFinder.findViewAsType(source, R.id.ll_bag_details, "field 'llBagDetails'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PodFragment target = this.target;
    // A second unbind fails with IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these, any PodFragment code that reaches a view sees null, so view work must stop once
    // bindings are cleared.
    target.radioGroupPodType = null;
    target.llPodAwbScan = null;
    target.llPodBagScan = null;
    target.edtScanPodAwb = null;
    target.ivScanManualPodAwb = null;
    target.txtAwbNo = null;
    target.edtScanPodBag = null;
    target.ivScanManualPodBag = null;
    target.txtBagNo = null;
    target.cardViewEwbStatus = null;
    target.txtAwbCount = null;
    target.rcyPodlist = null;
    target.llAwbDetails = null;
    target.llBagDetails = null;
  }
}
