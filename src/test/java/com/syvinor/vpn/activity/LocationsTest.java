/*
 * Robolectric tests of region choice. They cover the region card on MainActivity, the sorted
 * location list in ServerActivity with its lock icons, choosing a location while connected, and
 * unlocking a locked one through ShareActivity. One MainActivity controller is kept per test so
 * that the main screen can be paused, stopped and restarted around the list. The static premium
 * flag and unlock count outlive the activities, so they are reset after each test.
 */
package com.syvinor.vpn.activity;

import static com.syvinor.vpn.activity.Looping.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.syvinor.vpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built but not set up; each test runs setup itself, and openLocations needs setup to have run
     * first.
     */
    private ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class);

    @After
    public void resetSharedState() {
        // Static fields survive from one test to the next in the same JVM, so they are put back to
        // their starting values here.
        Utility.PREMIUM_PURCHASE = false;
        UIActivity.countriesUnlocked = 0;
    }

    /** Taps the region card and opens the list it asks for, with the main screen stopped behind it. */
    private ActivityController<ServerActivity> openLocations() {
        mainController.get().regionChooserCard.performClick();
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        // Main is paused and stopped while the list is shown; the choice test later restarts it to
        // check that the saved location was applied.
        mainController.pause().stop();
        return Robolectric.buildActivity(ServerActivity.class, intent).setup();
    }

    private static View row(ServerActivity servers, String name) {
        RecyclerView list = servers.serverRecyclerView;
        // RecyclerView creates row views only on layout; an exact size of 1000 by 10000 is tall
        // enough to lay out all ten location rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the country name in their tv_country view; null is returned if
            // no laid-out row has that name.
            if (name.equals(((TextView) row.findViewById(R.id.tv_country)).getText().toString())) return row;
        }
        return null;
    }

    private static int flagOf(View view) {
        // The resource id the drawable was created from, which tells which flag image is shown.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void regionCardShowsFranceAndListsTheSortedLocationsWithLocks() {
        MainActivity main = mainController.setup().get();
        assertEquals("France", main.tvCountryCard.getText().toString());
        assertEquals(R.drawable.fr, flagOf(main.ivFlagCard));

        ServerActivity servers = openLocations().get();
        List<String> names = new ArrayList<>();
        for (Server server : servers.serverArrayList) names.add(server.getmServerName());
        // The locations are expected in alphabetical order.
        assertEquals(Arrays.asList("Australia", "Canada", "France", "Germany", "Japan", "Netherlands",
                "Singapore", "Sweden", "UK", "United States"), names);
        View australia = row(servers, "Australia");
        assertEquals(R.drawable.au, flagOf(australia.findViewById(R.id.iv_flag)));
        // For a free user, Australia shows a lock and Japan does not.
        assertEquals(View.VISIBLE, australia.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.INVISIBLE, row(servers, "Japan").findViewById(R.id.iv_lock).getVisibility());

        // Setting the premium flag and rebinding the rows is expected to remove Australia's lock.
        Utility.PREMIUM_PURCHASE = true;
        servers.serverAdapter.notifyDataSetChanged();
        assertEquals(View.INVISIBLE, row(servers, "Australia").findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void beforeTheLocationsLoadTheCardShowsTheConnectivityToast() {
        // With no active network, the locations cannot load, so tapping the card starts nothing
        // and only shows the connectivity toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = mainController.setup().get();
        main.regionChooserCard.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.check_connectivity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAFreeLocationWhileConnectedSavesItAndReconnectsThere() {
        MainActivity main = mainController.setup().get();
        // The SDK's answer arrives on the main looper, so idle must run before the state reads
        // Connected.
        main.connectButton.performClick();
        idle();
        assertEquals("Connected", main.connectionStateTextView.getText().toString());

        ServerActivity servers = openLocations().get();
        row(servers, "Japan").performClick();
        // Tapping a free row finishes the list at once.
        assertTrue(servers.isFinishing());
        idle();
        // The choice is checked only after main has come back to the foreground.
        mainController.restart().resume();
        // The choice is saved as the country's code under last_country, and the connection is
        // expected to move there without dropping.
        assertEquals("jp", main.prefs.getString("last_country", null));
        assertEquals("Japan", main.tvCountryCard.getText().toString());
        assertEquals(R.drawable.jp, flagOf(main.ivFlagCard));
        assertEquals("Connected", main.connectionStateTextView.getText().toString());
        // A one-element array lets the anonymous callback hand its value back to the test.
        final String[] server = new String[1];
        main.getCurrentServer(new Callback<String>() {
            @Override
            public void success(String country) {
                server[0] = country;
            }

            @Override
            public void failure(HydraException e) {
            }
        });
        // The callback is delivered through the main looper, so idle must run before the value is
        // read.
        idle();
        assertEquals("jp", server[0]);
    }

    @Test
    public void sharingUnlocksALockedLocation() {
        mainController.setup();
        ActivityController<ServerActivity> serversController = openLocations();
        // Tapping a locked row opens ShareActivity instead of choosing the location.
        row(serversController.get(), "Australia").performClick();
        Intent intent = shadowOf(serversController.get()).getNextStartedActivity();
        // The list is only paused, so that it can be resumed later to show the unlocked state.
        serversController.pause();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("Australia", share.countryLockedTv.getText().toString());
        assertEquals(R.drawable.au, flagOf(share.flagHolder));
        assertEquals(app.getString(R.string.share_to_unlock), share.shareButtonTv.getText().toString());

        share.shareButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The first unlock is stored under unlocked_country_1 as the country's name, and the
        // shared counter goes up to 1.
        assertEquals("Australia", share.countryPrefs.getString("unlocked_country_1", "none"));
        assertEquals(1, UIActivity.countriesUnlocked);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(share.isFinishing());

        // On resume the list rebinds, and the unlocked country no longer shows a lock.
        serversController.resume();
        assertEquals(View.INVISIBLE, row(serversController.get(), "Australia").findViewById(R.id.iv_lock).getVisibility());
    }

    private ShareActivity openShare() {
        // Opens ShareActivity directly, with the country and flag extras that the list passes.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("country", "Canada").putExtra("flag", "ca");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Registers a minimal enabled package with the shadow package manager, so ShareActivity sees
     * that app as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareOfferFollowsInstalledAppsAndUnlockCount() {
        install("com.whatsapp");
        // With only this package installed and no unlocks, the button offers sharing in that app;
        // at 2 unlocks it reads share_to_unlock instead.
        assertEquals(app.getString(R.string.share_on_whatsapp), openShare().shareButtonTv.getText().toString());
        UIActivity.countriesUnlocked = 2;
        assertEquals(app.getString(R.string.share_to_unlock), openShare().shareButtonTv.getText().toString());
        // At three unlocks, sharing is no longer offered and only the premium purchase remains.
        UIActivity.countriesUnlocked = 3;
        ShareActivity share = openShare();
        assertEquals(View.GONE, share.shareButton.getVisibility());
        assertEquals(View.GONE, share.orSeperatorView.getVisibility());

        share.premiumBuy.performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        share.backbtn.performClick();
        assertTrue(share.isFinishing());

        UIActivity.countriesUnlocked = 0;
        // With the count back at zero and both packages installed, the button is expected to offer
        // the second one.
        install("com.facebook.katana");
        assertEquals(app.getString(R.string.share_on_fb), openShare().shareButtonTv.getText().toString());
    }
}
