/*
 * Runs the main VPN screen as an abstract activity: subclasses supply the VPN calls (connect,
 * disconnect, state, server and traffic checks), and this class owns the views, ads, timers,
 * drawer and dialogs. onCreate binds the views. For non-premium users it then shows a five-second
 * welcome screen and loads an interstitial, and in all cases it fetches the country list from
 * HydraSdk and wires the drawer and a count-up timer. The connect button asks isConnected and then
 * either confirms a disconnect or starts a connection, directly or through showAdAndConnect.
 * updateUI reads the SDK state and redraws, and it repeats every ten seconds while the activity is
 * resumed and connected. The connection start time is kept in the "time" preference, so the timer
 * can resume after the activity is recreated.
 */
package com.syvinor.vpn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvinor.vpn.CountUpTimer;
import com.syvinor.vpn.R;
import com.syvinor.vpn.utils.Converter;
import com.syvinor.vpn.utils.ForceUpdateChecker;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import render.animations.Attention;
import render.animations.Bounce;
import render.animations.Render;
import render.animations.Zoom;

/**
 *
 * Main activities hybrid implementation
 *
 */
public abstract class UIActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ForceUpdateChecker.OnUpdateNeededListener {


    protected static final String TAG = MainActivity.class.getSimpleName();

    /**
     * prefs holds app state such as last_country and the connection start time under "time";
     * countryPrefs holds the unlocked_country_N keys that are read at startup.
     */
    SharedPreferences prefs, countryPrefs;
    /**
     * Set only by app_launched; dontShowAgain does nothing while it is still null.
     */
    SharedPreferences.Editor editor;
    /**
     * Static, so the listener stored by initRegionChooser is shared by every instance of this
     * class rather than held per activity.
     */
    static Converter.RegionChooserListener regionChooserInterface;
    /**
     * Filled only when loadServers succeeds; until then it stays empty and tapping the region card
     * shows a connectivity toast.
     */
    ArrayList<Server> serverArrayList;
    private FirebaseAnalytics mFirebaseAnalytics;
    public static short countriesUnlocked = 0;                                          // Number of countries unlocked by share

    @BindView(R.id.upload_stat_tv)
    TextView uploadStats;
    @BindView(R.id.download_stat_tv)
    TextView downloadStats;
    @BindView(R.id.connect_btn)
    ImageView connectButton;
    @BindView(R.id.menu_button)
    ImageView menuButton;
    @BindView(R.id.connection_state)
    TextView connectionStateTextView;
    int progressBarValue = 0;
    Handler handler = new Handler();
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.country_card)
    LinearLayout regionChooserCard;
    @BindView(R.id.iv_flag_card)
    ImageView ivFlagCard;
    @BindView(R.id.title_tv)
    TextView title;
    @BindView(R.id.tv_country_card)
    TextView tvCountryCard;
    @BindView(R.id.rotateloading)
    RotateLoading rotateLoading;
    @BindView(R.id.tv_timer)
    TextView timerTextView;
    @BindView(R.id.main_connection_screen)
    LinearLayout mainConnectionScreen;
    @BindView(R.id.halo_ring)
    ImageView haloRing;
    @BindView(R.id.bar)
    ProgressBar bar;
    @BindView(R.id.animated_welcome_module)
    FrameLayout animatedWelcomeModule;
    /**
     * Starting value for the welcome progress bar.
     */
    int total = 0;
    DrawerLayout navDrawer;


    // Native library providing getGoogleRewardedAdKey()
    static {
        // Static initializers run when the class loads, before any instance field, so the library
        // is present before the rewardedKey initializer calls the native getGoogleRewardedAdKey.
        System.loadLibrary("native-lib");
    }


    private InterstitialAd mInterstitialAd;
    WebView mWebview;
    //Handler and runnables used for timer purposes
    private Handler customHandler = new Handler();
    private long startTime = 0L;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    long connectedSince;
    /**
     * Read once per instance, during construction, from the native library.
     */
    String rewardedKey = getGoogleRewardedAdKey();

    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            int hours = mins / 60;
            secs = secs % 60;
            timerTextView.setText(String.format("%02d", hours) + ":"
                    + String.format("%02d", mins % 60) + ":"
                    + String.format("%02d", secs));
            customHandler.postDelayed(this, 0);
        }
    };

    public void loadAdOnCountryChange() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        serverArrayList = new ArrayList<>();
        // Both preference files are opened here because the next call reads countryPrefs and later
        // code reads prefs.
        prefs = getSharedPreferences("com.syvinor.vpn", Context.MODE_PRIVATE); //file to store app stated values
        countryPrefs = getSharedPreferences("logicpref", Context.MODE_PRIVATE); //file to store country packages unlocked by share
        getNumberOfCountriesUnlockedBySharing();    // Number of Countries unlocked
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must come after setContentView and before anything that touches @BindView fields.
        // setupWelcomeModule, messageDisplay and the listeners below all use bound views.
        ButterKnife.bind(this);
        // Premium users skip both the welcome screen and the interstitial load.
        if (!Utility.PREMIUM_PURCHASE) {
            setupWelcomeModule();
            loadInterstitial();
        }
        messageDisplay();
        loadServers();
        // May open the rating dialog right away if the launch count and first-launch date qualify.
        app_launched();
        navDrawer = findViewById(R.id.drawer_layout);

        navDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors instead of tinting them.
        navigationView.setItemIconTintList(null);

        // The tick value is treated as milliseconds: for 3,725,000 it gives 3725 s, 62 min and 1
        // h, shown as 01:02:05 after the minute and second remainders.
        countUpTimer = new CountUpTimer(500) {
            public void onTick(long second) {
                timeInMilliseconds = second;
                updatedTime = timeSwapBuff + timeInMilliseconds;
                int secs = (int) (updatedTime / 1000);
                int mins = secs / 60;
                int hours = mins / 60;
                secs = secs % 60;
                timerTextView.setText(String.format("%02d", hours) + ":"
                        + String.format("%02d", mins % 60) + ":"
                        + String.format("%02d", secs));
            }
        };
        // Toggles the drawer: opens it when closed, otherwise closes it.
        menuButton.setOnClickListener(v -> {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.openDrawer(GravityCompat.START);

            } else drawer.closeDrawer(GravityCompat.START);
        });

    }

