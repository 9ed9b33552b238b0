/*
 * Stand-in for the resources of the Croperino image-cropping library (com.mikelau:croperino),
 * which Maven Central does not serve. Only its white colour is read by the app; it is the
 * platform's white.
 */
package com.mikelau.croperino;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int white = android.R.color.white;

        private color() {
        }
    }
}
