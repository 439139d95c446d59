package com.zenvovio.android.damobile.util;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML content from the API (descriptions, journals, literature, bios) in a WebView: the
 * content is wrapped in a page with its own CSS, the font style sheets it names and the styling
 * that WebViewParams asks for.
 */
public class DAWebViewHelper {

    /** Base address for relative links in the content. */
    private static final String BASE_URL = "https://www.zenvovio.com/";

    /**
     * How the content is styled and how the WebView behaves. Built with the Builder.
     */
    public static class WebViewParams {
        String backgroundColor = "transparent";
        String textColor;
        String textBackgroundColor;
        int padding;
        int margin;
        int textSize;
        List<String> cssFonts = new ArrayList<>();
        boolean fullWidth;
        boolean embedded;
        boolean linksClickable;
        boolean journalMode;

        public static class Builder {
            private final WebViewParams params = new WebViewParams();

            /** Background of the page body, as a CSS colour ("transparent", "#ff102030"). */
            public Builder setBackgroundColor(String color) {
                params.backgroundColor = color;
                return this;
            }

            /** Text colour, as a CSS colour. */
            public Builder setTextColor(String color) {
                params.textColor = color;
                return this;
            }

            /** Background of the box that holds the text, as a CSS colour. */
            public Builder setTextBackgroundColor(String color) {
                params.textBackgroundColor = color;
                return this;
            }

            /** Padding around the text, in CSS pixels. */
            public Builder setPadding(int padding) {
                params.padding = padding;
                return this;
            }

            /** Margin around the page body, in CSS pixels. */
            public Builder setMargin(int margin) {
                params.margin = margin;
                return this;
            }

            /** Text size in CSS pixels; 0 keeps the default. */
            public Builder setTextSize(int textSize) {
                params.textSize = textSize;
                return this;
            }

            /** Addresses of font style sheets that the content's CSS uses. */
            public Builder setCssFonts(List<String> cssFonts) {
                params.cssFonts = cssFonts == null ? new ArrayList<String>() : cssFonts;
                return this;
            }

            /** Images and the text box take the whole width of the view. */
            public Builder setFullWidth(boolean fullWidth) {
                params.fullWidth = fullWidth;
                return this;
            }

            /** The content sits inside another scrolling view, so the WebView doesn't scroll. */
            public Builder setEmbedded(boolean embedded) {
                params.embedded = embedded;
                return this;
            }

            /** Links open in the browser; otherwise taps on links do nothing. */
            public Builder setLinksClickable(boolean linksClickable) {
                params.linksClickable = linksClickable;
                return this;
            }

            /** The content is a journal: the text box is centred with a readable width. */
            public Builder setJournalMode(boolean journalMode) {
                params.journalMode = journalMode;
                return this;
            }

            public WebViewParams build() {
                return params;
            }
        }
    }

    /**
     * Loads the HTML with its CSS into the WebView, styled as the params say.
     */
    /** An ARGB colour int as CSS hex, in red, green, blue, alpha order: 0xFF102030 gives "#102030ff". */
    public static String cssColor(int argb) {
        return String.format("#%02x%02x%02x%02x", Color.red(argb), Color.green(argb), Color.blue(argb), Color.alpha(argb));
    }

    public static void loadHtml(WebView webView, String html, String css, final WebViewParams params) {
        if ("transparent".equals(params.backgroundColor)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (params.embedded) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (params.linksClickable) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }
                return true;
            }
        });
        webView.loadDataWithBaseURL(BASE_URL, buildPage(html, css, params), "text/html", "utf-8", null);
    }

    /**
     * The whole page: font style sheets, the styling from the params, the content's CSS, then the
     * content itself.
     */
    static String buildPage(String html, String css, WebViewParams params) {
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        page.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        for (String font : params.cssFonts) {
            page.append("<link rel=\"stylesheet\" href=\"").append(font).append("\">");
        }
        page.append("<style>");
        page.append("body{margin:").append(params.margin).append("px;background:").append(params.backgroundColor).append(';');
        if (params.textColor != null) {
            page.append("color:").append(params.textColor).append(';');
        }
        if (params.textSize > 0) {
            page.append("font-size:").append(params.textSize).append("px;");
        }
        page.append('}');
        page.append(".da-text{padding:").append(params.padding).append("px;");
        if (params.textBackgroundColor != null) {
            page.append("background:").append(params.textBackgroundColor).append(';');
        }
        if (params.journalMode) {
            page.append("max-width:700px;margin:0 auto;");
        }
        page.append('}');
        if (params.fullWidth) {
            page.append("img{max-width:100%;height:auto;}");
        }
        page.append("</style>");
        if (css != null && !css.isEmpty()) {
            page.append("<style>").append(css).append("</style>");
        }
        page.append("</head><body><div class=\"da-text\">");
        page.append(html == null ? "" : html);
        page.append("</div></body></html>");
        return page.toString();
    }
}
