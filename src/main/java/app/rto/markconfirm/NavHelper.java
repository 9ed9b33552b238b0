/*
 * Looks up the NavController for the nav_host_fragment container through NavControllerFinder. The
 * context is cast, so it must be an Activity, and the constructor discards the lookup result.
 */
package app.rto.markconfirm;

import android.app.Activity;
import android.content.Context;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;

import lib.navigation.NavControllerFinder;

public class NavHelper {

    public NavHelper(Context context) {
        findNavController(context);
    }

    public final NavController findNavController(Context context){
        return NavControllerFinder.findNavController((Activity) context, R.id.nav_host_fragment);
    }
}
