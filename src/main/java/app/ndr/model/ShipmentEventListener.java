/*
 * Callback contract for response codes, messages and per-position shipment updates.
 */
package app.ndr.model;

public interface ShipmentEventListener {
    void onMessage(int responseCode,String responseMessage);
    void onCode(int responseCode);
    void onUpdate(NdrShipmentUpdate shipmentUpdate, int position);
}
