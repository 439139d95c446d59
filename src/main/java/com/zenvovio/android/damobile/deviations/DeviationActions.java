package com.zenvovio.android.damobile.deviations;

import android.view.View;

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

import app.feed.item.FeedData;

import java.util.List;

import kotlinx.coroutines.flow.f_2;

import ta.w_2;
import za.a_2;

/**
 * Operations on deviation items. The loaders return f_2 values and take a notify flag. showMenu
 * receives a_2 as onDeleted.
 */
public interface DeviationActions {
    void bindState(FeedData item);
    int indexOfId(String id);
    int countById(String id);
    void setLoading(boolean loading);
    void reset();
    void updateCount(String id, int position, int count);

    f_2<List<FeedData>> loadCollections(DVNTDeviation deviation, boolean notify);
    f_2<DVNTDeviation> loadDeviation(DVNTDeviation deviation, boolean notify);
    f_2<Boolean> checkDeleted(DVNTDeviation deviation);
    void showMenu(View view, DVNTDeviation deviation, a_2<w_2> onDeleted);
}
