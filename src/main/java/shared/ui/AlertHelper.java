package shared.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.helpers.DialogHelper;

/**
 * The app's dialog and snackbar helpers under the name AlertHelper; every member hands on to
 * app.helpers.DialogHelper or app.ui2.DialogHelper.
 */
public class AlertHelper {

    /**
     * The message in a snackbar: green for success (adProgress), black with red text for an
     * error (isNegative).
     */
    public static void showSnackbar(Context context, String title, String description, String positiveText,
                                    String negativeText, DialogInterface.OnClickListener listener,
                                    boolean adProgress, boolean isNegative) {
        app.ui2.DialogHelper.showSnackbar(context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }

    public static void showMessage(Context context, String title, String description, String positiveText,
                                   String negativeText, DialogInterface.OnClickListener listener,
                                   boolean adProgress, boolean isNegative) {
        app.ui2.DialogHelper.showSnackbar(context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }

    public static AlertDialog buildDialog(Context context, String message, String title, String positiveText,
                                          String negativeText, DialogInterface.OnClickListener listener) {
        return app.ui2.DialogHelper.buildDialog(context, message, title, positiveText, negativeText, listener);
    }

    public static void showSingleButtonDialog(Context context, String title, String message, String positiveButtonName,
                                              String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showSingleButtonDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }

    public static void showAlert(Context context, String title, String message, String positiveButtonName,
                                 String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showSingleButtonDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }
}
