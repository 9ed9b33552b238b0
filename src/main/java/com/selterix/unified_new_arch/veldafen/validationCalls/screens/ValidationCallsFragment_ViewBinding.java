/*
 * Binds the tab layout and view pager of ValidationCallsFragment from the fragment's root view and
 * nulls both fields on unbind.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

public class ValidationCallsFragment_ViewBinding implements Unbinder {
    public ValidationCallsFragment target;

    /**
     * Both lookups fail at construction if the given root lacks either id or the view found has
     * another type.
     */
    public ValidationCallsFragment_ViewBinding(ValidationCallsFragment target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_validation_call, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_validation_call, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ValidationCallsFragment target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
