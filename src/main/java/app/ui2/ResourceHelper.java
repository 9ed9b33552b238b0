package app.ui2;

import android.content.Context;

public class ResourceHelper {
    /**
     * Thin pass-through; an unknown id throws from Resources rather than returning null.
     */
    public static String[] getStringArray2(
            Context context,
            int id
    ) {
        return context.getResources().getStringArray(id);
    }
}
