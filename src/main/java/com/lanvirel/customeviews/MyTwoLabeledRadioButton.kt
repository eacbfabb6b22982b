/*
 * Row that inflates a two-line radio layout into itself and fills its title and subtitle text
 * views from MyTwoLabeledRadioButton styleable attributes. Each constructor routes to init, and
 * the one-argument constructor passes null attrs.
 */
package com.lanvirel.customeviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lanvirel.R

class MyTwoLabeledRadioButton : LinearLayout {

    val TAG: String = "MyTwoLabeledRadioButton"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }


    private fun init(mContext: Context, attrs: AttributeSet? = null) {
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(mContext).inflate(R.layout.raw_two_labeled_radio_button, this, true)

        // With null attrs, as from the one-argument constructor, both strings come back null and
        // the labels stay empty.
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.MyTwoLabeledRadioButton
        )
        // index 1 holds the title, index 0 the sub title
        val title = ta.getString(1)
        val subTitle = ta.getString(0)
        // The TypedArray is recycled once both strings are read and must not be used after this.
        ta.recycle()

        findViewById<MyTextView>(R.id.txtMrbTitle).text = title
        findViewById<MyTextView>(R.id.txtMrbSubTitle).text = subTitle

    }

}
