/*
 * Shows a single notifications stack as one NotificationsListFrame. The stack id and item type
 * come from the arguments that newInstance stores. An APINotificationsStackLoader for that stack,
 * limited to 20, is fetched through StreamCacher and wrapped in a FilteredStream with
 * NotificationsModelFilter. The list adapter reads the filtered stream. When that stream is empty
 * the frame loads its next page at once; otherwise the items already cached are shown as they are.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.FilteredStream;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.filter.NotificationsModelFilter;
import com.zenvovio.android.damobile.stream.loader.APINotificationsStackLoader;
import com.zenvovio.android.damobile.util.notifications.NotificationItemType;
import com.zenvovio.android.damobile.view.notifications.NotificationsListAdapter;
import com.zenvovio.android.damobile.view.notifications.NotificationsListFrame;

/**
 * The notifications rolled up in one stack, listed one by one.
 */
public class NotificationsRollUpFragment extends DABaseFragment {

    private static final int PAGE_LIMIT = 20;

    /**
     * Keeping these values in the arguments gives a recreated fragment the same stack and type.
     * The type must not be null, since onCreateView calls getPage on it.
     */
    public static NotificationsRollUpFragment newInstance(String stackId, NotificationItemType type) {
        NotificationsRollUpFragment fragment = new NotificationsRollUpFragment();
        Bundle args = new Bundle();
        args.putString("stack_id", stackId);
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String stackId = getArguments().getString("stack_id");
        NotificationItemType type = (NotificationItemType) getArguments().getSerializable("type");

        APINotificationsStackLoader loader = new APINotificationsStackLoader(stackId);
        loader.setLimit(PAGE_LIMIT);
        Stream stream = new FilteredStream(StreamCacher.get(loader), new NotificationsModelFilter());

        NotificationsListFrame frame = new NotificationsListFrame(getActivity());
        // The tag includes the stack id, so each stack's frame carries its own tag.
        frame.setTag("notification_rollup_" + stackId);
        // Items of the stack belong to the page of the stack's type, which their delete and mark
        // actions refer to.
        frame.getRecyclerView().setAdapterSafe(new NotificationsListAdapter(stream, type.getPage()));
        if (stream.size() <= 0) {
            frame.loadNextPage();
        }
        return frame;
    }
}
