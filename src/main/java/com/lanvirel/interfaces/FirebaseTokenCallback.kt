/*
 * Delivers a Firebase messaging token, or the reason getting one failed.
 */
package com.lanvirel.interfaces

interface FirebaseTokenCallback {
    fun onFCMTokenFound(fcmToken: String)
    fun onFCMTokenFail(failureReason: String)
}
