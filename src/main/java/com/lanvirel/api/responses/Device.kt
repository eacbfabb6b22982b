/*
 * Holds one device record parsed by Gson; annotated fields take capitalized JSON keys, and the
 * rest read keys spelled exactly like the property.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("Expiration_Date") val expiration_Date: String,
    val H1: Int,
    val H2: Int,
    val IgnitionStatus: String,
    @SerializedName("Imei") val imei: String,
    val Installation_Date: String,
    val L1: Int,
    val L2: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("SIMNumber") val simNumber: String
)
