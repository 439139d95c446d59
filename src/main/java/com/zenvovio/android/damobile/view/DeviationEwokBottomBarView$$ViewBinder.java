package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the bar's fields and click listeners when ButterKnife.bind runs. findRequiredView throws
 * when a view is absent, so every id looked up here must exist in the inflated layout.
 */
public class DeviationEwokBottomBarView$$ViewBinder<T extends DeviationEwokBottomBarView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.flipper = ((ViewFlipper)finder.castView((View)finder.findRequiredView(source, 2131689710, "field 'flipper'"), 2131689710, "field 'flipper'"));
    // One lookup serves both the field and the click listener. The description string names both
    // uses, so a failure message points at each.
    View view = (View)finder.findRequiredView(source, 2131689708, "field 'authorAvatar' and method 'onClickAvatar'");
    target.authorAvatar = ((SimpleDraweeView)finder.castView(view, 2131689708, "field 'authorAvatar'"));
    view.setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$1(this, target));
    view = (View)finder.findRequiredView(source, 2131689711, "field 'commentCount' and method 'onClickComments'");
    target.commentCount = ((TextView)finder.castView(view, 2131689711, "field 'commentCount'"));
    view.setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$2(this, target));
    view = (View)finder.findRequiredView(source, 2131689712, "field 'favCount' and method 'onClickFavs'");
    target.favCount = ((TextView)finder.castView(view, 2131689712, "field 'favCount'"));
    view.setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$3(this, target));
    view = (View)finder.findRequiredView(source, 2131689709, "field 'username' and method 'onClickUsername'");
    target.username = ((TextView)finder.castView(view, 2131689709, "field 'username'"));
    view.setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$4(this, target));
    ((View)finder.findRequiredView(source, 2131689713, "method 'onClickNext'")).setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$5(this, target));
    ((View)finder.findRequiredView(source, 2131689714, "method 'onClickPrev'")).setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$6(this, target));
    ((View)finder.findRequiredView(source, 2131689716, "method 'onClickMlt'")).setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$7(this, target));
    ((View)finder.findRequiredView(source, 2131689715, "method 'onClickShare'")).setOnClickListener(new DeviationEwokBottomBarView$$ViewBinder$8(this, target));
  }

  /**
   * Only the fields are cleared here. The listeners stay on the views and keep holding the target.
   */
  @Override
  public void unbind(T target)
  {
    target.flipper = null;
    target.authorAvatar = null;
    target.commentCount = null;
    target.favCount = null;
    target.username = null;
  }
}
