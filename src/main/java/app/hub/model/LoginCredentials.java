/*
 * Plain username and password pair. MobileLoginRequest trims both when building its body, so
 * neither may be null there.
 */
package app.hub.model;

public class LoginCredentials {

  public String username;
  public String password;

  public String getPassword() {
    return password;
  }

  public String getUsername() {
    return username;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
