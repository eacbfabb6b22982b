package com.lanvirel.api.responses

/**
 * Generated equals compares all five fields, not just _id.
 */
data class Notification(
    val Login_id: Int,
    val Message: String,
    val Type: String,
    val _id: String,
    val created_date: String
)
