package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds each view to its field and click handler. The text passed with each lookup names the field
 * and method it serves.
 */
public class DeviationBottomBarMenu$$ViewBinder<T extends DeviationBottomBarMenu>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws when a view is missing, so the layout must contain every id looked
    // up here.
    View view = (View)finder.findRequiredView(source, 2131689710, "field 'flipper'");
    target.flipper = ((ViewFlipper)finder.castView(view, 2131689710, "field 'flipper'"));
    view = (View)finder.findRequiredView(source, 2131689708, "field 'authorAvatar' and method 'onClickAvatar'");
    target.authorAvatar = ((SimpleDraweeView)finder.castView(view, 2131689708, "field 'authorAvatar'"));
    // The view found once serves both as the field value and as the click target.
    view.setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$1(this, target));
    view = (View)finder.findRequiredView(source, 2131689711, "field 'commentCount' and method 'onClickComments'");
    target.commentCount = ((TextView)finder.castView(view, 2131689711, "field 'commentCount'"));
    view.setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$2(this, target));
    view = (View)finder.findRequiredView(source, 2131689712, "field 'favCount' and method 'onClickFavs'");
    target.favCount = ((TextView)finder.castView(view, 2131689712, "field 'favCount'"));
    view.setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$3(this, target));
    view = (View)finder.findRequiredView(source, 2131689709, "field 'username' and method 'onClickUsername'");
    target.username = ((TextView)finder.castView(view, 2131689709, "field 'username'"));
    view.setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$4(this, target));
    ((View)finder.findRequiredView(source, 2131689713, "method 'onClickNext'")).setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$5(this, target));
    ((View)finder.findRequiredView(source, 2131689714, "method 'onClickPrev'")).setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$6(this, target));
    ((View)finder.findRequiredView(source, 2131689716, "method 'onClickMlt'")).setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$7(this, target));
    ((View)finder.findRequiredView(source, 2131689715, "method 'onClickShare'")).setOnClickListener(new DeviationBottomBarMenu$$ViewBinder$8(this, target));
  }

  /**
   * Only fields are cleared. Listeners stay attached, and onClickNext and onClickPrev check
   * flipper for null.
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
