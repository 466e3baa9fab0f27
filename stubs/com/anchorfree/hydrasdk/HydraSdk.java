/* Stand-in for the HydraSdk VPN SDK: answers on the main thread, backend data from hydra-backend.properties. */
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.AuthMethod;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.exceptions.ApiHydraException;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.NetworkRelatedException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HydraSdk {

    private static final List<TrafficListener> trafficListeners = new ArrayList<>();
    private static final List<VpnStateListener> vpnListeners = new ArrayList<>();
    private static Handler handler;
    private static Context context;
    private static boolean loggedIn;
    private static VPNState state = VPNState.IDLE;
    private static ServerCredentials credentials;
    private static int session;      // bumped by a stop, so a start still connecting is dropped
    private static long startTx;
    private static long startRx;
    private static long usedBefore;  // tx + rx of ended sessions

    private static final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long tx = TrafficStats.getTotalTxBytes() - startTx;
            long rx = TrafficStats.getTotalRxBytes() - startRx;
            for (TrafficListener listener : new ArrayList<>(trafficListeners)) {
                listener.onTrafficUpdate(tx, rx);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /** Starts the SDK afresh, as a new process would: logged out, idle, no listeners. */
    public static void init(Context context, String hostUrl, String carrierId) {
        HydraSdk.context = context.getApplicationContext();
        if (handler != null) {
            handler.removeCallbacks(ticker);
        }
        trafficListeners.clear();
        vpnListeners.clear();
        loggedIn = false;
        state = VPNState.IDLE;
        credentials = null;
        session++;
        usedBefore = 0;
    }

    public static void login(AuthMethod method, final Callback<User> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    callback.failure(new ApiHydraException("NOT_AUTHORIZED"));
                    return;
                }
                try {
                    backend();
                } catch (HydraException e) {
                    callback.failure(e);
                    return;
                }
                loggedIn = true;
                callback.success(new User());
            }
        });
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void countries(final Callback<List<Country>> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Country> countries = new ArrayList<>();
                try {
                    for (String code : countryCodes(backend())) {
                        countries.add(new Country(code));
                    }
                } catch (HydraException e) {
                    callback.failure(e);
                    return;
                }
                callback.success(countries);
            }
        });
    }

    public static void startVPN(final SessionConfig config, final Callback<ServerCredentials> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!loggedIn) {
                    callback.failure(new ApiHydraException("NOT_AUTHORIZED"));
                    return;
                }
                String country = null;
                try {
                    for (String code : countryCodes(backend())) {
                        if (code.equalsIgnoreCase(config.getVirtualLocation())) {
                            country = code;
                        }
                    }
                } catch (HydraException e) {
                    callback.failure(e);
                    return;
                }
                if (country == null) {
                    callback.failure(new ApiHydraException("SERVER_UNAVAILABLE"));
                    return;
                }
                if (state != VPNState.IDLE) {
                    callback.failure(new HydraException("VPN is already started"));
                    return;
                }
                final String serverCountry = country;
                final int id = session;
                setState(VPNState.CONNECTING_CREDENTIALS);
                // Each further step is posted, so calls made meanwhile see the connecting state.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != session) {
                            callback.failure(new HydraException("VPN start cancelled by stop"));
                        } else if (state == VPNState.CONNECTING_CREDENTIALS) {
                            setState(VPNState.CONNECTING_VPN);
                            post(this);
                        } else {
                            credentials = new ServerCredentials(serverCountry);
                            startTx = TrafficStats.getTotalTxBytes();
                            startRx = TrafficStats.getTotalRxBytes();
                            setState(VPNState.CONNECTED);
                            handler.postDelayed(ticker, 1000);
                            callback.success(credentials);
                        }
                    }
                });
            }
        });
    }

    public static void stopVPN(String reason, final CompletableCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (state != VPNState.IDLE) {
                    session++;
                    if (state == VPNState.CONNECTED) {
                        handler.removeCallbacks(ticker);
                        usedBefore += sessionBytes();
                    }
                    credentials = null;
                    setState(VPNState.IDLE);
                }
                callback.complete();
            }
        });
    }

    public static void getVpnState(final Callback<VPNState> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.success(state);
            }
        });
    }

    public static void getSessionInfo(final Callback<SessionInfo> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == VPNState.CONNECTED) {
                    callback.success(new SessionInfo(credentials));
                } else {
                    callback.failure(new HydraException("VPN is not connected"));
                }
            }
        });
    }

    public static void remainingTraffic(final Callback<RemainingTraffic> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                long used = usedBefore;
                if (state == VPNState.CONNECTED) {
                    used += sessionBytes();
                }
                String limit;
                try {
                    limit = backend().getProperty("traffic_limit", "none").trim();
                } catch (HydraException e) {
                    callback.failure(e);
                    return;
                }
                if (limit.equals("none")) {
                    callback.success(new RemainingTraffic(true, used, 0));
                } else {
                    callback.success(new RemainingTraffic(false, used, Long.parseLong(limit)));
                }
            }
        });
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    public static void addVpnListener(VpnStateListener listener) {
        vpnListeners.add(listener);
    }

    public static void removeVpnListener(VpnStateListener listener) {
        vpnListeners.remove(listener);
    }

    private static void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    private static void setState(VPNState newState) {
        state = newState;
        for (VpnStateListener listener : new ArrayList<>(vpnListeners)) {
            listener.vpnStateChanged(newState);
        }
    }

    private static long sessionBytes() {
        return TrafficStats.getTotalTxBytes() - startTx + TrafficStats.getTotalRxBytes() - startRx;
    }

    /** The backend's data, reached over the device's active network. */
    private static Properties backend() throws HydraException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new NetworkRelatedException("No network connection");
        }
        InputStream in = HydraSdk.class.getResourceAsStream("/hydra-backend.properties");
        if (in == null) {
            throw new HydraException("hydra-backend.properties is not on the class path");
        }
        Properties properties = new Properties();
        try (InputStream data = in) {
            properties.load(data);
        } catch (IOException e) {
            throw new HydraException(e.getMessage());
        }
        return properties;
    }

    private static List<String> countryCodes(Properties backend) {
        List<String> codes = new ArrayList<>();
        for (String code : backend.getProperty("countries", "").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }
}
