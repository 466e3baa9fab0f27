/* Stand-in for the HydraSdk VPN SDK: an error of the VPN service, with a code. */
package com.anchorfree.hydrasdk.exceptions;

public class VPNException extends HydraException {

    private final int code;

    public VPNException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
