/*
 * Feeds a three-page ViewPager for one scan-tally batch, showing AWB, MPS and POD pages. Each page
 * fragment is built from the same model passed to the constructor. The page titles and fragments
 * both switch on position 0 to 2, which matches getCount.
 */
package app.cargo.scantally.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.AwbFragment;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.MpsFragment;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.PodFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class ScanTallyPagerAdapter extends FragmentStatePagerAdapter {

    public LanvaRelTallyModel model;

    public Context context;

    public ScanTallyPagerAdapter(FragmentManager fm, Context context, LanvaRelTallyModel model) {
        // Only the visible page is resumed, and off-screen pages have their state saved and are
        // destroyed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context=context;
        this.model=model;

    }


    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.Awb);
            case 1:
                return context.getString(R.string.mps);
            case 2:
                return context.getString(R.string.pod);
        }
        return "Fragment";
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AwbFragment.newInstance(model);
            case 1:
                // The MPS page uses createInstance with a false flag, while the other two pages
                // use newInstance with the model alone.
                return MpsFragment.createInstance(model,false);
            case 2:
                return PodFragment.newInstance(model);

        }
        // getCount() returns 3, so the pager never asks for a position that would reach this null.
        return null;
    }


    @Override
    public int getCount() {
        return 3;
    }
}
