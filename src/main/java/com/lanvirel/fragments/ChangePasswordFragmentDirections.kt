/*
 * Exposes the app's global navigation actions for ChangePasswordFragment. Every function here
 * returns the NavDirections built by the same-named function of NavGraphDirections and adds no
 * arguments of its own.
 */
package com.lanvirel.fragments

import androidx.navigation.NavDirections

import com.lanvirel.NavGraphDirections

class ChangePasswordFragmentDirections private constructor() {
  companion object {
    /**
     * imei defaults to null, so callers may navigate to playback without naming a device; the
     * value is passed through unchanged.
     */
    fun actionGlobalPlaybackFragment(imei: String? = null): NavDirections = NavGraphDirections.actionGlobalPlaybackFragment(imei)

    fun actionGlobalControlPanelFragment(): NavDirections = NavGraphDirections.actionGlobalControlPanelFragment()

    fun actionGlobalSettingListFragment(): NavDirections = NavGraphDirections.actionGlobalSettingListFragment()

    fun actionGlobalAlertFragment(): NavDirections = NavGraphDirections.actionGlobalAlertFragment()

    fun actionGlobalProfileFragment(): NavDirections = NavGraphDirections.actionGlobalProfileFragment()

    fun actionGlobalChangePasswordFragment(): NavDirections = NavGraphDirections.actionGlobalChangePasswordFragment()

    fun actionGlobalLiveTrackingFragment(imei: String? = null): NavDirections = NavGraphDirections.actionGlobalLiveTrackingFragment(imei)

    fun actionReportFragment(): NavDirections = NavGraphDirections.actionReportFragment()
  }
}
