package binding.internal;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups of the hand-written view bindings, as butterknife.internal.Utils does them: a
 * required view that is missing or of the wrong type throws IllegalStateException naming the
 * field.
 */
public class ViewFinder {

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
