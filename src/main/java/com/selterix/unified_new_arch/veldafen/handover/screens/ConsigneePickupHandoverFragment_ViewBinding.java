/*
 * Binds the complete button into the fragment's btnPOH field from a source view, and unbind sets
 * that field back to null.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class ConsigneePickupHandoverFragment_ViewBinding implements Unbinder {
  public ConsigneePickupHandoverFragment target;

  public ConsigneePickupHandoverFragment_ViewBinding(ConsigneePickupHandoverFragment target,
      View source) {
    this.target = target;

    target.btnPOH = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnPOH'", Button.class);
  }

  @Override
  public void unbind() {
    ConsigneePickupHandoverFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPOH = null;
  }
}
