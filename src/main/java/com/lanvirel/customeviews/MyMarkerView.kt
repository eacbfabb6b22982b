/*
 * Chart marker that, when a point is highlighted, shows the point's y value and a date built from
 * its x value. x is read as hours since the epoch, converted to milliseconds and formatted as day,
 * month and time. Candle and other entries get the same text, and the other branch only logs more.
 * getOffset places the marker centred above the point.
 */
package com.lanvirel.customeviews

import android.content.Context
import android.util.Log
import android.widget.TextView

import com.lanvirel.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MyMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    private val tvContent: TextView

    init {

        tvContent = findViewById<TextView>(R.id.tvContent)
    }


    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {

        // Example: x = 24 gives 86,400,000 ms, shown as 02 Jan 00:00 when the device time zone is
        // UTC; toLong drops any fractional hour.
        val millis = TimeUnit.HOURS.toMillis(e.x.toLong())
        var datet = mFormat.format(Date(millis))
        Log.i("CandleEntryN selected", datet);
        if (e is CandleEntry) {
            tvContent.text = "T: ${Utils.formatNumber(e.y, 0, true)} Celcius\nDate: $datet"
        } else {
            Log.i("CandleEntryN selected", e.toString())
            Log.i("CandleEntryN selected", Utils.formatNumber(e.x, 0, true))

            tvContent.text = "T: ${Utils.formatNumber(e.y, 0, true)} Celcius\nDate: $datet"
        }

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // The marker shifts left by half its width and up by its full height, so it sits centred
        // above the point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())

    }

    private val mFormat: SimpleDateFormat = SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH)

}
