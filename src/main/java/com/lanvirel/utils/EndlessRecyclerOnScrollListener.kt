/*
 * Pages a RecyclerView that uses a linear layout: after each onLoadMore call it treats a load as
 * in progress until the adapter's item count grows beyond previousTotal. Once that load is done
 * and the last item is in view, it bumps the page number and requests the next page.
 * reachedMax(true) stops further requests. reset clears the count and page but leaves loading and
 * reachMax unchanged.
 */
package com.lanvirel.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener for RecyclerView to load more items as you approach the end.
 *
 * Subclasses implement onLoadMore(current_page: Int), which is called with the next page number.
 */
abstract class EndlessRecyclerOnScrollListener protected constructor(
    private val context: Context, private val mLinearLayoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    internal val TAG = EndlessRecyclerOnScrollListener::class.java.simpleName

    var previousTotal = 0
    private var loading = true
    private var current_page = 0
    private var reachMax = false

    abstract fun onLoadMore(current_page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = mLinearLayoutManager.itemCount
        val firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()
        Log.d(TAG, "onScrolled: outside" )

        // A page that adds no items keeps loading true, so no further page is requested until the
        // count grows.
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        val visibleThreshold = 0
        // With a threshold of 0, this fires only when the last item is visible; for example, 20
        // items with 5 on screen and the first at position 15 gives 15 <= 15.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold && !reachMax) {
            current_page++
            onLoadMore(current_page)
            loading = true
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        super.onScrollStateChanged(recyclerView, newState)
    }

    fun reset() {
        previousTotal = 0
        current_page = 0

    }

    fun getReachMax(): Boolean {
        return reachMax
    }

    fun reachedMax(reachedMax: Boolean) {
        this.reachMax = reachedMax
    }
}
