/*
 * Tests of the remaining drawer screens (alerts, settings, profile, change password and the notice
 * list) against the tracking server, plus the case where a screen is left while its request is
 * still in flight. withFailingServer points the server.url property at a local HttpServer that
 * answers 500, then restores the old value, so every call made inside its block fails. texts reads
 * the given TextViews from each laid-out row of a RecyclerView. Toasts and dialogs are read
 * through Robolectric's shadows, and waitUntil pumps the main looper while network answers arrive.
 */
package com.lanvirel

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.aldazo.dialogs.SetttingSecurityDialog
import com.lanvirel.activity.MainActivity
import com.lanvirel.common.BaseFragment
import com.lanvirel.utils.PreferenceManager
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ScreensTest : ServerTest() {

    /** Points the app at a server that answers every call with status 500 after delayMs while block runs. */
    private fun withFailingServer(delayMs: Long = 0, block: () -> Unit) {
        val url = System.getProperty("server.url")
        // Port 0 lets the system pick a free port, which is read back from failing.address.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A length of -1 sends the 500 status with no body, and the sleep holds back each answer
        // by delayMs.
        failing.createContext("/") { exchange -> Thread.sleep(delayMs); exchange.sendResponseHeaders(500, -1); exchange.close() }
        failing.start()
        System.setProperty("server.url", "http://127.0.0.1:${failing.address.port}")
        try {
            block()
        } finally {
            failing.stop(0)
            System.setProperty("server.url", url)
        }
    }

    private fun Fragment.texts(row: Int, vararg ids: Int): List<List<String>> =
        requireView().findViewById<RecyclerView>(row).rows().map { view -> ids.map { view.findViewById<TextView>(it).text.toString() } }

    @Test
    fun alertsListTheDateAndMessage() {
        val screen = openScreen(R.id.alert)
        // The adapter is only set once the alert list has come back from the server.
        waitUntil { screen.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter != null }
        val rows = screen.texts(R.id.mRecyclerView, R.id.tvNDate, R.id.tvNMessage)
        assertEquals(3, rows.size)
        // The first row's date must be in yyyy-MM-dd form.
        assertTrue(rows[0][0].matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertTrue(rows.any { it[1] == "Truck 1 crossed 80 km/h" })
    }

    @Test
    fun settingsAskForTheSecurityPasswordThenSetTheEngine() {
        val screen = openScreen(R.id.settings)
        // The settings screen first opens a SetttingSecurityDialog as a child fragment; single()
        // fails if there is none or more than one.
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<SetttingSecurityDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.tvSPassword).setText("123456")
        dialog.findViewById<Button>(R.id.btnSSave).performClick()
        // A wrong password keeps the dialog open and shows a toast; the right one dismisses it
        // once the looper runs.
        assertEquals("Please Enter Correct Password", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.tvSPassword).setText("demo123")
        dialog.findViewById<Button>(R.id.btnSSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.childFragmentManager.fragments.none { it is SetttingSecurityDialog })

        val rows = screen.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).rows()
        assertEquals(listOf("Truck 1", "Car 2"), rows.map { it.findViewById<TextView>(R.id.tvSVehicleName).text.toString() })
        // Tapping On in the second row leads to a toast that names that vehicle.
        rows[1].findViewById<Button>(R.id.tvStatusOn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Car 2 Engine ON" }
    }

    @Test
    fun closingTheSecurityDialogGoesToTheControlPanel() {
        val screen = openScreen(R.id.settings)
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<SetttingSecurityDialog>().single()
        // Closing the dialog without a password navigates to ControlPanelFragment.
        dialog.requireView().findViewById<Button>(R.id.ivSClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ControlPanelFragment, screen.requireActivity().findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun profileShowsTheFirstDeviceAndTheChosenOne() {
        val view = openScreen(R.id.profile).requireView()
        val fields = listOf(R.id.Pemail, R.id.phone_number, R.id.imei, R.id.tv_sim_number, R.id.tv_expiry_date)
        assertEquals(listOf("demo@example.com", "9000000001", "864502030022263", "8991000000000000001", "2027-12-31"),
            fields.map { view.findViewById<TextView>(it).text.toString() })
        // Choosing position 1 switches the shown fields to the second device.
        view.findViewById<TextView>(R.id.tv_vahicle_choose).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("Car 2", view.findViewById<TextView>(R.id.tv_vahicle_choose).text.toString())
        assertEquals("864502030022264", view.findViewById<TextView>(R.id.imei).text.toString())
    }

    @Test
    fun changePasswordChecksTheFieldsThenShowsTheServersAnswer() {
        val view = openScreen(R.id.change_password).requireView()
        fun submit(current: String, new: String, confirm: String) {
            view.findViewById<EditText>(R.id.currentPswd).setText(current)
            view.findViewById<EditText>(R.id.NewPassword).setText(new)
            view.findViewById<EditText>(R.id.confirmPasword).setText(confirm)
            view.findViewById<Button>(R.id.changePassword).performClick()
        }
        // The empty-field and mismatch cases are asserted straight after the click, so they are
        // checked locally; the wrong-password and success cases go to the server, so they need
        // waitUntil.
        submit("", "a", "a")
        assertEquals("Please Enter Current Password", ShadowToast.getTextOfLatestToast())
        submit("demo123", "new1", "new2")
        assertEquals("New Password and Confirm Password does not match!", ShadowToast.getTextOfLatestToast())
        submit("wrong", "new1", "new1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Old password is incorrect" }
        submit("demo123", "new1", "new1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Password changed successfully" }
        // On success the new password is also stored in preferences.
        assertEquals("new1", PreferenceManager(view.context).getStringPreference(PreferenceManager.USER_PSWD))
        // an error status gets a message too
        withFailingServer {
            submit("new1", "new2", "new2")
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Something went wrong" }
        }
        // The server now holds the changed password, so it is restarted with its shipped data for
        // later tests in this class.
        TrackingServer.restart()
    }

    @Test
    fun leavingAScreenBeforeItsAnswerArrivesKeepsTheAppRunning() {
        var error: Throwable? = null
        // Errors that Rx cannot deliver are caught here instead of crashing the test; assertNull
        // later requires that none happened.
        RxJavaPlugins.setErrorHandler { error = it }
        val activity = openMain()
        try {
            // The 300 ms delay keeps each answer pending while the screen is left.
            withFailingServer(delayMs = 300) {
                for (entry in listOf(R.id.alert, R.id.control_panel, R.id.live_tracking, R.id.change_password)) {
                    activity.findViewById<View>(entry).performClick()
                    // Runs the pending transactions so that currentScreen returns the new screen
                    // rather than the old one.
                    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
                    val screen = activity.currentScreen() as BaseFragment
                    if (entry == R.id.change_password) {
                        // Putting the same value in all three fields passes the local checks, so a
                        // request is actually sent.
                        listOf(R.id.currentPswd, R.id.NewPassword, R.id.confirmPasword).forEach { screen.requireView().findViewById<EditText>(it).setText("demo123") }
                        screen.requireView().findViewById<Button>(R.id.changePassword).performClick()
                    }
                    activity.findViewById<View>(R.id.profile).performClick()
                    // Leaving for the profile screen must dispose the screen's pending call.
                    waitUntil { screen.disposable?.isDisposed == true }
                }
            }
            assertNull(error)
        } finally {
            // Reset in finally so that the error handler does not leak into other tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun noticeListShowsFourRows() {
        val activity = openMain()
        // There is no drawer entry for this screen, so the test navigates to it directly.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.NoticeListFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, activity.currentScreen().requireView().findViewById<RecyclerView>(R.id.mRecyclerView).rows().size)
    }
}
