/*
 * Reads a string-array resource by id, returning it as an array under several method names or as a
 * list.
 */
package app.ui2;

import android.content.Context;

public class ResourceHelper {
    public static String[] getStringArray2(
            Context context,
            int id
    ) {
        return context.getResources().getStringArray(id);
    }

    /** As getStringArray2. */
    public static String[] getStringArray(Context context, int id) {
        return getStringArray2(context, id);
    }

    /** As getStringArray2. */
    public static String[] getStringArrayItems(Context context, int id) {
        return getStringArray2(context, id);
    }

    /** As getStringArray2, as a list. */
    public static java.util.List<String> getStringList(Context context, int id) {
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove on it throws
        // UnsupportedOperationException.
        return java.util.Arrays.asList(getStringArray2(context, id));
    }
}
