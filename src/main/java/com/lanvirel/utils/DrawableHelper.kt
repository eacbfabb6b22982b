/*
 * Builds GradientDrawable backgrounds in code: a rounded rectangle, rectangles rounded on the left
 * or right side only, and a rounded rectangle with a stroke border. Each call returns a new
 * drawable.
 */
package com.lanvirel.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Helps you fast get GradientDrawables
 */
object DrawableHelper {

    fun getRoundRectDrawable(solidColor: Int, cornerRadius: Float): Drawable {
        val mDrawable = GradientDrawable()
        mDrawable.cornerRadius = cornerRadius
        mDrawable.setColor(solidColor)
        return mDrawable
    }

    fun getLeftCorneredRectangle(color: Int, radius: Float): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii =
            floatArrayOf(radius, radius, 0.toFloat(), 0.toFloat(), 0.toFloat(), 0.toFloat(), radius, radius)
        drawable.setColor(color)
        return drawable
    }

    fun getRightCorneredRectangle(color: Int, radius: Float): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii =
            floatArrayOf(0.toFloat(), 0.toFloat(), radius, radius, radius, radius, 0.toFloat(), 0.toFloat())
        drawable.setColor(color)
        return drawable
    }

    fun getCorneredBorder(width: Int, solidColor: Int, strokeColor: Int, radius: Float): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        drawable.setColor(solidColor)
        // The stroke width is in pixels and is drawn around the same rounded outline.
        drawable.setStroke(width, strokeColor)
        return drawable
    }
}
