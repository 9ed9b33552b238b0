/*
 * Generated ButterKnife binder that fills the six annotated view fields of the activity from its
 * layout and clears them again on unbind.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

public class ConsignorDropPickupActivity_ViewBinding implements Unbinder {
  public ConsignorDropPickupActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has a different view
   * type, so the layout must contain all six.
   */
  public ConsignorDropPickupActivity_ViewBinding(ConsignorDropPickupActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleText'", TextView.class);
    target.txt_hub_name = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txt_hub_name'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_cd_drop, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_cd_drop, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Nulls every bound field. A second call throws, because target has already been cleared.
   */
  @Override
  public void unbind() {
    ConsignorDropPickupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleText = null;
    target.txt_hub_name = null;
    target.txtUserId = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
