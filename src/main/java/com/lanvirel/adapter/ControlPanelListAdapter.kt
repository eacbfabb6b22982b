/*
 * Binds each tracked unit's last known location into a RecyclerView row, showing the vehicle name
 * (looked up by IMEI in the device list), fuel, battery, temperature, last update time, AC,
 * ignition and power badges, a speedometer and a status colour. Row clicks, long clicks and taps
 * on the Live and Playback labels are passed to the callback with the current position and item.
 * updateObj swaps in a fresh record for a matching IMEI and refreshes only that row. Because rows
 * are recycled, every bind sets each view in both branches, so no row keeps values from its
 * previous item.
 */
package com.lanvirel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.R
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.Device
import com.lanvirel.customeviews.MyTextView
import com.lanvirel.interfaces.ControlPanelListCliksCallback
import com.lanvirel.utils.Utils
import com.github.anastr.speedviewlib.SpeedView
import java.util.ArrayList

/**
 * arrayList is the backing list and is changed in place by updateObj; device is only read, to turn
 * an IMEI into a display name.
 */
class ControlPanelListAdapter(private val mContext: Context, private val arrayList: ArrayList<AllLastLocation>, private val callback: ControlPanelListCliksCallback<AllLastLocation>, private val device: List<Device>) : RecyclerView.Adapter<ControlPanelListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.control_panel_list_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = arrayList!![position]

        // Shows an empty name when no device in the list has this IMEI.
        holder.tvVahicleNumber.text = getvahicalnameFromImei(result.imei)

        if (result.date != null) {
            result.time
        }

        holder.tvPertol.text = result.updatedFuel.toString()

        // A null ac always gives the orange badge; a non-null one is compared in lowercase to pick
        // green or orange, with white text in every case.
        if (result.ac != null) {

            if (result.ac!!.toLowerCase() == "") {

                holder.tvAc.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                holder.tvAc.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_green))

            } else {

                holder.tvAc.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                holder.tvAc.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_orange))

            }


        } else {
            holder.tvAc.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            holder.tvAc.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_orange))

        }


        // The ignition badge is orange when this check passes and green otherwise.
        if (Utils.replacenullWithEmpty(result.ignition).toLowerCase() != "" && Utils.replacenullWithEmpty(result.ignition) != "") {
            holder.tvIgnition.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            holder.tvIgnition.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_orange))
        } else {
            holder.tvIgnition.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            holder.tvIgnition.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_green))

        }

        // When Utils.tempratureIsShow rejects the reading, the text is cleared and the view set to
        // GONE, so it takes no space in the row.
        if (Utils.tempratureIsShow(result.temperature)) {

            holder.tvTemp.text = Utils.getTempData(result.temperature).toString()
            holder.tvTemp.visibility = View.VISIBLE

        } else {
            holder.tvTemp.text = ""
            holder.tvTemp.visibility = View.GONE
        }

        holder.tvPower.text = "" + result.battPT + "%"

        // created_date is expected as "date time.fraction": it is split on spaces, and the part
        // after the first '.' in the time is dropped. For example, "yyyy-MM-dd HH:mm:ss.SSS"
        // becomes "yyyy-MM-dd HH:mm:ss". A value with no space throws when the second part is
        // read.
        if (result.created_date != null && result.created_date!!.isNotEmpty())
        {
            println("befor 5:30 hrsadd " + result.created_date)
            println("befor 5:30 hrsadd " + result.created_date!!.split(' ')[0]+" "+result.created_date!!.split(' ')[1].split('.')[0])

            // The trimmed string goes to Utils.plusFiveHrsFromDateTime, and its result is shown as
            // returned.
            val Add5_30hrsdate = Utils.plusFiveHrsFromDateTime((result.created_date!!.split(' ')[0]+" "+result.created_date!!.split(' ')[1].split('.')[0]))

            println("after 5:30 hrsadd " + "" + Add5_30hrsdate)

            holder.tvLastUpdatDate.text = Add5_30hrsdate

        }
        else
        {
            // Cleared so a recycled row does not keep the previous item's time.
            holder.tvLastUpdatDate.text = ""
        }

        if (result.battPT != null && result.battPT!!.isNotEmpty() && !(result.battPT!!.toDouble() > 100)) {

            holder.tvPower.text = "" + result.battPT + "%"
            holder.tvPower.visibility = View.VISIBLE
            // Same colour rule as the AC badge: a null PWRStat gives orange, otherwise a lowercase
            // comparison picks green or orange.
            if (result.PWRStat != null) {

                if (result.PWRStat!!.toLowerCase() == "") {

                    holder.tvPower.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                    holder.tvPower.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_green))

                } else {

                    holder.tvPower.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                    holder.tvPower.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_orange))

                }


            } else {
                holder.tvPower.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                holder.tvPower.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_border_orange))

            }

        } else {
            holder.tvPower.visibility = View.GONE
        }

        //is socket data
        if (result.isFromSocketData) {


            if (result.isshort) {

                if (result.ignition != null) {


                    if (Utils.replacenullWithEmpty(result.ignition).toLowerCase() != "" && Utils.replacenullWithEmpty(result.ignition) != ""){
                        //ignition on
                        holder.speedometere.setSpeedAt(0f)
                        holder.StatusView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue))

                    }else{
                        //ignition off
                        holder.speedometere.setSpeedAt(0f)
                        holder.StatusView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow))
                    }
                }
                else
                {
                    holder.speedometere.setSpeedAt(0f)
                    holder.StatusView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow))
                }



            } else {

                if (result.speed!= null)
                    holder.speedometere.setSpeedAt((result.speed!!.toFloat()))
                else
                    holder.speedometere.setSpeedAt(0f)

                holder.StatusView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green))
            }


        }
        else {
            holder.speedometere.setSpeedAt(0f)
            holder.StatusView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRed))
        }


    }

    /**
     * Returns the name of the first device whose IMEI equals _imei, or an empty string when none
     * matches or the match has no name. A device with a null imei throws through the non-null
     * assertion.
     */
    private fun getvahicalnameFromImei(_imei: String?): String {

        return device.find { it.imei!! == _imei }?.name ?: ""

    }


    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var speedometere = itemView.findViewById(R.id.speedometere) as SpeedView
        val tvVahicleNumber = itemView.findViewById(R.id.tvVahicleNumber) as MyTextView
        val tvPertol = itemView.findViewById(R.id.tvPertol) as MyTextView
        val tvLive = itemView.findViewById(R.id.tvLive) as MyTextView
        val tvPlayback = itemView.findViewById(R.id.tvPlayback) as MyTextView
        val tvIgnition = itemView.findViewById(R.id.tvIgnition) as MyTextView
        val tvAc = itemView.findViewById(R.id.tvAc) as MyTextView
        val tvTemp = itemView.findViewById(R.id.tvTemp) as MyTextView

        val tvLastUpdatDate = itemView.findViewById(R.id.tvLastUpdatDate) as MyTextView
        val tvPower = itemView.findViewById(R.id.tvPower) as MyTextView
        val StatusView = itemView.findViewById(R.id.StatusView) as ImageView

        /**
         * The listeners are attached once per holder rather than on each bind. They read
         * adapterPosition at click time, so they report the row's current position after moves.
         * They skip clicks while the position is NO_POSITION, for example while the row is being
         * removed.
         */
        init {
            itemView.setOnClickListener {
                if (callback != null && adapterPosition != RecyclerView.NO_POSITION)
                {
                    callback.onItemClick(adapterPosition, arrayList[adapterPosition])
                }
            }

            itemView.setOnLongClickListener {
                if (callback != null && adapterPosition != RecyclerView.NO_POSITION) {
                    callback.onItemLongClick(adapterPosition, arrayList[adapterPosition])
                }
                // Returning true marks the long press as handled.
                true
            }

            tvLive.setOnClickListener {
                if (callback != null && adapterPosition != RecyclerView.NO_POSITION) {
                    callback.onLiveClick(adapterPosition, arrayList[adapterPosition])
                }
            }

            tvPlayback.setOnClickListener {
                if (callback != null && adapterPosition != RecyclerView.NO_POSITION) {
                    callback.onPlaybackClick(adapterPosition, arrayList[adapterPosition])
                }
            }
        }
    }


    /**
     * Replaces every entry whose imei equals newObj.imei, so duplicates are all replaced, and
     * notifies each changed index with newObj as the payload. A record whose IMEI is not in the
     * list is not added. Nothing happens on an empty list.
     */
    fun updateObj(newObj: AllLastLocation){
        if(arrayList.isNullOrEmpty()) return
        arrayList.forEachIndexed { index, each ->
            if(each.imei == newObj.imei){
                // Setting an element by index does not change the list's size, so it can be done
                // while forEachIndexed walks the list.
                arrayList[index] = newObj
                // Only the two-argument onBindViewHolder is overridden, so the payload is not read
                // here and the row is bound in full again.
                notifyItemChanged(index, newObj)
            }
        }
    }
}
