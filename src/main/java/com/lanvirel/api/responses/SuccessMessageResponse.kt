/*
 * Carries a message text and a success flag from a response.
 */
package com.lanvirel.api.responses

data class SuccessMessageResponse(
    val message: String,
    val success: Boolean
)
