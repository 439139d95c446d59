/*
 * Runs a guided tour that shows one tooltip slide at a time over a screen. start dims the overlay
 * layout, makes it absorb taps and shows slide 0. Each slide builds a DATourSlideView and points a
 * tooltip at the target view found by id under the anchor view. A click on the tooltip or on the
 * slide's button calls onSlideNext. That shows the next slide or, after the last one, dismisses
 * the tour and calls the listener. DATourSlideView reads the package-private slides and
 * isLastSlide.
 */
package com.zenvovio.android.damobile.view.tooltip.tour;

import android.view.View;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.tooltip.DAToolTip;
import com.zenvovio.android.damobile.view.tooltip.DAToolTipRelativeLayout;
import com.zenvovio.android.damobile.view.tooltip.DAToolTipView;
import com.nhaarman.supertooltips.ToolTip;

public class DAToolTipTour {

    DATourSlideDescriptor[] slides;
    DAToolTipTour.TourListener listener;
    View anchorView;
    DAToolTipRelativeLayout tooltipLayout;
    DAToolTipView currentTooltip;

    public DAToolTipTour(DATourSlideDescriptor[] slides, DAToolTipTour.TourListener listener, View anchor, DAToolTipRelativeLayout tooltipLayout) {
        this.slides = slides;
        this.listener = listener;
        this.anchorView = anchor;
        this.tooltipLayout = tooltipLayout;
    }

    public void start() {
        // An empty listener makes the overlay clickable, so taps don't reach the views beneath it;
        // sound effects are turned off so these absorbed taps are silent.
        getTooltipLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getTooltipLayout().setSoundEffectsEnabled(false);
        getTooltipLayout().setBackgroundResource(R.color.screen_fade);
        showSlide(0);
    }

    private DAToolTipRelativeLayout getTooltipLayout() {
        return tooltipLayout;
    }

    /**
     * Any previous tooltip is hidden first, so only one slide shows at a time. The new slide view
     * shows the slide's content, and showPointer decides whether the tooltip draws its arrow.
     */
    private void showSlide(final int slideIndex) {
        if (currentTooltip != null) {
            currentTooltip.hide();
            currentTooltip = null;
        }
        final DATourSlideView slideView = new DATourSlideView(anchorView.getContext(), this);
        slideView.showSlide(slideIndex);

        DATourSlideDescriptor slideDescriptor = slides[slideIndex];
        DAToolTip tip = new DAToolTip()
                .setAnchorView(slideView)
                .setColor(0xFFFFFFFF)
                .setAnimation(ToolTip.AnimationType.FROM_TOP).setEnabled(slideDescriptor.showPointer);
        currentTooltip = getTooltipLayout().showTip(tip, anchorView.findViewById(slideDescriptor.targetViewId));
        currentTooltip.setOnToolTipViewClickedListener(new DAToolTipView.OnToolTipViewClickedListener() {
            @Override
            public void onToolTipViewClicked(DAToolTipView tooltipView) {
                onSlideNext(slideIndex);
            }
        });
    }

    /**
     * Removes the current tooltip at once, without waiting for its exit animation.
     */
    void onSlideNext(int slideIndex) {
        getTooltipLayout().removeView(currentTooltip);
        if (isLastSlide(slideIndex)) {
            // dismiss runs before the listener, so isShowing() already returns false inside
            // onTourFinished. Because dismiss clears slides and the layout, the tour cannot be
            // started again.
            dismiss();
            listener.onTourFinished();
        } else {
            showSlide(slideIndex + 1);
        }
    }

    public void dismiss() {
        currentTooltip = null;
        slides = null;
        getTooltipLayout().removeAllViews();
        getTooltipLayout().setOnClickListener(null);
        getTooltipLayout().setClickable(false);
        getTooltipLayout().setSoundEffectsEnabled(true);
        getTooltipLayout().setBackgroundResource(0);
        tooltipLayout = null;
        anchorView = null;
    }

    public boolean isShowing() {
        return currentTooltip != null;
    }

    /**
     * Needs slides to be non-null, so it works only before dismiss.
     */
    boolean isLastSlide(int slideIndex) {
        return (slideIndex == (slides.length - 1));
    }

    public static interface TourListener {

        public void onTourFinished();
    }
}
