/*
 * Holds a parsed login reply: the user's details and Device list, with unannotated fields reading
 * keys spelled exactly like the property.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

data class LoginRespoonse(
    @SerializedName("Device") val device: ArrayList<Device>,
    @SerializedName("Email") val email: String,
    val IMEI: String,
    @SerializedName("Mobile_number") val mobile_number: String,
    val Modifieddate: String,
    val Password: String,
    @SerializedName("UserId") val userId: Int,
    val UserName: String
)
