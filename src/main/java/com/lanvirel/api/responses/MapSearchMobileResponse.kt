/*
 * Holds a map search reply: lists from MapData and FullUrlMapData, plus message and success.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

data class MapSearchMobileResponse(
    @SerializedName("MapData") val mapData: ArrayList<AllLastLocation>,
    @SerializedName("FullUrlMapData") val fullUrlMapData: ArrayList<AllLastLocation>,
    val message: String,
    val success: Boolean
)
