/*
 * Tracks five watch-feed content toggles against the values they started with. The constructor
 * stores each value twice: once as a final baseline and once as the editable current value.
 * Setters change only the current values, hasChanges compares them with the baseline, and
 * buildEventLabel produces a tracking label that lists only the toggles that differ.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;

import java.io.Serializable;

public class WatchFeedContentsSetting implements Serializable {

    private EventKeys$Category category;
    private boolean status, deviations, journal, groups, collections;

    /**
     * The baselines are final, so every change is measured against the values given at
     * construction.
     */
    private final boolean initialStatus, initialDeviations, initialJournal, initialGroups, initialCollections;

    /**
     * Parameters come in the order status, deviations, collections, journal, groups, which differs
     * from the field order; callers must follow the parameter order.
     */
    public WatchFeedContentsSetting(EventKeys$Category category, boolean initialStatus, boolean initialDeviations, boolean initialCollections, boolean initialJournal, boolean initialGroups) {
        this.category = category;
        this.initialStatus = initialStatus;
        this.initialDeviations = initialDeviations;
        this.initialJournal = initialJournal;
        this.initialGroups = initialGroups;
        this.initialCollections = initialCollections;

        this.status = initialStatus;
        this.deviations = initialDeviations;
        this.journal = initialJournal;
        this.groups = initialGroups;
        this.collections = initialCollections;
    }

    /**
     * True when at least one current toggle is on; the baselines are ignored.
     */
    public boolean hasAnyEnabled() {
        return status || deviations || journal || collections || groups;
    }

    /**
     * Turning a toggle on and then off again counts as no change.
     */
    public boolean hasChanges() {
        return initialStatus != status || initialDeviations != deviations || initialJournal != journal || initialGroups != groups || initialCollections != collections;
    }

    public boolean isStatusEnabled() {
        return this.status;
    }

    public void setStatusEnabled(boolean status) {
        this.status = status;
    }

    public boolean isDeviationsEnabled() {
        return this.deviations;
    }

    public void setDeviationsEnabled(boolean deviations) {
        this.deviations = deviations;
    }

    public boolean isJournalEnabled() {
        return this.journal;
    }

    public void setJournalEnabled(boolean journal) {
        this.journal = journal;
    }

    public boolean isGroupsEnabled() {
        return this.groups;
    }

    public void setGroupsEnabled(boolean groups) {
        this.groups = groups;
    }

    public boolean isCollectionsEnabled() {
        return this.collections;
    }

    public void setCollectionsEnabled(boolean collections) {
        this.collections = collections;
    }

    public EventKeys$Category getCategory() {
        return category;
    }

    /**
     * Pairs are added in a fixed order, for changed toggles only. Deviations turned off and groups
     * turned on give Deviations=Off, then Groups=On; with no changes, the builder is built with no
     * pairs.
     */
    public String buildEventLabel() {
        TrackerUtil$EventLabelBuilder builder = new TrackerUtil$EventLabelBuilder();

        if (initialStatus != status) {
            builder = appendToggle(builder, "Status", status);
        }

        if (initialDeviations != deviations) {
            builder = appendToggle(builder, "Deviations", deviations);
        }

        if (initialCollections != collections) {
            builder = appendToggle(builder, "Collections", collections);
        }

        if (initialJournal != journal) {
            builder = appendToggle(builder, "Journal", journal);
        }

        if (initialGroups != groups) {
            builder = appendToggle(builder, "Groups", groups);
        }

        return builder.build();
    }

    /**
     * Mutates the builder passed in and returns that same builder.
     */
    private TrackerUtil$EventLabelBuilder appendToggle(TrackerUtil$EventLabelBuilder builder, String setting, boolean value) {
        if (value) {
            builder.addPair(setting, "On");
        }
        else {
            builder.addPair(setting, "Off");
        }

        return builder;
    }
}
