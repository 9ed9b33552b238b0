/*
 * Shows a screen with two tabs, "Delivery Shipment" and "RP Shipment", over a ViewPager whose
 * pages come from HubPagerAdapter. onViewCreated binds the views with ButterKnife, adds the tabs,
 * sizes the adapter from the tab count and registers this fragment as the tab listener. Selecting
 * a tab then moves the pager to the page with the same index, and onDestroyView releases the
 * bindings.
 */
package pda.fragments.ElsaLin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.AnalyticsLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

public class ElsalinNewFragment extends VersionCheckFragment implements TabLayout.OnTabSelectedListener {

    public Unbinder unbinder;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.pager)
    public ViewPager viewpager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        AnalyticsLogger.logScreen(ElsalinNewFragment.class.getName(), getActivity());

        View view = inflater.inflate(R.layout.elsalin_new_fragment, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);



        tabLayout.addTab(tabLayout.newTab().setText("Delivery Shipment"));
        tabLayout.addTab(tabLayout.newTab().setText("RP Shipment"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tabs must be added before this line, because getTabCount() sizes the adapter; with
        // two tabs the adapter is created for 2 pages.
        final app.ui.adapters.HubPagerAdapter hubPagerAdapter = new app.ui.adapters.HubPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewpager.setAdapter(hubPagerAdapter);
        tabLayout.setOnTabSelectedListener(this);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions match page indexes, so tab 0 shows page 0 and tab 1 shows page 1.
        viewpager.setCurrentItem(tab.getPosition());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tabLayout and viewpager, so they are null after the view is destroyed.
        unbinder.unbind();
    }

}
