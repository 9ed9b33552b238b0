/*
 * Looks up the six views the activity declares and stores them in its fields, throwing at bind
 * time if an id is missing or has the wrong type. unbind nulls the same fields once and refuses a
 * second call. No listeners are attached, so unbind only clears references.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class NewCymerixActivity_ViewBinding implements Unbinder {
  public NewCymerixActivity target;

  public NewCymerixActivity_ViewBinding(NewCymerixActivity target, View source) {
    this.target = target;

    // source is the view hierarchy being searched; when an activity is bound, it is the window's
    // decor view.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'framelayout'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
    target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    NewCymerixActivity target = this.target;
    // A repeated unbind throws rather than nulling the fields again.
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
