package app.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The run-time permissions a field screen needs before it submits: camera (proof photos),
 * location (the position sent with each update), phone state (device id) and calls.
 */
public class PermissionUtils {

    private static final int PERMISSION_REQUEST_CODE = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };

    /**
     * True when every permission is granted; otherwise asks for the missing ones and returns
     * false, so the caller stops until the user has answered.
     */
    public static boolean hasPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty())
            return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    public static boolean hasRequiredPermissions(Activity activity) {
        return hasPermissions(activity);
    }

    public static boolean arePermissionsGranted(Activity activity) {
        return hasPermissions(activity);
    }

    /**
     * Asks for any permission that is not granted yet.
     */
    public static void checkPermissions(Activity activity) {
        hasPermissions(activity);
    }
}
