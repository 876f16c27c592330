// Stand-in for HMS Site Kit (Site): a place with a name, formatted address and address details.
package com.huawei.hms.site.api.model;

public class Site {
    private String name;
    private String formatAddress;
    private AddressDetail address;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getFormatAddress() { return formatAddress; }

    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }

    public AddressDetail getAddress() { return address; }

    public void setAddress(AddressDetail address) { this.address = address; }
}
