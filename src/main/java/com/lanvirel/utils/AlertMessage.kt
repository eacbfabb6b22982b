/*
 * Shows messages in a MyAlertDialog. The resource-id form resolves the string and passes it to the
 * text form, which adds an OK button that only closes the dialog. The full form adds a title and
 * two labelled buttons that report to an optional callback. With a null callback, both buttons
 * just close the dialog.
 */
package com.lanvirel.utils

import android.content.Context

import com.lanvirel.R

/**
 * Shows a message in a MyAlertDialog.
 */
object AlertMessage {

    fun showMessage(mContext: Context, messageId: Int) {
        showMessage(mContext, mContext.getString(messageId))
    }

    fun showMessage(mContext: Context, message: String?) {
        MyAlertDialog(mContext)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The buttons report to callback; cancelable tells whether Back and outside taps close it.
     */
    fun showMessage(
        mContext: Context, title: String?, message: String?, positiveButton: String, negativeButton: String,
        callback: AlertMessageCallback?, cancelable: Boolean
    ) {
        val dialog = MyAlertDialog(mContext)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> callback?.onPositiveButtonClick() }
            .setNegativeButton(negativeButton) { _, _ -> callback?.onNegativeButtonClick() }
        // setCancelable is applied on the dialog's builder, and only after that is show called.
        dialog.builder.setCancelable(cancelable)
        dialog.show()
    }
}
