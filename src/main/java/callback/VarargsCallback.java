/*
 * Listener that receives any number of untyped result values in one call.
 */
package callback;

public interface VarargsCallback {

    public void onResult(Object... result);

}
