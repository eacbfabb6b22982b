package com.lanvirel.api.responses

/**
 * Device is a mutable ArrayList here, unlike GetAllImeiMobileResponse's read-only List.
 */
data class LoginRespoonse(
    val Device: ArrayList<Device>,
    val Email: String,
    val IMEI: String,
    val Mobile_number: String,
    val Modifieddate: String,
    val Password: String,
    val UserId: Int,
    val UserName: String
)
