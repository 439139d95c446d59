/*
 * Collects fallback HTML into a single FallbackDAMLContent through chained appends. build hands
 * back the same instance the builder writes to, so appends made after build still change that
 * result.
 */
package com.zenvovio.android.damobile.util.markup;

import com.zenvovio.android.sdk.api.model.DVNTDAMLComponent;

public class FallbackDAMLContent$Builder {

    FallbackDAMLContent content;

    public FallbackDAMLContent$Builder(){
        content = new FallbackDAMLContent();
    }

    public FallbackDAMLContent$Builder appendHtml(String html){
        content.append(html);
        return this;
    }

    public FallbackDAMLContent$Builder appendComponents(DVNTDAMLComponent.List components) {
        // A null or empty list leaves the content unchanged. Otherwise each component's fallback
        // HTML is appended in list order.
        if(components == null || components.isEmpty()) {
            return this;
        }

        for (DVNTDAMLComponent component : components) {
            appendHtml(component.getFallbackHTML());
        }
        return this;
    }

    public FallbackDAMLContent build(){
        return content;
    }
}
