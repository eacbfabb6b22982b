/*
 * Groups map data, a ProgressVal record and an Insert value in one response.
 */
package com.lanvirel.api.responses

data class UpdatetrackerMobileResponse(
    val MapData: AllLastLocation,
    val ProgressVal: com.lanvirel.api.responses.ProgressVal,
    val insert: com.lanvirel.api.responses.Insert
)
