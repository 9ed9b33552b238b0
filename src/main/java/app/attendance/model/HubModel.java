/*
 * Gson-mapped description of a hub: its integer id, its address, its coordinates as text, a key
 * and its creator. Each field is bound to the capitalised JSON key named in its SerializedName,
 * and the getters and setters only pass the fields through.
 */
package app.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For Hub
 */
public class HubModel {

    /**
     * Boxed Integer, so a HubId missing from the JSON leaves it null, and unboxing it unchecked
     * would throw.
     */
    @SerializedName("HubId")
    @Expose
    public Integer hubId;

    @SerializedName("HubAddress")
    @Expose
    public String hubAddress;

    /**
     * Kept as text exactly as received, so parse it before using it as a number.
     */
    @SerializedName("Latitude")
    @Expose
    public String latitude;

    @SerializedName("Longitude")
    @Expose
    public String longitude;

    @SerializedName("XBkey")
    @Expose
    public String xbKey;

    @SerializedName("CreatedBy")
    @Expose
    public String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getHubAddress() {
        return hubAddress;
    }

    public Integer getHubId() {
        return hubId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getXbKey() {
        return xbKey;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setHubAddress(String hubAddress) {
        this.hubAddress = hubAddress;
    }

    public void setHubId(Integer hubId) {
        this.hubId = hubId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setXbKey(String xbKey) {
        this.xbKey = xbKey;
    }
}
