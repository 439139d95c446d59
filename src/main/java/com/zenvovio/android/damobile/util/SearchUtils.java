/*
 * Runs one grouped SDK request that searches the user's friends for a query and asks whois about a
 * user with exactly that name, then reports a list of Recipients to the listener. The two
 * sub-results come back in a map keyed by the request names, so the keys used in the builder must
 * match those read in handleResults. The whois hit, if any, is placed first, followed by the
 * friend matches other than an exact name match. When the activity is dead nothing is requested
 * and the listener is never called.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTWhoIsResponse;
import com.zenvovio.android.sdk.api.model.DVNTWhoIsResponses;
import com.zenvovio.android.sdk.api.network.wrapper.DVNTResultsWrapper;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SearchUtils {

    public static void searchUsers(
            final Activity activity,
            final String query,
            final UserSearchResultListener listener) {

        if (!DVNTContextUtils.isContextDead(activity)) {

            DVNTAsyncAPI.buildGroupedRequest(activity)

                    .addSearchFriends("search_friend_request", query)

                    .addWhoIs("validate_user_request", Arrays.asList(query))

                    .execute(new DVNTAsyncRequestListener() {

                        @Override
                        public void onSuccess(Object result) {

                            // The grouped result is cast to a map from request name to that
                            // request's result; the cast is unchecked.
                            handleResults((HashMap<String, Object>) result);
                        }

                        public void handleResults(HashMap<String, Object> result) {

                            ArrayList<Recipient> results = new ArrayList<Recipient>();

                            // Becomes true when a friend's username equals the query exactly,
                            // compared case-sensitively. That friend is left out of the list, and
                            // the flag is passed as fromSearch on the whois recipient instead.
                            boolean haveExact = false;
                            DVNTWhoIsResponses whoIsResponses = (DVNTWhoIsResponses) result.get(
                                    "validate_user_request");
                            DVNTResultsWrapper<DVNTUser.List> searchFriendResults =
                                    (DVNTResultsWrapper<DVNTUser.List>)result.get("search_friend_request");

                            if (searchFriendResults != null && searchFriendResults.getResults()
                                    != null) {

                                // Example: query "ann" with friends "ann" and "anna" adds only
                                // "anna" (VALID, fromSearch true) and sets haveExact.
                                for (DVNTUser friend : searchFriendResults.getResults()) {
                                    if (friend.getUserName().equals(query)) {
                                        haveExact = true;
                                    } else {
                                        results.add(new Recipient(
                                                friend,
                                                Recipient.RecipientStatus.VALID,
                                                true));
                                    }
                                }

                            }

                            // Only the first whois result is used, rebuilt as a fresh DVNTUser
                            // holding just the name and icon URL. Continuing the example, a whois
                            // hit for "ann" gives [ann (fromSearch true), anna]. Without a whois
                            // hit, an exact-name friend appears nowhere in the list.
                            if (whoIsResponses != null && whoIsResponses.getResults() != null && !whoIsResponses.getResults()
                                    .isEmpty() && whoIsResponses.getResults().get(0) != null) {
                                DVNTWhoIsResponse response = whoIsResponses.getResults().get(0);
                                DVNTUser user = new DVNTUser();
                                user.setUserName(response.getUserName());
                                user.setUserIconURL(response.getUserIconURL());
                                results.add(0, new Recipient(user, Recipient.RecipientStatus.VALID, haveExact));

                            }

                            // Called even when both parts are empty, in which case the list is
                            // empty.
                            listener.onSearchResults(results);
                        }

                        @Override
                        public void onFailure(DVNTEndpointError failure) {
                            // No error details are passed on, only the fact of the failure.
                            listener.onSearchFailed();
                        }
                    });

        }
    }

    public interface UserSearchResultListener {

        void onSearchFailed();

        void onSearchResults(final ArrayList<Recipient> results);

    }

}
