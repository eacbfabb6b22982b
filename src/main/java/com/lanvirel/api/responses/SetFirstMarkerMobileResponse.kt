package com.lanvirel.api.responses

/**
 * Carries a single AllLastLocation, unlike the list in SetMapControlMobileResponse.
 */
data class SetFirstMarkerMobileResponse(
    val MapLocation: AllLastLocation
)
