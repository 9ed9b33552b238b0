/*
 * Holds one parcel or in-scan shipment record as public fields, each with a getter and setter. A
 * second set of scan-tally setters writes into those same fields under other names, for example
 * setBatchId into scheduleId and setAmount into plate. Readers therefore pick those values up
 * through the original getters. Because two setters share each such field, call order matters: the
 * later call overwrites the earlier one. The fields from zone onward each have their own setter
 * and are reached as public fields.
 */
package app.model.parcel;

public class ParcelRecord {
    public String scheduleId;
    public String bagNumber;
    public String vehicle;
    public String eta;
    public String status;
    public String remark;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getBagNumber() {
        return bagNumber;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNumber = bagNumber;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String note;
    public String statusText;
    public String sealNo;

    public String lane;
    public boolean active;

    public String plate;

    public String getNote() {
        return note;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Java lets members refer to fields declared further down the class, so synced, tracking and
     * the other fields read here are declared below.
     */
    public boolean isSynced() {
        return synced;
    }

    public String getSealNo() {
        return sealNo;
    }

    public String getLane() {
        return lane;
    }

    public boolean isActive() {
        return active;
    }

    public String getPlate() {
        return plate;
    }

    public String getTracking() {
        return tracking;
    }

    public String getBranch() {
        return branch;
    }


    public String getDriverId() {
        return driverId;
    }


    public boolean isFlagged() {
        return flagged;
    }

    public String getDock() {
        return dock;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isScanned() {
        return scanned;
    }

    public String getVolume() {
        return volume;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getOrigin() {
        return origin;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public boolean isReady() {
        return ready;
    }

    public String tracking;

    public void setAlias(String alias) {
    }
    public String branch;
    public String driverId;

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setDock(String dock) {
        this.dock = dock;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String destination;
    public boolean delivered;

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public boolean synced;
    public boolean locked;
    public boolean scanned;
    public String dock;
    public boolean flagged;
    public String weight;

    public boolean ready;
    public String driverName;

    public String volume;

    public String routeCode;
    public String containerNo;
    public String origin;
    public boolean selected;
    /**
     * From zone onward, each field is written only by its own setter and no scan-tally alias
     * shares it.
     */
    public String zone;
    public String newPickupBatchId;
    public String captureDate;
    public String captureUserId;
    public String categoryCode;
    public String newPickupShipmentStatus;
    public String oldPickupBatchStatus;
    public String rateCardType;
    public String deliveryType;
    public String returnStatus;
    public String cityName;
    public String oldShipmentNumber;
    public String partnerId;
    public String pickupMode;
    public String deliveryMode;
    public String area;
    public boolean deliveredAtLeastOnce;

    // The scan-tally in-scan record (GenerateNewBatchFragment): each setter fills the field that
    // ShipmentInScanRequest sends under the key named; the others are kept on the record only.

    /** Sent as BatchID. */
    public void setBatchId(String value) {
        // Writes scheduleId, the field setScheduleId also writes, so getScheduleId returns
        // whichever value was set last: setScheduleId("S1") then setBatchId("B7") yields "B7".
        this.scheduleId = value;
    }

    /** Sent as ShippingID. */
    public void setShipmentId(String value) {
        // Stored in routeCode and read back through getRouteCode; setRouteCode writes the same
        // field, so the later call wins.
        this.routeCode = value;
    }

    /** Sent as ServiceType. */
    public void setServiceType(String value) {
        // Stored in driverName, so getDriverName returns the service type; setDriverName shares
        // the field.
        this.driverName = value;
    }

    /** Sent as ShipmentStatus. */
    public void setShipmentStatus(String value) {
        // Stored in origin and read through getOrigin; setOrigin shares the field.
        this.origin = value;
    }

    /** Sent as IsOFD. */
    public void setOfd(boolean value) {
        // Stored in flagged, so isFlagged reports the OFD flag; setFlagged writes the same
        // boolean, and a later call to either replaces it.
        this.flagged = value;
    }

    /** Sent as IsUpdatedLater. */
    public void setNeedUpdateLater(boolean value) {
        // Stored in ready, so isReady reports whether the record needs a later update; setReady
        // shares the field.
        this.ready = value;
    }

    /** Sent as NotificationStatus. */
    public void setNotificationStatus(String value) {
        // Stored in tracking and read through getTracking; setTracking shares the field.
        this.tracking = value;
    }

    /** Sent as Comments. */
    public void setComment(String value) {
        // Stored in bagNumber, so getBagNumber returns the comment text; setBagNumber shares the
        // field.
        this.bagNumber = value;
    }

    /** Sent as CreatedBy. */
    public void setUserName(String value) {
        // Stored in vehicle and read through getVehicle; setVehicle shares the field.
        this.vehicle = value;
    }

    /** Sent as LastModifiedBy. */
    public void setLoggedInUserId(String value) {
        // Stored in sealNo and read through getSealNo; setSealNo shares the field.
        this.sealNo = value;
    }

    /** Sent as NetPayment. */
    public void setAmount(String value) {
        // Kept as text in plate and read through getPlate; nothing here parses or checks it as a
        // number, so any string passes through as given.
        this.plate = value;
    }

    /** Sent as LastModifiedDate. */
    public void setLastUpdate(String value) {
        // Stored in lane and read through getLane; setLane shares the field.
        this.lane = value;
    }

    /** Sent as CreatedDate. */
    public void setScanDate(String value) {
        // Stored in eta and read through getEta; setEta shares the field.
        this.eta = value;
    }

    public void setZone(String value) {
        this.zone = value;
    }

    public void setNewPickupBatchId(String value) {
        this.newPickupBatchId = value;
    }

    public void setCaptureDate(String value) {
        this.captureDate = value;
    }

    public void setCaptureUserId(String value) {
        this.captureUserId = value;
    }

    public void setCategoryCode(String value) {
        this.categoryCode = value;
    }

    public void setNewPickupShipmentStatus(String value) {
        this.newPickupShipmentStatus = value;
    }

    public void setOldPickupBatchStatus(String value) {
        this.oldPickupBatchStatus = value;
    }

    public void setRateCardType(String value) {
        this.rateCardType = value;
    }

    public void setDeliveryType(String value) {
        this.deliveryType = value;
    }

    public void setReturnStatus(String value) {
        this.returnStatus = value;
    }

    public void setCityName(String value) {
        this.cityName = value;
    }

    public void setOldShipmentNumber(String value) {
        this.oldShipmentNumber = value;
    }

    public void setPartnerId(String value) {
        this.partnerId = value;
    }

    public void setPickupMode(String value) {
        this.pickupMode = value;
    }

    public void setDeliveryMode(String value) {
        this.deliveryMode = value;
    }

    public void setArea(String value) {
        this.area = value;
    }

    public void setDeliveredAtLeastOnce(boolean value) {
        this.deliveredAtLeastOnce = value;
    }

}
