/*
 * Callbacks for the positive and negative buttons of an alert dialog.
 */
package com.lanvirel.interfaces

interface AlertMessageClickCallbacks {

    fun onPositiveButtonClick()

    fun onNegativeButtonClick()
}
