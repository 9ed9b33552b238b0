/*
 * Holds one entry of the sync queue: the task record or shipment it carries, the kind of entity,
 * its id and its sync status. Every field is public and also reachable through plain getters and
 * setters with no checks, so any of them stays null until set.
 */
package app.sync2;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import data.TaskRecord;

public class SyncItem {

    /**
     * Nothing here ties payload or shipment to entityType, so either, both or neither may be
     * filled.
     */
    public TaskRecord payload;
    public ShipmentTaskModel shipment;
    public SyncStatus syncStatus;
    public EntityType entityType;
    public String entityId;

    public TaskRecord getPayload() {
        return payload;
    }

    public ShipmentTaskModel getShipment() {
        return shipment;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setPayload(TaskRecord payload) {
        this.payload = payload;
    }

    public void setShipment(ShipmentTaskModel shipment) {
        this.shipment = shipment;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    // types
    public enum EntityType { FIRSTMILE, LASTMILE, FILE }

    // sync status
    public enum SyncStatus { UNSYNCED, SYNCED, ERROR, PENDING }
}
