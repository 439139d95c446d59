package com.zenvovio.android.damobile.util.markup;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.sdk.api.model.DVNTDAMLComponent;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;

/**
 * Collects DAML components into one SimpleDAMLContent. build() returns that same instance, so
 * later add calls still change it.
 */
public class SimpleDAMLContent$Builder {
    SimpleDAMLContent content = new SimpleDAMLContent();

    /**
     * This method takes a DVNTDAMLComponent that is of type deviation and adds the deviation to the {@link SimpleDAMLContent} that is being built. If the deviation is a literature or journal,
     * then the fallback html of the component is added in place of the deviation.
     *
     * @param component A {@link DVNTDAMLComponent} thats type should be {@link com.zenvovio.android.sdk.api.model.DVNTDAMLComponent.Type.DEVIATION}
     */
    public SimpleDAMLContent$Builder addDeviation(DVNTDAMLComponent component) {
        if (isTextDeviation(component)) {
            return addFallbackHtml(component.getFallbackHTML());
        } else {
            content.getDeviations().add(component.getDeviation());
            return this;
        }
    }

    /**
     * This method takes a DVNTDAMLComponent that is of type deviation and adds the thumb to the {@link SimpleDAMLContent} that is being built. If the deviation is a literature or journal,
     * then the fallback html of the component is added in place of the thumb.
     *
     * @param component A {@link DVNTDAMLComponent} thats type should be {@link com.zenvovio.android.sdk.api.model.DVNTDAMLComponent.Type.THUMB}
     */
    public SimpleDAMLContent$Builder addThumb(DVNTDAMLComponent component) {
        if (isTextDeviation(component)) {
            return addFallbackHtml(component.getFallbackHTML());
        } else {
            content.getThumbs().add(component.getDeviation());
            return this;
        }
    }

    public SimpleDAMLContent$Builder addStashItem(DVNTStashItem stashItem) {
        content.getStashItems().add(stashItem);
        return this;
    }

    public SimpleDAMLContent$Builder markUnavailable() {
        content.setUnavailable(true);
        return this;
    }

    /**
     * The parameter shadows the field, hence this.content. Fallback HTML pieces are joined in
     * component order.
     */
    public SimpleDAMLContent$Builder addFallbackHtml(String content) {
        this.content.appendContent(content);
        return this;
    }

    public SimpleDAMLContent$Builder addComponents(DVNTDAMLComponent.List components) {
        // A null or empty list leaves the content unchanged.
        if (components != null && !components.isEmpty()) {
            for (DVNTDAMLComponent component : components) {
                DVNTDAMLComponent.Type type = component.getType();
                // Switching on a null enum throws NullPointerException. A missing type is
                // therefore sent to the default branch and kept as fallback HTML.
                if (type == null) {
                    type = DVNTDAMLComponent.Type.UNKNOWN;
                }

                switch (type) {
                    case DEVIATION:
                        addDeviation(component);
                        break;
                    case THUMB:
                        addThumb(component);
                        break;
                    case STASH:
                        // Stash metadata is added as returned, with no text-type check.
                        addStashItem(component.getStashMetadata());
                        break;
                    case UNAVAILABLE_ITEM:
                        // Only sets the flag; this component adds nothing else.
                        markUnavailable();
                        break;
                    default:
                        addFallbackHtml(component.getFallbackHTML());
                        break;
                }
            }
        }
        return this;
    }

    public SimpleDAMLContent build() {
        return content;
    }

    /**
     * True only for JOURNAL and LITERATURE. Every other type goes to the deviation or thumb list.
     */
    private static boolean isTextDeviation(DVNTDAMLComponent component) {
        DeviationType deviationType = DeviationUtils.getDeviationType(component.getDeviation());
        return deviationType == DeviationType.JOURNAL || deviationType == DeviationType.LITERATURE;
    }
}
