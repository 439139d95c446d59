/*
 * Keeps the state of one in-progress submission in a lazily created static instance that callers
 * fill through setters and discard with clearInstance. isReady chooses required fields by type: a
 * photo needs a title within the length limit, a category and an image with its MIME type;
 * literature and journals need the same title and category plus a document with MIME type and
 * non-empty body; a status needs an image, status text or a document with non-empty body. No
 * setter triggers notifyCompletionListener, so a registered listener hears of changes only when
 * callers invoke it.
 */
package com.zenvovio.android.damobile.util.submit;

import android.util.Log;

import com.zenvovio.android.damobile.fragment.SubmitGallery;
import com.zenvovio.android.damobile.fragment.SubmitMention;
import com.zenvovio.android.damobile.fragment.SubmitTag;
import com.zenvovio.android.damobile.util.DAFormatUtils;
import com.zenvovio.android.sdk.api.model.DVNTCategory;

import java.io.File;
import java.util.ArrayList;

public class Submission {

    // Singleton instance for keeping track of data throughout submission
    private static Submission instance; // Keep instance variable private, accessible by singleton

    // Notified when the completion state of the Submission may have changed
    private transient Submission$CompletionChangeListener completionListener;

    /**
     * Selects the readiness rule in isReady and the extension from getFileExtension; while null,
     * isReady logs an error and returns false and the extension is .jpg.
     */
    private SubmitType type;
    private File imageFile;
    private File documentFile;

    private String title;
    private String description;
    /**
     * Starts null; once a document file is set, isTextReady and hasStatusContent call
     * body.isEmpty() directly, so body must be set first or they throw NullPointerException.
     */
    private String body;
    /**
     * The lists start empty and the getters hand out these same instances, so editing a returned
     * list changes the submission without any setter.
     */
    private ArrayList<SubmitTag> tags = new ArrayList<>();
    private ArrayList<SubmitMention> mentions = new ArrayList<>();
    private ArrayList<SubmitGallery> galleries = new ArrayList<>();
    private SubmitOptions options = new SubmitOptions();
    private Boolean commentsEnabled = true;
    private Boolean downloadable = true;
    private DVNTCategory category;
    private String statusText;
    /**
     * Starts null, unlike the two flags above, so getMature can return null and unboxing it
     * throws.
     */
    private Boolean mature;
    private MimeType imageMimeType;
    private MimeType documentMimeType;
    private boolean draft = false;
    private boolean scheduled = false;
    private String repostId;
    private boolean optionsRestored = false;
    private boolean pageChangeBlocked = false;

    public static Submission getInstance() {
        // Builds a new Submission on the first call and on the first call after clearInstance, so
        // all callers in between share one state.
        if (instance == null) {
            instance = new Submission();
        }
        return instance;
    }

    public static void clearInstance() {
        // Only drops the static reference; a Submission fetched earlier keeps its data, but
        // getInstance will no longer return it.
        instance = null;
    }

    /**
     * Checks whether a title is valid based on our length restrictions.
     * @param newTitle The new title we're checking the validity of
     * @return True if the title is valid, false if over the length limit
     * @see #hasValidTitle()
     */
    public static boolean isValidTitle(String newTitle) {
        // Passes when the count from DAFormatUtils.utf8Length is at most 50: a count of 50 is
        // valid, 51 is not.
        int titleLength = DAFormatUtils.utf8Length((CharSequence) newTitle);

        return titleLength <= 50;
    }

    /**
     * Checks whether a title is valid based on our length restrictions.
     * Uses the existing title.
     * @return True if the title is valid (or non-existent), false if over the length limit
     * @see #isValidTitle(String newTitle)
     */
    public boolean hasValidTitle() {
        // A null title short-circuits to true, so readiness never requires a title, it only
        // rejects an overlong one.
        return title == null || isValidTitle(title);
    }

    /**
     * A file set without setImageMimeType still counts as absent here.
     */
    public boolean hasImageFile() {
        return imageFile != null && imageMimeType != null;
    }

    public boolean isTextReady() {
        return documentFile != null && documentMimeType != null && !body.isEmpty();
    }

