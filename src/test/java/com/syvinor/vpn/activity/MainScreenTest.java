/*
 * Robolectric tests of MainActivity's connection screen. They cover the welcome module's timed
 * hand-over, and connecting with its status text, halo ring, timer and traffic figures. They also
 * cover the disconnect confirmation, the error toasts and the taps on the title. The VPN SDK's
 * answers arrive on the main looper, so each action is followed by idle or idleFor, which also
 * moves the clock that drives the timer and traffic updates.
 */
package com.syvinor.vpn.activity;

import static com.syvinor.vpn.activity.Looping.idle;
import static com.syvinor.vpn.activity.Looping.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.syvinor.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void welcomeModuleGivesWayToConnectScreenAfterFiveSeconds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.animatedWelcomeModule.getVisibility());
        assertEquals(View.GONE, main.mainConnectionScreen.getVisibility());
        // Five seconds of looper clock is when the welcome module is expected to give way to the
        // connection screen.
        idleFor(5000);
        assertEquals(View.GONE, main.animatedWelcomeModule.getVisibility());
        assertEquals(View.VISIBLE, main.mainConnectionScreen.getVisibility());
    }

    @Test
    public void connectShowsStatusTimerAndTraffic() {
        // These are the traffic totals before connecting; the screen is expected to show only the
        // growth since the connect.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(2000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idleFor(5000);
        main.connectButton.performClick();
        idle();
        assertEquals("Connected", main.connectionStateTextView.getText().toString());
        assertEquals(R.drawable.result_drawable_1, shadowOf(main.haloRing.getDrawable()).getCreatedFromResId());
        // Growth of 1536 bytes up and 2097152 bytes down: in units of 1024, 1536 / 1024 = 1.5
        // gives "1.5 KB", and 2097152 / 1024² = 2.0 gives "2.0 MB".
        ShadowTrafficStats.setTotalTxBytes(1000 + 1536);
        ShadowTrafficStats.setTotalRxBytes(2000 + 2 * 1024 * 1024);
        // Just over three seconds, so the third once-a-second update has run; the timer then reads
        // 00:00:03.
        idleFor(3100);
        assertEquals("1.5 KB", main.uploadStats.getText().toString());
        assertEquals("2.0 MB", main.downloadStats.getText().toString());
        assertEquals("00:00:03", main.timerTextView.getText().toString());
        // Recreated, the timer counts on from the connect moment, not from zero.
        main = controller.recreate().get();
        idleFor(1000);
        // The fixed-width digits make string order match time order, so this requires a reading
        // past four seconds, counted from the original connect.
        assertTrue(main.timerTextView.getText().toString().compareTo("00:00:04") > 0);
    }

    /**
     * Presses the given button of the latest dialog, then lets any posted result run.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void disconnectAsksAndCancelKeepsTheConnection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.connectButton.performClick();
        idle();
        // A second tap while connected asks for confirmation instead of disconnecting.
        main.connectButton.performClick();
        idle();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Connected", main.connectionStateTextView.getText().toString());

        main.connectButton.performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Not connected", main.connectionStateTextView.getText().toString());
        // After the disconnect the timer must stop, so two more seconds leave its text unchanged.
        String stoppedAt = main.timerTextView.getText().toString();
        idleFor(2000);
        assertEquals(stoppedAt, main.timerTextView.getText().toString());
    }

    @Test
    public void failuresShowToasts() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the start itself shows the connectivity toast, and a connect tap
        // shows it again without connecting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion sees the toast from the tap, not the one from the
        // start.
        ShadowToast.reset();
        main.connectButton.performClick();
        idle();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Not connected", main.connectionStateTextView.getText().toString());

        // vpnError maps codes to messages: -7 to the permission refusal, 191 to exceeded traffic,
        // and other codes, such as 1 here, to the generic service error.
        main.vpnError(new VPNException(-7, "denied"));
        assertEquals("User canceled to grant vpn permissions", ShadowToast.getTextOfLatestToast());
        main.vpnError(new VPNException(191, "exceeded"));
        assertEquals("Client traffic exceeded", ShadowToast.getTextOfLatestToast());
        main.vpnError(new VPNException(1, "other"));
        assertEquals("Error in VPN Service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fourteenthTitleTapShowsTheFirstMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirteen taps show no toast; the fourteenth is the first one that does.
        for (int i = 0; i < 13; i++) main.title.performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        main.title.performClick();
        assertEquals("For Lena \u2665", ShadowToast.getTextOfLatestToast());
    }
}
