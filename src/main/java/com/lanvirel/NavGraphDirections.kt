/*
 * Builds NavDirections objects for the navigation graph's global actions, and hands them out only
 * through companion factory methods because the class itself cannot be created. The playback and
 * live-tracking actions carry an optional imei string in their argument Bundle. Every other action
 * is an ActionOnlyNavDirections that carries only its action id.
 */
package com.lanvirel

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {
    /**
     * As a data class, two instances with the same imei compare equal.
     */
    private data class ActionGlobalPlaybackFragment(
        val imei: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_playback_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The "imei" key is written even when imei is null, so the Bundle holds the key with a
            // null value.
            result.putString("imei", this.imei)
            return result
        }
    }

    private data class ActionGlobalLiveTrackingFragment(
        val imei: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_live_tracking_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("imei", this.imei)
            return result
        }
    }

    companion object {
        fun actionGlobalPlaybackFragment(imei: String? = null): NavDirections =
                ActionGlobalPlaybackFragment(imei)

        /**
         * These actions pass no arguments, only the action id.
         */
        fun actionGlobalControlPanelFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_control_panel_fragment)

        fun actionGlobalSettingListFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_SettingListFragment)

        fun actionGlobalAlertFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_AlertFragment)

        fun actionGlobalProfileFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_ProfileFragment)

        fun actionGlobalChangePasswordFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_ChangePasswordFragment)

        fun actionGlobalLiveTrackingFragment(imei: String? = null): NavDirections =
                ActionGlobalLiveTrackingFragment(imei)

        fun actionReportFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_report_fragment)
    }
}
