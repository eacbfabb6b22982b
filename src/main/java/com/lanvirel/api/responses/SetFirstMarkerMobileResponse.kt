/*
 * Wraps one AllLastLocation, which Gson reads from the JSON key MapLocation.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

data class SetFirstMarkerMobileResponse(
    @SerializedName("MapLocation") val mapLocation: AllLastLocation
)
