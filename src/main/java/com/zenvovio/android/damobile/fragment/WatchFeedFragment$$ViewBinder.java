/*
 * Extends the HomeBaseFragment binder so that WatchFeedFragment also gets its recyclerView bound
 * and cleared.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.view.DAStateRecyclerView;

public class WatchFeedFragment$$ViewBinder<T extends WatchFeedFragment> extends HomeBaseFragment$$ViewBinder<T>
{

    public WatchFeedFragment$$ViewBinder()
    {
    }

    @Override
    public void bind( ButterKnife.Finder finder, T watchfeedfragment, Object obj )
    {
        // The base binder runs first so the inherited fields are set before this subclass adds its
        // own.
        super.bind( finder, watchfeedfragment, obj );
        watchfeedfragment.recyclerView = (DAStateRecyclerView)finder.castView((View)finder.findRequiredView(obj, 0x7f0f01bb, "field 'recyclerView'"), 0x7f0f01bb, "field 'recyclerView'");
    }

    @Override
    public void unbind( T watchfeedfragment )
    {
        // Mirrors bind: base fields are cleared first, then recyclerView.
        super.unbind( watchfeedfragment);
        watchfeedfragment.recyclerView = null;
    }
}
