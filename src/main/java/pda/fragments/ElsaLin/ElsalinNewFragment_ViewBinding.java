/*
 * Looks up the two views in source by id, stores them in the fragment's fields and nulls those
 * fields again in unbind.
 */
package pda.fragments.ElsaLin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds the tab layout and pager of ElsalinNewFragment; no click handlers are involved.
 */
public class ElsalinNewFragment_ViewBinding implements Unbinder {
  public ElsalinNewFragment target;

  public ElsalinNewFragment_ViewBinding(ElsalinNewFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ElsalinNewFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
