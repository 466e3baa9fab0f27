/* Stand-in for the HydraSdk VPN SDK: the current session. */
package com.anchorfree.hydrasdk;

import com.anchorfree.hydrasdk.api.data.ServerCredentials;

public class SessionInfo {

    private final ServerCredentials credentials;

    public SessionInfo(ServerCredentials credentials) {
        this.credentials = credentials;
    }

    public ServerCredentials getCredentials() {
        return credentials;
    }
}
