/*
 * Mutable serializable pair of subject and content strings, both null until set; toString uses
 * Guava's MoreObjects helper to print both.
 */
package com.zenvovio.android.damobile.util.submit;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so values arrive through the setters.
 */
public class SimpleTextStatus implements Serializable {

    private String subject;
    private String content;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("subject", subject)
            .add("content", content)
            .toString();
    }
}
