/*
 * Tests of the report screen against the tracking server: a search over three days, followed by
 * each report type picked from the sorting dialog. After determine, waitUntil pumps the main
 * looper until the pie chart layout becomes visible, which shows that the report data has arrived.
 * Later checks read the charts and the rows of rvParkingData, which rows() lays out first. Report
 * types are picked by their item position in the AlertDialog list, so the numbers passed to show
 * and pick are list positions. The second test checks that the list still fills after the screen's
 * view is rebuilt.
 */
package com.lanvirel

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.lanvirel.fragments.ReportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ReportTest : ServerTest() {

    @Test
    fun aSearchOverSeveralDaysFillsEveryReport() {
        val screen = openScreen(R.id.reports) as ReportFragment
        val view = screen.requireView()
        assertEquals("Truck 1", view.findViewById<TextView>(R.id.vahicle_number).text.toString())

        // Searches from day 13 to day 15 of the month that determine sets.
        screen.determine(R.id.ivDetermine, 13, 15)

        waitUntil { view.findViewById<View>(R.id.piechartLayout).visibility == View.VISIBLE }
        assertEquals("Speed Report", view.findViewById<TextView>(R.id.sorting_type).text.toString())
        val speeds = (view.findViewById<PieChart>(R.id.piechart).data as PieData).dataSet.entries
        // Six slices summing to 24, each above zero, so no empty slice is drawn.
        assertEquals(6, speeds.size)
        assertEquals(24f, speeds.map { it.y }.sum())
        assertTrue(speeds.all { it.y > 0 })
        assertTrue((view.findViewById<LineChart>(R.id.fuelChart).data as LineData).dataSets[0].entries.isNotEmpty())
        assertEquals(6, (view.findViewById<LineChart>(R.id.TempChart).data as LineData).dataSets[0].entries.size)

        // Opens the sorting dialog, picks the item at position type, and returns each row's three
        // column texts in column order.
        fun show(type: Int): List<List<String>> {
            view.findViewById<TextView>(R.id.sorting_type).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, type, type.toLong())
            return view.findViewById<RecyclerView>(R.id.rvParkingData).rows()
                .map { row -> listOf(R.id.tvDateTime1, R.id.tvDateTime2, R.id.tvParkingDateTime).map { row.findViewById<TextView>(it).text.toString() } }
        }
        val distances = show(0)
        // Position 0 gives one row per searched day, with the date in column 0 and a positive
        // number in column 2.
        assertEquals(listOf("13-12-2026", "14-12-2026", "15-12-2026"), distances.map { it[0] })
        assertTrue(distances.all { it[2].toDouble() > 0 })
        // Durations have no zero padding: 07:38:11 to 10:16:11 is shown as 2:38:0.
        assertTrue(show(1).contains(listOf("13/12/2026 07:38:11", "13/12/2026 10:16:11", "2:38:0")))
        val parking = show(2)
        assertTrue(parking.contains(listOf("13/12/2026 02:08:11", "13/12/2026 04:46:11", "2:38:0")))
        // A stop that crosses midnight keeps its full length: 07:05:53 to 02:06:00 on the next day
        // is 19:0:7.
        assertTrue(parking.contains(listOf("13/12/2026 07:05:53", "14/12/2026 02:06:00", "19:0:7")))
        assertTrue(show(5).contains(listOf("14/12/2026 07:38:30", "14/12/2026 10:06:30", "2:28:0")))
    }

    @Test
    fun theTemperatureReportShowsItsChartAndTheListSurvivesANewView() {
        val activity = openMain()
        activity.findViewById<View>(R.id.reports).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.currentScreen() as ReportFragment
        screen.determine(R.id.ivDetermine, 13, 15)
        waitUntil { screen.requireView().findViewById<View>(R.id.piechartLayout).visibility == View.VISIBLE }

        fun pick(type: Int): View {
            val view = screen.requireView()
            view.findViewById<TextView>(R.id.sorting_type).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, type, type.toLong())
            return view
        }
        // Position 6 shows the temperature chart and hides both the list and its header.
        val temperature = pick(6)
        assertEquals(View.VISIBLE, temperature.findViewById<View>(R.id.TempChart).visibility)
        assertEquals(View.GONE, temperature.findViewById<View>(R.id.rvParkingData).visibility)
        assertEquals(View.GONE, temperature.findViewById<View>(R.id.RecyclerviewHeader).visibility)

        pick(0)
        // Going to the profile screen and back rebuilds the report screen's view; position 0 must
        // still give the three daily rows, so the data outlives the view.
        activity.findViewById<View>(R.id.profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, pick(0).findViewById<RecyclerView>(R.id.rvParkingData).rows().size)
    }
}
