/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.lanvirel.utils

object temp
