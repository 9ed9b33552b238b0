/*
 * Fills SearchBatchListFragment's two view fields from the inflated layout, by id and expected
 * class. unbind nulls them and the target, so a second unbind throws.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import binding.internal.ViewFinder;

public class SearchBatchListFragment_ViewBinding implements Unbinder {

  public SearchBatchListFragment target;

  public SearchBatchListFragment_ViewBinding(SearchBatchListFragment target, View source) {
    this.target = target;

    // Both ids must be present in the view passed as source, with classes matching the field
    // types.
    target.llFilter = ViewFinder.findViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.recycler_view_batch_list = ViewFinder.findViewAsType(source, R.id.recycler_view_batch_list, "field 'recycler_view_batch_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchBatchListFragment target = this.target;
    // The null target marks bindings already cleared, which turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilter = null;
    target.recycler_view_batch_list = null;
  }
}
