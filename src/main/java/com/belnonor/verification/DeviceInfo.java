package com.belnonor.verification;

import f.j.e.x.c;

public class DeviceInfo {
    @c("api_level")
    public int apiLevel;
    @c("name")
    public String name;
    @c("model")
    public String model;
    @c("product")
    public String product;
    @c("id")
    public String id;
    @c("network_operator")
    public String networkOperator;
    @c("country_code")
    public String countryCode;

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
