/*
 * Registers a socket id for a user with the tracking server and, once the server answers with a
 * body, subscribes the given listener to MapData events and connects the socket. The request runs
 * on the RxJava io scheduler and its outcome is handled on the main thread, so the dialogs and
 * socket calls happen there. A transport failure shows an alert built by Utils.getErrorMessage. A
 * missing body or a non-2xx status shows a fixed message. The socket is touched only on a
 * successful reply with a body.
 */
package com.lanvirel.activity

import android.content.Context

import com.lanvirel.R
import com.lanvirel.api.requests.DeviceIdAndUserIdRequest
import com.lanvirel.api.responses.UpdatetrackerMobileResponse
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.Utils
import com.github.nkzawa.emitter.Emitter
import com.github.nkzawa.socketio.client.Socket

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Holds no state: the context, socket and listener all come from the caller on each call.
 */
class SocketRegistration {
     /**
      * Returns as soon as the request is subscribed, and every outcome is handled later through
      * the two consumers.
      */
     fun registerSocketId(socketid: String, user_id:Int?, mcontext: Context,     mSocket: Socket, onNewMessage: Emitter.Listener) {
        // The device id is always "0" here. user_id must be non-null, or the call throws before
        // any request is sent.
        var obj = DeviceIdAndUserIdRequest(
            "0",
            user_id!!,
            socketid
        )
        // getClient builds a new Retrofit client on each call and reads server.url each time, so a
        // changed property applies to the next registration.
        ApiClient.getClient().updatetrackerMobile(
            obj
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<UpdatetrackerMobileResponse?>> {
                // Because the observable carries Retrofit's Response wrapper, replies with any
                // HTTP status arrive here, including 4xx and 5xx, not in the error consumer.
                override fun accept(it: Response<UpdatetrackerMobileResponse?>) {
                    handleResponse(it,mcontext, mSocket,onNewMessage)

                }

            }, object : Consumer<Throwable> {
                // Only failures with no HTTP reply reach here, for example when nothing listens at
                // the server address.
                override fun accept(it: Throwable) {
                    AlertMessage.showMessage(
                        mcontext,
                        Utils.getErrorMessage(
                            mcontext,
                            it
                        )
                    )
                }
            })
    }

    /**
     * Chooses one of four outcomes: null response, successful with no body, successful with a body
     * (socket wiring), or an unsuccessful status.
     */
    private fun handleResponse(
        response: Response<UpdatetrackerMobileResponse?>?,
        mcontext: Context, mSocket: Socket?,    onNewMessage: Emitter.Listener
    ) {
        // Any exception inside, such as a NullPointerException from a null mSocket, is printed and
        // not passed on, so the caller sees nothing.
        try {
            if (response == null) {
                AlertMessage.showMessage(mcontext, R.string.no_response_from_server)
            } else {
                // isSuccessful covers codes 200 to 299; a 204 with no content passes here but
                // gives a null body, which is handled just below.
                if (response.isSuccessful()) {
                    val responsePojo: UpdatetrackerMobileResponse? = response.body()
                    if (responsePojo == null) {

                        AlertMessage.showMessage(mcontext, R.string.no_response_from_server)
                    } else {

                        println( responsePojo.insert.insertedIds.firstOrNull() )
                        // The listener is registered before connect() so early MapData events
                        // still reach it; off() first, so a repeated registration adds it once.
                        mSocket!!.off("MapData", onNewMessage)
                        mSocket!!.on("MapData", onNewMessage)
                        mSocket!!.connect()

                    }
                } else {

                    // Reached for non-2xx replies, for example a 500.
                    AlertMessage.showMessage(mcontext, R.string.something_went_wrong)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
