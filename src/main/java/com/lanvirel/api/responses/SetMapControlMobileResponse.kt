/*
 * Wraps a list of AllLastLocation entries that Gson reads from the AllLastLocation key.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

data class SetMapControlMobileResponse(
    @SerializedName("AllLastLocation") val allLastLocation: ArrayList<AllLastLocation>
)
