/*
 * Assigns LanvaRelTallyFragment's create and search layouts from the root view when ButterKnife
 * binds in onViewCreated, and clears them in unbind. unbind clears target first, so a second call
 * throws IllegalStateException.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds the create and search layouts of LanvaRelTallyFragment.
 */
public class LanvaRelTallyFragment_ViewBinding implements Unbinder {
  public LanvaRelTallyFragment target;

  public LanvaRelTallyFragment_ViewBinding(LanvaRelTallyFragment target, View source) {
    this.target = target;

    // Either lookup fails if its id is absent from the source view or the view is not a
    // LinearLayout; the quoted string names the field in that error.
    target.llCreateBatch = Utils.findRequiredViewAsType(source, R.id.ll_create_batch, "field 'llCreateBatch'", LinearLayout.class);
    target.llSearchBatch = Utils.findRequiredViewAsType(source, R.id.ll_search_batch, "field 'llSearchBatch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LanvaRelTallyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCreateBatch = null;
    target.llSearchBatch = null;
  }
}
