/*
 * Copies each view of BatchSummaryFragment's layout into the fragment's public fields when
 * constructed, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails if the id is missing from the source view or the view has a different class; the
 * quoted string names the field in that error. unbind can run once: it clears target first, so a
 * second call throws IllegalStateException, and then it nulls every field. BatchSummaryFragment's
 * handler relies on that by checking txtTotalCountAwb for null.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class BatchSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, and is null afterwards; that null is what
   * marks the bindings as cleared.
   */
  public BatchSummaryFragment target;

  /**
   * Reached through ButterKnife.bind(this, view) in the fragment's onViewCreated, with source
   * being the inflated root view.
   */
  public BatchSummaryFragment_ViewBinding(BatchSummaryFragment target, View source) {
    this.target = target;

    // The lookups are independent of each other. If one fails, the constructor stops with the
    // fields assigned before it already set.
    target.llAwb = Utils.findRequiredViewAsType(source, R.id.ll_awb, "field 'llAwb'", LinearLayout.class);
    target.llAwbSummary = Utils.findRequiredViewAsType(source, R.id.ll_awb_summary, "field 'llAwbSummary'", LinearLayout.class);
    target.llMps = Utils.findRequiredViewAsType(source, R.id.ll_mps, "field 'llMps'", LinearLayout.class);
    target.llMpsSummary = Utils.findRequiredViewAsType(source, R.id.ll_mps_summary, "field 'llMpsSummary'", LinearLayout.class);
    target.llPod = Utils.findRequiredViewAsType(source, R.id.ll_pod, "field 'llPod'", LinearLayout.class);
    target.llPodSummary = Utils.findRequiredViewAsType(source, R.id.ll_pod_summary, "field 'llPodSummary'", LinearLayout.class);
    target.txtTotalCountAwb = Utils.findRequiredViewAsType(source, R.id.txt_total_count_awb, "field 'txtTotalCountAwb'", TextView.class);
    target.txtScanCountAwb = Utils.findRequiredViewAsType(source, R.id.txt_scan_count_awb, "field 'txtScanCountAwb'", TextView.class);
    target.txtMatchCountAwb = Utils.findRequiredViewAsType(source, R.id.txt_match_count_awb, "field 'txtMatchCountAwb'", TextView.class);
    target.txtExcessOverageCountAwb = Utils.findRequiredViewAsType(source, R.id.txt_excess_overage_count_awb, "field 'txtExcessOverageCountAwb'", TextView.class);
    target.txtShortCountAwb = Utils.findRequiredViewAsType(source, R.id.txt_short_count_awb, "field 'txtShortCountAwb'", TextView.class);
    target.txtTotalCountMps = Utils.findRequiredViewAsType(source, R.id.txt_total_count_mps, "field 'txtTotalCountMps'", TextView.class);
    target.txtScanCountMps = Utils.findRequiredViewAsType(source, R.id.txt_scan_count_mps, "field 'txtScanCountMps'", TextView.class);
    target.txtMatchCountMps = Utils.findRequiredViewAsType(source, R.id.txt_match_count_mps, "field 'txtMatchCountMps'", TextView.class);
    target.txtExcessOverageCountMps = Utils.findRequiredViewAsType(source, R.id.txt_excess_overage_count_mps, "field 'txtExcessOverageCountMps'", TextView.class);
    target.txtShortCountMps = Utils.findRequiredViewAsType(source, R.id.txt_short_count_mps, "field 'txtShortCountMps'", TextView.class);
    target.txtDamagedCountMps = Utils.findRequiredViewAsType(source, R.id.txt_damaged_count_mps, "field 'txtDamagedCountMps'", TextView.class);
    // This is the only field checked as a Button; the others are checked as LinearLayout or
    // TextView.
    target.btnMPSnotScan = Utils.findRequiredViewAsType(source, R.id.btn_mps_not_scan, "field 'btnMPSnotScan'", Button.class);
    target.txtTotalCountPod = Utils.findRequiredViewAsType(source, R.id.txt_total_count_pod, "field 'txtTotalCountPod'", TextView.class);
    target.txtScanCountPod = Utils.findRequiredViewAsType(source, R.id.txt_scan_count_pod, "field 'txtScanCountPod'", TextView.class);
    target.txtMatchCountPod = Utils.findRequiredViewAsType(source, R.id.txt_match_count_pod, "field 'txtMatchCountPod'", TextView.class);
    target.txtExcessOverageCountPod = Utils.findRequiredViewAsType(source, R.id.txt_excess_overage_count_pod, "field 'txtExcessOverageCountPod'", TextView.class);
    target.txtShortCountPod = Utils.findRequiredViewAsType(source, R.id.txt_short_count_pod, "field 'txtShortCountPod'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the method clear this.target before nulling the fragment's fields
    // through it.
    BatchSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping the destroyed view tree reachable; these
    // null fields are also what the handler's guard detects.
    target.llAwb = null;
    target.llAwbSummary = null;
    target.llMps = null;
    target.llMpsSummary = null;
    target.llPod = null;
    target.llPodSummary = null;
    target.txtTotalCountAwb = null;
    target.txtScanCountAwb = null;
    target.txtMatchCountAwb = null;
    target.txtExcessOverageCountAwb = null;
    target.txtShortCountAwb = null;
    target.txtTotalCountMps = null;
    target.txtScanCountMps = null;
    target.txtMatchCountMps = null;
    target.txtExcessOverageCountMps = null;
    target.txtShortCountMps = null;
    target.txtDamagedCountMps = null;
    target.btnMPSnotScan = null;
    target.txtTotalCountPod = null;
    target.txtScanCountPod = null;
    target.txtMatchCountPod = null;
    target.txtExcessOverageCountPod = null;
    target.txtShortCountPod = null;
  }
}
