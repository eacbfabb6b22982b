/*
 * Carries the inserted count and ids plus the op and result entries.
 */
package com.lanvirel.api.responses

data class Insert(
    val insertedCount: Int,
    val insertedIds: List<String>,
    val ops: List<Op>,
    val result: Result
)
