/*
 * App-wide constants: a date pattern, request codes, intent extra and preference keys, a file size
 * limit, and integer codes for marker display types and colours.
 */
package com.lanvirel.utils

object Constant {

    val DATE_FORMATE_YYYY_MM_DD ="yyyy-MM-dd"
    val SUCCESS_RESPONSE=1

    val TEMP_FILE_NAME = "Temp.jpg"
    val REQUEST_CODE_CAMERA = 122
    val REQUEST_CODE_GALLERY = 123
    const val RC_CAMERA = 5
    val SETTINGS_INTENT_NAME = "Settings"
    val DEVICE_TYPE = "android"
    val CHANNEL_ID = "com.ralvaro.itrakeit"
    val EXTRA_DATA = "com.ralvaro.extra_data"
    val EXTRA_POSITION = "com.ralvaro.extra_position"
    val PREF_LOGIN = "PREFLOGIN"
    val PREF_LOGIN_EMAIL = "PREFLOGINEMAIL"
    val PREF_LOGIN_PASSWORD = "PREFLOGINPASSWORD"

    val MAX_FILE_UPLOAD_SIZE = 10

    /**
     * The info window adapter compares these codes with each location's display type to choose
     * which rows to show.
     */
    val MARKER_WITH_ONLY_DATE_ND_TIME = 11
    val MARKER_WITH_SPEED_ND_DISTANCE_MORE = 22
    val MARKER_WITH_PARKING_ONLY = 33

    val COLOR_RED = 41
    val COLOR_YELLOW = 42
    val COLOR_BLUE = 43
    val COLOR_GREEN = 44

}
