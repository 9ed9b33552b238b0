/*
 * Holds one pickup's details (identifier, contact and client names, shipment count, address,
 * location name, contact number, pickup type, an access flag and vendor e-mails) as plain values
 * with matching getters and setters. The fields are public, so callers can read or write them
 * directly or through the accessors with the same effect. The class also extends ArrayList of
 * itself, so an instance is also a list whose elements are other PickupRecord objects.
 */
package app.pickup.model;

import java.util.ArrayList;

/**
 * A data model holding a pickup record.
 */
public class PickupRecord extends ArrayList<PickupRecord> {

    public String pickupId;
    public String contactName;
    public String clientName;
    /**
     * Stays 0 until set; no range is enforced, so a negative count is stored as given.
     */
    public int shipmentCount;
    public String address;
    public String locationName;
    public String contactNumber;
    public String pickupType;
    /**
     * False until setAccessAllowed is called.
     */
    public boolean accessAllowed;
    /**
     * Every vendor address sits in this one String; any splitting or joining is up to the caller.
     */
    public String vendorEmails;

    public void setVendorEmails(String vendorEmails) {
        this.vendorEmails = vendorEmails;
    }

    public void setAccessAllowed(boolean isAccessAllowed) {
        this.accessAllowed = isAccessAllowed;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShipmentCount(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public String getVendorEmails() {
        return vendorEmails;
    }

    public String getPickupType() {
        return pickupType;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAddress() {
        return address;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public String getClientName() {
        return clientName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPickupId() {
        return pickupId;
    }

    public boolean isAccessAllowed() {
        return accessAllowed;
    }
}
