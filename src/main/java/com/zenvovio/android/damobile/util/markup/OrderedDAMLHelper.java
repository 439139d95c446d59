/*
 * Renders a DAML component list into a container as a vertical series of views, in list order.
 * Consecutive HTML components are buffered and flushed as one text view whenever a non-HTML
 * component or the end of the list is reached. Deviation and thumb components become long-press
 * fave views. Each added deviation also goes into a static stream loader, so tapping one opens a
 * full view that can page through every shown deviation. Stash, unavailable and deleted items get
 * an image, text or placeholder view.
 */
package com.zenvovio.android.damobile.util.markup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.DAFont;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.PlaceholderUtil;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.view.DAFaveView;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.damobile.view.LongPressItem$onSimpleTapListener;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.sdk.api.model.DVNTDAMLComponent;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTStashItem;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * A component has a {@link DVNTDAMLComponent.Type}, such as HTML, STASH or DEVIATION.
 * This class implements the actions required to render each individual type.
 * The logic used by this class is dependent on the total number of components and their own index in the array.
 * Take situations like an array of DEVIATION components or an array of HTML components.
 */
public class OrderedDAMLHelper {
    /**
     * Same as the five-argument overload with darkTheme set to false.
     */
    public static void addComponents(Activity activity, ViewGroup container, DVNTDAMLComponent.List components, ProcessListener processMenuListener){
        addComponents(activity,container,components,false, processMenuListener);
    }

    public static void addComponents(final Activity activity, ViewGroup container, DVNTDAMLComponent.List components, boolean darkTheme, ProcessListener processMenuListener) {
        //Prepare a key that will identify this component list
        final StaticStreamLoader loader = new StaticStreamLoader("staticstreamloader-deviations-daml"+components.hashCode());
        final Stream stream = StreamCacher.get(loader);
        ArrayList<DVNTDAMLComponent> htmlBuffer = new ArrayList<>();
        Resources res = activity.getResources();

        for (DVNTDAMLComponent component : components){
            //If there's content in the HTML buffer, but this component on is not HTML, then we flush it.
            //Either there will be one per HTML "chunk" or one per other element that occurs between "chunks"
            if (!htmlBuffer.isEmpty() && component.getType() != DVNTDAMLComponent.Type.HTML) {
                flushHtmlBuffer(activity, container, htmlBuffer, darkTheme);
            }

            //Debug: log the current component being processed
            Log.d("OrderedDAML", "Encountered component type: " + component.getType().name());

            switch (component.getType()) {
                case STASH:
                    DVNTStashItem metaData = component.getStashMetadata();
                    // Null metadata adds nothing.
                    if(metaData != null) {
                        SimpleDraweeView iv = createImageView(activity);
                        iv.setPadding(0, (int) res.getDimension(2131361963), 0, (int) res.getDimension(2131361963));

                        // The image view is tried first. If binding fails, a text view is tried,
                        // and if that also fails the stash item is left out.
                        if (MarkupHelper.bindStash(activity, iv, metaData)) {
                            addToGroup(container, iv);
                        } else {
                            TextView tv = createTextView(activity, darkTheme);
                            if (MarkupHelper.bindStash(activity, tv, metaData)) {
                                addToGroup(container, tv);
                            }
                        }
                    }
                    break;
                case DEVIATION:
                case THUMB:
                    final DVNTDeviation deviation = component.getDeviation();

                    final DAFaveView faveView = new DAFaveView(activity);
                    faveView.setPadding(0, (int) res.getDimension(2131361963), 0, (int) res.getDimension(2131361963));

                    // A deleted deviation gets a placeholder inside its fave view and skips the
                    // loader. Stream positions therefore count only kept deviations, so with A,
                    // deleted B and C, the positions are 0 and 1.
                    if (deviation.isDeleted()) {
                        addErrorPlaceholder(activity, faveView);
                        addToGroup(container, faveView);
                        // continue moves on to the next component, because it applies to the
                        // enclosing for loop and not to the switch.
                        continue;
                    }

                    //Add this deviation to the StaticStreamLoader at hand
                    loader.add(deviation);
                    // After the add, size minus one is the index of this deviation in the loader.
                    // It is final so the tap listener can capture it.
                    final int position = Math.max(loader.size()-1,0);

                    View ewok = EwokFactory.createForDeviation(deviation).createView(activity, faveView);
                    ewok.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    // Inserted as the first child, so it is drawn beneath any other children of
                    // the fave view.
                    faveView.addView(ewok, 0);

                    DeviationUtils.updateFaveView(faveView, deviation);

                    faveView.setTag(deviation.getId());

                    LongPressItem longPressItem = LongPressItem.attach(faveView, DeviationUtils.createMenuButtons(activity, deviation));
                    longPressItem.setSimpleTapListener(new LongPressItem$onSimpleTapListener() {
                        @Override
                        public void onSimpleTap() {
                            if (!DVNTContextUtils.isContextDead(activity)) {
                                // The saved index and the fragment's start index both use this
                                // deviation's position. The fragment tag includes the loader's
                                // cache key.
                                stream.setSavedIndex(position);

                                DeviationFullViewFragment dfvf = (DeviationFullViewFragment) new DeviationFullViewFragment$InstanceBuilder()
                                        .setAdEnabled(false)
                                        .setStream(stream)
                                        .setStreamIndex(position)
                                        .build();

                                ScreenFlowManager.replaceFragment(activity, dfvf, "deviation_fullview_stream" + stream.getLoader().getCacheKey());
                            }
                        }
                    });

                    longPressItem.setProcessMenuListener(DeviationUtils.createMenuListener(processMenuListener));

                    // The view returned by the long-press item is added in place of faveView
                    // itself.
                    addToGroup(container,longPressItem.getView());

                    break;

                case HTML:
                    htmlBuffer.add(component);
                    break;
                case UNAVAILABLE_ITEM:
                    TextView unavailableView = createUnavailableView(activity);
                    addToGroup(container,unavailableView);
                    break;
                default:
                    Log.d("OrderedDAML","Unhandled component type was encountered");
                    break;
            }
        }

        // HTML at the end of the list has no following non-HTML component to trigger a flush, so
        // it is flushed here.
        if(!htmlBuffer.isEmpty()){
            flushHtmlBuffer(activity,container,htmlBuffer, darkTheme);
        }
    }

