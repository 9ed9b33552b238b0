package ui.common;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's snackbar under the name SnackbarHelper; it hands on to app.ui2.DialogHelper.
 */
public class SnackbarHelper {

    /**
     * The message in a snackbar: green for success (adProgress), black with red text for an
     * error (isNegative).
     */
    public static void showSnackbar(Context context, String title, String description, String positiveText,
                                    String negativeText, DialogInterface.OnClickListener listener,
                                    boolean adProgress, boolean isNegative) {
        app.ui2.DialogHelper.showSnackbar(context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }
}
