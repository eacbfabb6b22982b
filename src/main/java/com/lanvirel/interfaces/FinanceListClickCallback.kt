/*
 * Reports a tap on a finance row or its edit action, by position.
 */
package com.lanvirel.interfaces

interface FinanceListClickCallback {

    fun onItemClick(position: Int)

    fun onEditClick(position: Int)
}
