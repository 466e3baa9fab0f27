/* Stand-in for the HydraSdk VPN SDK: how the client logs in (only anonymous). */
package com.anchorfree.hydrasdk.api;

public class AuthMethod {

    private final String type;

    private AuthMethod(String type) {
        this.type = type;
    }

    public static AuthMethod anonymous() {
        return new AuthMethod("anonymous");
    }
}
