package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.damobile.util.ViewHelper;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.squareup.otto.Subscribe;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.BusStation$OnGraduateCancelEvent;

/**
 * Deviation menu button that toggles whether a deviation is favourited.
 */
public class FaveButton extends DeviationMenuButton {

    /**
     * Drives the icon. In a user session it is flipped before the request is sent and flipped back
     * on failure.
     */
    private boolean favourited;
    /**
     * Blocks new requests while set. Cleared on success, on a failure while the context is alive,
     * and on graduate cancel.
     */
    boolean requestPending = false;
    /**
     * Set when no session existed at tap time. The toggle is then held back until the request
     * succeeds.
     */
    boolean awaitingLogin = false;

    /**
     * Built from a full deviation, so the starting fave state can be read from it.
     */
    public FaveButton(Activity activity, DVNTDeviation deviation) {
        super(activity, deviation);
        initView(activity);
    }

    /**
     * Built from an id only: deviation is null, so the button starts unfavourited.
     */
    public FaveButton(Activity activity, String deviationId) {
        super(activity, deviationId);
        initView(activity);
    }

    private void initView(Activity activity) {
        setClipChildren(false);
        LayoutInflater.from(activity).inflate(R.layout.deviation_menu_button_fave, this);
        // With no deviation object there is nothing to read, so the state defaults to false.
        favourited = deviation != null && deviation.isFavourited();
        updateIcon();
    }

    private void updateIcon() {
        ImageView icon = ((ImageView) findViewById(R.id.fave_icon));
        if (favourited) {
            icon.setImageResource(R.drawable.ic_heart);
        } else {
            icon.setImageResource(R.drawable.ic_heart_white);
        }
    }

    /**
     * Flips the state and the icon together, mirrors it onto the deviation if there is one, and
     * reports the new action for deviationId.
     */
    final void toggleFavourite() {
        favourited = !favourited;
        updateIcon();

        ProcessType favouriteAction = favourited ? ProcessType.PROCESS_FAV : ProcessType.PROCESS_UNFAVE;

        if (deviation != null) {
            deviation.setFavourited(favourited);
        }

        if (processMenuListener != null) {
            processMenuListener.onProcessAction(favouriteAction, deviationId);
        }
    }

    /**
     * An IllegalArgumentException from the bus is logged and swallowed. This lets the success,
     * failure and cancel paths all call it without throwing.
     */
    final void unregisterFromBus() {
        try {
            BusStation.getBus().unregister(this);
        } catch (IllegalArgumentException e) {
            Log.e("FaveButton", e.toString());
        }
    }

    /**
     * Returns false when the tap is ignored. Returns true once a request has been sent.
     */
    @Override
    public boolean performAction() {

        // Do nothing if a request is already pending, or our activity has been destroyed.
        if (requestPending || DVNTContextUtils.isContextDead(getContext())) {
            return false;
        }

        // Set a request pending status, so we can't spam requests.
        requestPending = true;

        // Update the UI, and make the network request in the background.
        if (DVNTAsyncAPI.isUserSession(getContext())) {
            // Optimistic update: the icon changes now, and handleFailure toggles it back.
            toggleFavourite();
            awaitingLogin = false;
        } else {
            // The state is left alone here. handleSuccess applies the toggle once the request goes
            // through.
            awaitingLogin = true;
            // Start listening out for a graduate, so we can toggle the fave button.
            BusStation.getBus().register(this);
        }

        // In a user session, favourited already holds the requested state here. While awaiting login
        // it still holds the old state, so the requested state is its inverse.
        final int messageRes = (favourited != awaitingLogin) ? R.string.msg_fave_failed : R.string.msg_unfave_failed;
        DVNTAsyncRequestListener requestListener = new DVNTAsyncRequestListener<DVNTSuccess>() {

            @Override
            public void onSuccess(DVNTSuccess result) {
                handleSuccess(result);
            }

            public void handleSuccess(DVNTSuccess result) {
                // Mark the request as complete.
                requestPending = false;

                // Only here is the deferred toggle from a login-gated tap applied.
                if (awaitingLogin) {
                    toggleFavourite();
                    awaitingLogin = false;

                    unregisterFromBus();
                }
            }

            @Override
            public void onFailure(DVNTEndpointError error) {
                handleFailure();
            }

            @Override
            public void onException(Exception e) {
                handleFailure();
            }

            public void handleFailure() {
                // If the hosting context is still alive at this point.
                if (!DVNTContextUtils.isContextDead(getContext())) {
                    final boolean wasAwaitingLogin = awaitingLogin;
                    if (awaitingLogin) {
                        awaitingLogin = false;
                        unregisterFromBus();
                    }

                    // Toast out a failure, and toggle the favourites state/icon back.
                    Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT).show();
                    if (!wasAwaitingLogin) {
                        toggleFavourite();
                    }

                    // Mark the request as complete.
                    requestPending = false;
                }
            }
        };

