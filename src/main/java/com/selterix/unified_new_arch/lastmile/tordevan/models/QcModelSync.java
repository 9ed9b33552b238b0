/*
 * Describes the sync state of one QC check through mutable fields with accessors. These are a
 * check id, label and reference; complete, synced and failed flags; total and pending counts; a
 * status code; a sync message; and a remote id. Its Parcelable form carries only checkId, label,
 * reference and complete. An instance rebuilt from a Parcel holds Java defaults in every other
 * field: null for strings, 0 for ints and false for flags.
 */
package com.selterix.unified_new_arch.lastmile.tordevan.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QcModelSync implements Parcelable {

    public String checkId;
    public String label;
    public String reference;
    public boolean complete;
    public boolean synced;
    public int totalCount;
    public int status;
    public String syncMessage;
    public int pendingCount;
    public boolean failed;
    public String remoteId;

    public QcModelSync() {

    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getStatus() {
        return status;
    }

    public String getSyncMessage() {
        return syncMessage;
    }

    public String getReference() {
        return reference;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncMessage(String syncMessage) {
        this.syncMessage = syncMessage;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and uses newArray
     * to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<QcModelSync> CREATOR = new Parcelable.Creator<QcModelSync>() {
        public QcModelSync createFromParcel(Parcel in) {
            return new QcModelSync(in);
        }

        public QcModelSync[] newArray(int size) {
            return new QcModelSync[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings and then complete as one byte, 1 for true and 0 for false; the Parcel
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkId);
        dest.writeString(label);
        dest.writeString(reference);
        dest.writeByte((byte) (complete ? 1 : 0));
    }

    /**
     * Called by CREATOR.createFromParcel. It reads the values in the order writeToParcel writes
     * them, and turns any non-zero byte into true.
     */
    public QcModelSync(Parcel in) {
        checkId = in.readString();
        label = in.readString();
        reference = in.readString();
        complete = in.readByte() != 0;
    }
}
