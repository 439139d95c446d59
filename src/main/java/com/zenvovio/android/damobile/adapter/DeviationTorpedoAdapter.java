package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment;
import com.zenvovio.android.damobile.fragment.FullTorpedoFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.DisplayUtils;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.damobile.view.LongPressItem$onSimpleTapListener;
import com.zenvovio.android.damobile.view.TorpedoGrid;
import com.zenvovio.android.damobile.view.TorpedoPreview;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.ewok.PlaceholderDeviationEwok;
import com.zenvovio.android.damobile.view.ewok.TorpedoItemEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;
import com.zenvovio.android.sdk.api.model.DVNTImage;
import com.zenvovio.android.sdk.api.model.DVNTUser;
import com.zenvovio.android.sdk.api.model.DVNTVideo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TorpedoLayout adapter for deviations. Supports previews and fullviews
 */
public class DeviationTorpedoAdapter extends ArrayAdapter implements TorpedoGrid.Torpedo, Serializable {
	/**
	 * Contains a description of the item.
	 * The torpedo layout doesn't care what it is, all it needs to know is how big it is going to be.
	 */
	private class TorpedoItemDescription implements Serializable {
		/**
		 * Index into the stream's item list, counting skipped items too, so getView can pass it
		 * straight to getItems().get().
		 */
		private int itemPositionInStream;
		/**
		 * Sizes are in DP before the row scale factor is applied. The width may already have been
		 * raised to a third of the screen width.
		 */
		private int viewHeightInDP;
		private int viewWidthInDP;

		/**
		 * @return width in DPs
		 */
		public int getViewWidthInDP() {
			return viewWidthInDP;
		}

		/**
		 * @param viewWidthInDP width in DPs
		 */
		public void setViewWidthInDP(int viewWidthInDP) {
			this.viewWidthInDP = viewWidthInDP;
		}

		/**
		 * @return height in DPs
		 */
		public int getViewHeightInDP() {
			return viewHeightInDP;
		}

		/**
		 * @param viewHeightInPX height in DPs
		 */
		public void setViewHeightInDP(int viewHeightInPX) {
			this.viewHeightInDP = viewHeightInPX;
		}

		/**
		 * @return position in deviationstream
		 */
		public int getItemPositionInStream() {
			return itemPositionInStream;
		}

		/**
		 * @param itemPositionInStream the new position.
		 */
		public void setItemPositionInStream(int itemPositionInStream) {
			this.itemPositionInStream = itemPositionInStream;
		}
	}

	/**
	 * Describes a row.
	 * A row is a collection of items of {@link TorpedoItemDescription}.
	 */
	private class TorpedoRowDescriptor implements Serializable {
		/**
		 * Screen width divided by the summed item widths, set when the row is sealed. Spacer rows
		 * have no items and keep 0.
		 */
		private float rowScaleFactor;
		/**
		 * A value above zero marks a spacer row, and getView then only sets its height.
		 */
		private int spacingInPx = 0;
		private ArrayList<TorpedoItemDescription> items = new ArrayList<TorpedoItemDescription>();

		/**
		 * Default constructor
		 */
		private TorpedoRowDescriptor() {
		}

		/**
		 * Create a torpedo spacer.
		 * @param spacingInPx spacer height in pixels
		 */
		private TorpedoRowDescriptor(int spacingInPx) {
			this.spacingInPx = spacingInPx;
		}

		/**
		 * Adds an item to the row.
		 * @param item the item.
		 */
		public void add(TorpedoItemDescription item) {
			items.add(item);
		}

		/**
		 * @return the width of the torpedorow if it would be calculated as we go now (without the rowScale factor applied)
		 */
		public int getWidthDP() {
			int widthDP = 0;
			for(TorpedoItemDescription item : items) {
				widthDP += item.getViewWidthInDP();
			}
			return widthDP;
		}

		/**
		 * @return items on this row
		 */
		public int getItemCount() {
			return items.size();
		}

