/* Stand-in for the HydraSdk VPN SDK: an error answered by the backend. */
package com.anchorfree.hydrasdk.exceptions;

public class ApiHydraException extends HydraException {

    private final String content;

    public ApiHydraException(String content) {
        super(content);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
