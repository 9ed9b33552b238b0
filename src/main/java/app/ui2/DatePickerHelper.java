package app.ui2;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class DatePickerHelper {
    /**
     * Opens a date picker preset to the calendar's year, month and day; Calendar.MONTH is
     * zero-based, as DatePickerDialog expects, so it passes straight through. The chosen date
     * reaches only the listener, and this method does not write it back into calendar.
     */
    public static void showDatePicker(Context context, Calendar calendar,
                                      DatePickerDialog.OnDateSetListener listener) {
        new DatePickerDialog(
                context,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
