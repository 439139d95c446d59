/*
 * Serves one deviation as a single-page PagingSource. It prefers a cached object stored under the
 * deviation's id, and falls back to the instance passed in when there is none or it is not a
 * deviation. It returns an empty page when no deviation exists or it is deleted. Both keys are
 * null, so paging never requests further pages.
 */
package app.feed.loaders

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class SingleDeviationLoader(private val deviation: DVNTDeviation?) : PagingSource<Int, DVNTDeviation>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DVNTDeviation> {
        val dev = deviation?.id?.let { deviation ->
            CachedData.getCachedObject(deviation)?.item as? DVNTDeviation
        } ?: deviation

        return LoadResult.Page(
            data = listOfNotNull(dev).filter {
                !it.isDeleted
            },
            nextKey = null,
            prevKey = null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, DVNTDeviation>): Int? = null

}
