/*
 * A follow toggle for one user: the FrameLayout inflates a layout chosen by the subclass and keeps
 * a ButtonState. On click it sends a watch or unwatch request through DVNTAsyncAPI and stays
 * WAITING until the callback sets the final state. setUser must run before any click, because
 * watch and unwatch read the stored username and member type. Known answers sit in the static
 * watchStates map, keyed by username and shared by every instance. setUser checks that map before
 * the caller's value or a network fetch, and subclasses react to state changes through the
 * abstract hooks.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.api.model.DVNTWatchingInfo;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.HashMap;

public abstract class AbstractWatchButton extends FrameLayout implements View.OnClickListener {
    private static final String TAG = WatchButton.class.getName();

    /**
     * Shared by all buttons in the process, so a change made through one button is seen the next
     * time any button calls setUser for that username. Only saveWatchState writes it, and nothing
     * in this class removes entries.
     */
    public static final HashMap<String, Boolean> watchStates = new HashMap<>();

    private String username;
    private MemberType memberType;
    private String eventSource;
    /**
     * Starts as WAITING from init. onClick reads it to choose between watch and unwatch, and
     * setButtonState compares it with the new state.
     */
    AbstractWatchButton.ButtonState buttonState;
    private View.OnClickListener clickListener;
    /**
     * True only once a definite state has been applied by setUser or by a successful fetch.
     * setUser resets it first, so a failed or pending lookup leaves it false.
     */
    protected boolean initialized = false;

    /**
     * Each state pairs whether clicks are acted on with a string resource for the label. WAITING
     * is the only state that is not enabled, and its resource is 0.
     */
    public enum ButtonState {
        WAITING(false, 0),
        READY_NO_LOGIN(true, 2131231424),
        READY_NOT_WATCHING(true, 2131231424),
        READY_WATCHING(true, 2131231438);

        public boolean enabled;
        public int textRes;

        ButtonState(boolean enabled, int textRes) {
            this.enabled = enabled;
            this.textRes = textRes;
        }
    }

    public AbstractWatchButton(Context context) {
        super(context);
        init(context);
    }

    public AbstractWatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractWatchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. The layout is inflated before ButterKnife.bind so that the
     * bound child views exist. The button starts WAITING, so clicks do nothing until a ready state
     * is set.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        ButterKnife.bind(this);
        buttonState = ButtonState.WAITING;
        this.setOnClickListener(this);
        onButtonEnabled();
    }

    protected abstract int getLayoutRes();

    /**
     * Picks the first state in priority order: a user who is not logged in gets READY_NO_LOGIN,
     * then a cached watchStates entry wins over the caller's isWatching. The server is asked only
     * when both are null. For example, if the cache holds false and isWatching is true, the button
     * shows READY_NOT_WATCHING. A null or empty username logs an error and returns, leaving the
     * previous user and state in place.
     */
    public void setUser(String username, MemberType memberType, Boolean isWatching) {
        initialized = false;

        if (username == null || username.isEmpty()) {
            Log.e(TAG, "Need a valid username");
            return;
        }

        this.username = username;
        this.memberType = memberType;

        if (!DVNTAsyncAPI.isUserSession(getContext())) {
            setButtonState(ButtonState.READY_NO_LOGIN);
        } else {
            Boolean watchState;
            if (watchStates.containsKey(username)) {
                watchState = watchStates.get(username);
            } else {
                watchState = isWatching;
            }

            if (watchState == null) {
                Log.w(TAG, "No watch state provided, calling watching endpoint. Ideally you should pre-populate.");
                fetchWatchingState();
            } else {
                if (watchState) {
                    setButtonState(ButtonState.READY_WATCHING);
                } else {
                    setButtonState(ButtonState.READY_NOT_WATCHING);
                }
                initialized = true;
            }
        }
    }

    /**
     * The new state is stored before any hook runs, so subclasses that read buttonState inside a
     * hook see the new value. The enable or disable hook runs only when the enabled flag flips.
     * onButtonStateChanged runs every time, even when the old and new states are the same.
     */
    public void setButtonState(ButtonState state) {
        ButtonState old = buttonState;
        buttonState = state;
        if (!state.enabled && old.enabled) {
            onButtonEnabled();
        } else if (state.enabled && !old.enabled) {
            onButtonDisabled();
        }
        onButtonStateChanged(old, state);
    }

    /**
     * Writes the flag for the current username into the shared cache and passes the same flag to
     * UserUtils.updateWatcherCount.
     */
    private void saveWatchState(boolean watching) {
        watchStates.put(username, watching);
        UserUtils.updateWatcherCount(getContext(), watching);
    }

    @Override
    public void onClick(View v) {
        if (buttonState.enabled) {
            switch (buttonState) {
                case READY_WATCHING:
                    unwatch();
                    break;
                case READY_NO_LOGIN:
                case READY_NOT_WATCHING:
                    watch();
                    break;
            }

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public void setWatchClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }


    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    /**
     * Goes to WAITING first so that further clicks are ignored until a callback settles the state.
     * The cast requires the view's context to be an Activity. When shouldPersistWatchState is
     * false, the cache is written optimistically here and rolled back on failure. When it is true,
     * the cache is written only after a successful reply.
     */
    private void watch() {
        setButtonState(ButtonState.WAITING);
        TrackerUtil.trackWatchEvent((Activity) getContext(), memberType, "watch", eventSource);
        if (!shouldPersistWatchState()) {
            saveWatchState(true);
        }
        // Captured so the success toast names the user this request was for, even if setUser
        // replaces the field before the reply arrives.
        final String username = this.username;

        DVNTAsyncAPI.watch(this.username)
                .call(getContext(), new DVNTAsyncRequestListener<DVNTSuccess>() {
                    @Override
                    public void onSuccess(DVNTSuccess result) {
                        onWatchResult(result);
                    }

                    void onWatchResult(DVNTSuccess result) {
                        // A callback that arrives after the context has died is dropped, leaving
                        // both the button state and the cache as they were.
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            if (!result.isSuccess()) {
                                Toast.makeText(getContext(), getContext().getString(2131230973), Toast.LENGTH_SHORT).show();
                                setButtonState(ButtonState.READY_NOT_WATCHING);
                                if (!shouldPersistWatchState()) {
                                    saveWatchState(false);
                                }
                            } else {
                                Toast.makeText(getContext(), username + " " + getContext().getString(2131231436), Toast.LENGTH_SHORT).show();
                                setButtonState(ButtonState.READY_WATCHING);
                                if (shouldPersistWatchState()) {
                                    saveWatchState(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        onWatchError();
                    }

                    @Override
                    public void onException(Exception e) {
                        onWatchError();
                    }

                    // onFailure and onException both come here, so an endpoint error and a thrown
                    // exception restore the same state and undo the optimistic cache entry.
                    private void onWatchError() {
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            Toast.makeText(getContext(), getContext().getString(2131230973), Toast.LENGTH_SHORT).show();
                            setButtonState(ButtonState.READY_NOT_WATCHING);
                            if (!shouldPersistWatchState()) {
                                saveWatchState(false);
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors watch with the flags swapped. Success ends in READY_NOT_WATCHING, and any failure
     * returns to READY_WATCHING and, in optimistic mode, puts true back in the cache.
     */
    private void unwatch() {
        setButtonState(ButtonState.WAITING);
        TrackerUtil.trackWatchEvent((Activity) getContext(), memberType, "unwatch", eventSource);
        if (!shouldPersistWatchState()) {
            saveWatchState(false);
        }
        final String username = this.username;

        DVNTAsyncAPI.unwatch(this.username)
                .call(getContext(), new DVNTAsyncRequestListener<DVNTSuccess>() {
                    @Override
                    public void onSuccess(DVNTSuccess result) {
                        onUnwatchResult(result);
                    }

                    void onUnwatchResult(DVNTSuccess result) {
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            if (!result.isSuccess()) {
                                Toast.makeText(getContext(), getContext().getString(2131230972), Toast.LENGTH_SHORT).show();
                                setButtonState(ButtonState.READY_WATCHING);
                                if (!shouldPersistWatchState()) {
                                    saveWatchState(true);
                                }
                            } else {
                                Toast.makeText(getContext(), username + " " + getContext().getString(2131231399), Toast.LENGTH_SHORT).show();
                                setButtonState(ButtonState.READY_NOT_WATCHING);
                                if (shouldPersistWatchState()) {
                                    saveWatchState(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        onUnwatchError();
                    }

                    @Override
                    public void onException(Exception e) {
                        onUnwatchError();
                    }

                    private void onUnwatchError() {
                        if (!DVNTContextUtils.isContextDead(getContext())) {
                            Toast.makeText(getContext(), getContext().getString(2131230972), Toast.LENGTH_SHORT).show();
                            setButtonState(ButtonState.READY_WATCHING);
                            if (!shouldPersistWatchState()) {
                                saveWatchState(true);
                            }
                        }
                    }
                });
    }

    /**
     * The button is WAITING while the fetch runs; a failed fetch leaves it READY_NOT_WATCHING, as a
     * failed watch does. initialized becomes true only after a successful answer.
     */
    private void fetchWatchingState() {
        setButtonState(ButtonState.WAITING);
        DVNTAsyncAPI.watching(username)
                .call(getContext(), new DVNTAsyncRequestListener<DVNTWatchingInfo>() {
                    @Override
                    public void onSuccess(DVNTWatchingInfo result) {
                        onWatchingInfo(result);
                    }

                    void onWatchingInfo(DVNTWatchingInfo result) {
                        // The fetched answer is shown on the button but not stored in watchStates,
                        // so another button for the same user will fetch again.
                        if (result.isWatching()) {
                            setButtonState(ButtonState.READY_WATCHING);
                        } else {
                            setButtonState(ButtonState.READY_NOT_WATCHING);
                        }
                        initialized = true;
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        setButtonState(ButtonState.READY_NOT_WATCHING);
                    }

                    @Override
                    public void onException(Exception e) {
                        setButtonState(ButtonState.READY_NOT_WATCHING);
                    }
                });
    }

    /**
     * The default of true holds back the cache write until the server confirms. A subclass that
     * returns false switches watch and unwatch to the optimistic path.
     */
    protected boolean shouldPersistWatchState() {
        return true;
    }

    protected abstract void onButtonStateChanged(AbstractWatchButton.ButtonState oldState, AbstractWatchButton.ButtonState newState);

    protected abstract void onButtonEnabled();

    protected abstract void onButtonDisabled();
}
