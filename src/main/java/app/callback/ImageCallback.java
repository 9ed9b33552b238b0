/*
 * Callback told about an image entry added at a given position.
 */
package app.callback;

import app.attendance.model.ShipmentImageDto;

public interface ImageCallback {
    void onImageAdded(int pos, ShipmentImageDto item);
}
