/* Stand-in for the HydraSdk VPN SDK: answer of an asynchronous call. */
package com.anchorfree.hydrasdk.callbacks;

import androidx.annotation.NonNull;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface Callback<T> {

    void success(@NonNull T result);

    void failure(@NonNull HydraException e);
}
