/*
 * Links TmpShipmentTypeListFragment's RecyclerView and no-data TextView fields to their views in
 * the layout. unbind sets both fields back to null.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import binding.internal.ViewFinder;

public class TmpShipmentTypeListFragment_ViewBinding implements Unbinder {
  public TmpShipmentTypeListFragment target;

  public TmpShipmentTypeListFragment_ViewBinding(TmpShipmentTypeListFragment target, View source) {
    this.target = target;

    target.recyclerViewTmpCount = ViewFinder.findViewAsType(source, R.id.recycler_view_tmp_count, "field 'recyclerViewTmpCount'", RecyclerView.class);
    target.txtNoDataFound = ViewFinder.findViewAsType(source, R.id.txt_no_data_found, "field 'txtNoDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    TmpShipmentTypeListFragment target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTmpCount = null;
    target.txtNoDataFound = null;
  }
}
