/*
 * Lets the user pick a vehicle and a report type, fetch tracking records for a chosen date range,
 * and turn one server response into seven reports: per-day distance, ignition, parking and AC
 * lists, a speed pie chart, a fuel line chart and a temperature line chart. initUI wires three
 * click handlers, and the date-range dialog's onSearch builds the request, which runs through
 * sortingApiCall to handleResponse. handleResponse clears and refills the shared report arrays,
 * draws all three charts, then switches the screen to the Speed Report. displayReport only toggles
 * views and hands one of the filled lists to the shared adapter through updateList, so picking a
 * type before any search shows empty lists.
 */
package com.lanvirel.fragments

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanvirel.R
import com.lanvirel.adapter.ReportListAdapter
import com.lanvirel.api.requests.SearchReportMobileRequestNew
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.MapSearchMobileResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.customeviews.MyMarkerView
import com.lanvirel.interfaces.DateNdTimeDialogInterfaceCallback
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.Constant
import com.lanvirel.utils.FuelLineChartMarkerView
import com.lanvirel.utils.SpacesItemDecoration
import com.lanvirel.utils.Utils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.aldazo.dialogs.PlaybackDetermineDialog
import com.ralvaro.sos.model.Parking

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.report_fragment.*

import retrofit2.Response

class ReportFragment : BaseFragment() {

