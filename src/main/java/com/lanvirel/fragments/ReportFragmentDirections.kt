/*
 * Offers the navigation graph's global actions from the report screen. Each companion function
 * delegates straight to its NavGraphDirections counterpart, and the private constructor stops
 * instances, so only the companion is used.
 */
package com.lanvirel.fragments

import com.lanvirel.NavGraphDirections

class ReportFragmentDirections private constructor() {
    companion object {
        /**
         * Callers may skip imei; it defaults to null and is passed through untouched.
         */
        fun actionGlobalPlaybackFragment(
            imei: String? = null
        ) = NavGraphDirections.actionGlobalPlaybackFragment(imei)

        fun actionGlobalControlPanelFragment(

        ) = NavGraphDirections.actionGlobalControlPanelFragment()

        fun actionGlobalSettingListFragment(

        ) = NavGraphDirections.actionGlobalSettingListFragment()

        fun actionGlobalAlertFragment(

        ) = NavGraphDirections.actionGlobalAlertFragment()

        fun actionGlobalProfileFragment(

        ) = NavGraphDirections.actionGlobalProfileFragment()

        fun actionGlobalChangePasswordFragment(

        ) = NavGraphDirections.actionGlobalChangePasswordFragment()

        /**
         * imei works as in the playback action: optional, null by default, forwarded as is.
         */
        public fun actionGlobalLiveTrackingFragment(
            imei: String? = null
        ) = NavGraphDirections.actionGlobalLiveTrackingFragment(imei)

        fun actionReportFragment() = NavGraphDirections.actionReportFragment()
    }
}
