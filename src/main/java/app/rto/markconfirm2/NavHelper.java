/*
 * Finds the NavController of the nav host fragment for the given context. The context must be an
 * Activity because it is cast to one, and the constructor only performs that lookup.
 */
package app.rto.markconfirm2;

import android.app.Activity;
import android.content.Context;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;

public class NavHelper {

    public NavHelper(Context context) {
        NavController navController = findNavController(context);
    }

    public final NavController findNavController(Context context) {
        return Navigation.findNavController((Activity) context, R.id.nav_host_fragment);
    }
}
