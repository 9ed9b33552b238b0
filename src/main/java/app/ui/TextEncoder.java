package app.ui;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes log entries (LogFileHelper) so that the log file is not kept as plain text.
 */
public final class TextEncoder {

    private TextEncoder() {
    }

    /** The text as Base64 of its UTF-8 bytes, on one line. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
