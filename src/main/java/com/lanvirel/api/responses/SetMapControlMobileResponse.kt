package com.lanvirel.api.responses

/**
 * Mutable ArrayList of AllLastLocation, so holders can change it in place.
 */
data class SetMapControlMobileResponse(
    val AllLastLocation: ArrayList<AllLastLocation>
)
