/*
 * Reports a remove-image or camera tap for a photo slot, by position.
 */
package com.lanvirel.interfaces

interface UploadPhotosClickCallback {
    fun onRemoveImageClick(position: Int)
    fun onCameraClick(position: Int)
}
