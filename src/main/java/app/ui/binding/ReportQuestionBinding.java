/*
 * Binds the report_question layout, whose whole tree is a single TextView exposed as the field
 * root. inflate builds it and passes it to bind, which does no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import java.util.Objects;

public final class ReportQuestionBinding {
    public final TextView root;

    private ReportQuestionBinding(TextView root, TextView rootView) {
        this.root = rootView;
    }

    public static ReportQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportQuestionBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView; a root
        // that is not a TextView fails the cast below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new ReportQuestionBinding((TextView) rootView, (TextView) rootView);
    }
}
