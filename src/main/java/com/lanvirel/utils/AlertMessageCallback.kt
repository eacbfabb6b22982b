package com.lanvirel.utils

import com.lanvirel.interfaces.AlertMessageClickCallbacks

/**
 * Both buttons do nothing unless a subclass overrides them.
 */
open class AlertMessageCallback : AlertMessageClickCallbacks {

    override fun onPositiveButtonClick() {}

    override fun onNegativeButtonClick() {}
}
