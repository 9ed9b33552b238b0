/*
 * Binds the eleven views of one count row to a CountAdapter.ViewHolder. The constructor looks each
 * one up by id in the row view and stores it in the holder. unbind later sets them all back to
 * null. No listeners are attached here; the adapter sets the click handlers on the holder's views.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class CountAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CountAdapter.ViewHolder target;

  /**
   * Each lookup throws through ButterKnife's Utils if the id is missing from source or has a
   * different view type, naming the field from the quoted string. Fields bound before the failure
   * keep their values.
   */
  public CountAdapter$ViewHolder_ViewBinding(CountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvShipmentType = Utils.findRequiredViewAsType(source, R.id.tv_shipment_type, "field 'tvShipmentType'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AppCompatSeekBar.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvDataNotFound = Utils.findRequiredViewAsType(source, R.id.tv_data_not_found, "field 'tvDataNotFound'", TextView.class);
    target.llCountTop = Utils.findRequiredViewAsType(source, R.id.ll_count_top, "field 'llCountTop'", LinearLayout.class);
    target.llPending = Utils.findRequiredViewAsType(source, R.id.ll_pending, "field 'llPending'", LinearLayout.class);
    target.tvPendingLabel = Utils.findRequiredViewAsType(source, R.id.tv_pending_label, "field 'tvPendingLabel'", TextView.class);
    target.tvPendingCount = Utils.findRequiredViewAsType(source, R.id.tv_pending_count, "field 'tvPendingCount'", TextView.class);
    target.llClosed = Utils.findRequiredViewAsType(source, R.id.ll_closed, "field 'llClosed'", LinearLayout.class);
    target.tvClosedLabel = Utils.findRequiredViewAsType(source, R.id.tv_closed_label, "field 'tvClosedLabel'", TextView.class);
    target.tvClosedCount = Utils.findRequiredViewAsType(source, R.id.tv_closed_count, "field 'tvClosedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and then nulling target means a second unbind throws IllegalStateException.
    CountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the row's views, so any later access
    // through the holder sees null.
    target.tvShipmentType = null;
    target.seekbar = null;
    target.tvPercentage = null;
    target.tvDataNotFound = null;
    target.llCountTop = null;
    target.llPending = null;
    target.tvPendingLabel = null;
    target.tvPendingCount = null;
    target.llClosed = null;
    target.tvClosedLabel = null;
    target.tvClosedCount = null;
  }
}
