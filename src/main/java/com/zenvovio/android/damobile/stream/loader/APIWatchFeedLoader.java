/*
 * Loads the home activity feed using cursor-based paging. The cursor field carries state between
 * calls. A manual request clears it so the feed restarts from the top, and each successful
 * response replaces it so the next load continues where the last one ended. offset is never used.
 * Items whose type FeedItemType does not recognise are dropped, and the next offset is always null
 * because paging follows the cursor.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.FeedItemType;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;
import com.zenvovio.android.sdk.api.model.DVNTFeedResponse;

public class APIWatchFeedLoader extends StreamLoader<DVNTFeedItem> {

  /**
   * The empty string asks for the first page of the feed.
   */
  String cursor = "";

  @Override
  public void load(Context ctx, int offset, boolean manualRequest, final StreamLoadListener<DVNTFeedItem> listener) {
    if (manualRequest) {
      this.cursor = "";
    }

    DVNTAsyncAPI.feedHome(this.cursor)
      .call(ctx, new DVNTAsyncRequestListener<DVNTFeedResponse>() {
        @Override
        public void onSuccess(DVNTFeedResponse result) {
          this.onResponse(result);
        }

        public void onResponse(DVNTFeedResponse result) {
          if (listener != null && result != null) {
            // The cursor is stored before the items are filtered, so it advances even when every
            // item on the page is dropped.
            cursor = result.getCursor();

            DVNTFeedItem.List filteredList = new DVNTFeedItem.List();
            for (DVNTFeedItem item : result.getItems()) {
              // fromString returning null marks an unknown type, and that item is left out of the
              // dispatched list.
              if (FeedItemType.fromString(item.getType()) != null) {
                filteredList.add(item);
              }
            }

            listener.dispatchResults(filteredList, result.getHasMore(), null);
          }
        }

        @Override
        public void onFailure(DVNTEndpointError endpointError) {
          listener.onError(ErrorType.ENDPOINT, endpointError.getErrorDescription());
        }

        @Override
        public void onException(Exception e) {
          listener.onError(ErrorType.NETWORK, e.getMessage());
        }
      });
  }

  @Override
  public String getListenerId() {
    return "activityfeed";
  }

}
