/*
 * Maps a topic with a display name, a canonical name, a list of deviations and a list of example
 * deviations, and lets code build one from the two names alone. Equality and hashing use name,
 * canonicalName and deviations through Guava's null-tolerant helpers and leave exampleDeviations
 * out. Two topics that differ only in their examples are therefore equal.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.Objects;

import java.util.ArrayList;

public class DVNTTopic {

    private String name;

    @SerializedName("canonical_name")
    private String canonicalName;

    /**
     * With no annotation, Gson maps this field by its own name, deviations.
     */
    DVNTAbstractDeviation.List deviations;

    @SerializedName("example_deviations")
    DVNTAbstractDeviation.List exampleDeviations;

    /**
     * Sets only the two names. Both deviation lists stay null until deserialization fills them or
     * setDeviations is called, and exampleDeviations has no setter.
     */
    public DVNTTopic(String name, String canonicalName) {
        this.name = name;
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public DVNTAbstractDeviation.List getDeviations() {
        return deviations;
    }

    public DVNTAbstractDeviation.List getExampleDeviations() {
        return exampleDeviations;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DVNTTopic that = (DVNTTopic) o;
        return Objects.equal(name, that.name) &&
                Objects.equal(canonicalName, that.canonicalName) &&
                Objects.equal(deviations, that.deviations);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so topics that are equal hash alike.
        return Objects.hashCode(name, canonicalName, deviations);
    }

    public void setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public void setDeviations(DVNTAbstractDeviation.List deviations) {
        this.deviations = deviations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class List extends ArrayList<DVNTTopic>  { }
}
