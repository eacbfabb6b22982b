/*
 * Unit tests of the date, distance, icon and temperature helpers in Utils and of the per-IMEI
 * store in SocketUpdateData, run under Robolectric with no server. Each assertion pins one input
 * to its output, so the expected strings record the formats that each helper reads and writes. The
 * socket test clears the shared singleton first, so that entries from other tests do not count.
 */
package com.lanvirel

import com.google.gson.Gson
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.interfaces.SocketDataUpdateCallback
import com.lanvirel.utils.SocketUpdateData
import com.lanvirel.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun parkingNeedsMoreThanFourMinutes() {
        // gettimeDiff is true only for more than four minutes: 4:01 is true and exactly 4:00 is
        // false. An empty start gives false.
        assertTrue(Utils.gettimeDiff("14/12/2026 10:00:00", "14/12/2026 10:04:01"))
        assertFalse(Utils.gettimeDiff("14/12/2026 10:00:00", "14/12/2026 10:04:00"))
        assertTrue(Utils.gettimeDiff("14/12/2026 10:00:00", "14/12/2026 10:30:00"))
        assertFalse(Utils.gettimeDiff("", "14/12/2026 10:30:00"))
        // The result is hours, minutes and seconds separated by spaces, with no padding.
        assertEquals("2 38 0", Utils.getParkingTimeforReport("13/12/2026 07:38:11", "13/12/2026 10:16:11"))
    }

    @Test
    fun longSpansKeepTheirHoursAndDays() {
        assertTrue(Utils.gettimeDiff("14/12/2026 10:00:00", "14/12/2026 11:02:00"))
        // The span is measured across days: 24 hours and 3 minutes counts as true.
        assertTrue(Utils.gettimeDiff("13/12/2026 10:00:00", "14/12/2026 10:03:00"))
        // Whole days come first with a "dys" suffix: 3 days and 2 hours gives "3dys 2 0 0".
        assertEquals("3dys 2 0 0", Utils.getParkingTimeforReport("10/12/2026 08:00:00", "13/12/2026 10:00:00"))
        // getIgnitionTime reads yyyy/MM/dd input, unlike the dd/MM/yyyy input of the parking
        // helpers.
        assertEquals("1 30 0", Utils.getIgnitionTime("2026/12/14 12:10:00", "2026/12/14 13:40:00"))
        assertEquals("1dys 1 30 0", Utils.getIgnitionTime("2026/12/13 14:00:00", "2026/12/14 15:30:00"))
    }

    @Test
    fun timesShiftByFiveAndAHalfHours() {
        // Each helper adds 5:30 but writes its own format: 10:00 becomes 15:30.
        assertEquals("14-12-2026 15:30", Utils.plusFiveHrsFromDateTime("2026-12-14 10:00:00"))
        // 22:00 plus 5:30 rolls over to 03:30 on the next day.
        assertEquals("2026-12-15 03:30:00", Utils.plusFiveHrsFromDateTimeNotForShow("2026/12/14 22:00:00"))
        assertEquals("14/12/2026 15:30:00", Utils.plusFiveHrsFromDateTimeREportIgnition("2026-12-14 10:00:00"))
        // 05:00 minus 5:30 goes back to 23:30 on the previous day.
        assertEquals("2026-12-13 23:30", Utils.minusFiveHrsFromDateTime("2026/12/14 05:00:00"))
    }

    @Test
    fun addtimeAndIsSameDate() {
        // Sums hours, minutes and seconds with an unpadded hour. An empty operand leaves the other
        // one as it is, and two empty operands give an empty string.
        assertEquals("4:15:00", Utils.addtime("01:30:00", "02:45:00"))
        assertEquals("01:30:00", Utils.addtime("01:30:00", ""))
        assertEquals("", Utils.addtime("", ""))
        assertTrue(Utils.IsSameDate("14-12-2026", "14-12-2026"))
        assertFalse(Utils.IsSameDate("14-12-2026", "15-12-2026"))
        assertFalse(Utils.IsSameDate("", "15-12-2026"))
    }

    @Test
    fun distanceIsInKilometres() {
        assertEquals(0.0, Utils.distance(18.52, 73.85, 18.52, 73.85, "K"), 0.0)
        // A step of 0.01 degrees in latitude comes to about 1.11 km.
        assertEquals(1.11, Utils.distance(18.52, 73.85, 18.53, 73.85, "K"), 0.01)
    }

    @Test
    fun iconsFollowTypeHeadingAndIgnition() {
        // The type "Cars" selects the car icons, while "truck" and "bus" both select the truck
        // icons; a heading of 40 gives the 45 icon.
        assertEquals(R.drawable.car45, Utils.mapIconRotate(40.0, "A", "Cars", 18.5, 73.8, false))
        assertEquals(R.drawable.truck_45, Utils.mapIconRotate(40.0, "A", "truck", 18.5, 73.8, false))
        assertEquals(R.drawable.truck_45, Utils.mapIconRotate(40.0, "A", "bus", 18.5, 73.8, false))
        assertEquals(R.drawable.truck_0, Utils.mapIconRotateFortruck(0.0, "A", 18.5, 73.8, false))
        assertEquals(R.drawable.car_0, Utils.mapIconRotateForCar(0.0, "A", 18.5, 73.8, false))
        // A heading of 10 maps to truck_22, and 350 wraps around to truck_0.
        assertEquals(R.drawable.truck_22, Utils.mapIconRotateFortruck(10.0, "A", 18.5, 73.8, false))
        assertEquals(R.drawable.truck_0, Utils.mapIconRotateFortruck(350.0, "A", 18.5, 73.8, false))
        // A true last argument gives the red icon whatever the heading; "a" at 0,0 gives yellow,
        // "B" gives a blue car and an empty string gives a red car.
        assertEquals(R.drawable.red_truck, Utils.mapIconRotateFortruck(90.0, "A", 18.5, 73.8, true))
        assertEquals(R.drawable.yellow_truck, Utils.mapIconRotateFortruck(90.0, "a", 0.0, 0.0, false))
        assertEquals(R.drawable.blue_car, Utils.mapIconRotateForCar(90.0, "B", 0.0, 0.0, false))
        assertEquals(R.drawable.red_car, Utils.mapIconRotateForCar(90.0, "", 0.0, 0.0, false))
    }

    @Test
    fun temperatureIsDecodedWithinItsRange() {
        // 12550 is inside the shown range, while 7000 and 22000 are outside it; getTempData still
        // converts values outside the range, as 7000 gives -30.0.
        assertTrue(Utils.tempratureIsShow(12550.0))
        assertFalse(Utils.tempratureIsShow(7000.0))
        assertFalse(Utils.tempratureIsShow(22000.0))
        assertEquals(25.5, Utils.getTempData(12550.0), 0.0)
        assertEquals(-30.0, Utils.getTempData(7000.0), 0.0)
    }

    @Test
    fun socketDataKeepsTheLatestPerImei() {
        fun location(imei: String, latitude: Double) =
            Gson().fromJson("""{"Imei":"$imei","latitute":$latitude,"longitude":73.8}""", AllLastLocation::class.java)
        val seen = mutableListOf<String>()
        val callback = object : SocketDataUpdateCallback {
            override fun onSocketDataUpdate(newObj: AllLastLocation, flag: Boolean) { seen += "${newObj.imei} $flag" }
            override fun onSocketWithoutLatlongDataUpdate(newObj: AllLastLocation, flag: Boolean) { seen += "${newObj.imei} no position" }
        }
        val data = SocketUpdateData.instance
        // The singleton is shared across tests, so its list is cleared before the checks.
        data.socketData.clear()
        data.add(location("1", 18.5), callback)
        data.add(location("1", 18.6), callback)
        data.add(location("2", 18.7), callback)
        data.add(location("2", 0.0), callback)
        // The first entry for an IMEI reports true and a later one reports false. A zero latitude
        // goes to the callback for data without a position and does not replace the stored 18.7.
        // One entry is kept per IMEI.
        assertEquals(listOf("1 true", "1 false", "2 true", "2 no position"), seen)
        assertEquals(listOf(18.6, 18.7), data.socketData.map { it.latitute })
    }
}