// LOAD FIRST INTERSTITIAL AD ON APP LAUNCH
    private void loadInterstitial() {
        // A loaded ad shows the connect screen at once through enableConnectModule, which can
        // happen before the welcome timer ends; a failed load only logs, so the timer's onFinish
        // reveals the screen instead.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.e("Ad Strategy", "Interstitial Success");
                enableConnectModule();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("Ad Strategy", "Interstitial Failed");
            }
        });

    }

// CONTROL THE ENTRY SCREEN
    private void animate(){
        ImageView img_logo = findViewById(R.id.img_logo);
        TextView title = findViewById(R.id.title_ultra);
        TextView tag = findViewById(R.id.tag_ultra);
        // The logo bounces in over 2000 ms; the tagline zoom uses the library's default duration.
        Render render = new Render(this);
        render.setAnimation(Bounce.InDown(img_logo));
        render.setDuration(2000);
        render.start();
        Render tagRender = new Render(this);
        tagRender.setAnimation(Zoom.In(tag));
        tagRender.start();


    }

    // INIT THE ENTRY PROGRESS BAR AND TIMER
    private void setupWelcomeModule(){
        // Hides the connect screen behind the welcome screen, then fills the bar over 5000 ms in
        // 1000 ms ticks: with 3000 ms left, percent is 2000 / 5000 = 0.4 and the bar shows 40.
        animatedWelcomeModule.setVisibility(View.VISIBLE);
        animate();
        mainConnectionScreen.setVisibility(View.GONE);
        bar.setProgress(total);
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisecondsLeft) {
                float percent = (5000 - millisecondsLeft) / 5000f;
                int barProgress = (int) (100.0*percent);
                bar.setProgress(barProgress);
            }
            @Override
            public void onFinish() {
                // The last tick may stop short of 100, but onFinish swaps the screens regardless.
                enableConnectModule();
            }
        };
        timer.start();
    }

// ENABLE THE MAIN CONNECT MODULE
    private void enableConnectModule(){
        // May run twice, once from the ad listener and once from the welcome timer; both calls
        // only set the same visibilities.
        mainConnectionScreen.setVisibility(View.VISIBLE);
        animatedWelcomeModule.setVisibility(View.GONE);
    }

