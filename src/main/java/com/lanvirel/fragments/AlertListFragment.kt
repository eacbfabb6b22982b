/*
 * Shows the signed-in user's notifications in a list. Once the view exists, initUI checks
 * connectivity, shows the progress bar and sends the stored user id to the notification endpoint.
 * The reply arrives on the main thread, where handleResponse either puts a new AlertListAdapter on
 * the RecyclerView or shows a message. The subscription is kept in the inherited disposable field
 * and is disposed as soon as either callback fires.
 */
package com.lanvirel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.adapter.AlertListAdapter
import com.lanvirel.api.requests.UserIdRequest
import com.lanvirel.api.responses.NotificationListResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.SpacesItemDecoration
import com.lanvirel.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class AlertListFragment : BaseFragment() {

    val mArrayList = ArrayList<String>()

    /**
     * Set only by a successful handleResponse; reading it before the first successful reply throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: AlertListAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView because handleResponse finds the RecyclerView
        // through requireView, which needs the view to have been returned already.
        initUI()
    }

    override fun initUI() {

        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            // Returning before showProgressBar means the offline path leaves no progress bar to
            // hide.
            return
        }
        showProgressBar()

        val userId = preferenceManager!!.getUserId()
        val notificationRequest = UserIdRequest(userId)
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // both callbacks may touch views and show dialogs.
        disposable = ApiClient.getClient().getNotification(notificationRequest)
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

    private fun handleResponse(response: Response<NotificationListResponse>?) {

        // A null response and a null body both show the no-response message. A non-2xx status
        // shows the generic error. Exceptions are printed and go no further.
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

                mAdapter = AlertListAdapter(mContext, body.notification)
                // If the view is destroyed before the reply arrives, requireView throws
                // IllegalStateException and no list is built.
                val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                mRecyclerView.layoutManager = LinearLayoutManager(mContext)
                mRecyclerView.adapter = mAdapter

                val verticalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
                val horizontalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_20)
                // Each successful reply adds one decoration to this RecyclerView. Because initUI
                // sends one request per onViewCreated, that happens once per view.
                mRecyclerView.addItemDecoration(SpacesItemDecoration(verticalSpace, horizontalSpace))
            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
