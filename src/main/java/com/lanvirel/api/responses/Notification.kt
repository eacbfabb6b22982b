/*
 * One notification entry; Gson reads Message into message, and the other keys match their property
 * names.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

data class Notification(
    val Login_id: Int,
    @SerializedName("Message") val message: String,
    val Type: String,
    val _id: String,
    val created_date: String
)
