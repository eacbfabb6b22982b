/*
 * Shows one animated line chart of 22 fixed points in the layout's chart1 view. onCreate builds
 * the points and wraps them in a single styled LineDataSet inside a LineData. It then assigns that
 * data to the chart, starts the animation and redraws.
 */
package com.lanvirel.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lanvirel.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import kotlinx.android.synthetic.main.activity_android_chart9.*

class AndroidChartActivity9 : AppCompatActivity() {
    private var chart: LineChart? = null
    var set1: LineDataSet? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_android_chart9)

        // X runs from 0 to 21 in steps of one. Y stays between 25 and 31 except for a single point
        // at 10 when x is 16.
        val entries: MutableList<Entry> = java.util.ArrayList()
        entries.add(Entry(0f, 27f))
        entries.add(Entry(1f, 28f))
        entries.add(Entry(2f, 29f))
        entries.add(Entry(3f, 27f))
        entries.add(Entry(4f, 27f))
        entries.add(Entry(5f, 25f))
        entries.add(Entry(6f, 28f))
        entries.add(Entry(7f, 29f))
        entries.add(Entry(8f, 30f))
        entries.add(Entry(9f, 27f))
        entries.add(Entry(10f, 31f))
        entries.add(Entry(11f, 28f))
        entries.add(Entry(12f, 27f))
        entries.add(Entry(13f, 29f))
        entries.add(Entry(14f, 30f))
        entries.add(Entry(15f, 29f))
        entries.add(Entry(16f, 10f))
        entries.add(Entry(17f, 29f))
        entries.add(Entry(18f, 27f))
        entries.add(Entry(19f, 28f))
        entries.add(Entry(20f, 27f))
        entries.add(Entry(21f, 29f))

        var dataSet = LineDataSet(entries, "Customized values")

        // The line and value-label colours come from the app's colour resources, resolved against
        // this activity's context.
        dataSet.color = ContextCompat.getColor(this, R.color.colorPrimary)
        dataSet.valueTextColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        val months = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec")
        // Maps an axis value to a month name by truncating it to an index, so 3.7 gives index 3,
        // "Apr". The months array only has indexes 0 to 11.
        var xAxisFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                return months[value.toInt()]
            }
        }

        var data = LineData(dataSet)

        // chart1 is the view bound from the activity_android_chart9 layout through the synthetic
        // import, so setContentView must run first.
        chart1!!.data = data
        // Animates along the X axis over 2500 ms, and invalidate then redraws the chart with the
        // new data.
        chart1!!.animateX(2500)
        //refresh
        chart1!!.invalidate()

    }
}
