/*
 * Wraps the list of devices read from the JSON key Device.
 */
package com.lanvirel.api.responses

data class GetAllImeiMobileResponse(
    val Device: List<Device>
)
