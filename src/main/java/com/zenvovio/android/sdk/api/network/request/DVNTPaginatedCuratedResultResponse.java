package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;
import com.zenvovio.android.sdk.api.model.DVNTPaginatedResult;

/**
 * A page of the curated modules (the Today page): {has_more, next_offset, results}.
 */
public class DVNTPaginatedCuratedResultResponse extends DVNTPaginatedResult<DVNTCuratedModule.List> {
}
