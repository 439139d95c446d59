/*
 * Runs the search screen: it shows saved recent searches, turns typed text into tag suggestions,
 * and hands a chosen query to HomeActivity.search. Each text change goes to searchTextChanged,
 * which either starts a DelayedUserInputTask whose result reaches searchTags, echoes a short
 * query, or restores the recent list. searchTags calls the tag API, and its callback fills
 * SearchAdapter only if the input still matches the request. The flags viewDestroyed,
 * textSetByCode and recentLoaded are shared across these callbacks to ignore edits made while the
 * view is gone, ignore text this class sets itself, and avoid reloading recents needlessly.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.BaseActivity;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.util.DelayedUserInputTask;
import com.zenvovio.android.damobile.util.KeyboardUtils;
import com.zenvovio.android.damobile.util.Recent;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.tracking.pacaya.MobileLava;
import com.zenvovio.android.damobile.util.tracking.pacaya.UxTopicEventCreator;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSearchedTag;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class SearchFragment extends HomeFullViewFragment {

	@Bind(R.id.search_input)
	EditText searchInput;
	@Bind(R.id.recent_title)
	TextView recentTitle;
	@Bind(R.id.recent_clear)
	ImageView recentClear;
	@Bind(R.id.search_list)
	RecyclerView searchList;
	@Bind(R.id.search_progress_bar)
	ProgressBar searchProgressBar;

	/**
	 * Starts true so that text callbacks arriving before onCreateView or after onDestroyView are
	 * ignored.
	 */
	private boolean viewDestroyed = true;
	/**
	 * Set when setSearchQuery fills the input; while true every text change is ignored, and only
	 * onResume clears it.
	 */
	private boolean textSetByCode = false;
	/**
	 * True while the adapter holds the stored recent list, so setSearching(false) reloads it only
	 * after search results have replaced it.
	 */
	private boolean recentLoaded = false;
	/**
	 * Read by the delayed task when it finishes rather than captured when it is created, so it
	 * reflects the most recent text change.
	 */
	SearchType searchType;
	private DelayedUserInputTask searchTask;

	SearchAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		ButterKnife.bind(this, view);

		searchList.setLayoutManager(new LinearLayoutManager(getActivity()));

		viewDestroyed = false;

		// The recent list is shown at once and recentLoaded is set, so the first empty-text
		// callback does not load it again.
		Recent recent = new Recent(getActivity(), "recent_searches");
		adapter = new SearchAdapter();
		adapter.setItemClickListener(this::setSearchQuery);
		searchList.setAdapter(adapter);
		adapter.setItems(recent.loadItems());
		recentLoaded = true;

		((HomeActivity) getActivity()).updateBottomBarVisibility(isBottomBarEnabled());
		((BaseActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		MobileLava.getInstance().track(new UxTopicEventCreator()
				.withSection("search")
				.build());

		return view;
	}

	/**
	 * Tapping an item runs this: the text is written with textSetByCode set so no new suggestion
	 * request starts, the cursor goes to the end, and the search is handed to HomeActivity.
	 */
	private void setSearchQuery(String text) {
		if (!DVNTContextUtils.isContextDead(getActivity()) && searchInput != null) {
			textSetByCode = true;
			searchInput.setText(text);
			searchInput.setSelection(text.length());
			((HomeActivity) getActivity()).search(text);
			KeyboardUtils.hideKeyboard(getActivity());
		}
	}

	@Override
	public void onResume() {
		textSetByCode = false;
		// Clearing the flag here lets typing trigger suggestions again after returning from a
		// search started by setSearchQuery.
		KeyboardUtils.showKeyboard(searchInput, getActivity());
		super.onResume();
	}

	@Override
	public boolean isBackPressHandled() {
		// The first back press clears non-empty text and is consumed; the resulting empty-text
		// callback restores the recent list, and only a back press on empty input reaches the
		// parent.
		String searchText = searchInput.getText().toString();
		if (!searchText.isEmpty()) {
			searchInput.setText("");
			return true;
		}
		return super.isBackPressHandled();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pending task is cancelled before unbinding, so no result is delivered once the views
		// have been set to null.
		if (searchTask != null) {
			searchTask.cancel(true);
			searchTask = null;
		}
		ButterKnife.unbind(this);
		viewDestroyed = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
			// Up navigation hides the keyboard and pops this fragment, yet the item is still
			// passed on to the parent.
			case android.R.id.home:
				KeyboardUtils.hideKeyboard(getActivity());
				ScreenFlowManager.popFragment(getActivity());
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.recent_clear)
	public void clearRecent() {
		new AlertDialog.Builder(getActivity())
				.setMessage(R.string.confirm_clear_unique)
				.setPositiveButton(R.string.generic_yes, this::onClearConfirmed)
				.setNegativeButton(R.string.generic_no, null)
				.show();
	}

	/**
	 * Runs from the confirmation dialog, so the screen may have changed; both the stored list and
	 * the adapter are cleared only if the fragment is still resumed.
	 */
	final void onClearConfirmed(DialogInterface dialog, int which) {
		if (!DVNTContextUtils.isContextDead(getActivity())) { // Don't do anything when we're exiting
			if (isResumed()) { // Verify that the current view is still the search view
				new Recent(getActivity(), "recent_searches").clearItems();
				adapter.clearItems();
			}
		}
	}

	@OnEditorAction(R.id.search_input)
	public boolean performSearch(TextView view, int actionId, KeyEvent event) {
		if (!DVNTContextUtils.isContextDead(getActivity())) { // Don't do anything when we're exiting
			// Only search and next actions are consumed; returning false for other action ids
			// leaves them to the default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_NEXT) {
				KeyboardUtils.hideKeyboard(getActivity());
				((HomeActivity) getActivity()).search(view.getText().toString());
				return true;
			}
		}
		return false;
	}

	@OnTextChanged(R.id.search_input)
	public void searchTextChanged(CharSequence s) {
		// Every keystroke cancels the previous task, so only the last edit in a burst can reach
		// searchTags.
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		if (!viewDestroyed && !textSetByCode) {
			setSearching(true);
			String search = s.toString().trim();
			searchType = SearchType.fromQuery(search);
			// The "#" prefix chooses TAG and is removed before the length test, so "#cats" becomes
			// "cats" (4 chars) and starts a request, "#ab" becomes "ab" and is only echoed as
			// "#ab", and blank or whitespace-only input restores the recent list.
			search = searchType.stripPrefix(search);

			if (search.length() > 2) {
				searchTask = new DelayedUserInputTask() {
					@Override
					protected void onPostExecute(String result) {
						onDelayedResult(result);
					}
					@Override
					protected void onDelayedResult(String result) {
						// The field searchType is read here at delivery time, not the value seen
						// when the task was built.
						searchTags(result, searchType);
					}
				};
				searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, search);
			} else if (search.length() > 0) {
				adapter.pushSearch(searchType.withPrefix(search));
			} else {
				setSearching(false);
			}
		}
	}

	public void searchTags(final String result, final SearchType type) {
		// Does nothing once the fragment is detached or its views are unbound, so a late delayed
		// result cannot touch null views.
		if (this.isAdded() && searchProgressBar != null && searchList != null) {
			searchProgressBar.setVisibility(View.VISIBLE);
			DVNTAsyncAPI.browseSearchTags(result).call(getActivity(), new DVNTAsyncRequestListener() {
				@Override
				public void onSuccess(Object o) {
					handleTags((DVNTSearchedTag.List)o);
				}

				public void handleTags(DVNTSearchedTag.List tags) {
					if (!SearchFragment.this.isAdded()
							|| searchProgressBar == null
							|| searchList == null
							|| searchInput == null
							|| type == null
							|| result == null
							|| DVNTContextUtils.isContextDead(getActivity())) { // Don't do anything when we're exiting
						return;
					}
					searchProgressBar.setVisibility(View.GONE);
					String existingText = type.withPrefix(result);
					// Stale replies are dropped: a request for "cats" as TAG rebuilds "#cats", and
					// if the input now reads "#catsx" the list is left unchanged.
					if (existingText == null || !existingText.equals(searchInput.getText().toString().trim())) {
						// non-matching search. end
						return;
					}
					ArrayList<String> results = new ArrayList<>();
					// The typed query is always the first entry, and a tag equal to it is skipped
					// so it is not listed twice.
					results.add(type.withPrefix(result));
					for (DVNTSearchedTag tag: tags) {
						if (!tag.getTagName().equals(result)) {
							// tag names may contain HTML entities; keep only the plain text
							String tagText = Jsoup.parse(tag.getTagName()).text();
							results.add(type.withPrefix(tagText));
						}
					}
					adapter.setItems(results);
				}

				@Override
				public void onFailure(DVNTEndpointError error) {
					// Failure and exception paths check the same detach conditions before using
					// the view or resources, then hide the spinner and show a long toast.
					if (!SearchFragment.this.isAdded() || searchProgressBar == null || DVNTContextUtils.isContextDead(getActivity())) {
						// Don't do anything when we're exiting
						return;
					}
					searchProgressBar.setVisibility(View.GONE);
					Toast.makeText(getActivity(), getResources().getString(R.string.generic_api_error), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onException(Exception exception) {
					if (!SearchFragment.this.isAdded() || searchProgressBar == null || DVNTContextUtils.isContextDead(getActivity())) {
						// Don't do anything when we're exiting
						return;
					}
					searchProgressBar.setVisibility(View.GONE);
					Toast.makeText(getActivity(), getResources().getString(R.string.generic_unexpected_error), Toast.LENGTH_LONG).show();
				}

				@Override
				public boolean shouldCancel() {
					// The request is cancelled once the views are unbound, which
					// ButterKnife.unbind causes by setting searchList to null.
					return searchList == null;
				}
			});
		}
	}

	/**
	 * Callers must hold a bound view, since recentTitle and recentClear are used without null
	 * checks; searchTextChanged only calls this while viewDestroyed is false.
	 */
	public void setSearching(boolean searching) {
		if (!searching) {
			if (!recentLoaded) {
				Recent recent = new Recent(getActivity(), "recent_searches");
				adapter.setItems(recent.loadItems());
				recentLoaded = true;
			}
			recentTitle.setVisibility(View.VISIBLE);
			recentClear.setVisibility(View.VISIBLE);
		} else {
			// Marking recents as not loaded makes the next setSearching(false) read them from
			// storage again, because suggestions may have replaced the list by then.
			recentLoaded = false;
			recentTitle.setVisibility(View.GONE);
			recentClear.setVisibility(View.GONE);
		}
	}

	public enum SearchType {
		TEXT(""),
		TAG("#");

		private String label;

		SearchType(String label) {
			this.label = label;
		}

		/**
		 * Empty prefixes are skipped because every string starts with "", so TEXT would otherwise
		 * match first; any query without "#" falls back to TEXT.
		 */
		public static SearchType fromQuery(String search) {
			for (SearchType searchType : values()) {
				if (!searchType.getPrefix().equals("") && search.startsWith(searchType.getPrefix())) {
					return searchType;
				}
			}
			return TEXT;
		}

		public String getPrefix() {
			return label;
		}

		public String withPrefix(String str) {
			return label + str;
		}

		/**
		 * Assumes the string begins with this type's label, as fromQuery guarantees; for TEXT the
		 * label length is 0, so the text is returned unchanged.
		 */
		public String stripPrefix(String str) { return str.substring(label.length()); }
	}

	static class SearchAdapter extends RecyclerView.Adapter<SearchFragment$SearchViewHolder> {

		private SearchItemClickListener itemClickListener;
		private ArrayList<String> items = new ArrayList<>();

		public SearchAdapter() {
			super();
		}

		@Override
		public SearchFragment$SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createSearchViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(SearchFragment$SearchViewHolder holder, int position) {
			bindItem(holder, position);
		}

		/**
		 * Replace all items with the given search as the only entry.
		 */
		public void pushSearch(String item) {
			// The previous count selects the notifications: with 5 old items, row 0 is changed and
			// 4 rows starting at position 1 are removed.
			final int oldItemCount = items.size();
			items.clear();
			items.add(item);

			try {
				switch (oldItemCount) {
					case 0:
						notifyItemInserted(0);
						break;
					case 1:
						notifyItemChanged(0);
						break;
					default:
						notifyItemChanged(0);
						notifyItemRangeRemoved(1, oldItemCount -1);
						break;
				}
			} catch (Exception e) {
				// If a fine-grained notify throws, a full refresh is posted to the current
				// thread's Looper instead of running immediately.
				new Handler().post(this::notifyDataSetChanged);
			}
		}

		public void setItems(List<String> newItems) {
			final int oldItemCount = this.items.size();
			this.items.clear();
			int newItemCount = 0;
			// Duplicates are skipped, so newItemCount counts unique entries: 3 old items replaced
			// by ["a","b","a"] keep 2, change rows 0 and 1, and remove 1 row at position 2.
			for (String newItem: newItems) {
				if (this.items.contains(newItem)) {
					continue;
				}
				items.add(newItem);
				newItemCount++;
			}

			if (oldItemCount > newItemCount) {
				try {
					// refresh the items still present
					notifyItemRangeChanged(0, newItemCount);
					// remove the surplus items
					notifyItemRangeRemoved(newItemCount, oldItemCount - newItemCount);
				} catch (Exception e) {
					new Handler().post(this::notifyDataSetChanged);
				}
			} else if (oldItemCount == newItemCount) {
				try {
					// replace items
					notifyItemRangeChanged(0, newItemCount);
				} catch (Exception e) {
					new Handler().post(this::notifyDataSetChanged);
				}
			} else {
				try {
					// replace old items
					notifyItemRangeChanged(0, oldItemCount);
					// add remaining items
					notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount);
				} catch (Exception e) {
					new Handler().post(this::notifyDataSetChanged);
				}
			}
		}

		public void clearItems() {
			if (!items.isEmpty()) {
				final int oldItemCount = items.size();
				items.clear();
				try {
					notifyItemRangeRemoved(0, oldItemCount);
				} catch (Exception e) {
					new Handler().post(this::notifyDataSetChanged);
				}
			}
		}

		public void setItemClickListener(SearchItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		public SearchFragment$SearchViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.search_item, parent, false);
			return new SearchFragment$SearchViewHolder(view);
		}

		public void bindItem(SearchFragment$SearchViewHolder holder, int position) {
			// Positions past the end are clamped to the last index, so the item at that index is
			// bound instead.
			final int itemPosition = Math.min(position, items.size() - 1);
			final String item = items.get(itemPosition);
			holder.search.setText(item);
			// Each click reports the item text captured at bind time.
			holder.itemView.setOnClickListener(
					(callback) -> onItemClick(item, callback)
			);
		}

		private void onItemClick(String item, View view) {
			if (itemClickListener != null) {
				itemClickListener.onItemClicked(item);
			}
		}

		@Override
		public int getItemCount() {
			// Returns 0 if items is null, even though it is initialized when the adapter is
			// created.
			return items == null ? 0 : items.size();
		}

	}

	/**
	 * SearchFragment implements this through a method reference to setSearchQuery, so a tapped
	 * row's text becomes the new query.
	 */
	public interface SearchItemClickListener {

		void onItemClicked(String item);

	}
}
