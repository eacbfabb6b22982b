/*
 * Covers the secondary screens. A chart activity is checked for its values. The socket test
 * activities are checked for connecting and for printing the MapData they receive. ImagePicker is
 * taken through gallery, crop and camera. The socket checks read each activity's private mSocket
 * through socketOf and wait until it reports connected. The picker test hands each activity result
 * back to the picker by hand, walking gallery to crop to saved file, then the camera path with
 * cropping off.
 */
package com.lanvirel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.nkzawa.socketio.client.Socket
import com.hk47.realityoverlay.utils.ImagePicker
import com.lanvirel.activity.AndroidChartActivity9
import com.lanvirel.activity.Testing2Activity
import com.lanvirel.activity.Testing2ActivityNew
import com.lanvirel.activity.TestingSocketActivity
import com.lanvirel.interfaces.ImagePickerCallback
import com.lanvirel.utils.Constant
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class OtherScreensTest : ServerTest() {

    /**
     * Reads the private mSocket field by reflection. It returns null while the field is unset.
     */
    private fun socketOf(activity: Activity): Socket? =
        activity.javaClass.getDeclaredField("mSocket").apply { isAccessible = true }.get(activity) as Socket?

    @Test
    fun chartScreenDrawsTwentyTwoValues() {
        val activity = Robolectric.buildActivity(AndroidChartActivity9::class.java).setup().get()
        val data = activity.findViewById<LineChart>(R.id.chart1).data as LineData
        // The chart's first data set holds 22 entries, and entry 16 has y equal to 10.
        assertEquals(22, data.dataSets[0].entries.size)
        assertEquals(10f, data.dataSets[0].entries[16].y)
    }

    @Test
    fun socketTestScreenConnectsRegistersAndPrintsMapData() {
        // System.out is redirected into printed to capture what the activity prints, and the
        // finally block restores it even when the wait fails.
        val printed = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(printed, true))
        try {
            val activity = Robolectric.buildActivity(Testing2Activity::class.java).setup().get()
            val test = activity.findViewById<Button>(R.id.test)
            test.performClick()
            waitUntil { socketOf(activity)!!.connected() }
            // The second tap comes only after the first has brought the socket up.
            test.performClick()
            waitUntil {
                TrackingServer.post("/location", """{"Imei":"864502030099001","latitute":18.5,"longitude":73.8}""")
                // Both the "oooo{" marker and the posted imei must appear in the captured output.
                printed.toString().contains("oooo{") && printed.toString().contains("864502030099001")
            }
        } finally {
            System.setOut(out)
        }
    }

    @Test
    fun otherSocketTestScreensOpenAndConnect() {
        val activity = Robolectric.buildActivity(Testing2ActivityNew::class.java).setup().get()
        // host1 is set to the server.url address before the tap, so the socket connects to the
        // test server.
        activity.host1 = System.getProperty("server.url")
        activity.findViewById<Button>(R.id.test).performClick()
        waitUntil { socketOf(activity)!!.connected() }
        val socketScreen = Robolectric.buildActivity(TestingSocketActivity::class.java).setup().get()
        // The socket test screen's first content child is a TextView reading "Socket Test".
        assertEquals("Socket Test", ((shadowOf(socketScreen).contentView as ViewGroup).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun imagePickerCropsThePickedImageAndSavesIt() {
        val activity = Robolectric.buildActivity(Testing2ActivityNew::class.java).setup().get()
        val source = File(activity.cacheDir, "picked.png")
        // A 400x200 PNG in the cache directory stands as the picked gallery image.
        source.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var saved: File? = null
        // The requested 50x50 size is what the cropped output is checked against below, so the
        // 400x200 source must come out as exactly 50x50.
        val picker = ImagePicker(activity).setRequestedSize(50, 50).setResultCallback(object : ImagePickerCallback {
            override fun onImagePickSuccess(file: File) { saved = file }
            override fun onImagePickFail(error: String?) {}
        })
        picker.start()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        // The chooser offers two choices, and item 0 starts the gallery request.
        assertEquals(2, choice.listView.adapter.count)
        choice.listView.performItemClick(null, 0, 0)
        assertEquals(Constant.REQUEST_CODE_GALLERY, shadowOf(activity).nextStartedActivityForResult.requestCode)

        // Robolectric does not deliver activity results, so the gallery result is passed to the
        // picker directly, and the picker then starts the crop activity.
        picker.onActivityResult(Constant.REQUEST_CODE_GALLERY, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode)
        // CropImageActivity is only created, and its result intent is handed back to the picker as
        // the crop result.
        val cropped = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).create().get()
        picker.onActivityResult(crop.requestCode, Activity.RESULT_OK, shadowOf(cropped).resultIntent)
        val image = BitmapFactory.decodeFile(saved!!.path)
        assertEquals(50, image.width)
        assertEquals(50, image.height)
        assertTrue(saved!!.path.endsWith(Constant.TEMP_FILE_NAME))

        // With cropping off and the camera chosen, the picker starts ACTION_IMAGE_CAPTURE with an
        // output Uri whose authority is com.lanvirel.
        picker.allowCropping(false).isCameraImage(true).start()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals("com.lanvirel", camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        saved = null
        // The camera result carries no data, so the picker falls back to its own cameraFile, which
        // is reported as saved because cropping is off.
        picker.onActivityResult(Constant.REQUEST_CODE_CAMERA, Activity.RESULT_OK, null)
        assertEquals(picker.cameraFile, saved)
    }
}
