/*
 * Lets the user pick a playback start and end as separate date and time fields, then passes both
 * to dateNdTimeDialogInterface along with currentlyChoosedDeviceId. initUI fills the fields with
 * defaults and registers this fragment as the click listener for every control. onClick either
 * opens a date or time picker, or finishes the dialog. Picker callbacks write into the startDate,
 * startTime, endDate and endTime strings and mirror them in the matching TextViews. Search reads
 * those four strings. The caller must assign dateNdTimeDialogInterface before Search is tapped.
 */
package com.aldazo.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.lanvirel.R
import com.lanvirel.customeviews.MyButton
import com.lanvirel.customeviews.MyTextView
import com.lanvirel.interfaces.DateNdTimeDialogInterfaceCallback
import com.lanvirel.interfaces.DatePickerCallback
import com.lanvirel.utils.Constant
import com.lanvirel.utils.DateFormatter
import com.lanvirel.utils.MyDatePicker

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Dialog that collects a start and end date/time for one device and hands both to
 * dateNdTimeDialogInterface when Search is tapped.
 */
class PlaybackDetermineDialog(
    val currentlyChoosedDeviceId: String, val userid: Int
) : AppCompatDialogFragment(), View.OnClickListener {
    val TAG = "PlaybackDetermineDialog"
    /**
     * Set in onCreateView and used as the context for both date and time pickers.
     */
    lateinit var mContext: Context
    var list = ArrayList<Any>()
    /**
     * Lateinit with no default, so tapping Search before the host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateNdTimeDialogInterface: DateNdTimeDialogInterfaceCallback
    lateinit var selectedStr: String

    /**
     * Stays null until the first start date pick, so MyDatePicker is first opened with null rather
     * than a calendar.
     */
    protected  var mCalendarStartDate: Calendar? = null
    protected var mCalendarEndDate: Calendar? = null

    /**
     * Keeps the picked Calendar so the picker reopens on it, and stores the formatted string that
     * Search later sends.
     */
    val StartDatePickerCallbackObj : DatePickerCallback = object : DatePickerCallback {
        override fun onDateSelected(calendar: Calendar, requestCode: Int) {
            mCalendarStartDate = calendar
            startDate = DateFormatter.formatDate(calendar, Constant.DATE_FORMATE_YYYY_MM_DD)
            requireView().findViewById<MyTextView>(R.id.tvStartDate).text = startDate
        }
    }

    /**
     * Mirrors the start callback for the end field, keeping mCalendarEndDate and endDate in step
     * with tvEndDate.
     */
    val endDatePickerCallbackObj : DatePickerCallback = object: DatePickerCallback {
        override fun onDateSelected(calendar: Calendar, requestCode: Int) {
            mCalendarEndDate = calendar
            endDate = DateFormatter.formatDate(calendar, Constant.DATE_FORMATE_YYYY_MM_DD)
            requireView().findViewById<MyTextView>(R.id.tvEndDate).text  = endDate
        }
    }



    /**
     * These four strings are the only source Search reads. initUI overwrites them with defaults
     * before any click can happen.
     */
    protected var startDate:String = "";
    protected var startTime = ""
    protected var endDate = ""
    protected var endTime = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Uses a bare Dialog whenever a context exists, and falls back to the superclass only when
     * there is none.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return Dialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = requireContext()
        val view: View = inflater.inflate(R.layout.playback_determine_dialog, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full width and clears its background so the inflated layout's
        // own background is what shows.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<TextView>(R.id.vehicle_name).text = currentlyChoosedDeviceId
        requireView().findViewById<MyTextView>(R.id.tvStartDate).setOnClickListener(this)
        requireView().findViewById<MyTextView>(R.id.tvStarttime).setOnClickListener(this)
        requireView().findViewById<MyTextView>(R.id.tvEndDate).setOnClickListener(this)
        requireView().findViewById<MyTextView>(R.id.tvEndTime).setOnClickListener(this)
        requireView().findViewById<MyButton>(R.id.search).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)

        // Both dates default to today, formatted with the same pattern the picker callbacks use,
        // so Search handles default and picked values alike.
        startDate = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD).format(Date())
        endDate = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD).format(Date())

        requireView().findViewById<MyTextView>(R.id.tvStartDate).text = startDate
        requireView().findViewById<MyTextView>(R.id.tvEndDate).text = endDate

        // The end time defaults to the current clock minute and the start time to 00:00, giving a
        // default range from midnight today to now.
        endTime = SimpleDateFormat("HH:mm").format(Date())
        requireView().findViewById<MyTextView>(R.id.tvEndTime).text = endTime

        startTime = "00:00"
        requireView().findViewById<MyTextView>(R.id.tvStarttime).text = startTime

    }

    override fun onClick(v: View?) {

        // Each branch compares the clicked view by reference against a fresh lookup of the same
        // id.
        if (v === requireView().findViewById<MyTextView>(R.id.tvStartDate)) {
            MyDatePicker.starDatePicker(mContext, mCalendarStartDate, null, StartDatePickerCallbackObj)

        } else if (v === requireView().findViewById<MyTextView>(R.id.tvStarttime)) {
            val cal = Calendar.getInstance()
            // Only hour and minute are changed on today's Calendar, and just HH:mm is formatted.
            // Hour 9 and minute 5 become "09:05", while the calendar's date part is ignored.
            val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                cal[Calendar.HOUR_OF_DAY] = hour
                cal[Calendar.MINUTE] = minute
                startTime = SimpleDateFormat("HH:mm").format(cal.time)
                requireView().findViewById<MyTextView>(R.id.tvStarttime).text = startTime
            }
            val hour = cal[Calendar.HOUR_OF_DAY]
            val minute = cal[Calendar.MINUTE]
            // Opens in 24-hour mode at the current time, not at the previously chosen startTime.
            TimePickerDialog(mContext, timeSetListener, hour, minute, true).show()

        }  else if (v === requireView().findViewById<MyTextView>(R.id.tvEndTime)) {
            val cal = Calendar.getInstance()
            val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                cal[Calendar.HOUR_OF_DAY] = hour
                cal[Calendar.MINUTE] = minute
                endTime = SimpleDateFormat("HH:mm").format(cal.time)
                requireView().findViewById<MyTextView>(R.id.tvEndTime).text = endTime
            }
            val hour = cal[Calendar.HOUR_OF_DAY]
            val minute = cal[Calendar.MINUTE]
            // Like the start time picker, this opens at the current time rather than at endTime.
            TimePickerDialog(mContext, timeSetListener, hour, minute, true).show()
        } else if (v === requireView().findViewById<MyTextView>(R.id.tvEndDate)) {

            MyDatePicker.starDatePicker(mContext, mCalendarEndDate, null, endDatePickerCallbackObj)

        } else if (v === requireView().findViewById<MyButton>(R.id.search)) {

            // Each hyphen in the date string becomes a slash, then a space and the HH:mm time
            // follow. With default times, the start string ends in " 00:00".
            dateNdTimeDialogInterface.onSearch(
                "${startDate.replace("-", "/")} $startTime",
                "${endDate.replace("-", "/")} $endTime",
                currentlyChoosedDeviceId
            )
            // Dismisses only after the callback returns, so the host receives the values first.
            dismiss()

        }else if (v === requireView().findViewById<ImageView>(R.id.ivClose)) {
            // Closes without calling dateNdTimeDialogInterface, so the host gets no result.
            dismiss()
        }
    }
}
