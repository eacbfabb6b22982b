/*
 * Generic envelope mapping a JSON object's success, message and data fields, with the data type
 * chosen per call.
 */
package com.ralvaro.sos.retrofitecallback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys leave success false, message empty and data null.
 */
data class AbstractResponse<T>(
    @SerializedName(value = "success")
    @Expose
    var success: Boolean = false,

    @SerializedName(value = "message")
    @Expose
    var message: String = "",

    @SerializedName(value = "data")
    @Expose
    var data: T? = null
)
