/*
 * Fills SecondarySortActivity's public view fields by id from the given root view. On unbind it
 * clears those fields and forgets the activity.
 */
package com.selterix.unified_new_arch.veldafen.secondarysort.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class SecondarySortActivity_ViewBinding implements Unbinder {
    public SecondarySortActivity target;

    public SecondarySortActivity_ViewBinding(SecondarySortActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class, so binding fails at once rather than leaving a null field.
        target.framelayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'framelayout'", FrameLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
        target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
        target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
        target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
    }

    @Override
    public void unbind() {
        SecondarySortActivity target = this.target;
        // A second unbind throws. Target is cleared before the fields, so this binding cannot be
        // reused even though the activity lives on.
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
