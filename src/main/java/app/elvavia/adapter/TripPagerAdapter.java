package app.elvavia.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.ElvaViaFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Two-tab pager. Each page is a ElvaViaFragment built from its tab index.
 */
public class TripPagerAdapter extends FragmentStatePagerAdapter {

    public TripPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    // Page fragment for the given tab
    @Override
    public Fragment getItem(int position) {
        // A new fragment is created for each call, and the tab index is passed as its argument.
        return ElvaViaFragment.newInstance(position);

    }

    // Number of tabs
    @Override
    public int getCount() {
        // This count must match the titles below. Positions 0 and 1 are the only real tabs.
        return 2;
    }

    // Tab title
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Un Scheduled";
            case 1:
                return "Scheduled";
            default:
                // Not reached while the count is 2.
                return "Fragment";
        }
    }
}
