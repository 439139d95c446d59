/*
 * Connects UserProfileCardOverview to the views of its inflated layout. bind looks up each
 * required view by id, casts it to the field's type, stores it on the target and attaches two
 * click listeners. unbind clears the same seven fields. Each listener keeps the target and
 * forwards a debounced click to one of the target's handler methods, so bind can only succeed once
 * the target's layout holds every listed id.
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.WatchButton;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserProfileCardOverview$$ViewBinder<T extends UserProfileCardOverview> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The avatar view is looked up once and kept in view because it is needed twice: as the
        // field value and as the owner of the click listener. findRequiredView fails with the
        // quoted description if the id is absent, rather than leaving the field null.
        View view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClickAvatar'");
        target.avatar = (SimpleDraweeView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view.setOnClickListener(new OnClickAvatarListener(this, target));
        target.artistDetails = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.artist_details, "field 'artistDetails'"), R.id.artist_details, "field 'artistDetails'");
        target.realName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.real_name, "field 'realName'"), R.id.real_name, "field 'realName'");
        target.tagLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tagline, "field 'tagLine'"), R.id.tagline, "field 'tagLine'");
        target.userNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'userNameText'"), R.id.username, "field 'userNameText'");
        target.watchButton = (WatchButton) finder.castView((View) finder.findRequiredView(source, R.id.watchButton, "field 'watchButton'"), R.id.watchButton, "field 'watchButton'");
        // view is reused in the same way for the send-note button, which is both stored and given
        // its listener.
        view = (View) finder.findRequiredView(source, R.id.sendNoteButton, "field 'sendNoteButton' and method 'onClickSendNoteButton'");
        target.sendNoteButton = (Button) finder.castView(view, R.id.sendNoteButton, "field 'sendNoteButton'");
        view.setOnClickListener(new OnClickSendNoteButtonListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the target's references to its views. Any use of these fields
        // before the next bind throws NullPointerException.
        target.avatar = null;
        target.artistDetails = null;
        target.realName = null;
        target.tagLine = null;
        target.userNameText = null;
        target.watchButton = null;
        target.sendNoteButton = null;
    }

    /**
     * As a DebouncingOnClickListener it drops clicks that arrive in quick succession, so a rapid
     * double tap reaches onClickAvatar once.
     */
    static class OnClickAvatarListener extends DebouncingOnClickListener {
        final UserProfileCardOverview$$ViewBinder binder;
        final UserProfileCardOverview target;

        OnClickAvatarListener(UserProfileCardOverview$$ViewBinder binder, UserProfileCardOverview userProfileCardOverview) {
            this.binder = binder;
            this.target = userProfileCardOverview;
        }

        @Override
        public void doClick(View view) {
            this.target.onClickAvatar();
        }
    }

    /**
     * Debounced in the same way; forwards to onClickSendNoteButton on the kept target.
     */
    static class OnClickSendNoteButtonListener extends DebouncingOnClickListener {
        final UserProfileCardOverview$$ViewBinder binder;
        final UserProfileCardOverview target;

        OnClickSendNoteButtonListener(UserProfileCardOverview$$ViewBinder binder, UserProfileCardOverview userProfileCardOverview) {
            this.binder = binder;
            this.target = userProfileCardOverview;
        }

        @Override
        public void doClick(View view) {
            this.target.onClickSendNoteButton();
        }
    }
}
