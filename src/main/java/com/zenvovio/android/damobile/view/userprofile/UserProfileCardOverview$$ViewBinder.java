package com.zenvovio.android.damobile.view.userprofile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchButton;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Wires views and click handlers for UserProfileCardOverview. findRequiredView throws, using the
 * quoted description, if an id is absent from the inflated layout.
 */
public class UserProfileCardOverview$$ViewBinder<T extends UserProfileCardOverview> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // view is kept here because the avatar needs both the field cast and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClickAvatar'");
        target.avatar = (SimpleDraweeView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view.setOnClickListener(new UserProfileCardOverview$$ViewBinder$1(this, target));
        target.artistDetails = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.artist_details, "field 'artistDetails'"), R.id.artist_details, "field 'artistDetails'");
        target.realName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.real_name, "field 'realName'"), R.id.real_name, "field 'realName'");
        target.tagLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tagline, "field 'tagLine'"), R.id.tagline, "field 'tagLine'");
        target.userNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'userNameText'"), R.id.username, "field 'userNameText'");
        target.watchButton = (WatchButton) finder.castView((View) finder.findRequiredView(source, R.id.watchButton, "field 'watchButton'"), R.id.watchButton, "field 'watchButton'");
        // view is reused for the second clickable view, the send-note button.
        view = (View) finder.findRequiredView(source, R.id.sendNoteButton, "field 'sendNoteButton' and method 'onClickSendNoteButton'");
        target.sendNoteButton = (Button) finder.castView(view, R.id.sendNoteButton, "field 'sendNoteButton'");
        view.setOnClickListener(new UserProfileCardOverview$$ViewBinder$2(this, target));
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.artistDetails = null;
        target.realName = null;
        target.tagLine = null;
        target.userNameText = null;
        target.watchButton = null;
        target.sendNoteButton = null;
    }
}
