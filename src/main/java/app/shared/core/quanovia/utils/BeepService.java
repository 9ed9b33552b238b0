package app.shared.core.quanovia.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.text.TextUtils;

/**
 * Audible feedback for the scan screens (a short error beep when a scanned barcode is refused)
 * and the blank-text check they share.
 */
public class BeepService {
    private final Context context;
    private ToneGenerator toneGenerator;

    public BeepService(Context context) {
        this.context = context;
    }

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Plays a short error tone on the notification stream. */
    public void beepError() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 200);
        } catch (RuntimeException e) {
            // no audio device available: the scan result is still shown on screen
        }
    }
}
