/*
 * Holds the chosen elements in selected and the named lists in lists, both read from the arguments
 * in onCreate. Two containers are redrawn from them. showSelected rebuilds the chosen row, where a
 * tap unpicks an element. showLists rebuilds the search results and then every named list, where a
 * tap picks an element. pick and unpick both go through choiceChanged, which sends the listener a
 * copy of the choice and redraws the chosen row. Search text reaches the listener through
 * onSearch, and the results come back through setSearchResults.
 */
package com.zenvovio.android.damobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to a given number of optional elements (tags, mentions, galleries) for a submission:
 * the chosen ones on top (a tap removes one), then a search box whose results the listener
 * supplies, then the given named lists (recent items, the user's galleries). Every change of the
 * choice goes to the listener.
 */
public class SubmitSecondaryFragment<T extends SubmitSecondaryFragment.SubmitOptionalElement> extends DABaseFragment {

    /**
     * An element that can be picked: its name and the view that shows it.
     */
    public interface SubmitOptionalElement {
        String getName();

        View createView(Context context);
    }

    /**
     * onSearch receives only a trimmed, non-empty query. onItemsChanged receives a new list after
     * each change, so the host can keep it without seeing later edits.
     */
    public interface SubmitOptionsListFragmentListener<T> {
        void onSearch(String query, Context context);

        void onItemsChanged(ArrayList<T> items);
    }

    private String title;
    /**
     * Values mean: 1 makes a new pick replace the old one; above 1 refuses picks once that many
     * are chosen; zero or less sets no limit.
     */
    private int maxItems;
    /**
     * The map is keyed by section heading. Because it is a HashMap, the order of sections on
     * screen follows hashing, not the order entries were added.
     */
    private HashMap<String, List<T>> lists = new HashMap<>();
    private ArrayList<T> selected = new ArrayList<>();
    /**
     * null while no search is shown; showLists then skips the results section.
     */
    private ArrayList<T> searchResults;
    private SubmitOptionsListFragmentListener<T> listener;

    private LinearLayout selectedContainer;
    private LinearLayout listsContainer;

    /**
     * The lists and the choice travel as Serializable, so the elements must be serializable. The
     * choice is copied into a new list, and a null choice becomes an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T extends SubmitOptionalElement> SubmitSecondaryFragment<T> newInstance(String title, int maxItems, HashMap<String, List<T>> lists, ArrayList<T> selected) {
        SubmitSecondaryFragment<T> fragment = new SubmitSecondaryFragment<>();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("max_items", maxItems);
        args.putSerializable("lists", lists);
        args.putSerializable("selected", selected != null ? new ArrayList<>(selected) : new ArrayList<T>());
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SubmitOptionsListFragmentListener<T> listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            // Falls back to 1, a single replaceable pick, when the argument is missing.
            maxItems = args.getInt("max_items", 1);
            Serializable savedLists = args.getSerializable("lists");
            if (savedLists != null) {
                lists = (HashMap<String, List<T>>) savedLists;
            }
            Serializable savedSelected = args.getSerializable("selected");
            if (savedSelected != null) {
                selected = (ArrayList<T>) savedSelected;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.submit_secondary, container, false);
        ((TextView) view.findViewById(R.id.submit_secondary_title)).setText(title);
        selectedContainer = (LinearLayout) view.findViewById(R.id.submit_secondary_selected);
        listsContainer = (LinearLayout) view.findViewById(R.id.submit_secondary_lists);
        EditText search = (EditText) view.findViewById(R.id.submit_secondary_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, whitespace-only input counts as empty. It clears
                // the results and does not call the listener.
                String query = s.toString().trim();
                if (query.isEmpty()) {
                    setSearchResults(null);
                } else if (listener != null) {
                    listener.onSearch(query, getActivity());
                }
            }
        });
        // The first drawing uses the choice and lists loaded in onCreate, plus any results set
        // before the view existed.
        showSelected();
        showLists();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the containers null, showSelected and showLists return at once, so a later
        // setSearchResults only stores the results until the next view is created.
        selectedContainer = null;
        listsContainer = null;
    }

    /**
     * Shows the results of the last search above the lists; null clears them.
     */
    public void setSearchResults(ArrayList<T> results) {
        searchResults = results;
        showLists();
    }

    private void pick(T item) {
        // contains uses equals. A repeat pick is ignored and sends no change.
        if (selected.contains(item)) {
            return;
        }
        // With room for one element only, a new pick replaces the old one.
        if (maxItems == 1) {
            selected.clear();
        } else if (maxItems > 0 && selected.size() >= maxItems) {
            return;
        }
        selected.add(item);
        choiceChanged();
    }

    private void unpick(T item) {
        // choiceChanged runs even when the item was not in the choice.
        selected.remove(item);
        choiceChanged();
    }

    private void choiceChanged() {
        if (listener != null) {
            listener.onItemsChanged(new ArrayList<>(selected));
        }
        showSelected();
    }

    private void showSelected() {
        if (selectedContainer == null) {
            return;
        }
        // Each call clears the row and makes new views through createView.
        selectedContainer.removeAllViews();
        for (final T item : selected) {
            View itemView = item.createView(getActivity());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unpick(item);
                }
            });
            selectedContainer.addView(itemView);
        }
    }

    private void showLists() {
        if (listsContainer == null) {
            return;
        }
        listsContainer.removeAllViews();
        // Search results always come first, under their own heading, followed by every named list.
        if (searchResults != null) {
            addSection(getString(R.string.search_results), searchResults);
        }
        for (Map.Entry<String, List<T>> list : lists.entrySet()) {
            addSection(list.getKey(), list.getValue());
        }
    }

    private void addSection(String heading, List<T> items) {
        // A null or empty section gets no heading.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Passing listsContainer without attaching gives the heading its layout params; addView
        // then places it.
        TextView headingView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.submit_secondary_heading, listsContainer, false);
        headingView.setText(heading);
        listsContainer.addView(headingView);
        for (final T item : items) {
            View itemView = item.createView(getActivity());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(item);
                }
            });
            listsContainer.addView(itemView);
        }
    }
}
