/*
 * Pager adapter that serves fragments and tab titles from two parallel lists filled by
 * addFragment, pairing them by the order they were added.
 */
package app.ndr.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        // The count is fixed at 2 whatever the lists hold, so at least two fragments must be added
        // before the pager asks for items.
        return 2;
    }

    public void addFragment(Fragment ndrShipmentFragment, String pending) {
        fragments.add(ndrShipmentFragment);
        titles.add(pending);

    }
}
