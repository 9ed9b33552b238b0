package app.aadhaar;

import com.selterix.unified_new_arch.R;

/**
 * The payment SDK's drawables (its own R.drawable), held under the app's resources.
 */
public final class DrawableRes {
    public static final int banklogo = R.drawable.banklogo;
    public static final int closeeye = R.drawable.closeeye;
    public static final int flashoff = R.drawable.flashoff;
    public static final int flashon = R.drawable.flashon;
    public static final int openeye = R.drawable.openeye;
    public static final int searchicon = R.drawable.searchicon;

    private DrawableRes() {
    }
}
