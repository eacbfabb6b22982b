/*
 * Presents a fixed number of rows inflated from the listing layout and reports each tap to the
 * callback by position. Click handling is set up once per holder in its init block.
 */
package com.lanvirel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.interfaces.ItemClickCallback

class NoticeListAdapter(
    private val mContext: Context,
    private val arrayList: ArrayList<String>,
    val callback: ItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.listing_list_item, parent, false)

        return ViewHolder(v)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return 4
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only the position is sent, so the receiver must map it to its own data; it
                    // is read at click time because the holder may have been rebound to another
                    // row.
                    callback.onItemClick(adapterPosition)
                }
            })
        }
    }
}
