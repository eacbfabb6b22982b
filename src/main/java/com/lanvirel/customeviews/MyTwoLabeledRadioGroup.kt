/*
 * Container that acts as a radio group for children holding a RadioButton with id mrbRadioButton,
 * giving each added child a click listener. A click clears every child's button, then sets the
 * clicked one to the opposite of its earlier state, so clicking the selected row leaves none
 * selected. selectedRadioId records the clicked child's id, or -1 when none is selected, and
 * getSelectedView looks it up by that id.
 */
package com.lanvirel.customeviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import com.lanvirel.R

class MyTwoLabeledRadioGroup : LinearLayout {

    val TAG: String = "MyTwoLabeledRadioGroup"
    var selectedRadioId: Int = -1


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

    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // This replaces any click listener the child already had, and each child must contain
        // mrbRadioButton or the lookup throws.
        child?.setOnClickListener { rawView ->
            rawView.run {
                // The state is read before the loop clears it; otherwise the toggle would always
                // turn the button on.
                val isRadioChecked =
                    rawView.findViewById<RadioButton>(R.id.mrbRadioButton).isChecked

                // uncheck every radio button in the group
                for (i in 0 until childCount) {
                    getChildAt(i).findViewById<RadioButton>(R.id.mrbRadioButton).isChecked =
                        false
                }
                rawView.findViewById<RadioButton>(R.id.mrbRadioButton).isChecked =
                    !isRadioChecked

                selectedRadioId = if (rawView.findViewById<RadioButton>(R.id.mrbRadioButton).isChecked)
                    rawView.id else -1
            }
        }

    }

    fun getSelectedView(): LinearLayout = findViewById(selectedRadioId)

}
