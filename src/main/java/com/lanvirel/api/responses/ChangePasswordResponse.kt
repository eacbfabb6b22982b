/*
 * Holds the message and success flag of a password change reply.
 */
package com.lanvirel.api.responses

data class ChangePasswordResponse(
    val message: String,
    val success: Boolean
)
