/*
 * Wraps an AppCompat AlertDialog.Builder behind chainable setters. Each setter passes its argument
 * to the builder and returns this wrapper, so callers set title, message, items and buttons in one
 * chain and finish with show().
 */
package com.lanvirel.utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class MyAlertDialog() {

    /**
     * Only the secondary constructors set this. After the no-argument constructor it stays
     * uninitialized, and any setter or show() throws UninitializedPropertyAccessException.
     */
    lateinit var builder: AlertDialog.Builder

    constructor(mContext: Context) : this() {
        builder = AlertDialog.Builder(mContext)
    }

    /**
     * Runs the one-argument constructor first, so a plain builder is created and then replaced by
     * one that uses the given theme resource.
     */
    constructor(mContext: Context, theme: Int) : this(mContext) {
        builder = AlertDialog.Builder(mContext, theme)
    }

    fun setTitle(titleId: Int): MyAlertDialog {
        this.builder.setTitle(titleId)
        return this
    }

    fun setTitle(title: CharSequence?): MyAlertDialog {
        this.builder.setTitle(title)
        return this
    }

    fun setMessage(messageId: Int): MyAlertDialog {
        this.builder.setMessage(messageId)
        return this
    }

    fun setMessage(message: CharSequence?): MyAlertDialog {
        this.builder.setMessage(message)
        return this
    }

    fun setItems(arrayResId: Int, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        this.builder.setItems(arrayResId, listener)
        return this
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        this.builder.setPositiveButton(textId, listener)
        return this
    }

    fun setPositiveButton(button: String, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        this.builder.setPositiveButton(button, listener)
        return this
    }


    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        this.builder.setNegativeButton(textId, listener)
        return this
    }

    fun setNegativeButton(button: String, listener: DialogInterface.OnClickListener?): MyAlertDialog {
        this.builder.setNegativeButton(button, listener)
        return this
    }


    /**
     * Builds and displays the dialog but drops the returned dialog, so it cannot be dismissed
     * through this wrapper.
     */
    fun show() {
        this.builder.show()
    }


}
