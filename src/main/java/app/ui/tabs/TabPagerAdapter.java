package app.ui.tabs;

import androidx.fragment.app.Fragment;

import d.o.d.l_2;
import d.o.d.q_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are backed by two parallel lists, so fragments and titles must stay the same length;
 * addFragment is the only shown method that appends to both.
 */
public class TabPagerAdapter extends q_2 {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(l_2 fm) {
        super(fm, 1);
    }

    @Override
    public int d() {
        // Page count comes from titles, so a fragment added without a title would never be shown.
        return titles.size();
    }

    @Override
    public CharSequence f(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment s(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
