/*
 * Assigns the six container and header views of an ElsaLinActivity from the given root, and each
 * lookup throws if its id is missing or the view has another type. The binding keeps the activity
 * as its target until unbind(), which nulls the six fields and then the target, so a second
 * unbind() throws.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds the activity's header views; unbind() nulls them and may be called only once.
 */
public class ElsaLinActivity_ViewBinding implements Unbinder {
  public ElsaLinActivity target;

  public ElsaLinActivity_ViewBinding(ElsaLinActivity target, View source) {
    this.target = target;

    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    // The class passed here must match the field's declared type, the androidx Toolbar, or the
    // lookup rejects the view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    ElsaLinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
    target.txtUserId = null;
  }
}
