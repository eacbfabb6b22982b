/*
 * Helper functions used across the app: form-field errors, toasts, progress dialogs and keyboard
 * hiding; a connectivity check; reading server JSON replies; Glide image loading; and building
 * multipart request parts. It also picks vehicle map icons from heading and ignition, measures and
 * formats time spans, shifts timestamps by 5 h 30 min, measures distance and converts temperature
 * readings. A reply is expected to be read with getJsonObject, checked with isSuccessResponse, and
 * only then unpacked with getDataObject, getDataArrayObject or getResponseMessage. gettimeDiff
 * hands its parsed dates to printDifference4minbool, and getParkingTimeforReport hands them to
 * printDifference3. The only shared mutable state is differenceMinitu.
 */
package com.lanvirel.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanvirel.R
import com.google.gson.JsonObject

import java.io.File
import java.security.MessageDigest
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so there is a single process-wide instance and nothing has to be set up before
 * any function is called.
 */
object Utils {


    /**
     * Minute threshold for printDifference and printDifference4minbool.
     */
    var differenceMinitu=4

    /**
     * isBlank also treats whitespace-only text as empty. On that path the field shows the error
     * and takes focus, so callers can stop at the first field that fails.
     */
    fun isEditTextEmpty(editText: EditText, errorMessage: String): Boolean {
        return if (editText.text.toString().isBlank()) {
            editText.error = errorMessage
            editText.requestFocus()
            true
        } else {
            false
        }
    }
    /**
     * Marks the field and moves focus to it without checking its content, for errors found by
     * other checks.
     */
    fun setEditTextError(editText: EditText,errorMessage: String){
        editText.error = errorMessage
        editText.requestFocus()
    }

    /**
     * A null message is dropped silently, so callers can pass a possibly missing server message
     * straight in.
     */
    fun showToast(mContext: Context, message: String?) {
        if (message != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * activeNetworkInfo is null when there is no default network. A network that is still
     * connecting counts as connected here.
     */
    fun isConnectedToInternet(mContext: Context): Boolean {
        val cm = mContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNeWork = cm.activeNetworkInfo
        return activeNeWork != null && activeNeWork.isConnectedOrConnecting
    }

    fun replacenullWithEmpty(str1: String?): String {
        return if (str1 == null) "" else str1
    }

    fun replacenullWithDouble(str1: Double?): Double {
        return if (str1 == null) 0.0 else str1
    }

    fun getErrorMessage(mContext: Context, throwable: Throwable): String {
        return "Something went wrong"
    }

    /**
     * ResponseBody.string() reads the whole body and closes it, so this can run only once per
     * body. Text that is not a JSON object throws JSONException.
     */
    fun getJsonObject(responseBody: ResponseBody): JSONObject {
        return JSONObject(responseBody.string())
    }

    fun getJsonObject(responseBody: String): JSONObject {
        return JSONObject(responseBody)
    }

    /**
     * optString turns a numeric 1 into "1", so both 1 and "1" count as success. A missing "status"
     * gives "", which counts as failure.
     */
    fun isSuccessResponse(jsonObject: JSONObject): Boolean {
        return jsonObject.optString("status")
            .equals("1", ignoreCase = true)
    }

    /**
     * The Gson variant needs "status" to be present and numeric. A missing key dereferences null
     * and throws instead of returning false.
     */
    fun isSuccessResponse(jsonObject: JsonObject): Boolean {
        return jsonObject["status"].asInt == Constant.SUCCESS_RESPONSE
    }

    /**
     * Returns "" when "message" is absent, so the caller can always pass the result to showToast.
     */
    fun getResponseMessage(jsonObject: JSONObject): String {
        return jsonObject.optString("message", "")
    }

    /**
     * Unlike the JSONObject variant, an absent or null "message" throws instead of yielding a
     * default.
     */
    fun getResponseMessage(jsonObject: JsonObject): String {
        return jsonObject["message"].asString
    }

    /**
     * getJSONObject throws JSONException when "data" is missing or is not an object, which is why
     * the status check comes first.
     */
    fun getDataObject(jsonObject: JSONObject): JSONObject {
        return jsonObject.getJSONObject("data")
    }



    /**
     * Throws JSONException when "data" is missing or is not an array.
     */
    fun getDataArrayObject(jsonObject: JSONObject): JSONArray {
        return jsonObject.getJSONArray("data")
    }

    /**
     * The same drawable serves as placeholder and error image. override(200, 200) decodes at that
     * size, which keeps list thumbnails small.
     */
    fun loadListPicture(
        mContext: Context,
        url: String?,
        placeHolder: Int,
        imageView: ImageView
    ) {
        val requestOptions = RequestOptions()
            .placeholder(placeHolder)
            .error(placeHolder)
            .override(200, 200)
        Glide.with(mContext)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Shows the shared photo_area drawable while loading and when the path cannot be loaded.
     */
    fun loadFilePath(mContext: Context, filePath: String?, imageView: ImageView) {
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.photo_area)
            .error(R.drawable.photo_area)
        Glide.with(mContext)
            .load(filePath)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Both the memory cache and the disk cache are bypassed, so each call decodes the file again.
     * A file rewritten at the same path, such as the one from getTempFile, therefore shows its new
     * content. dontAnimate swaps the image in without a crossfade.
     */
    fun loadFile(mContext: Context, file: File, imageView: ImageView) {
        val option = RequestOptions
            .skipMemoryCacheOf(true)
            .signature(object : Key {
                override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                    file.lastModified()
                }
            })
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(mContext)
            .load(file)
            .apply(option)
            .into(imageView)
    }

    /**
     * No request options are set, so Glide's default caching and transitions apply.
     */
    fun loadFileUri(mContext: Context, uri: Uri, imageView: ImageView) {
        Glide.with(mContext)
            .load(uri)
            .into(imageView)
    }

    /**
     * Each call returns the same path under the app's external Pictures directory, so a new write
     * replaces the previous temp image.
     */
    fun getTempFile(mContext: Context): File {
        return File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Constant.TEMP_FILE_NAME)
    }

    fun getUniqueFile(mContext: Context): File {
        // The name comes from the current millisecond, so two calls in the same millisecond return
        // the same file.
        return File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}.jpg")
    }

