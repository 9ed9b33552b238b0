package app.base.core.common.helpers;

import android.content.Context;
import android.content.DialogInterface;

import app.helpers.DialogHelper;

/**
 * The app's single-button dialog under the name AlertDialogHelper; hands on to
 * app.helpers.DialogHelper.
 */
public class AlertDialogHelper {

    public static void showSingleButtonDialog(Context context, String title, String message, String positiveButtonName,
                                              String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        DialogHelper.showSingleButtonDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }
}
