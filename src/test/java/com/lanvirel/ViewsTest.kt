/*
 * Runs Robolectric checks on the app's own views and helpers: a two-line radio group, a chart
 * marker, a map info-window adapter, a time-picker helper, and an endless-scroll listener working
 * beside a list adapter. Each test builds its subject on the activity context and drives it
 * through clicks, refreshContent, getInfoWindow, dialog updates or scroll callbacks. It then reads
 * back widget text, visibility or the values passed to callbacks.
 */
package com.lanvirel

import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.lanvirel.adapter.DiscrepanciesAdapter
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.LoginRespoonse
import com.lanvirel.customeviews.MyMarkerView
import com.lanvirel.customeviews.MyTwoLabeledRadioButton
import com.lanvirel.customeviews.MyTwoLabeledRadioGroup
import com.lanvirel.interfaces.ControlPanelListCliksCallback
import com.lanvirel.interfaces.TimePickerCallback
import com.lanvirel.utils.CommanInfoWndowAdapter
import com.lanvirel.utils.Constant
import com.lanvirel.utils.EndlessRecyclerOnScrollListener
import com.lanvirel.utils.MyTimePicker
import com.lanvirel.utils.PreferenceManager
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {

    /**
     * This is built and taken through setup() for each test, because JUnit creates a new class
     * instance for every test method.
     */
    private val context: Context = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

    @Test
    fun twoLabeledRadioRowsTakeTheirLabelsAndCheckOneAtATime() {
        val group = MyTwoLabeledRadioGroup(context)
        // Titles go in through an attribute set, as XML inflation would supply them. Ids 1 and 2
        // stay clear of -1, the id the group is expected to report when nothing is checked.
        val rows = listOf("Today" to "since midnight", "Yesterday" to "the whole day").mapIndexed { index, (title, subTitle) ->
            val attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.mrbTitle, title).addAttribute(R.attr.mrbSubTitle, subTitle).build()
            MyTwoLabeledRadioButton(context, attributes).also { it.id = index + 1; group.addView(it) }
        }
        assertEquals("Today", rows[0].findViewById<TextView>(R.id.txtMrbTitle).text.toString())
        assertEquals("since midnight", rows[0].findViewById<TextView>(R.id.txtMrbSubTitle).text.toString())
        rows[0].performClick()
        rows[1].performClick()
        assertEquals(listOf(false, true), rows.map { it.findViewById<RadioButton>(R.id.mrbRadioButton).isChecked })
        assertEquals(rows[1], group.getSelectedView())
        // A second click on the row that is already checked is expected to clear the choice rather
        // than keep it, so the selected id drops to -1.
        rows[1].performClick()
        assertEquals(-1, group.selectedRadioId)
    }

    @Test
    fun temperatureMarkerShowsTheValueAndHour() {
        val marker = MyMarkerView(context, R.layout.custom_marker_view)
        // Entry and highlight both carry x 24 and y 25.4. The text should show 25 for 25.4, and
        // only its prefix is compared, which leaves the date part unchecked.
        marker.refreshContent(Entry(24f, 25.4f), Highlight(24f, 25.4f, 0))
        assertTrue(marker.findViewById<TextView>(R.id.tvContent).text.startsWith("T: 25 Celcius\nDate: "))
    }

    @Test
    fun parkingMarkersShowTheirSpan() {
        // The location JSON has an IMEI but no name, so "Truck 1" is expected to come from this
        // saved login's device with the same IMEI.
        val login = """{"Device":[{"Imei":"864502030022263","Name":"Truck 1"}],"UserId":308}"""
        PreferenceManager(context).setUserLoginData(Gson().fromJson(login, LoginRespoonse::class.java))
        val location = Gson().fromJson("""{"Imei":"864502030022263","latitute":18.5,"longitude":73.8}""", AllLastLocation::class.java)
        location.markerTypeForDisplayInfowindowdata = Constant.MARKER_WITH_PARKING_ONLY
        // From 10:00:00 to 11:30:15 on one day is 1 h 30 min 15 s, which the window should print
        // as 1:30:15.
        location.startTimeForParkinggSaveFromApp = "14/12/2026 10:00:00"
        location.endTimeForParkinggSaveFromApp = "14/12/2026 11:30:15"
        val marker = Marker(null, MarkerOptions().position(LatLng(18.5, 73.8)))
        val window = CommanInfoWndowAdapter(context, hashMapOf(marker to location), PreferenceManager(context)).getInfoWindow(marker)!!
        assertEquals("Vehicle: Truck 1", window.findViewById<TextView>(R.id.vehicle_name).text.toString())
        assertEquals(View.VISIBLE, window.findViewById<LinearLayout>(R.id.parkingLayout).visibility)
        assertEquals("Parking Time: 1:30:15", window.findViewById<TextView>(R.id.p_time).text.toString())
    }

    @Test
    fun timePickerSetsTheHourAndMinute() {
        var picked: Calendar? = null
        // The callback keeps the Calendar it receives. If none arrives, picked stays null and the
        // !! below fails the test.
        MyTimePicker.starTimePicker(context, null, null, object : TimePickerCallback {
            override fun onTimeSelected(time: Calendar, screenCode: Int) { picked = time }
        })
        // updateTime(17, 45) must come back as HOUR_OF_DAY 17, the 24-hour field, and minute 45.
        pick(View(context)) { (it as TimePickerDialog).updateTime(17, 45) }
        assertEquals(17, picked!!.get(Calendar.HOUR_OF_DAY))
        assertEquals(45, picked!!.get(Calendar.MINUTE))
    }

    @Test
    fun endlessScrollLoadsTheNextPageOnceTheLastRowShows() {
        val list = RecyclerView(context)
        val layoutManager = LinearLayoutManager(context)
        list.layoutManager = layoutManager
        val pages = mutableListOf<Int>()
        val items = arrayListOf("a", "b", "c")
        // Item clicks add the negated position, so they share the pages list with page numbers yet
        // stay apart from them: row 2 adds -2.
        val adapter = DiscrepanciesAdapter(context, items, object : ControlPanelListCliksCallback<Any> {
            override fun onItemClick(position: Int, obj: Any) { pages += -position }
            override fun onLiveClick(position: Int, obj: Any) {}
            override fun onPlaybackClick(position: Int, obj: Any) {}
            override fun onItemLongClick(position: Int, obj: Any) {}
        })
        list.adapter = adapter
        val listener = object : EndlessRecyclerOnScrollListener(context, layoutManager) {
            override fun onLoadMore(current_page: Int) { pages += current_page }
        }
        val rows = list.rows()
        // Two scrolls with dy 10 must call onLoadMore exactly once, for page 1. The second scroll
        // must not ask for the same page again.
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 10)
        assertEquals(listOf(1), pages)
        // After paging, a click on the third row must still reach the adapter's callback with
        // position 2.
        rows[2].performClick()
        assertEquals(listOf(1, -2), pages)
    }
}
