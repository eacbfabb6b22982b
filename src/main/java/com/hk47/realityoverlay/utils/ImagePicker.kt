package com.hk47.realityoverlay.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.lanvirel.R
import com.lanvirel.interfaces.ImagePickerCallback
import com.lanvirel.utils.Constant
import com.lanvirel.utils.MyAlertDialog
import com.lanvirel.utils.Utils
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File
import java.io.FileOutputStream

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class ImagePicker {

    private var mContext: Context
    private var fragment: Fragment? = null
    private var activity: Activity? = null
    lateinit var fileURI: Uri
    var file: File? = null
    private lateinit var callback: ImagePickerCallback
    var cameraFile: File? = null
    private var allowCropping = true //Flag to allowing cropping
    private var isCameraImage = false //Flag for allowing camera image
    private var isGalleryImage = false //Flag for allowing gallery image
    private var isFixAspectRatio = true //Flag for allowing fix aspect ratio
    var reqWidth = 300 //Default image request width for cropping
    var reqHeight = 300 //Default image request height for cropping
    private var forceUniqueNames = false //Enforce file names are always unique (never picked up from cache)


    constructor(activity: Activity) {
        mContext = activity
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        // Throws if the fragment is not yet attached to a context.
        mContext = fragment.context!!
        this.fragment = fragment
    }

    //Allow the image chosen to be saved cropped.
    //Default value for this flag is true i.e. images
    //are allowed to be cropped
    fun allowCropping(allowCropping: Boolean): ImagePicker {
        this.allowCropping = allowCropping
        return this
    }

    //Specify if the user is able to take camera photo.
    //Default value is false.
    fun isCameraImage(isCameraImage: Boolean): ImagePicker {
        this.isCameraImage = isCameraImage
        return this
    }

    //Allow cropped images to maintain a fixed aspect ratio. Disabling
    //this option will allow the user to crop rectangular images.
    //Default value is true.
    fun isFixedAspectRatio(isFixAspectRatio: Boolean): ImagePicker {
        this.isFixAspectRatio = isFixAspectRatio
        return this
    }

    //Set if the user is able to choose from gallery.
    //Default value is false.
    fun isGalleryImage(isGalleryImage: Boolean): ImagePicker {
        this.isGalleryImage = isGalleryImage
        return this
    }

    //Pass true to enforce file names are always unique (never picked up from cache)
    fun forceUniqueName(forceUniqueNames: Boolean): ImagePicker {
        this.forceUniqueNames = forceUniqueNames
        return this
    }

    //Set image size for cropping
    fun setRequestedSize(reqWidth: Int, reqHeight: Int): ImagePicker {
        this.reqWidth = reqWidth
        this.reqHeight = reqHeight
        return this
    }

    //Set Callback Listener
    fun setResultCallback(callback: ImagePickerCallback): ImagePicker {
        // Must be called before any result arrives, since callback is lateinit.
        this.callback = callback
        return this
    }

    //Start the image picker to choose images from gallery or take images from the camera
    fun start(): ImagePicker {
        // Gallery wins when both flags are set; the dialog appears only when neither is set.
        if (isGalleryImage) {
            galleryIntent()
        } else if (isCameraImage) {
            cameraIntent()
        } else {
            //Choose dialog
            MyAlertDialog(mContext)
                .setTitle(R.string.choose_action)
                .setItems(R.array.profile_array) { _, which ->
                    if (which == 0) {
                        galleryIntent()
                    } else if (which == 1) {
                        cameraIntent()
                    }
                }
                .setPositiveButton(R.string.ok) { _, _ -> }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        }
        return this
    }

    //Override onActivityResult in activity or fragment and call this method inside it.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled gallery or camera pick reaches neither callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.REQUEST_CODE_GALLERY) {
                if (allowCropping) {
                    val uri = data!!.data!!
                    startCroppingActivity(uri)
                } else {
                    val uri = data!!.data!!
                    saveFile(uri)
                }
            } else if (requestCode == Constant.REQUEST_CODE_CAMERA) {
                if (allowCropping) {
                    // Relies on fileURI set by cameraIntent on this same instance before the
                    // camera was launched.
                    startCroppingActivity(fileURI)
                } else {
                    setSuccessResult(cameraFile!!)
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // A missing crop result reports failure with no reason.
                if (data != null) {
                    val result = CropImage.getActivityResult(data)
                    handleCropResult(result)
                } else {
                    setFailureResult(null)
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED &&
            requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            //User has cancelled cropping. If we are using unique File names and this file
            //originated from the camera, delete it.
            if (forceUniqueNames) {
                // Only unique camera files are deleted; the shared temp file is kept, since it is
                // reused on every call.
                cameraFile?.delete()
            }
        }
    }

    //Override onRequestPermissionsResult in activity or fragment and call this method inside it.
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passing this lets EasyPermissions find the AfterPermissionGranted method on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    //Open Gallery
    private fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        if (fragment == null) {
            activity?.startActivityForResult(
                Intent.createChooser(intent, mContext.getString(R.string.select_file)),
                Constant.REQUEST_CODE_GALLERY
            )
        } else {
            fragment!!.startActivityForResult(
                Intent.createChooser(intent, mContext.getString(R.string.select_file)),
                Constant.REQUEST_CODE_GALLERY
            )
        }
    }

    //Open Camera for capture image
    @AfterPermissionGranted(Constant.RC_CAMERA)
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // takeIf yields null unless forceUniqueNames is set, so the next line falls back to the
        // shared temp file.
        cameraFile =
            Utils.getUniqueFile(mContext).takeIf { forceUniqueNames } //Store image in a unique File if specified
        if (cameraFile == null) cameraFile = Utils.getTempFile(mContext) //Store image in a single temporary file
        // The authority is the package name, so a FileProvider must be declared under that
        // authority and cameraFile must lie in one of its paths, or getUriForFile throws.
        fileURI = FileProvider.getUriForFile(mContext, mContext.packageName, cameraFile!!)
        // With EXTRA_OUTPUT the camera writes to fileURI, so the camera result is read from
        // fileURI and cameraFile rather than from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI)
        if (fragment == null) {
            activity?.startActivityForResult(intent, Constant.REQUEST_CODE_CAMERA)
        } else {
            fragment!!.startActivityForResult(intent, Constant.REQUEST_CODE_CAMERA)
        }
    }

    fun startCroppingActivity(imageUri: Uri) {
        val crop = CropImage.activity(imageUri)
            .setRequestedSize(reqWidth, reqHeight)
            .setFixAspectRatio(isFixAspectRatio)
        if (isFixAspectRatio) {
            // A fixed ratio is always square, so reqWidth and reqHeight should match to avoid
            // distortion.
            crop.setAspectRatio(1, 1)
        }
        // One of activity or fragment is always set by the constructors, so this does not throw.
        if (fragment == null) crop.start(activity!!)
        else crop.start(mContext, fragment!!)
    }

    //Handles the image crop result.
    private fun handleCropResult(result: CropImageView.CropResult) {
        if (result.error == null) {
            if (result.uri != null) {
                val uri = result.uri!!
                saveFile(uri)
            } else
                setFailureResult(null)
        } else {
            Log.e("AIC", "Failed to crop image", result.error) //Error
            setFailureResult("Image crop failed: " + result.error!!.message)
        }
    }

    private fun saveFile(uri: Uri) {
        val inputStream = mContext.contentResolver.openInputStream(uri)
        // With unique names and an existing camera file, the picked or cropped image is written
        // over that camera file instead of a new one.
        file = if (forceUniqueNames && cameraFile != null) cameraFile!!
        else {
            var newFile = Utils.getUniqueFile(mContext).takeIf { forceUniqueNames }
            if (newFile == null) newFile = Utils.getTempFile(mContext)
            newFile!!
        }
        val fileOutputStream = FileOutputStream(file)
        // Both streams are closed by use; a null input stream throws here.
        fileOutputStream.use { inputStream!!.use { it.copyTo(fileOutputStream) } } //This copies any FILE URI including content://
        setSuccessResult(file!!)
    }

    //This method returns the selected or captured output file.
    private fun setSuccessResult(file: File) {
        callback.onImagePickSuccess(file)
    }

    //This method is used when any error occurred while picking the image
    private fun setFailureResult(failureReason: String?) {
        callback.onImagePickFail(failureReason)
    }
}
