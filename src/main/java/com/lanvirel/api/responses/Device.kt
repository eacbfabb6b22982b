package com.lanvirel.api.responses

/**
 * Imei is a String because 15-digit IMEIs exceed Int's 2,147,483,647 maximum.
 */
data class Device(
    val Expiration_Date: String,
    val H1: Int,
    val H2: Int,
    val IgnitionStatus: String,
    val Imei: String,
    val Installation_Date: String,
    val L1: Int,
    val L2: Int,
    val Name: String,
    val SIMNumber: String
)