		/**
		 * @return the rowScalefactor
		 */
		public float getRowScaleFactor() {
			return rowScaleFactor;
		}

		/**
		 * @param rowScaleFactor the new rowScaleFactor
		 */
		public void setRowScaleFactor(float rowScaleFactor) {
			this.rowScaleFactor = rowScaleFactor;
		}

		/**
		 * @return the rows spacing in pixels
		 */
		public int getSpacingInPx() {
			return spacingInPx;
		}

		/**
		 * Gets an item from this row at the specified position
		 * @param position the position of the item to fetch
		 * @return the item
		 */
		public TorpedoItemDescription getItem(int position) {
			return items.get(position);
		}
	}


	/**
	 * Describes a "grid" or group of rows. Chops a stream into rows.
	 */
	private class TorpedoGridDescriptor implements Serializable {
		/**
		 * Maximum number of row-heights in one row
		 */
		public static final float ROW_HEIGHT_MAX_DIVIDER = 2.5f;

		private final ArrayList<TorpedoRowDescriptor> rows = new ArrayList<TorpedoRowDescriptor>();
		/**
		 * Upper bound for a row's summed item widths, e.g. a 360 DP screen gives 900 DP. It is
		 * read once, when the descriptor is built.
		 */
		private final int rowMaxWidthDP = Math.round(DisplayUtils.pxToDp(DisplayUtils.getScreenWidthPx()) * ROW_HEIGHT_MAX_DIVIDER);
		/**
		 * The row being filled only enters rows when sealed, so an unsealed tail row is never
		 * drawn.
		 */
		private TorpedoRowDescriptor currentTorpedoRow = new TorpedoRowDescriptor();

		/**
		 * Initialize with an optional margin
		 * @param topMargin margin to put in the beginning
		 */
		private TorpedoGridDescriptor(int topMargin) {
			// Only a positive margin yields a spacer row, and that row counts toward getRowCount
			// and the preview row limit.
			if(topMargin > 0) {
				rows.add(new TorpedoRowDescriptor(topMargin));
			}
		}

		/**
		 * Adds a deviation to this layout
		 * @param currentStreamPos the current position in the stream
		 * @param deviation the deviation
		 */
		public void addDeviation(int currentStreamPos, DVNTDeviationInfo deviation) {
			TorpedoItemDescription item = new TorpedoItemDescription();
			DeviationEwok ewok = EwokFactory.createForDeviation((DVNTDeviation) deviation);

			// in preview mode, unknown types are shown as placeholders
			if(isPreview() && DeviationType.UNKNOWN.equals(ewok.getType())) {
				// Replacing the ewok here means the UNKNOWN check below only drops items outside
				// preview mode.
				ewok = new PlaceholderDeviationEwok(new PlaceholderDeviation());
				Log.d("Torpedo", "Used placeholder for " + deviation.getTitle());
			}

			// skip unkown deviation types
			if(DeviationType.UNKNOWN.equals(ewok.getType())) {
				// A skipped item's index goes unused, while the caller still advances
				// currentStreamPos.
				return;
			}

			// skip images without a preview
			if(DeviationType.IMAGE.equals(ewok.getType()) && DeviationUtils.getPreviewImage(deviation) == null) {
				return;
			}

			int heightDP = ewok.getHeightInDP(getContext());     // original view height in DPs
			int widthDP = ewok.getWidthInDP(getContext());        // original view widh in DPs

			// Fits the item to the default row height, e.g. a 150 DP row and a 600 DP tall item
			// give 0.25.
			float heightScaleFactor = DisplayUtils.pxToDp(defaultRowHeightPx) / (float)heightDP; // scale down from heightDP to defaultHeightPx
			float displayRatio =  widthDP / (float)heightDP;

			float minDisplayRatio = ewok.getMinDisplayRatio();
			float maxDisplayRatio = ewok.getMaxDisplayRatio();

			// enforce minimum width
			if (displayRatio < minDisplayRatio) {
				// Scales both dimensions by displayRatio / minDisplayRatio, e.g. a ratio of 0.5
				// against a minimum of 1 halves 0.25 to 0.125.
				float visibleRatio = displayRatio / minDisplayRatio;
				heightScaleFactor = heightScaleFactor * visibleRatio;
			}

			// enforce maximum display width
			else if (displayRatio > maxDisplayRatio) {
				// Divides the factor by maxDisplayRatio / displayRatio, e.g. a ratio of 4 against
				// a maximum of 2 doubles it.
				float visibleRatio = maxDisplayRatio / displayRatio;
				heightScaleFactor = heightScaleFactor / visibleRatio;
			}

			// enforce a minimum width, aka never be smaller than 1/3 of the screen width
			int minWidthDP = Math.round(DisplayUtils.pxToDp(DisplayUtils.getScreenWidthPx()) / 3);
			// A 360 DP screen gives a 120 DP minimum. The height is not raised to match, so the
			// item's ratio can change.
			int newWidthDP = Math.max(minWidthDP, Math.round(widthDP * heightScaleFactor));

			// index in deviationStream
			item.setItemPositionInStream(currentStreamPos);

			// apply height and width calculations
			item.setViewHeightInDP(Math.round((float)heightDP * heightScaleFactor));
			item.setViewWidthInDP(newWidthDP);

			// A new row starts when the current one holds maxColumns items or this item would push
			// it past rowMaxWidthDP. An empty row always takes the item, even one wider than the
			// limit.
			if(currentTorpedoRow.getItemCount() >= maxColumns || (currentTorpedoRow.getItemCount() > 0 && currentTorpedoRow.getWidthDP() + newWidthDP > rowMaxWidthDP)) {
				sealCurrentRow();
			}

			currentTorpedoRow.add(item);
		}

