/*
 * Carries up to five account changes and posts them in one call to the service's account update
 * route, as form fields. Retrofit leaves out each of these fields that is null, so only the values
 * actually given are sent. Equality covers every field, the new password included, so two requests
 * differ if any one value does.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

/**
 * Changes the signed-in user's account settings (each left as it is when null).
 */
public class DVNTUpdateAccountRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final String newsletter;
    private final String showMature;
    private final String newEmail;
    private final String newPassword;
    private final Boolean option;

    public DVNTUpdateAccountRequestV1(String newsletter, String showMature, String newEmail, String newPassword, Boolean option) {
        super(DVNTSuccess.class);
        this.newsletter = newsletter;
        this.showMature = showMature;
        this.newEmail = newEmail;
        this.newPassword = newPassword;
        this.option = option;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // newsletter and showMature go out as the strings they hold and are not converted to
        // booleans. option is a boxed Boolean, so a null option is left out of the form.
        return getService().updateAccount(accessToken, newsletter, showMature, newEmail, newPassword, option);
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

        DVNTUpdateAccountRequestV1 that = (DVNTUpdateAccountRequestV1) o;

        return Objects.equal(this.newsletter, that.newsletter)
                && Objects.equal(this.showMature, that.showMature)
                && Objects.equal(this.newEmail, that.newEmail)
                && Objects.equal(this.newPassword, that.newPassword)
                && Objects.equal(this.option, that.option);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), newsletter, showMature, newEmail, newPassword, option);
    }
}
