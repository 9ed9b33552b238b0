/*
 * Keeps a running "highest priority" long under one key in the default SharedPreferences and
 * formats and shows EDD timestamps. The priority helpers all read with a default of 0 and write
 * with commit, which is synchronous, so a following read sees the new value. The display helpers
 * treat a timestamp of 0 as no EDD and hide their views. Any other timestamp is formatted and
 * shown.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EddUtils {
    private static final String HIGHEST_PRIO = "highest_prio";

    public static void setHighestPrioIfHigher(Context context, long prio) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only raises the stored value: if 5 is stored, prio 3 leaves it at 5 and prio 8 stores 8.
        if (sharedPreferences.getLong(HIGHEST_PRIO, 0) < prio) {
            storeHighestPrio(context, prio);
        }
    }

    public static void resetHighestPrio(Context context) {
        // Sets the value back to 0, the same default the readers use when the key is absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(HIGHEST_PRIO, 0).commit();
    }

    public static void storeHighestPrio(Context context, long prio) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(HIGHEST_PRIO, prio).commit();
    }

    /**
     * Adds unconditionally: if 10 is stored and prio is 5, it stores and returns 15.
     */
    public static long addHighestPrio(Context context, long prio) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long currentHighestPrio = sharedPreferences.getLong(HIGHEST_PRIO, 0);
        long finalPrio = currentHighestPrio + prio;
        storeHighestPrio(context, finalPrio);
        return finalPrio;
    }

    public static final TextView findEddView(View root){
        return (TextView) root.findViewById(R.id.txt_shipment_edd);
    }

    public static String formatEdd(long timestamp, boolean addEddPrefix) {
        String formatDateString = "";
        try {
            // Day/month/year followed by 12-hour time with an AM/PM marker; Locale.US fixes the
            // marker text, and the device's default time zone applies.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            // The long is formatted directly; any exception leaves the result as "".
            formatDateString = format.format(timestamp);
            if (addEddPrefix) {
                formatDateString = "EDD : " + formatDateString;
            }
        } catch (Exception e) {
        }
        return formatDateString;
    }

    public static void showEdd(long timestamp, TextView eddTxtView) {
        // 0 means no EDD is known, so the view is hidden rather than showing the epoch.
        if (timestamp == 0) {
            eddTxtView.setVisibility(View.GONE);
        } else {
            eddTxtView.setVisibility(View.VISIBLE);
            eddTxtView.setText(formatEdd(timestamp, true));
        }
    }

    public static void showEddWithContainer(long timestamp, TextView eddTxtView, View containerView) {
        if (timestamp == 0) {
            eddTxtView.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        } else {
            containerView.setVisibility(View.VISIBLE);
            eddTxtView.setVisibility(View.VISIBLE);
            // Unlike showEdd, this text has no "EDD : " prefix.
            eddTxtView.setText(formatEdd(timestamp, false));
        }

    }
}