		public int getRowCount() {
			return rows.size();
		}

		public TorpedoRowDescriptor getRow(int position) {
			return rows.get(position);
		}

		public void sealCurrentRow() {
			// calculate scale factor
			float rowScaleFactor = ((float)DisplayUtils.pxToDp(DisplayUtils.getScreenWidthPx()) / (float)currentTorpedoRow.getWidthDP());
			currentTorpedoRow.setRowScaleFactor(rowScaleFactor);
			rows.add(currentTorpedoRow);
			currentTorpedoRow = new TorpedoRowDescriptor();
		}

		public void seal() {
			// a preview never gets more rows than its limit
			if(isPreview() && rows.size() >= rowLimit) {
				return;
			}
			// if this row is full, seal it
			if(currentTorpedoRow.getItemCount() == maxColumns || (isPreview() && currentTorpedoRow.getItemCount() > 0)) {
				sealCurrentRow();
			} else if(currentTorpedoRow.getItemCount() > 0 && getDeviationStream().isClosed()) {
				sealCurrentRow();
			}
		}
	}

	// view settings
	private int defaultRowHeightPx;
	/**
	 * A positive value means preview mode. notifyDataSetChanged may lower it and maxColumns to fit
	 * a short stream.
	 */
	private int rowLimit;
	private int borderSize;
	private int firstRowSpacing = 0;
	private int maxColumns;
	private String gridTitle = null;
	private String eventLabel = null;
	private String openAsGalleryTitle;
	private String expandedHeaderTitle;
	private String expandedHeaderSubtitle;
	private String expandedHeaderImageURL;
	/**
	 * Preference that hides the explanation header once its close button is tapped. If it was
	 * never written, the header is shown.
	 */
	private String explanationPreferenceKey;

	private ViewState state = new ViewState();
	/**
	 * Rebuilt from scratch on every notifyDataSetChanged that runs with no view state set.
	 */
	private TorpedoGridDescriptor gridDescriptor;
	private Stream<DVNTDeviationInfo> deviationStream;
	private String explanationText;

	private boolean isDeepLink;

