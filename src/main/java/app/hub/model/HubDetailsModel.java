/*
 * Mutable holder for one hub's settings. TokenValidationRequest fills it field by field from the
 * first HubsDetails entry and passes it to AppUtils.saveHubDetails. Fields are public, so the
 * setters are not the only writers, and no value is checked.
 */
package app.hub.model;

public class HubDetailsModel {

  /**
   * An int here, while UserProfile keeps the hub id as a String taken from a separate HubId array.
   */
  public int hubId;
  public int rscMasterId;
  public String hubCode;
  public String hubName;
  /**
   * These are booleans here, though the reply sends integers; the conversion happens in
   * TokenValidationRequest.
   */
  public boolean isRsvSr;
  public boolean isRsc;
  public boolean isWeighingInfraAvailable;
  public int cityId;
  /**
   * Filled by optBoolean, so it reads false when the reply omits isRazorpayAllowed.
   */
  public boolean isRazorpayAllowed;
  /**
   * Kept as the reply's text for isbrook and isbond rather than as booleans, and getBrook and
   * getBond return them unchanged.
   */
  public String isBrook;
  public String isBond;
  /**
   * Set to 0 and '' by optInt and optString when the reply omits these keys.
   */
  public int tordeVanParentHubId;
  public String tordeVanParentHubName;


  public int rtoBagParentHubId;
  public String rtoParentHubName;


  public void setTordeVanParentHubId(int tordeVanParentHubId){ this.tordeVanParentHubId=tordeVanParentHubId;}
  public void setTordeVanParentHubName(String tordeVanParentHubName){ this.tordeVanParentHubName=tordeVanParentHubName;}

  public void setWeighingInfraAvailable(boolean weighingInfraAvailable){
    this.isWeighingInfraAvailable=weighingInfraAvailable;
  }

  public void setRscMasterId(int rscMasterId) {
    this.rscMasterId = rscMasterId;
  }

  public int getCityId() {
    return cityId;
  }

  public String getHubCode() {
    return hubCode;
  }

  public int getHubId() {
    return hubId;
  }

  public String getHubName() {
    return hubName;
  }

  public String getBond() {
    return isBond;
  }

  public String getBrook() {
    return isBrook;
  }

  public int getRtoBagParentHubId() {
    return rtoBagParentHubId;
  }

  public String getRtoParentHubName() {
    return rtoParentHubName;
  }

  public int getTordeVanParentHubId(){ return tordeVanParentHubId; }
  public String getTordeVanParentHubName(){ return tordeVanParentHubName; }

  public int getRscMasterId() {
    return rscMasterId;
  }

  public boolean isRsc() {
    return isRsc;
  }

  public boolean isRsvSr() {
    return isRsvSr;
  }

  public  boolean isRazorpayAllowed()
  {
    return isRazorpayAllowed;
  }

  public boolean isWeighingInfraAvailable(){
    return isWeighingInfraAvailable;
  }

  public void setCityId(int cityId) {
    this.cityId = cityId;
  }

  public void setHubCode(String hubCode) {
    this.hubCode = hubCode;
  }

  public void setHubId(int hubId) {
    this.hubId = hubId;
  }

  public void setHubName(String hubName) {
    this.hubName = hubName;
  }

  public void setBond(String bond) {
    isBond = bond;
  }

  public void setBrook(String brook) {
    isBrook = brook;
  }

  public void setRsc(boolean rsc) {
    isRsc = rsc;
  }

  public void setRsvSr(boolean rsvSr) {
    isRsvSr = rsvSr;
  }

  public void setRazorpayAllowed(boolean razorpayAllowed)
  {
    isRazorpayAllowed = razorpayAllowed;
  }

  public void setRtoBagParentHubId(int rtoBagParentHubId) {
    this.rtoBagParentHubId = rtoBagParentHubId;
  }

  public void setRtoParentHubName(String rtoParentHubName) {
    this.rtoParentHubName = rtoParentHubName;
  }

  /**
   * Lists only the first ten fields, under keys such as hubID that differ from the field names.
   * The razorpay, TordeVan and RTO values are left out.
   */
  @Override
  public String toString() {
    return "HubDetailsModel{" +
            "hubID=" + hubId +
            ", rSCMasterID=" + rscMasterId +
            ", hubCode='" + hubCode + '\'' +
            ", hubName='" + hubName + '\'' +
            ", isRSVSr=" + isRsvSr +
            ", isRSC=" + isRsc +
            ", isWeighingInfraAvailable=" + isWeighingInfraAvailable +
            ", cityId=" + cityId +
            ", isBrook='" + isBrook + '\'' +
            ", isBond='" + isBond + '\'' +
            '}';
  }
}
