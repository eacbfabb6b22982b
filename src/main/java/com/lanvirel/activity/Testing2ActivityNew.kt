/*
 * A test screen for a socket.io feed of "MapData" events. The first button press creates a client
 * for host1. When the socket has no id yet, that press also registers the message listener and
 * connects. Each received payload is printed on the UI thread. registerSocketId sends a device id,
 * a user id and the socket id to the tracker API through Retrofit and RxJava. handleResponse shows
 * an alert for a missing response, a missing body or an unsuccessful status, and otherwise
 * connects the socket. onDestroy disconnects the socket and removes the listener.
 */
package com.lanvirel.activity

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.lanvirel.R
import com.lanvirel.api.requests.DeviceIdAndUserIdRequest
import com.lanvirel.api.responses.UpdatetrackerMobileResponse
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.Utils
import com.github.nkzawa.emitter.Emitter
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.URISyntaxException

import org.json.JSONObject

import retrofit2.Response

class Testing2ActivityNew : AppCompatActivity() {

    private var mSocket: Socket? = null
    var host1: String = "http://www.tracker.example"
    var host2: String = "203.0.113.10"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testing2)
        val test = findViewById<Button>(R.id.test)
        test.setOnClickListener {
            println("oooop")
            // The client is built only once and reused on later presses.
            if (mSocket == null) {
                try {
                    mSocket = IO.socket(host1)
                    println("oooop" + mSocket!!.connected())
                } catch (e: URISyntaxException) {
                    println("oooop" + e.message)
                    println("oooop" + e)
                }

            }
            println("oooop" + mSocket!!.connected())
            println("oooopp" + mSocket!!.id())
            // The socket id stays empty until a connection is made, so once connected, later
            // presses skip adding another listener.
            if (mSocket!!.id().isNullOrEmpty()) {

                mSocket!!.on("MapData", onNewMessage)
                mSocket!!.connect()

            }
        }

    }

    /**
     * Registers this socket id with the server for a fixed device and user; only a successful
     * response with a body leads to the socket connecting.
     */
    private fun registerSocketId(socketid: String) {
        var obj = DeviceIdAndUserIdRequest(
            "864502030022263",
            308,
            socketid
        )
        ApiClient.getClient().updatetrackerMobile(
            obj
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<UpdatetrackerMobileResponse?>> {
                override fun accept(it: Response<UpdatetrackerMobileResponse?>) {
                    handleResponse(it)

                }

            }, object : Consumer<Throwable> {
                override fun accept(it: Throwable) {
                    AlertMessage.showMessage(
                        this@Testing2ActivityNew,
                        Utils.getErrorMessage(
                            this@Testing2ActivityNew,
                            it
                        )
                    )
                }
            })
    }

    /**
     * The socket is only connected when the call succeeds with a non-null body. Any other outcome
     * shows an alert.
     */
    private fun handleResponse(response: Response<UpdatetrackerMobileResponse?>?) {
        // Any exception raised here, including from the socket calls, is printed instead of being
        // passed on.
        try {
            if (response == null) {
                AlertMessage.showMessage(this, R.string.no_response_from_server)
            } else {
                if (response.isSuccessful()) {
                    val responsePojo: UpdatetrackerMobileResponse? = response.body()
                    if (responsePojo == null) {

                        AlertMessage.showMessage(this, R.string.no_response_from_server)
                    } else {

                        // Prints the first inserted id, or null when the list is empty.
                        println(responsePojo.insert.insertedIds.firstOrNull())
                        mSocket!!.on("MapData", onNewMessage)
                        mSocket!!.connect()

                    }
                } else {

                    AlertMessage.showMessage(this, R.string.something_went_wrong)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeping the listener in a field lets onDestroy pass the same instance to off.
     */
    private val onNewMessage =
        Emitter.Listener { args ->
            runOnUiThread(Runnable {
                // Treats the first event argument as a JSON object.
                val data = args[0] as JSONObject
                println("oooo" + data)
            })
        }

    override fun onDestroy() {
        super.onDestroy()
        // The socket only exists once the test button has been pressed
        mSocket?.disconnect()
        mSocket?.off("MapData", onNewMessage)
    }
}
