/*
 * Plays an entry animation on a splash layout and offers a button that opens MainActivity. The
 * animation starts the first time the window gains focus, and animationStarted keeps later focus
 * changes from replaying it. The logo slides up, then each child of the container animates in turn
 * with a staggered delay. startApp starts MainActivity and finishes this screen.
 */
package com.syvinor.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.syvinor.vpn.R;

public class OnboardingWithCenterAnimationActivity extends AppCompatActivity {

    public static final int STARTUP_DELAY = 300;
    public static final int ANIM_ITEM_DURATION = 1000;
    public static final int ITEM_DELAY = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and system UI flags are set before super.onCreate, so the layout draws behind
        // the status and navigation bars.
        setTheme(R.style.AppTheme);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_animated);
    }

    private boolean animationStarted = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The method returns early without calling super when the window has no focus or the
        // animation has already run.
        if (!hasFocus || animationStarted) {
            return;
        }

        animationStarted = true;
        animate();
        super.onWindowFocusChanged(hasFocus);
    }

    private void animate() {
        ImageView logoImageView = findViewById(R.id.img_logo);
        ViewGroup container = findViewById(R.id.container);
        ViewCompat.animate(logoImageView)
                .translationY(-450)
                .setStartDelay(STARTUP_DELAY)
                .setDuration(ANIM_ITEM_DURATION).setInterpolator(
                new DecelerateInterpolator(1.2f)).start();

        // Each child's start delay grows by ITEM_DELAY per index: child 0 starts at 500 ms and
        // child 2 at 1100 ms. Buttons scale to full size over 500 ms, while other views fade to
        // opaque and move to a 50 px offset over 1000 ms.
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            ViewPropertyAnimatorCompat viewAnimator;

            if (!(v instanceof Button)) {
                viewAnimator = ViewCompat.animate(v)
                        .translationY(50)
                        .alpha(1)
                        .setStartDelay((ITEM_DELAY * i) + 500)
                        .setDuration(1000);
            } else {
                viewAnimator = ViewCompat.animate(v)
                        .scaleY(1)
                        .scaleX(1)
                        .setStartDelay((ITEM_DELAY * i) + 500)
                        .setDuration(500);
            }

            viewAnimator.setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * Finishing this activity means Back from MainActivity does not return to the splash screen.
     */
    public void startApp(View btn){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
