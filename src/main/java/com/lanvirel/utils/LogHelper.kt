/*
 * Forwards tagged log messages to Android's Log, and exception stack traces to standard error,
 * only in debug builds, so release builds emit nothing through these calls.
 */
package com.lanvirel.utils

import android.util.Log
import com.lanvirel.BuildConfig

object LogHelper {
    fun i(TAG: String, message: String) {
        if (BuildConfig.DEBUG)
            Log.i(TAG, message)
    }

    fun d(TAG: String, message: String) {
        if (BuildConfig.DEBUG)
            Log.d(TAG, message)
    }

    fun e(TAG: String, message: String) {
        if (BuildConfig.DEBUG)
            Log.e(TAG, message)
    }

    fun v(TAG: String, message: String) {
        if (BuildConfig.DEBUG)
            Log.v(TAG, message)
    }

    /**
     * Prints through the exception itself rather than through Log, so the output carries no tag.
     */
    fun printStackTrace(exception: Exception) {
        if (BuildConfig.DEBUG)
            exception.printStackTrace()
    }
}
