/*
 * Reads and writes app settings in one private SharedPreferences file, keyed by the string
 * constants in the companion object. Writes use apply(), so they show up in memory at once and
 * reach disk asynchronously. Login data is stored as a Gson JSON string and parsed back on read.
 */
package com.lanvirel.utils

import android.content.Context
import android.content.SharedPreferences
import com.lanvirel.api.responses.LoginRespoonse
import com.google.gson.Gson

class PreferenceManager(val mContext: Context) {
    val PREF_NAME = "AppName"
    var preferenceManager: SharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    companion object {
        // Only this key is exposed to Java as a static field. The other keys are reached through
        // the companion object, and all of them are mutable vars.
        @JvmField var IS_INTRO_DONE = "is_intro_done"
        var IS_USER_LOGIN = "is_user_login"
        var USER_LOGIN_DATA = "user_login_data"
        var USER_ID = "user_id"
        var USER_NAME = "user_name"
        var USER_PSWD = "user_pswd"
        var MUMS_ID = "mums_id"
        var MUMS_SCHOOL_ID = "mums_school_id"
        var REMEMBER_TOKEN = "remember_token"
        var FCM_TOKEN = "fcm_token"
        var NOTIFICATION_STATUS = "notification_status"
        var NEW_ORDER_REQUEST_MODEL = "new_order_request_model"
        var ACTIVE_STATUS = "ACTIVE_STATUS"
    }


    fun getBoolPreference(key: String): Boolean {
        return preferenceManager.getBoolean(key, false)
    }


    fun setBoolPreference(key: String, value: Boolean) {
        preferenceManager.edit().putBoolean(key, value).apply()
    }


    fun setStringPreference(key: String, value: String) {
        preferenceManager.edit().putString(key, value).apply()
    }


    /**
     * A missing key yields an empty string, not null.
     */
    fun getStringPreference(key: String): String? {
        return preferenceManager.getString(key, "")
    }

    /**
     * Returns 0 when no id is stored, so the nullable return type never actually carries null
     * here.
     */
    fun getUserId(): Int? {
        return preferenceManager.getInt(USER_ID, 0)
    }

    fun getMumsId(): String? {
        return preferenceManager.getString(MUMS_ID, "")
    }

    fun getRememberToken(): String? {
        return preferenceManager.getString(REMEMBER_TOKEN, "")
    }

    fun setIntPreference(key: String, value: Int) {
        preferenceManager.edit().putInt(key, value).apply()
    }

    fun getIntPreference(key: String): Int {
        return preferenceManager.getInt(key, 0)
    }

    fun setUserLoginData(loginModel: LoginRespoonse) {
        val loginString = Gson().toJson(loginModel)
        preferenceManager.edit().putString(USER_LOGIN_DATA, loginString).apply()
    }

    fun getUserLoginData(): LoginRespoonse {
        // Parses whatever JSON setUserLoginData last stored under USER_LOGIN_DATA.
        val loginString = preferenceManager.getString(USER_LOGIN_DATA, null)
        return Gson().fromJson<LoginRespoonse>(loginString, LoginRespoonse::class.java)
    }

    /**
     * Clearing all preference from Shared Preference, keeping the intro marked as done
     */
    fun clearPreferences() {
        preferenceManager.edit().clear().apply()
        // Runs after the clear so that the intro flag survives the reset. Both edits are applied
        // in order on the same preferences.
        preferenceManager.edit().putBoolean(IS_INTRO_DONE, true).apply()
    }
}
