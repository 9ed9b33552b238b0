/*
 * Finds the fragment's close button and list-type text view by id in its inflated root and stores
 * them in the fragment's fields. unbind sets both back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class PendingScheduledBagListLhcoFragment_ViewBinding implements Unbinder {
  public PendingScheduledBagListLhcoFragment target;

  public PendingScheduledBagListLhcoFragment_ViewBinding(PendingScheduledBagListLhcoFragment target,
      View source) {
    this.target = target;

    // The quoted name is the label passed with the id to Utils.findRequiredViewAsType for this
    // field.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.txtListType = Utils.findRequiredViewAsType(source, R.id.txt_list_type, "field 'txtListType'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingScheduledBagListLhcoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check above.
    this.target = null;

    target.btnClose = null;
    target.txtListType = null;
  }
}
