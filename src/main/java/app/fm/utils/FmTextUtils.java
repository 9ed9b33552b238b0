package app.fm.utils;

/**
 * Text checks of the first-mile screens.
 */
public final class FmTextUtils {
    private FmTextUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
