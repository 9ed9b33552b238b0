/*
 * Supplies a view pager with exactly one page, a ManualFragment titled "Manual InScan", built
 * through the state-saving fragment pager adapter.
 */
package app.elsalin.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.veldafen.elsalin.screens.ManualFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class InScanPagerAdapter extends FragmentStatePagerAdapter {

    public InScanPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ManualFragment();
        }
        // Any position other than 0 yields null; a count of one keeps the pager from asking for
        // such a position.
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Manual InScan";
        }
        // Fallback title for positions other than 0, which a one-page count should not reach.
        return "Fragment";
    }
}
