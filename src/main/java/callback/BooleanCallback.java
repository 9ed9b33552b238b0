/*
 * Single-method listener that hands one boolean outcome back to its caller.
 */
package callback;

public interface BooleanCallback {
    public void onResult(boolean result);
}
