package app.belnonor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DistanceCalc {

    /**
     * A zero d2 gives Infinity or NaN, which is returned unrounded.
     */
    public static double scaledRatio(double d1, double d2, double scale) {
        double ratio = d1 / d2;
        return roundToTwoPlaces(scale, ratio);
    }

    public static double scaledRatioAlt(double d1, double d2, double scale) {
        double ratio = d1 / d2;

        return roundToTwoPlaces(scale, ratio);


    }

    /**
     * "#.##" keeps at most two decimals, e.g. 1.236 * 1 becomes 1.24; the format always uses a
     * dot as decimal mark.
     */
    public static double roundToTwoPlaces(double scale, double ratio) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        double finalRatio = ratio * scale;
        if (Double.isNaN(finalRatio) || Double.isInfinite(finalRatio)) {
            return finalRatio;
        }
        return Double.parseDouble(decimalFormat.format(finalRatio));
    }
}
