/*
 * Passes updated last-location data from a socket, with or without coordinates, plus a flag.
 */
package com.lanvirel.interfaces

import com.lanvirel.api.responses.AllLastLocation

interface SocketDataUpdateCallback {

    fun onSocketDataUpdate(newObj: AllLastLocation, flag: Boolean)

    fun onSocketWithoutLatlongDataUpdate(newObj: AllLastLocation, flag: Boolean)

}
