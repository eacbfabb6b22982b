/*
 * Signs a user in with a user name, a password and a Firebase messaging token, then opens
 * MainActivity. onCreate wires the sign-in button, and when a stored USER_ID is non-zero it
 * refills the saved credentials and clicks the button itself. loginApicall checks connectivity and
 * the fields, and if no token is saved it first fetches and stores one through getFcmTocken. It
 * then sends the request with RxJava on an IO thread. handleResponse runs on the main thread, and
 * on success it saves the user data, id and credentials so the next launch can log in without
 * input.
 */
package com.lanvirel.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.lanvirel.R
import com.lanvirel.api.requests.LoginRequest
import com.lanvirel.api.responses.LoginRespoonse
import com.lanvirel.common.BaseActivity
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.PreferenceManager
import com.lanvirel.utils.Utils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.ralvaro.sos.retrofitecallback.AbstractResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import retrofit2.Response

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // initUI must run before the performClick below, or the click would reach no listener.
        initUI()
        val userId = preferenceManager.getIntPreference(PreferenceManager.USER_ID)
        // A stored id of 0 means no earlier successful login, so the form is left for the user to
        // fill in.
        if (userId.toString().isNotEmpty() && userId != 0){
            val user_name_str = preferenceManager.getStringPreference(PreferenceManager.USER_NAME)
            val user_pswd_str = preferenceManager.getStringPreference(PreferenceManager.USER_PSWD)
            user_name.setText(user_name_str)
            password.setText(user_pswd_str)
            sign_in.performClick()
        }
    }
    /**
     * Asks Firebase for the instance token. On success it saves the token and calls loginApicall
     * again, which now passes the empty-token check, so with a non-empty token the two methods
     * alternate only once.
     */
    fun getFcmTocken() {
        val instanceIdResult = FirebaseInstanceId.getInstance().instanceId
        instanceIdResult.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                if (!task.isSuccessful) {
                    Log.w("EXCEPTION", "getInstanceId failed", task.exception)
                    // On failure the login stops here, and the user must press sign in again.
                    AlertMessage.showMessage(mContext, R.string.something_went_wrong)
                    return
                } else {
                    val token = task.result!!.token
                    Log.e("token===", token)
                    preferenceManager.setStringPreference(
                        PreferenceManager.FCM_TOKEN,
                        token
                    )

                    loginApicall()
                }
            }

        })

    }
    override fun initUI() {
        sign_in.setOnClickListener {
            loginApicall()
        }

    }

    private fun loginApicall() {

        // The checks run in order and each one returns early: connectivity, user name, password,
        // then the stored token.
        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }

        if (user_name.text.toString().isEmpty()){
            user_name.requestFocus()
            Utils.showToast(mContext, "Please Enter User Name")
            return
        }

        if (password.text.toString().isEmpty()){
            password.requestFocus()
            Utils.showToast(mContext, "Please Enter Password")
            return
        }
        // With no stored token, the request waits until getFcmTocken has stored one.
        if (preferenceManager.getStringPreference(PreferenceManager.FCM_TOKEN)!!.isEmpty()) {

            getFcmTocken()
            return
        }



        showProgressBar()
        // The user name is trimmed, but the password is sent exactly as typed.
        var loginRequestObj = LoginRequest(

            user_name.text.toString().trim(),
            password.text.toString(),
            preferenceManager.getStringPreference(PreferenceManager.FCM_TOKEN)!!

        )
        // The call runs on an IO thread and its result arrives on the main thread, where the views
        // and dialogs are touched.
        disposable = (ApiClient.getClient().login(loginRequestObj)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Response<AbstractResponse<LoginRespoonse>>> {
                    // Both callbacks dispose the subscription and hide the progress bar before
                    // handling the outcome, so the spinner clears on success and on error.
                    disposable?.dispose()
                    hideProgressBar()
                    handleResponse(it)
                },
                Consumer<Throwable> {
                    disposable?.dispose()
                    hideProgressBar()
                    AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, it))

                }
            ))
    }

    /**
     * Shows the server's message for a rejected login and a generic message for a null response, a
     * null body or a non-2xx status. Any exception is only printed, which leaves the screen
     * without a message.
     */
    private fun handleResponse(response: Response<AbstractResponse<LoginRespoonse>>?) {
        try {
            if (response == null){
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
            }
            else if (response.isSuccessful){
                val body = response.body()
                if (body == null){
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                }
                else if (body.success) {

                    preferenceManager.setUserLoginData(body.data!!)

                    preferenceManager.setIntPreference(
                        PreferenceManager.USER_ID,
                        body.data!!.userId
                    )

                    // These stored values are the ones onCreate refills for the automatic login.
                    preferenceManager.setStringPreference(
                        PreferenceManager.USER_NAME,
                        user_name.text.toString().trim()
                    )
                    preferenceManager.setStringPreference(
                        PreferenceManager.USER_PSWD,
                        password.text.toString()
                    )




                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    // finishAffinity closes this activity and those below it in the task, so
                    // pressing back from MainActivity does not return to the login screen.
                    finishAffinity()

                }
                else{
                    AlertMessage.showMessage(mContext, body.message)
                }
            }
            else{
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }
}
