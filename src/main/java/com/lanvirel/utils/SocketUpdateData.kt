/*
 * Keeps one shared in-memory list of last known device locations, matched by IMEI. add() replaces
 * the entry with the same IMEI or appends a new one, and tells the callback whether the entry was
 * new. Items without coordinates are not stored and go to a separate callback.
 */
package com.lanvirel.utils

import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.interfaces.SocketDataUpdateCallback

class SocketUpdateData private constructor() {
    companion object {
        val instance = SocketUpdateData()
    }

    var socketData: ArrayList<AllLastLocation> = ArrayList()

    fun add(newObj: AllLastLocation, socketDataUpdateCallbackObj: SocketDataUpdateCallback?) {
        // A zero latitude or a zero longitude counts as having no position.
        if (newObj.latitute != 0.0 && newObj.longitude != 0.0) {
            // Replace the entry of a known device, otherwise append it
            val user = socketData.find { it.imei == newObj.imei }
            if (user != null) {
                // Walks the whole list, so every entry that shares the IMEI is replaced and the
                // callback fires once per match.
                socketData.forEachIndexed { index, item ->
                    if (item.imei == newObj.imei) {
                        val oldData = socketData[index]
                        if (newObj.latitute == 0.0 || newObj.longitude == 0.0) {
                            newObj.latitute = oldData.latitute
                            newObj.longitude = oldData.longitude
                        }
                        socketData[index] = newObj
                        socketDataUpdateCallbackObj?.onSocketDataUpdate(newObj, false)
                    }
                }
            } else {
                socketData.add(newObj)
                socketDataUpdateCallbackObj?.onSocketDataUpdate(newObj, true)
            }
        } else {
            socketDataUpdateCallbackObj?.onSocketWithoutLatlongDataUpdate(newObj, false)
        }
    }
}
