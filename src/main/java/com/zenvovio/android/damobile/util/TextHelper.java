/*
 * Turns HTML from the server into display text and preview images using jsoup and Android's Html
 * and span classes. parseHtmlToTextView rewrites mention spans into @mention: markers, strips
 * thumbnails from comments, shortens literature thumbs to their titles and masks mature content
 * when the API config hides it. It then cleans the HTML against a whitelist and renders it, and
 * processHtmlLinks turns the markers into clickable usernames and removes link underlines.
 * addImage instead finds one embedded image and loads it into one of two ImageViews through
 * Graphics. All members are static and share only the constant selectors.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class TextHelper {
    /**
     * Captures the username after the marker that parseHtmlToTextView prepends to each non-group
     * mention; only letters, digits and hyphens are taken.
     */
    private static final Pattern MENTION_PATTERN = Pattern.compile("@mention:([a-zA-Z0-9\\-]+)");
    private static final String THUMB_QUERY = "span[data-embed-type=deviation]";
    private static final String DEVIATION_QUERY = "a[class^=embedded-deviation]";
    private static final String MENTION_QUERY = "span[class^=username-with-symbol]";
    /**
     * Image URL that hideMatureContent writes over the src and data-src of mature images.
     */
    private static final String HIDE_MATURE_SRC = "https://st.deviantart.net/misc/noentrythumb.gif";
    /**
     * Only hrefs matching this get click handlers in addDeviation and addThumb; it allows an
     * optional -Preview or -RC suffix on the scheme name.
     */
    private static final String DEEP_LINK_QUERY = "DeviantArt(\\-(?:Preview|RC))?://.+";


    /**
     * Cleans the given HTML and shows it in the TextView, with clickable mentions and links
     */
    public static void parseHtmlToTextView(Activity context, String contentHtml, TextView toHere, boolean isComment) {
        Document parsedHtml = Jsoup.parse(contentHtml);
        Elements mentions = parsedHtml.select(MENTION_QUERY);
        // Each mention span loses its wrapper and inner anchors, so only text remains. Non-group
        // mentions are first prefixed so processHtmlLinks can find them: a span holding an anchor
        // with bob becomes the text @mention:bob, while group names stay plain text.
        for (Element e : mentions) {
            if (!isGroup(e)) {
                e.prependText("@mention:");
            }
            e.select("a").unwrap();
            e.unwrap();
        }

        // Comments keep only literature thumbs: a thumb span with no anchor, or with no anchor
        // whose class contains lit, is removed, and every embedded deviation anchor is removed.
        if (isComment) {
            Elements images = parsedHtml.select(THUMB_QUERY);
            if (images != null && !images.isEmpty()) {
                for (Element image : images) {
                    boolean isLit = false;
                    Elements thumbs = image.getElementsByTag("a");
                    if (thumbs.isEmpty()) {
                        image.remove();
                    } else {
                        for (Element thumb : thumbs) {
                            if (thumb.attr("class") != null) {
                                if (thumb.attr("class").contains("lit")) {
                                    isLit = true;
                                }
                            }
                        }
                        if (!isLit) {
                            image.remove();
                        }
                    }
                }
            }

            Elements deviations = parsedHtml.select(DEVIATION_QUERY);
            if (deviations != null && !deviations.isEmpty()) {
                deviations.remove();
            }

        }
        // Runs for all content, after the comment filtering, so the lit thumbs that survive show
        // their title instead of an image.
        parsedHtml = processLitThumbs(parsedHtml);
        if (!DVNTAsyncAPI.getConfig().getShowMatureContent()) {
            parsedHtml = hideMatureContent(parsedHtml);
        }

        URLImageParser imageGetter = new URLImageParser(toHere, DisplayUtils.getScreenWidthPx());
        // Cleaning after the rewrites drops any tag or attribute outside the basic-with-images
        // whitelist; the added protocols let anchors whose href uses one of the listed custom
        // schemes keep that href. The image getter, built from the TextView and the screen width,
        // is handed the remaining img tags during rendering.
        Spanned parsed = Html.fromHtml(Jsoup.clean(parsedHtml.html(), Whitelist.basicWithImages().addProtocols("a", "href", "DeviantArt", "deviantart", "DevianatArt-RC", "deviantart-rc", "DeviantArt-Preview", "deviantart-preview")), imageGetter, null);
        toHere.setText(processHtmlLinks(context, parsed));
        toHere.setLinkTextColor(context.getResources().getColor(R.color.green_text));
    }


    private static SpannableStringBuilder processHtmlLinks(final Activity context, Spanned parsed) {
        String parsedText = parsed.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(parsed);

        Matcher m = MENTION_PATTERN.matcher(parsedText);
        while (m.find()) {
            final String username = m.group(1);
            StatusClickableSpan span = new StatusClickableSpan(context.getResources().getColor(R.color.blue_text), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserUtils.openUserProfile(context, username);
                }
            });
            // The span is set over the whole marker and then the marker is replaced by the bare
            // name, so "hi @mention:bob" (marker at 3 to 15) becomes "hi bob".
            builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.replace(m.start(), m.end(), username);
            // parsedText gets the same replacement and a new matcher, so each search restarts at 0
            // on text whose offsets match the builder; reusing the old matcher would return
            // offsets from before the text got shorter.
            parsedText = m.replaceFirst(username);
            m = MENTION_PATTERN.matcher(parsedText);
        }

        // Each URLSpan is removed and added again as URLSpanNoUnderline at the same start and end
        // with the same URL; the new span is set with flags 0.
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            builder.setSpan(span, start, end, 0);
        }
        return builder;
    }

    /**
     * Click span that passes clicks to its listener and draws in one color with no underline;
     * colorRes holds a color value already resolved from resources, not a resource ID.
     */
    private static class StatusClickableSpan extends ClickableSpan {

        View.OnClickListener listener;
        int colorRes;

        public StatusClickableSpan(int color, View.OnClickListener listener) {
            this.listener = listener;
            colorRes = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(colorRes);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }
    }

    private static boolean isGroup(Element e) {
        Elements elements = e.select("a");
        for (Element element : elements) {
            if (element.className().contains("group")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps URLSpan's normal drawing and click behavior but switches off the underline.
     */
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Edits the document in place and returns it. For each thumb span with an anchor whose class
     * contains lit, every img in the span is removed. Each wrap element inside that anchor is
     * replaced by a text node holding the text of its first strong element. A wrap with no strong
     * is logged and removed.
     */
    private static Document processLitThumbs(Document html) {
        Elements thumbs = html.select(THUMB_QUERY);
        if (thumbs != null && !thumbs.isEmpty()) {
            for (Element thumb : thumbs) {
                Elements lits = thumb.getElementsByTag("a");
                if (!lits.isEmpty()) {
                    for (Element lit : lits) {
                        if (lit.attr("class") != null) {
                            if (lit.attr("class").contains("lit")) {
                                Elements imgs = thumb.getElementsByTag("img");
                                if (!imgs.isEmpty()) {
                                    imgs.remove();
                                }
                                Elements texts = lit.getElementsByClass("wrap");
                                if (!texts.isEmpty()) {
                                    for (Element text : texts) {
                                        Elements title = text.getElementsByTag("strong");
                                        if (title != null && !title.isEmpty()) {
                                            text.replaceWith(new TextNode(title.get(0).text()));
                                        } else {
                                            Log.e("TextHelper", "lit thumb with no title");
                                            text.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return html;
    }


    /**
     * Edits the document in place. In thumb spans, anchors whose class contains ismature get href
     * # and their images get HIDE_MATURE_SRC in both src and data-src; data-src matters because
     * addThumb reads it when src is empty. Embedded deviation anchors whose class contains mature
     * also get href #, and their images get the new src.
     */
    private static Document hideMatureContent(Document html) {
        Elements images = html.select(THUMB_QUERY);
        if (!images.isEmpty()) {

            for (Element element : images) {
                Elements thumbs = element.getElementsByTag("a");
                if (!thumbs.isEmpty()) {
                    for (Element thumb : thumbs) {
                        if (thumb.attr("class") != null) {
                            if (thumb.attr("class").contains("ismature")) {
                                thumb.attr("href", "#");
                                Elements imgs = thumb.getElementsByTag("img");
                                if (!imgs.isEmpty()) {
                                    for (Element img : imgs) {
                                        img.attr("src", HIDE_MATURE_SRC);
                                        img.attr("data-src", HIDE_MATURE_SRC);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Elements deviations = html.select(DEVIATION_QUERY);
        if (deviations != null && !deviations.isEmpty()) {
            for (Element deviation : deviations) {
                if (deviation.className().contains("mature")) {
                    deviation.attr("href", "#");
                    deviation.select("img").attr("src", HIDE_MATURE_SRC);
                }
            }
        }
        return html;
    }


    /**
     * Both views are hidden first so they stay hidden if no image is found, and mature content is
     * masked per config before the search. Embedded deviations are preferred; a thumbnail is only
     * tried when addDeviation returns false.
     */
    public static void addImage(final Activity context, String text, ImageView imageView, ImageView smallView) {
        imageView.setVisibility(View.GONE);
        smallView.setVisibility(View.GONE);

        Document parsedHtml = Jsoup.parse(text);
        if (!DVNTAsyncAPI.getConfig().getShowMatureContent()) {
            parsedHtml = hideMatureContent(parsedHtml);
        }
        if (!addDeviation(context, parsedHtml, imageView)) {
            addThumb(context, parsedHtml, imageView, smallView);
        }
    }


    /**
     * Loads the image of the first embedded deviation whose first img has a non-empty src into
     * imageView at big_thumb_size square and returns true. A deviation whose first img has no src
     * is skipped, even if a later img has one. Returns false when no deviation qualifies, leaving
     * imageView hidden.
     */
    private static boolean addDeviation(final Activity context, Document parsedHtml, ImageView imageView) {
        Elements deviations = parsedHtml.select(DEVIATION_QUERY);
        if (!deviations.isEmpty()) {
            for (Element e : deviations) {
                Elements images = e.getElementsByTag("img");
                if (!images.isEmpty()) {
                    final String url = e.attr("href");

                    Element firstImage = null;
                    for (Element image : images) {
                        if (image != null) {
                            firstImage = image;
                            break;
                        }
                    }

                    if (firstImage != null) {
                        String imageSrc = firstImage.attr("src");
                        if (imageSrc != null && !imageSrc.isEmpty()) {
                            imageView.setVisibility(View.VISIBLE);
                            Graphics.getImageRequest(context, imageSrc)
                                    .override(context.getResources().getDimensionPixelSize(R.dimen.big_thumb_size), context.getResources().getDimensionPixelSize(R.dimen.big_thumb_size))
                                    .placeholder(R.drawable.image_placeholder_256)
                                    .fitCenter()
                                    .crossFade()
                                    .into(imageView);
                            // Only an href matching DEEP_LINK_QUERY gets a handler that opens it
                            // with a browsable VIEW intent; otherwise the listener is cleared so a
                            // handler set on this view by an earlier call does not fire.
                            if (url != null && url.matches(DEEP_LINK_QUERY)) {
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.setData(Uri.parse(url));
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                imageView.setOnClickListener(null);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Scans thumb spans in order, loads the first usable image and returns, so at most one of the
     * two views is shown. A span whose data-embed-format is bigthumb uses bigView and any other
     * uses smallView; only anchors whose class contains thumb but not lit count.
     */
    private static void addThumb(final Activity context, Document parsedHtml, ImageView bigView, ImageView smallView) {
        Elements deviations = parsedHtml.select(THUMB_QUERY);
        if (!deviations.isEmpty()) {
            for (Element deviation : deviations) {
                boolean isBigThumb = false;
                String style = deviation.attr("data-embed-format");
                if (style != null && style.equals("bigthumb")) {
                    isBigThumb = true;
                }

                Elements thumbs = deviation.getElementsByTag("a");
                if (!thumbs.isEmpty()) {
                    for (Element thumb : thumbs) {
                        if (thumb.attr("class") != null) {
                            if (!thumb.attr("class").contains("lit") && thumb.attr("class").contains("thumb")) {
                                final String url = thumb.attr("href");
                                Elements images = thumb.getElementsByTag("img");
                                if (!images.isEmpty()) {
                                    for (Element image : images) {
                                        String imageSrc = image.attr("src");
                                        // Uses data-src when src is missing or empty.
                                        if (imageSrc == null || imageSrc.isEmpty()) {
                                            imageSrc = image.attr("data-src");
                                        }
                                        if (imageSrc != null && !imageSrc.isEmpty()) {
                                            ImageView imageView = isBigThumb ? bigView : smallView;
                                            imageView.setVisibility(View.VISIBLE);
                                            Graphics.getImageRequest(context, imageSrc)
                                                    .placeholder(R.drawable.image_placeholder_256)
                                                    .fitCenter()
                                                    .crossFade()
                                                    .into(imageView);
                                            // Same rule as in addDeviation: a deep-link href gets
                                            // a VIEW handler, and anything else clears the
                                            // listener.
                                            if (url != null && url.matches(DEEP_LINK_QUERY)) {
                                                imageView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent();
                                                        intent.setAction(Intent.ACTION_VIEW);
                                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                        intent.setData(Uri.parse(url));
                                                        context.startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                imageView.setOnClickListener(null);
                                            }
                                            // Stops the whole search after the first image is
                                            // loaded.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


            }
        }


    }
}
