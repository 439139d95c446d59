/*
 * Wraps the daily_strip layout, whose inflated root is itself a RecyclerView, so one view object
 * serves as both the root and the recyclerView field. inflate builds the view and hands it to
 * bind, which only checks for null and casts it. Callers that already hold an inflated view can
 * call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.R;

import java.util.Objects;

/**
 * Binding for the daily_strip layout, whose root view is the RecyclerView itself.
 */
public final class DailyStripBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private DailyStripBinding(@NonNull RecyclerView rootView,
                              @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DailyStripBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching happens
        // separately below, so a null parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.daily_strip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailyStripBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Both arguments are the same cast object, so getRoot() and recyclerView return one
        // instance; a root that is not a RecyclerView fails here with ClassCastException.
        return new DailyStripBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }
}
