/*
 * Stand-in for the UndoBar library (com.cocosw:undobar), which no registry here serves: the undo bar
 * that the older message-centre screens show after a delete. It has the members the app calls. The
 * bar is a plain strip at the bottom of the activity with the message and an Undo button; it hides
 * after its duration (the listener's onHide) or on Undo (onUndo).
 */
package com.cocosw.undobar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UndoBarController extends LinearLayout {

    /** Look of a bar; only the undo style is used. */
    public static class UndoBarStyle {
        final String buttonText;

        public UndoBarStyle(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    public static final UndoBarStyle UNDOSTYLE = new UndoBarStyle("Undo");

    public interface UndoListener {
        void onUndo(Parcelable token);
    }

    public interface AdvancedUndoListener extends UndoListener {
        void onHide(Parcelable token);

        void onClear(Parcelable[] token);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UndoListener listener;
    private Runnable hideTask;

    UndoBarController(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xEE333333);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private static UndoBarController find(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        return root == null ? null : (UndoBarController) root.findViewWithTag(UndoBarController.class);
    }

    private void hide(boolean undone) {
        handler.removeCallbacks(hideTask);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // In this stub, onUndo and onHide always get a null token and clear() passes onClear an
        // empty array, because the bar has no way to be given a token.
        if (listener != null) {
            if (undone) {
                listener.onUndo(null);
            } else if (listener instanceof AdvancedUndoListener) {
                ((AdvancedUndoListener) listener).onHide(null);
            }
        }
    }

    public static class UndoBar {
        private final Activity activity;
        private CharSequence message;
        private UndoBarStyle style = UNDOSTYLE;
        private long duration = 5000L;
        private UndoListener listener;

        public UndoBar(Activity activity) {
            this.activity = activity;
        }

        public UndoBar message(int messageResId) {
            this.message = activity.getText(messageResId);
            return this;
        }

        public UndoBar style(UndoBarStyle style) {
            this.style = style;
            return this;
        }

        public UndoBar duration(long duration) {
            this.duration = duration;
            return this;
        }

        public UndoBar listener(UndoListener listener) {
            this.listener = listener;
            return this;
        }

        /** Removes a bar that is showing, telling its listener that the undo was given up. */
        public void clear() {
            UndoBarController bar = find(activity);
            if (bar != null) {
                handler.removeCallbacks(bar.hideTask);
                ((ViewGroup) bar.getParent()).removeView(bar);
                if (bar.listener instanceof AdvancedUndoListener) {
                    ((AdvancedUndoListener) bar.listener).onClear(new Parcelable[0]);
                }
            }
        }

        public void show() {
            clear();
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            if (root == null) {
                return;
            }
            final UndoBarController bar = new UndoBarController(activity);
            bar.setTag(UndoBarController.class);
            bar.listener = listener;
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            bar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            Button undo = new Button(activity);
            undo.setText(style.buttonText);
            undo.setOnClickListener(v -> bar.hide(true));
            bar.addView(undo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bar.hideTask = () -> bar.hide(false);
            handler.postDelayed(bar.hideTask, duration);
        }
    }
}
