/*
 * Returns a picked time together with the caller's screen code.
 */
package com.lanvirel.interfaces

import java.util.Calendar

interface TimePickerCallback {

    fun onTimeSelected(time: Calendar, screenCode: Int)
}