// LOAD SELECTED SERVER FROM SERVER SCREEN
    public void loadSelectedServer(){
        // Falls back to "fr" when nothing is stored. The same code supplies the localized name and
        // a drawable looked up by its lowercase form, so each code needs a drawable with that
        // name.
        String country = prefs.getString("last_country", "fr");
        Locale l = new Locale("", country);
        Drawable d = getResources().getDrawable(getResources().getIdentifier(country.toLowerCase(),
                "drawable",
                getPackageName()));
        tvCountryCard.setText(l.getDisplayName());
        ivFlagCard.setImageDrawable(d);
    }

    public void initRegionChooser(Converter.RegionChooserListener regionChooserListener) {

        // Stored statically so it is kept even after this activity starts ServerActivity.
        UIActivity.regionChooserInterface = regionChooserListener;
        //linear layout that opens the server list
        regionChooserCard.setOnClickListener(v -> {
        // The list is passed as parcelable extras, so ServerActivity receives it through the
        // Intent.
        if(serverArrayList.size() > 0){
            Intent intent = new Intent(UIActivity.this, ServerActivity.class);  //checks if the serverlist has any content
            intent.putParcelableArrayListExtra("list", serverArrayList);
            startActivity(intent);
        }else{
                Toast.makeText(UIActivity.this, getResources().getString(R.string.check_connectivity), Toast.LENGTH_SHORT).show();
            }

        });

    }


    private RewardedAd rewardedAd;
    private int adCount = 0;

// LOAD THE LAUNCH BUTTON FOR CONNECT_VPN
    private void showAdAndConnect() {
        // Shows the interstitial when it has loaded. Otherwise it logs an analytics event with the
        // SIM country, or with the locale country when there is no TelephonyManager. In both cases
        // the connection starts right away and does not wait for the ad.
        rewardSuccess = false;                                  // CHECKER FOR SUCCESS OF AD
        // Both branches fall through to the connection steps below; the ad is never awaited.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");                    // USED FOR DEBUGGING
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String country;
            if (tm != null)
                country = tm.getSimCountryIso();
            else
                country = getResources().getConfiguration().locale.getCountry();
            Bundle bundle = new Bundle();
            bundle.putString("country", country);                                   // EVENT TRACKING THROUGH FIREBASE
            mFirebaseAnalytics.logEvent("even_mediation_failed", bundle);
        }
        // The spinner and a state refresh start before connectToVpn, so the screen reacts at once
        // even though updateUI reports asynchronously.
        rotateLoading.start();
        updateUI();
        connectToVpn();
    }

