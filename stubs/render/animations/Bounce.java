/* Stand-in for the Render animations library's bounce entrances. */
package render.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class Bounce {
    public static AnimatorSet In(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f));
        return set;
    }

    public static AnimatorSet InDown(View view) {
        // Drops from half a screen above its place, overshoots a little and settles.
        float dp = view.getResources().getDisplayMetrics().density;
        float from = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 25 * dp, -10 * dp, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f));
        return set;
    }
}
