/*
 * Collects a profile edit and posts it as form fields to the profile update route in one call. All
 * eight values are stored as given and forwarded in the order the service declares them. Equality
 * and hashing cover all eight together with the base state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Changes the signed-in user's profile.
 */
public class DVNTUpdateUserProfileRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    /**
     * This is a primitive, so it can't be null. It is boxed when passed to the service's Boolean
     * field and is sent on every update, false included.
     */
    private final boolean showMature;
    private final Integer birthdayMonth;
    private final Integer birthdayDay;
    private final String realName;
    private final String about;
    private final Integer gender;
    private final String website;
    private final String location;

    public DVNTUpdateUserProfileRequestV1(boolean showMature, Integer birthdayMonth, Integer birthdayDay, String realName, String about, Integer gender, String website, String location) {
        super(DVNTSuccess.class);
        this.showMature = showMature;
        this.birthdayMonth = birthdayMonth;
        this.birthdayDay = birthdayDay;
        this.realName = realName;
        this.about = about;
        this.gender = gender;
        this.website = website;
        this.location = location;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // Retrofit leaves null values out of the form, so only non-null values reach the server.
        // about is posted under the name bio, and the birthday under dob_month and dob_day.
        return getService().updateUserProfile(accessToken, showMature, birthdayMonth, birthdayDay, realName, about, gender, website, location);
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTUpdateUserProfileRequestV1 that = (DVNTUpdateUserProfileRequestV1) o;

        // showMature is boxed for Objects.equal, which then compares the two Boolean values.
        return Objects.equal(this.showMature, that.showMature)
                && Objects.equal(this.birthdayMonth, that.birthdayMonth)
                && Objects.equal(this.birthdayDay, that.birthdayDay)
                && Objects.equal(this.realName, that.realName)
                && Objects.equal(this.about, that.about)
                && Objects.equal(this.gender, that.gender)
                && Objects.equal(this.website, that.website)
                && Objects.equal(this.location, that.location);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), showMature, birthdayMonth, birthdayDay, realName, about, gender, website, location);
    }
}
