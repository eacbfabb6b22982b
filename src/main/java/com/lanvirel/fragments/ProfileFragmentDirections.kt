/*
 * Offers the navigation graph's global actions from the profile screen. Every companion function
 * just hands off to the NavGraphDirections function of the same name, and the private constructor
 * means the class is reached only through its companion.
 */
package com.lanvirel.fragments

import com.lanvirel.NavGraphDirections

class ProfileFragmentDirections private constructor() {
    companion object {
        /**
         * imei is optional and defaults to null, and it is forwarded as given.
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
         * imei may again be left out, in which case null is forwarded.
         */
        public fun actionGlobalLiveTrackingFragment(
            imei: String? = null
        ) = NavGraphDirections.actionGlobalLiveTrackingFragment(imei)

        fun actionReportFragment() = NavGraphDirections.actionReportFragment()
    }
}
