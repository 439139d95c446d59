/*
 * Accumulates HTML as one string that starts empty and grows with each append.
 */
package com.zenvovio.android.damobile.util.markup;

public class FallbackDAMLContent {

    private String content = "";

    public String getContent(){
        return content;
    }

    public void append(String html) {
        this.content += html;
    }
}
