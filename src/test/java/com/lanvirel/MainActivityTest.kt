/*
 * Checks MainActivity. It covers each drawer entry's destination and toolbar title, the twice-back
 * exit from Playback, and logout clearing the preferences and opening LoginActivity. It also
 * checks that SocketUpdateData keeps only the latest location for each imei from the live feed.
 */
package com.lanvirel

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.lanvirel.activity.LoginActivity
import com.lanvirel.utils.PreferenceManager
import com.lanvirel.utils.SocketUpdateData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainActivityTest : ServerTest() {

    @Test
    fun drawerEntriesNavigateAndSetTheTitle() {
        val activity = openMain()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        // The screen first shown after MainActivity opens is the playback destination.
        assertEquals(R.id.PlaybackFragment, navController.currentDestination!!.id)
        val entries = listOf(
            Triple(R.id.live_tracking, R.id.LiveTrackingFragment, "Live Tracking"),
            Triple(R.id.control_panel, R.id.ControlPanelFragment, "Control Panel"),
            Triple(R.id.alert, R.id.AlertFragment, "Alerts"),
            Triple(R.id.settings, R.id.SettingListFragment, "Settings"),
            Triple(R.id.profile, R.id.ProfileFragment, "Profile"),
            Triple(R.id.change_password, R.id.ChangePasswordFragment, "Change Password"),
            Triple(R.id.reports, R.id.ReportFragment, "Reports"),
            Triple(R.id.playback, R.id.PlaybackFragment, "Playback")
        )
        // Each entry is clicked and the looper idled so the navigation runs, then the destination
        // and title are checked. The list ends on Playback.
        for ((entry, destination, title) in entries) {
            activity.findViewById<TextView>(entry).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, navController.currentDestination!!.id)
            assertEquals(title, activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        }
    }

    @Test
    fun backOnPlaybackAsksAgainThenExits() {
        val activity = openMain()
        // The first back press on Playback only toasts, and the activity keeps running. The second
        // press finishes it.
        activity.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutClearsThePreferencesAndOpensLogin() {
        val activity = openMain()
        activity.findViewById<TextView>(R.id.logouts).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 0 is what getUserId returns once the preferences are cleared.
        assertEquals(0, PreferenceManager(activity).getUserId())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The flags must equal exactly CLEAR_TASK or NEW_TASK, so LoginActivity starts a new task
        // with MainActivity cleared away.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }

    @Test
    fun theLiveFeedHandsEachLocationOnLatestPerImei() {
        openMain()
        val imei = "864502030022264"
        // The post is repeated on every try, so an update sent before the feed is connected does
        // not stall the test.
        waitUntil {
            TrackingServer.post("/location", """{"Imei":"$imei","latitute":18.6,"longitude":73.9,"speed":"33"}""")
            SocketUpdateData.instance.socketData.any { it.imei == imei && it.latitute == 18.6 }
        }
        TrackingServer.post("/location", """{"Imei":"$imei","latitute":18.7,"longitude":73.9,"speed":"34"}""")
        waitUntil { SocketUpdateData.instance.socketData.any { it.imei == imei && it.latitute == 18.7 } }
        // After locations at 18.6 and then 18.7 for the same imei, exactly one entry remains, so
        // the newer one replaced the older.
        assertEquals(1, SocketUpdateData.instance.socketData.count { it.imei == imei })
    }
}
