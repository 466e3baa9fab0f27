/* Stand-in for the HydraSdk VPN SDK: VPN state changes. */
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

public interface VpnStateListener {

    void vpnStateChanged(VPNState state);

    void vpnError(HydraException e);
}
