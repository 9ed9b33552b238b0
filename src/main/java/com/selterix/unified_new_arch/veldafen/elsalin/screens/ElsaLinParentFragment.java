/*
 * Shows a tab strip over a view pager of in-scan pages. onCreateView inflates the layout and binds
 * the two views. onViewCreated then builds an InScanPagerAdapter on the child fragment manager and
 * links the tabs to the pager. onDestroyView releases the bindings, and refresh() moves the pager
 * back to its first page. The bound fields and unbinder hold views only between onCreateView and
 * onDestroyView, and onViewCreated depends on the binding already being in place.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.common.callback.Refreshable;
import app.elsalin.pager.InScanPagerAdapter;

public class ElsaLinParentFragment extends VersionCheckFragment implements Refreshable {

  @BindView(R.id.fragment_main_dms_tab)
  public TabLayout fragmentMainDmsTab;
  @BindView(R.id.fragment_main_dms_viewpager)
  public ViewPager fragmentMainDmsViewpager;
  public Unbinder unbinder;
  /**
   * Rebuilt in every onViewCreated, so a recreated view gets a new adapter rather than the old
   * one.
   */
  public InScanPagerAdapter pagerAdapter;


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment

    View view = inflater.inflate(R.layout.fragment_main_dms, container, false);
    // The returned Unbinder must be kept so onDestroyView() can release the bindings.
    unbinder = ButterKnife.bind(this,view);

    return view;

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // This assumes onCreateView ran and set unbinder; otherwise the field is null and the call
    // throws.
    unbinder.unbind();
  }

  @Override
  public void refresh() {

    // Assumes the view is bound; calling it after onDestroyView() would hit a null pager.
    fragmentMainDmsViewpager.setCurrentItem(0);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The child fragment manager is used because the pager's pages are nested inside this
    // fragment, so their lifecycle follows this fragment's.
    pagerAdapter = new InScanPagerAdapter(getChildFragmentManager(), getContext());
    fragmentMainDmsViewpager.setAdapter(pagerAdapter);
    fragmentMainDmsTab.setupWithViewPager(fragmentMainDmsViewpager);
  }
}
