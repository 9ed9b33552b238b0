/*
 * Looks up the TabLayout and ViewPager in the fragment's inflated root and stores them on the
 * target. ButterKnife.bind finds this class by name and returns the instance, which
 * ElsaLinParentFragment keeps as its Unbinder.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds the tab layout and pager of ElsaLinParentFragment; unbind() clears them once.
 */
public class ElsaLinParentFragment_ViewBinding implements Unbinder {
  public ElsaLinParentFragment target;

  public ElsaLinParentFragment_ViewBinding(ElsaLinParentFragment target, View source) {
    this.target = target;

    target.fragmentMainDmsTab = Utils.findRequiredViewAsType(source, R.id.fragment_main_dms_tab, "field 'fragmentMainDmsTab'", TabLayout.class);
    target.fragmentMainDmsViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_main_dms_viewpager, "field 'fragmentMainDmsViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ElsaLinParentFragment target = this.target;
    // Because target is read before being cleared, a repeated unbind() fails at once instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentMainDmsTab = null;
    target.fragmentMainDmsViewpager = null;
  }
}
