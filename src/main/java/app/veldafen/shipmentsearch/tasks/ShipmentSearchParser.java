package app.veldafen.shipmentsearch.tasks;

import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import org.json.JSONObject;

/**
 * Reads the shipment of a search answer into a ShipmentSearchModel.
 */
final class ShipmentSearchParser {

    private ShipmentSearchParser() {
    }

    static ShipmentSearchModel shipment(JSONObject data) {
        ShipmentSearchModel model = new ShipmentSearchModel();
        model.setShippingId(data.optString("ShippingID"));
        model.setClientName(data.optString("ClientName"));
        model.setAddress(data.optString("Address"));
        model.setName(data.optString("Name"));
        model.setPincode(data.optString("Pincode"));
        model.setOriginHub(data.optString("OriginHub"));
        model.setDestinationHub(data.optString("DestinationHub"));
        model.setCustomerName(data.optString("CustomerName"));
        model.setCustomerAddress(data.optString("CustomerAddress"));
        model.setStatus(data.optString("ShipmentStatus"));
        model.setZoneName(data.optString("ZoneName"));
        model.setDestinationName(data.optString("DestinationName"));
        model.setFlyerBarcode(data.optString("FlyerBarcode"));
        model.setServiceType(data.optString("ServiceType"));
        return model;
    }
}
