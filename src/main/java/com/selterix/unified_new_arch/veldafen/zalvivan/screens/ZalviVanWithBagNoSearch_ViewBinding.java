/*
 * Created by ButterKnife.bind for ZalviVanWithBagNoSearch; it sets nestedZalviVan and routes
 * close-button clicks to onBtnCloseClick, and unbind reverses both.
 */
package com.selterix.unified_new_arch.veldafen.zalvivan.screens;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class ZalviVanWithBagNoSearch_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards means the bindings are gone.
   */
  public ZalviVanWithBagNoSearch target;

  /**
   * Held so unbind can remove the listener set below.
   */
  public View closeButtonView;

  public ZalviVanWithBagNoSearch_ViewBinding(final ZalviVanWithBagNoSearch target,
      View source) {
    this.target = target;

    View view;
    // Looks up R.id.nestedZalvivan, spelled differently from the search-bag binding's id, and
    // throws if the layout lacks it.
    target.nestedZalviVan = Utils.findRequiredViewAsType(source, R.id.nestedZalvivan, "field 'nestedZalviVan'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    this.closeButtonView = view;
    // Ignores further clicks until the main thread has finished the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZalviVanWithBagNoSearch target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedZalviVan = null;

    this.closeButtonView.setOnClickListener(null);
    this.closeButtonView = null;
  }
}
