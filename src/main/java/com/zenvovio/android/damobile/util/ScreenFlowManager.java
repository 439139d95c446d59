/*
 * Static helpers that put fragments into the activity's content_frame container and pop the back
 * stack, using the platform android.app fragment manager. Each public replace method funnels into
 * the six-argument performFragmentAction. That method flushes pending transactions, prefers a
 * fragment already registered under the tag, clears EventPayload and commits allowing state loss.
 * The pop methods also flush pending transactions first, so a pop sees every earlier commit. Each
 * entry point does nothing while DVNTContextUtils reports the activity dead.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

public class ScreenFlowManager {

    private ScreenFlowManager() {}

    /**
     * Replaces the content with a back-stack entry and no animation.
     */
    public static void replaceFragment(final Activity activity,
            final Fragment fragment,
            final String tag) {

        performFragmentAction(activity, fragment, tag, FragmentAction.REPLACE, true);
    }

    public static void replaceFragmentWithBackStack(final Activity activity,
            final Fragment fragment,
            final String tag,
            final boolean backStack) {

        performFragmentAction(activity, fragment, tag, FragmentAction.REPLACE, backStack);
    }

    public static void replaceFragmentAnimated(final Activity activity,
            final Fragment fragment,
            final String tag,
            final boolean backStack,
            final boolean animate) {

        performFragmentAction(activity, fragment, tag, FragmentAction.REPLACE, backStack, animate);
    }

    private static void performFragmentAction(final Activity activity,
            final Fragment fragment,
            final String tag,
            final FragmentAction action,
            final boolean backStack) {

        // Defaults to no animation.
        performFragmentAction(activity, fragment, tag, action, backStack, false);
    }

    private static void performFragmentAction(final Activity activity,
            final Fragment fragment,
            final String tag,
            final FragmentAction action,
            final boolean backStack,
            final boolean animate) {

        // The call is a no-op for a null fragment or for one that is already added or resumed.
        if (!DVNTContextUtils.isContextDead(activity) && fragment != null &&
                !fragment.isAdded() && !fragment.isResumed()) {

            FragmentManager fm = activity.getFragmentManager();
            if (fm != null) {
                // Flushing first lets findFragmentByTag see fragments from commits that are still
                // queued.
                fm.executePendingTransactions();
                Fragment existingFragment = fm.findFragmentByTag(tag);
                // Cleared on every attempt that reaches this point, even when the check below ends
                // up committing nothing.
                EventPayload.clear();
                // Reuse a fragment already registered under the same tag
                if (tag == null || tag.isEmpty() || existingFragment == null) {
                    existingFragment = fragment;
                }

                // If a fragment registered under the tag is already added, nothing is committed
                // and the passed fragment is not used.
                if (!existingFragment.isAdded() && !existingFragment.isResumed()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    if (backStack) {
                        // The back-stack entry is named by the tag, which may be null.
                        ft.addToBackStack(tag);
                    }
                    if (animate) {
                        // The four animations are, in order, enter, exit, pop-enter and pop-exit:
                        // the new screen slides in from the right and a pop reverses it.
                        ft.setCustomAnimations(R.anim.fragment_slide_in_right,
                                R.anim.fragment_slide_out_left,
                                R.anim.fragment_slide_in_left,
                                R.anim.fragment_slide_out_right);
                    }
                    switch (action) {
                    case ADD:
                        ft.add(R.id.content_frame, existingFragment, tag);
                        break;
                    case REPLACE:
                        ft.replace(R.id.content_frame, existingFragment, tag);
                        break;
                    }
                    // Allowing state loss avoids an exception when committing after the activity
                    // saved its state, but the change can be lost if the activity is recreated.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    public static void popFragment(Activity activity) {

        if (!DVNTContextUtils.isContextDead(activity)) {

            FragmentManager fm = activity.getFragmentManager();
            if (fm != null) {
                fm.executePendingTransactions();
                // popBackStack is asynchronous; the pop takes effect on a later pass of the main
                // thread.
                fm.popBackStack();
            }
        }
    }

    public static void popAllFragments(Activity activity) {

        if (!DVNTContextUtils.isContextDead(activity)) {

            FragmentManager fm = activity.getFragmentManager();
            if (fm != null) {
                fm.executePendingTransactions();
                // Each popBackStackImmediate removes one entry synchronously, so the count drops
                // every pass until it reaches zero.
                while (fm.getBackStackEntryCount() != 0) {
                    fm.popBackStackImmediate();
                }
            }

        }
    }

    enum FragmentAction {
        ADD, REPLACE
    }
}
