/*
 * Connects a DeviationBottomBarMenu to the views in its layout. bind finds each required child by
 * resource id and casts it into the matching target field. It also attaches click listeners that
 * forward to the target's handler methods. Four views (avatar, comment count, favourite count,
 * username) get both a field and a listener, and four more get only a listener. Each listener
 * extends ButterKnife's DebouncingOnClickListener, so rapid repeat clicks are dropped before
 * doClick runs. unbind later nulls the five view fields.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class DeviationBottomBarMenu$$ViewBinder<T extends DeviationBottomBarMenu>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws if no view with the id is present, and the description string names
   * the field or method in that error. The single local view is reused for each id, so the cast
   * and setOnClickListener must run before the next find overwrites it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, 2131689710, "field 'flipper'");
    target.flipper = ((ViewFlipper)finder.castView(view, 2131689710, "field 'flipper'"));
    // This view backs both a field and a click method, so its description lists both. A lookup
    // failure then names every binding that depends on it.
    view = (View)finder.findRequiredView(source, 2131689708, "field 'authorAvatar' and method 'onClickAvatar'");
    target.authorAvatar = ((SimpleDraweeView)finder.castView(view, 2131689708, "field 'authorAvatar'"));
    // The listener keeps this binder and the target, and calls the target's onClickAvatar on each
    // accepted click.
    view.setOnClickListener(new OnClickAvatarListener(this, target));
    view = (View)finder.findRequiredView(source, 2131689711, "field 'commentCount' and method 'onClickComments'");
    target.commentCount = ((TextView)finder.castView(view, 2131689711, "field 'commentCount'"));
    view.setOnClickListener(new OnClickCommentsListener(this, target));
    view = (View)finder.findRequiredView(source, 2131689712, "field 'favCount' and method 'onClickFavs'");
    target.favCount = ((TextView)finder.castView(view, 2131689712, "field 'favCount'"));
    view.setOnClickListener(new OnClickFavsListener(this, target));
    view = (View)finder.findRequiredView(source, 2131689709, "field 'username' and method 'onClickUsername'");
    target.username = ((TextView)finder.castView(view, 2131689709, "field 'username'"));
    view.setOnClickListener(new OnClickUsernameListener(this, target));
    ((View)finder.findRequiredView(source, 2131689713, "method 'onClickNext'")).setOnClickListener(new OnClickNextListener(this, target));
    ((View)finder.findRequiredView(source, 2131689714, "method 'onClickPrev'")).setOnClickListener(new OnClickPrevListener(this, target));
    ((View)finder.findRequiredView(source, 2131689716, "method 'onClickMlt'")).setOnClickListener(new OnClickMltListener(this, target));
    ((View)finder.findRequiredView(source, 2131689715, "method 'onClickShare'")).setOnClickListener(new OnClickShareListener(this, target));
  }

  /**
   * Only the five fields are nulled here, so target code must null-check them after unbind, as the
   * flipper handlers do.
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

  /**
   * Forwards an accepted click on the avatar to target.onClickAvatar. The clicked View argument is
   * ignored.
   */
  static class OnClickAvatarListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickAvatarListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    /**
     * DebouncingOnClickListener's onClick calls this only when the click is not suppressed as a
     * repeat.
     */
    @Override
    public void doClick(View view)
    {
      this.target.onClickAvatar();
    }
  }

  /**
   * Forwards accepted clicks on the comment count to target.onClickComments.
   */
  static class OnClickCommentsListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickCommentsListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickComments();
    }
  }

  /**
   * Forwards accepted clicks on the favourite count to target.onClickFavs.
   */
  static class OnClickFavsListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickFavsListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickFavs();
    }
  }

  /**
   * Forwards accepted clicks on the username to target.onClickUsername.
   */
  static class OnClickUsernameListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickUsernameListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickUsername();
    }
  }

  /**
   * Forwards accepted clicks on the next button to target.onClickNext, flipping the bar forward.
   */
  static class OnClickNextListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickNextListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickNext();
    }
  }

  /**
   * Forwards accepted clicks on the back button to target.onClickPrev.
   */
  static class OnClickPrevListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickPrevListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickPrev();
    }
  }

  /**
   * Forwards accepted clicks on its button to target.onClickMlt.
   */
  static class OnClickMltListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickMltListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickMlt();
    }
  }

  /**
   * Forwards accepted clicks on the share button to target.onClickShare.
   */
  static class OnClickShareListener extends DebouncingOnClickListener
  {
    final DeviationBottomBarMenu$$ViewBinder binder;
    final DeviationBottomBarMenu target;

    OnClickShareListener(DeviationBottomBarMenu$$ViewBinder binder, DeviationBottomBarMenu target)
    {
      super();
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.onClickShare();
    }
  }
}
