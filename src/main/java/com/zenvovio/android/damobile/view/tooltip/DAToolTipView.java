/*
 * Draws a tooltip bubble with an arrow above or below its body, places it over an anchor view and
 * animates it in and out. The constructor inflates the layout and registers a one-shot pre-draw
 * listener. show copies text, colours and optional content from a DAToolTip, and updatePosition
 * runs either right away, if the first pre-draw has already happened, or from onPreDraw, so show
 * may be called before or after the first layout. Layout params are cast to
 * RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout. A click hides the view
 * and then notifies the listener. hide removes the view from its parent, either at once or when
 * the disappearance animation ends.
 */
package com.zenvovio.android.damobile.view.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.nhaarman.supertooltips.ToolTip;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;

public class DAToolTipView extends LinearLayout implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * May stay null; onClick checks it before calling.
     */
    private OnToolTipViewClickedListener clickedListener;

    private ImageView arrowUp;
    private ImageView arrowDown;
    private View bodyFrame;
    private View footerFrame;
    private View dividerView;
    private ViewGroup contentContainer;
    private TextView messageText;

    private DAToolTip tip;
    private View anchorView;

    /**
     * Width of the content container taken at the first pre-draw and used as the whole tooltip's
     * width for centring and clamping; it is 0 until then.
     */
    private int contentWidth;
    /**
     * Tells show whether sizes are known yet, so it can position now instead of waiting for
     * onPreDraw.
     */
    private boolean preDrawDone;
    /**
     * Anchor position relative to the parent, stored by updatePosition and reused by hide to
     * shrink back toward the anchor's centre.
     */
    private int anchorLeft;
    private int anchorTop;

    public DAToolTipView(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        setOrientation(VERTICAL);

        // Attaches the inflated children to this view, so the findViewById calls below search this
        // view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.dari_tooltip_view, this, true);

        arrowUp = (ImageView) findViewById(R.id.arrow_up);
        bodyFrame = findViewById(R.id.body);
        contentContainer = (ViewGroup) findViewById(R.id.custom_view_container);
        messageText = (TextView) findViewById(R.id.textview_message);
        footerFrame = findViewById(R.id.footer);
        arrowDown = (ImageView) findViewById(R.id.arrow_down);
        dividerView = findViewById(R.id.divider);

        setOnClickListener(this);

        // Positioning needs measured sizes, which are first known at pre-draw.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Removed at once so the sizing and positioning below run only on the first pre-draw.
        getViewTreeObserver().removeOnPreDrawListener(this);

        preDrawDone = true;

        contentWidth = contentContainer.getWidth();

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = contentWidth;
        setLayoutParams(params);

        if (getParent() == null) {
            // Returning false cancels this draw pass when the view is detached.
            return false;
        }

        // tip is null if show has not been called yet; show will position the view later because
        // preDrawDone is now true.
        if (tip != null) {
            updatePosition();
        }

        return true;
    }


    public void show(final DAToolTip tip, final View anchorView) {
        this.tip = tip;
        this.anchorView = anchorView;

        // Literal text wins over a resource id. A colour, text colour or resource id of 0 leaves
        // the layout default in place, so fully transparent black cannot be requested.
        if (this.tip.getText() != null) {
            messageText.setText(this.tip.getText());
        } else if (this.tip.getTextResId() != 0) {
            messageText.setText(this.tip.getTextResId());
        }

        if (this.tip.getTypeface() != null) {
            messageText.setTypeface(this.tip.getTypeface());
        }
        if (this.tip.getTextColor() != 0) {
            messageText.setTextColor(this.tip.getTextColor());
        }
        if (this.tip.getColor() != 0) {
            setColor(this.tip.getColor());
        }
        if (this.tip.getContentView() != null) {
            setContentView(this.tip.getContentView());
        }
        if (!this.tip.shouldShowShadow()) {
            dividerView.setVisibility(GONE);
        }

        if (preDrawDone) {
            updatePosition();
        }
    }

    /**
     * Example: anchor at screen (300, 500) with size 100x50, parent at (0, 100), tooltip height
     * 200, contentWidth 400, visible right edge 480. Then anchorLeft=300, anchorTop=400,
     * arrowCenterX=350, topCandidate=200, left=max(0,150)=150, and since 150+400 > 480, left
     * becomes 80. topCandidate is not negative, so the down arrow shows and top=200.
     */
    private void updatePosition() {
        // Get location of anchor view on screen
        final int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        final Rect drawingRect = new Rect();
        // Only the right edge of the visible frame is used, for clamping below.
        anchorView.getWindowVisibleDisplayFrame(drawingRect);

        final int[] coordinates = new int[2];
        // When there is no parent, coordinates stay (0, 0) and screen coordinates are used as they
        // are.
        if (getParent() != null) {
            ((View) getParent()).getLocationOnScreen(coordinates);
        }

        final int anchorWidth = anchorView.getWidth();
        final int anchorHeight = anchorView.getHeight();

        anchorLeft = anchorLocation[0] - coordinates[0];
        anchorTop = anchorLocation[1] - coordinates[1];

        int arrowCenterX = anchorLeft + anchorWidth / 2;
        int topCandidate = anchorTop - getHeight();
        // Position just below the anchor, never above the parent's top.
        int bottomCandidate = Math.max(0, anchorTop + anchorHeight);

        // Centred on the anchor, kept at or right of 0 and pulled back inside the visible frame's
        // right edge. When the content is wider than the frame, left becomes negative.
        int left = Math.max(0, arrowCenterX - contentWidth / 2);
        if (left + contentWidth > drawingRect.right) {
            left = drawingRect.right - contentWidth;
        }

        // Must come before setPointerCenterX, which measures the arrow offset from the new getX();
        // with left=80, arrowCenterX=350 and a 20px arrow, the arrow's x is 350-10-80=260.
        setX(left);
        setPointerCenterX(arrowCenterX);

        // The up arrow is used when the bubble would start above the parent's top; the bubble then
        // goes below the anchor.
        boolean showArrowUp = topCandidate < 0;

        // Here isEnabled only decides whether a pointer arrow is drawn; the tour sets it per
        // slide.
        if (!tip.isEnabled()) {
            arrowUp.setVisibility(GONE);
            arrowDown.setVisibility(GONE);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // On these versions only alpha changes, so both arrows stay laid out.
                ViewHelper.setAlpha(arrowUp, showArrowUp ? 1 : 0);
                ViewHelper.setAlpha(arrowDown, showArrowUp ? 0 : 1);
            } else {
                arrowUp.setVisibility(showArrowUp ? VISIBLE : GONE);
                arrowDown.setVisibility(showArrowUp ? GONE : VISIBLE);
            }
        }

        int top = showArrowUp ? bottomCandidate : topCandidate;

        if (tip.getAnimationType() == ToolTip.AnimationType.NONE) {
            ViewHelper.setTranslationY(this, top);
            ViewHelper.setTranslationX(this, left);
        } else {
            final Collection<Animator> animatorCollection = new ArrayList<Animator>(5);
            // The bubble starts centred on the anchor and moves to its final place.
            if (tip.getAnimationType() == ToolTip.AnimationType.FROM_MASTER_VIEW) {
                animatorCollection.add(ObjectAnimator.ofInt(this, "translationY",
                        anchorTop + anchorView.getHeight() / 2 - getHeight() / 2, top));
                animatorCollection.add(ObjectAnimator.ofInt(this, "translationX", anchorLeft + anchorView.getWidth() / 2 - contentWidth / 2, left));
            } else if (tip.getAnimationType() == ToolTip.AnimationType.FROM_TOP) {
                // Slides down from the parent's top; x keeps the value set by setX above.
                animatorCollection.add(ObjectAnimator.ofFloat(this, "translationY", new float[]{0, top}));
            }
            // Every animated type also grows from zero scale and fades in.
            animatorCollection.add(ObjectAnimator.ofFloat(this, "scaleX", new float[]{0, 1}));
            animatorCollection.add(ObjectAnimator.ofFloat(this, "scaleY", new float[]{0, 1}));
            animatorCollection.add(ObjectAnimator.ofFloat(this, "alpha", new float[]{0, 1}));
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorCollection);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // On these versions, the listener moves the final offsets into layout margins when
                // the animation ends.
                animatorSet.addListener(new AppearanceAnimatorListener(left, top));
            }
            animatorSet.start();
        }
    }

    /**
     * newCenterX is in parent coordinates; subtracting the tooltip's x makes it relative to this
     * view. Before measurement both widths are 0 and no centring correction applies.
     */
    public void setPointerCenterX(int newCenterX) {
        final int width = Math.max(arrowUp.getMeasuredWidth(), arrowDown.getMeasuredWidth());
        ViewHelper.setX(arrowUp, newCenterX - width / 2 - (int) getX());
        ViewHelper.setX(arrowDown, newCenterX - width / 2 - (int) getX());
    }

    public void setOnToolTipViewClickedListener(final OnToolTipViewClickedListener listener) {
        this.clickedListener = listener;
    }

    /**
     * MULTIPLY tints the arrow images and frame backgrounds while keeping their shading; the
     * content area gets a flat fill.
     */
    public void setColor(final int color) {
        arrowUp.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        bodyFrame.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        arrowDown.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        footerFrame.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        contentContainer.setBackgroundColor(color);
    }

    private void setContentView(final View contentView) {
        // Any earlier content is dropped so only one custom view is shown.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    /**
     * Needs tip and, for FROM_MASTER_VIEW, the anchor fields set by show and updatePosition. On
     * old versions it first undoes AppearanceAnimatorListener by moving the margins back into x
     * and y, so the exit animation starts from where the bubble is drawn. With NONE the view goes
     * at once; otherwise it leaves when DisappearanceAnimatorListener ends the animation.
     */
    public void hide() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            setX(layoutParams.leftMargin);
            setY(layoutParams.topMargin);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            setLayoutParams(layoutParams);
        }
        if (tip.getAnimationType() == ToolTip.AnimationType.NONE) {
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(DAToolTipView.this);
            }
        } else {
            final Collection<Animator> animatorCollection = new ArrayList<Animator>(5);
            // Shrinks back toward the anchor's centre; every other animated type, FROM_TOP
            // included, slides up to translationY 0.
            if (tip.getAnimationType() == ToolTip.AnimationType.FROM_MASTER_VIEW) {
                animatorCollection.add(ObjectAnimator.ofInt(this, "translationY", (int) getY(), anchorTop + anchorView.getHeight() / 2 - getHeight() / 2));
                animatorCollection.add(ObjectAnimator.ofInt(this, "translationX", (int) getX(), anchorLeft + anchorView.getWidth() / 2 - contentWidth / 2));
            } else {
                animatorCollection.add(ObjectAnimator.ofFloat(this, "translationY", getY(), 0));
            }
            animatorCollection.add(ObjectAnimator.ofFloat(this, "scaleX", 1, 0));
            animatorCollection.add(ObjectAnimator.ofFloat(this, "scaleY", 1, 0));
            animatorCollection.add(ObjectAnimator.ofFloat(this, "alpha", 1, 0));
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorCollection);
            animatorSet.addListener(new DisappearanceAnimatorListener());
            animatorSet.start();
        }

    }

    @Override
    public void onClick(View v) {
        // Hiding comes first, so the listener runs while the exit animation may still be playing.
        hide();
        if (clickedListener != null) {
            clickedListener.onToolTipViewClicked(this);
        }
    }


    @Override
    @SuppressLint("NewApi")
    public float getX() {
        // Before Honeycomb, View has no getX, so ViewHelper supplies the value; the three
        // overrides below follow the same split.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.getX() : ViewHelper.getX(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void setX(final float x) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setX(x);
        } else {
            ViewHelper.setX(this, x);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public float getY() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.getY() : ViewHelper.getY(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void setY(final float y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setY(y);
        } else {
            ViewHelper.setY(this, y);
        }
    }

    /**
     * Interface definition for a callback to be invoked when a ToolTipView is clicked.
     */
    public interface OnToolTipViewClickedListener {
        /**
         * Called when a ToolTipView has been clicked.
         *
         * @param tooltipView The clicked ToolTipView.
         */
        public void onToolTipViewClicked(DAToolTipView tooltipView);
    }

    /**
     * Attached only before Honeycomb. At the end it turns the animated offsets into left and top
     * margins and zeroes x and y, so that the laid-out position matches the drawn one. The float
     * margins are cut to int.
     */
    class AppearanceAnimatorListener extends AnimatorListenerAdapter {
        private final float marginLeft;
        private final float marginTop;

        AppearanceAnimatorListener(final float marginLeft, final float marginTop) {
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        @SuppressLint("NewApi")
        public void onAnimationEnd(Animator animation) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.leftMargin = (int) marginLeft;
            layoutParams.topMargin = (int) marginTop;
            setX(0);
            setY(0);
            setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }
    }

    class DisappearanceAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The parent may already be gone, for example after the tour removed this view itself.
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(DAToolTipView.this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }
    }
}
