/*
 * Reports which list position was tapped.
 */
package com.lanvirel.interfaces

interface ItemClickCallback {

    fun onItemClick(position: Int)

}
