/*
 * Tests of the playback screen, run against the tracking server that ServerTest starts for this
 * class. Each test signs in with openMain, takes the PlayBacktFragment from the navigation host
 * and waits until the first vehicle's marker is on the map before it does anything else. A route
 * search goes through determine, which fills the date dialog and taps search, and waitUntil then
 * pumps the main looper until the route's polyline appears. Playback timing is checked by moving
 * the main looper's clock forward with idleFor, so no test waits in real time for the animation.
 */
package com.lanvirel

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.lanvirel.fragments.PlayBacktFragment
import com.lanvirel.utils.Constant
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PlaybackTest : ServerTest() {

    @Test
    fun firstVehicleGetsAMarkerAndTheChooserSwitchesVehicle() {
        val screen = openMain().currentScreen() as PlayBacktFragment
        val map = screen.map(R.id.googleMap)
        // The map starts with no markers, so a single marker means the first vehicle's last
        // position has arrived.
        waitUntil { map.markers.size == 1 }
        assertEquals("Truck 1", screen.requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).text.toString())
        assertEquals("Vehicle: Truck 1", map.infoWindowView.findViewById<TextView>(R.id.vehicle_name).text.toString())

        screen.requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks list position 1 in the chooser, which the later assertion expects to be Car 2.
        chooser.listView.performItemClick(null, 1, 1)
        // A single marker alone is not enough, because the old vehicle's marker may still be the
        // only one; the IMEI check waits until the second vehicle's data has replaced it.
        waitUntil { map.markers.size == 1 && screen.markerWithDataHashMap.values.first().imei == "864502030022264" }
        assertEquals("Car 2", screen.requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).text.toString())
    }

    @Test
    fun aSearchedRouteDrawsAndPlaysBack() {
        val screen = openMain().currentScreen() as PlayBacktFragment
        val map = screen.map(R.id.googleMap)
        waitUntil { map.markers.size == 1 }
        // Searches one whole day, from the 14th to the 14th, because determine also sets the end
        // time to 23:59.
        screen.determine(R.id.btnDetermine, 14, 14)

        waitUntil { map.polylines.size == 1 }
        val route = screen.mapLocation
        // The route polyline gets one point per entry in mapLocation.
        assertEquals(route.size, map.polylines[0].points.size)
        assertTrue(route.last().distanceFromBeforeOne > 1.0)
        val parked = route.filter { it.markerTypeForDisplayInfowindowdata == Constant.MARKER_WITH_PARKING_ONLY }
        assertTrue(parked.isNotEmpty())
        // The expected count is one vehicle marker plus one marker for each parking-only point.
        assertEquals(1 + parked.size, map.markers.size)

        val start = screen.requireView().findViewById<Button>(R.id.btnStart)
        start.performClick()
        assertEquals("Stop", start.text.toString())
        // Moving the clock forward 2.5 seconds is expected to leave posi at 3, the moving marker
        // on route[2] and a trail of three points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(3, screen.posi)
        // The moving marker is told apart from the parking markers by the marker type stored for
        // it in markerWithDataHashMap.
        val truck = map.markers.first { screen.markerWithDataHashMap[it]!!.markerTypeForDisplayInfowindowdata == Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE }
        // A delta of 0.0 requires the marker to sit exactly on route[2]'s latitude.
        assertEquals(route[2].latitute, truck.position.latitude, 0.0)
        assertEquals(3, map.polylines.last().points.size)
        start.performClick()
        assertEquals("Start", start.text.toString())

        screen.requireView().findViewById<RadioButton>(R.id.radioSatelliteView).performClick()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
    }

    @Test
    fun aFinishedRouteReplaysAndLeavingStopsPlayback() {
        val activity = openMain()
        val screen = activity.currentScreen() as PlayBacktFragment
        val map = screen.map(R.id.googleMap)
        waitUntil { map.markers.size == 1 }
        screen.determine(R.id.btnDetermine, 14, 14)
        waitUntil { map.polylines.size == 1 }

        val start = screen.requireView().findViewById<Button>(R.id.btnStart)
        start.performClick()
        // Running the clock mapLocation.size + 1 seconds carries playback past the last point,
        // after which the button reads Start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(screen.mapLocation.size + 1L))
        assertEquals("Start", start.text.toString())
        // Starting a route that has finished plays it from the beginning again; only one
        // three-point polyline is expected afterwards, so the earlier lines must be gone.
        start.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(3, screen.posi)
        assertEquals(1, map.polylines.size)
        assertEquals(3, map.polylines[0].points.size)

        // Opening another drawer screen has to stop playback, so posi is still 3 after five more
        // seconds.
        activity.findViewById<View>(R.id.change_password).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(3, screen.posi)
    }

    @Test
    fun aRouteDrawsWhereTheDecimalSeparatorIsAComma() {
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma; the route must still be read correctly
        // and give a last distance above 1.0.
        Locale.setDefault(Locale.GERMANY)
        try {
            val screen = openMain().currentScreen() as PlayBacktFragment
            val map = screen.map(R.id.googleMap)
            waitUntil { map.markers.size == 1 }
            screen.determine(R.id.btnDetermine, 14, 14)
            waitUntil { map.polylines.size == 1 }
            assertTrue(screen.mapLocation.last().distanceFromBeforeOne > 1.0)
        } finally {
            // Restored in finally so that later tests in the same JVM keep the original locale.
            Locale.setDefault(locale)
        }
    }
}
