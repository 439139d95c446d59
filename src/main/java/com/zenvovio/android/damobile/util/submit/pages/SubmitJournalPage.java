/*
 * Sets up a text submit page for journals: it supplies the journal layout, reports the JOURNAL
 * submit type and a category title read from string resources, and leaves the description
 * optional.
 */
package com.zenvovio.android.damobile.util.submit.pages;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.submit.SubmitType;

/**
 * A submit page used to create a journal deviation.
 */
public class SubmitJournalPage extends SubmitTextPage
{

    public SubmitJournalPage(String fragmentTag)
    {
        super(fragmentTag);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_submit_journal;
    }


    @Override
    public SubmitType getSubmitType()
    {
        return SubmitType.JOURNAL;
    }

    @Override
    public String getCategoryTitle()
    {
        return getActivity().getString(R.string.submit_category_journal_title);
    }

    @Override
    public boolean isDescriptionOptional()
    {
        return true;
    }

    @Override
    public CharSequence getDescription()
    {
        // A fixed tab name, not a resource lookup, and different from the names the other submit
        // pages return, such as SubmitLiteratureTab or SubmitPhotoTab.
        return "SubmitJournalTab";
    }

}
