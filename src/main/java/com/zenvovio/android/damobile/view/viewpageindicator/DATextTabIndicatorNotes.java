package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.e_2;

public class DATextTabIndicatorNotes extends g_2 {
    public DATextTabIndicatorNotes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected b_2.d_2 m() {
        b_2.d_2 tab = super.m();
        tab.setTypeface(e_2.f(R.font.devious_sans_regular));
        return tab;
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws before m, j or any tab is touched.
        if (j == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        m = item;
        j.setCurrentItem(item);

        // This is the field i; the loop's local i shadows it below, which is why the body needs
        // this.i.
        final int tabCount = i.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final b_2.d_2 child = (b_2.d_2) this.i.getChildAt(i);
            // An item outside 0..tabCount-1 leaves every tab in the unselected style and f is
            // never called.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                child.setTextColor(getResources().getColor(getSelectedColorResId()));
                child.setTypeface(e_2.f(R.font.devious_sans_bold));
                f(item);
            } else {
                child.setTextColor(getResources().getColor(getUnselectedColorResId()));
                child.setTypeface(e_2.f(R.font.devious_sans_regular));
            }
        }
    }

    @Override
    protected int getDefaultStyleAttr() {
        return R.attr.vpiTabNoteIndicatorStyle;
    }
}
