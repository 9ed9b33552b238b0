/*
 * Binds the four views that GenericDialogFragment needs by id from its inflated layout, failing if
 * one is missing or has the wrong type, and nulls them again on unbind. It is reached from
 * ButterKnife.bind(this, view) in onViewCreated.
 */
package com.selterix.unified_new_arch.veldafen.common.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class GenericDialogFragment_ViewBinding implements Unbinder {
  private GenericDialogFragment target;

  public GenericDialogFragment_ViewBinding(GenericDialogFragment target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.rvGeneric = Utils.findRequiredViewAsType(source, R.id.rv_generic, "field 'rvGeneric'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericDialogFragment target = this.target;
    // Unbind can run once per binding, because target is cleared below and a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.rvGeneric = null;
    target.tvCount = null;
  }
}
