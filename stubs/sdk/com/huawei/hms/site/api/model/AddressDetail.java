// Stand-in for HMS Site Kit (AddressDetail).
package com.huawei.hms.site.api.model;

/**
 * A plain holder of three address strings, all null until set.
 */
public class AddressDetail {
    private String thoroughfare;
    private String subAdminArea;
    private String country;

    public String getThoroughfare() { return thoroughfare; }

    public void setThoroughfare(String thoroughfare) { this.thoroughfare = thoroughfare; }

    public String getSubAdminArea() { return subAdminArea; }

    public void setSubAdminArea(String subAdminArea) { this.subAdminArea = subAdminArea; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }
}
