package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pda.fragments.ElsaLin.HubParent;
import pda.fragments.ElsaLin.HubParentTordeVanFragment;

/**
 * The pages of the PDA hub in-scan: delivery shipments (HubParent) at position 0 and reverse
 * pickup shipments (HubParentTordeVanFragment) at position 1, one page per tab.
 */
public class HubPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;

    public HubPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new HubParentTordeVanFragment();
        }
        return new HubParent();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
