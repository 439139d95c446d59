/*
 * Binds and releases the six views of the daily-deviation frame. bind looks up each required id in
 * the source and casts it into its field on the target; unbind nulls the same fields. The header,
 * comment and user-info views filled by the daily-deviation gom all come from here.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class DailyDeviationInfoViewHolder$$ViewBinder<T extends DailyDeviationInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids are looked up in the source, which is the frame view; they are not looked up in the
    // wrapped row.
    view = finder.findRequiredView(source, R.id.dd_header, "field 'ddHeader'");
    target.ddHeader = finder.castView(view, R.id.dd_header, "field 'ddHeader'");
    view = finder.findRequiredView(source, R.id.dd_comment_container, "field 'ddCommentContainer'");
    target.ddCommentContainer = finder.castView(view, R.id.dd_comment_container, "field 'ddCommentContainer'");
    view = finder.findRequiredView(source, R.id.dd_comment, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.dd_comment, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.dd_user_info_container, "field 'ddUserInfoContainer'");
    target.ddUserInfoContainer = finder.castView(view, R.id.dd_user_info_container, "field 'ddUserInfoContainer'");
    view = finder.findRequiredView(source, R.id.dd_suggester, "field 'suggesterView'");
    target.suggesterView = finder.castView(view, R.id.dd_suggester, "field 'suggesterView'");
    view = finder.findRequiredView(source, R.id.dd_featurer, "field 'featurerView'");
    target.featurerView = finder.castView(view, R.id.dd_featurer, "field 'featurerView'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the frame views be released once the holder is unbound.
    target.ddHeader = null;
    target.ddCommentContainer = null;
    target.commentView = null;
    target.ddUserInfoContainer = null;
    target.suggesterView = null;
    target.featurerView = null;
  }
}
