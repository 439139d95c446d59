/*
 * Holds the deviation fields that Gson maps from the API's JSON keys, shared by the deviation
 * subclasses and Serializable so a deviation can be stored or passed whole. Getters mostly return
 * the fields as read, but isDeleted turns an absent flag into false. Setters change a deviation
 * after it is read, and equality ignores every field except id.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What every deviation carries: its id, link, title, category, author and flags. Two deviations
 * are equal when their ids are.
 */
public abstract class DVNTAbstractDeviation implements Serializable {
    @SerializedName("deviationid")
    String id;
    @SerializedName("printid")
    String printId;
    @SerializedName("url")
    String url;
    @SerializedName("title")
    String title;
    @SerializedName("category")
    String category;
    @SerializedName("category_path")
    String categoryPath;
    @SerializedName("author")
    DVNTUser author;
    /**
     * Primitive, so a response without is_mature reads as false rather than null.
     */
    @SerializedName("is_mature")
    boolean isMature;
    /**
     * Boxed, so an absent is_deleted stays null; isDeleted() folds that null into false.
     */
    @SerializedName("is_deleted")
    Boolean isDeleted;
    @SerializedName("published_time")
    Long publishedTime;
    /**
     * Stays null when the JSON has no daily_deviation object.
     */
    @SerializedName("daily_deviation")
    DVNTDailyDeviation dailyDeviation;

    public String getId() {
        return id;
    }

    public String getPrintId() {
        return printId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public DVNTUser getAuthor() {
        return author;
    }

    public boolean isMature() {
        return isMature;
    }

    /**
     * Never null: a deviation the API does not mark deleted is not deleted.
     */
    public Boolean isDeleted() {
        // Boolean.TRUE.equals(null) is false, so a missing flag and an explicit false both give
        // false; only true gives true.
        return Boolean.TRUE.equals(isDeleted);
    }

    public Long getPublishedTime() {
        return publishedTime;
    }

    public DVNTDailyDeviation getDailyDeviation() {
        return dailyDeviation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public void setAuthor(DVNTUser author) {
        this.author = author;
    }

    public void setMature(boolean mature) {
        isMature = mature;
    }

    /**
     * Stores a boxed value, so after this call the field is never null.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDailyDeviation(DVNTDailyDeviation dailyDeviation) {
        this.dailyDeviation = dailyDeviation;
    }

    /**
     * Compares ids across the whole hierarchy: because instanceof tests the abstract base, two
     * different subclasses with id "abc" are equal, and two deviations without ids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTAbstractDeviation)) return false;
        String otherId = ((DVNTAbstractDeviation) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Keeps the hash consistent with equals: only the id counts, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * A list of deviations of any kind, read as full deviations.
     */
    public static class List extends ArrayList<DVNTDeviation> {
    }

    /**
     * The daily-deviation award of a deviation: when, why, and who gave and suggested it.
     */
    public static class DVNTDailyDeviation implements Serializable {
        @SerializedName("body")
        String body;
        /**
         * Kept as the raw string the API sends; nothing here parses it.
         */
        @SerializedName("time")
        String time;
        @SerializedName("giver")
        DVNTUser giver;
        @SerializedName("suggester")
        DVNTUser suggester;

        public String getBody() {
            return body;
        }

        public String getTime() {
            return time;
        }

        public DVNTUser getGiver() {
            return giver;
        }

        public DVNTUser getSuggester() {
            return suggester;
        }
    }
}
