package com.syvinor.vpn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.anchorfree.hydrasdk.HydraSdk;

import org.solovyev.android.checkout.Billing;

/**
 * The manifest's application. It connects the VPN SDK at start and holds the one Billing that the
 * activities build their Checkout on.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            // The store's licence key is not part of this repository. Billing refuses an empty
            // key, so this placeholder stands in its place; it is no key, and no purchase
            // signature verifies against it.
            return "LICENCE_KEY_NOT_IN_REPOSITORY";
        }
    });

    public static MainApplication get() {
        return instance;
    }

    public Billing getBilling() {
        return mBilling;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences prefs = getSharedPreferences(BuildConfig.SHARED_PREFS, Context.MODE_PRIVATE);
        HydraSdk.init(this,
                prefs.getString(BuildConfig.STORED_HOST_URL_KEY, BuildConfig.BASE_HOST),
                prefs.getString(BuildConfig.STORED_CARRIER_ID_KEY, BuildConfig.BASE_CARRIER_ID));
    }
}
