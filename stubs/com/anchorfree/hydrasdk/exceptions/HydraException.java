/* Stand-in for the HydraSdk VPN SDK: base of its errors. */
package com.anchorfree.hydrasdk.exceptions;

public class HydraException extends Exception {

    public HydraException(String message) {
        super(message);
    }
}
