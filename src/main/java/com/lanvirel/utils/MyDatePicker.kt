/*
 * Shows a date picker dialog seeded from a given calendar or from today, optionally bounded below
 * by a minimum date. It reports the chosen day to the callback together with the request code.
 */
package com.lanvirel.utils

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import com.lanvirel.interfaces.DatePickerCallback
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

object MyDatePicker {
    /**
     * Same as the five-argument form, but with no minimum date.
     */
    fun starDatePicker(mContext:Context, calendar: Calendar?, requestCode: Int?, callback: DatePickerCallback) {
        starDatePicker(mContext, calendar, null, requestCode, callback)
    }
    fun starDatePicker(mContext: Context, calendar: Calendar?, fromCalendar: Calendar?, requestCode: Int?, callback: DatePickerCallback) {

        val mCalendar = calendar ?: Calendar.getInstance()
        val year: Int = mCalendar.get(YEAR)
        val month = mCalendar.get(MONTH)
        val day = mCalendar.get(DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(mContext, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {

                // Writes into the caller's calendar when one was passed and sets the time to
                // midnight. Milliseconds keep their earlier value, because this overload of set
                // does not touch them.
                mCalendar.set(year, month, dayOfMonth, 0, 0, 0)
                // A null request code reaches the callback as -1.
                callback.onDateSelected(mCalendar, requestCode ?: -1)
            }
        }, year, month, day)

        if (fromCalendar != null) {
            datePickerDialog.datePicker.minDate = fromCalendar.timeInMillis
        }
        datePickerDialog.show()

    }


}
