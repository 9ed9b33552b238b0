package com.selterix.unified_new_arch.common.extras.view.activities.dashboard_tab_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;
import app.home.pager.HomePagerAdapter;

/**
 * Hosts the dashboard tabs; the pager and tab strip are public fields so hosted fragments can
 * reach them once onCreate has run.
 */
public class DashBoardTabActivity extends BaseActivity {

    public ViewPager viewPager;
    public HomePagerAdapter adapter;
    public TabLayout tabLayout;

    /**
     * Safe to call with nothing focused: a throwaway View stands in, and hiding against its token
     * is then expected to do nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_tab);
        setupToolbar();
        viewPager = findViewById(R.id.viewPager);
        adapter = new HomePagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Keyboard handling on tab change, so a field focused on one page does not keep the
        // keyboard or focus after the user swipes away.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first tab hides the keyboard on selection; other tabs leave it as it
                // is.
                if (position == 0) {
                    hideKeyboard(DashBoardTabActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Focus is cleared only after a swipe has fully
                // settled, not mid-drag.
                if (state == ViewPager.SCROLL_STATE_IDLE && DashBoardTabActivity.this.getCurrentFocus() != null) {
                    DashBoardTabActivity.this.getCurrentFocus().clearFocus();

                }

            }
        });
    }

}
