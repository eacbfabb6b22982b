/*
 * Reports a found location, or that no location was found.
 */
package com.lanvirel.interfaces

import android.location.Location

interface LocationHelperCallback {

    fun onHelperLocationFound(mLocation: Location)

    fun onHelperLocationFail()
}
