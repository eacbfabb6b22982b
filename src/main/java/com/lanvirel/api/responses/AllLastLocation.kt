/*
 * Holds one location record read from JSON with Gson; as a data class, its equals, hashCode and
 * copy cover every property.
 */
package com.lanvirel.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName read the JSON key spelled exactly as the property name, so
 * renaming one changes which key it reads.
 */
data class AllLastLocation(

    @SerializedName("Ac") var ac: String,
    var PWRStat: String,
    @SerializedName("BattPT") var battPT: String,
    @SerializedName("Degree") val degree: Double,
    @SerializedName("Imei") val imei: String,
    val _id: String,
    val created_date: String,
    val recorddate: String,
    var date: String,
    var ignition: String,
    val isshort: Boolean,
    val isfuel: Boolean,
    val latitudeinfo: String,
    var latitute: Double,
    var longitude: Double,
    val longitudeinfo: String,
    var speed: String,
    var time: String,
    val tracker_date: String,
    var updatedFuel: Int,
    var distanceFromBeforeOne: Double,
    var markerTypeForDisplayInfowindowdata: Int,
    var startTimeForParkinggSaveFromApp: String,
    var endTimeForParkinggSaveFromApp: String,
    var vhicon: String,
    @SerializedName("Temperature") var temperature: Double,
    @SerializedName("IsFromSocketData") var isFromSocketData: Boolean
)
