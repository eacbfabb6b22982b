package com.lanvirel.interfaces

import java.io.File

/**
 * Reports a picked image as a File, or an error message (null when there is none).
 */
interface ImagePickerCallback {
    fun onImagePickSuccess(file: File)
    fun onImagePickFail(error: String?)
}
