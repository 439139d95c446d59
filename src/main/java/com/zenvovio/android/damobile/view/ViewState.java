/*
 * Holds which placeholder content to show (empty, error or loading), along with per-state extra
 * data and the empty-screen message, and survives Java serialization. Callers set the state and
 * any Bundle for it, then use the static Helper methods to get the matching view. Each Helper
 * method returns the old view unchanged when its tag already marks the same state, so repeated
 * calls do not reinflate. Bundle is not Serializable, so bundles live in a transient map that
 * writeObject and readObject copy through plain HashMaps.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.loader.StreamLoader.ErrorType;
import com.zenvovio.android.damobile.util.UserUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ViewState implements Serializable {

    public static enum State {
        EMPTY, ERROR, LOADING
    }

    /**
     * May be null until setState is called.
     */
    private State state;
    /**
     * Transient, and rebuilt in readObject because field initializers do not run when an object is
     * deserialized.
     */
    private transient HashMap<State, Bundle> bundles = new HashMap<State, Bundle>();
    /**
     * Zero means unset, and getEmptyMessageRes then falls back to the generic empty message.
     */
    private int emptyMessageRes = 0;
    private String emptyMessage;

    public static class Helper {

        public static View getErrorView(Activity activity, View oldView, ViewGroup container, ViewState viewState) {

            // Reuse depends on the State tag that each Helper method sets on the views it
            // inflates.
            if (oldView != null && oldView.getTag() != null && oldView.getTag().equals(State.ERROR)) {
                return oldView;
            }

            LinearLayout view = (LinearLayout) getInflater(activity).inflate(R.layout.content_error, container, false);
            TextView messageView = (TextView) view.findViewById(R.id.text_generic_error);

            if (messageView != null && viewState.getBundle(State.ERROR) != null) {
                // The ERROR bundle's "state_error" entry chooses the text: ErrorType.ENDPOINT
                // gives the endpoint message and any other value gives the network message.
                // Without an ERROR bundle, the layout's default text stays.
                if (viewState.getBundle(State.ERROR).getSerializable("state_error").equals(ErrorType.ENDPOINT)) {
                    messageView.setText(activity.getString(R.string.generic_endpoint_error));
                } else {
                    messageView.setText(activity.getString(R.string.generic_network_error));
                }
            }
            view.setTag(State.ERROR);

            return view;
        }

        public static View getEmptyView(Activity activity, View oldView, ViewGroup container, ViewState viewState) {

            if (oldView != null && oldView.getTag() != null && oldView.getTag().equals(State.EMPTY)) {
                return oldView;
            }

            LinearLayout view = (LinearLayout) getInflater(activity).inflate(R.layout.content_empty, container, false);
            TextView messageView = (TextView) view.findViewById(R.id.text_empty);
            if (messageView != null) {
                // An explicit message string takes precedence over the resource id.
                if (viewState.getEmptyMessage() != null) {
                    messageView.setText(viewState.getEmptyMessage());
                } else {
                    messageView.setText(viewState.getEmptyMessageRes());
                }

            }
            view.setTag(State.EMPTY);

            return view;
        }

        public static View getLoadingView(Activity activity, View oldView, ViewGroup container) {

            if (oldView != null && oldView.getTag() != null && oldView.getTag().equals(State.LOADING)) {
                return oldView;
            }

            LinearLayout view = (LinearLayout) getInflater(activity).inflate(R.layout.content_loading, container, false);
            view.setTag(State.LOADING);

            return view;
        }

        private static LayoutInflater getInflater(Activity activity) {
            return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Chooses one of two message strings depending on whether userName is the current user. It
         * stores the result as the empty message, which then overrides any resource id.
         */
        public static void setStateFor(ViewState viewState, String userName, String currentUserStringRes, String notCurrentUserStringRes) {
            if (UserUtils.isCurrentUser(userName)) {
                viewState.setEmptyMessage(currentUserStringRes);
            } else {
                viewState.setEmptyMessage(notCurrentUserStringRes);
            }
        }
    }

    public ViewState() {
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Returns null both for a state with no entry and for a state stored with a null Bundle.
     */
    public Bundle getBundle(State state) {
        if (!bundles.containsKey(state)) {
            return null;
        }

        return bundles.get(state);
    }

    public void putBundle(State state, Bundle bundle) {
        bundles.put(state, bundle);
    }

    public int getEmptyMessageRes() {
        return emptyMessageRes == 0 ? R.string.generic_empty_message : emptyMessageRes;
    }

    public void setEmptyMessageRes(int emptyMessageRes) {
        this.emptyMessageRes = emptyMessageRes;
    }

    public String getEmptyMessage() {
        return this.emptyMessage;
    }

    public void setEmptyMessage(String message) {
        this.emptyMessage = message;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Only Serializable values are copied, and any other Bundle values are dropped, so after a
        // round trip those keys are missing. A null Bundle is written as a null map.
        HashMap<State, HashMap<String, Serializable>> values = new HashMap<State, HashMap<String, Serializable>>();
        for (Map.Entry<State, Bundle> entry : bundles.entrySet()) {
            HashMap<String, Serializable> map = null;
            if (entry.getValue() != null) {
                map = new HashMap<String, Serializable>();
                for (String key : entry.getValue().keySet()) {
                    Object value = entry.getValue().get(key);
                    if (value instanceof Serializable) {
                        map.put(key, (Serializable) value);
                    }
                }
            }
            values.put(entry.getKey(), map);
        }
        out.writeObject(values);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bundles = new HashMap<State, Bundle>();
        // The map is read after defaultReadObject, in the same order writeObject wrote it; null
        // maps become null Bundles again.
        HashMap<State, HashMap<String, Serializable>> values = (HashMap<State, HashMap<String, Serializable>>) in.readObject();
        for (Map.Entry<State, HashMap<String, Serializable>> entry : values.entrySet()) {
            Bundle bundle = null;
            if (entry.getValue() != null) {
                bundle = new Bundle();
                for (Map.Entry<String, Serializable> value : entry.getValue().entrySet()) {
                    bundle.putSerializable(value.getKey(), value.getValue());
                }
            }
            bundles.put(entry.getKey(), bundle);
        }
    }
}
