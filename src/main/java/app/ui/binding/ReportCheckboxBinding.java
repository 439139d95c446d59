/*
 * Binds the report_checkbox layout: a ConstraintLayout root with an AppCompatCheckBox, a header
 * and an explanation TextView among its descendants. The root is exposed as the public field root
 * instead of through a getRoot method. inflate builds the tree and passes it to bind. bind casts
 * the root first and then finds the check box, explanation and header by ID, throwing a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class ReportCheckboxBinding {
    public final ConstraintLayout root;

    public final AppCompatCheckBox check;

    public final TextView explanation;

    public final TextView header;

    private ReportCheckboxBinding(ConstraintLayout rootView, ConstraintLayout root,
            AppCompatCheckBox check, TextView explanation, TextView header) {
        this.root = root;
        this.check = check;
        this.explanation = explanation;
        this.header = header;
    }

    public static ReportCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportCheckboxBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing child can be reported.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Children are checked in the order check, explanation, header, which decides the ID
            // named in the exception when several are absent.
            id = R.id.check;
            AppCompatCheckBox check = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.explanation;
            TextView explanation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (explanation == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new ReportCheckboxBinding(root, root, check, explanation, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
