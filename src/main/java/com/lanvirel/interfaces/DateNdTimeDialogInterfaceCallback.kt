/*
 * Returns the chosen start date, end date and device ID as strings.
 */
package com.lanvirel.interfaces

interface DateNdTimeDialogInterfaceCallback {

    fun onSearch(startDate: String, endDate: String, deviceId: String)

}
