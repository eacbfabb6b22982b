package com.lanvirel

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.lanvirel.activity.LoginActivity
import com.lanvirel.activity.MainActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the tracking server's stand-in (stubs/server) on a free port of this machine and points the
 * app's server setting (the server.url property) at it.
 */
object TrackingServer {
    private var process: Process? = null

    /** A fresh server with the shipped data. */
    fun restart() {
        stop()
        val started = ProcessBuilder("node", File("stubs/server/server.js").absolutePath)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .apply { environment()["PORT"] = "0" }
            .start()
        val port = started.inputStream.bufferedReader().readLine().substringAfterLast(' ')
        System.setProperty("server.url", "http://127.0.0.1:$port")
        process = started
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }

    /** Posts JSON to the server as a tracker would; answers the response body. */
    fun post(path: String, json: String): String {
        val connection = URL(System.getProperty("server.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
            .bufferedReader().readText()
    }
}

/** A test of screens that talk to the server: each class gets a fresh one. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = TrackingServer.restart()
        @AfterClass @JvmStatic fun stopServer() = TrackingServer.stop()
    }
}

/** Runs the main looper until cond holds, while the app's background calls finish. */
fun waitUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** Signs in as the shipped user through the login screen, then opens the main screen as it does. */
fun openMain(user: String = "demo", password: String = "demo123"): MainActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.user_name).setText(user)
    login.findViewById<EditText>(R.id.password).setText(password)
    login.findViewById<Button>(R.id.sign_in).performClick()
    waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
}

/** Signs in, taps a drawer entry and answers the screen it opens. */
fun openScreen(entry: Int): Fragment {
    val activity = openMain()
    activity.findViewById<View>(entry).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity.currentScreen()
}

/** Taps a screen's Determine button, sets the dialog to whole days from first to last, and searches. */
fun Fragment.determine(button: Int, firstDay: Int, lastDay: Int) {
    requireView().findViewById<View>(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = childFragmentManager.fragments.last().requireView()
    pick(dialog.findViewById(R.id.tvStartDate)) { (it as DatePickerDialog).updateDate(2026, 11, firstDay) }
    pick(dialog.findViewById(R.id.tvEndDate)) { (it as DatePickerDialog).updateDate(2026, 11, lastDay) }
    pick(dialog.findViewById(R.id.tvEndTime)) { (it as TimePickerDialog).updateTime(23, 59) }
    dialog.findViewById<View>(R.id.search).performClick()
}

/** The screen open in the main screen's navigation host. */
fun MainActivity.currentScreen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]

/** The map a screen shows in its map fragment. */
fun Fragment.map(mapId: Int): GoogleMap = (childFragmentManager.findFragmentById(mapId) as SupportMapFragment).map()

fun SupportMapFragment.map(): GoogleMap {
    var map: GoogleMap? = null
    getMapAsync { map = it }
    waitUntil { map != null }
    return map!!
}

/** Taps a field that opens a date or time picker, sets the picker and confirms it. */
fun pick(field: View, set: (AlertDialog) -> Unit) {
    field.performClick()
    val picker = ShadowDialog.getLatestDialog() as AlertDialog
    set(picker)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lays a list out on a phone-sized screen and answers its rows. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { getChildAt(it) }
}
