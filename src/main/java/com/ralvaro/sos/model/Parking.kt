package com.ralvaro.sos.model

/**
 * A report row: two date-times and the span between them (or a day and its distance).
 */
data class Parking(
    val dateTime1: String,
    val dateTime2: String,
    val parkingTime: String
)