        // In a session, favourited already equals the target state. While awaiting login it still
        // holds the old state, so the target is its inverse. Example: unfavourited with no session
        // gives false and true, so add.
        if ((favourited && !awaitingLogin) // Favouriting as normal
                || (!favourited && awaitingLogin)) { // Favouriting, after a fresh login   (favourite state toggled from a default FALSE)
            TrackerUtil.trackCategoryEvent((Activity) getContext(), EventKeys$Category.TAP_AND_HOLD_MENU, "add_favourite");
            DVNTAsyncAPI.addToFavourites(deviationId, null)
                    .call(getContext(), requestListener);
        } else { // Not Faved, or Unfaveing, after a fresh login (favourite state toggled from a default TRUE)
            TrackerUtil.trackCategoryEvent((Activity) getContext(), EventKeys$Category.TAP_AND_HOLD_MENU, "remove_favourite");
            DVNTAsyncAPI.removeFromFavourites(deviationId, null)
                    .call(getContext(), requestListener);
        }

        return true;
    }

    @Override
    public Animation getOnSelectedAnimation() {

        // Returns null if the context is dead or the label view is missing. Callers must allow for
        // that.
        final TextView view = (TextView) findViewById(R.id.squash_text);
        Animation animation = null;

        if (!DVNTContextUtils.isContextDead(getContext()) && view != null) {
            int animationResId;
            if (favourited) {
                view.setText(getContext().getString(R.string.fave));
                ViewHelper.setBackground(view, getContext().getResources().getDrawable(R.drawable.white_squash_pill));
                view.setTextColor(Color.BLACK);
                animationResId = R.anim.menu_remove;
            } else {
                view.setText(getContext().getString(R.string.unfave));
                ViewHelper.setBackground(view, getContext().getResources().getDrawable(R.drawable.deviation_menu_fave_button_selector));
                view.setTextColor(Color.WHITE);
                animationResId = R.anim.menu_pop;
            }

            // Actual remove/pop animation
            animation = AnimationUtils.loadAnimation(getContext(), animationResId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {

                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    // The label is hidden again before the finish listener runs.
                    view.setVisibility(GONE);
                    if (animationFinishListener != null) {
                        animationFinishListener.onAnimationFinished();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }
            });
        }

        return animation;
    }

    @Override
    public void startAnimation(Animation animation) {
        // Plays the animation on the label rather than the button. The label is made visible first
        // because onAnimationEnd hides it.
        TextView view = ((TextView) findViewById(R.id.squash_text));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * No toggle to undo: the awaitingLogin path never flipped the state.
     */
    @Subscribe
    public void onGraduateCancel(BusStation$OnGraduateCancelEvent cancelEvent) {
        // Graduation has been cancelled, continue without toggling the state of the fave button.
        requestPending = false;

        unregisterFromBus();
    }

}
