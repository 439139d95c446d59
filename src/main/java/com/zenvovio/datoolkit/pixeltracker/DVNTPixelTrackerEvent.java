package com.zenvovio.datoolkit.pixeltracker;

import java.util.HashMap;
import java.util.Map;

/**
 * One event for DVNTPixelTracker.track: what was acted on (category), the action, a label, the event
 * type, and extra parameters sent as query parameters of the pixel. Built with the Builder.
 */
public class DVNTPixelTrackerEvent {

    private final String objectId;
    private final String category;
    private final String action;
    private final String label;
    private final String eventType;
    private final Map<String, String> extraParams;

    DVNTPixelTrackerEvent(Builder builder) {
        this.objectId = builder.objectId;
        this.category = builder.category;
        this.action = builder.action;
        this.label = builder.label;
        this.eventType = builder.eventType;
        this.extraParams = new HashMap<>(builder.extraParams);
    }

    /**
     * Never null: track encodes it as it is.
     */
    public String getObjectId() {
        return objectId;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public static class Builder {

        String objectId = "";
        String category;
        String action;
        String label;
        String eventType;
        final Map<String, String> extraParams = new HashMap<>();

        /**
         * The kind of event ("tap", "view" ...).
         */
        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        /**
         * What the event is about ("deviation" ...): the event's category. Same as setSubject.
         */
        public Builder setTarget(String target) {
            this.category = target;
            return this;
        }

        /**
         * What the event is about: the event's category. Same as setTarget.
         */
        public Builder setSubject(String subject) {
            this.category = subject;
            return this;
        }

        /**
         * The part of the target that was used ("download_option" ...): the event's label. Same as setElement.
         */
        public Builder setTargetDetail(String targetDetail) {
            this.label = targetDetail;
            return this;
        }

        /**
         * The element of the screen that was used: the event's label. Same as setTargetDetail.
         */
        public Builder setElement(String element) {
            this.label = element;
            return this;
        }

        /**
         * Where on the screen the event happened, sent as the "location" parameter.
         */
        public Builder setLocation(String location) {
            return addParam("location", location);
        }

        /**
         * The screen's section, sent as the "section" parameter.
         */
        public Builder setSection(String section) {
            return addParam("section", section);
        }

        public Builder addParam(String name, String value) {
            extraParams.put(name, value);
            return this;
        }

        /**
         * Same as addParam.
         */
        public Builder addData(String name, String value) {
            return addParam(name, value);
        }

        public DVNTPixelTrackerEvent build() {
            return new DVNTPixelTrackerEvent(this);
        }
    }
}
