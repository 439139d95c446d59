/*
 * Loads an animation resource and runs it on a view, toggling visibility around it: with
 * showOnStart the view becomes VISIBLE when the animation starts, otherwise it becomes GONE when
 * it ends. The end listener runs after that visibility change and must be non-null.
 */
package com.zenvovio.android.damobile.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenvovio.android.damobile.view.animation.SimpleAnimationListener;

public class DAAnimationUtils {

    public static void startAnimationWithEndListener(final View view, int animResource, final boolean showOnStart, final DAAnimationUtils$AnimationEndListener endListener) {
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), animResource);
        anim.setAnimationListener(new SimpleAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (showOnStart) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!showOnStart) {
                    view.setVisibility(View.GONE);
                }

                endListener.onAnimationFinished();
            }
        });

        view.startAnimation(anim);

    }
}
