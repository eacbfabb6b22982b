/*
 * Points the app at a local HttpServer and checks which alert a sign-in shows for a 204 reply, for
 * a 500 reply, and then with no server. signInMessage resets ShadowDialog first, so the message it
 * reads always comes from that attempt.
 */
package com.lanvirel

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvirel.activity.LoginActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The answers the app can't use: an empty body, an HTTP error and no server. */
@RunWith(RobolectricTestRunner::class)
class ErrorPathsTest {

    private fun signInMessage(): String {
        ShadowDialog.reset()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.user_name).setText("demo")
        activity.findViewById<EditText>(R.id.password).setText("demo123")
        activity.findViewById<Button>(R.id.sign_in).performClick()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun unusableAnswersShowAMessage() {
        // The handler reads status on every request, so changing it between sign-ins changes the
        // reply without restarting the server.
        var status = 204
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A length of -1 sends the headers with no body. With 204, Retrofit gives a null body,
        // hence "No response from server".
        server.createContext("/") { exchange -> exchange.sendResponseHeaders(status, -1); exchange.close() }
        server.start()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        System.setProperty("server.url", "http://127.0.0.1:${server.address.port}")
        try {
            assertEquals("No response from server", signInMessage())
            status = 500
            assertEquals("Something went wrong", signInMessage())
        } finally {
            server.stop(0)
        }
        // After stop(0) nothing listens at that port, so the request fails to connect.
        assertEquals("Something went wrong", signInMessage())
    }
}
