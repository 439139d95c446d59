package com.zenvovio.android.damobile.util.markup;

import com.zenvovio.android.sdk.api.model.DVNTDAMLComponent;

/**
 * A helper that can return a fallback HTML content for a DAML component list.
 */
public class DAMLHelper {
    /**
     * Concatenates each component's fallback HTML in list order, with no separator. A null or
     * empty list gives an empty string.
     */
    public static String toFallbackHtml(DVNTDAMLComponent.List components) {
        String html = "";

        if(components == null || components.isEmpty()){
            return html;
        }

        //Accumulate
        StringBuilder builder = new StringBuilder();
        for(DVNTDAMLComponent component : components){
            builder.append(component.getFallbackHTML());
        }

        html = builder.toString();
        return html;
    }
}