    /**
     * Index into sorting_typeAry that the report-type dialog preselects; handleResponse resets it
     * to 3 after each successful search.
     */
    var CheckedSortingType = 0
    /**
     * Index into the login data's device list, kept in the same order as the dialog's names, so it
     * also picks the preselected vehicle.
     */
    var CheckedVahicle = 0
    /**
     * Created on the first updateList call and reused afterwards while it is still attached to
     * rvParkingData.
     */
    lateinit var mReportAdapter: ReportListAdapter
    /**
     * IMEI handed to PlaybackDetermineDialog; initUI seeds it with the first device's IMEI and the
     * vehicle dialog replaces it.
     */
    var CurrentlyChoosedDeviceId = ""
    /**
     * Label order must match the cases in displayReport, because the dialog's chosen index is
     * passed there unchanged; reordering labels would show the wrong report under a label.
     */
    val sorting_typeAry = ArrayList<String>()
    /**
     * One row per calendar day: the start is the day string, the end is empty and the value is
     * kilometres rounded to two decimals.
     */
    val distanceReportArray = ArrayList<Parking>()
    /**
     * One row for each gap between consecutive fullUrlMapData records that Utils.gettimeDiff
     * accepts.
     */
    val parkingArray = ArrayList<Parking>()
    /**
     * Temperature points with x in whole hours since the epoch, which the x-axis formatter in
     * initTempChart converts back into a date.
     */
    val TempReportArray = ArrayList<Entry>()
    /**
     * Fuel points: x is a whole kilometre of cumulative distance (0 for the first record) and y is
     * updatedFuel.
     */
    val entries = ArrayList<Entry>()
    /**
     * Exactly six counts, one per speed band, in the order handleResponse adds them.
     */
    val speedData = ArrayList<PieEntry>()
    val ignitionReportArray = ArrayList<Parking>()
    val AcReportArray = ArrayList<Parking>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.report_fragment, container, false)
    }


    /**
     * initUI and initTempChart both reach views through synthetic properties, which exist only
     * after onCreateView has inflated the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initTempChart()


    }

    /**
     * Receives the six band counts; every entry label is empty, so slices are told apart only by
     * colour.
     */
    private fun piechartinit(speedEntries: ArrayList<PieEntry>) {
        val dataSet = PieDataSet(speedEntries, "speed")
        val data = PieData(dataSet)
        piechart.data = data
        val colors: ArrayList<Int> = ArrayList()
        // The chart gives entry i the colour at i modulo the list size, so the bands take colours
        // in the order these templates are appended.
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)

        dataSet.colors = colors
        piechart.setHoleColor(Color.WHITE)
        piechart.setCenterText("Speed Report")
        piechart.setCenterTextColor(ContextCompat.getColor(mContext, R.color.colorDarkBlue))
        piechart.setCenterTextSize(18f)
        piechart.setHoleRadius(38f)
        piechart.setTransparentCircleRadius(41f)
        piechart.setEntryLabelColor(Color.WHITE)
        piechart.setEntryLabelTextSize(12f)
        piechart.description.isEnabled = false
        piechart.legend.isWordWrapEnabled = true
        piechart.setHighlightPerTapEnabled(true)


    }


    /**
     * Clearing first keeps labels from piling up if initUI runs again on a recreated view.
     */
    override fun initUI() {
        sorting_typeAry.clear()
        sorting_typeAry.add("Distance Report")
        sorting_typeAry.add("Ignition Report")
        sorting_typeAry.add("Parking Report")
        sorting_typeAry.add("Speed Report")
        sorting_typeAry.add("Fuel Report")
        sorting_typeAry.add("AC Report")
        sorting_typeAry.add("Temperature Report")

        // Requires the login data to hold at least one device, since index 0 is read without a
        // check.
        CurrentlyChoosedDeviceId = preferenceManager!!.getUserLoginData().device[0].imei
        vahicle_number.text = preferenceManager!!.getUserLoginData().device[0].name
        var devices = preferenceManager!!.getUserLoginData().device
        var Ary = ArrayList<CharSequence>()
        for (deviceList in devices) {
            Ary.add(deviceList.name)
        }
        // Names are snapshotted here; the dialog's indexes line up with devices because both come
        // from the same list in the same order.
        val cs = Ary.toTypedArray<CharSequence>()
        vahicle_number.setOnClickListener {
            val mBuilder = AlertDialog.Builder(mContext, R.style.animation)
            mBuilder.setTitle("Choose an vehicle")
            // Choosing a vehicle only updates the field and label; no report is refetched until a
            // new search runs.
            mBuilder.setSingleChoiceItems(cs, CheckedVahicle) { dialog, which ->
                CheckedVahicle = which
                CurrentlyChoosedDeviceId = devices[which].imei
                vahicle_number.text = devices[which].name
                dialog.dismiss()

            }.setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }

            val mDialog = mBuilder.create()
            mDialog.show()
        }

        val sorting_typeArycs = sorting_typeAry.toTypedArray<CharSequence>()
        sorting_type.setOnClickListener {
            val mBuilder = AlertDialog.Builder(mContext, R.style.animation)
            mBuilder.setTitle("Choose Report Type")
            mBuilder.setSingleChoiceItems(sorting_typeArycs, CheckedSortingType) { dialog, which ->
                CheckedSortingType = which
                sorting_type.text = sorting_typeAry[which]
                // The chosen index goes straight to displayReport, which shows data already
                // loaded, not a new search.
                displayReport(which)
                dialog.dismiss()

            }.setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }

            val mDialog = mBuilder.create()
            mDialog.show()
        }

        ivDetermine.setOnClickListener {

            // Built with the current device and user; the deviceId later given to onSearch is what
            // the request actually uses.
            val dialog = PlaybackDetermineDialog(
                CurrentlyChoosedDeviceId,
                preferenceManager!!.getUserId()!!
            )
            dialog.dateNdTimeDialogInterface = (object : DateNdTimeDialogInterfaceCallback {
                override fun onSearch(startDate: String, endDate: String, deviceId: String) {


                    // Seconds are appended to the dialog's values before they go to the Utils
                    // helper; the helper's result is then sent with '-' replaced by '/', and the
                    // raw start and end strings are sent as well.
                    val sortedStartDate = Utils.minusFiveHrsFromDateTime(
                        startDate + ":00"
                    )

                    val shortedEndDate = Utils.minusFiveHrsFromDateTime(
                        endDate + ":00"
                    )


                    val searchReportRequest = SearchReportMobileRequestNew(
                        deviceId,
                        preferenceManager!!.getUserId()!!,
                        sortedStartDate.replace("-", "/"),
                        shortedEndDate.replace("-", "/"),
                        startDate,
                        endDate
                    )

                    sortingApiCall(searchReportRequest)
                }
            })
            dialog.show(childFragmentManager, "")
        }


    }


    /**
     * Cases 0, 1, 2 and 5 show the list; 3, 4 and 6 show one chart each. Distance uses the second
     * header and two columns, while ignition, parking and AC use the first header and three
     * columns. Any other index changes nothing.
     */
    private fun displayReport(which: Int) {
        when (which) {
            0 -> {
                rvParkingData.visibility = View.VISIBLE
                RecyclerviewHeader.visibility = View.GONE
                RecyclerviewHeader2.visibility = View.VISIBLE
                updateList(distanceReportArray, false)
                fuelChart.visibility = View.GONE
                TempChart.visibility = View.GONE
                piechartLayout.visibility = View.GONE


            }
            1 -> {
                rvParkingData.visibility = View.VISIBLE
                RecyclerviewHeader2.visibility = View.GONE
                RecyclerviewHeader.visibility = View.VISIBLE
                updateList(ignitionReportArray, true)
                TempChart.visibility = View.GONE
                fuelChart.visibility = View.GONE
                piechartLayout.visibility = View.GONE

            }
            2 -> {
                RecyclerviewHeader2.visibility = View.GONE
                rvParkingData.visibility = View.VISIBLE
                RecyclerviewHeader.visibility = View.VISIBLE
                updateList(parkingArray, true)
                TempChart.visibility = View.GONE
                fuelChart.visibility = View.GONE
                piechartLayout.visibility = View.GONE

            }
            3 -> {
                RecyclerviewHeader2.visibility = View.GONE
                rvParkingData.visibility = View.GONE
                RecyclerviewHeader.visibility = View.GONE
                fuelChart.visibility = View.GONE
                TempChart.visibility = View.GONE
                piechartLayout.visibility = View.VISIBLE
            }
            4 -> {
                RecyclerviewHeader2.visibility = View.GONE
                rvParkingData.visibility = View.GONE
                RecyclerviewHeader.visibility = View.GONE
                fuelChart.visibility = View.VISIBLE
                TempChart.visibility = View.GONE
                piechartLayout.visibility = View.GONE
            }
            5 -> {
                rvParkingData.visibility = View.VISIBLE
                RecyclerviewHeader2.visibility = View.GONE
                RecyclerviewHeader.visibility = View.VISIBLE
                updateList(AcReportArray, true)
                TempChart.visibility = View.GONE
                fuelChart.visibility = View.GONE
                piechartLayout.visibility = View.GONE

            }
            6 -> {
                rvParkingData.visibility = View.GONE
                RecyclerviewHeader2.visibility = View.GONE
                RecyclerviewHeader.visibility = View.GONE
                TempChart.visibility = View.VISIBLE
                fuelChart.visibility = View.GONE
                piechartLayout.visibility = View.GONE

            }


        }
    }

    /**
     * With no connection it shows a message and returns before the progress bar appears. The call
     * yields a Retrofit Response, so an HTTP error reaches handleResponse as an unsuccessful
     * response, while network or parse failures go to the error callback.
     */
    private fun sortingApiCall(searchReportRequest: SearchReportMobileRequestNew) {
        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }
        showProgressBar()
        // Results come back on the main thread because handleResponse updates views; the
        // disposable is released inside each callback once the single result has arrived.
        disposable = ApiClient.getClient().searchReportMobileNew(searchReportRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchResposeMobileResponse ->
                disposable?.dispose()
                hideProgressBar()
                handleResponse(searchResposeMobileResponse)
            }, { error ->
                disposable?.dispose()
                hideProgressBar()
                AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, error))
            })
    }


    /**
     * Called only after a successful body arrives, so a failed or unsuccessful search leaves the
     * previous reports on screen.
     */
    fun clearAllData() {
        distanceReportArray.clear()
        parkingArray.clear()
        entries.clear()
        TempReportArray.clear()
        speedData.clear()
        ignitionReportArray.clear()
        AcReportArray.clear()

    }

    /**
     * A null response, an HTTP failure or a null body shows an alert; a body with success false
     * returns silently. Otherwise it makes one pass over mapData followed by fullUrlMapData for
     * ignition and AC, a pass over mapData for temperature, and a pass over fullUrlMapData for
     * distance, fuel, speed and parking. Any uncaught exception shows a generic error and keeps
     * whatever rows were added before it.
     */
    private fun handleResponse(searchResposeMobileResponse: Response<MapSearchMobileResponse>?) {

        // counterForDistance is the running kilometre total across fullUrlMapData,
        // DateWholeDistance is the total for the day being collected, and km is the last whole
        // kilometre at which a fuel point was considered.
        var counterForDistance = 0.0
        var DateWholeDistance = 0.0
        var CurrentDAteForSaveDistance = ""
        // Band counters are floats because PieEntry takes a Float value.
        var Speed_1_to_20 = 0f
        var Speed_21_to_40 = 0f
        var Speed_41_to_60 = 0f
        var Speed_61_to_80 = 0f
        var Speed_81_to_100 = 0f
        var Speed_100_to_above100 = 0f
        var km: Int = 0
        try {
            if (searchResposeMobileResponse == null) {
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }
            if (!searchResposeMobileResponse.isSuccessful) {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
                return
            }


            val searchResposeMobileResponses = searchResposeMobileResponse.body()

            if (searchResposeMobileResponses == null) {
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }
            if (!searchResposeMobileResponses.success) {
                return
            }

            clearAllData()

            val mapData: ArrayList<AllLastLocation> =
                searchResposeMobileResponses.mapData
            val fullUrlMapData: ArrayList<AllLastLocation> =
                searchResposeMobileResponses.fullUrlMapData
            // mapData comes first, then fullUrlMapData, and the scan does not reset between them,
            // so an ignition or AC period can span the boundary between the two lists.
            val finalArray =
                ArrayList<AllLastLocation>()
            finalArray.addAll(mapData)
            finalArray.addAll(fullUrlMapData)
            // Zero means no valid previous position yet; distance is measured only once both this
            // pair and the current record are nonzero.
            var BeforOneLAT = 0.0
            var BeforOneLON = 0.0


            // Each buffer gathers the times of consecutive records whose flag is an empty string.
            // A record with both created_date and the flag present that does not continue the run
            // closes it. Records missing either value are skipped and neither extend nor close a
            // run.
            var ignitionAtimeTempTime = arrayListOf<String>()
            var AcAtimeTempTime = arrayListOf<String>()

            // The last record closes a period that is still running when the range ends.
            finalArray.forEachIndexed { index2, model ->
                if (model.created_date != null && model.ignition != null) {

                    // created_date must contain a space, or split(' ')[1] throws and the outer
                    // catch aborts the whole report. The time is cut at '.', so "<day>
                    // 10:15:30.250" becomes "<day> 10:15:30".
                    if (model.ignition.equals("") && index2 != finalArray.size - 1) {
                        val newDAte = Utils.plusFiveHrsFromDateTimeREportIgnition(
                            model.created_date.split(' ')[0] + " " +
                                    model.created_date.split(' ')[1]
                                        .split('.')[0]
                        )

                        ignitionAtimeTempTime.add(newDAte)
                    } else {
                        // Closing example: flags "", "", "1" at times t1, t2, t3 buffer t1 and t2;
                        // the third record adds t3 and yields the row (t1, t3, duration). A
                        // non-empty flag with an empty buffer adds no row.
                        if (!ignitionAtimeTempTime.isEmpty()) {
                            val newDAte = Utils.plusFiveHrsFromDateTimeREportIgnition(
                                model.created_date.split(' ')[0] + " " +
                                        model.created_date.split(' ')[1]
                                            .split('.')[0]
                            )

                            ignitionAtimeTempTime.add(newDAte)

                            val istr1 = ignitionAtimeTempTime.get(0)
                            val istr2 = ignitionAtimeTempTime.get(ignitionAtimeTempTime.size - 1)
                            var istrr: String =
                                Utils.getParkingTimeforReport(istr1, istr2)
                            // Normalises the duration text: a leading '-' is dropped, then any
                            // remaining '-' becomes ':', otherwise spaces do; "-01-05" becomes
                            // "01:05" and "1 20" becomes "1:20".
                            istrr = istrr.removePrefix("-")
                            if (istrr.contains("-")) {
                                istrr = istrr.replace("-", ":")
                            } else {
                                istrr = istrr.replace(" ", ":")
                            }
                            ignitionReportArray.add(
                                Parking(
                                    istr1,
                                    istr2,
                                    istrr
                                )
                            )


                        }
                        // Cleared on every record that reaches this branch, so each period starts
                        // fresh from the next empty-flag record.
                        ignitionAtimeTempTime.clear()
                    }

                }

                // The same run logic as ignition, with its own buffer, so the two reports never
                // share periods.
                if (model.created_date != null && model.ac != null) {

                    if (model.ac.equals("") && index2 != finalArray.size - 1) {
                        val newDAte = Utils.plusFiveHrsFromDateTimeREportIgnition(
                            model.created_date.split(' ')[0] + " " +
                                    model.created_date.split(' ')[1]
                                        .split('.')[0]
                        )

                        AcAtimeTempTime.add(newDAte)
                    } else {
                        if (!AcAtimeTempTime.isEmpty()) {
                            val newDAte = Utils.plusFiveHrsFromDateTimeREportIgnition(
                                model.created_date.split(' ')[0] + " " +
                                        model.created_date.split(' ')[1]
                                            .split('.')[0]
                            )

                            AcAtimeTempTime.add(newDAte)

                            val acistr1 = AcAtimeTempTime.get(0)
                            val acistr2 = AcAtimeTempTime.get(AcAtimeTempTime.size - 1)
                            var acistrr: String =
                                Utils.getParkingTimeforReport(acistr1, acistr2)
                            acistrr = acistrr.removePrefix("-")
                            if (acistrr.contains("-")) {
                                acistrr = acistrr.replace("-", ":")
                            } else {
                                acistrr = acistrr.replace(" ", ":")
                            }
                            AcReportArray.add(
                                Parking(
                                    acistr1,
                                    acistr2,
                                    acistrr
                                )
                            )


                        }
                        AcAtimeTempTime.clear()
                    }

                }

            }

            // Only mapData feeds the temperature chart. A new formatter is created for every
            // record.
            mapData.forEachIndexed { index2, mapModel ->
                val spf = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD + " HH:mm:ss")
                println(mapModel.created_date + "" + mapModel.temperature)
                // parse reads from the start of the string and ignores trailing text, so a ".fff"
                // fraction after the seconds does not fail; a null or mismatched created_date
                // throws and ends the report.
                val newDate: Date = spf.parse(mapModel.created_date)
                val milisecond = newDate.time
                // Truncates to whole hours since the epoch, so every record within the same hour
                // gets the same x value; for example, 5,400,000 ms gives 1.
                val now = TimeUnit.MILLISECONDS.toHours(milisecond)
                // A reading that Utils.tempratureIsShow rejects is still plotted, at 0.
                var tempFlot = 0f
                if (Utils.tempratureIsShow(mapModel.temperature)) {
                    tempFlot = Utils.getTempData(mapModel.temperature).toFloat()

                }
                println("$tempFlot")
                TempReportArray.add(Entry(now.toFloat(), tempFlot))

            }
            setTempData(TempReportArray)

            // currentlyDate holds the current record's time in day-first form, and previousTime
            // holds the record before it; together they form the parking gaps.
            var currentlyDate = ""
            var previousTime = ""
            // tracker_date must contain a space, for the same split reason as created_date.
            fullUrlMapData.forEachIndexed { index2, model ->
                var datee = model.tracker_date.split(' ')[0]
                var timee =
                    model.tracker_date.split(' ')[1]
                        .split('.')[0]


                // Day first, as gettimeDiff and getParkingTimeforReport parse it.
                currentlyDate = datee.split('-').reversed().joinToString("/") + " " + timee



                // The first record has zero distance and seeds the previous position, the current
                // day and, when updatedFuel is positive, a fuel point at x = 0.
                if (index2 == 0) {
                    model.distanceFromBeforeOne = 0.0
                    BeforOneLAT = model.latitute
                    BeforOneLON = model.longitude
                    CurrentDAteForSaveDistance = model.date
                    if (model.updatedFuel > 0) {
                        entries.add(
                            Entry(
                                counterForDistance.toFloat(),
                                model.updatedFuel.toFloat(),
                                datee.replace("-", "/") + " " + timee
                            )
                        )
                    }

                }
                if (model.latitute != 0.0 && model.longitude != 0.0 && BeforOneLAT != 0.0 && BeforOneLON != 0.0) {
                    val locationA = Location("point A")
                    locationA.setLatitude(BeforOneLAT)
                    locationA.setLongitude(BeforOneLON)
                    val locationB = Location("point B")
                    locationB.setLatitude(model.latitute)
                    locationB.setLongitude(model.longitude)
                    // distanceTo returns metres; dividing by 1000 stores kilometres on the model,
                    // which the distance sum below reads.
                    model.distanceFromBeforeOne = (locationA.distanceTo(locationB) / 1000).toDouble()
                }

                // A zero fix does not replace the last good position, so the next good fix is
                // measured from it; a record without a fix keeps the distanceFromBeforeOne it
                // arrived with.
                if (model.latitute != 0.0 && model.longitude != 0.0) {
                    BeforOneLAT = model.latitute
                    BeforOneLON = model.longitude
                }


                counterForDistance += model.distanceFromBeforeOne

                // Adds at most one fuel point each time the total passes a new whole kilometre:
                // totals 0.4, 0.9, 1.3 and 2.6 add points at x = 1 and x = 2, and a jump from 0.9
                // to 3.2 adds only x = 3. km still advances when updatedFuel is not positive, so
                // that kilometre gets no point.
                if (counterForDistance.toInt() > km) {
                    km = counterForDistance.toInt()
                    if (model.updatedFuel > 0) {
                        entries.add(
                            Entry(
                                km.toFloat(),
                                model.updatedFuel.toFloat(),
                                datee.replace("-", "/") + " " + timee
                            )
                        )
                    }


                }

                try {

                    // A record with a null or empty date is left out of the daily totals but still
                    // counts toward the running distance, fuel, speed and parking.
                    if (model.date != null && !model.date.isEmpty()) {//distance

                        // On the same day the distance is added; on a new day the previous day's
                        // total is rounded, stored as a row, and a new total starts with this
                        // record's distance.
                        if (Utils.IsSameDate(CurrentDAteForSaveDistance, model.date)) {
                            DateWholeDistance = model.distanceFromBeforeOne + DateWholeDistance
                        } else {
                            DateWholeDistance =
                                String.format(Locale.US, "%.2f", DateWholeDistance).toDouble()
                            distanceReportArray.add(
                                Parking(
                                    CurrentDAteForSaveDistance,
                                    "",
                                    DateWholeDistance.toString()
                                )
                            )
                            CurrentDAteForSaveDistance = model.date
                            DateWholeDistance = model.distanceFromBeforeOne
                        }

                        // The last record also flushes its day; if that record just started a new
                        // day, the new day gets a one-record row.
                        if ((fullUrlMapData.size - 1) == index2) {
                            DateWholeDistance =
                                String.format(Locale.US, "%.2f", DateWholeDistance).toDouble()
                            distanceReportArray.add(
                                Parking(
                                    CurrentDAteForSaveDistance,
                                    "",
                                    DateWholeDistance.toString()
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failure here skips only this record's daily distance; the loop goes on to
                    // speed and parking.
                    e.printStackTrace()
                }



                try {
                    // If the conversion throws, the record is counted in no band.
                    val speedInt = model.speed.toDouble()

                    // Upper bounds are inclusive and checked in order: 20 falls in the first band,
                    // 20.5 in the second, and zero or negative speeds in the first. NaN fails
                    // every comparison and is not counted.
                    when {
                        speedInt <= 20 -> {
                            Speed_1_to_20++
                        }
                        speedInt <= 40 -> {
                            Speed_21_to_40++
                        }
                        speedInt <= 60 -> {
                            Speed_41_to_60++
                        }
                        speedInt <= 80 -> {
                            Speed_61_to_80++
                        }
                        speedInt <= 100 -> {
                            Speed_81_to_100++
                        }
                        speedInt > 100 -> {
                            Speed_100_to_above100++
                        }

                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

//parkking report
                if (previousTime.isNotEmpty()) {
                    if (currentlyDate.isNotEmpty()) {

                        val gettimeDiff = Utils.gettimeDiff(previousTime, currentlyDate)


                        if (gettimeDiff) {
                            // The same duration normalisation as the ignition and AC rows.
                            var strr: String =
                                Utils.getParkingTimeforReport(previousTime, currentlyDate)
                            strr = strr.removePrefix("-")
                            if (strr.contains("-")) {
                                strr = strr.replace("-", ":")
                            } else {
                                strr = strr.replace(" ", ":")
                            }
                            parkingArray.add(
                                Parking(
                                    previousTime,
                                    currentlyDate,
                                    strr
                                )
                            )
                        }

                    }
                }
                // Updated for every record, so gaps are always measured between neighbours, never
                // from the start of a parking row.
                previousTime = currentlyDate


            }

            // Added in band order; piechartinit maps them to colours in this order.
            speedData.add(PieEntry(Speed_1_to_20, ""))
            speedData.add(PieEntry(Speed_21_to_40, ""))
            speedData.add(PieEntry(Speed_41_to_60, ""))
            speedData.add(PieEntry(Speed_61_to_80, ""))
            speedData.add(PieEntry(Speed_81_to_100, ""))
            speedData.add(PieEntry(Speed_100_to_above100, ""))


            plotFuelChart(entries)
            piechartinit(speedData)

            // After each successful search the screen switches to the speed pie, and the label and
            // the dialog's preselection are updated to match.
            CheckedSortingType = 3
            sorting_type.text = sorting_typeAry[3]
            displayReport(3)


        } catch (e: Exception) {

            e.printStackTrace()
            // The same message covers a crash midway, so lists filled before the crash stay in the
            // arrays.
            AlertMessage.showMessage(mContext, R.string.something_went_wrong)
        }

    }

    /**
     * The entries parameter shadows the fuel field and holds the temperature points; the axes and
     * marker are set up once in initTempChart.
     */
    private fun setTempData(entries: java.util.ArrayList<Entry>) {

        val set1 = LineDataSet(entries, "DataSet 1")
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.color = ColorTemplate.getHoloBlue()
        set1.valueTextColor = ColorTemplate.getHoloBlue()
        set1.lineWidth = 1.5f
        set1.setDrawCircles(false)
        set1.setDrawValues(false)
        set1.fillAlpha = 65
        set1.fillColor = ColorTemplate.getHoloBlue()
        set1.highLightColor = Color.rgb(244, 117, 117)
        set1.setDrawCircleHole(false)

        val data = LineData(set1)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(9f)
        TempChart.data = data
    }

    /**
     * While the adapter is still attached it is reused through updateData. Otherwise a new adapter
     * gets a copy of the list, and the layout manager and item spacing are set. Spacing is added
     * only on this path, so reuse does not stack decorations.
     */
    fun updateList(mArrayList: java.util.ArrayList<Parking>, isThreeColoum: Boolean) {

        // After the view is recreated, the new rvParkingData has no adapter, so the identity check
        // fails and a fresh adapter is built even though the old one is initialized.
        if (this::mReportAdapter.isInitialized && rvParkingData.adapter === mReportAdapter) {
            mReportAdapter.updateData(mArrayList, isThreeColoum)
        } else {
            val tempArry: java.util.ArrayList<Parking> = java.util.ArrayList()
            tempArry.addAll(mArrayList)
            mReportAdapter = ReportListAdapter(mContext, tempArry, isThreeColoum)
            rvParkingData.layoutManager = LinearLayoutManager(mContext)
            rvParkingData.adapter = mReportAdapter
            val verticalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
            val horizontalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_20)
            rvParkingData.addItemDecoration(SpacesItemDecoration(verticalSpace, horizontalSpace))
        }


    }


    /**
     * activity!! requires the fragment to be attached when the response arrives. The left axis is
     * fixed to 0–100, and x is whole kilometres from handleResponse.
     */
    private fun plotFuelChart(entries: ArrayList<Entry>?) {
        val dataSet = LineDataSet(entries, "Customized values")
        dataSet.color = ContextCompat.getColor(activity!!, R.color.colorAccent)
        dataSet.valueTextColor = ContextCompat.getColor(activity!!, R.color.colorAccent)

        dataSet.setDrawCircles(false)
        val data = LineData(dataSet)
        // The marker is bound to fuelChart so it can be placed relative to the chart when a point
        // is highlighted.
        val mv2 = FuelLineChartMarkerView(mContext, R.layout.fuel_chart_marker_view)
        mv2.chartView = fuelChart
        fuelChart.marker = mv2
        fuelChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                Log.i("Entry selected", e.toString())
            }

            override fun onNothingSelected() {
                Log.i("Entry selected2", "")
            }
        })
        val leftAxis = fuelChart.getAxisLeft()
        leftAxis.setDrawGridLines(false)
        leftAxis.axisMaximum = 100f
        leftAxis.axisMinimum = 0f
        leftAxis.setAxisMaxValue(100f)


        fuelChart.data = data
        // Draws the line in over 2500 ms.
        fuelChart.animateX(2500)
        // refresh
        fuelChart.invalidate()
    }


    /**
     * Runs once per view from onViewCreated, so only the data changes on each search. Both axes
     * use fixed settings that match the temperature entries built in handleResponse.
     */
    private fun initTempChart() {
        //TEMPRATURE CHART
        TempChart.description.isEnabled = true

        // enable touch gestures
        TempChart.setTouchEnabled(true)

        TempChart.dragDecelerationFrictionCoef = 0.9f

        // enable scaling and dragging
        TempChart.setDragEnabled(true)
        TempChart.setScaleEnabled(true)
        TempChart.setDrawGridBackground(false)

        // set an alternative background color
        TempChart.setBackgroundColor(Color.WHITE)
        // With zero offsets the axes draw their labels inside the plot area, which matches the
        // inside positions set below.
        TempChart.setViewPortOffsets(0f, 0f, 0f, 0f)

        // get the legend
        val l = TempChart.getLegend()
        l.isEnabled = false


        val x: XAxis = TempChart.getXAxis()
        x.position =
            XAxis.XAxisPosition.TOP_INSIDE
        x.textSize = 10f
        x.textColor = Color.BLUE
        x.setDrawAxisLine(false)
        x.setDrawGridLines(true)
        // This later assignment replaces the blue set above, so x labels are drawn in orange.
        x.textColor = Color.rgb(255, 192, 56)
        x.setCenterAxisLabels(true)
        // x is measured in hours, so a granularity of 1 keeps labels on whole hours.
        x.granularity = 1f // one hour
        x.valueFormatter = object : ValueFormatter() {
            private val mFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
            // Reverses the hour truncation: 1.0 becomes 3,600,000 ms and is formatted in the
            // device's time zone, so labels always show minutes as 00.
            override fun getFormattedValue(value: Float): String {
                val millis = TimeUnit.HOURS.toMillis(value.toLong())
                return mFormat.format(Date(millis))
            }
        }

        val y: YAxis = TempChart.getAxisLeft()
        y.position =
            YAxis.YAxisLabelPosition.INSIDE_CHART
        y.textColor = ColorTemplate.getHoloBlue()
        y.setDrawGridLines(true)
        y.setGranularityEnabled(true)
        // A fixed range from −30 to 120 keeps the scale the same for every vehicle; readings
        // outside it fall outside the plotted range.
        y.axisMinimum = -30f
        y.axisMaximum = 120f
        y.yOffset = -9f
        y.textColor = Color.rgb(255, 192, 56)
        val rightAxis: YAxis = TempChart.getAxisRight()
        rightAxis.isEnabled = false
        // Init mark
        val mv = MyMarkerView(mContext, R.layout.custom_marker_view)
        mv.chartView = TempChart
        TempChart.setMarker(mv)

        TempChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                Log.i("Entry selected", e.toString())
            }

            override fun onNothingSelected() {
                Log.i("Entry selected2", "")
            }
        })
    }
}
