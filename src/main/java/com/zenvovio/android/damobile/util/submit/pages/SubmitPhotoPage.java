/*
 * Builds the photo submit page. createView inflates the photo layout, binds the preview view,
 * makes taps on the placeholder act as taps on the preview, and then fills the fields from the
 * current submission. destroy removes that listener and releases the bindings. The page reports
 * the PHOTO type, does not mark the description as optional, allows mature content by default and
 * exposes the preview as its extra photo view.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.submit.SubmitType;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A submit page used to create a photo deviation.
 */
public class SubmitPhotoPage extends SubmitPage
{

	@Bind(R.id.photo) SimpleDraweeView photoPreview;

    public SubmitPhotoPage(String fragmentTag)
    {
        super(fragmentTag);
    }

	@Override
	public View createView(ViewGroup container)
	{
        setContext(container);

		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_submit_photo, container, false);
		// Binding has to run before the placeholder and the preview are used below, or those
		// fields would still be unset.
		ButterKnife.bind(this, v);

        // forward placeholder clicks to the photo preview
        photoPlaceholder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                photoPreview.callOnClick();
            }
        });

        populateFromSubmission();

        return v;
	}

	@Override
	public void destroy()
	{
        // The listener is cleared first, while photoPlaceholder still refers to the view;
        // ButterKnife.unbind later in this method sets photoPreview back to null.
        photoPlaceholder.setOnClickListener(null);
		super.destroy();
		ButterKnife.unbind(this);
	}

    @Override
    public SubmitType getSubmitType()
    {
        return SubmitType.PHOTO;
    }

    @Override
    public boolean isMatureContentAllowedByDefault()
    {
        return true;
    }

    @Override
    public boolean isDescriptionOptional()
    {
        return false;
    }

    @Override
    public SimpleDraweeView getExtraPhoto()
    {
        return photoPreview;
    }

    @Override
    public CharSequence getDescription()
    {
        return "SubmitPhotoTab";
    }
}
