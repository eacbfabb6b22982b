package com.lanvirel

import android.widget.TextView
import com.lanvirel.fragments.LiveTrackingFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LiveTrackingTest : ServerTest() {

    @Test
    fun liveUpdatesMoveTheMarkerExtendTheLineAndSetTheStatus() {
        val screen = openScreen(R.id.live_tracking) as LiveTrackingFragment
        val map = screen.map(R.id.pbgoogleMap)
        waitUntil { map.markers.size == 1 }
        assertEquals("Truck 1", screen.requireView().findViewById<TextView>(R.id.vahiclename).text.toString())
        assertEquals("864502030022263", screen.markerWithDataHashMap.values.first().imei)

        waitUntil {
            TrackingServer.post("/location", """{"Imei":"864502030022263","latitute":18.61,"longitude":73.91,"updatedFuel":64,"Temperature":12550,"ignition":"A","Ac":""}""")
            map.markers[0].position.latitude == 18.61
        }
        waitUntil { map.polylines.isNotEmpty() }
        TrackingServer.post("/location", """{"Imei":"864502030022263","latitute":18.62,"longitude":73.92}""")
        waitUntil { map.markers[0].position.latitude == 18.62 && map.polylines[0].points.size >= 2 }
        assertEquals(18.62, map.polylines[0].points.last().latitude, 0.0)
        val view = screen.requireView()
        assertEquals("64%", view.findViewById<TextView>(R.id.lt_petrol).text.toString())
        assertEquals("25.5", view.findViewById<TextView>(R.id.btnTemp).text.toString())
        assertEquals(R.drawable.bg_setting_green, shadowOf(view.findViewById<TextView>(R.id.btnPBIgnition).background).createdFromResId)
        assertEquals(R.drawable.bg_setting_red, shadowOf(view.findViewById<TextView>(R.id.lt_ac).background).createdFromResId)
    }
}
