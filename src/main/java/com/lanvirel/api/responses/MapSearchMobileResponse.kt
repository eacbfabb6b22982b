package com.lanvirel.api.responses

/**
 * success and message are separate fields; nothing here empties the lists when success is false.
 */
data class MapSearchMobileResponse(
    val MapData: ArrayList<AllLastLocation>,
    val FullUrlMapData: ArrayList<AllLastLocation>,
    val message: String,
    val success: Boolean
)
