package com.selterix.unified_new_arch.veldafen.belbeza.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Fills the six header and container views of BelbeZaActivity from the root view, and nulls
 * them on unbind.
 */
public class BelbeZaActivity_ViewBinding implements Unbinder {
  public BelbeZaActivity target;

  public BelbeZaActivity_ViewBinding(BelbeZaActivity target, View source) {
    this.target = target;

    // Each view is found by id; the quoted field name is the label passed to Utils.findRequiredViewAsType with it.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'framelayout'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    BelbeZaActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields means this binding no longer refers to the
    // activity.
    this.target = null;

    target.framelayout = null;
    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
    target.txtUserId = null;
  }
}
