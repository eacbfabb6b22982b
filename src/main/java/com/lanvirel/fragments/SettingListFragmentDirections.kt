/*
 * Gives this fragment named shortcuts to the app's global navigation actions, each forwarding
 * straight to the matching NavGraphDirections function and returning its NavDirections. The
 * constructor is private, so callers use only the companion functions.
 */
package com.lanvirel.fragments

import androidx.navigation.NavDirections

import com.lanvirel.NavGraphDirections

class SettingListFragmentDirections private constructor() {
  companion object {
    /**
     * The IMEI is optional; leaving it out passes null to the playback action.
     */
    fun actionGlobalPlaybackFragment(imei: String? = null): NavDirections =
        NavGraphDirections.actionGlobalPlaybackFragment(imei)

    fun actionGlobalControlPanelFragment(): NavDirections =
        NavGraphDirections.actionGlobalControlPanelFragment()

    fun actionGlobalSettingListFragment(): NavDirections =
        NavGraphDirections.actionGlobalSettingListFragment()

    fun actionGlobalAlertFragment(): NavDirections =
        NavGraphDirections.actionGlobalAlertFragment()

    fun actionGlobalProfileFragment(): NavDirections =
        NavGraphDirections.actionGlobalProfileFragment()

    fun actionGlobalChangePasswordFragment(): NavDirections =
        NavGraphDirections.actionGlobalChangePasswordFragment()

    fun actionGlobalLiveTrackingFragment(imei: String? = null): NavDirections =
        NavGraphDirections.actionGlobalLiveTrackingFragment(imei)

    fun actionReportFragment(): NavDirections =
        NavGraphDirections.actionReportFragment()
  }
}
