/*
 * Defines the profile values that the profile cards read. Counts and flags are boxed Integer and
 * Boolean, so a missing value can come back as null rather than zero or false, and callers must
 * check for it.
 */
package com.zenvovio.android.damobile.view.userprofile;

import com.zenvovio.android.damobile.util.MemberType;

import java.io.Serializable;

/**
 * Profile data that UserProfileCardContainer and its cards display
 */
public interface UserCardData extends Serializable {
    /**
     * The factory's implementation returns null when there is no picture or the picture has no
     * content.
     */
    String getProfilePicUrl();
    String getRealName();

    Integer getAge2();
    String getSex2();
    String getCountry();

    MemberType getMemberType();
    String getUserIconUrl();
    String getUserName2();
    Boolean isWatchingOwner();

    String getTagLine();

    Boolean isArtist();
    String getArtistSpecialty();
    String getArtistLevel();

    String getJoinDate2();
    Integer getWatchers2();

    Integer getDeviationCount();
    Integer getCommentCount();
    Integer getProfileViews();
    Integer getFavouriteCount();

    String getBio();
    String getWebsite();
}
