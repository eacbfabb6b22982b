/*
 * Shows a vertical list of notices in a RecyclerView. onCreateView inflates the layout, and
 * onViewCreated then calls initUI, which builds the adapter from an empty list with this fragment
 * as its click callback and attaches it with a linear layout manager and item spacing.
 */
package com.lanvirel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.R
import com.lanvirel.adapter.NoticeListAdapter
import com.lanvirel.common.BaseFragment
import com.lanvirel.interfaces.ItemClickCallback
import com.lanvirel.utils.SpacesItemDecoration

class NoticeListFragment : BaseFragment(), ItemClickCallback {

    /**
     * Set only in initUI, and reading it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: NoticeListAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun initUI() {
        mAdapter = NoticeListAdapter(mContext, ArrayList(), this)

        // requireView() throws when no view exists, so initUI must run after onCreateView has
        // returned the inflated layout.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@NoticeListFragment.mAdapter

            // Vertical and horizontal gaps both come from margin_10, rounded to whole pixels.
            val verticalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
            val horizontalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
            addItemDecoration(SpacesItemDecoration(verticalSpace, horizontalSpace))
        }

    }


    override fun onItemClick(position: Int) {
    }
}
