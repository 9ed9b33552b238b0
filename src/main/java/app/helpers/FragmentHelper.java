/*
 * Replaces whatever fragment is in the given container with mFragment in one FragmentTransaction.
 * With isAddToBackState set, the transaction is put on the back stack under the fragment's class
 * name, so Back restores the previous fragment. commit() only schedules the change, and it throws
 * IllegalStateException if called after the host's state has been saved.
 */
package app.helpers;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {
    public static void replaceFragment(FragmentManager mFragmentManager, int id_layout_frag, Fragment mFragment, boolean isAddToBackState) {

        if (isAddToBackState) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(id_layout_frag, mFragment);
            mFragmentTransaction.addToBackStack(mFragment.getClass().getName());
            mFragmentTransaction.commit();
        } else {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(id_layout_frag, mFragment);
            mFragmentTransaction.commit();
        }

    }
}
