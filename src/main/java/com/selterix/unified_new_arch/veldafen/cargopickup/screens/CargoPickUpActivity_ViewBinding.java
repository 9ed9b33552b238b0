/*
 * Binds CargoPickUpActivity's toolbar and four header text views from a source view and clears
 * them again on unbind; no click handlers are bound here.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class CargoPickUpActivity_ViewBinding implements Unbinder {
  private CargoPickUpActivity target;

  public CargoPickUpActivity_ViewBinding(CargoPickUpActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the source view lacks the id or holds a different
    // view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    CargoPickUpActivity target = this.target;
    // Calling unbind a second time throws instead of clearing a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
    target.txtUserId = null;
  }
}
