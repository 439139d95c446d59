package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.util.ProcessListener;

/**
 * Base Class for producing touch views.
 * <p>
 * You can implementation {@link LongPressActionView} to create bottom select menu actions (share, collect and hide)
 */
public abstract class BaseTouchView<T> extends FrameLayout {

    int pressStartX, pressStartY;

    /**
     * May be null; subclasses check it before calling it.
     */
    protected ProcessListener processMenuListener;

    /**
     * Subclasses carry out their action here; all shown ones return true.
     */
    public abstract boolean performAction();


    public BaseTouchView(Activity context) {
        super(context);
    }

    /* override to animate the view when it is selected */
    public Animation getOnSelectedAnimation() {
        // Null means no animation when selected.
        return null;
    }

    public void setProcessMenuListener(ProcessListener processMenuListener) {
        this.processMenuListener = processMenuListener;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener onAnimationFinishListener) {

    }

    public interface OnAnimationFinishListener {
    }
}
