/*
 * Holds a numeric Login_id, a string _id and a creation date.
 */
package com.lanvirel.api.responses

data class Op(
    val Login_id: Int,
    val _id: String,
    val created_date: String
)
