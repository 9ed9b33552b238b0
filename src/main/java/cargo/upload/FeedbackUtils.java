/*
 * Gives the user short feedback: an error or success tone through MediaPlayer, a Snackbar coloured
 * by the same two flags, or an AlertDialog. The snackbar and dialog methods call the tone methods
 * themselves, so an error message always comes with the error tone. When both flags are true,
 * error wins; when both are false, no tone plays and the Snackbar keeps its default styling.
 */
package cargo.upload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.selterix.unified_new_arch.R;

public class FeedbackUtils {


    /**
     * Does nothing without a context. MediaPlayer.create returns null when the sound cannot be
     * prepared, and that case is skipped too.
     */
    public static void playErrorTone(Context context)
    {
        if (context != null) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.errrortune);
            if (mediaPlayer != null)
                mediaPlayer.start();
        }
    }

    /**
     * Same guards as playErrorTone, using the success sound.
     */
    public static void playSuccessTone(Context context)
    {

        if (context != null) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.beep);
            if (mediaPlayer != null)
                mediaPlayer.start();
        }
    }

    /**
     * Anchors the snackbar to the activity's content view, so context must be an Activity or the
     * cast throws ClassCastException.
     */
    public static void showSnackbarForContext(Context context, String title, String msg,
                                               String positiveBtnLabel, String
                                                       negativeBtnLabel,
                                               DialogInterface.OnClickListener onClickListener,
                                               boolean success, boolean error)
    {

        View view = ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);

        if(view != null )
        {

            Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

            // Replaces LENGTH_LONG with a fixed 2000 ms.
            snackbar.setDuration(2000);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            // Reaches the Material library's own message TextView so its text colour can be
            // changed.
            TextView textView = snackbarLayout.findViewById(R.id
                    .snackbar_text);
            if (error) {
                playErrorTone(context);
                textView.setTextColor(Color.RED);
                snackbarLayout.setBackgroundColor(Color.BLACK);
            }
            else if (success)
            {
                playSuccessTone(context);
                textView.setTextColor(Color.WHITE);
                snackbarLayout.setBackgroundColor(Color.parseColor("#145A32"));
            }

            snackbar.show();
        }

    }

    /**
     * Same styling and tones as showSnackbarForContext, but anchored to the view the caller passes
     * instead of looking one up through an Activity.
     */
    public static void showSnackbar(final View v, Context context, String title, String msg,
                                           String positiveBtnLabel, String
                                                   negativeBtnLabel,
                                           DialogInterface.OnClickListener onClickListener,
                                           boolean success, boolean error)
    {


            Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_LONG);

            snackbar.setDuration(2000);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            TextView textView = snackbarLayout.findViewById(R.id
                    .snackbar_text);
            if (error) {
                playErrorTone(context);
                textView.setTextColor(Color.RED);
                snackbarLayout.setBackgroundColor(Color.BLACK);
            }
            else if (success)
            {
                playSuccessTone(context);
                textView.setTextColor(Color.WHITE);
                snackbarLayout.setBackgroundColor(Color.parseColor("#145A32"));
            }

            snackbar.show();


    }

    /**
     * The message as a dialog titled title, with the positive/negative buttons that have a label
     * (both call onClickListener); plays the error or success tone as the flags say.
     */
    public static void showDialog(View v, Context context, String title, String msg,
                                  String positiveBtnLabel, String negativeBtnLabel,
                                  DialogInterface.OnClickListener onClickListener,
                                  boolean success, boolean error)
    {
        if (error) {
            playErrorTone(context);
        } else if (success) {
            playSuccessTone(context);
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg);
        // Without a positive label, a plain OK button is added that only closes the dialog. A null
        // negative label leaves that button out entirely.
        if (positiveBtnLabel != null) {
            builder.setPositiveButton(positiveBtnLabel, onClickListener);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        if (negativeBtnLabel != null) {
            builder.setNegativeButton(negativeBtnLabel, onClickListener);
        }
        builder.show();
    }
}
