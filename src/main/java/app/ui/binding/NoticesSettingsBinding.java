/*
 * Binds the notices settings screen: a WebView that shows the notices and a toolbar bound through
 * ActionBarBinding, under a LinearLayoutCompat root. inflate builds the tree and passes its root
 * to bind. bind finds both views by ID, binds the toolbar's inner views, and throws a
 * NullPointerException naming whichever ID is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class NoticesSettingsBinding {
    private final LinearLayoutCompat rootView;

    public final WebView notices;

    public final ActionBarBinding toolbar;

    private NoticesSettingsBinding(LinearLayoutCompat rootView, WebView notices,
            ActionBarBinding toolbar) {
        this.rootView = rootView;
        this.notices = notices;
        this.toolbar = toolbar;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static NoticesSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings_notices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NoticesSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.notices;
            // The WebView is checked before the toolbar, so when both are absent the message names
            // notices.
            WebView notices = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (notices == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

            // The root cast comes last, so a wrong root type is only detected after both children
            // were found.
            return new NoticesSettingsBinding((LinearLayoutCompat) rootView, notices, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
