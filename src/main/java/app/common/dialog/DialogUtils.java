package app.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.helpers.DialogHelper;

/**
 * The app's dialog and snackbar helpers under the name DialogUtils; every member hands on to
 * app.helpers.DialogHelper or app.ui2.DialogHelper.
 */
public class DialogUtils {

    public static AlertDialog buildDialog(Context context, String message, String title, String positiveText,
                                          String negativeText, DialogInterface.OnClickListener listener) {
        return app.ui2.DialogHelper.buildDialog(context, message, title, positiveText, negativeText, listener);
    }

    public static void showSnackbar(Context context, String title, String description, String positiveText,
                                    String negativeText, DialogInterface.OnClickListener listener,
                                    boolean adProgress, boolean isNegative) {
        app.ui2.DialogHelper.showSnackbar(context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }

    public static void showSingleButtonDialog(Context context, String title, String message, String positiveButtonName,
                                              String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showSingleButtonDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }

    /**
     * One action button that runs the listener; the second button only closes the dialog.
     */
    public static void showActionDialog(Context context, String title, String message, String positiveButtonName,
                                        String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showSingleButtonDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }
}
