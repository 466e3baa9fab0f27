/*
 * Robolectric tests of the first-run flow. They cover the launcher intent, the three intro slides
 * with Next, Skip and Done, and the firstTime flag that sends later launches straight to
 * MainActivity. They also cover the splash screen's button. Views are found by their visible text
 * through a recursive search of the window, so each test acts on what the user sees.
 */
package com.syvinor.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvinor.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The default preferences hold the firstTime flag that the intro clears.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * A depth-first search that returns the first shown TextView whose text equals the given one,
     * or null; buttons match too, since they are TextViews.
     */
    private static View find(View view, String text) {
        // isShown leaves out slides that are not on screen, so a title on a later slide is not
        // found early.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * The manifest's launcher intent, so each test starts the same activity Android would.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private Activity launch() {
        return Robolectric.buildActivity(IntroActivity.class, launcher()).setup().get();
    }

    @Test
    public void launcherStartsIntroOnItsFirstSlide() {
        assertEquals(IntroActivity.class.getName(), launcher().getComponent().getClassName());
        Activity intro = launch();
        assertTrue(find(intro, intro.getString(R.string.reclaim_privacy)) != null);
        // The second slide's title is not shown yet, which proves the intro opens on the first
        // slide.
        assertEquals(null, find(intro, intro.getString(R.string.fastest_vpn)));
    }

    @Test
    public void doneOnTheThirdSlideOpensMainAndLaterLaunchesSkipTheIntro() {
        Activity intro = launch();
        find(intro, "Next").performClick();
        assertTrue(find(intro, intro.getString(R.string.fastest_vpn)) != null);
        find(intro, "Next").performClick();
        assertTrue(find(intro, intro.getString(R.string.multiple_locations)) != null);
        find(intro, "Done").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The default in this read is true, so false proves that Done stored the flag.
        assertFalse(prefs.getBoolean("firstTime", true));

        // Once the flag is stored, a new launch immediately starts MainActivity and finishes the
        // intro.
        Activity later = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void skipOpensMain() {
        Activity intro = launch();
        ((Button) find(intro, "Skip")).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("firstTime", true));
    }

    @Test
    public void splashButtonOpensMain() {
        OnboardingWithCenterAnimationActivity splash = Robolectric.buildActivity(OnboardingWithCenterAnimationActivity.class).setup().get();
        // Window focus is given by hand, then 3 s of clock run, after which the button is expected
        // at its full scale.
        splash.onWindowFocusChanged(true);
        Looping.idleFor(3000);
        View button = find(splash, splash.getString(R.string.get_started));
        // A scale of exactly 1, with zero tolerance, shows that the button's entrance has
        // finished.
        assertEquals(1f, button.getScaleX(), 0f);
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
