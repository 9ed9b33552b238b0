/*
 * Shows two tabs, search by shipping ID and search by filters, in a ViewPager tied to a TabLayout.
 * Views are bound in onCreateView and unbound in onDestroyView. onViewCreated builds the pager
 * adapter on the child fragment manager, adds both pages and links the tabs. It also checks the
 * logged-in user's mobile number: with none stored, it opens MobileValidation and closes the host
 * activity; with one stored, it offers an update once.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.selterix.unified_new_arch.common.extras.view.activities.MobileValidation;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ndr.ui.TabPagerAdapter;

public class ValidationCallsFragment extends VersionCheckFragment {
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings of the same view.
     */
    public Unbinder unbinder;

    @BindView(R.id.tab_layout_validation_call)
    public TabLayout tabLayout;

    @BindView(R.id.view_pager_validation_call)
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_validation_calls, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind runs after super.onDestroyView(), so the fields stay set until the superclass has finished
        // its teardown.
        this.unbinder.unbind();
    }

    /**
     * Requires pagerAdapter to be built first, as onViewCreated does; pages are added in tab
     * order, so shipping ID is index 0 and filters is index 1.
     */
    public final void setupViewPager() {
        this.pagerAdapter.addFragment(new SearchByShippingIDValidationCallFragment(), "Search by Shipping ID");
        this.pagerAdapter.addFragment(new SearchByFilterValidationCallFragment(), "Search by filters");
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        setupViewPager();
        // Runs after the adapter is set, because the tabs are built from the pager's adapter.
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Without a registered mobile number the user has to validate one first; otherwise offer a one-time update.
        if (AppUtils.getLoggedInUser(getActivity()).getMobileNumber() == null || AppUtils.getLoggedInUser(getActivity()).getMobileNumber().isEmpty()) {
            startActivity(new Intent(getActivity(), MobileValidation.class));
            getActivity().finish();
        } else if (!AppUtils.getLoggedInUser(getActivity()).getMobileNumber().isEmpty() && !AppUtils.isChangeDialogShown(getActivity())) {
            // Marked as shown before the dialog opens, so while the flag reads true a later pass
            // skips the dialog, whatever the user answered.
            AppUtils.setChangeDialogShown(getActivity(), true);
            DialogHelper.showSingleButtonDialog(getActivity(), null, "Your register Mobile no is " + AppUtils.getLoggedInUser(getActivity()).getMobileNumber() + ". Do you want to update mobile number?", "yes", "no", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ValidationCallsFragment.this.getActivity(), MobileValidation.class);
                    ValidationCallsFragment.this.startActivity(intent);
                    ValidationCallsFragment.this.getActivity().finish();
                }
            });
        }
    }
}
