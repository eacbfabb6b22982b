package com.lanvirel

import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf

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
