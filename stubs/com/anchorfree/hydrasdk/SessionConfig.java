/* Stand-in for the HydraSdk VPN SDK: what a VPN start asks for. */
package com.anchorfree.hydrasdk;

import com.anchorfree.hydrasdk.dns.DnsRule;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {

    private final String reason;
    private final String virtualLocation;
    private final List<DnsRule> dnsRules;

    private SessionConfig(Builder builder) {
        reason = builder.reason;
        virtualLocation = builder.virtualLocation;
        dnsRules = builder.dnsRules;
    }

    public String getVirtualLocation() {
        return virtualLocation;
    }

    public static class Builder {

        private String reason;
        private String virtualLocation;
        private final List<DnsRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withVirtualLocation(String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public Builder addDnsRule(DnsRule rule) {
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
