/*
 * Asks for a password before a protected setting is saved and reports the outcome through
 * SettingSecurityDialogInterface. Save compares the typed text with the USER_PSWD value from
 * PreferenceManager. A match calls onSave and dismisses; a mismatch shows a toast and leaves the
 * dialog open. Close calls onCancel and dismisses. The host must set
 * settingSecurityDialogInterface before either button is tapped.
 */
package com.aldazo.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment

import com.lanvirel.R
import com.lanvirel.customeviews.MyButton
import com.lanvirel.customeviews.MyEditText
import com.lanvirel.utils.PreferenceManager

/**
 * Asks for the signed-in user's password before a protected setting is saved; results go to
 * settingSecurityDialogInterface.
 */
class SetttingSecurityDialog : AppCompatDialogFragment(), View.OnClickListener {
    val TAG = "SetttingSecurityDialog"
    lateinit var mContext: Context
    /**
     * Dereferenced with !! in onClick, so it has to be non-null by the time either button is
     * pressed.
     */
    var settingSecurityDialogInterface:SettingSecurityDialogInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        return Dialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = requireContext()
        val view = inflater.inflate(R.layout.setting_security_dialog, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Stops touches outside the window from dismissing the dialog, which leaves the two
        // buttons as the ways that reach onSave or onCancel.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<MyButton>(R.id.ivSClose).setOnClickListener(this)
        requireView().findViewById<MyButton>(R.id.btnSSave).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        if (v === requireView().findViewById<MyButton>(R.id.ivSClose)) {
            settingSecurityDialogInterface!!.onCancel()
            dismiss()
        }else if (v === requireView().findViewById<MyButton>(R.id.btnSSave)) {
            val tvSPassword = requireView().findViewById<MyEditText>(R.id.tvSPassword)

            // Exact string equality against the stored preference: case, spacing and trailing
            // characters all have to match.
            if(tvSPassword.text.toString() == PreferenceManager(mContext).getStringPreference(PreferenceManager.USER_PSWD)){
                settingSecurityDialogInterface!!.onSave()
                dismiss()
            }else{
                // Nothing is cleared or dismissed here, so the user can correct the entry and
                // press Save again.
                Toast.makeText(mContext,"Please Enter Correct Password",Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Callbacks for the host. onSave fires only after a matching password, and onCancel only from
     * the close button.
     */
    interface SettingSecurityDialogInterface {
        fun onSave()
        fun onCancel()
    }
}
