/*
 * Returns a picked date together with the caller's screen code.
 */
package com.lanvirel.interfaces

import java.util.Calendar

interface DatePickerCallback {

    fun onDateSelected(date: Calendar, screenCode: Int)
}
