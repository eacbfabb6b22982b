/*
 * Lists Parking records, one row each, showing two date-time strings and a parking time, and shows
 * or removes two extra views according to the isThreeColoum flag. The flag and the list are
 * replaced together through updateData, which redraws every row. Binding reads the flag each time,
 * so recycled rows pick up the current setting.
 */
package com.lanvirel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.customeviews.MyTextView
import com.ralvaro.sos.model.Parking

class ReportListAdapter(
    private val mContext: Context,
    private val arrayList: ArrayList<Parking>,
    private var isThreeColoum: Boolean
) :
    RecyclerView.Adapter<ReportListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.parking_list_row, parent, false)

        return ViewHolder(v)
    }

    override
    fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set visibility because holders are reused; setting only VISIBLE would
        // leave a recycled row in its last state. GONE also drops the views from the layout
        // instead of just hiding them.
        if (isThreeColoum) {
            holder.view11.visibility=View.VISIBLE
            holder.view22.visibility=View.VISIBLE

        } else {
            holder.view11.visibility=View.GONE
            holder.view22.visibility=View.GONE
        }

        val result = arrayList[position]
        holder.tvDateTime1.text = result.dateTime1
        holder.tvDateTime2.text = result.dateTime2
        holder.tvParkingDateTime.text = result.parkingTime
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Clears and refills the list held by the adapter, which is the same object the caller passed
     * in, so the caller sees the change too; if _arry is that same list, clear empties it and
     * nothing is added back.
     */
    fun updateData(_arry: ArrayList<Parking>, _isThreeColoum:Boolean) {
        this.isThreeColoum=_isThreeColoum
        arrayList.clear()
        arrayList.addAll(_arry)
        // Every row is rebound, because the flag change affects all rows and not just the items
        // that changed.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDateTime1: MyTextView = itemView.findViewById(R.id.tvDateTime1)
        val tvDateTime2: MyTextView = itemView.findViewById(R.id.tvDateTime2)
        val tvParkingDateTime: MyTextView = itemView.findViewById(R.id.tvParkingDateTime)
        val view11: View = itemView.findViewById(R.id.view11)
        val view22: View = itemView.findViewById(R.id.view22)
    }
}
