package com.lanvirel.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Helps you fast get GradientDrawables
 */
object DrawableHelper {

    /**
     * Solid fill with the same corner radius, in pixels, on all four corners.
     */
    fun getRoundRectDrawable(solidColor: Int, cornerRadius: Float): Drawable {
        val mDrawable = GradientDrawable()
        mDrawable.cornerRadius = cornerRadius
        mDrawable.setColor(solidColor)
        return mDrawable
    }

}
