/*
 * Supplies images for HTML text shown in a TextView. getDrawable returns an empty placeholder at
 * once and starts an AsyncTask that downloads the image source in the background. On the main
 * thread, the placeholder then gets bounds and the loaded image, and the view's text is set again
 * so it redraws. Both steps scale sizes by screen density.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLImageParser implements Html.ImageGetter {
    Context context;
    View view;

    public URLImageParser(View view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {
        URLImageParser.WebDrawable webDrawable = new URLImageParser.WebDrawable();
        URLImageParser.ImageGetterAsync asyncTask = new URLImageParser.ImageGetterAsync(this, webDrawable);
        asyncTask.execute(source);

        // The returned placeholder is the same WebDrawable handed to the task; it draws nothing
        // until onPostExecute fills it.
        return asyncTask.getWebDrawable();
    }

    public class ImageGetterAsync extends AsyncTask<String, Void, Drawable> {
        final URLImageParser parser;
        URLImageParser.WebDrawable drawable;

        public ImageGetterAsync(URLImageParser parser, URLImageParser.WebDrawable drawable) {
            this.parser = parser;
            this.drawable = drawable;
        }

        public Drawable getWebDrawable() {
            return drawable;
        }

        @Override
        protected Drawable doInBackground(String... args) {
            return downloadDrawable(args);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            applyDrawable(result);
        }

        protected Drawable downloadDrawable(String... source) {
            Drawable drawable = null;
            HttpURLConnection urlConnection = null;

            try {
                URL url = new URL(source[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                try {
                    // If the stream can't be decoded, drawable stays null, so the setBounds call
                    // below throws and the catch returns null.
                    drawable = Drawable.createFromStream(inputStream, "src");
                } finally {
                    inputStream.close();
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * (int) computeScale(drawable), drawable.getIntrinsicHeight() * (int) computeScale(drawable));
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or a decode error, yields null;
                // the finally block still disconnects.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return drawable;
        }

        protected void applyDrawable(Drawable drawable) {
            int width;
            int height;

            // A null download result makes getIntrinsicWidth throw, so the catch returns early and
            // leaves the placeholder empty.
            try {
                width = drawable.getIntrinsicWidth() * (int) computeScale(drawable);
                height = drawable.getIntrinsicHeight() * (int) computeScale(drawable);
                this.drawable.setBounds(0, 0, width, height);
            } catch (Exception e) {
                return;
            }

            // Setting the image and then resetting the view's own text makes the TextView lay out
            // and draw again with the new bounds.
            this.drawable.image = drawable;
            ((TextView) parser.view).setText(((TextView) parser.view).getText());
        }

        /**
         * Images at least 50 pixels on both sides scale by density; smaller ones scale by density
         * squared. Callers truncate the float to int: at density 2, a 40x40 image gets a scale of
         * 4 and bounds of 160x160, and at density 1.5 a large image gets a scale of 1.
         */
        private float computeScale(final Drawable image) {
            if(image == null)
                return Graphics.getDensity(parser.context);
            return image.getIntrinsicHeight() >= 50 && image.getIntrinsicWidth() >= 50 ? Graphics.getDensity(parser.context) : Graphics.getDensity(parser.context) * Graphics.getDensity(parser.context);
        }
    }

    /**
     * Bounds are set on this wrapper, but draw passes straight to the wrapped image, which keeps
     * the bounds set during download.
     */
    public static class WebDrawable extends BitmapDrawable {
        protected Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
