/*
 * Supplies a ViewPager with a single mark-damage page built from the batch model passed in. Title
 * and fragment lookups switch on position, and getCount keeps that position at 0.
 */
package app.cargo.scantally.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;

import app.lanvarel.fragments.MarkDamageFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class MarkDamagePagerAdapter extends FragmentStatePagerAdapter {

    public final LanvaRelTallyModel model;

    public final Context context;

    public MarkDamagePagerAdapter(FragmentManager fm, Context context, LanvaRelTallyModel model) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED. The
        // state adapter also saves and destroys pages that leave the screen.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context=context;
        this.model=model;

    }


    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.mark_damage_farg);

        }
        return "Fragment";
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MarkDamageFragment.newInstance(model,false);


        }
        // The pager asks only for positions below getCount(), which is 1, so this null is not
        // returned to it.
        return null;
    }


    @Override
    public int getCount() {
        return 1;
    }
}
