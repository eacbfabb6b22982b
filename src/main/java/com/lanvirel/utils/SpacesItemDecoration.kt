package com.lanvirel.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts verticalSpace above each row and horizontalSpace on its left and right, in pixels.
 */
class SpacesItemDecoration(private val verticalSpace: Int, private val horizontalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = verticalSpace
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
    }
}
