package lib.navigation;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * Finds the NavController of the activity's navigation host view, as
 * androidx.navigation.Navigation does.
 */
public class NavControllerFinder {

    public static NavController findNavController(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
