/*
 * Mirrors one account record with credentials, contact details, a Device list, several integer
 * fields and Progress_val.
 */
package com.lanvirel.api.responses

data class ProgressVal(
    val AC: String,
    val Created_date: String,
    val Dealer_Name: String,
    val Dealer_Password: String,
    val Device: List<Device>,
    val Device_Token: String,
    val Email: String,
    val H1: Int,
    val H2: Int,
    val Imei: Any,
    val L1: Int,
    val L2: Int,
    val Login_id: Int,
    val Mobile_number: String,
    val Modified_date: String,
    val Password: String,
    val Progress_val: Int,
    val Username: String,
    val Vehicle_name: String,
    val _id: String,
    val ignition: String
)
