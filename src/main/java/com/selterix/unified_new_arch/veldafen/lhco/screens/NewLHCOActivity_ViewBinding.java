/*
 * Looks up NewLHCOActivity's container, toolbar and four header text views by id in the given root
 * view and stores them in the activity's fields. unbind sets those fields and its own target
 * reference back to null. unbind works only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class NewLHCOActivity_ViewBinding implements Unbinder {
  public NewLHCOActivity target;

  public NewLHCOActivity_ViewBinding(NewLHCOActivity target, View source) {
    // The activity is kept so unbind can later reach and clear the same fields.
    this.target = target;

    // Each field is looked up by id in source; the quoted name is the label the helper Utils.findRequiredViewAsType is
    // given for this field.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'framelayout'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    NewLHCOActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    // Nulling the view fields stops the activity from holding views after unbinding.
    target.framelayout = null;
    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
    target.txtUserId = null;
  }
}
