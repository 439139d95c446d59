/*
 * Provides the content of each tour tooltip: a title, image, text and next button for one slide of
 * the owning tour. When the tour has more than one slide, a page indicator shows progress. It is
 * driven by a ViewPager of empty placeholder pages that is never added to the screen. showSlide
 * fills the views from tour.slides and restyles the button on the last slide. The button reports
 * the shown index to the tour through onSlideNext.
 */
package com.zenvovio.android.damobile.view.tooltip.tour;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.viewpagerindicator.CirclePageIndicator;

public class DATourSlideView extends FrameLayout {

    DAToolTipTour tour;

    @Bind(R.id.text_title)
    TextView title;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text_description)
    TextView text;
    @Bind(R.id.btn_next)
    View button;
    @Bind(R.id.textview_next)
    TextView buttonText;

    ViewPager viewPager;

    /**
     * Index of the shown slide, passed back to the tour when the next button is clicked.
     */
    int currentPosition;

    public DATourSlideView(Context context, DAToolTipTour tour) {
        super(context);
        this.tour = tour;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.damobile_tour_slide, this, true);
        // Must follow inflation so the bound ids exist in this view's children.
        ButterKnife.bind(this);

        // The tour's slides must already be set here. A single slide hides the indicator and pads
        // the image from the top instead.
        if(tour.slides.length > 1) {
            // This pager is never added to the layout; it only gives the indicator a page count
            // and current position.
            viewPager = new ViewPager(getContext());
            viewPager.setAdapter(new DummyPagerAdapter());
            indicator.setViewPager(viewPager);
            indicator.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Absorbs every touch so the user cannot change pages through the indicator.
                    return true;
                }
            });
        } else {
            indicator.setVisibility(GONE);
            image.setPadding(0, (int) getResources().getDimension(R.dimen.tooltip_big_padding), 0, 0);
        }
    }

    /**
     * Serves one empty View per slide, so the page count equals the number of slides.
     */
    class DummyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {
            View pageView = new View(container.getContext());
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return tour.slides.length;
        }
    }

    /**
     * Only the last slide restyles the button; each slide gets a new view, so earlier slides keep
     * the layout's default look. A one-slide tour says finish, and a longer tour's last slide says
     * got it.
     */
    public void showSlide(int slideIndex) {
        currentPosition = slideIndex;
        DATourSlideDescriptor slideDescriptor = tour.slides[slideIndex];
        title.setText(slideDescriptor.title);
        image.setImageResource(slideDescriptor.imageResId);
        text.setText(slideDescriptor.text);
        if (tour.isLastSlide(slideIndex)) {
            button.setBackgroundResource(R.drawable.button_grey);
            buttonText.setTextColor(getResources().getColor(android.R.color.white));
            buttonText.setText(tour.slides.length == 1 ? R.string.finish : R.string.got_it_button);
        }
        if (viewPager != null) {
            // Moves the indicator to this slide.
            viewPager.setCurrentItem(slideIndex);
        }
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        tour.onSlideNext(currentPosition);
    }

}
