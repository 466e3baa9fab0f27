/* Stand-in for the HydraSdk VPN SDK: a DNS rule for some domains. */
package com.anchorfree.hydrasdk.dns;

import java.util.List;

public class DnsRule {

    private final String action;
    private final List<String> domains;

    private DnsRule(String action, List<String> domains) {
        this.action = action;
        this.domains = domains;
    }

    public static class Builder {

        private final String action;

        private Builder(String action) {
            this.action = action;
        }

        public static Builder bypass() {
            return new Builder("bypass");
        }

        public DnsRule fromDomains(List<String> domains) {
            return new DnsRule(action, domains);
        }
    }
}
