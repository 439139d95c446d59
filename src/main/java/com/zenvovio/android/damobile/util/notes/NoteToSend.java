/*
 * Holds a note being composed: its recipient list, subject, description, an optional attached
 * deviation and a trailer. The setters for subject, deviation and description return the instance,
 * so calls can be chained. A note is valid once at least one recipient has the VALID status.
 * buildBody joins the description and the deviation into the markup used as the body, and equality
 * over all five fields lets isNewEmpty detect an untouched draft.
 */
package com.zenvovio.android.damobile.util.notes;

import com.zenvovio.android.damobile.data.Recipient;
import com.zenvovio.android.damobile.data.ValidationState;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A note object to assemble and send to the API
 */
public class NoteToSend implements Serializable {
    /**
     * The list is final and starts empty, so callers edit recipients through the list returned by
     * getRecipients rather than replacing it.
     */
    private final List<Recipient> recipients = new ArrayList<>();
    private String description;
    private String subject;
    private DVNTDeviation deviation;
    private String trailer;

    public boolean isValid() {
        return hasValidRecipient();
    }

    /**
     * Compares against a freshly built instance, so this is true only when the list is empty and
     * every string and the deviation are null. A description set to the empty string already makes
     * it false.
     */
    public boolean isNewEmpty() {
        return new NoteToSend().equals(this);
    }

    /**
     * True as soon as any one recipient is VALID. An empty list gives false, so a note with no
     * recipients is never valid.
     */
    public boolean hasValidRecipient() {
        if (recipients == null || recipients.isEmpty()) {
            return false;
        }
        for (Recipient recipient : recipients) {
            if (ValidationState.VALID.equals(recipient.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasValidRecipient but for the UNKNOWN status; an empty list gives false.
     */
    public boolean hasUnknownRecipient() {
        if (recipients == null || recipients.isEmpty()) {
            return false;
        }
        for (Recipient recipient : recipients) {
            if (ValidationState.UNKNOWN.equals(recipient.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The description comes first, then a line break and a deviation tag with the deviation's id.
     * With description "hi" and a deviation whose id is 42, the result is "hi</br> <da:deviation
     * id=42 />". With neither set, the body is the empty string, and the subject and trailer are
     * never part of it.
     */
    public String buildBody() {
        String body = "";
        if (description != null && !description.isEmpty()) {
            body += description;
        }
        if (deviation != null) {
            body += "</br> <da:deviation id=" + deviation.getId() + " />";
        }
        return body;
    }

    public String getSingleLineSubject() {
        // Subject should be a single line so substitute consecutive newline characters with spaces
        if (subject != null && !subject.isEmpty()) {
            // Each run of \n becomes one space, so "a\n\nb" gives "a b". A null or empty subject
            // is returned as it is.
            return subject.replaceAll("\\n+", " ");
        }
        return subject;
    }

    public NoteToSend setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public List<Recipient> getRecipients() {
        return recipients;
    }

    public boolean hasDeviation() {
        return deviation != null;
    }

    public NoteToSend setDeviation(DVNTDeviation deviation) {
        this.deviation = deviation;
        return this;
    }

    public NoteToSend setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    /**
     * Matches on the exact, case-sensitive user name and returns the first match, or null when
     * nothing matches; hasRecipient relies on that null.
     */
    public Recipient findRecipient(String username) {
        for (Recipient recipient : recipients) {
            if (recipient.getUser().getUserName().equals(username)) {
                return recipient;
            }
        }
        return null;
    }

    public boolean hasRecipient(String username) {
        return findRecipient(username) != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NoteToSend that = (NoteToSend) o;

        // Recipients are compared by list equality, so both order and each Recipient's own equals
        // matter. hashCode hashes the same five fields so the two stay consistent.
        return Objects.equal(subject, that.subject) &&
                Objects.equal(recipients, that.recipients) &&
                Objects.equal(deviation, that.deviation) &&
                Objects.equal(description, that.description) &&
                Objects.equal(trailer, that.trailer);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(subject, recipients, deviation, description, trailer);
    }
}
