/*
 * Binds the legal settings screen: help, notices, privacy and terms TextViews inside a ScrollView
 * root, plus a toolbar wrapped in its own ActionBarBinding. inflate builds the tree from
 * fragment_settings_legal and passes the root to bind. bind finds the four texts and then the
 * toolbar by ID, hands the toolbar to ActionBarBinding.bind, and throws a NullPointerException
 * naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class LegalSettingsBinding {
    private final ScrollView rootView;

    public final TextView help;

    public final TextView notices;

    public final TextView privacy;

    public final TextView terms;

    public final ActionBarBinding toolbar;

    private LegalSettingsBinding(ScrollView rootView, TextView help, TextView notices,
            TextView privacy, TextView terms, ActionBarBinding toolbar) {
        this.rootView = rootView;
        this.help = help;
        this.notices = notices;
        this.privacy = privacy;
        this.terms = terms;
        this.toolbar = toolbar;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static LegalSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings_legal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LegalSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.help;
            TextView help = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.notices;
            TextView notices = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notices == null) {
                break missingId;
            }

            id = R.id.privacy;
            TextView privacy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.terms;
            TextView terms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (terms == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is kept as a plain View because its inner views are bound by
            // ActionBarBinding rather than cast here.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // This nested bind runs only after the toolbar view was found; an exception thrown
            // inside ActionBarBinding.bind propagates out of this call and bypasses the missingId
            // message below.
            ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

            // All five lookups must succeed before the ScrollView root is cast and the binding
            // built.
            return new LegalSettingsBinding((ScrollView) rootView, help, notices, privacy, terms, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
