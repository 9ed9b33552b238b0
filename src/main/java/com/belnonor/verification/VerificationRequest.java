/*
 * Builds the body of a verification request for Gson. The caller supplies the phone number and
 * custom data; the constructor fills the country code from DeviceInfoHelper and the device id from
 * the Android ID setting. VerificationState must therefore hold a context before construction. The
 * nested DeviceDetails is a separate bag of SIM and device facts filled through setters, and
 * nothing in this class attaches it to the request.
 */
package com.belnonor.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class VerificationRequest {

    @SerializedName("number")
    public String number;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("custom_data")
    public String customData;

    @SerializedName("device_id")
    public String deviceId;

    @SuppressLint("HardwareIds")
    public VerificationRequest(String number, String customData)
    {
        this.customData = customData;
        this.number = number;
        // The country code and device id are read once here, so they reflect the device when the
        // request is built, not when it is sent.
        countryCode = DeviceInfoHelper.getCountryCode();
        // A null context from VerificationState makes getContentResolver throw, so construction
        // fails before the library is set up.
        Context ctx = VerificationState.getInstance().getContext();
        // On API 26 and later, ANDROID_ID differs per app signing key and user; the SuppressLint
        // above silences the lint warning about hardware ids.
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId;
    }

 /**
  * There is no constructor, so each field stays null (false for supportVoiceAndData) until its
  * setter runs. Gson uses the annotation strings, which mix casing, so editing one changes the
  * JSON key.
  */
 public static class DeviceDetails {
     @SerializedName("phoneNumber1")
     public String phoneNumber1;

     @SerializedName("supportVoiceAndData")
     public boolean supportVoiceAndData;

     @SerializedName("phoneNumber2")
     public String phoneNumber2;

     @SerializedName("SDK_VERSION")
     public String sdkVersion;

     @SerializedName("brand")
     public String brand;

     @SerializedName("manufacturer")
     public String manufacturer;

     @SerializedName("iMSINumber")
     public String  imsiNumber;

     @SerializedName("uUID")
     public String uuid;

     @SerializedName("deviceId")
     public String deviceId;

     @SerializedName("internetConnectivity")
     public String            internetConnectivity;

     /**
      * simCount is a String, so an int such as the result of SimDetails.getActiveSimCount must be
      * converted before setSimCount.
      */
     @SerializedName("sIMCount")
     public String            simCount;


     /**
      * Can hold the sentence from SimDetails.getSimStatus, for example "SIM 1 is active".
      */
     @SerializedName("sIMStatus")
     public String simStatus;


     /**
      * SimDetails.getSimSerialNumbers returns a StringBuffer, so its text needs toString before it
      * is passed here.
      */
     @SerializedName("sIMICCNumber")
     public String simIccNumber;

     public void setPhoneNumber1(String phoneNumber1) {
         this.phoneNumber1 = phoneNumber1;
     }

     public void setSupportVoiceAndData(boolean supportVoiceAndData) {
         this.supportVoiceAndData = supportVoiceAndData;
     }

     public void setPhoneNumber2(String phoneNumber2) {
         this.phoneNumber2 = phoneNumber2;
     }

     public void setSdkVersion(String sdkVersion) {
         this.sdkVersion = sdkVersion;
     }

     public void setBrand(String brand) {
         this.brand = brand;
     }

     public void setManufacturer(String manufacturer) {
         this.manufacturer = manufacturer;
     }

     public void setImsiNumber(String imsiNumber) {
         this.imsiNumber = imsiNumber;
     }

     public void setUuid(String uuid) {
         this.uuid = uuid;
     }

     public void setDeviceId(String deviceId) {
         this.deviceId = deviceId;
     }

     public void setInternetConnectivity(String internetConnectivity) {
         this.internetConnectivity = internetConnectivity;
     }

     public void setSimCount(String simCount) {
         this.simCount = simCount;
     }

     public void setSimStatus(String simStatus) {
         this.simStatus = simStatus;
     }

     public void setSimIccNumber(String simIccNumber) {
         this.simIccNumber = simIccNumber;
     }

 }
}
