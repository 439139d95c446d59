package anim;

import com.zenvovio.android.damobile.view.BaseTouchView;
import com.zenvovio.android.damobile.view.LongPressLayout;

/**
 * Handed to the selected item of a LongPressLayout while its selection animation plays; it belongs to
 * that layout.
 */
public class AnimationEndListener implements BaseTouchView.OnAnimationFinishListener {
    private final LongPressLayout layout;

    public AnimationEndListener(LongPressLayout layout) {
        this.layout = layout;
    }
}
