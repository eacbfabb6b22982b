/*
 * Shows the logged-in user's profile and lets them switch between their devices. initUI fills the
 * fields from the stored login data, starting with the first device, then collects the device
 * names for a single-choice dialog. Picking an entry rewrites the device fields from that device
 * and stores its index in CheckedVahicle, so the dialog reopens with that entry checked.
 */
package com.lanvirel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.lanvirel.R
import com.lanvirel.common.BaseFragment
import kotlinx.android.synthetic.main.profile.view.*

class ProfileFragment : BaseFragment() {

    // Index of the last chosen device; -1 means none, so the dialog first opens with nothing
    // checked.
    var CheckedVahicle = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun initUI() {
        // The login data must hold at least one device, since device[0] is read below with no
        // check.
        val loginRespoonse = preferenceManager!!.getUserLoginData()
        requireView().imei.text = loginRespoonse.device[0].imei
        requireView().Pemail.setText(loginRespoonse.email)
        requireView().tv_vahicle_choose.setText(loginRespoonse.device[0].name)
        requireView().phone_number.setText(loginRespoonse.mobile_number)
        requireView().tv_sim_number.setText(loginRespoonse.device[0].simNumber)
        requireView().tv_expiry_date.setText(loginRespoonse.device[0].expiration_Date)

        requireView().profilesave.setOnClickListener {

        }
        val devices = preferenceManager!!.getUserLoginData().device

        val Ary = ArrayList<CharSequence>()
        for (i in devices) {
            Ary.add(i.name)
        }
        // The names keep the order of devices, so the dialog's which index picks the matching
        // device.
        var cs = Ary.toTypedArray()

        requireView().tv_vahicle_choose.setOnClickListener {

            val mBuilder = AlertDialog.Builder(mContext, R.style.animation)
            mBuilder.setTitle("Choose Vehicle")
            mBuilder.setSingleChoiceItems(cs, CheckedVahicle, { dialog, which ->
                CheckedVahicle = which
                requireView().tv_vahicle_choose.setText(devices[which].name)
                requireView().tv_sim_number.setText(devices[which].simNumber)
                requireView().tv_expiry_date.setText(devices[which].expiration_Date)
                requireView().imei.setText(devices[which].imei)

                dialog.dismiss()

            }).setNegativeButton("Cancel", { dialog, _ ->
                dialog.dismiss()
            })
            val mDialog = mBuilder.create()
            mDialog.show()
        }
    }

}
