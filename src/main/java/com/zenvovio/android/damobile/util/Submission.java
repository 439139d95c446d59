/*
 * Holds everything a pending submission carries, from files and text through category, tags,
 * mentions, galleries and publish options, as plain getters and setters. isReady is the one place
 * that judges whether the held data is complete: it requires a type, then a category unless the
 * type is STATUS, then runs the check for that type. isPhotoReady, isTextReady and isStatusReady
 * each inspect a different set of fields. getFileType maps the same type to a file extension.
 */
package com.zenvovio.android.damobile.util;

import android.util.Log;

import com.zenvovio.android.damobile.fragment.SubmitGallery;
import com.zenvovio.android.damobile.fragment.SubmitMention;
import com.zenvovio.android.damobile.fragment.SubmitTag;
import com.zenvovio.android.sdk.api.model.DVNTCategory;

import java.io.File;
import java.util.ArrayList;

public class Submission {
    /**
     * The three lists start empty and their getters return the live list, so callers can add to
     * them in place; the setters swap in the caller's list object instead of copying it.
     */
    ArrayList<SubmitTag> submitTags = new ArrayList<SubmitTag>();
    ArrayList<SubmitMention> submitMentions = new ArrayList<SubmitMention>();
    ArrayList<SubmitGallery> submitGalleries = new ArrayList<SubmitGallery>();
    SubmitOptions submitOptions = new SubmitOptions();
    File imageFile;
    File textFile;
    String text;

    DVNTCategory category;
    String repostUUID;
    String title;
    String description;

    MimeType imageMimeType;
    MimeType textMimeType;

    SubmitType type;

    /**
     * These flags are boxed Booleans: matureContent stays null until set, while agreePolicy and
     * agreeTOS start true; a setter can store null, and the getter then returns null.
     */
    Boolean matureContent;
    Boolean agreePolicy = true;
    Boolean agreeTOS = true;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    boolean hasSetSubmissionOptions = false;


    /**
     * True for STATUS whatever the category, otherwise only once a category is set; a null type
     * with a category set also passes, which is why isReady checks the type separately.
     */
    public boolean isCategoryReady() {
        // statuses don't have categories
        return SubmitType.STATUS.equals(type) || category != null;
    }


    public boolean isPhotoReady() {
        return imageFile != null && imageMimeType != null;
    }


    public boolean isTextReady() {
        return textFile != null && textMimeType != null && text != null && !text.isEmpty();
    }


    /**
     * Unlike isTextReady, the text branch does not need textMimeType, so a status with a text file
     * and non-empty text but no MIME type counts as ready.
     */
    public boolean isStatusReady() {
        // either a photo or a text file with non-empty text
        return isPhotoReady() || (textFile != null && text != null && !text.isEmpty());
    }


    /**
     * Example: PHOTO with a category and imageFile but a null imageMimeType gives false; STATUS
     * with no category but an image file and image MIME type gives true; a null type always gives
     * false.
     */
    public boolean isReady() {
        boolean isReady = false;

        if (isCategoryReady() && type != null) {
            switch (type) {
                case PHOTO:
                    isReady = isPhotoReady();
                    break;
                case LITERATURE:
                case JOURNAL:
                    isReady = isTextReady();
                    break;
                case STATUS:
                    isReady = isStatusReady();
                    break;
                // Only reached if SubmitType gains a constant with no case here; isReady then
                // stays false.
                default:
                    Log.e("Submission", "Reached unreachable code. Unhandled submission type?");
            }
        }

        return isReady;
    }


    public File getImageFile() {
        return imageFile;
    }


    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }


    /**
     * PHOTO and a null type give .jpg, while LITERATURE, JOURNAL and STATUS give .txt; any type
     * without a case keeps the .jpg start value.
     */
    public String getFileType() {
        String result = ".jpg";

        if (type == null) {
            result = ".jpg";
        } else {
            switch (type) {
                case PHOTO:
                    result = ".jpg";
                    break;
                case LITERATURE:
                case JOURNAL:
                    result = ".txt";
                    break;
                case STATUS:
                    result = ".txt";
                    break;
            }
        }

        return result;
    }


    public ArrayList<SubmitTag> getSubmitTags() {
        return submitTags;
    }


    public void setSubmitTags(ArrayList<SubmitTag> submitTags) {
        this.submitTags = submitTags;
    }


    public ArrayList<SubmitMention> getSubmitMentions() {
        return submitMentions;
    }


    public void setSubmitMentions(ArrayList<SubmitMention> submitMentions) {
        this.submitMentions = submitMentions;
    }


    public ArrayList<SubmitGallery> getSubmitGalleries() {
        return submitGalleries;
    }


    public void setSubmitGalleries(ArrayList<SubmitGallery> submitGalleries) {
        this.submitGalleries = submitGalleries;
    }


    public SubmitOptions getSubmitOptions() {
        return submitOptions;
    }


    public void setSubmitOptions(SubmitOptions submitOptions) {
        this.submitOptions = submitOptions;
    }


    public MimeType getImageMimeType() {
        return imageMimeType;
    }


    public void setImageMimeType(MimeType imageMimeType) {
        this.imageMimeType = imageMimeType;
    }


    public MimeType getTextMimeType() {
        return textMimeType;
    }


    public void setTextMimeType(MimeType textMimeType) {
        this.textMimeType = textMimeType;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getText() {
        return text;
    }


    public void setText(String text) {
        this.text = text;
    }


    public File getTextFile() {
        return textFile;
    }


    public void setTextFile(File textFile) {
        this.textFile = textFile;
    }


    public SubmitType getType() {
        return type;
    }


    public void setType(SubmitType type) {
        this.type = type;
    }


    public DVNTCategory getCategory() {
        return category;
    }


    public void setCategory(DVNTCategory category) {
        this.category = category;
    }


    public String getRepostUUID() {
        return repostUUID;
    }


    public void setRepostUUID(String repostUUID) {
        this.repostUUID = repostUUID;
    }


    public Boolean getMatureContent() {
        return matureContent;
    }


    public void setMatureContent(Boolean matureContent) {
        this.matureContent = matureContent;
    }


    public Boolean getAgreePolicy() {
        return agreePolicy;
    }


    public void setAgreePolicy(Boolean agreePolicy) {
        this.agreePolicy = agreePolicy;
    }


    public Boolean getAgreeTOS() {
        return agreeTOS;
    }


    public void setAgreeTOS(Boolean agreeTOS) {
        this.agreeTOS = agreeTOS;
    }


    public boolean isHasSetSubmissionOptions() {
        return hasSetSubmissionOptions;
    }


    public void setHasSetSubmissionOptions(boolean hasSetSubmissionOptions) {
        this.hasSetSubmissionOptions = hasSetSubmissionOptions;
    }
}
