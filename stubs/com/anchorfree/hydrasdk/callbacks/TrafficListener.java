/* Stand-in for the HydraSdk VPN SDK: bytes sent and received since the connect. */
package com.anchorfree.hydrasdk.callbacks;

public interface TrafficListener {

    void onTrafficUpdate(long bytesTx, long bytesRx);
}
