/*
 * Fills the five header and toolbar view fields of ValidationCallsActivity from the given root
 * view and clears them again in unbind. There are no listeners here, so unbinding only nulls
 * fields.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class ValidationCallsActivity_ViewBinding implements Unbinder {
    public ValidationCallsActivity target;

    /**
     * Each lookup fails at construction if the id is absent from source or the view has another
     * type, so the activity's layout must contain all five views.
     */
    public ValidationCallsActivity_ViewBinding(ValidationCallsActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitletext = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitletext'", TextView.class);
        target.mTitletext1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
        target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
        target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
    }

    @Override
    public void unbind() {
        ValidationCallsActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mTitletext = null;
        target.mTitletext1 = null;
        target.txtHubName = null;
        target.txtUserId = null;
    }
}
