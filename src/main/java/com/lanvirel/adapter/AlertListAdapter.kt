/*
 * Shows notifications in a RecyclerView, one row per item inflated from notification_list_item,
 * with the row's date and message filled in on each bind.
 */
package com.lanvirel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.R
import com.lanvirel.api.responses.Notification
import com.lanvirel.customeviews.MyTextView
import java.util.ArrayList

class AlertListAdapter(private val mContext: Context, private val arrayList: ArrayList<Notification>) : RecyclerView.Adapter<AlertListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = arrayList!![position]
        // Keeps only the first ten characters of created_date, so a value shaped "yyyy-MM-dd
        // HH:mm:ss" shows as "yyyy-MM-dd"; created_date must be non-null and at least ten
        // characters long, or binding throws.
        holder.tvNDate.text = result.created_date!!.substring(0, 10)

        holder.tvNMessage.text = result.message

    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once when the holder is created and reused each time the row is
         * rebound.
         */
        val tvNDate = itemView.findViewById(R.id.tvNDate) as MyTextView
        val tvNMessage = itemView.findViewById(R.id.tvNMessage) as MyTextView
    }

}
