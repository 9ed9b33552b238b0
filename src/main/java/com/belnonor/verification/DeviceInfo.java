/*
 * Carries device and network facts under snake_case JSON keys for Gson serialization; nothing here
 * checks or normalizes the values.
 */
package com.belnonor.verification;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("api_level")
    public int apiLevel;
    @SerializedName("name")
    public String name;
    @SerializedName("model")
    public String model;
    @SerializedName("product")
    public String product;
    @SerializedName("id")
    public String id;
    @SerializedName("network_operator")
    public String networkOperator;
    @SerializedName("country_code")
    public String countryCode;

    /**
     * Arguments map in order onto the fields; a null string stays null and, with Gson's default
     * settings, is left out of the JSON.
     */
    public DeviceInfo(int apiLevel, String name, String model, String product, String id, String networkOperator, String countryCode) {
        this.apiLevel = apiLevel;
        this.name = name;
        this.model = model;
        this.product = product;
        this.id = id;
        this.networkOperator = networkOperator;
        this.countryCode = countryCode;
    }
}
