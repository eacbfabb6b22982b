package com.lanvirel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.lanvirel.activity.LoginActivity
import com.lanvirel.activity.MainActivity
import com.lanvirel.activity.SplashActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: runs the app as its host does here (./start runs it). SplashActivity starts under
 * Robolectric with the real manifest and resources, at the server the server.url setting names,
 * and each screen reached is printed. -Duser= and -Dpassword= sign in; -Dscreen= taps that drawer
 * entry (e.g. live_tracking); -Dminutes= keeps the app running, printing the screen as it changes.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun run() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("Splash", describe(splash.window.decorView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        show("Login", describe(login.window.decorView))
        val user = System.getProperty("user") ?: return
        login.findViewById<EditText>(R.id.user_name).setText(user)
        login.findViewById<EditText>(R.id.password).setText(System.getProperty("password", ""))
        login.findViewById<Button>(R.id.sign_in).performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null }
        val next = shadowOf(login).nextStartedActivity
        if (next == null) return show("Login", listOf(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        System.getProperty("screen")?.let { main.findViewById<View>(main.resources.getIdentifier(it, "id", main.packageName)).performClick() }
        val end = System.currentTimeMillis() + 2000 + (System.getProperty("minutes", "0").toDouble() * 60000).toLong()
        var shown = listOf<String>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val screen = main.currentScreen()
            val now = describe(screen.requireView()) + screen.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>()
                .flatMap { fragment -> fragment.map().markers.map { "marker at ${it.position.latitude}, ${it.position.longitude}" } }
            if (now != shown) show(main.findViewById<TextView>(R.id.tvToolbarTitle).text.toString(), now)
            shown = now
            Thread.sleep(200)
        }
    }

    private fun show(title: String, lines: List<String>) {
        println("== $title")
        lines.forEach { println("   $it") }
    }

    /** Each visible text, named by its view's id, with a hint where the text is empty. */
    private fun describe(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is RecyclerView) view.rows()
        val name = if (view.id > 0 && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) + ": " else ""
        val text = (view as? TextView)?.run { text.ifEmpty { hint?.let { "($it)" } ?: "" } }?.toString()?.replace("\n", " | ")
        val own = if (text.isNullOrEmpty()) emptyList() else listOf(name + text)
        return own + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { describe(group.getChildAt(it)) } } ?: emptyList())
    }
}
