/*
 * Declares a callback contract with a single no-argument refresh method.
 */
package app.common.callback;

public interface Refreshable {
    public void refresh();
}
