/*
 * Mutable record of the signed-in user, persisted and read back through AppUtils.saveLoggedInUser
 * and getLoggedInUser. TokenValidationRequest builds a fresh one from the server's userdetails
 * entry. HubLatLongRequest later loads it, adds the hub location text and saves it again. The
 * request classes read userId and hubId from it for request bodies and analytics labels. All
 * fields are public and no setter checks its value.
 */
package app.hub.model;

public class UserProfile {

  public boolean active;
  public String address;
  /**
   * agent and mobileVerified come from optBoolean at login and read false when the reply omits
   * them.
   */
  public boolean agent;
  public boolean blocked;
  public String branch;
  public String cityName;
  public String createdDate;
  public String deviceId;
  public boolean deleted;
  public String designation;
  public String email;
  public String employeeId;
  public String firstName;
  /**
   * A String holding the first entry of the reply's HubId array, or '' when that array is missing.
   * HubLatLongRequest sends it as HubId.
   */
  public String hubId;
  /**
   * JSON text of a HubLocationDetails array as produced by JSONArray.toString, which readers must
   * parse back themselves.
   */
  public String hubLocationDetails;
  public String language;
  public String lastName;
  /**
   * TokenValidationRequest sets this true alongside the separate flag written by
   * AppUtils.setLoggedIn.
   */
  public boolean loggedIn;
  public boolean locked;
  public boolean mobileVerified;
  public String mobileNumber;
  public boolean online;
  public String outsourcingId;
  public boolean restricted;
  public boolean synced;
  /**
   * TokenValidationRequest does not fill this and writes the role to UserPrefs instead, so a
   * profile built there reads 0.
   */
  public int roleId;
  /**
   * Left at 0 when the reply's StateId is missing or JSON null.
   */
  public int stateId;
  public boolean verified;
  public int version;
  /**
   * The trip permission read at login goes to AppUtils.setTripAllowedForSr, not to this field.
   */
  public boolean tripAllowed;
  /**
   * Sent as userid by LogoutRequest, and also included in its failure label and in the
   * ProcessCodeRequest analytics call.
   */
  public String userId;
  /**
   * Holds -1 when the reply lacks utype.
   */
  public int userType;
  /**
   * Set from optInt, so it is 0 when the reply omits the key.
   */
  public int oldDeliveryUserOrUserId;

  /**
   * Reads appToken, which is declared below. TokenValidationRequest keeps the token in
   * AuthTokenProvider rather than here.
   */
  public String getAppToken() {
    return appToken;
  }

  public String appToken;
  public String sessionId;

  public boolean isMobileVerified() {
    return mobileVerified;
  }

  public boolean isOnline() {
    return online;
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isBlocked() {
    return blocked;
  }

  public boolean isLocked() {
    return locked;
  }

  public boolean isRestricted() {
    return restricted;
  }

  public boolean isTripAllowed() {
    return tripAllowed;
  }

  public void setAgent(boolean agent) {
    this.agent = agent;
  }

  public void setAppToken(String appToken) {
    this.appToken = appToken;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public void setOutsourcingId(String outsourcingId) {
    this.outsourcingId = outsourcingId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  public void setDesignation(String designation) {
    this.designation = designation;
  }

  public void setSynced(boolean synced) {
    this.synced = synced;
  }

  public void setHubId(String hubId) {
    this.hubId = hubId;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public void setBranch(String branch) {
    this.branch = branch;
  }

  /**
   * Called by HubLatLongRequest with the array's toString output, which replaces any previous
   * value.
   */
  public void setHubLocationDetails(String hubLocationDetails) {
    this.hubLocationDetails = hubLocationDetails;
  }

  public void setMobileVerified(boolean mobileVerified) {
    this.mobileVerified = mobileVerified;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setLoggedIn(boolean loggedIn) {
    this.loggedIn = loggedIn;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setOldDeliveryUserOrUserId(int oldDeliveryUserOrUserId) {
    this.oldDeliveryUserOrUserId = oldDeliveryUserOrUserId;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getCityName() {
    return cityName;
  }

  public String getHubId() {
    return hubId;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public String getOutsourcingId() {
    return outsourcingId;
  }

  public String getEmail() {
    return email;
  }

  public String getEmployeeId() {
    return employeeId;
  }

  public String getDesignation() {
    return designation;
  }

  public String getBranch() {
    return branch;
  }

  public void setRestricted(boolean restricted) {
    this.restricted = restricted;
  }

  public String getHubLocationDetails() {
    return hubLocationDetails;
  }

  public void setStateId(int stateId) {
    this.stateId = stateId;
  }

  public String getAddress() {
    return address;
  }

  public void setTripAllowed(boolean tripAllowed) {
    this.tripAllowed = tripAllowed;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public void setRoleId(int roleId) {
    this.roleId = roleId;
  }

  public int getVersion() {
    return version;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public int getOldDeliveryUserOrUserId() {
    return oldDeliveryUserOrUserId;
  }

  public void setCreatedDate(String createdDate) {
    this.createdDate = createdDate;
  }

  public String getSessionId() {
    return sessionId;
  }

  /**
   * userId is stored as text, so a numeric id 42 in the reply arrives as '42' through optString.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  public int getStateId() {
    return stateId;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public int getRoleId() {
    return roleId;
  }

  public void setUserType(int userType) {
    this.userType = userType;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getUserId() {
    return userId;
  }

  public String getLanguage() {
    return language;
  }

  public int getUserType() {
    return userType;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public boolean isAgent() {
    return agent;
  }

  public boolean isVerified() {
    return verified;
  }

  public boolean isSynced() {
    return synced;
  }

}
