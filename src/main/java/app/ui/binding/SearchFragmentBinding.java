/*
 * Gives typed access to the search layout under a LinearLayout root. The layout has back and
 * cancel buttons, a text field and label, a recent-searches block with its list and clear button,
 * and a TabLayout with a ViewPager2. inflate creates the root unattached unless asked and passes
 * it to bind. bind resolves eleven ids in a fixed order, including recentSearchTitle and
 * searchBar. It returns a holder only when every one is found; otherwise it throws naming the
 * first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvovio.android.damobile.R;
import com.google.android.material.tabs.TabLayout;

public final class SearchFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView recentSearchClearButton;

  @NonNull
  public final ConstraintLayout recentSearchContainer;

  @NonNull
  public final RecyclerView recentSearchResults;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final ViewPager2 searchViewPager;

  /**
   * The order must match the call in bind. backButton and cancelButton are both ImageView, and
   * several TextView and ConstraintLayout slots sit close together, so a swapped argument would
   * still compile.
   */
  private SearchFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView cancelButton, @NonNull TextView recentSearchClearButton,
      @NonNull ConstraintLayout recentSearchContainer, @NonNull RecyclerView recentSearchResults,
      @NonNull TextView recentSearchTitle, @NonNull ConstraintLayout searchBar,
      @NonNull EditText searchEditText, @NonNull TabLayout searchTabLayout,
      @NonNull TextView searchTextView, @NonNull ViewPager2 searchViewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.recentSearchClearButton = recentSearchClearButton;
    this.recentSearchContainer = recentSearchContainer;
    this.recentSearchResults = recentSearchResults;
    this.searchEditText = searchEditText;
    this.searchTabLayout = searchTabLayout;
    this.searchTextView = searchTextView;
    this.searchViewPager = searchViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because addView on a null parent throws.
   */
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params for the new root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, with recentSearchTitle and searchBar placed
   * between them. Example: if searchTabLayout is missing, the eight lookups before it succeed, id
   * is set to R.id.searchTabLayout, the lookup returns null, and the message names
   * searchTabLayout. searchTextView and searchViewPager are never searched.
   */
  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.recentSearchClearButton;
      TextView recentSearchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchClearButton == null) {
        break missingId;
      }

      id = R.id.recentSearchContainer;
      ConstraintLayout recentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchContainer == null) {
        break missingId;
      }

      id = R.id.recentSearchResults;
      RecyclerView recentSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchResults == null) {
        break missingId;
      }

      // recentSearchTitle must be present, or bind throws naming it.
      id = R.id.recentSearchTitle;
      TextView recentSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchTitle == null) {
        break missingId;
      }

      // searchBar must be present as a ConstraintLayout, or bind throws naming it.
      id = R.id.searchBar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchTabLayout;
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.searchViewPager;
      ViewPager2 searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type fails with ClassCastException
      // only after all eleven views are found.
      return new SearchFragmentBinding((LinearLayout) rootView, backButton, cancelButton,
          recentSearchClearButton, recentSearchContainer, recentSearchResults, recentSearchTitle,
          searchBar, searchEditText, searchTabLayout, searchTextView, searchViewPager);
    }
    // This is reached only through a break, with id left at the lookup that failed.
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
