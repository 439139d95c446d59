/*
 * Screen for managing the current user's watchers under the home tab. onCreateView inflates its
 * own layout, binds it through its injector and puts a WatchersListLayout inside the container.
 * That list is for UserUtils.currentUsername and is loaded by APIFriendsLoader. While the screen
 * is resumed, TrackerUtil.defaultCategory is DEV_WATCH, cleared again on pause. onDestroyView
 * unbinds every view.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.MainTab;
import com.zenvovio.android.damobile.stream.loader.APIFriendsLoader;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.WatchersListLayout;
import com.zenvovio.android.damobile.view.WatchersListLayout$InstanceBuilder;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;

public class ManageWatchersFragment extends HomePrimaryLevelFragment {

    @Bind(R.id.watchers_container)
    FrameLayout container;

    @Bind(R.id.homescreen_section_title)
    TextView title;

    @Bind(R.id.top_bar_manage_activity_button)
    ImageView manageActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is not used; this fragment's view is rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_manage_watchers, container, false);
        // Binding must come before manageActivity, title and container are used below.
        ManageWatchersFragment$$ViewInjector.inject(ButterKnife.Finder.VIEW, this, rootView);

        //Hide manage activity button
        manageActivity.setVisibility(View.GONE);

        title.setText(getString(R.string.manage_watchers));

        // The list is built for whatever UserUtils.currentUsername holds when the view is created.
        WatchersListLayout layout = new WatchersListLayout$InstanceBuilder().setUsername(UserUtils.currentUsername).setLoader(new APIFriendsLoader(UserUtils.currentUsername)).build(getActivity());
        // this.container is the bound FrameLayout; the parameter of the same name is the parent
        // passed in by the fragment manager.
        this.container.addView(layout);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // defaultCategory is static, so DEV_WATCH applies to tracking anywhere in the app while
        // this screen is resumed.
        TrackerUtil.defaultCategory = EventKeys$Category.DEV_WATCH;    }

    @Override
    public void onPause() {
        super.onPause();
        TrackerUtil.defaultCategory = null;
    }

    @Override
    protected MainTab getBottomBarButton() {
        // Keeps the bottom bar on the HOME tab for this screen.
        return MainTab.HOME;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, so refreshAvatar or the login callbacks must not
        // touch the views until they are bound again.
        ManageWatchersFragment$$ViewInjector.reset(this);
    }
}
