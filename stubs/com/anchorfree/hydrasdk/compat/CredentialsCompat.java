/* Stand-in for the HydraSdk VPN SDK: reads session credentials. */
package com.anchorfree.hydrasdk.compat;

import com.anchorfree.hydrasdk.api.data.ServerCredentials;

public class CredentialsCompat {

    public static String getServerCountry(ServerCredentials credentials) {
        return credentials.getCountry();
    }
}
