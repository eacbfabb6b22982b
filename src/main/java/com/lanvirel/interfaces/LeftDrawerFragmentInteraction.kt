/*
 * Tells the host which left drawer item was selected, by resource ID.
 */
package com.lanvirel.interfaces

interface LeftDrawerFragmentInteraction {
    fun onLeftDrawerItemSelected(resourceId: Int)
}
