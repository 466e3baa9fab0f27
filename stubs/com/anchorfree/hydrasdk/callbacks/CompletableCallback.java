/* Stand-in for the HydraSdk VPN SDK: answer of a call without a result. */
package com.anchorfree.hydrasdk.callbacks;

import androidx.annotation.NonNull;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface CompletableCallback {

    void complete();

    void error(@NonNull HydraException e);
}
