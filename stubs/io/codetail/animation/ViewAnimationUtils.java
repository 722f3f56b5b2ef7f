/*
 * Stand-in for io.codetail.animation.ViewAnimationUtils (CircularReveal, not served): the circular
 * reveal chat/AttachmentView asks for below Android 5, as a SupportAnimator over the radius.
 */
package io.codetail.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        // View and center are ignored: nothing is clipped, unlike the library's reveal.
        return new SupportAnimator(ValueAnimator.ofFloat(startRadius, endRadius));
    }
}
