/*
 * Formats a Calendar's instant with a caller-given SimpleDateFormat pattern, fixed to the US
 * locale.
 */
package com.lanvirel.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter {

    fun formatDate(calendar: Calendar, format: String): String {

        val infoFormat = SimpleDateFormat(format, Locale.US)
        return infoFormat.format(calendar.timeInMillis)
    }
}
