/*
 * Plain holder for a postal address: region, city, zip code and street, each a public String field
 * with a matching getter and setter and no checks, so any of them may be null.
 */
package app.attendance.model;

public class AddressDetails {

    public String region;
    public String city;
    public String zipCode;
    public String street;

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getStreet() {
        return street;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
