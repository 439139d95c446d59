package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.util.ProcessListener;

/**
 * Common abstract class for the different iconic menu options.
 * Use Activity as context.
 */

public abstract class MenuButton<T> extends FrameLayout {
    /**
     * Set through LongPressItem.setProcessMenuListener. It stays null if that is never called.
     */
    protected ProcessListener processMenuListener;
    protected MenuButton$onAnimationFinishListener animationFinishListener;

    /**
     * Requires an Activity, because subclasses cast getContext() back to Activity.
     */
    public MenuButton(Activity context){
        super(context);
    }

    public void setProcessMenuListener(ProcessListener listener){
        processMenuListener=listener;
    }

    /**
     * Null means there is no selection animation. Subclasses override this to supply one.
     */
    public Animation getOnSelectedAnimation(){return null;}

//    Add a listener to enable actions to happen after animation finishes
    public void setOnAnimationFinishListener(MenuButton$onAnimationFinishListener listener){
        this.animationFinishListener = listener;
    }

//    Define the action to be performed when the component is clicked
    abstract boolean performAction();
}
