/*
 * Links ShipmentNDRListFragment's annotated view fields to the views in its layout, and routes
 * taps on the SR name view to onSrSpinnerClick through a debouncing listener. unbind clears the
 * fields again.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import binding.internal.ViewFinder;

public class ShipmentNDRListFragment_ViewBinding implements Unbinder {
  public ShipmentNDRListFragment target;

  /**
   * The SR name view is kept here so that unbind can remove its click listener.
   */
  public View viewSrName;

  public ShipmentNDRListFragment_ViewBinding(final ShipmentNDRListFragment target, View source) {
    this.target = target;

    View view;
    target.tvShipmentCount = ViewFinder.findViewAsType(source, R.id.tv_shipment_count, "field 'tvShipmentCount'", TextView.class);
    target.tvDataNotFound = ViewFinder.findViewAsType(source, R.id.tv_data_not_found, "field 'tvDataNotFound'", TextView.class);
    target.rvTmpShipment = ViewFinder.findViewAsType(source, R.id.rv_tmp_shipment, "field 'rvTmpShipment'", RecyclerView.class);
    view = ViewFinder.findView(source, R.id.tv_sr_name, "field 'tvSrName' and method 'onSrSpinnerClick'");
    target.tvSrName = ViewFinder.castView(view, R.id.tv_sr_name, "field 'tvSrName'", TextView.class);
    viewSrName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSrSpinnerClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShipmentNDRListFragment target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShipmentCount = null;
    target.tvDataNotFound = null;
    target.rvTmpShipment = null;
    target.tvSrName = null;

    viewSrName.setOnClickListener(null);
    viewSrName = null;
  }
}
