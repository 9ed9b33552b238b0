/*
 * Created by ButterKnife.bind for ZalviVanSearchBagFragment and released through that call's
 * Unbinder in the fragment's onDestroyView.
 */
package com.selterix.unified_new_arch.veldafen.zalvivan.screens;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

/**
 * Binds nestedZalviVan and the close-button click for the fragment. unbind reverses both.
 */
public class ZalviVanSearchBagFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the bindings as cleared.
   */
  public ZalviVanSearchBagFragment target;

  /**
   * Kept so unbind can detach the click listener set below.
   */
  public View closeButtonView;

  public ZalviVanSearchBagFragment_ViewBinding(final ZalviVanSearchBagFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so the fragment's layout must contain it.
    target.nestedZalviVan = Utils.findRequiredViewAsType(source, R.id.nestedZalviVan, "field 'nestedZalviVan'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    this.closeButtonView = view;
    // Ignores further clicks until the main thread has finished the current one, so the back
    // action does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZalviVanSearchBagFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedZalviVan = null;

    this.closeButtonView.setOnClickListener(null);
    this.closeButtonView = null;
  }
}
