package app.belnonor;

import java.text.DecimalFormat;

public class DistanceCalc {

    /**
     * A zero d2 gives Infinity or NaN, which the later parse cannot read back as a number.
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
     * "#.##" keeps at most two decimals, e.g. 1.236 * 1 becomes 1.24; locales using a comma as
     * decimal mark make the parse fail.
     */
    public static double roundToTwoPlaces(double scale, double ratio) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double finalRatio = ratio * scale;
        return Double.parseDouble(decimalFormat.format(finalRatio));
    }
}
