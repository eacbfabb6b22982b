/*
 * Checks the live tracking screen as updates arrive. It covers the marker moving, the trail line
 * growing, and the status fields. It also checks that a map type and a vehicle chosen before the
 * answers arrive are kept. It exercises updates handed on from another thread, or after the screen
 * has been left. Locations are posted through TrackingServer, and the map is read through the map
 * helper on pbgoogleMap.
 */
package com.lanvirel

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.lanvirel.fragments.LiveTrackingFragment
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LiveTrackingTest : ServerTest() {

    @Test
    fun liveUpdatesMoveTheMarkerExtendTheLineAndSetTheStatus() {
        val screen = openScreen(R.id.live_tracking) as LiveTrackingFragment
        val map = screen.map(R.id.pbgoogleMap)
        // One marker, for the first vehicle, Truck 1, shows that the screen's first answer has
        // been drawn.
        waitUntil { map.markers.size == 1 }
        assertEquals("Truck 1", screen.requireView().findViewById<TextView>(R.id.vahiclename).text.toString())
        assertEquals("864502030022263", screen.markerWithDataHashMap.values.first().imei)

        // The location is posted again on every try until the marker sits at 18.61, so an update
        // sent before the feed is listening does not stall the test.
        waitUntil {
            TrackingServer.post("/location", """{"Imei":"864502030022263","latitute":18.61,"longitude":73.91,"updatedFuel":64,"Temperature":12550,"ignition":"A","Ac":""}""")
            map.markers[0].position.latitude == 18.61
        }
        waitUntil { map.polylines.isNotEmpty() }
        TrackingServer.post("/location", """{"Imei":"864502030022263","latitute":18.62,"longitude":73.92}""")
        // After moving to 18.61 and then 18.62, the line holds at least those two points, and its
        // last point is the newest position.
        waitUntil { map.markers[0].position.latitude == 18.62 && map.polylines[0].points.size >= 2 }
        assertEquals(18.62, map.polylines[0].points.last().latitude, 0.0)
        val view = screen.requireView()
        // These are read after the second update, which carried no fuel, temperature, ignition or
        // AC. The values from the first update are expected to still show, e.g. 64%.
        assertEquals("64%", view.findViewById<TextView>(R.id.lt_petrol).text.toString())
        assertEquals("25.5", view.findViewById<TextView>(R.id.btnTemp).text.toString())
        // The test expects ignition "A" to give the green background and an empty Ac to give the
        // red one.
        assertEquals(R.drawable.bg_setting_green, shadowOf(view.findViewById<TextView>(R.id.btnPBIgnition).background).createdFromResId)
        assertEquals(R.drawable.bg_setting_red, shadowOf(view.findViewById<TextView>(R.id.lt_ac).background).createdFromResId)
    }

    @Test
    fun aMapTypeAndAVehicleChosenBeforeTheAnswersArriveStay() {
        val activity = openMain()
        activity.findViewById<View>(R.id.live_tracking).performClick()
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
        val screen = activity.currentScreen() as LiveTrackingFragment
        // the map is not ready yet
        screen.requireView().findViewById<View>(R.id.radioSatelliteView).performClick()
        // the map gets ready and asks for Truck 1; Car 2 is chosen before that answer is handled
        repeat(50) { if (screen.disposable == null) shadowOf(Looper.getMainLooper()).runOneTask() }
        val first = screen.disposable!!
        screen.requireView().findViewById<TextView>(R.id.vahiclename).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val second = screen.disposable!!
        // Both being disposed means neither request is still running.
        waitUntil { first.isDisposed && second.isDisposed }
        // Only Car 2's entry is left, so Truck 1's later answer added no entry.
        assertEquals("864502030022264", screen.markerWithDataHashMap.values.single().imei)
        val map = screen.map(R.id.pbgoogleMap)
        assertEquals(1, map.markers.size)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
    }

    @Test
    fun updatesArrivingTogetherDrawOneLineAndOnesForALeftScreenAreDropped() {
        val screen = openScreen(R.id.live_tracking) as LiveTrackingFragment
        val map = screen.map(R.id.pbgoogleMap)
        waitUntil { map.markers.size == 1 }
        val last = screen.markerWithDataHashMap.values.first()
        // the socket hands updates on from its own thread
        fun handOn(vararg latitudes: Double) =
            thread { latitudes.forEach { screen.socketDataUpdateObj.onSocketDataUpdate(last.copy(latitute = it), false) } }.join()
        handOn(18.71, 18.72)
        shadowOf(Looper.getMainLooper()).idle()
        // Two updates handed on together give a single polyline holding both points, in arrival
        // order.
        assertEquals(listOf(18.71, 18.72), map.polylines.single().points.map { it.latitude })

        // The Alerts entry navigates away from live tracking before the next update is handed on.
        screen.requireActivity().findViewById<View>(R.id.alert).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This update goes to the screen after it was left, and the test passes only if handling
        // it throws nothing.
        handOn(18.73)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
