/*
 * Adapts an SDK user profile to UserCardData by holding a reference to it and reading through to
 * it on each getter call, so later changes to the profile's fields show up. Nested parts that may
 * be absent (user, user details, either stats object, picture content) are checked before use, and
 * a null is returned instead of throwing. Whether a user and user details exist is checked only
 * once, at construction, and the getters rely on those two flags afterwards. The profile passed in
 * must not be null, because the constructor reads it at once. Watcher counts come from the user's
 * stats, while the other counts come from the profile's own stats.
 */
package com.zenvovio.android.damobile.view.userprofile;

import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTUserProfile;

/**
 * Factory to create a UserCardData object from a DVNTUserProfile object for use within
 * UserProfileCardContainer
 */
public class UserCardDataFactory {
    /**
     * Each call builds a new wrapper around the same profile object and copies none of its data.
     */
    public static UserCardData create(DVNTUserProfile profile) {
        return new UserProfileCardData(profile);
    }

    static class UserProfileCardData implements UserCardData {
        DVNTUserProfile profile;
        /**
         * Both flags are fixed at construction, so the getters that depend on them do not see a
         * user or details added to the profile later.
         */
        boolean hasUser;
        boolean hasDetails;

        UserProfileCardData(DVNTUserProfile profile) {
            this.profile = profile;
            hasUser = profile.getUser() != null;
            // Details are looked up only when a user exists, so hasDetails being true means
            // hasUser is true as well.
            hasDetails = hasUser && profile.getUser().getDetails() != null;
        }

        @Override
        public String getProfilePicUrl() {
            DVNTDeviation profilePicture = profile.getProfilePicture();
            // The picture and its content can each be missing, and either case yields null; the
            // container then tries other picture sources.
            if (profilePicture != null && profilePicture.getContent() != null) {
                return profilePicture.getContent().getSrc();
            }
            return null;
        }

        @Override
        public String getRealName() {
            return profile.getRealName();
        }

        @Override
        public Integer getAge2() {
            return !hasDetails ? null : profile.getUser().getDetails().getAge();
        }

        @Override
        public String getSex2() {
            return !hasDetails ? null : profile.getUser().getDetails().getSex();
        }

        @Override
        public String getCountry() {
            return profile.getCountry();
        }

        @Override
        public MemberType getMemberType() {
            // The user's type is mapped through MemberType.fromType; what unknown types map to is
            // decided there.
            return !hasUser ? null : MemberType.fromType(profile.getUser().getType());
        }

        @Override
        public String getUserIconUrl() {
            return !hasUser ? null : profile.getUser().getUserIconURL();
        }

        @Override
        public String getUserName2() {
            return !hasUser ? null : profile.getUser().getUserName();
        }

        @Override
        public Boolean isWatchingOwner() {
            return profile.isWatchingOwner();
        }

        @Override
        public String getTagLine() {
            return profile.getTagLine();
        }

        @Override
        public Boolean isArtist() {
            return profile.getIsArtist();
        }

        @Override
        public String getArtistSpecialty() {
            return profile.getArtistSpecialty();
        }

        @Override
        public String getArtistLevel() {
            return profile.getArtistLevel();
        }

        @Override
        public String getJoinDate2() {
            return !hasUser || !hasDetails ? null : profile.getUser().getDetails().getJoinDate();
        }

        @Override
        public Integer getWatchers2() {
            // Unlike the counts below, watchers come from the user's stats object, which is
            // checked for null separately from the user.
            return !hasUser || profile.getUser().getStats() == null ? null : profile.getUser().getStats().getWatchers();
        }

        @Override
        public Integer getDeviationCount() {
            // This and the three counts below return null, not zero, when the profile has no
            // stats.
            return profile.getStats() == null ? null : profile.getStats().getUserDeviations();
        }

        @Override
        public Integer getCommentCount() {
            return profile.getStats() == null ? null : profile.getStats().getUserComments();
        }

        @Override
        public Integer getProfileViews() {
            return profile.getStats() == null ? null : profile.getStats().getProfilePageviews();
        }

        @Override
        public Integer getFavouriteCount() {
            return profile.getStats() == null ? null : profile.getStats().getUserFavourites();
        }

        @Override
        public String getBio() {
            return profile.getBio();
        }

        @Override
        public String getWebsite() {
            return profile.getWebsite();
        }
    }
}
