package app.helpers;

import androidx.fragment.app.Fragment;

import d.o.d.l_2;
import d.o.d.s;

public class FragmentHelper {
    public static void replaceFragment(l_2 mFragmentManager, int id_layout_frag, Fragment mFragment, boolean isAddToBackState) {

        if (isAddToBackState) {
            s mFragmentTransaction = mFragmentManager.i();
            mFragmentTransaction.r(id_layout_frag, mFragment);
            mFragmentTransaction.h(mFragment.getClass().getName());
            mFragmentTransaction.j();
        } else {
            s mFragmentTransaction = mFragmentManager.i();
            mFragmentTransaction.r(id_layout_frag, mFragment);
            mFragmentTransaction.j();
        }

    }
}
