/*
 * Tests of the splash screen's timed hand-off, run under Robolectric without the tracking server.
 * After one second of looper time the activity is still open and an FCM token is already stored;
 * at 1.5 seconds it starts LoginActivity and finishes. With a stored user id it starts
 * MainActivity instead.
 */
package com.lanvirel

import android.os.Looper
import com.lanvirel.activity.LoginActivity
import com.lanvirel.activity.MainActivity
import com.lanvirel.activity.SplashActivity
import com.lanvirel.utils.PreferenceManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun storesTheTokenAndOpensLoginAfter1500ms() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(activity.isFinishing)
        assertTrue(PreferenceManager(activity).getStringPreference(PreferenceManager.FCM_TOKEN)!!.isNotEmpty())

        // This makes 1500 ms in total, the point at which the hand-off is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStoredUserGoesToTheMainScreen() {
        // Set before the activity is built, so the splash screen sees a stored user when it
        // decides where to go.
        PreferenceManager(RuntimeEnvironment.getApplication()).setIntPreference(PreferenceManager.USER_ID, 308)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
