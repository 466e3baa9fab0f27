/*
 * Robolectric tests of the main screen's drawer items, the rating prompt and the update prompt
 * driven by Remote Config. Each test builds a fresh MainActivity and drives it through its views
 * or its menu. Started intents and dialogs are read back from Robolectric's shadows. The main
 * looper is run by hand with the Looping helpers wherever a result is posted rather than
 * immediate. Preferences and a system property are set before the activity is built, because the
 * activity reads them as it starts.
 */
package com.syvinor.vpn.activity;

import static com.syvinor.vpn.activity.Looping.idle;
import static com.syvinor.vpn.activity.Looping.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.syvinor.vpn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The application context, used to resolve the expected strings and to reach the preferences
     * the app writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fires the drawer menu item as a user selection would and returns the intent it made the
     * activity start, or null if it started none.
     */
    private static Intent select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the drawer's slide frame by frame, as drawing the window would. */
    private static void slide(DrawerLayout drawer) {
        // Sixty frames of 16 ms, about a second of clock, let the drawer's settling slide finish;
        // computeScroll advances the slide one step per frame.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void upgradeOpensPremiumWhichLoadsUnpaid() {
        MainActivity main = startMain();
        Intent intent = select(main, R.id.nav_upgrade);
        // The premium flag is static and shared across tests; it must be false here for the unpaid
        // layout checks below.
        assertFalse(Utility.PREMIUM_PURCHASE);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, premium.buyCard.getVisibility());
        assertEquals(View.GONE, premium.premiumEnabled.getVisibility());
        assertEquals(app.getString(R.string.buy_premium), premium.buyCardTv.getText().toString());

        // The test expects a buy tap to leave the flag false, because no purchase completes here.
        premium.buyCard.performClick();
        idle();
        assertFalse(Utility.PREMIUM_PURCHASE);
        premium.back.performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void drawerLeadsToPrivacyPolicyAndShareAndBackClosesItFirst() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.menuButton.performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back only closes it, so the activity must still be running
        // afterwards.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        Intent policy = select(main, R.id.nav_privacy_policy);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://vpnapp.example/p/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());

        // The share item starts a chooser, and the send intent carrying the message sits inside
        // the chooser's EXTRA_INTENT.
        Intent share = (Intent) select(main, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        // With the drawer closed, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingIsAskedOnceFromTheThirdLaunchThreeDaysOn() {
        // The rating counters live in their own preferences file; seeding them sets up the state
        // of earlier launches.
        SharedPreferences rater = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        long day = 24 * 60 * 60 * 1000L;
        // A launch count of 2 with the first launch one day ago makes this start the third launch,
        // but under three days, so no dialog is expected.
        rater.edit().putLong("launch_count", 2).putLong("date_firstlaunch", System.currentTimeMillis() - day).commit();
        startMain();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Moving the first launch four days back meets both conditions on the next start.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * day).commit();
        MainActivity main = startMain();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Choosing the first item in the list is expected to open the store details page for the
        // package.
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("market://details?id=com.syvinor.vpn", shadowOf(main).getNextStartedActivity().getDataString());

        // After the rating has been chosen, a further start shows no new dialog, so the count of
        // shown dialogs stays at 1.
        startMain();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void publishedVersionsForceOrOfferTheUpdate() throws Exception {
        // The test publishes Remote Config values through a properties file, whose path goes in
        // the remoteconfig.file system property.
        File values = folder.newFile("remote-config.properties");
        // The test relies on the app's version code being below 9, so a minimum of 9 makes
        // ForceUpdateChecker.check force the update.
        Files.write(values.toPath(), "min_version_code=9\nstore_url=https://store.example/app\n".getBytes());
        System.setProperty("remoteconfig.file", values.getPath());
        try {
            MainActivity forced = startMain();
            // A forced update hides the dialog's negative button, so the dialog cannot be
            // dismissed without updating.
            assertEquals(View.GONE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("https://store.example/app", shadowOf(forced).getNextStartedActivity().getDataString());
            // Accepting the update opens the published store URL and finishes the activity.
            assertTrue(forced.isFinishing());

            // Only the latest version is published now and the minimum reads as 0, so the update
            // is offered, not forced, and it can be declined.
            Files.write(values.toPath(), "latest_version_code=9\nstore_url=https://store.example/app\n".getBytes());
            MainActivity offered = startMain();
            latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(latestDialog().isShowing());
            assertFalse(offered.isFinishing());
        } finally {
            // The property is cleared even when an assertion fails, so later tests start with
            // nothing published.
            System.clearProperty("remoteconfig.file");
        }
    }
}
