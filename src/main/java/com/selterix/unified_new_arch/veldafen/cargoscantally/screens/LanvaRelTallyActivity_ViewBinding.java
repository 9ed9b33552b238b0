/*
 * Fills LanvaRelTallyActivity's toolbar field and three text-view fields from the given root view,
 * and sets them back to null on unbind. Because unbind clears target first, calling it a second
 * time throws IllegalStateException.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds the toolbar, title, hub name and user id views of LanvaRelTallyActivity.
 */
public class LanvaRelTallyActivity_ViewBinding implements Unbinder {
  public LanvaRelTallyActivity target;

  public LanvaRelTallyActivity_ViewBinding(LanvaRelTallyActivity target, View source) {
    this.target = target;

    // The toolbar is looked up as the androidx appcompat Toolbar; a view of another class under
    // R.id.toolbar makes the lookup fail.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    LanvaRelTallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitletext = null;
    target.txtHubName = null;
    target.txtUserId = null;
  }
}
