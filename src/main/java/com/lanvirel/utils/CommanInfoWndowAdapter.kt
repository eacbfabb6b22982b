/*
 * Builds a custom Google Maps info window for a tapped marker by inflating the marker layout and
 * filling it from the AllLastLocation stored against that marker in the shared map. The item's
 * display type picks one of three layouts: parking start, end and duration; speed and distance
 * plus date and time; or date and time alone. The vehicle name comes from matching the item's imei
 * against the devices in the stored login data. Any exception while filling is logged, and the
 * partly filled view is still returned. getInfoContents is left returning null.
 */
package com.lanvirel.utils

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvirel.R
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.Device
import com.lanvirel.api.responses.LoginRespoonse
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import java.util.HashMap
import kotlin.Unit

/**
 * The map passed in is kept by reference, so markers the caller adds to it after construction are
 * still found when their window opens.
 */
class CommanInfoWndowAdapter(val _context: Context, val _hashmap_data: HashMap<Marker, AllLastLocation>, val _preferenceManager: PreferenceManager?) : GoogleMap.InfoWindowAdapter {
    private val context: Context
    var hashmap_data = HashMap<Marker, AllLastLocation>()
    private val preferenceManager: PreferenceManager?
    init {
        this.context = _context.applicationContext
        this.hashmap_data = _hashmap_data
        // The `!!` makes a non-null preference manager a precondition: passing null throws here,
        // at construction.
        this.preferenceManager = _preferenceManager!!

    }

    override fun getInfoWindow(marker: Marker): View? {
        // A fresh view is inflated on every call, so each `text + value` below starts from the
        // layout's own label text and never repeats values from an earlier marker.
        var v = LayoutInflater.from(context).inflate(R.layout.marker, null)

        try {
            // For a marker missing from the map, get returns null and the cast throws, so the
            // catch block returns the layout with only its default labels.
            var _item: AllLastLocation = hashmap_data.get(marker) as AllLastLocation

            // Close listener
            var close = v.findViewById<ImageView>(R.id.close)
            close.setOnClickListener {
                marker.hideInfoWindow()
            }


            var vehicle_name = v.findViewById<TextView>(R.id.vehicle_name)
            // If imei is null, `!!` throws here, and every field below keeps its default label.
            vehicle_name.text = vehicle_name.text.toString() + " "+getvahicalnameFromImei(_item.imei!!,preferenceManager!!)

            var date = v.findViewById<TextView>(R.id.date)
            var time = v.findViewById<TextView>(R.id.time)
            var parkingLayout = v.findViewById<LinearLayout>(R.id.parkingLayout)
            var SpeedNdDistanceLayout = v.findViewById<LinearLayout>(R.id.SpeedNdDistanceLayout)
            var distanceLayout = v.findViewById<LinearLayout>(R.id.distanceLayout)
            var dateNdTimeLayout = v.findViewById<LinearLayout>(R.id.dateNdTimeLayout)
            var speed = v.findViewById<TextView>(R.id.speed)
            var distance = v.findViewById<TextView>(R.id.distance)

            // The item's display type decides which rows are shown: 33 shows parking, 22 shows
            // speed, distance, date and time, and anything else falls through to date and time.
            if (_item.markerTypeForDisplayInfowindowdata == Constant.MARKER_WITH_PARKING_ONLY) {
                parkingLayout.visibility = View.VISIBLE
                dateNdTimeLayout.visibility = View.GONE
                SpeedNdDistanceLayout.visibility = View.GONE
                var s_time = v.findViewById<TextView>(R.id.s_time)
                s_time.text = s_time.text.toString() + " " + Utils.replacenullWithEmpty(_item.startTimeForParkinggSaveFromApp)
                var e_time = v.findViewById<TextView>(R.id.e_time)
                e_time.text = e_time.text.toString() + " " + Utils.replacenullWithEmpty(_item.endTimeForParkinggSaveFromApp)
                var p_time = v.findViewById<TextView>(R.id.p_time)
                // A duration is computed only when both parking times are present; otherwise the
                // duration row keeps its bare label.
                if (!_item.startTimeForParkinggSaveFromApp.isNullOrEmpty() && !_item.endTimeForParkinggSaveFromApp.isNullOrEmpty()) {

                    var strr = Utils.getParkingTimeforReport(_item.startTimeForParkinggSaveFromApp, _item.endTimeForParkinggSaveFromApp)
                    // A leading minus is dropped, then dashes become colons, or spaces if there
                    // are no dashes; for example "-01 20" becomes "01 20" and then "01:20".
                    strr = strr.removePrefix("-")

                    if (strr.contains("-")) {
                        strr = strr.replace("-", ":")

                    } else {
                        strr = strr.replace(" ", ":")
                    }
                    p_time.text = p_time.text.toString() + " " + strr
                } else {
                    p_time.text = p_time.text.toString()
                }
            }
            else if (_item.markerTypeForDisplayInfowindowdata == Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE) {
                parkingLayout.visibility = View.GONE
                dateNdTimeLayout.visibility = View.VISIBLE
                SpeedNdDistanceLayout.visibility = View.VISIBLE

                if(_item.speed!=null) {
                    speed.text = speed.text.toString() + " " + _item.speed
                }
                _item.distanceFromBeforeOne

                // The distance text is always set, but the row is shown only when the value is not
                // exactly 0.0.
                distance.text = distance.text.toString() + " "+_item.distanceFromBeforeOne+" Km"
                if(_item.distanceFromBeforeOne!=0.0) {
                    distanceLayout.visibility = View.VISIBLE
                }else {
                    distanceLayout.visibility = View.GONE
                }

                // Date and time are written only when both are non-null, so a single missing value
                // leaves both labels bare.
                if(_item.time!=null && _item.date!=null) {
                    time.text = time.text.toString() + " " + _item.time
                    date.text = date.text.toString() + " " + _item.date
                }
            } else {
                parkingLayout.visibility = View.GONE
                dateNdTimeLayout.visibility = View.VISIBLE
                SpeedNdDistanceLayout.visibility = View.GONE
                if(_item.time!=null && _item.date!=null) {
                    time.text = time.text.toString() + " " + _item.time
                    date.text = date.text.toString() + " " + _item.date
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(Unit.toString(), "Exceptionnnnnnnnnnnnnnnnnnnn..")
        }

        return v!!
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    /**
     * Reads the saved login data through the adapter's own preference manager field and returns
     * the name of the first device whose imei equals the given one, or an empty string when none
     * matches.
     */
    private fun getvahicalnameFromImei(_imei: String?,preferenceManager: PreferenceManager): String{
        val usetdata: LoginRespoonse = this.preferenceManager!!.getUserLoginData()
        var devicelist: ArrayList<Device> = usetdata.device
        for (item in devicelist) {
            if (item.imei.equals(_imei)) {
                return item.name
            }
        }
        return ""
    }
}