    public boolean hasStatusContent() {
        // Any non-null status text counts, even an empty one, and unlike isTextReady a document
        // here needs no MIME type.
        return hasImageFile() || hasStatusText() || (documentFile != null && !body.isEmpty());
    }

    public boolean isReady() {

        if(type == null) {
            Log.e("Submission", "Submission type is null when checking isReady");
            return false;
        }

        // Each listed case returns; the log below runs only for a type value without a case here.
        switch(type) {
            case PHOTO:
                // Title must be valid, must have a category and image file for a Photo submission
                return hasValidTitle() && hasCategory() && hasImageFile();
            case LITERATURE:
            case JOURNAL:
                // Title must be valid, must have a category and document file for a Literature or journal submission
                return hasValidTitle() && hasCategory() && isTextReady();
            case STATUS:
                return hasStatusContent();
        }

        Log.e("Submission", "Reached unreachable code. Unhandled submission type?");
        return false;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getFileExtension() {

        // Null and unlisted types fall back to .jpg, as PHOTO does; the text types give .txt.
        if(type == null) {
            return ".jpg"; // Resort to .jpg
        }

        switch(type) {
            case PHOTO:
                return ".jpg";
            case LITERATURE:
            case JOURNAL:
                return ".txt";
            case STATUS:
                return ".txt";
        }

        return ".jpg"; // Resort back to .jpg
    }

    public ArrayList<SubmitTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<SubmitTag> tags) {
        this.tags = tags;
    }

    public ArrayList<SubmitMention> getMentions() {
        return mentions;
    }

    public void setMentions(ArrayList<SubmitMention> mentions) {
        this.mentions = mentions;
    }

    public ArrayList<SubmitGallery> getGalleries() {
        return galleries;
    }

    public void setGalleries(ArrayList<SubmitGallery> galleries) {
        this.galleries = galleries;
    }

    public SubmitOptions getOptions() {
        return options;
    }

    public void setOptions(SubmitOptions options) {
        this.options = options;
    }

    public MimeType getImageMimeType() {
        return imageMimeType;
    }

    public void setImageMimeType(MimeType imageMimeType) {
        this.imageMimeType = imageMimeType;
    }

    public MimeType getDocumentMimeType() {
        return documentMimeType;
    }

    public void setDocumentMimeType(MimeType documentMimeType) {
        this.documentMimeType = documentMimeType;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public File getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(File documentFile) {
        this.documentFile = documentFile;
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

    public boolean hasCategory() {
        return category != null;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Only null means absent; an empty string still reports true.
     */
    public boolean hasStatusText() {
        return statusText != null;
    }

    public Boolean getMature() {
        return mature;
    }

    public void setMature(Boolean mature) {
        this.mature = mature;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    /**
     * Unlike hasValidTitle, null and empty both count as missing; isReady does not consult this.
     */
    public boolean hasTitle() {
        return title != null && !title.isEmpty();
    }

    /**
     * Null-tolerant counterpart of the body emptiness checks in isTextReady and hasStatusContent.
     */
    public boolean hasBody() {
        return body != null && !body.isEmpty();
    }

    public String getRepostId() {
        return repostId;
    }

    public void setRepostId(String repostId) {
        this.repostId = repostId;
    }

    public boolean isOptionsRestored() {
        return optionsRestored;
    }

    public void setOptionsRestored(boolean optionsRestored) {
        this.optionsRestored = optionsRestored;
    }

    public boolean isPageChangeBlocked() {
        return pageChangeBlocked;
    }

    public void setPageChangeBlocked(boolean pageChangeBlocked) {
        this.pageChangeBlocked = pageChangeBlocked;
    }

    /**
     * Keeps a single listener; each call replaces the previous one and null removes it.
     */
    public void setCompletionListener(Submission$CompletionChangeListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Passes this instance itself, so the listener can call isReady on it; without a listener this
     * does nothing.
     */
    public void notifyCompletionListener() {
        if(completionListener != null) {
            completionListener.onCompletionChanged(this);
        }
    }
}
