/*
 * Lets the user pick a category for a submission. onCreateView sets the SubmitActivity title and
 * builds a DAStateRecyclerView in code, filled by a CategoryAdapter rooted at a path chosen from
 * the "type" argument, with the "filetype" argument as the folder id. Choosing a category stores
 * it through Submission.getInstance() and pops this fragment through ScreenFlowManager.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.adapter.recyclerview.CategoryAdapter;
import com.zenvovio.android.damobile.adapter.recyclerview.CategoryAdapter;
import com.zenvovio.android.damobile.adapter.recyclerview.CategoryAdapter;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.submit.Submission;
import com.zenvovio.android.damobile.util.submit.SubmitType;
import com.zenvovio.android.damobile.view.DAStateRecyclerView;
import com.zenvovio.android.sdk.api.model.DVNTCategory;

public class SubmitCategoryFragment extends DABaseFragment implements CategoryAdapter.CategorySelectedListener {

    /**
     * Both values go into the arguments, where onCreateView reads them back to choose the category
     * root and the folder id.
     */
    public static SubmitCategoryFragment newInstance(SubmitType type, String filetype) {
        SubmitCategoryFragment f = new SubmitCategoryFragment();

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("filetype", filetype);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((SubmitActivity)getActivity()).getSupportActionBar().setTitle(R.string.text_category);
        // The list is created in code rather than inflated, and it fills its parent with a white
        // background.
        DAStateRecyclerView theLayout = new DAStateRecyclerView(getActivity()) ;
        theLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        theLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.da_white));

        SubmitType type = (SubmitType) getArguments().getSerializable("type");
        // Example: a LITERATURE type gives "/literature" as the adapter's root.
        String root = pathForType(type);

        String fileType = getArguments().getString("filetype");
        CategoryAdapter adapter = new CategoryAdapter.Builder(getActivity(), root)
                .setFolderId(fileType)
                .setListener(this)
                .setSubmission(true)
                .build();

        theLayout.setSignificantScrollEnabled(false);

        theLayout.setAdapter(adapter);

        return theLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Picking a category ends this screen: the category is stored on the current submission and
     * this fragment is popped off the activity.
     */
    @Override
    public void onCategorySelected(DVNTCategory category) {
        Submission.getInstance().setCategory(category);
        ScreenFlowManager.popFragment(getActivity());
    }

    /**
     * Maps a submission type to its category root: null and PHOTO give "/", LITERATURE gives
     * "/literature", JOURNAL gives "/journals", and any other value takes the default branch.
     */
    private static String pathForType(SubmitType type) {
        String categoryRoot;

        // Switching on a null enum throws a NullPointerException, so null is handled before the
        // switch.
        if (type == null) {
            categoryRoot = "/";
        } else {
            switch (type) {
                // default sits directly above case PHOTO with no break, so any type not listed
                // falls into PHOTO's assignment and gets "/".
                default:
                case PHOTO:
                    categoryRoot = "/";
                    break;
                case LITERATURE:
                    categoryRoot = "/literature";
                    break;
                case JOURNAL:
                    categoryRoot = "/journals";
                    break;
            }
        }

        return categoryRoot;
    }
}
