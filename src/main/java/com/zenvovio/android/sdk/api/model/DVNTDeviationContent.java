package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The text content of a journal or literature deviation: its HTML and the CSS and fonts it needs.
 */
public class DVNTDeviationContent implements Serializable {
    @SerializedName("html")
    String html;
    @SerializedName("css")
    String css;
    @SerializedName("css_fonts")
    ArrayList<String> cssFonts;

    public String getHtml() {
        return html;
    }

    public String getCss() {
        return css;
    }

    public ArrayList<String> getCssFonts() {
        return cssFonts;
    }
}
