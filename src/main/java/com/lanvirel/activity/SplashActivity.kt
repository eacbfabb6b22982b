/*
 * Shows the splash layout and waits 1.5 seconds before choosing the next screen. Meanwhile it asks
 * Firebase for the instance ID token and, on success, saves it under the FCM token preference key.
 * The timed navigation and the token request run independently, so neither waits for the other.
 * The next screen depends on the stored user id, read through the inherited preferenceManager.
 */
package com.lanvirel.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.lanvirel.R
import com.lanvirel.common.BaseActivity
import com.lanvirel.utils.PreferenceManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        initUI()
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId.addOnCompleteListener(
            object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    // A failed token request is only logged, so no token is stored and navigation
                    // still goes ahead.
                    if (!task.isSuccessful) {
                        Log.w("EXCEPTION", "getInstanceId failed", task.exception)
                        return
                    }

                    // Get new Instance ID token
                    val token = task.result!!.token

                    preferenceManager.setStringPreference(
                        PreferenceManager.FCM_TOKEN,
                        token
                    )
                }
            }
        )
    }

    override fun initUI() {
        // Posts to the current thread's looper, so gotoNextScreen runs on the UI thread once the
        // delay ends.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                gotoNextScreen()
            }
        }, 1500L)
    }

    fun gotoNextScreen() {
        val userid = preferenceManager.getIntPreference(PreferenceManager.USER_ID)
        // A stored id of 0 sends the user to login; any other value opens the main screen.
        if (!userid.toString().isNullOrEmpty() && userid != 0) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        } else {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        }
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish()
    }
}
