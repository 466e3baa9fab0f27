package com.syvinor.vpn.utils;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syvinor.vpn.BuildConfig;

/**
 * Compares the app's version code with the minimum and latest ones published in Remote Config.
 * Below the minimum the update is forced; below the latest it is offered.
 */
public class ForceUpdateChecker {

    public static final String KEY_MIN_VERSION_CODE = "min_version_code";
    public static final String KEY_LATEST_VERSION_CODE = "latest_version_code";
    public static final String KEY_STORE_URL = "store_url";

    private OnUpdateNeededListener onUpdateNeededListener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);

        void onUpdateAvailable(String updateUrl);
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker();
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    /**
     * An unpublished version code reads as 0, so with nothing published there is no prompt.
     */
    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        long minVersionCode = remoteConfig.getLong(KEY_MIN_VERSION_CODE);
        long latestVersionCode = remoteConfig.getLong(KEY_LATEST_VERSION_CODE);
        String updateUrl = remoteConfig.getString(KEY_STORE_URL);

        if (BuildConfig.VERSION_CODE < minVersionCode) {
            onUpdateNeededListener.onUpdateNeeded(updateUrl);
        } else if (BuildConfig.VERSION_CODE < latestVersionCode) {
            onUpdateNeededListener.onUpdateAvailable(updateUrl);
        }
    }
}
