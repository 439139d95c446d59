package com.zenvovio.android.damobile.view.ewok.module;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;

/**
 * If the app encounters a type that it doesn't understand, we show this instead. Important
 * to note is that we don't make it show up, it simply replaces the data that's shown in
 * the case we can't dispay it. Displayable returns false.
 */
public class UnknownModuleEwok extends CuratedModuleEwok {

    public UnknownModuleEwok(DVNTCuratedModule module) {
        super(module);
    }

    @Override
    public View getModuleContentView(Activity context, ViewGroup parent, int modulePosition) {
        // A view is still built even though isDisplayable reports false. It loads a fixed remote
        // placeholder image with a cross-fade.
        ImageView placeholderView = new ImageView(context);
        Log.e("Placeholder", "Loading the unknown placeholder");
        Glide.with(context)
                .load("http://www.i2symbol.com/images/symbols/geometry/white_square_with_rounded_corners_u25A2_icon_256x256.png")
                .crossFade()
                .into(placeholderView);
        return placeholderView;
    }

    @Override
    public boolean isDisplayable() {
        return false;
    }

    /**
     * There is nothing to open for an unknown module, so title clicks are ignored.
     */
    @Override
    protected void handleTitleClick() {
        // nop
    }
}
