/*
 * Checks LoginActivity. It covers empty fields, the server's message for a wrong password, a full
 * sign-in that stores the user and opens MainActivity, and the sign-in that starts on its own from
 * stored preferences.
 */
package com.lanvirel

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lanvirel.activity.LoginActivity
import com.lanvirel.activity.MainActivity
import com.lanvirel.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : ServerTest() {

    /**
     * Returns right after the tap without waiting. Each test then waits for its own toast, dialog
     * or next activity.
     */
    private fun signIn(user: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.user_name).setText(user)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<Button>(R.id.sign_in).performClick()
        return activity
    }

    @Test
    fun emptyFieldsGiveToasts() {
        // The toast is read with no wait, so the empty-field check happens on the click itself.
        // The user name is checked first, so "" with "x" gives the user name toast.
        signIn("", "x")
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast())
        signIn("demo", "")
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        signIn("demo", "wrong")
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        // The text is the server's reply for a bad password, not one of the app's fixed messages.
        assertEquals("Invalid user name or password", message.text.toString())
    }

    @Test
    fun signInFetchesATokenStoresTheUserAndOpensMain() {
        val activity = signIn("demo", "demo123")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the queue, unlike peekNextStartedActivity,
        // which the wait uses.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val preferences = PreferenceManager(activity)
        // After sign-in as demo, the stored id is 308, the first device is Truck 1, and a token
        // has been saved.
        assertEquals(308, preferences.getUserId())
        assertEquals("demo", preferences.getStringPreference(PreferenceManager.USER_NAME))
        assertEquals("Truck 1", preferences.getUserLoginData().device[0].name)
        assertEquals(false, preferences.getStringPreference(PreferenceManager.FCM_TOKEN).isNullOrEmpty())
    }

    @Test
    fun aStoredUserSignsInByItself() {
        // A stored user id, name and password before the activity starts are enough for it to sign
        // in without a tap.
        PreferenceManager(RuntimeEnvironment.getApplication()).apply {
            setIntPreference(PreferenceManager.USER_ID, 308)
            setStringPreference(PreferenceManager.USER_NAME, "demo")
            setStringPreference(PreferenceManager.USER_PSWD, "demo123")
        }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The user name field is filled from the stored name.
        assertEquals("demo", activity.findViewById<EditText>(R.id.user_name).text.toString())
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
