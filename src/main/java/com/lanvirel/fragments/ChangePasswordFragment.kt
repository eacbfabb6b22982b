/*
 * Lets the user change their password. initUI wires the button to check that the current, new and
 * confirm fields are all filled and that new and confirm match. Only then does changePswdApiCall
 * send the user id, current password and new password to the server. handleResponse runs on the
 * main thread, stores the new password locally when the server reports success, and toasts the
 * server's message. The field views are looked up through requireView at each step, so every step
 * depends on the view still existing.
 */
package com.lanvirel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.lanvirel.R
import com.lanvirel.api.requests.ChangePasswordRequest
import com.lanvirel.api.responses.ChangePasswordResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.customeviews.MyButton
import com.lanvirel.customeviews.MyEditText
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.PreferenceManager
import com.lanvirel.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ChangePasswordFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }


    override fun initUI() {

        val changePassword = requireView().findViewById<MyButton>(R.id.changePassword)
        changePassword.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // The checks run in field order and stop at the first failure, so at most one
                // toast appears per tap. For example, an empty current field hides any problem in
                // the other two.
                if (requireView().findViewById<MyEditText>(R.id.currentPswd).text!!.length == 0) {
                    Utils.showToast(mContext, "Please Enter Current Password")
                    return
                }


                if (requireView().findViewById<MyEditText>(R.id.NewPassword).text!!.length == 0) {
                    Utils.showToast(mContext, "Please Enter New Password")
                    return
                }

                if (requireView().findViewById<MyEditText>(R.id.confirmPasword).text!!.length == 0) {
                    Utils.showToast(mContext, "Please Enter Confirm Password")
                    return
                }

                val con = requireView().findViewById<MyEditText>(R.id.confirmPasword).text!!.toString()
                val ne = requireView().findViewById<MyEditText>(R.id.NewPassword).text!!.toString()

                // equals compares exactly, including case and whitespace: "Secret1" and "secret1 "
                // do not match.
                if (!con.equals(ne)) {
                    Utils.showToast(mContext, "New Password and Confirm Password does not match!")
                    return
                }

                changePswdApiCall()
            }

        })


    }

    /**
     * Reads the fields afresh when called and does not check them, so any caller other than the
     * click listener must validate first.
     */
    fun changePswdApiCall() {

        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }

        showProgressBar()
        val userId = preferenceManager!!.getUserId()

        val currentPswd = requireView().findViewById<MyEditText>(R.id.currentPswd).text.toString()
        val newPAss = requireView().findViewById<MyEditText>(R.id.NewPassword).text.toString()

        // The confirm field is not sent; it is only compared locally.
        val change_password_request = ChangePasswordRequest(userId, currentPswd, newPAss)
        disposable = ApiClient.getClient().changePassword(change_password_request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Disposing the stored subscription on either result releases it. The progress
                    // bar is hidden in both callbacks so it does not stay on screen.
                    disposable?.dispose()
                    hideProgressBar()
                    handleResponse(it)
                }, Consumer {
                    disposable?.dispose()
                    hideProgressBar()
                    AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, it))
                })
    }

    private fun handleResponse(response: Response<ChangePasswordResponse>?) {

        // A null response or a null body shows the no-response message. A successful body shows
        // the server's message as a short toast; any other status shows the generic error.
        try {
            if (response == null) {
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }

            if (response.isSuccessful()) {
                val body = response.body()

                if (body == null) {
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                    return
                }


                // The settings dialog asks for the stored password, so it follows the change.
                if (body.success) {
                    // The value saved is read from the field when the reply arrives, not taken
                    // from the request that was sent.
                    preferenceManager!!.setStringPreference(PreferenceManager.USER_PSWD, requireView().findViewById<MyEditText>(R.id.NewPassword).text.toString())
                }
                // The server's message is toasted whether success is true or false.
                Toast.makeText(mContext, body.message, Toast.LENGTH_SHORT).show()

            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        } catch (e: Exception) {
        }

    }

}
