package app.ui2;

import android.app.Activity;

/**
 * The permission check under the name PermissionHelper; hands on to PermissionUtils.
 */
public class PermissionHelper {

    public static boolean hasPermissions(Activity activity) {
        return PermissionUtils.hasPermissions(activity);
    }
}
