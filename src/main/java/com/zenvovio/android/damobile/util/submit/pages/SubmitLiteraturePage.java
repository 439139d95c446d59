/*
 * Sets up a text submit page for literature: it supplies the literature layout and the LITERATURE
 * type, and allows mature content by default. Unlike the journal page, it does not mark the
 * description as optional.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.submit.SubmitType;

/**
 * A submit page used to create a literature deviation.
 */
public class SubmitLiteraturePage extends SubmitTextPage
{

    public SubmitLiteraturePage(String fragmentTag)
    {
        super(fragmentTag);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_submit_literature;
    }


    @Override
    public SubmitType getSubmitType()
    {
        return SubmitType.LITERATURE;
    }

    @Override
    public boolean isDescriptionOptional()
    {
        return false;
    }

    @Override
    public boolean isMatureContentAllowedByDefault()
    {
        return true;
    }

    @Override
    public CharSequence getDescription()
    {
        // A fixed tab name, unique among the submit pages shown here.
        return "SubmitLiteratureTab";
    }

}
