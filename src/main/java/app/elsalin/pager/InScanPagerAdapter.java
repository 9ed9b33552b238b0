package app.elsalin.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.veldafen.elsalin.screens.ManualFragment;

import d.o.d.l_2;
import d.o.d.q_2;

/**
 * Pager with a single tab for manual in-scan.
 */
public class InScanPagerAdapter extends q_2 {

    public InScanPagerAdapter(l_2 fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment s(int position) {
        switch (position) {
            case 0:
                return new ManualFragment();
        }
        // Positions other than 0 are never requested, because the count is 1.
        return null;
    }

    @Override
    public int d() {
        return 1;
    }

    @Override
    public CharSequence f(int position) {
        switch (position) {
            case 0:
                return "Manual InScan";
        }
        // Fallback title for any position that has no tab.
        return "Fragment";
    }
}
