package app.cargo.scantally.listener.formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of the cargo scan tally: the picker dates of the batch search, the batch
 * created date and e-way bill expiry shown in the lists, and the elapsed batch time.
 */
public final class ScanTallyFormatter {

    /** How the server writes a date and time; the picker dates have only the date part. */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
    private static final String DISPLAY_FORMAT = "dd-MM-yyyy hh:mm a";

    private ScanTallyFormatter() {
    }

    /**
     * A picker date (yyyy-MM-dd, as AppUtils.formatDate writes it); null when the text has
     * another form.
     */
    public static Date parseDate(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /**
     * An elapsed time as HH:mm:ss (for example "00:04:30").
     */
    public static Date parseTime(String time) throws ParseException {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time);
    }

    /**
     * A batch created date as dd-MM-yyyy hh:mm a; the text itself when it has another form.
     */
    public static String formatDate(String date) {
        return display(date);
    }

    /**
     * An e-way bill expiry date as dd-MM-yyyy hh:mm a; the text itself when it has another form.
     */
    public static String formatExpiryDate(String date) {
        return display(date);
    }

    private static String display(String value) {
        Date date = parse(value, SERVER_FORMATS);
        return date == null ? value : new SimpleDateFormat(DISPLAY_FORMAT, Locale.ENGLISH).format(date);
    }

    private static Date parse(String value, String... patterns) {
        if (value == null) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(value.trim());
            } catch (ParseException e) {
                // the next form
            }
        }
        return null;
    }
}
