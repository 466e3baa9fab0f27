/*
 * Shows a three-slide introduction on first launch and then hands off to MainActivity. onCreate
 * reads a "firstTime" flag from the default shared preferences. If that flag is already false, the
 * slides are skipped and done runs at once. Skip and Done both lead to done, which starts
 * MainActivity, stores the flag as false so later launches bypass the slides, and finishes this
 * activity.
 */
package com.syvinor.vpn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.model.SliderPage;
import com.syvinor.vpn.R;

public class IntroActivity extends AppIntro {
    /**
     * Assigned in onCreate before any path can reach done, which writes through it.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing flag reads as true, so a fresh install sees the slides.
        if (!prefs.getBoolean("firstTime", true)) {
            done();
        } else {
            // The bar colours are set only on the path that shows the slides.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.bluish_grey));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_violet));

            SliderPage page1 = new SliderPage();
            page1.setTitle(getString(R.string.reclaim_privacy));
            page1.setBackgroundDrawable(R.drawable.insta_gradient);
            page1.setImageDrawable(R.drawable.c1);
            page1.setTitleColor(ContextCompat.getColor(this, R.color.textcolor));
            page1.setDescriptionColor(ContextCompat.getColor(this, R.color.textcolor));
            page1.setDescription(getString(R.string.reclaim_privacy_msg));

            SliderPage page2 = new SliderPage();
            page2.setTitle(getString(R.string.fastest_vpn));
            page2.setBackgroundDrawable(R.drawable.insta_gradient);
            page2.setImageDrawable(R.drawable.c2);
            page2.setTitleColor(ContextCompat.getColor(this, R.color.textcolor));
            page2.setDescriptionColor(ContextCompat.getColor(this, R.color.textcolor));
            page2.setDescription(getString(R.string.fastest_vpn_msg));

            SliderPage page3 = new SliderPage();
            page3.setTitle(getString(R.string.multiple_locations));
            page3.setBackgroundDrawable(R.drawable.insta_gradient);
            page3.setImageDrawable(R.drawable.c3);
            page3.setTitleColor(ContextCompat.getColor(this, R.color.textcolor));
            page3.setDescriptionColor(ContextCompat.getColor(this, R.color.textcolor));
            page3.setDescription(getString(R.string.multiple_location_msg));

            // The slides appear in the order they are added here.
            addSlide(AppIntroFragment.newInstance(page1));
            addSlide(AppIntroFragment.newInstance(page2));
            addSlide(AppIntroFragment.newInstance(page3));
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        done();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        done();
    }

    /**
     * The flag is written with apply, which saves it asynchronously. finish removes this activity,
     * so Back from MainActivity does not return to the intro.
     */
    public void done() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTime", false);
        editor.apply();
        finish();
    }
}
