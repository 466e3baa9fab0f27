/*
 * Drives the VPN screen through HydraSdk by filling in the hooks of UIActivity. onStart logs in
 * anonymously, registers this activity for traffic and state callbacks (onStop removes them
 * again), restores the last region and loads billing purchases to set the premium flag.
 * Connecting, disconnecting, changing region and checking traffic are asynchronous SDK calls.
 * Their callbacks toggle progress, refresh the UI and pass failures to handleError, which turns
 * them into user messages. selectedCountry holds the region used for the next connection and is
 * persisted under "last_country".
 */
package com.syvinor.vpn.activity;

import android.util.Log;

import androidx.annotation.NonNull;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.SessionInfo;
import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.compat.CredentialsCompat;
import com.anchorfree.hydrasdk.dns.DnsRule;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.syvinor.vpn.MainApplication;
import com.syvinor.vpn.utils.Converter;
import com.syvinor.vpn.utils.ForceUpdateChecker;

import java.util.LinkedList;
import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

public class MainActivity extends UIActivity implements
        TrafficListener,
        VpnStateListener,
        Converter.RegionChooserListener {

    /**
     * The virtual location passed to startVPN. onStart replaces it with the stored value, and
     * onRegionSelected replaces it with the user's choice.
     */
    private String selectedCountry = "";
    /**
     * A billing checkout bound to this activity, created and started again on each onStart.
     */
    private ActivityCheckout mCheckout;

    @Override
    protected void onStart() {
        super.onStart();
        loginToVpn();
        initRegionChooser(this);
        HydraSdk.addTrafficListener(this);
        HydraSdk.addVpnListener(this);
        // Defaults to "fr" when no region has been stored yet.
        selectedCountry = prefs.getString("last_country", "fr");

        mCheckout = Checkout.forActivity(this, MainApplication.get().getBilling());
        mCheckout.start();
        // The callback reads only the "subs" product; see InventoryCallback.
        mCheckout.loadInventory(Inventory.Request.create().loadAllPurchases(), new InventoryCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, with this activity as the listener, so the update check repeats
        // after returning from other screens.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HydraSdk.removeVpnListener(this);
        HydraSdk.removeTrafficListener(this);
    }

    @Override
    public void onTrafficUpdate(long bytesTx, long bytesRx) {
        updateUI();
        updateTrafficStats(bytesTx, bytesRx);
    }

    @Override
    public void vpnStateChanged(VPNState state) {
        updateUI();
    }

    @Override
    public void vpnError(HydraException e) {
        updateUI();
        handleError(e);
    }

    @Override
    protected void loginToVpn() {
        // The logged-in user is ignored; only a failure reaches the user, through handleError.
        HydraSdk.login(AuthMethod.anonymous(), new Callback<User>() {
            @Override
            public void success(@NonNull User result) {
            }

            @Override
            public void failure(HydraException ex) {
                handleError(ex);
            }
        });
    }

    @Override
    protected void isConnected(final Callback<Boolean> callback) {
        // Any state other than CONNECTED reports false, and so does a failed state query;
        // callback.failure is never called.
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(@NonNull VPNState result) {
                callback.success(result == VPNState.CONNECTED);
            }

            @Override
            public void failure(HydraException ex) {
                callback.success(false);
            }
        });
    }

    @Override
    protected void connectToVpn() {
        // The fallback applies only to null. The empty string set by onRegionSelected is passed
        // through unchanged.
        if (selectedCountry == null) {
            selectedCountry = "in";
        }
        if (HydraSdk.isLoggedIn()) {
            showConnectProgress();
            // A bypass DNS rule is attached for these domain patterns.
            final List<String> directDomains = new LinkedList<>();
            directDomains.add("*facebook.com");
            directDomains.add("*wtfismyip.com");
            // The reason tag "m_ui" matches the one given to stopVPN elsewhere in this class.
            HydraSdk.startVPN(
                    new SessionConfig.Builder()
                            .withReason("m_ui")
                            .withVirtualLocation(selectedCountry)
                            .addDnsRule(
                                    DnsRule.Builder.bypass()
                                            .fromDomains(directDomains)
                            )
                            .build(),
                    new Callback<ServerCredentials>() {
                        @Override
                        public void success(@NonNull ServerCredentials credentials) {
                            // Progress is hidden first; the periodic UI update task then keeps the
                            // screen current while connected.
                            hideConnectProgress();
                            startUIUpdateTask();
                        }

                        @Override
                        public void failure(HydraException ex) {
                            hideConnectProgress();
                            // The UI is refreshed so it shows the real state after the failed
                            // start.
                            updateUI();
                            handleError(ex);
                        }
                    });
        } else {
            // Login is requested first. Once it has succeeded, the logged-in branch above starts
            // the VPN.
            HydraSdk.login(AuthMethod.anonymous(), new Callback<User>() {
                @Override
                public void success(@NonNull User result) {
                    connectToVpn();
                }

                @Override
                public void failure(HydraException ex) {
                    handleError(ex);
                }
            });
        }
    }

    @Override
    protected void disconnectFromVpn() {

        // Progress stays visible until the asynchronous stop completes or fails.
        showConnectProgress();
        HydraSdk.stopVPN("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                // On a completed stop, the ad is reloaded, progress is hidden and periodic UI
                // updates end.
                loadAdOnCountryChange();
                hideConnectProgress();
                stopUIUpdateTask();
            }

            @Override
            public void error(HydraException e) {
                hideConnectProgress();
                updateUI();
                handleError(e);
            }
        });
    }

    @Override
    protected void chooseServer() {
    }

    @Override
    protected void getCurrentServer(final Callback<String> callback) {
        HydraSdk.getVpnState(new Callback<VPNState>() {

            @Override
            public void success(@NonNull VPNState result) {
                if (result == VPNState.CONNECTED) {
                    HydraSdk.getSessionInfo(new Callback<SessionInfo>() {
                        @Override
                        public void success(@NonNull SessionInfo session) {
                            callback.success(CredentialsCompat.getServerCountry(session.getCredentials()));
                        }

                        @Override
                        public void failure(HydraException ex) {
                            callback.success(selectedCountry);
                        }
                    });
                } else {
                    callback.success(selectedCountry);
                }
            }

            @Override
            public void failure(HydraException ex) {
                callback.failure(ex);
            }
        });
    }

    @Override
    protected void checkRemainingTraffic() {

        HydraSdk.remainingTraffic(new Callback<RemainingTraffic>() {
            @Override
            public void success(@NonNull RemainingTraffic remainingTraffic) {
                updateRemainingTraffic(remainingTraffic);
            }

            @Override
            public void failure(HydraException ex) {
                updateUI();
                handleError(ex);
            }
        });
    }

    @Override
    public void onRegionSelected(String region) {
        selectedCountry = region;
        prefs.edit().putString("last_country", region).apply();
        updateUI();
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(@NonNull VPNState result) {
                if (result == VPNState.CONNECTED){
                    // After the stop finishes, the VPN reconnects to the new region. If the stop
                    // fails, the selected region is cleared first.
                    HydraSdk.stopVPN("m_ui", new CompletableCallback() {
                        @Override
                        public void complete() {
                            connectToVpn();
                        }

                        @Override
                        public void error(HydraException e) {
                            selectedCountry = "";
                            connectToVpn();
                        }
                    });
                }
            }

            // A failed state query leaves the new region stored without reconnecting.
            @Override
            public void failure(HydraException e) {

            }
        });
    }

    /**
     * Logs the error, then shows a message for network errors and for VPN errors. VPN error codes
     * not listed fall through to a generic message. Errors of any other type are only logged.
     */
    public void handleError(@NonNull Throwable error) {
        Log.w(TAG, error);

        if (error instanceof NetworkRelatedException) {
            showMessage("Check internet connection");
        } else if (error instanceof VPNException) {

            int code = ((VPNException) error).getCode();
            switch (code) {
                case -7:
                    showMessage("User canceled to grant vpn permissions");
                    break;
                case -5:
                    showMessage("User revoked vpn permissions");
                    break;
                case 191:
                    showMessage("Client traffic exceeded");
                    break;
                case 181:
                    showMessage("Connection with vpn service was lost");
                    break;
                default:
                    showMessage("Error in VPN Service");
                    break;
            }
        } else if (error instanceof ApiHydraException) {

            // If getContent returns null, a switch on a null String throws NullPointerException,
            // which the catch absorbs. No content value produces a message.
            try {
                String content = ((ApiHydraException) error).getContent();

                switch (content) {
                    case "TRAFFIC_EXCEED":
                    case "NOT_AUTHORIZED":
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Being a static nested class, it holds no implicit reference to the activity. Each load
     * overwrites PREMIUM_PURCHASE, which becomes true only when the "subs" product reports
     * "premium" as purchased.
     */
    private static class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product = products.get("subs");
            Utility.PREMIUM_PURCHASE = product.isPurchased("premium");
        }
    }
}
