/*
 * Builds the status update page on top of the text page. It creates the view through the inherited
 * text page code, then hides the category, mature content, label and terms sections and sets a
 * status hint. If a RepostView is passed, it goes into the repost container with a repost hint;
 * otherwise the container is hidden. The one-argument createView passes no repost, and destroy
 * releases the bindings and the repost.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.submit.SubmitType;
import com.zenvovio.android.damobile.view.RepostView;

/**
 * A submit status update page - used for creating status updates or reposts.
 */
public class SubmitStatusPage extends SubmitTextPage implements SubmitRepostPage
{
	@Bind(R.id.frag_item_status_repost_content) FrameLayout repostedItem;

	RepostView repost;

    public SubmitStatusPage(String fragmentTag)
    {
        super(fragmentTag);
    }

	@Override
	public View createView(ViewGroup container)
	{
		return createView(container, null);
	}

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_item_status_create;
    }

    @Override
	public View createView(ViewGroup container, RepostView repost)
	{
		this.repost = repost;
		View v = super.createView(container);
        categoryContainer.setVisibility(View.GONE);
        matureContentContainer.setVisibility(View.GONE);
        submitText.setHint(getActivity().getString(R.string.submit_status_placeholder));
		submitTextLabel.setVisibility(View.GONE);
		termsOfUse.setVisibility(View.GONE);

		if(repost != null)
		{
			submitText.setHint(getActivity().getString(R.string.submit_status_repost_placeholder));
			// Android rejects a child that already has a parent, so a given RepostView can only be
			// placed in one container at a time.
			repostedItem.addView(repost);
			repostedItem.setVisibility(View.VISIBLE);
		}
		else
		{
			repostedItem.setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public void destroy()
	{
		super.destroy();
		ButterKnife.unbind(this);
		// Cleared so the destroyed page no longer holds a reference to the repost view.
		repost = null;
	}

    @Override
    public SubmitType getSubmitType()
    {
        return SubmitType.STATUS;
    }

    @Override
    public boolean isDescriptionOptional()
    {
        return true;
    }

    @Override
    public boolean isPreviewVisible()
    {
        return false;
    }

    @Override
    public CharSequence getDescription()
    {
        return "SubmitStatusTab";
    }
}
