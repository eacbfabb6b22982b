/*
 * Reports an item of type T clicked inside a dialog.
 */
package com.lanvirel.interfaces

interface DialogInterfaceCallback<in T> {

    fun itemClickListener(rvd: T)

}
