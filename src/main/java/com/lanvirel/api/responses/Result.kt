/*
 * Holds two integer counters, n and ok, from a response.
 */
package com.lanvirel.api.responses

data class Result(
    val n: Int,
    val ok: Int
)
