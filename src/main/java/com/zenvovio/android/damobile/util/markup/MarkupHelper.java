/*
 * Turns HTML markup from the API into styled, clickable text in a TextView. setMarkupTextWithLimit
 * is the single path the other setters and bindStash use. It evens out div line breaks and parses
 * the markup with Jsoup. It then tags user mentions, optionally drops embed blocks, reduces lit
 * embeds to their titles and, when the API client's config hides mature content, masks mature
 * thumbnails. Finally it cleans the result against a whitelist and renders it with Html.fromHtml.
 * linkifyMentions then turns the tagged mentions into profile links and strips underlines from URL
 * links.
 */
package com.zenvovio.android.damobile.util.markup;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt;
import com.zenvovio.android.damobile.util.ClickableLinkSpan;
import com.zenvovio.android.damobile.util.SlideDirection;
import com.zenvovio.android.damobile.util.URLImageParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import org.jsoup.safety.Whitelist;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class MarkupHelper {
    private static final Pattern MENTION_PATTERN = Pattern.compile("@mention:\\s?([a-zA-Z0-9\\-]+)");

    /**
     * Masks mature thumbnails in place and returns the same document. Inside embed spans, only
     * anchors whose class contains "ismature" get the placeholder in both src and data-src.
     * Standalone embedded-deviation links whose class contains "mature" get it in src only.
     */
    static Document hideMatureThumbs(Document document) {
        ArrayList<Element> matureDeviations = document.select("span[data-embed-type=deviation]");
        if (!matureDeviations.isEmpty()) {
            for (Element deviation : matureDeviations) {
                ArrayList<Element> images = deviation.getElementsByTag("a");

                if (images.isEmpty()) {
                    continue;
                }

                for (Element image : images) {
                    String className = image.attr("class");
                    if (className == null || !className.contains("ismature")) {
                        continue;
                    }

                    ArrayList<Element> thumbImages = image.getElementsByTag("img");
                    if (thumbImages.isEmpty()) {
                        continue;
                    }

                    for (Element thumbImage : thumbImages) {
                        thumbImage.attr("src", "https://st.deviantart.net/misc/noentrythumb.gif");
                        thumbImage.attr("data-src", "https://st.deviantart.net/misc/noentrythumb.gif");
                    }
                }
            }
        }

        ArrayList<Element> linkDeviations = document.select("a[class^=embedded-deviation]");
        if (linkDeviations != null && !linkDeviations.isEmpty()) {
            for (Element linkDeviation : linkDeviations) {
                if (!linkDeviation.className().contains("mature")) {
                    continue;
                }

                Elements thumbImage = linkDeviation.select("img");
                thumbImage.attr("src", "https://st.deviantart.net/misc/noentrythumb.gif");
            }
        }

        return document;
    }

    /**
     * True when the element or any descendant anchor has a class containing "group"; such username
     * spans get no mention marker and stay plain text.
     */
    private static boolean hasGroupLink(Element element) {
        Elements links = element.select("a");
        for (Element link : links) {
            if (link.className().contains("group")) {
                return true;
            }
        }
        return false;
    }

    private static void openProfile(Activity context, String username, View view) {
        NavigationUtilsKt.INSTANCE.openProfile(context, username, SlideDirection.FROM_RIGHT, true);
    }

    /**
     * Uses the non-strict whitelist, which keeps images, and passes no size limit to the image
     * getter.
     */
    public static void setMarkupText(Activity context, String htmlMarkup, TextView textView, boolean hasEmbeddedDeviationThumbs) {
        setMarkupTextWithLimit(context, htmlMarkup, textView, hasEmbeddedDeviationThumbs, false, Integer.MAX_VALUE);
    }

    public static void setMarkupTextWithFlags(Activity context, String htmlMarkup, TextView textView, boolean hasEmbeddedDeviationThumbs, boolean strict) {
        setMarkupTextWithLimit(context, htmlMarkup, textView, hasEmbeddedDeviationThumbs, strict, Integer.MAX_VALUE);
    }

    public static void setMarkupTextWithLimit(Activity context, String htmlMarkup, TextView textView, boolean hasEmbeddedDeviationThumbs, boolean strict, int maximumSize) {
        // this reformats newlines that sometimes come from the html parser so there're not so many empty spaces between them
        htmlMarkup = htmlMarkup.replaceAll("<div></div>", "<br>").replaceAll("</div>", "</div><br>");
        // The line above turns "</div></div>" into "</div><br></div><br>". This line collapses that back
        // to "</div></div><br>", so nested divs end with one line break, not two.
        htmlMarkup = htmlMarkup.replaceAll("</div><br></div>", "</div></div>");
        // Drops every trailing "<br>", four characters each, so "a</div>", which became
        // "a</div><br>" above, ends as "a</div>" with no blank line after it.
        while (htmlMarkup.endsWith("<br>")) {
            htmlMarkup = htmlMarkup.substring(0, htmlMarkup.length() - 4);
        }

        Document document = Jsoup.parse(htmlMarkup);

        // usernames
        Elements taggedUsers = document.select("span[class^=username-with-symbol]");
        // Each username span is prefixed with "@mention:" and then has its links and inner spans
        // unwrapped, leaving only text; linkifyMentions later finds the marker and makes the name
        // a profile link again.
        for (Element span : taggedUsers) {
            if (!hasGroupLink(span)) {
                span.prependText("@mention:");
            }
            span.select("a").unwrap();
            span.select("span").unwrap();
        }

        // embedded deviation thumbs
        if (hasEmbeddedDeviationThumbs) {
            // When embeds are wanted, a span embed survives only if one of its anchors has a class
            // containing "lit"; span embeds with no anchors, and all embedded-deviation links, are
            // removed.
            ArrayList<Element> matureDeviations = document.select("span[data-embed-type=deviation]");
            if (matureDeviations != null && !matureDeviations.isEmpty()) {
                for (Element deviation : matureDeviations) {
                    ArrayList<Element> images = deviation.getElementsByTag("a");

                    if (images.isEmpty()) {
                        deviation.remove();
                        continue;
                    }

                    boolean foundLit = false;
                    for (Element image : images) {
                        String className = image.attr("class");
                        if (className == null) {
                            continue;
                        }

                        if (className.contains("lit")) {
                            foundLit = true;
                        }
                    }

                    if (!foundLit) {
                        deviation.remove();
                    }
                }
            }

            Elements linkedDeviations = document.select("a[class^=embedded-deviation]");
            if (linkedDeviations != null && !linkedDeviations.isEmpty()) {
                linkedDeviations.remove();
            }
        }

        // lit thumbs
        document = hideLitThumbs(document);

        // mature thumbs
        if (!DAMobileApplication.serviceLocator.getApiClient().getConfig().getShowMatureContent()) {
            // Without this, mature thumbnails keep their own images.
            document = hideMatureThumbs(document);
        }

        // strict decides which Whitelist preset the cleaned markup is checked against.
        Whitelist whitelist = strict ? Whitelist.basic() : Whitelist.basicWithImages();

        // Jsoup.clean drops href values whose scheme is not listed; the presets list only standard
        // web and mail schemes, so these extra schemes are added to keep such links.
        whitelist
            .addProtocols("a", "href", "DeviantArt", "deviantart", "DeviantArt-RC", "deviantart-rc", "DeviantArt-Preview", "deviantart-preview");

        // Cleaning strips the classes and data attributes that the passes above select on, which
        // is why every pass runs on the parsed document first.
        String html = Jsoup.clean(document.html(), whitelist);

        // reformat urls
        textView.setText(linkifyMentions(context, Html.fromHtml(html, new URLImageParser(textView, maximumSize), null)), TextView.BufferType.SPANNABLE);
        textView.setLinkTextColor(context.getResources().getColor(R.color.green_text));
    }

    private static SpannableStringBuilder linkifyMentions(Activity context, Spanned text) {
        String mentionText = text.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Matcher mentionMatcher = MENTION_PATTERN.matcher(mentionText);

        // Find and insert all mentions.
        while (mentionMatcher.find()) {
            String user = mentionMatcher.group(1);
            ssb.setSpan(new ClickableLinkSpan(context.getResources().getColor(R.color.base_white), (view -> openProfile(context, user, view))),
                mentionMatcher.start(),
                mentionMatcher.end(),
                Spanned.SPAN_POINT_MARK);
            ssb.replace(mentionMatcher.start(), mentionMatcher.end(), user);
            // The matcher is rebuilt on the text with this match already replaced, so the next
            // find scans from the start over the same characters ssb now holds and its offsets
            // line up with ssb. For example, "hi @mention:bob!" becomes "hi bob!" in both. user
            // holds only letters, digits and hyphens, so replaceFirst finds no $ or backslash in
            // it to treat specially.
            mentionMatcher = MENTION_PATTERN.matcher(mentionMatcher.replaceFirst(user));
        }

        // Remove any underlines from existing links.
        URLSpan[] existingUrlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (URLSpan span: existingUrlSpans) {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            ssb.removeSpan(span);
            ssb.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }

        return ssb;
    }

    /**
     * For each anchor in an embed span whose class contains "lit", it removes every image in that
     * embed. It then replaces each "wrap" element under the anchor with a text node holding its
     * first strong element's text. A wrap with no strong is logged and removed. The same document
     * is returned, changed in place.
     */
    private static Document hideLitThumbs(Document document) {
        ArrayList<Element> litDeviations = document.select("span[data-embed-type=deviation]");
        if (litDeviations != null && !litDeviations.isEmpty()) {
            for (Element deviation : litDeviations) {
                ArrayList<Element> images = deviation.getElementsByTag("a");

                if (images.isEmpty()) {
                    continue;
                }

                for (Element image : images) {
                    String className = image.attr("class");
                    if (className == null) {
                        continue;
                    }

                    if (className.contains("lit")) {
                        Elements thumbImage = deviation.getElementsByTag("img");
                        if (!thumbImage.isEmpty()) {
                            thumbImage.remove();
                        }

                        ArrayList<Element> wraps = image.getElementsByClass("wrap");
                        if (wraps.isEmpty()) {
                            continue;
                        }

                        for (Element wrap : wraps) {
                            ArrayList<Element> titles = wrap.getElementsByTag("strong");

                            if (titles == null || titles.isEmpty()) {
                                Log.e("TextHelper", "lit thumb with no title");
                                wrap.remove();
                                continue;
                            }

                            TextNode titleNode = new TextNode(titles.get(0).text());
                            wrap.replaceWith(titleNode);
                        }
                    }
                }

            }
        }
        return document;
    }

    /**
     * Url span that hides the underline from the text.
     */
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Comes after the superclass call, because ClickableSpan's updateDrawState turns the
            // underline on along with the link colour.
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Shows a stash item's image (its preview, else its content) in the drawee view. False when
     * the item has no image, so the caller can show it as text instead.
     */
    public static boolean bindStash(Activity context, com.facebook.drawee.view.SimpleDraweeView view,
                                    com.zenvovio.android.sdk.api.model.DVNTStashItem stashItem) {
        com.zenvovio.android.sdk.api.model.DVNTImage image =
                stashItem.getPreview() != null ? stashItem.getPreview() : stashItem.getContent();
        if (image == null || image.getSrc() == null) {
            return false;
        }
        // Guards the division; an 800 by 400 image gives ratio 2.0, while a zero height leaves the
        // view's ratio unchanged.
        if (image.getHeight() > 0) {
            view.setAspectRatio((float) image.getWidth() / image.getHeight());
        }
        com.zenvovio.android.damobile.util.ImageLoadUtils.loadUri(view, android.net.Uri.parse(image.getSrc()));
        return true;
    }

    /**
     * Shows a stash item's text (its HTML, else its description) as markup in the text view. False
     * when the item has neither.
     */
    public static boolean bindStash(Activity context, TextView view, com.zenvovio.android.sdk.api.model.DVNTStashItem stashItem) {
        String html = stashItem.getHtml() != null ? stashItem.getHtml() : stashItem.getDescription();
        if (html == null || html.isEmpty()) {
            return false;
        }
        // Passing false keeps embed spans, but lit embeds are still reduced to titles and mature
        // thumbnails may still be masked.
        setMarkupText(context, html, view, false);
        return true;
    }
}
