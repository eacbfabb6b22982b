/*
 * Reports row taps, live, playback and long presses with position and item.
 */
package com.lanvirel.interfaces

interface ControlPanelListCliksCallback<in T> {

    fun onItemClick(position: Int, obj: T)

    fun onLiveClick(position: Int, obj: T)

    fun onPlaybackClick(position: Int, obj: T)

    fun onItemLongClick(position: Int, obj: T)

}
