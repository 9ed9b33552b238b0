/*
 * Offers static helpers for user messages: a blocking two-button alert and snackbars styled as
 * error or success. showSnackbar finds its anchor from an Activity's content view, while
 * showLongSnackbar takes the anchor from the caller. The two showDialog overloads forward to
 * these, so both message paths end in a snackbar. Both snackbar paths also record an error or
 * success event through AnalyticsLogger when they apply a style.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.R;

public class DialogHelper {
    public static void setSelectLabel(TextView tvSelect) {
        // Resets a selector's text to the fixed "Select" prompt.
        tvSelect.setText("Select");
    }


    public static AlertDialog buildDialog(
            Context context,
            String message,
            String title,
            String positiveText,
            String negativeText,
            DialogInterface.OnClickListener listener
    ) {
        // Both buttons get the same listener, so it must tell them apart by the which argument
        // (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
        androidx.appcompat.app.AlertDialog.Builder builder = new  androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setMessage(title);
        // A non-cancelable dialog is not dismissed by back or an outside touch, so the user must
        // press one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(negativeText, listener);
        builder.setCancelable(false);
        // show creates the dialog and displays it in one step, and the shown dialog is returned to
        // the caller.
        return builder.show();
    }

    public static void showSnackbar(
            Context context,
            String title,
            String description,
            String positiveText,
            String negativeText,
            DialogInterface.OnClickListener listener,
            boolean adProgress,
            boolean isNegative
    ) {

        // Casting requires context to be an Activity; any other Context throws ClassCastException
        // here.
        View view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        if (view == null) return;

        BaseTransientBottomBar transientBottomBar = Snackbar.make(view, description, BaseTransientBottomBar.LENGTH_LONG);
        // Overrides LENGTH_LONG with an explicit 2000 ms.
        transientBottomBar.setDuration(2000);
        Snackbar snackbar = (Snackbar) transientBottomBar;
        Snackbar.SnackbarLayout sbView = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // isNegative is checked first, so with both flags true the result is red text on black and
        // only logError runs. With both flags false, the snackbar keeps its default style and
        // nothing is logged.
        if (isNegative) {
            AnalyticsLogger.logError(context);
            textView.setTextColor(Color.RED);
            sbView.setBackgroundColor(Color.BLACK);
        } else if (adProgress) {
            AnalyticsLogger.logSuccess(context);
            textView.setTextColor(Color.WHITE);
            // Success style: white text on a fixed background colour parsed from a hex string.
            sbView.setBackgroundColor(Color.parseColor("#145A32"));
        }
        snackbar.show();
    }

    public static void showLongSnackbar(
            View view,
            Context context,
            String title,
            String description,
            String positiveText,
            String negativeText,
            DialogInterface.OnClickListener listener,
            boolean adProgress,
            boolean isNegative
    ) {

        // The shown text is description, anchored to the caller's view.
        BaseTransientBottomBar transientBottomBar = Snackbar.make(view, description, BaseTransientBottomBar.LENGTH_LONG);
        // Stays up for 7000 ms, longer than the 2000 ms of showSnackbar.
        transientBottomBar.setDuration(7000);
        Snackbar snackbar = (Snackbar) transientBottomBar;
        Snackbar.SnackbarLayout sbView = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        if (isNegative) {
            AnalyticsLogger.logError(context);
            textView.setTextColor(Color.RED);
            sbView.setBackgroundColor(Color.BLACK);
        } else if (adProgress) {
            AnalyticsLogger.logSuccess(context);
            textView.setTextColor(Color.WHITE);
            sbView.setBackgroundColor(Color.parseColor("#145A32"));
        }

        snackbar.show();
    }

    /**
     * Same as showSnackbar: the message shows in a snackbar, styled by the two flags.
     */
    public static void showDialog(
            Context context,
            String title,
            String description,
            String positiveText,
            String negativeText,
            DialogInterface.OnClickListener listener,
            boolean adProgress,
            boolean isNegative
    ) {
        // Inherits showSnackbar's requirement that context be an Activity.
        showSnackbar(context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }

    /**
     * Same as showLongSnackbar: the caller supplies the anchor view.
     */
    public static void showDialog(
            View view,
            Context context,
            String title,
            String description,
            String positiveText,
            String negativeText,
            DialogInterface.OnClickListener listener,
            boolean adProgress,
            boolean isNegative
    ) {
        showLongSnackbar(view, context, title, description, positiveText, negativeText, listener, adProgress, isNegative);
    }
}
