/*
 * Performs fragment transactions against one container, either adding a fragment on top of what is
 * there or replacing it. The addToBack flag decides whether the transaction is recorded on the
 * back stack. loadFragment and showFragment both forward to replaceFragment.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBack){
        if (addToBack) {
            FragmentTransaction transaction = manager.beginTransaction();
            // add keeps any fragment already in the container and layers the new one over it.
            transaction.add(containerId, fragment );
            // The back-stack entry is named after the fragment's class, so a later popBackStack
            // with that name can return to it. Without this entry, pressing back does not undo the
            // transaction.
            transaction.addToBackStack(fragment.getClass().getName());
            // commit schedules the transaction rather than running it at once, and throws
            // IllegalStateException if called after the activity has saved its state.
            transaction.commit();
        }
        else {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(containerId, fragment);
            transaction.commit();
        }
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBack){
        if (addToBack) {
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes the fragments currently in the container before adding the new one;
            // popping this back-stack entry restores them.
            transaction.replace(containerId, fragment );
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        }
        else {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(containerId, fragment );
            transaction.commit();
        }
    }

    /** As replaceFragment (the hub screens' name for it). */
    public static void loadFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBack) {
        replaceFragment(manager, containerId, fragment, addToBack);
    }

    /** As replaceFragment. */
    public static void showFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBack) {
        replaceFragment(manager, containerId, fragment, addToBack);
    }
}
