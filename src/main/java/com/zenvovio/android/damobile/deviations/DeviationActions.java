package com.zenvovio.android.damobile.deviations;

import android.view.View;

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

import app.feed.item.FeedData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

/**
 * Operations on deviation items. The loaders return Flow values and take a notify flag. fave
 * receives a Function0 as onDeleted.
 */
public interface DeviationActions {
    void toggleExpanded(FeedData item);
    int indexCount(String id);
    int countById(String id);
    void setMltVisible(boolean loading);
    void reset();
    void setCommentCounts(String id, int position, int count);

    Flow<List<FeedData>> loadDeviationData(DVNTDeviation deviation, boolean notify);
    Flow<DVNTDeviation> loadDeviation(DVNTDeviation deviation, boolean notify);
    Flow<Boolean> refreshPremiumContents(DVNTDeviation deviation);
    void fave(View view, DVNTDeviation deviation, Function0<Unit> onDeleted);
}
