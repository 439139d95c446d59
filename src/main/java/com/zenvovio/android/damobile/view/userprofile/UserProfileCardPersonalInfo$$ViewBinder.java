/*
 * Connects UserProfileCardPersonalInfo to its six text views. bind finds each required view by id,
 * casts it to TextView and stores it on the target; unbind nulls the same fields. No listeners are
 * attached.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class UserProfileCardPersonalInfo$$ViewBinder<T extends UserProfileCardPersonalInfo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.realName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.real_name, "field 'realName'"), R.id.real_name, "field 'realName'");
        target.ageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.age_text, "field 'ageText'"), R.id.age_text, "field 'ageText'");
        // The view with id location is stored in the field named country. The quoted description
        // names the field in the error raised when the view is missing or of another type.
        target.country = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location, "field 'country'"), R.id.location, "field 'country'");
        target.memberTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.memberTypeTitle, "field 'memberTitle'"), R.id.memberTypeTitle, "field 'memberTitle'");
        target.joinedAgo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.joinedAgo, "field 'joinedAgo'"), R.id.joinedAgo, "field 'joinedAgo'");
        target.joinedDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.joinedDate, "field 'joinedDate'"), R.id.joinedDate, "field 'joinedDate'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the view references; the target must not touch them again
        // until bound anew.
        target.realName = null;
        target.ageText = null;
        target.country = null;
        target.memberTitle = null;
        target.joinedAgo = null;
        target.joinedDate = null;
    }
}