    fun createMulitPartFile(
        mContext: Context,
        key: String,
        file: File?
    ): MultipartBody.Part {
        // With no file, an empty text/plain part with an empty filename is still sent under the
        // key, so the form always carries that field.
        return if (file == null) {
            val attachmentEmpty = "".toRequestBody("text/plain".toMediaTypeOrNull())
            MultipartBody.Part.createFormData(key, "", attachmentEmpty)
        } else {
            // The FileProvider authority is the package name. A provider with that authority
            // covering the file's directory must be declared, or getUriForFile throws
            // IllegalArgumentException.
            val fileURI = FileProvider.getUriForFile(mContext, mContext.packageName, file)
            // The MIME type comes from the content resolver, so the part's Content-Type follows
            // the file's type. A null type throws at the !! operator.
            val type = mContext.contentResolver.getType(fileURI)!!
            val reqFile = file.asRequestBody(type.toMediaTypeOrNull())
            MultipartBody.Part.createFormData(key, file.name, reqFile)
        }
    }

    /**
     * Any value is sent as its toString text with the multipart form media type; for example, 5
     * becomes "5" and true becomes "true".
     */
    fun createRequestBody(value: Any): RequestBody {
        val stringValue = if (value is String) value else value.toString()
        return stringValue.toRequestBody(MultipartBody.FORM)
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so every caller must hide it
     * explicitly.
     */
    fun getProgressDialog(mContext: Context, message: String): ProgressDialog {
        val progressDialog = ProgressDialog(mContext)
        progressDialog.setMessage(message)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }

    /**
     * The isShowing check stops a second show on a visible dialog. Any exception from show, such
     * as the window being gone, is swallowed.
     */
    fun showDialog(progressDialog: ProgressDialog) {
        try {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * hide keeps the dialog attached to its window, so showDialog can show the same instance again
     * later.
     */
    fun hidDialog(progressDialog: ProgressDialog) {
        try {
            progressDialog.hide()

        } catch (e: Exception) {
            // ignored
        }

    }

    fun hideKeyboard(mView: View?) {
        // A null view, or a view with no context, leaves the manager null, and nothing happens.
        val manager = mView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(mView?.windowToken, 0)
    }

    /**
     * With a null activity the manager is null, so the safe call skips hiding entirely. Other
     * exceptions are logged rather than thrown.
     */
    fun hideKeyboard(activity: Activity?) {
        try {
            val inputMethodManager =
                activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(
                activity?.window?.decorView!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
            LogHelper.printStackTrace(e)
        }
    }

    /**
     * Returns "" when either value is missing or not numeric. Otherwise the product is rounded to
     * at most two decimals.
     */
    fun calculateSubTotal(price: String?, qty: String?): String {
        val floatPrice = price?.toFloatOrNull()
        val floatqty = qty?.toFloatOrNull()
        var subTotal = ""
        if (floatPrice != null && floatqty != null) {
            subTotal = (floatPrice * floatqty).toString()
            // Example: "10" times "2" gives 20.0, which "#.##" formats as "20" with no point.
            // "1.234" times "1" gives "1.23".
            subTotal = DecimalFormat("#.##").format(subTotal.toFloat())
            val values = subTotal.substringAfterLast(".")

            // Pads a single decimal digit to two: "2.5" times "3" gives "7.5", which becomes
            // "7.50".
            if (subTotal.contains(".") && values.length == 1) {
                subTotal = DecimalFormat("#.00").format(subTotal.toFloat())
            }
        }
        return subTotal
    }


    /**
     * "cars", matched without regard to case, selects car icons. Every other value, including
     * "truck", selects truck icons.
     */
    fun mapIconRotate(degree: Double, ignition: String, vhicon: String, latitude: Double, longitude: Double,IsDisplayRed:Boolean): Int {
        if (vhicon.toLowerCase().equals("cars")){
            return mapIconRotateForCar(degree,ignition,latitude,longitude,IsDisplayRed)
        }
        else
            if (vhicon.toLowerCase().equals("truck")){
                return mapIconRotateFortruck(degree,ignition,latitude,longitude,IsDisplayRed)
            }
        else
                    return mapIconRotateFortruck(degree,ignition,latitude,longitude,IsDisplayRed)

    }

    /**
     * The priority order is IsDisplayRed first, then the missing-position case, then heading. A
     * position of exactly (0.0, 0.0) counts as missing.
     */
    fun mapIconRotateFortruck(degree: Double, ignition: String?, latitude: Double, longitude: Double,IsDisplayRed:Boolean): Int {
        /*without a position: empty ignition shows red,
          "a" shows yellow, anything else blue*/
        if(IsDisplayRed){
            return R.drawable.red_truck
        }
        else
        if (latitude.equals(0.0) && longitude.equals(0.0)){
            // A null ignition takes the same red path as an empty one.
            if (ignition!=null && ignition.isNotEmpty()){

            if (ignition.toLowerCase().equals("a")){
                return R.drawable.yellow_truck
            }
            else{
                return R.drawable.blue_truck
            }
            }else{
                return R.drawable.red_truck
            }
        }

        // Each heading maps to the first bucket whose upper bound it does not exceed. For example,
        // 100 gives truck_112, and a negative heading falls into truck_22.
        if (degree.equals(0.0)) {
            return R.drawable.truck_0

        } else if (degree <= 22) {
            return R.drawable.truck_22

        } else if (degree <= 45) {
            return R.drawable.truck_45

        } else if (degree <= 67) {
            return R.drawable.truck_67

        } else if (degree <= 90) {
            return R.drawable.truck_90

        } else if (degree <= 112) {
            return R.drawable.truck_112

        } else if (degree <= 135) {
            return R.drawable.truck_135

        } else if (degree <= 157) {
            return R.drawable.truck_157

        } else if (degree <= 180) {
            return R.drawable.truck_180

        } else if (degree <= 202) {
            return R.drawable.truck_202

        } else if (degree <= 225) {
            return R.drawable.truck_225

        } else if (degree <= 247) {
            return R.drawable.truck_247

        } else if (degree <= 270) {
            return R.drawable.truck_270

        } else if (degree <= 292) {
            return R.drawable.truck_292

        } else if (degree <= 315) {
            return R.drawable.truck_315

        } else if (degree <= 337) {
            return R.drawable.truck_337
        } else if (degree <= 360) {
            return R.drawable.truck_0
        }
        // Headings above 360 also get the 0-degree image.
        return R.drawable.truck_0
    }
    /**
     * Works like the truck variant, but ignition is non-null and the icons are car images.
     */
    fun mapIconRotateForCar(degree: Double, ignition: String, latitude: Double, longitude: Double,IsDisplayRed:Boolean): Int {
        /*without a position: empty ignition shows red,
          "a" shows yellow, anything else blue*/
        if(IsDisplayRed){
            return R.drawable.red_car
        }
        else if (latitude.equals(0.0) && longitude.equals(0.0)){
            if (ignition.isNotEmpty()){
            if (ignition.toLowerCase().equals("a")){
                return R.drawable.yellow_car
            }
            else{
                return R.drawable.blue_car
            }
           }
            else{
                return R.drawable.red_car
            }
        }

        // Uses the same heading buckets as the truck variant; for example, 100 gives car_112.
        if(degree.equals(0.0)){
            return R.drawable.car_0

        }else if (degree <= 22){
            return R.drawable.car_22

        }else if (degree <= 45){
            return R.drawable.car45

        }
        else if (degree <= 67){
            return R.drawable.car_67

        }
        else if (degree <= 90){
            return R.drawable.car_90

        }
        else if (degree <= 112){
            return R.drawable.car_112

        }
        else if (degree <= 135){
            return R.drawable.car_135

        }
        else if (degree <= 157){
            return R.drawable.car_157

        }
        else if (degree <= 180){
            return R.drawable.car_180

        }
        else if (degree <= 202){
            return R.drawable.car_202

        }
        else if (degree <= 225){
            return R.drawable.car225

        } else if (degree <= 247){
            return R.drawable.car_247

        } else if (degree <= 270){
            return R.drawable.car_270

        } else if (degree <= 292){
            return R.drawable.car_292

        } else if (degree <= 315){
            return R.drawable.car_315

        } else if (degree <= 337){
            return R.drawable.car_337
        } else if (degree <= 360) {
            return R.drawable.car_0
        }

        return R.drawable.car_0
    }
    /**
     * Returns false when either string is empty or cannot be parsed with the day-first pattern.
     * Parsing uses the device's default time zone.
     */
    fun gettimeDiff(str1: String, str2: String): Boolean {

        if (!(str1.isNotEmpty()&&str2.isNotEmpty())){
            return false
        }
        val simpleDateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss")

        try {
            val date1 = simpleDateFormat.parse(str1)
            val date2 = simpleDateFormat.parse(str2)

            return printDifference4minbool(date1, date2)


        } catch (e: ParseException) {
            e.printStackTrace()
        }



        return false
    }

    /**
     * Uses the same logic as printDifference4minbool. When endDate is before startDate, every
     * component is negative, so the result is false.
     */
    fun printDifference(startDate: Date, endDate: Date): Boolean {

        //milliseconds
        var different = endDate.time - startDate.time


        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        val elapsedDays = different / daysInMilli
        different = different % daysInMilli

        val elapsedHours = different / hoursInMilli
        different = different % hoursInMilli

        val elapsedMinutes = different / minutesInMilli
        different = different % minutesInMilli

        val elapsedSeconds = different / secondsInMilli

        if(elapsedDays>0||elapsedHours>0||elapsedMinutes>differenceMinitu)
            return true

        else if (elapsedMinutes.toInt().equals(differenceMinitu)&&elapsedSeconds>0){
            return true
         }
        else return false



    }
    /**
     * Returns "" when either string is empty or fails to parse. Otherwise it returns the formatted
     * span from printDifference3.
     */
    fun getParkingTimeforReport(str1: String, str2: String): String {
        if (!(str1.isNotEmpty()&&str2.isNotEmpty())){
            return ""
        }
        val simpleDateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss")

        try {
            val date1 = simpleDateFormat.parse(str1)
            val date2 = simpleDateFormat.parse(str2)
            return  printDifference3(date1, date2)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * Each field is the remainder after the larger units, split by integer division. A reversed
     * pair yields negative fields; for example, minus 5 min 3 s gives "0 -5 -3".
     */
    fun printDifference3(startDate: Date, endDate: Date): String {
        if (endDate > startDate) {
        } else {
        }

        //milliseconds
        var different = endDate.time - startDate.time
        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        val elapsedDays = different / daysInMilli
        different = different % daysInMilli

        val elapsedHours = different / hoursInMilli
        different = different % hoursInMilli

        val elapsedMinutes = different / minutesInMilli
        different = different % minutesInMilli

        val elapsedSeconds = different / secondsInMilli

        val cal1 = Calendar.getInstance()
        cal1.time = startDate
        val cal2 = Calendar.getInstance()
        cal2.time = endDate

        try {
            // Calendar keeps the same instants as the Dates, so days_d always equals elapsedDays.
            val diff = cal2.timeInMillis - cal1.timeInMillis
            val days_d = diff / daysInMilli


            // The day prefix appears for spans of a day or more and counts whole days. For
            // example, 3 days 2 hours gives "3dys 2 0 0", where H, M and S are the remainder
            // after whole days.
            return if (days_d > 0) {
                "${days_d}dys $elapsedHours $elapsedMinutes $elapsedSeconds"
            } else {
                "$elapsedHours $elapsedMinutes $elapsedSeconds"
            }
        } catch (e: Exception) {

            return "$elapsedHours $elapsedMinutes $elapsedSeconds"
        }
    }

    /**
     * Splits the span into whole days, hours, minutes and seconds and compares them with
     * differenceMinitu. A negative span always gives false.
     */
    fun printDifference4minbool(startDate: Date, endDate: Date): Boolean {

        //milliseconds
        var different = endDate.time - startDate.time


        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        val elapsedDays = different / daysInMilli
        different = different % daysInMilli

        val elapsedHours = different / hoursInMilli
        different = different % hoursInMilli

        val elapsedMinutes = different / minutesInMilli
        different = different % minutesInMilli

        val elapsedSeconds = different / secondsInMilli


        // Any whole day or hour is past the threshold, so 10:00:00 to 10:04:01 gives true,
        // 10:04:00 gives false, and 10:00:00 to 11:02:00 gives true.
        if(elapsedDays>0||elapsedHours>0||elapsedMinutes>differenceMinitu)
            return true

        else if (elapsedMinutes.toInt().equals(differenceMinitu)&&elapsedSeconds>0){
            return true
        }
        else return false
    }

    /**
     * Returns "" on empty or unparseable input. Example: 08:00:00 to 10:15:30 on the same day
     * gives "2 15 30", with no zero padding.
     */
    fun getIgnitionTime(str1: String, str2: String): String {
        if (!(str1.isNotEmpty()&&str2.isNotEmpty())){
            return ""
        }
        // Unlike the report helpers, input here is year first with a 24-hour hour field. Whole
        // days come first as in printDifference3, "Ndys H M S".
        val simpleDateFormat = SimpleDateFormat("yyyy/M/dd HH:mm:ss")
        try {
            val date1 = simpleDateFormat.parse(str1)
            val date2 = simpleDateFormat.parse(str2)

            //milliseconds
            var different = date2.time - date1.time


            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            val elapsedDays = different / daysInMilli
            different = different % daysInMilli

            val elapsedHours = different / hoursInMilli
            different = different % hoursInMilli

            val elapsedMinutes = different / minutesInMilli
            different = different % minutesInMilli

            val elapsedSeconds = different / secondsInMilli




                return if (elapsedDays > 0) "${elapsedDays}dys $elapsedHours $elapsedMinutes $elapsedSeconds" else "$elapsedHours $elapsedMinutes $elapsedSeconds"

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * Returns kilometres. Identical coordinates return 0.0 without building Location objects. The
     * unit argument does not affect the result.
     */
    fun distance(BeforOneLatlat1:Double,BeforOneLatlon1: Double,lat2: Double, lon2: Double,unit:String): Double {
        if (BeforOneLatlat1 == lat2&&BeforOneLatlon1 == lon2) {
            return 0.0
        } else {
            val locationA = Location("point A")

            locationA.latitude = BeforOneLatlat1
            locationA.longitude = BeforOneLatlon1

            val locationB = Location("point B")

            locationB.latitude = lat2
            locationB.longitude = lon2

            val distance = locationA.distanceTo(locationB)

            // distanceTo gives metres as a Float; for example, 1500.0 metres becomes 1.5.
            return (distance / 1000).toDouble()
        }

    }


    /**
     * Slashes are turned into dashes before parsing, so slash and dash dates both parse with the
     * constant pattern. The output drops seconds, and a parse failure throws ParseException to the
     * caller.
     */
    fun minusFiveHrsFromDateTime(str: String): String {
        val sdf = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD+" HH:mm:ss")
        val date1 = sdf.parse(str.replace("/","-"))
        val cal = Calendar.getInstance()
        cal.time = date1
        // Calendar.add carries across midnight, so 03:00:00 becomes 21:30 on the previous day.
        cal.add(Calendar.HOUR_OF_DAY, -5)
        cal.add(Calendar.MINUTE, -30)
        val dateFormat: DateFormat = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD+" HH:mm")
        return dateFormat.format(cal.time)

    }
    /**
     * Adds 5 h 30 min. The output is day first and has no seconds; for example, a time of 20:00:00
     * becomes 01:30 on the following day.
     */
    fun plusFiveHrsFromDateTime(str: String): String {
        val sdf = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD+" HH:mm:ss")
        val date1 = sdf.parse(str.replace("/","-"))
        val cal = Calendar.getInstance()
        cal.time = date1
        cal.add(Calendar.HOUR_OF_DAY, +5)
        cal.add(Calendar.MINUTE, +30)
        val dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy"+" HH:mm")
        return dateFormat.format(cal.time)

    }
    /**
     * Adds 5 h 30 min and keeps the input pattern with seconds, so the result can be fed back into
     * these parsers.
     */
    fun plusFiveHrsFromDateTimeNotForShow(str: String): String {
            val sdf = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD+" HH:mm:ss")
            val date1 = sdf.parse(str.replace("/","-"))
            val cal = Calendar.getInstance()
            cal.time = date1
            cal.add(Calendar.HOUR_OF_DAY, +5)
            cal.add(Calendar.MINUTE, +30)
            val dateFormat: DateFormat = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD+" HH:mm:ss")
            return dateFormat.format(cal.time)

    }
    /**
     * The output pattern matches the one that gettimeDiff and getParkingTimeforReport parse, so
     * the result can go straight to them.
     */
    fun plusFiveHrsFromDateTimeREportIgnition(str: String): String {
        val sdf = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD+" HH:mm:ss")
        val date1 = sdf.parse(str.replace("/","-"))
        val cal = Calendar.getInstance()
        cal.time = date1
        cal.add(Calendar.HOUR_OF_DAY, +5)
        cal.add(Calendar.MINUTE, +30)
        val dateFormat: DateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
        return dateFormat.format(cal.time)

    }

    /**
     * Both strings are parsed with a date-only pattern, and DateFormat.parse ignores trailing
     * text, so any time part is not compared. Empty input or a parse error gives false.
     */
    fun IsSameDate(str1:String,str2:String):Boolean{
        if (!(str1.isNotEmpty()&&str2.isNotEmpty())){
            return false
        }
        try {
            val dates = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD)
            val date1 = dates.parse(str1)
            val date2 = dates.parse(str2)
                return date1.compareTo(date2) == 0
        }
        catch (e:Exception){}
        return false
    }

    /**
     * An empty operand returns the other one unchanged. Both are parsed in UTC, so each Date's
     * millis equal the duration since midnight.
     */
    fun addtime(time:String,time1:String):String{
        if(time.isEmpty()&&time1.isEmpty())
            return  ""

        else if (time.isEmpty()&&time1.isNotEmpty())
            return  time1

        else if (time.isNotEmpty()&&time1.isEmpty())
            return  time

        else if (time.isNotEmpty()&&time1.isNotEmpty()) {

            try {
                val format: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
                // parse as durations from midnight, independent of the device time zone
                format.timeZone = TimeZone.getTimeZone("UTC")
                val d1 = format.parse(time)
                val d2 = format.parse(time1)
                // Example: "01:30:00" plus "02:45:00" gives 5400000 + 9900000 = 15300000 ms, which
                // is 4 h 15 min.
                val sum = d1.time + d2.time
                val hours = sum / (1000 * 60 * 60)
                val mins = sum % (1000 * 60 * 60) / (1000 * 60)
                // Seconds are dropped and fields are not zero-padded, and hours may pass 24:
                // "23:00:00" plus "02:05:00" gives "25:5:00".
                return ("" + hours + ":" + mins) + ":00"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }
    /**
     * Both bounds are exclusive, so exactly 7000 or 22000 returns false.
     */
    fun tempratureIsShow(temperature:Double):Boolean{
        return temperature>7000 && temperature<22000}

    /**
     * Subtracts 10000 and divides by 100; for example, 12550 gives 25.5 and 9500 gives -5.0.
     */
    fun getTempData(temperature:Double):Double{
        val TempDisp=(temperature-10000)
        return TempDisp/100

    }
}
