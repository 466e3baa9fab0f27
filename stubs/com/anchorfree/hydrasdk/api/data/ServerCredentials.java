/* Stand-in for the HydraSdk VPN SDK: the server given for a session. */
package com.anchorfree.hydrasdk.api.data;

public class ServerCredentials {

    private final String country;

    public ServerCredentials(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
