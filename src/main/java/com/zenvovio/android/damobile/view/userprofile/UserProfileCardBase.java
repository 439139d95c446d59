/*
 * Each profile card view implements bind to fill itself from card data.
 */
package com.zenvovio.android.damobile.view.userprofile;

public interface UserProfileCardBase {
    void bind(UserCardData userProfile);
}
