/*
 * Empty marker type passed as the callback argument of the fetch-with-callback navigation call.
 */
package app.rto.nav;

public interface RtoActionListener {
}