    /**
     * Joins the buffered components' fallback HTML in order into one string, renders it into a
     * single text view and adds that view. The buffer is cleared because the caller keeps reusing
     * it for the next HTML run.
     */
    private static void flushHtmlBuffer(Activity activity, ViewGroup container, ArrayList<DVNTDAMLComponent> htmlBuffer, boolean darkTheme) {
        //Combine all the fallback HTML in to one
        String html = "";
        for(DVNTDAMLComponent component : htmlBuffer){html += component.getFallbackHTML();}
        htmlBuffer.clear();

        //Assume we have some HTML we can actually bind to a rendered view and add to the container
        TextView view = createTextView(activity, darkTheme);

        MarkupHelper.setMarkupText(activity, html, view, false);

        addToGroup(container, view);
    }

    private static void addToGroup(ViewGroup g, View component){
        g.addView(component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static void addErrorPlaceholder(Activity activity, DAFaveView view) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView error = PlaceholderUtil.createPlaceholder(li, 2131231215);
        error.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Forces the fave view to be shown, since it holds only the placeholder.
        view.setVisibility(View.VISIBLE);

        view.addView(error, 0);
    }

    private static SimpleDraweeView createImageView(Context context){
        SimpleDraweeView iv = new SimpleDraweeView(context);
        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(lp);

        return iv;
    }

    /**
     * Links inside the markup respond to taps because of the movement method. Text size is read
     * from a dimension in pixels. Dark theme only changes the text color.
     */
    private static TextView createTextView(Context context, boolean darkTheme) {
        TextView textView = new TextView(context);

        textView.setTypeface(DAFont.CALIBRE_REGULAR.getTypeface(context));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131361979));
        textView.setClickable(true);
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        if (darkTheme) {
            textView.setTextColor(context.getResources().getColor(R.color.push_notification_color));
        }

        return textView;
    }

    /**
     * Returns a placeholder text view built from a string resource, used for components whose item
     * is unavailable.
     */
    private static TextView createUnavailableView(Activity activity){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return PlaceholderUtil.createPlaceholder(inflater, 2131231216);
    }
}
