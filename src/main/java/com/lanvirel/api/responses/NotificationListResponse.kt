/*
 * Wraps the notification entries found under the JSON key notification.
 */
package com.lanvirel.api.responses

data class NotificationListResponse(
    val notification: ArrayList<Notification>
)
