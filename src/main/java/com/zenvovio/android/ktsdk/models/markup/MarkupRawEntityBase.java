/*
 * Markup entities are both Parcelable and Serializable, and each reports its MarkupRawEntityType.
 */
package com.zenvovio.android.ktsdk.models.markup;

import android.os.Parcelable;

import java.io.Serializable;

public interface MarkupRawEntityBase extends Parcelable, Serializable {
    MarkupRawEntityType getType();
}
