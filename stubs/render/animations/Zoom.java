/* Stand-in for the Render animations library's zoom entrance. */
package render.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Scales from 45% to full size while fading in.
 */
public class Zoom {
    public static AnimatorSet In(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.45f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.45f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        return set;
    }
}
