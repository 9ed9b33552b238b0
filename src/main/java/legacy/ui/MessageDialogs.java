package legacy.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's snackbar message under the name MessageDialogs; hands on to app.ui2.DialogHelper.
 */
public class MessageDialogs {

    public static void showSnackbar(Context context, String title, String description, String positiveText,
                                    String negativeText, DialogInterface.OnClickListener listener,
                                    boolean adProgress, boolean isNegative) {
        app.ui2.DialogHelper.showSnackbar(context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }
}
