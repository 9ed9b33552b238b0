/*
 * Listener whose success and failure callbacks for a shipping id do nothing.
 */
package app.attendance.model;

public class NoOpListener {

    public void onSuccess(String shippingId) {

    }

    public void onFailure(String shippingId) {

    }
}
