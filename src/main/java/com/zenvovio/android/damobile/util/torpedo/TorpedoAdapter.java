/*
 * Feeds a stream of deviations into a RecyclerView as a packed grid of thumbnails, with optional
 * header rows and a single state footer. New stream items flow from notifyDeviationsAdded into
 * addItems, where a vertical or horizontal descriptor accepts what fits and builds a Torpedo
 * layout whose thumbs become content positions. Once the stream has no more items, sealTorpedo
 * balances and finalizes that layout. Nothing is shown or consumed until activate() sets started,
 * and reset() drops the layout so the whole stream is read again. Binding pairs torpedo thumb i
 * with descriptor item i for sizing, view type and content.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.HeaderFooterRecyclerViewAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.GalleryType;
import com.zenvovio.android.damobile.util.Graphics;
import com.zenvovio.android.damobile.util.ImageUtils;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ProcessType;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.ewok.DeviationEwok;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.deviation.DeviationGom;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TorpedoAdapter extends HeaderFooterRecyclerViewAdapter implements DeviationUtils.ProcessMenuAddable {

  private final Stream<DVNTDeviation> stream;
  /**
   * Count of stream items already turned into descriptions; notifyDeviationsAdded reads only from
   * this index onward, and reset() returns it to 0.
   */
  private int lastKnownStreamSize = 0;
  /**
   * True while addItems holds back building the layout until the threshold is met.
   */
  private boolean waiting;
  private int topPadding = 0;
  /**
   * Fixed at construction from the recycler view; it chooses the descriptor type, whether headers
   * are counted, how thumb sizes map to width and height, and how the footer is sized.
   */
  final boolean vertical;

  /**
   * Held weakly so the adapter does not keep the view alive; many paths re-read it and stop when
   * it is gone.
   */
  @SuppressWarnings("WeakerAccess") WeakReference<TorpedoRecyclerView> recyclerViewRef;
  private Torpedo torpedo;

  public TorpedoAdapter(TorpedoRecyclerView recyclerView, Stream<DVNTDeviation> stream) {
    this.stream = stream;
    recyclerViewRef = new WeakReference<>(recyclerView);
    vertical = recyclerView.isVertical();

    if (this.stream.size() > 0) {
      notifyDeviationsAdded();

      // Restores the saved scroll position; content positions start after the headers, so the
      // header count is added to the stream index.
      recyclerViewRef.get().scrollToPosition(getHeaderCount() + this.stream.getSavedIndex());
      recyclerViewRef.get().forceLayout();

      // if the stream is sealed, then we'll not get any further notifyDeviationAdded
      if (!this.stream.hasMore() && started) {
        sealTorpedo();
      }
    }
  }

  /**
   * Re-applies the saved stream index as a scroll target, offset by the header rows, as long as
   * the view is still alive.
   */
  public void notifyItemCountChanged() {
    if (recyclerViewRef != null
        && recyclerViewRef.get() != null) {
      recyclerViewRef.get().scrollToPosition(getHeaderCount() + stream.getSavedIndex());
    }
  }

  /**
   * Points the adapter at a new recycler view; the given stream is only compared by size, and any
   * new items are then read from the adapter's own stream through notifyDeviationsAdded.
   */
  public void replaceStream(TorpedoRecyclerView recyclerView, Stream<DVNTDeviation> stream) {
    this.recyclerViewRef.clear();
    recyclerViewRef = new WeakReference<>(recyclerView);

    if (stream.size() > lastKnownStreamSize) {
      notifyDeviationsAdded();
    }
  }

  @SuppressWarnings("WeakerAccess")
  public void notifyDeviationsAdded() {
    // Before activate() nothing is consumed, so lastKnownStreamSize stays put and the items are
    // picked up when activate calls back here.
    if (!started) {
      return;
    }
    // Set by reset(): the old rows were removed, so one full refresh is issued before new items
    // are added. If RecyclerView rejects the call, for example while it is computing a layout, the
    // refresh is posted to run later on the handler's thread.
    if (pendingSeal) {
      pendingSeal = false;
      try {
        notifyDataSetChanged();
      } catch (Exception e) {
        new Handler().post(() -> notifyDataSetChanged());
      }
    }

    ArrayList<DVNTDeviation> stuff = stream.getItems();
    int newStreamSize = stuff.size();
    Log.d("twoview", "notifyDeviationsAdded - lastKnownStreamSize/newStreamSize : "
        + lastKnownStreamSize + "/" + newStreamSize);
    // Only the tail past lastKnownStreamSize is converted, each item tagged with its stream index;
    // e.g. last 20 and new 35 adds items 20 to 34 and moves the mark to 35.
    if (newStreamSize > 0
        && lastKnownStreamSize < newStreamSize) {
      ArrayList<DeviationDescription> toAddItems = new ArrayList<>();
      for (int i = lastKnownStreamSize; i < newStreamSize; i++) {
        toAddItems.add(new DeviationDescription(stuff.get(i), stream.getLoader(), i));
      }
      addItems(toAddItems);
      lastKnownStreamSize = newStreamSize;
    }
  }

  /*
  Adding items to the TorpedoAdapter
   */
  private DeviationTorpedoDescriptor descriptor;
  private Integer threshold;

  public void addItems(List<DeviationDescription> items) {
    // -- init the builder if needed
    if (descriptor == null) {
      TorpedoRecyclerView recyclerView = recyclerViewRef.get();
      if (recyclerView == null) {
        return;
      }

      // Built lazily from the first batch and sized from the view's current spans with a minimum
      // of 2 lanes; without a live view the batch is not added.
      descriptor = vertical
          ? new VerticalDeviationTorpedoDescriptor(recyclerView.getDim1Span(), recyclerView.getDim2Span(), 2)
          : new HorizontalDeviationTorpedoDescriptor(recyclerView.getDim1Span(), recyclerView.getDim2Span(), 2);
    }
    // Thumb count before this batch, used to work out which content rows are new.
    int oldThumbCount = torpedo == null ? 0 : torpedo.getItemCount();

    // -- add items to the builder
    int acceptedItems = descriptor.addAllFitting(items);
    // Zero means the descriptor took none of the batch, so the layout and the waiting flag are
    // left unchanged.
    if (acceptedItems <= 0) {
      Log.d("twoview", "addItems - none of the items have been accepted, returning");
      return;
    }

    // -- wait for the defined threshold before initializing the torpedo
    if (getThreshold() != null
        && stream.hasMore()
        && getDeviationCount() < getThreshold()) {
      // Holds back while a threshold is set, more items are expected and fewer items are accepted
      // than the threshold; e.g. threshold 30 with 20 accepted returns here, and the layout built
      // on a later call covers all of them.
      setWaiting(true);
      Log.d("twoview", "addItems - waiting for more items before building torpedo");
      return;
    }

    // -- extract columns from builder
    setWaiting(false);
    // The layout is rebuilt from everything the descriptor holds, not only this batch.
    torpedo = descriptor.buildTorpedo();

    // -- tell adapter some items are to be added, from the current count up to the new count
    int newThumbCount = torpedo.getItemCount();
    int rangeStart = Math.max(0, oldThumbCount);
    // New thumbs are appended after the old ones; e.g. 12 thumbs growing to 15 inserts 3 content
    // rows at position 12. A count of 0 means the new items went into rows already shown.
    int rangeCount = newThumbCount - oldThumbCount;
    if (rangeCount == 0) {
      Log.d("twoview",
          "addItems - notifyContentItemRangeInserted - 0 thumbs to add (probably still in current column");
    } else {
      Log.d("twoview", "addItems - notifyContentItemRangeInserted position/count : " + rangeStart + "/" + rangeCount);
      try {
        notifyContentItemRangeInserted(rangeStart, rangeCount);
      } catch (Exception e) {
        new Handler().post(() -> notifyDataSetChanged());
      }
    }
  }

  /**
   * Gate for all content: counts, thumbs and view types report nothing, and notifyDeviationsAdded
   * returns early, until this is true.
   */
  private boolean started = false;
  public void activate() {
    started = true;
    if (recyclerViewRef != null
        && recyclerViewRef.get() != null) {

      if (descriptor != null) {
        // The view's spans may have changed since the descriptor was built, so its sizes are
        // refreshed and its lane divisor recomputed before new items are added.
        descriptor.setTotalWidth(recyclerViewRef.get().getDim1Span());
        descriptor.setTargetSize(recyclerViewRef.get().getDim2Span());
        descriptor.computeLaneDivisor();
      }

      notifyDeviationsAdded();
      // A stream with nothing more to load sends no further additions, so the layout is finalized
      // here.
      if (!stream.hasMore()) {
        sealTorpedo();
      }
    }
  }

  /**
   * Passed to every item bind.
   */
  private boolean animated = true;
  public void setAnimated(boolean animate) {
    animated = animate;
  }

  public enum HeaderInfo {
    TOP_PADDING, EXPLANATION_HEADER
  }
  public void setTopPadding(int topPadding) {
    this.topPadding = topPadding;

    // A value of 0 or more shows the spacer header, which is kept at index 0 so it stays above the
    // explanation; a negative value such as -1 removes an existing spacer.
    boolean showing = this.topPadding >= 0;
    int position = headers.indexOf(HeaderInfo.TOP_PADDING);
    if (position == -1 && showing) {
      headers.add(0, HeaderInfo.TOP_PADDING);
      notifyHeaderItemInserted(0);
    } else if (showing) {
      notifyHeaderItemChanged(position);
    } else if (position != -1) {
      notifyHeaderItemRemoved(position);
      headers.remove(position);
    }
  }

  String explanation;
  String explanationKey;
  ArrayList<HeaderInfo> headers = new ArrayList<>();
  public void setExplanation(String explanation, String key) {
    this.explanation = explanation;
    this.explanationKey = key;

    // A null explanation removes the header; otherwise it is appended after any top padding, and
    // the key names the preference written when the user dismisses it.
    boolean showing = this.explanation != null;
    int position = headers.indexOf(HeaderInfo.EXPLANATION_HEADER);
    if (position == -1 && showing) {
      headers.add(HeaderInfo.EXPLANATION_HEADER);
      notifyHeaderItemInserted(headers.size() - 1);
    } else if (showing) {
      notifyHeaderItemChanged(position);
    } else if (position != -1) {
      notifyHeaderItemRemoved(position);
      headers.remove(position);
    }
  }


  /*
  The Torpedo instance has been set and is ready to be laid out in full
  */
  private boolean pendingSeal = false;
  @SuppressWarnings("WeakerAccess")
  public void sealTorpedo() {
    Log.d("twoview", "sealTorpedo - start sealing");
    // There is nothing to finalize before addItems has created a descriptor.
    if (descriptor == null) {
      Log.e("twoview", "tried to seal an imaginary torpedo descriptor");
      return;
    }

    int oldThumbCount = torpedo == null ? 0 : torpedo.getItemCount();

    Log.d("twoview", "sealTorpedo - sealing grid");
    // Asks the descriptor to balance its lanes and takes the resulting layout, which can hold more
    // thumbs than the last built one.
    descriptor.requestBalance();
    torpedo = descriptor.getLayout();
    if (torpedo != null) {
      // A finished descriptor gets a full refresh instead of a ranged insert.
      if (descriptor.isFinished()) {
        Log.d("twoview", "sealTorpedo - noswipetorpedo, returning");
        try {
          notifyDataSetChanged();
        } catch (Exception e) {
          new Handler().post(() -> notifyDataSetChanged());
        }
        return;
      }

      int newThumbCount = torpedo.getItemCount();

      // Only growth is announced; e.g. 40 thumbs becoming 43 inserts 3 rows at 40, while an equal
      // or smaller count sends nothing.
      if (newThumbCount > oldThumbCount) {
        Log.d("twoview", "sealTorpedo - oldThumbCount < newThumbCount : " + oldThumbCount + "/" + newThumbCount);
        int rangeStart = oldThumbCount;
        int rangeCount = newThumbCount - oldThumbCount;
        try {
          notifyContentItemRangeInserted(rangeStart, rangeCount);
        } catch (Exception e) {
          new Handler().post(() -> notifyDataSetChanged());
        }
      }
    }
  }

  /*
  Thumb description for the given position, or null while no torpedo is available.
  */
  public Torpedo.TorpedoThumb getThumb(int position) {
    // Null until activate(), matching getStreamItemCount(), which is 0 until then.
    return torpedo == null || !started
        ? null
        : torpedo.getThumb(position);
  }

  private boolean closeOnError = false;
  public void setCloseOnError(boolean closeOnError) { this.closeOnError = closeOnError; }

  /*
  RecyclerView.Adapter
 */
  @Override protected int getHeaderCount() { return !vertical ? 0 : headers.size(); }
  /**
   * Headers are counted only in vertical mode, and one footer row exists while any view state is
   * set.
   */
  @Override protected int getFooterCount() { return getViewState() == null ? 0 : 1; }
  @Override protected int getStreamItemCount() {
    return torpedo == null || !started
        ? 0
        : torpedo.getItemCount();
  }

  /**
   * Header view types are HeaderInfo ordinals, which onCreateHeaderViewHolder turns back into the
   * enum.
   */
  @Override protected int getHeaderItemViewType(int position) { return headers.get(position).ordinal(); }
  /**
   * Content view types are GomType ordinals taken from the descriptor item at the same position;
   * GomType.getGomForOrdinal maps them back when the holder is created.
   */
  @Override protected int getContentItemViewType(int position) {
    return descriptor == null || !started
        ? 0
        : GomFactory.getDeviationGom(descriptor.getItems().get(position).getDeviation()).getType().ordinal();
  }

  @SuppressWarnings("Convert2Lambda")
  @Override
  protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
    TorpedoRecyclerView recyclerView = recyclerViewRef.get();
    GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    View spacer;
    HeaderInfo headerInfo = HeaderInfo.values()[viewType];
    switch (headerInfo) {
      case TOP_PADDING:
        // An empty view whose top margin supplies the padding.
        spacer = new View(recyclerView.getContext());

        params.setMargins(0, topPadding, 0, 0);
        spacer.setLayoutParams(params);
        break;
      case EXPLANATION_HEADER:
        ExplanationHeaderViewHolder vh = new ExplanationHeaderViewHolder(
            LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.header_explanation, parent, false));

        // The explanation header has a fixed 80dp height, and its text is set here because
        // onBindHeaderViewHolder does nothing.
        params.height = Graphics.dpToPx(recyclerView.getContext(), 80);
        vh.itemView.setLayoutParams(params);
        vh.explanationTextView.setText(explanation);
        vh.cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (v.getContext() != null) {
              // The preference is written before explanationKey is cleared because
              // saveBooleanPreference reads that key; it stores false under it.
              saveBooleanPreference(v.getContext(), false);
            }
            explanationKey = null;
            explanation = null;

            // The header is looked up again, since its index can differ from when the holder was
            // made.
            int position = headers.indexOf(HeaderInfo.EXPLANATION_HEADER);
            if (position != -1) {
              try {
                notifyHeaderItemRemoved(position);
              } catch (Exception e) {
                new Handler().post(() -> notifyDataSetChanged());
              }
              headers.remove(position);
            }
          }
        });
        return vh;
      default:
        Log.e("ExplanationHeader", "Unhandled RecyclerView header type");
        // Unknown header types get an empty view.
        spacer = new View(recyclerView.getContext());
        break;
    }

    return new RecyclerView.ViewHolder(spacer) {};
  }

  /**
   * Writes to the default shared preferences under explanationKey; apply() saves without blocking
   * the caller.
   */
  private void saveBooleanPreference(Context context, boolean value) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean(explanationKey, value);
    edit.apply();
  }

  @Override
  protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
    TorpedoRecyclerView recyclerView = recyclerViewRef.get();
    // The footer holder is an empty frame; its content is chosen on bind from the current view
    // state.
    FrameLayout spacer = new FrameLayout(recyclerView.getContext());
    spacer.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    return new RecyclerView.ViewHolder(spacer) {};
  }

  @Override
  protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    TorpedoRecyclerView recyclerView = recyclerViewRef.get();
    return GomType.getGomForOrdinal(viewType).createViewHolder(recyclerView.getContext(), parent);
  }

  @Override
  protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getViewState() == null) {
      return;
    }

    FrameLayout wrapper = (FrameLayout) holder.itemView;
    // The frame is cleared first because a recycled footer may still hold the previous state's
    // view.
    wrapper.removeAllViews();

    View content = null;
    // Assumes the views were created with an Activity context; binding stops once that activity is
    // dead or the recycler view is gone.
    Activity activity = (Activity) wrapper.getContext();
    if (DVNTContextUtils.isContextDead(activity)) {
      return;
    }
    if (recyclerViewRef == null || recyclerViewRef.get() == null) {
      return;
    }

    switch (getViewState()) {
      case LOADING:
        content = ViewState.Helper.getLoadingView(activity, null, wrapper);
        break;
      case ERROR:
        // With closeOnError, an error or empty result shows a toast and leaves the screen instead
        // of showing a footer view.
        if (closeOnError) {
          Toast.makeText(activity, activity.getString(R.string.error_long), Toast.LENGTH_SHORT).show();
          activity.onBackPressed();
          return;
        }

        content = ViewState.Helper.getErrorView(activity, null, wrapper, viewState);
        break;
      case EMPTY:
        if (closeOnError) {
          Toast.makeText(activity, activity.getString(R.string.empty_long), Toast.LENGTH_SHORT).show();
          activity.onBackPressed();
          return;
        }

        content = ViewState.Helper.getEmptyView(activity, null, wrapper, viewState);
        break;
    }

    ViewGroup.LayoutParams layoutParams = wrapper.getLayoutParams();
    // A horizontal list with no thumbs makes the footer as wide as the dim2 screen size, and a
    // vertical list uses the dim1 size as its width. A horizontal list with thumbs keeps wrap
    // width and uses the dim1 size as its height.
    if (getStreamItemCount() <= 0 && !vertical) {
      layoutParams.width = recyclerViewRef.get().getDim2ScreenHeight();
    } else if (vertical) {
      layoutParams.width = recyclerViewRef.get().getDim1ScreenHeight();
    } else {
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.height = recyclerViewRef.get().getDim1ScreenHeight();
    }

    wrapper.addView(content);
  }

  @Override
  protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Sets the shared gallery type before the gom binds.
    ImageUtils.setGalleryType(GalleryType.TORPEDO);

    TorpedoRecyclerView recyclerView = recyclerViewRef.get();
    final Activity activity = (Activity) recyclerView.getContext();
    if (DVNTContextUtils.isContextDead(activity)) {
      return;
    }

    Log.d("adapter", stream.getLoader().getId() + " - binding viewholder, position " + position);

    // resize the spanner according to the corresponding entry
    View spanner = holder.itemView;
    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) spanner.getLayoutParams();

    Torpedo.TorpedoThumb location = torpedo.getThumb(position);
    // Each grid cell is the screen size divided by the span, times the thumb's cell count, with
    // the integer division done first; e.g. 1080 over 6 spans gives 180, so a thumb 2 cells wide
    // is 360. In vertical mode dim1 is the width and dim2 the height, and horizontal mode swaps
    // them.
    int dim1 = recyclerView.getDim1ScreenHeight() / recyclerView.getDim1Span() * location.width;
    int dim2 = recyclerView.getDim2ScreenHeight() / recyclerView.getDim2Span() * location.height;
    int width = vertical ? dim1 : dim2;
    int height = vertical ? dim2 : dim1;
    if (params == null) {
      params = new GridLayoutManager.LayoutParams(width, height);
    } else {
      params.width = width;
      params.height = height;
    }
    spanner.setLayoutParams(params);

    // bind viewholder
    DeviationGom gom = GomFactory.getDeviationGom(descriptor.getItems().get(position).getDeviation());
    // On fave or unfave, the deviation id is kept in DeviationUtils.lastFavoriteId and the
    // position captured at bind is rebound, with a posted full refresh if the change is rejected.
    gom.setMenuListener(new ProcessListener() {
      @Override
      public void onProcessAction(ProcessType type, String extra) {
        if (ProcessType.PROCESS_FAV.equals(type) || ProcessType.PROCESS_UNFAVE.equals(type)) {
          DeviationUtils.lastFavoriteId = extra;
          try {
            notifyContentItemChanged(position);
          } catch (Exception e) {
            new Handler().post(() -> notifyDataSetChanged());
          }
          recyclerViewRef.get().requestLayout();
        }
      }
    });
    // The gom gets the computed pixel size before binding.
    gom.setFixedSize(width, height);
    gom.bind(activity, descriptor.getItems().get(position), holder, animated);
  }

  /* Lifecycle */
  @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
    releaseViewTree(holder.itemView);
    super.onViewRecycled(holder);
  }

  // Visits every nested child of the view; nothing is changed along the way
  private void releaseViewTree(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        releaseViewTree(viewGroup.getChildAt(i));
      }
    }
  }

  /* Special states management */
  @SuppressWarnings("WeakerAccess")
  public void setWaiting(boolean waiting) {
    this.waiting = waiting;
  }

  @SuppressWarnings("WeakerAccess")
  public boolean isWaiting() {
    return waiting;
  }

    /* Getters & Setters */
  /**
   * This parameter makes the Torpedo passively wait for the stream
   * until it holds this many items or has no more, before computing the projected grid.
   */
  @SuppressWarnings("WeakerAccess")
  public void setThreshold(Integer threshold) {
    this.threshold = threshold;
  }

  @SuppressWarnings("WeakerAccess")
  public Integer getThreshold() {
    return threshold;
  }

  public Stream getStream() {
    return stream;
  }

  /**
   * Counts the items the descriptor accepted, which can be fewer than the stream's items; addItems
   * compares this count with the threshold.
   */
  public int getDeviationCount() {
    return descriptor != null && descriptor.getItems() != null
        ? descriptor.getItems().size()
        : 0;
  }

  /**
   * True while a descriptor exists and has not finished.
   */
  public boolean isBuilding() {
    return !(descriptor == null || descriptor.isFinished());
  }

  private ViewState viewState = new ViewState();
  public void setViewState(ViewState.State state, Bundle args) {
    this.viewState.putBundle(state, args);
  }

  public void setViewStateMessage(String message) {
    this.viewState.setEmptyMessage(message);
  }

  public void setState(ViewState.State newState) {
    if (newState == viewState.getState())
      return;

    // There are four cases. An unchanged state returns early, and a change between two states
    // refreshes the footer. Clearing removes the footer before nulling the state, while setting
    // from none stores the state first so the footer count is 1 when the insert is reported. A
    // thrown notification falls back to a posted full refresh.
    boolean wasStateSet = getViewState() != null;
    boolean willSetState = newState != null;
    try {
      if (wasStateSet && willSetState) {
        viewState.setState(newState);
        notifyFooterItemChanged(0);
      } else if (wasStateSet) {
        notifyFooterItemRemoved(0);
        viewState.setState((ViewState.State) null);
      } else if (willSetState) {
        viewState.setState(newState);
        notifyFooterItemInserted(0);
      }
    } catch (Exception e) {
      new Handler().post(() -> notifyDataSetChanged());
    }
  }

  public void reset() {
    // Removes every current thumb row, then drops the descriptor and layout. pendingSeal makes the
    // next notifyDeviationsAdded issue a full refresh, and the size mark of 0 makes it re-read the
    // stream from its first item.
    int oldThumbCount = torpedo == null ? 0 : torpedo.getItemCount();
    try {
      notifyContentItemRangeRemoved(0, oldThumbCount);
    } catch (Exception e) {
      new Handler().post(() -> notifyDataSetChanged());
    }

    descriptor = null;
    torpedo = null;

    pendingSeal = true;
    lastKnownStreamSize = 0;
  }

  public ViewState.State getViewState() {
    return viewState.getState();
  }

  /* Torpedo descriptors */
  public abstract class DeviationTorpedoDescriptor extends TorpedoDescriptor<DeviationDescription> {

    public DeviationTorpedoDescriptor(int targetSize, int shape, int minLanes) {
      super(targetSize, shape, minLanes);
    }

    @Override
    public boolean accepts(DeviationDescription deviation) {
      // Rejects unknown types and images with no preview image, so the size getters below can read
      // the preview of any accepted image.
      DeviationEwok ewok = EwokFactory.createForDeviation(deviation.getDeviation());
      return !DeviationType.UNKNOWN.equals(ewok.getType())
          && (!DeviationType.IMAGE.equals(ewok.getType())
          || DeviationUtils.getPreviewImage(ewok.getDeviation()) != null);
    }

    @Override
    public boolean breaksLane(DeviationDescription deviation) {
      DeviationEwok ewok = EwokFactory.createForDeviation(deviation.getDeviation());
      // True only in vertical mode, and only for non-image deviations.
      return vertical
          && !DeviationType.IMAGE.equals(ewok.getType());
    }

    public int getDeviationHeight(DVNTDeviation deviation) {
      DeviationEwok ewok = EwokFactory.createForDeviation(deviation);
      // Images use their preview size, while other types are measured as 750 wide by 500 high.
      return DeviationType.IMAGE.equals(ewok.getType())
          ? DeviationUtils.getPreviewImage(deviation).getHeight()
          : 500;
    }

    public int getDeviationWidth(DVNTDeviation deviation) {
      DeviationEwok ewok = EwokFactory.createForDeviation(deviation);
      return DeviationType.IMAGE.equals(ewok.getType())
          ? DeviationUtils.getPreviewImage(deviation).getWidth()
          : 750;

    }
  }

  /**
   * Passes the deviation's height as the span width and its width as the span height, the reverse
   * of the horizontal descriptor.
   */
  public class VerticalDeviationTorpedoDescriptor extends DeviationTorpedoDescriptor {

    public VerticalDeviationTorpedoDescriptor(int targetSize, int shape, int minLanes) {
      super(targetSize, shape, minLanes);
    }

    @Override public int getSpanWidth(DeviationDescription deviation) {
      return getDeviationHeight(deviation.getDeviation());
    }

    @Override
    public int getSpanHeight(DeviationDescription deviation) {
      return getDeviationWidth(deviation.getDeviation());
    }
  }

  /**
   * Uses the deviation's width and height directly as the span width and height.
   */
  public class HorizontalDeviationTorpedoDescriptor extends DeviationTorpedoDescriptor {
    public HorizontalDeviationTorpedoDescriptor(int targetSize, int shape, int minLanes) {
      super(targetSize, shape, minLanes);
    }

    @Override
    public int getSpanWidth(DeviationDescription deviation) {
      return getDeviationWidth(deviation.getDeviation());
    }

    @Override
    public int getSpanHeight(DeviationDescription deviation) {
      return getDeviationHeight(deviation.getDeviation());
    }
  }

  /* View holder */
  public class ExplanationHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in the constructor, and set
     * back to null on unbind.
     */
    @Bind(R.id.explanation) TextView explanationTextView;
    @Bind(R.id.tip_clickable) View cancelButton;

    public ExplanationHeaderViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
