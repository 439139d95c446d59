/*
 * Represents one submission tag as a named optional element that can build its own view.
 * createView inflates the tag layout into a TextView showing the text, with a right margin of
 * tag_spacing so adjacent tags stay apart. Being Serializable lets tags be stored in bundles.
 */
package com.zenvovio.android.damobile.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import java.io.Serializable;

public class SubmitTag implements SubmitSecondaryFragment.SubmitOptionalElement, Serializable {

    private String text;

    public SubmitTag(String text) {
        this.text = text;
    }

    @Override
    public String getName() {
        return text;
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the layout params are set by hand below. They are
        // LinearLayout params, so the view is meant to be added to a LinearLayout.
        TextView tv = (TextView)LayoutInflater.from(context).inflate(R.layout.submit_tag_item, null, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,context.getResources().getDimensionPixelSize(R.dimen.tag_spacing), 0);
        tv.setLayoutParams(lp);
        tv.setText(text);
        return tv;
    }

    @Override
    public boolean equals(Object obj) {
        // Two tags are equal when their text matches exactly, case included, so lookups such as
        // contains treat two tags with the same text as the same tag.
        return (obj instanceof SubmitTag && ( (SubmitTag)obj ).getName().equals(getName()));
    }
}
