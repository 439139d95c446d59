/*
 * Batches every page change made during one pager update into a single fragment transaction. The
 * transaction is opened lazily by instantiateItem or destroyItem, then committed and run at once
 * in finishUpdate. setPrimaryItem tracks the page on screen so that only that fragment shows its
 * menu items.
 */
package com.zenvovio.android.damobile.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of (framework) fragments, one page each. A page's fragment is
 * added to the pager the first time it is shown, then detached and attached again as the pager
 * drops and rebuilds the page, so it keeps its state.
 */
public class BasicFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    /**
     * Shared by every instantiateItem and destroyItem call within one update; null between
     * updates.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    public BasicFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public int getFragmentCount() {
        return fragments.size();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = fragments.get(position);
        // An added fragment was detached by destroyItem, and attaching it rebuilds its view with
        // the state it kept. A new one is tagged by container id and position, for example
        // "pager:<id>:2".
        if (fragment.isAdded()) {
            currentTransaction.attach(fragment);
        } else {
            currentTransaction.add(container.getId(), fragment, "pager:" + container.getId() + ":" + position);
        }
        // A newly shown page keeps its menu hidden until setPrimaryItem picks it.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Also lets an update through after the state has been saved. Running the pending
            // transactions now creates the page views that isViewFromObject compares against.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // getView is null until the fragment's transaction has run, so no view matches before
        // then.
        return ((Fragment) object).getView() == view;
    }
}
