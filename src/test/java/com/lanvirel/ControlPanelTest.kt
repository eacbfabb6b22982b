/*
 * Checks the control panel screen. It covers the vehicle rows and colour counts, the map tab's
 * markers, the Live and Playback links with the imei each passes on, and a map type chosen before
 * the map is ready. The first two tests post a fresh location through TrackingServer and then open
 * the screen. They wait for the list adapter before they read rows, because the rows appear only
 * after the server's answer.
 */
package com.lanvirel

import android.os.Looper
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.tabs.TabLayout
import com.lanvirel.activity.MainActivity
import com.lanvirel.fragments.ControlPanelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ControlPanelTest : ServerTest() {

    /**
     * The cast throws ClassCastException if the control_panel entry opens some other screen.
     */
    private fun openControlPanel() = openScreen(R.id.control_panel) as ControlPanelFragment

    @Test
    fun listsEveryVehicleWithCountsAndMarkers() {
        // a vehicle that reported just now goes through the control panel's first pass over fresh vehicles
        TrackingServer.post("/location", """{"Imei":"864502030022264","latitute":18.6,"longitude":73.9}""")
        val screen = openControlPanel()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvControlPanel)
        // Rows are read only once the adapter is attached.
        waitUntil { list.adapter != null }
        val rows = list.rows()
        assertEquals(listOf("Truck 1", "Car 2"), rows.map { it.findViewById<TextView>(R.id.tvVahicleNumber).text.toString() })
        assertEquals("15-12-2026 12:40", rows[0].findViewById<TextView>(R.id.tvLastUpdatDate).text.toString())
        val counts = listOf(R.id.redBtn, R.id.yellowBtn, R.id.blueBtn, R.id.greenBtn).map { screen.requireView().findViewById<TextView>(it).text.toString() }
        // The counts read in red, yellow, blue, green order. Here one vehicle counts in red and
        // one in green, two in all, matching the two rows.
        assertEquals(listOf("1", "0", "0", "1"), counts)

        // Tab 1 is the map tab. Selecting it makes mapLayout visible, and the map then holds one
        // marker per listed vehicle, two here.
        screen.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertEquals(android.view.View.VISIBLE, screen.requireView().findViewById<android.view.View>(R.id.mapLayout).visibility)
        assertEquals(2, screen.map(R.id.googleMap).markers.size)
    }

    @Test
    fun liveAndPlaybackOpenThoseScreensWithTheVehiclesImei() {
        TrackingServer.post("/location", """{"Imei":"864502030022264","latitute":18.6,"longitude":73.9}""")
        val screen = openControlPanel()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvControlPanel)
        waitUntil { list.adapter != null }
        val activity = screen.requireActivity() as MainActivity
        // Row 1 is Car 2, whose imei ends in 264, and that imei reaches LiveTrackingFragment's
        // arguments. Row 0 is Truck 1, ending in 263, and it is used for Playback below.
        list.rows()[1].findViewById<TextView>(R.id.tvLive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.LiveTrackingFragment, navController.currentDestination!!.id)
        val live = activity.currentScreen()
        assertEquals("864502030022264", live.requireArguments().getString("imei"))
        waitUntil { live.requireView().findViewById<TextView>(R.id.vahiclename).text.toString() == "Car 2" }

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Going back gives a new control panel view, so its RecyclerView is looked up again
        // instead of reusing list.
        val back = (activity.currentScreen() as ControlPanelFragment).requireView().findViewById<RecyclerView>(R.id.rvControlPanel)
        waitUntil { back.adapter != null }
        // the counts start again with the list
        val counts = listOf(R.id.redBtn, R.id.yellowBtn, R.id.blueBtn, R.id.greenBtn).map { activity.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("1", "0", "0", "1"), counts)
        back.rows()[0].findViewById<TextView>(R.id.tvPlayback).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.PlaybackFragment, navController.currentDestination!!.id)
        assertEquals("864502030022263", activity.currentScreen().requireArguments().getString("imei"))
        // The toolbar title belongs to the activity, so it is read from the activity and not from
        // the fragment.
        assertTrue(activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString() == "Playback")
    }

    @Test
    fun aMapTypeChosenBeforeTheMapIsReadyStays() {
        val activity = openMain()
        activity.findViewById<android.view.View>(R.id.control_panel).performClick()
        // executePendingTransactions runs the navigation at once, without idling the looper. The
        // fragment's view then exists while its map is still pending.
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
        val screen = activity.currentScreen()
        screen.requireView().findViewById<android.view.View>(R.id.radioSatelliteView).performClick()
        // The satellite radio maps to MAP_TYPE_HYBRID. Finding that type shows the early choice
        // was applied once the map arrived.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, screen.map(R.id.googleMap).mapType)
    }
}
