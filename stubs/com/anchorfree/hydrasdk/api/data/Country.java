/* Stand-in for the HydraSdk VPN SDK: a location the backend serves. */
package com.anchorfree.hydrasdk.api.data;

public class Country {

    private final String country;

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
