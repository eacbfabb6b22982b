/*
 * Shows one row per string in the list, each inflated from the notification layout, and passes
 * taps and long presses to the callback. Each callback gets the row's position and its string from
 * the list. Each holder sets its listeners once when it is created and reads adapterPosition when
 * the click happens.
 */
package com.lanvirel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.interfaces.ControlPanelListCliksCallback

class DiscrepanciesAdapter(
    private val mContext: Context,
    private val arrayList: ArrayList<String>,
    val callback: ControlPanelListCliksCallback<Any>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.notification_list_item, parent, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * The count follows the size of the list reference passed in, so later changes to that list
     * only appear once the adapter is notified.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Listeners are set here, once per holder, and not during binding, so each click looks up
         * the holder's position at that moment instead of keeping a position that goes stale when
         * the holder is recycled.
         */
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callback.onItemClick(adapterPosition, arrayList[adapterPosition])
                }
            })
            itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    callback.onItemLongClick(adapterPosition, arrayList[adapterPosition])
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire for the same gesture.
                    return true
                }
            })
        }
    }
}
