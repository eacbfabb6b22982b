/*
 * Offers the navigation graph's global actions under this fragment's name. Each companion function
 * only forwards to the matching NavGraphDirections function, and the private constructor leaves
 * the companion as the sole way in.
 */
package com.lanvirel.fragments

import com.lanvirel.NavGraphDirections

class PlayBacktFragmentDirections private constructor() {
    companion object {
        /**
         * imei defaults to null, so callers may leave it out, and it is passed on unchanged.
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
         * As with the playback action, imei may be omitted and then goes through as null.
         */
        public fun actionGlobalLiveTrackingFragment(
            imei: String? = null
        ) = NavGraphDirections.actionGlobalLiveTrackingFragment(imei)

        fun actionReportFragment() = NavGraphDirections.actionReportFragment()
    }
}
