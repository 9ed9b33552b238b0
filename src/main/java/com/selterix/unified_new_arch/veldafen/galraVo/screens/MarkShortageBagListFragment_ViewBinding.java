/*
 * Assigns MarkShortageBagListFragment's close button and title from the fragment's view and nulls
 * both on unbind. The fragment's ButterKnife.bind(this, view) and onDestroyView drive these two
 * halves, and its RecyclerView is not handled here.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class MarkShortageBagListFragment_ViewBinding implements Unbinder {
  public MarkShortageBagListFragment target;

  public MarkShortageBagListFragment_ViewBinding(MarkShortageBagListFragment target,
      View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.txtListType = Utils.findRequiredViewAsType(source, R.id.txt_list_type, "field 'txtListType'", TextView.class);
  }

  @Override
  public void unbind() {
    MarkShortageBagListFragment target = this.target;
    // A second unbind throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.txtListType = null;
  }
}
