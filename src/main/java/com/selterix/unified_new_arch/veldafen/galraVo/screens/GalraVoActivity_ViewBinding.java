/*
 * Assigns GalraVoActivity's five header view fields from the layout and clears them again on
 * unbind; ButterKnife.bind(this) in the activity finds this class by its name. Each lookup fails
 * with an IllegalStateException if the id is missing or the view has a different type.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class GalraVoActivity_ViewBinding implements Unbinder {
  public GalraVoActivity target;

  public GalraVoActivity_ViewBinding(GalraVoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    GalraVoActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
    target.txtUserId = null;
  }
}