	/**
	 * Creates this torpedolayout adapter.
	 * @param context the context
	 * @param stream the DVNTDeviationInfo Stream
	 * @param grid the torpedogrid to use
	 * @param firstRowSpacing optionally add a margin in the first row to account for a layout overlapping in the fullview.
	 */
	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoGrid grid, int firstRowSpacing, boolean isDeepLink) {
		super(context, 0);

		this.deviationStream = stream;
		this.defaultRowHeightPx = grid.getRowHeight();
		this.rowLimit = grid.getRowLimit();
		this.borderSize = grid.getBorderSize();
		this.maxColumns = grid.getMaxColumns();
		this.openAsGalleryTitle = null;

		this.firstRowSpacing = firstRowSpacing;
		this.isDeepLink = isDeepLink;

		// Called last so the grid is built from the fields assigned above.
		notifyDataSetChanged();
	}

	/**
	 * Create a torpedolayout for the fullview of a gallery assigned to a specific tab
	 * @param context context
	 * @param stream DVNTDeviationInfo stream.
	 * @param torpedoPreview the preview
	 * @param expandedHeaderTitle the expanded header title
	 * @param expandedHeaderSubtitle the expanded header subtitle
	 * @param expandedHeaderImageURL expanded image url
	 */
	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoPreview torpedoPreview, String expandedHeaderTitle, String expandedHeaderSubtitle, String expandedHeaderImageURL, boolean isDeepLink) {
		super(context, 0);

		this.gridTitle = torpedoPreview.getTitle();
		this.deviationStream = stream;
		this.defaultRowHeightPx = torpedoPreview.getRowHeight();
		this.rowLimit = torpedoPreview.getRowLimit();
		this.borderSize = torpedoPreview.getBorderSize();
		this.maxColumns = torpedoPreview.getMaxColumns();
		this.expandedHeaderTitle = expandedHeaderTitle;
		this.expandedHeaderSubtitle = expandedHeaderSubtitle;
		this.expandedHeaderImageURL = expandedHeaderImageURL;
		this.isDeepLink = isDeepLink;

		// Called last so the grid is built with the preview's row limit and columns.
		notifyDataSetChanged();
	}

	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoPreview torpedoPreview) {
		this(context, stream, torpedoPreview, null, null, null, false);
	}

	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoPreview torpedoPreview, String expandedHeaderTitle, String expandedHeaderSubtitle, String expandedHeaderImageURL) {
		this(context, stream, torpedoPreview, expandedHeaderTitle, expandedHeaderSubtitle, expandedHeaderImageURL, false);
	}

	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoGrid grid) {
		this(context, stream, grid, 0);
	}

	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoGrid grid, boolean isDeepLink) {
		this(context, stream, grid, 0, isDeepLink);
	}

	public DeviationTorpedoAdapter(Context context, Stream<DVNTDeviationInfo> stream, TorpedoGrid grid, int firstRowSpacing) {
		this(context, stream, grid, firstRowSpacing, false);
	}

	@Override
	public Activity getContext() {
		// The context passed in must be an Activity, or this cast fails. finish() and
		// isFinishing() below rely on it.
		return (Activity) super.getContext();
	}


	@Override
	public int getCurrentPosition() {
		// Maps the stream's current position to a list row: the row before the first row whose
		// first item lies past it. Spacer rows have no items and are skipped. If no row starts
		// past it, the last row is returned.
		if(deviationStream != null && !deviationStream.getItems().isEmpty()) {
			int deviationPosition = deviationStream.getSavedIndex();

			for(int currentRowNumber = 0; currentRowNumber < gridDescriptor.getRowCount(); currentRowNumber++) {
				if(gridDescriptor.getRow(currentRowNumber).getItemCount() != 0) {
					// if this row's first item's streamposition is larger than ours, then the previous item is our row-position
					if(gridDescriptor.getRow(currentRowNumber).getItem(0).getItemPositionInStream() > deviationPosition) {
						return currentRowNumber - 1;
					}
				}
			}
			return Math.max(0, gridDescriptor.getRowCount() - 1);
		} else {
			Log.e("torpedo positioning", "deviation stream is empty");
		}
		return 0;
	}


	@Override
	public void onDataChanged() {
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// While a loading, empty or error state is set, the grid is kept as is and only the list
		// is refreshed.
		if (state.getState() != null) {
			super.notifyDataSetChanged();
		} else {
			gridDescriptor = new TorpedoGridDescriptor(firstRowSpacing);

			if (deviationStream.getItems().isEmpty()) {
				return;
			}

			// Previews shrink to the stream, e.g. 5 items with 3 columns and a limit of 3 rows
			// give 2 rows. These changes persist into later rebuilds.
			if (isPreview() && (deviationStream.getItems().size() < rowLimit * maxColumns)) {
				if (deviationStream.getItems().size() == 1) {
					// 1 item? show that thumb as big as possible.
					rowLimit = 1;
					maxColumns = 1;
				} else {
					// not enough to fill a torpedolayout.
					rowLimit = (int) Math.max(Math.ceil((double) deviationStream.getItems().size() / (double) maxColumns), 1);
				}
			}

			// add a placeholder in case of unfilled maxColumns once the stream is closed
			if (deviationStream.isClosed() && deviationStream.getItems().size() % maxColumns != 0) {
				// This adds at most one placeholder per rebuild and changes the stream itself. 7
				// items with 3 columns become 8, and a later rebuild would make 9.
				deviationStream.add(new PlaceholderDeviation());
			}

			int currentStreamIndex = 0;
			for (DVNTDeviationInfo deviation : deviationStream.getItems()) {
				// The row count includes a top spacer row and grows whenever addDeviation seals a
				// row.
				if (isPreview() && (gridDescriptor.getRowCount() >= rowLimit)) {
					// done, limit rows
					break;
				} else {
					gridDescriptor.addDeviation(currentStreamIndex, deviation); // possibly a row is sealed here, changing rowCount
					currentStreamIndex++;
				}
			}

			gridDescriptor.seal();

			super.notifyDataSetChanged();
		}
	}

	@Override
	public void onEmpty() {
		// Previews never change state here.
		if(!isPreview()) {
			this.state.setState(ViewState.State.EMPTY);
			notifyDataSetChanged();

			// For a deep link, the activity is closed after a toast instead of showing the empty
			// row.
			if (isDeepLink) {
				Toast.makeText(getContext(), getContext().getString(R.string.error_empty_torpedo), Toast.LENGTH_SHORT).show();
				getContext().finish();
			}
		}
	}

	@Override
	public void onLoadStart() {
		if(!isPreview()) {
			this.state.setState(ViewState.State.LOADING);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadEnd() {
		if(!isPreview()) {
			// Clearing the state makes the following notifyDataSetChanged rebuild the grid.
			this.state.setState(null);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onError(StreamLoader.ErrorType errorType, String message) {
		if(!isPreview()) {
			this.state.setState(ViewState.State.ERROR);
			Bundle error = new Bundle();
			// The error type and message are kept with the ERROR state for the error layout.
			error.putSerializable("state_error", errorType);
			error.putString("state_msg", message);
			this.state.putBundle(ViewState.State.ERROR, error);
			notifyDataSetChanged();

			if (isDeepLink) {
				Toast.makeText(getContext(), getContext().getString(R.string.error_fail_torpedo), Toast.LENGTH_SHORT).show();
				getContext().finish();
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The explanation header sits at list position 1, and getView shifts later positions back
		// by one to find their row.
		return isExplanationHeaderActive() && position == 1 ? RowTypes.EXPLANATION_HEADER.ordinal() : RowTypes.TORPEDO.ordinal();
	}

	private boolean isExplanationHeaderActive() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		// The header shows until the stored flag is false, and a key never written counts as true.
		return explanationText != null && sp.getBoolean(explanationPreferenceKey, true);
	}

	private void updateExplanationHeaderPreference(boolean preference) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(explanationPreferenceKey, preference);
		// apply() writes to disk asynchronously, but the in-memory value changes at once, so the
		// following notifyDataSetChanged already hides the header.
		editor.apply();
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every ordinal that getItemViewType returns.
		return RowTypes.values().length;
	}

	protected View padView(View v) {
		if(firstRowSpacing > 0) {
			// Adds to the existing top padding and keeps the other sides unchanged.
			v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + firstRowSpacing, v.getPaddingRight(), v.getPaddingBottom());
		}

		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater i = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;

		if(getItemViewType(position) == RowTypes.EXPLANATION_HEADER.ordinal()) {
			if (convertView == null) {
				// Text and listener are set only when inflating, so a recycled header view is
				// reused as is.
				convertView = i.inflate(R.layout.discovery_explanation_header, parent, false);

				TextView title = (TextView) convertView.findViewById(R.id.explanation_text);
				title.setText(explanationText);

				View close = convertView.findViewById(R.id.explanation_cancel);
				close.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							updateExplanationHeaderPreference(false);
							notifyDataSetChanged();
						}
					}
				);
			}

			view = convertView;
		} else {
			int count;
			// Preview counts getCount(), one past the last row. The full view counts rows and the
			// explanation header, so its last position lands in the footer branch below.
			if (isPreview()) {
				count = getCount();
			} else {
				count = gridDescriptor.getRowCount() + (isExplanationHeaderActive() ? 1 : 0);
			}

			// first row empty state
			if (state.getState() != null && state.getState() == ViewState.State.EMPTY && position == 0) {
				// The checks run in this order: empty state, empty stream, error, then footer.
				// Only position 0 shows a state layout.
				view = padView(ViewState.Helper.getEmptyView(getContext(), convertView, parent, state));
			}
			else if ((deviationStream.isEmpty() && position == 0)) {
				// first row empty state, but reloading. show 'empty' loading state.
				view = padView(ViewState.Helper.getEmptyView(getContext(), convertView, parent, state));
			} // first row error state
			else if (state.getState() != null && state.getState() == ViewState.State.ERROR && position == 0) {
				view = padView(ViewState.Helper.getErrorView(getContext(), convertView, parent, state));
			}
			// or--- bottom loading state
			else if ((state.getState() != null && state.getState() == ViewState.State.LOADING && position == count)
					|| gridDescriptor.getRowCount() == 0
					|| position >= count) {
				// The footer is blank in preview or once no more items will come, and otherwise
				// shows a loading row.
				if(deviationStream.isClosed() || isPreview()) {
					// for empty items we return an empty layout
					view = new LinearLayout(getContext());
				} else {
					// still loading
					view = ViewState.Helper.getLoadingView(getContext(), convertView, parent);
				}
			}
			// request a normal row
			else {
				// always inflate a fresh row
				LinearLayout row = (LinearLayout) i.inflate(R.layout.layout_torpedo_row, parent, false);

				// Maps the list position to a row index past the header at position 1, so position
				// 2 shows row 1. Rows are inflated fresh because addView below would stack thumbs
				// onto a recycled row.
				if(isExplanationHeaderActive() && position > 0) {
					position--;
				}

				// no row for this position
				if (position >= gridDescriptor.getRowCount()) {
					view = new LinearLayout(getContext());
				}
				// place the items in the row - on a normal row
				else {
					TorpedoRowDescriptor rowDescriptor = gridDescriptor.getRow(position);

					// row spacing? do a quick spacing row and return. no need to calculate all that other crap
					if(rowDescriptor.getSpacingInPx() > 0) {
						// Spacer rows only take a height, in pixels, and hold no thumbs.
						row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowDescriptor.getSpacingInPx()));
					}

					// normal torpedo row - do more calculations.
					else {
						// Height uses the row factor clamped to 0.75..1.5, while width uses the
						// unclamped one, so thumbs can change shape. A factor of 0.6 scales width
						// by 0.6 but height by 0.75.
						float heightScaleFactor;
						// we clamp the factor - if the defaultHeight does not equal the calculated row height then rows would be +800DP wide on par screes
						// still, we do use whatever factor we can here
						heightScaleFactor = Math.min(1.5f, rowDescriptor.getRowScaleFactor());

						// just to be sure nothing funky is going on v_v
						heightScaleFactor = Math.max(.75f, heightScaleFactor);

						// adjust the row height now that it's defaultHeight may have changed
						row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.round((float) defaultRowHeightPx * heightScaleFactor)));

						// get the deviations that belong in this row
						if (position < gridDescriptor.getRowCount()) {
							int count2 = rowDescriptor.getItemCount();

							for (int ii = 0; ii < count2; ii++) {
								// guarantee not closed
								if (getContext() == null || getContext().isFinishing()) {
									// No thumbs are built once the activity is finishing, and the
									// row is returned with whatever was added.
									continue;
								}

								// get the calculated values for the item
								TorpedoItemDescription description = rowDescriptor.getItem(ii);

								// get the streampos for fetching the deviation
								int streamPos = description.getItemPositionInStream();
								// Indexes the full item list, including any placeholder appended
								// to the stream.
								final DVNTDeviationInfo dev_i = deviationStream.getItems().get(streamPos);

								TorpedoItemEwok ewok = EwokFactory.createForDeviation((DVNTDeviation) dev_i);

								int thumbWidthDP = Math.round((float) description.getViewWidthInDP() * rowDescriptor.getRowScaleFactor()); // apply row calculated factor to the item's width
								int thumbHeightDP = Math.round((float) description.getViewHeightInDP() * heightScaleFactor); // apply row height scale factor to the item's height

								int thumbWidthPX = Graphics.dpToPx(getContext(), thumbWidthDP);
								int thumbHeightPX = Graphics.dpToPx(getContext(), thumbHeightDP);

								LongPressItem dv = ewok.getTorpedoThumbWithDimensions(getContext(), thumbWidthPX, thumbHeightPX);

								dv.setSimpleTapListener(new LongPressItem$onSimpleTapListener() {
									@Override
									public void onSimpleTap() {
										// open fullview.
										TrackerUtil.trackEvent(getContext(), "tap_deviation");
										if (eventLabel != null) {
											TrackerUtil.trackLabeledEvent(getContext(), "featuredtags_tap_tag_deviation", eventLabel);
										}

										// streamPos is captured per item, so each thumb opens its
										// own position.
										DeviationFullViewFragment dvf = (DeviationFullViewFragment) new DeviationFullViewFragment$InstanceBuilder().setStream((Stream) deviationStream).setStreamIndex(streamPos).build();
										// The deviation id in the tag keeps fragments of different
										// deviations apart.
										ScreenFlowManager.replaceFragment(getContext(), dvf, "deviation_fullview" + dev_i.getId());
									}
								});

								View content_i = dv.getView();

								// content can never be null unless the item doesnt not meet our expectations
								if (content_i != null) {
									LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(thumbWidthPX, thumbHeightPX);
									// The first and last thumbs get no outer margin, and
									// neighbours get half a border each, so gaps add up to
									// borderSize. Row 0 gets no top margin.
									lpp.setMargins(ii == 0 ? 0 : borderSize / 2, position == 0 ? 0 : borderSize, ii == count2 - 1 ? 0 : borderSize / 2, borderSize);
									content_i.setLayoutParams(lpp);

									// TODO show a 'not implemented' placeholder?

									content_i.setBackgroundColor(getContext().getResources().getColor(R.color.image_placeholder));

									row.addView(content_i);
								}
							}
						}
					}

					// Returns directly, since the view variable only serves the other branches.
					return row;
				}
			}
		}
		return view;
	}

	public void openGallery() {
		// Does nothing on an empty stream.
		if (!deviationStream.getItems().isEmpty()) {
			TrackerUtil.trackEvent(getContext(), "tap_collection");
			if (eventLabel != null) {
				TrackerUtil.trackLabeledEvent(getContext(), "featuredtags_tap_tag_explore", eventLabel);
			}

			// A closed stream with a single item opens that deviation directly instead of a
			// gallery.
			if(deviationStream.getItems().size() == 1 && deviationStream.isClosed()) {
				ScreenFlowManager.replaceFragment(getContext(), new DeviationFullViewFragment$InstanceBuilder().setStream((Stream) deviationStream).setStreamIndex(0).build(), "deviation_fullview" + deviationStream.get(0).getId());
			} else {
				// create fragment

				String uniqueFullViewId = gridTitle + expandedHeaderTitle + expandedHeaderImageURL + expandedHeaderSubtitle;

				// The tag joins the title, header fields and URL, and any null field is joined as
				// "null".
				FullTorpedoFragment fvf = (FullTorpedoFragment) new FullTorpedoFragment$InstanceBuilder().setStream((Stream) deviationStream).setTitle(gridTitle).setDeviationTitle(expandedHeaderTitle).setDeviationAuthor(expandedHeaderSubtitle).setDeviationImageSrc(expandedHeaderImageURL).build();
				ScreenFlowManager.replaceFragment(getContext(), fvf, "open_gallery_title" + uniqueFullViewId);
			}
		}
	}

	@Override
	public int getCount() {
		// Gives one loading row before any grid exists, and otherwise one position per row plus a
		// trailing footer, plus the explanation header when it is shown.
		return gridDescriptor == null && state.getState() == ViewState.State.LOADING
				? 1
				: gridDescriptor == null ? 0 : gridDescriptor.getRowCount() + 1 + (isExplanationHeaderActive() ? 1 : 0);
	}

	public Stream<DVNTDeviationInfo> getDeviationStream() {
		return deviationStream;
	}

	public void setExplanationText(String explanationText) {
		this.explanationText = explanationText;
	}

	public void setExplanationPreferenceKey(String explanationPreferenceKey) {
		this.explanationPreferenceKey = explanationPreferenceKey;
	}

	/**
	 * Sets an optional label that is sent along with tracking events.
	 * @param eventLabel the optional new eventlabel
	 */
	public void setEventLabel(String eventLabel) {
		this.eventLabel = eventLabel;
	}

	/**
	 * @return row limit
	 */
	public int getRowLimit() {
		return rowLimit;
	}

	/**
	 * Returns true when this is a preview layout
	 * @return true/false
	 */
	public boolean isPreview() {
		// A rowLimit of 0 means unlimited rows, i.e. the full view.
		return rowLimit > 0;
	}

	/**
	 * Filler item appended to a closed stream and used for unknown types in preview. Its id is
	 * "placeholder", and most getters return null or false.
	 */
	private class PlaceholderDeviation extends DVNTDeviation {
		@Override
		public String getId() {
			return "placeholder";
		}

		@Override
		public String getPrintId() {
			return null;
		}

		@Override
		public String getUrl() {
			return null;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public String getCategory() {
			return null;
		}

		@Override
		public String getCategoryPath() {
			return null;
		}

		@Override
		public DVNTUser getAuthor() {
			return null;
		}

		@Override
		public DVNTImage.List getThumbs() {
			// Thumbs come from the base class, unlike the other getters.
			return super.getThumbs();
		}

		@Override
		public DVNTImage getPreview() {
			return null;
		}

		@Override
		public DVNTImage getContent() {
			return null;
		}

		@Override
		public Boolean isFavourited() {
			return false;
		}

		@Override
		public Boolean isDeleted() {
			return false;
		}

		@Override
		public String getExcerpt() {
			return null;
		}

		@Override
		public DVNTImage getFlash() {
			return null;
		}

		@Override
		public DVNTVideo.List getVideos() {
			return null;
		}

		@Override
		public DVNTDailyDeviation getDailyDeviation() {
			return null;
		}

		@Override
		public DVNTDeviationBaseStats getStats() {
			return null;
		}

		@Override
		public Boolean getAllowsComments() {
			return false;
		}
	}

	/**
	 * Ordinals serve as view type ids, so the order sets the values getItemViewType returns.
	 */
	private enum RowTypes {EXPLANATION_HEADER, TORPEDO}
}
