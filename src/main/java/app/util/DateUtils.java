/*
 * Compares two date strings after parsing both with ScanTallyFormatter.parseDate.
 */
package app.util;

import app.cargo.scantally.listener.formatter.ScanTallyFormatter;

import java.util.Date;

public class DateUtils {

    // Returns true when upperDate lies before lowerDate.
    public static boolean isBefore(String lowerDate, String upperDate) {
        
        // The local named lowerDateConverted holds the parsed upperDate; equal dates give false
        // because before is strict.
        Date lowerDateConverted = ScanTallyFormatter.parseDate(upperDate);
        Date dateToBeCompared = ScanTallyFormatter.parseDate(lowerDate);
        if (lowerDateConverted.before(dateToBeCompared)) {
            return true;
        }
        return false;
    }
}
