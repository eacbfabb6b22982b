/*
 * Shows a security dialog, then lists the logged-in user's devices and lets each row change a
 * device's engine status through the server. onViewCreated opens the dialog, reads the devices
 * from saved login data and wires the adapter's EngineOnOff callbacks to apiCAll. apiCAll sends
 * the request off the main thread and passes the result to handleResponse, which picks a toast or
 * an alert. The progress bar and the disposable field are shared with the base fragment.
 */
package com.lanvirel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.activity.MainActivity
import com.lanvirel.adapter.SettingListAdapter
import com.lanvirel.api.requests.ImeiAndEngineStatusRequest
import com.lanvirel.api.responses.Device
import com.lanvirel.api.responses.SuccessMessageResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.SpacesItemDecoration
import com.lanvirel.utils.Utils
import com.aldazo.dialogs.SetttingSecurityDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class SettingListFragment : BaseFragment() {

    /**
     * Assigned only when the saved device list is non-empty; reading it before that throws,
     * because a lateinit property has no default value.
     */
    lateinit var mAdapter: SettingListAdapter
    val mArrayList : ArrayList<String> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun initUI() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown every time the view is created, before the device list is checked,
        // so it appears even when there are no devices.
        val dialog = SetttingSecurityDialog()
        dialog.settingSecurityDialogInterface = (object : SetttingSecurityDialog.SettingSecurityDialogInterface {
            override fun onSave() {
                Utils.hideKeyboard(dialog.view)
            }

            // Cancelling leaves this screen for the control panel, but only when the host is
            // MainActivity; with any other host nothing happens here.
            override fun onCancel() {
                if (activity is MainActivity) {
                    (activity as MainActivity).goToControlPanelFragment()
                }
            }

        })
        dialog.show(childFragmentManager, "")
        // Devices come from the login data kept in preferences; the !! makes a null
        // preferenceManager throw at this point.
        val arryObj: ArrayList<Device>? = preferenceManager!!.getUserLoginData().device
        // With no devices the method returns before the adapter is built, so the list stays empty
        // and mAdapter stays unset.
        if (arryObj == null || arryObj.isEmpty()) {
            return
        }

        // Each callback turns a row tap into one engine-status request for that IMEI; msg is never
        // sent to the server and is only shown as a toast when the server reports success.
        mAdapter = SettingListAdapter(mContext, arryObj, object : SettingListFragment.EngineOnOff{
            override fun on_click(imei: String, msg: String) {
                apiCAll(ImeiAndEngineStatusRequest(imei, "Off"), msg)
            }

            override fun off_click(imei: String, msg: String) {
                apiCAll(ImeiAndEngineStatusRequest(imei, "On"), msg)
            }

        })

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
            // Both spacings are read as whole pixel offsets from dimension resources and passed to
            // SpacesItemDecoration as vertical and horizontal spacing.
            val verticalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
            val horizontalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_20)
            this.addItemDecoration(SpacesItemDecoration(verticalSpace, horizontalSpace))
        }
    }

    private fun apiCAll(ImeiAndEngineStatusRequestObj: ImeiAndEngineStatusRequest, msg: String) {
        // When offline the user gets an alert, and neither the request nor the progress bar is
        // started.
        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }
        showProgressBar()
        // The request runs on the IO scheduler and its result arrives on the main thread, so the
        // UI calls below are allowed; the subscription is stored in the shared disposable field.
        disposable = ApiClient.getClient().setEngineStatus(ImeiAndEngineStatusRequestObj).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On either outcome the subscription is disposed and the progress bar hidden
                // before any message is shown.
                disposable?.dispose()
                hideProgressBar()
                handleResponse(it, msg)
            }, {
                disposable?.dispose()
                hideProgressBar()
                // Errors from the call skip handleResponse and are turned into text by
                // Utils.getErrorMessage.
                AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, it))
            })
    }

    /**
     * Chooses one message per outcome: a null response or empty body gives
     * no_response_from_server, an HTTP failure gives something_went_wrong, success false shows the
     * server's message, and success true shows msg as a toast.
     */
    private fun handleResponse(response: Response<SuccessMessageResponse>?, msg: String) {
        try {
            if (response == null) {
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }
            if (response.isSuccessful()) {
                val engineStatusResponse = response.body()
                if (engineStatusResponse == null) {
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                    return
                }
                if (engineStatusResponse.success) {
                    Utils.showToast(mContext, msg)
                }
                else {
                    AlertMessage.showMessage(mContext, engineStatusResponse.message)
                }
            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        } catch (e: Exception) {
            // Any exception thrown while reading the response is only printed, so the user sees no
            // message in that case.
            e.printStackTrace()
        }
    }

    /**
     * Passed to SettingListAdapter so a row can report its engine action with the device's IMEI
     * and the text to show on success.
     */
    interface EngineOnOff{
        fun on_click(imei: String, msg: String)
        fun off_click(imei: String, msg: String)
    }
}
