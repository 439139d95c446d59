package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.app.Fragment;

import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.LongPressItem$onSimpleTapListener;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Tap handler for one thumbnail. index is the item's stream position, not its place in the
 * descriptor's item list.
 */
class TorpedoPreview$PreviewTorpedoDescriptor$1 implements LongPressItem$onSimpleTapListener {
  final TorpedoPreview$PreviewTorpedoDescriptor descriptor;
  final Activity activity;
  final int index;

  TorpedoPreview$PreviewTorpedoDescriptor$1(TorpedoPreview$PreviewTorpedoDescriptor descriptor, Activity activity, int index) {
    this.descriptor = descriptor;
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onSimpleTap() {
    // Once the activity is dead nothing happens: no tracking and no fragment change.
    if (!DVNTContextUtils.isContextDead(this.activity)) {
      // Move the stream's current index to the tapped item
      this.descriptor.preview.deviationStream.setSavedIndex(this.index);
      TrackerUtil.trackEvent(this.activity, "tap_deviation");
      if (this.descriptor.preview.eventLabel != null) {
        TrackerUtil.trackLabeledEvent(this.activity, "featuredtags_tap_tag_deviation", this.descriptor.preview.eventLabel);
      }

      //Open a full view
      DeviationFullViewFragment$InstanceBuilder builder = new DeviationFullViewFragment$InstanceBuilder();
      Fragment fragment = (Fragment) builder.setStream(this.descriptor.preview.deviationStream).setStreamIndex(this.index).build();
      // The fragment key combines a fixed prefix with the loader's cache key.
      ScreenFlowManager.replaceFragment(this.activity, fragment, "deviation_fullview_stream" + this.descriptor.preview.deviationStream.getLoader().getCacheKey());
    }

  }
}