// TIMER
    protected void timer() {
        // connectedSince is an elapsedRealtime base that updateUI persists under "time", so the
        // timer continues from the original connect moment after the activity is recreated.
        countUpTimer.start(connectedSince);
    }


    private void loadServers() {
        // On success, flashes the title, sorts the countries and rebuilds serverArrayList. On
        // failure, it only prints the stack trace.
        HydraSdk.countries(new Callback<List<Country>>() {
            @Override
            public void success(List<Country> data) {
                title.setVisibility(View.VISIBLE);              // INTRO TEXT
                Render render = new Render(UIActivity.this);
                render.setAnimation(Attention.Flash(title));    // ANIMATING THE INTRO TEXT
                render.start();
                // Sorting uses localized display names, so the order follows the device language.
                Collections.sort(data, new CustomComparator());
                // Cleared before refilling so a repeated success does not duplicate entries.
                serverArrayList.clear();
                for (int i = 0; i < data.size(); i++) {
                    Locale na = new Locale("", data.get(i).getCountry());
                    boolean hb = false;
                    // Only the listed codes are flagged; any other country gets false.
                    switch (data.get(i).getCountry().toLowerCase()) {       // FOR HIGHLIGHTING FREE SERVERS
                        case "it":
                        case "uk":
                        case "ie":
                        case "hk":
                        case "ca":
                        case "br":
                        case "pl":
                        case "sg":
                        case "no":
                        case "ch":
                        case "es":
                        case "au":
                        case "de":
                        case "us":
                            hb = true;
                            break;
                    }

                    // Each Server gets the localized name, the highlight flag and the raw country
                    // code.
                    serverArrayList.add(new Server(na.getDisplayName(), hb, data.get(i).getCountry()));
                }

            }

            @Override
            public void failure(@NonNull HydraException e) {
                // The list stays as it was, so an empty list keeps the region card showing the
                // connectivity toast.
                e.printStackTrace();
            }
        });
    }

    /**
     * Compares localized display names built from the country code alone; countries with equal
     * names compare as 0.
     */
    private static class CustomComparator implements Comparator<Country> {    // Sort countries list ALPHABETICALLY
        @Override
        public int compare(Country o1, Country o2) {
            Locale locale1 = new Locale("", o1.getCountry());
            Locale locale2 = new Locale("", o2.getCountry());
            return locale1.getDisplayName().compareTo(locale2.getDisplayName());
        }
    }

    //Abstract methods
    protected abstract void connectToVpn();

    protected abstract void disconnectFromVpn();

    protected abstract void loginToVpn();

    protected abstract void chooseServer();

    protected abstract void checkRemainingTraffic();

    /**
     * Results arrive through callbacks; the callers here act only in success and, apart from the
     * connect button, ignore failures.
     */
    protected abstract void getCurrentServer(Callback<String> callback);

    /**
     * Its answer chooses the connect-button path and decides whether onResume starts the polling
     * loop.
     */
    protected abstract void isConnected(Callback<Boolean> callback);

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Implemented in native-lib, which the static block loads.
     */
    public native String getGoogleRewardedAdKey();

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each menu id opens its own screen, mail app, rating dialog or share chooser; unknown ids
        // fall through to closing the drawer.
        switch (item.getItemId()) {

            case R.id.nav_upgrade:
                Intent intent = new Intent(this,PremiumActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_privacy_policy:
                Intent privacyIntent = new Intent(this, WebViewActivity.class);
                privacyIntent.putExtra("news_url","https://vpnapp.example/p/privacy-policy.html");
                startActivity(privacyIntent);
                break;
            case R.id.nav_support:
                // The mail intent starts only if some app can handle it; otherwise the tap does
                // nothing.
                String[] TO = {"support@vpnapp.example",""};
                Intent supportIntent = new Intent(Intent.ACTION_SENDTO);
                supportIntent.setData(Uri.parse("mailto:"));
                supportIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                supportIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Support");
                if (supportIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(supportIntent);
                }
                break;
            case R.id.nav_rate:
               rateUs();
                break;
            case R.id.nav_share:
                // Any exception thrown while building or starting the share chooser is ignored.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg));
                    startActivity(Intent.createChooser(sharingIntent, ""));
                } catch (Exception e) {
                }
                break;



        }

        // Runs for every item, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a country stored under last_country while away shows on
        // return.
        loadSelectedServer();
        // Polling starts only when the SDK reports a connection; a failure leaves the screen as it
        // is.
        isConnected(new Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean data) {
                if (data) {
                    adCount = 1;
                    startUIUpdateTask();
                }
            }

            @Override
            public void failure(@NonNull HydraException e) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ten-second loop while the activity is not visible; stopUIUpdateTask also runs
        // one last updateUI.
        stopUIUpdateTask();
    }

    protected void hideConnectProgress() {
    }

    private boolean rewardSuccess = false;
    @OnClick(R.id.connect_btn)
    public void onConnectBtnClick(View view) {
        // When connected, asks for confirmation before disconnecting. Otherwise premium users
        // connect directly and everyone else goes through showAdAndConnect.
        isConnected(new Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean data) {
                if (data) {
                    disconnectAlert();
                } else {
                    // Premium users skip the ad path but follow the same steps: spinner, state
                    // refresh, then connect.
                    if (!Utility.PREMIUM_PURCHASE)
                        showAdAndConnect();
                    else {
                        rotateLoading.start();
                        updateUI();
                        connectToVpn();
                    }




                }
            }

            @Override
            public void failure(@NonNull HydraException e) {
                // Appending "" turns a null message into the text "null" instead of passing null.
                Toast.makeText(getApplicationContext(),
                        e.getMessage() + "",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Bound to the main looper, so the posted runnable updates views on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run refreshes the state and traffic and then posts itself again 10,000 ms later; the
     * chain ends only through removeCallbacks.
     */
    final Runnable mUIUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateUI();
            checkRemainingTraffic();
            mUIHandler.postDelayed(mUIUpdateRunnable, 10000L);
        }
    };

    protected void startUIUpdateTask() {
        // Removing first means a second start does not create two chains running side by side.
        stopUIUpdateTask();
        mUIHandler.post(mUIUpdateRunnable);
    }

    protected void stopUIUpdateTask() {
        mUIHandler.removeCallbacks(mUIUpdateRunnable);
        updateUI();
    }

    CountUpTimer countUpTimer;
    /**
     * previousState starts as IDLE, so an initial IDLE report does not clear "time"; the one-time
     * work in each case runs only on a change of state.
     */
    VPNState previousState = VPNState.IDLE;
    VPNState state;

    protected void updateUI() {

        // The SDK answers asynchronously; a failure leaves the views unchanged.
        HydraSdk.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(@NonNull VPNState data) {
                state = data;
                switch (data) {
                    case IDLE:

                        // On entering IDLE, "time" is reset to 0 so the next connection records a
                        // fresh start time.
                        if (previousState != data) {
                            prefs.edit().putLong("time", 0).apply();
                            rotateLoading.stop();
                            haloRing.setImageDrawable(getDrawable(R.drawable.result_drawable));
                            previousState = data;
                        }

                        connectButton.setEnabled(true);

                        String messageConnect = getString(R.string.not_connected);
                        connectionStateTextView.setText(messageConnect, TextView.BufferType.SPANNABLE);
                        Spannable spannableConnect = (Spannable) connectionStateTextView.getText();
                        int iEndConnect = messageConnect.length();
                        // The span covers the whole message, from 0 to its length.
                        spannableConnect.setSpan(new ForegroundColorSpan(0xffe91e63), 0, iEndConnect, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spinKitView.setVisibility(View.INVISIBLE);
                        hideConnectProgress();
                        break;
                    case CONNECTED:

                        if (previousState != data) {
                            rotateLoading.stop();
                            // A stored 0 means a new connection, so the current elapsedRealtime
                            // becomes the base and is saved; any other value is an earlier
                            // connection's base and is reused.
                            long reference = prefs.getLong("time", 0);
                            if (reference == 0) {
                                connectedSince = SystemClock.elapsedRealtime();
                                prefs.edit().putLong("time", connectedSince).apply();
                            } else connectedSince = prefs.getLong("time", 0);
                            haloRing.setImageDrawable(getDrawable(R.drawable.result_drawable_1));
                            // The timer starts only on the transition into CONNECTED, not on every
                            // ten-second refresh.
                            timer();
                            previousState = data;
                        }

                        connectButton.setEnabled(true);

                        String messageConnectString = getString(R.string.connected);
                        connectionStateTextView.setText(messageConnectString, TextView.BufferType.SPANNABLE);
                        Spannable spannableConnectS = (Spannable) connectionStateTextView.getText();
                        int iEndConnect2 = messageConnectString.length();
                        spannableConnectS.setSpan(new ForegroundColorSpan(0xff28882c), 0, iEndConnect2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spinKitView.setColor(getResources().getColor(R.color.mypulse));
                        spinKitView.setVisibility(View.VISIBLE);
                        hideConnectProgress();
                        break;
                    // All three connecting states share this handling; disabling the button blocks
                    // repeat taps until an IDLE or CONNECTED report enables it again.
                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        connectionStateTextView.setText(R.string.status_connecting);
                        rotateLoading.start();
                        connectButton.setEnabled(false);

                        showConnectProgress();

                        break;
                    // PAUSED only changes the text; states with no case here leave the screen
                    // untouched.
                    case PAUSED:
                        connectionStateTextView.setText(R.string.paused);
                        break;
                }
            }

            @Override
            public void failure(@NonNull HydraException e) {

            }
        });

        getCurrentServer(new Callback<String>() {
            @Override
            public void success(@NonNull String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void failure(@NonNull HydraException e) {

            }
        });
    }


    protected void updateTrafficStats(long in, long out) {
        // Both counts go through Converter.humanReadableByteCountOld with false before being
        // shown.
        final String bytesIn = Converter.humanReadableByteCountOld(in, false);
        final String bytesOut = Converter.humanReadableByteCountOld(out, false);
        uploadStats.setText(bytesIn);
        downloadStats.setText(bytesOut);
    }

    protected void updateRemainingTraffic(RemainingTraffic rt) {
        if (!rt.isUnlimited()) {

            final int bytesUsed = Converter.megabyteCount(rt.getTrafficUsed());
            final int bytesTotal = Converter.megabyteCount(rt.getTrafficLimit());

        }
    }

    protected void showConnectProgress() {


        new Thread(new Runnable() {
            public void run() {
                while (state == VPNState.CONNECTING_VPN || state == VPNState.CONNECTING_CREDENTIALS) {
                    progressBarValue++;
                    handler.post(new Runnable() {
                        public void run() {
                        }
                    });
                    try {
                        // Sleep for 300 milliseconds.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }

    /**
     * Short toast helper that subclasses can call.
     */
    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void rateUs() {
        // Items 0 and 1 open the store page; any other item opens a feedback mail. Both paths
        // first mark the prompt as never to be shown again.
        String[] items = getResources().getStringArray(R.array.feedback_array);
        new AlertDialog.Builder(this)
                .setTitle(R.string.feedback)
                .setItems(items, (dialog, which) -> {
                    if (which == 0 || which == 1) {
                        dontShowAgain();

                        // market: URI for this package, opened with flags that keep it out of this
                        // task's history.
                        String url = "market://details?id=" + getPackageName();
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;

                        storeIntent.addFlags(flags);

                        startActivity(storeIntent);
                    } else {
                        dontShowAgain();
                        openBadUserRatingSurvey();
                    }

                })
                .show();

    }

    /**
     * Starts the feedback mail only if an app can handle mailto; otherwise nothing happens.
     */
    private void openBadUserRatingSurvey() {

        String[] TO = {"support@vpnapp.example",""};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, TO);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }



    protected void disconnectAlert() {
        // Nothing changes until the user confirms; Cancel just closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.do_you_want_disconnect);
        // Setting Positive "disconnect" Btn
        alertDialog.setPositiveButton(R.string.disconnect,
                (dialog, which) -> {
                    // The timer is stopped and reset as soon as the disconnect is requested,
                    // without waiting for the SDK to report IDLE.
                    disconnectFromVpn();
                    countUpTimer.stop();
                    countUpTimer.reset();
                });

        // Setting Negative "Cancel" Btn
        alertDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {
                });

        alertDialog.show();
    }


    /**
     * The counter starts at 1, so the toasts appear on the 14th, 20th and 26th taps; after that it
     * keeps counting with no further toasts.
     */
    short msgCounter = 1;
    private void messageDisplay() {
        title.setOnClickListener(v -> {
            msgCounter++;
            if(msgCounter == 15)
                Toast.makeText(this, "For Lena \u2665", Toast.LENGTH_SHORT).show();
            if(msgCounter == 21)
                Toast.makeText(this, "My Life", Toast.LENGTH_SHORT).show();
            if(msgCounter == 27)
                Toast.makeText(this, "Kissississisisisi", Toast.LENGTH_SHORT).show();
        });
    }
    public static final int STARTUP_DELAY = 300;
    public static final int ANIM_ITEM_DURATION = 1000;
    public static final int ITEM_DELAY = 300;

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // Any dismissal finishes the activity, including the one caused by pressing Update after
        // the store opens; tapping outside does not dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.new_version_available)
                .setMessage(R.string.force_update_message)
                .setPositiveButton(R.string.update,
                        (updateDialog, which) -> redirectStore(updateUrl)).create();
        dialog.setOnDismissListener(dismissedDialog -> finish());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onUpdateAvailable(final String updateUrl) {
        // Optional variant: Update opens the store, and No thanks just closes the dialog and
        // leaves the activity open.
        new AlertDialog.Builder(this)
                .setTitle(R.string.new_version_available)
                .setMessage(R.string.force_update_message)
                .setPositiveButton(R.string.update,
                        (dialog, which) -> redirectStore(updateUrl))
                .setNegativeButton(R.string.no_thanks, null).create().show();
    }



    private void redirectStore(String updateUrl) {
        // The store URL opens in a new task with no history entry.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }
    private void app_launched() {
        // A separate "apprater" file; this local prefs hides the field of the same name.
        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);

        // Once the flag is set, the launch counter is no longer updated.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // Written through editor, which stays pending until apply at the end or a commit from
        // dontShowAgain.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

        // The first-launch time is recorded once, on the first launch that reaches this point.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= 3) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (3 * 24 * 60 * 60 * 1000)) {
                rateUs();
            }
        }

        // The rating dialog is asynchronous, so this apply runs before the user chooses anything.
        editor.apply();
    }
    private void dontShowAgain() {
        // editor is null only if app_launched returned early because the flag was already set.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void getNumberOfCountriesUnlockedBySharing() {
        // Keys are checked in order and the first missing one sets the count: with keys 1 and 2
        // set and 3 missing, the count is 2. A later key set without an earlier one is not
        // counted.
        if(countryPrefs.getString("unlocked_country_1", "none").equals("none")) countriesUnlocked = 0;         //0 countries until now
        else if (countryPrefs.getString("unlocked_country_2", "none").equals("none")) countriesUnlocked = 1;    //1 country until now
        else if (countryPrefs.getString("unlocked_country_3", "none").equals("none")) countriesUnlocked = 2;    //2 countries until now
        else countriesUnlocked = 3;                                                                             //3 countries until now
    }

}
