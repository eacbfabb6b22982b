/*
 * Shows a 12-hour time picker seeded from a given calendar or the current time. On confirmation it
 * sets the hour and minute on that calendar and passes it, with the request code or -1, to the
 * callback.
 */
package com.lanvirel.utils

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import com.lanvirel.interfaces.TimePickerCallback
import java.util.Calendar

object MyTimePicker {
    fun starTimePicker(mContext: Context, calendar: Calendar?, requestCode: Int?, callback: TimePickerCallback) {

        val mCalendar = calendar ?: Calendar.getInstance()
        val hours = mCalendar.get(Calendar.HOUR_OF_DAY)
        val minutes = mCalendar.get(Calendar.MINUTE)

        TimePickerDialog(mContext, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                // Only the hour and minute change. The date, seconds and milliseconds keep the
                // calendar's earlier values.
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                mCalendar.set(Calendar.MINUTE, minute)
                LogHelper.i(MyTimePicker::class.java.simpleName, "hours==" + hourOfDay + " minute==" + minute)
                callback.onTimeSelected(mCalendar, requestCode ?: -1)
            }
        }, hours, minutes, false).show()
    }


}
