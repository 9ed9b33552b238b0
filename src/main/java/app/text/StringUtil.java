package app.text;

/**
 * This class provides utility to deal with string
 */
public class StringUtil {

    /**
     * Returns true for a null reference as well as for a zero-length sequence, so callers need no
     * separate null check.
     */
    public static boolean isEmpty(CharSequence str) {
        return str==null || str.length()==0;
    }
}
