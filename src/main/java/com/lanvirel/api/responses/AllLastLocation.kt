package com.lanvirel.api.responses

/**
 * Every field is non-nullable; var fields can change after construction, and since equals and
 * hashCode cover all fields, changing one changes both.
 */
data class AllLastLocation(

    var Ac: String,
    var PWRStat: String,
    var BattPT: String,
    val Degree: Double,
    val Imei: String,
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
    var Temperature: Double,
    var IsFromSocketData: Boolean
)
