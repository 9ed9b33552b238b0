/*
 * Opens a DatePickerDialog set to the given calendar's day. The second variant also stops the
 * picker at a date three days after the calendar's time.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class DatePickers {

  public static void showDatePicker(Context context, Calendar calendar,
      DatePickerDialog.OnDateSetListener listener) {
    // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment is
    // needed.
    new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        .show();
  }

  public static void showDatePickerWithMaxDate(Context context, Calendar calendar,
      DatePickerDialog.OnDateSetListener listener) {

    DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.getDatePicker()
        .setMaxDate(calendar.getTimeInMillis() + (24 * 60 * 60 * 1000 * 3));

    datePickerDialog.show();
  }
}
