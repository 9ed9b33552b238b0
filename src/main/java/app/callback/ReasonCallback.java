/*
 * Callback told which reason entry was selected, and at which position.
 */
package app.callback;

import app.attendance.model.ShipmentImageRto;

public interface ReasonCallback {
    void onReasonSelected(int pos, ShipmentImageRto item);
}
