/*
 * Lists Device entries by name, and each row has on and off buttons. The buttons send the device's
 * imei and a label to the EngineOnOff object. Each holder sets its button listeners once and looks
 * up the row's device at click time through adapterPosition. Binding sets only the name.
 */
package com.lanvirel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.api.responses.Device
import com.lanvirel.customeviews.MyButton
import com.lanvirel.customeviews.MyTextView
import com.lanvirel.fragments.SettingListFragment

class SettingListAdapter(
    private val mContext: Context,
    val arrayList: ArrayList<Device>,
    val EngineOnOffObj:SettingListFragment.EngineOnOff
    ) :
    RecyclerView.Adapter<SettingListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_list_item, parent, false)

        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSVehicleName: MyTextView = itemView.findViewById(R.id.tvSVehicleName)
        val tvStatusOn: MyButton = itemView.findViewById(R.id.tvStatusOn)
        val tvStatusOff: MyButton = itemView.findViewById(R.id.tvStatusOff)


        init {
            tvStatusOn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The label joins the name with a suffix, so a device named "Truck" gives
                    // "Truck Engine ON"; the device is looked up at click time because holders get
                    // rebound to other rows.
                    EngineOnOffObj.on_click(arrayList[adapterPosition].imei,arrayList[adapterPosition].name+" Engine ON")

                }
            })
            tvStatusOff.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Uses the same lookup as the on button, with the label ending in " Engine
                    // OFF".
                    EngineOnOffObj.off_click(arrayList[adapterPosition].imei,arrayList[adapterPosition].name+" Engine OFF")
                }
            })
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = arrayList[position]
        // Only the name depends on the row, so nothing else needs resetting when a holder is
        // reused.
        holder.tvSVehicleName.text = result.name
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


}
