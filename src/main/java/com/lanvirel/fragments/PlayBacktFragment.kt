/*
 * Shows one vehicle's position and recorded route on a Google map, and replays that route step by
 * step. A vehicle is picked from the logged-in user's devices, by the imei argument, by taking the
 * first device or through the chooser dialog, and one position for it is fetched and drawn as a
 * single marker. The Determine dialog supplies the search values; a successful route search
 * replaces the map with a polyline, a start marker and parking markers, and fills mapLocation.
 * Start posts a Runnable on the main Handler that redraws the route point by point, moves the
 * start marker and refreshes the status panel, while Stop removes the pending step.
 */
package com.lanvirel.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import com.lanvirel.R
import com.lanvirel.api.requests.DeviceIdRequest
import com.lanvirel.api.requests.MapsearchmobileRequest
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.Device
import com.lanvirel.api.responses.MapSearchMobileResponse
import com.lanvirel.api.responses.SetFirstMarkerMobileResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.interfaces.DateNdTimeDialogInterfaceCallback
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.CommanInfoWndowAdapter
import com.lanvirel.utils.Constant
import com.lanvirel.utils.DrawableHelper
import com.lanvirel.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import com.aldazo.dialogs.PlaybackDetermineDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import retrofit2.Response

/**
 * Acts as its own map-ready callback and info window click listener; onViewCreated must run first
 * so that devices is set before getMapAsync delivers the map.
 */
class PlayBacktFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    /**
     * Assigned only in onMapReady; it must be set before any clear, marker or polyline call
     * reaches it.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Imei of the chosen vehicle, handed to the Determine dialog. It is set before the
     * connectivity check, so it changes even when no position request is sent. It stays empty
     * until some vehicle is chosen.
     */
    var CurrentlyChoosedDeviceId = ""
    /**
     * Index into devices that the chooser dialog shows as checked.
     */
    var CheckedVahicle = 0
    /**
     * Devices from the stored login data, read in onViewCreated; their order defines the indexes
     * used by CheckedVahicle and the chooser.
     */
    lateinit var devices: ArrayList<Device>
    /**
     * The complete route of the last search. Playback removes it from the map but keeps the
     * reference, and Start is ignored until it has been assigned once.
     */
    private lateinit var polyline: Polyline
    /**
     * The line drawn during playback, grown by one point per step.
     */
    lateinit var polylineLocal: Polyline
    var delay: Long = 100
    /**
     * Index of the next point to play back. It is reset by clearAllMapData and when playback
     * reaches the end. Stopping keeps it, so Start resumes at the next point and extends
     * polylineLocal instead of restarting.
     */
    var posi = 0
    /**
     * Links each marker on the map to the point it displays. It is given to the info window
     * adapter, filled by both response handlers, searched by createLiveMarkerUpdate to find the
     * moving marker and emptied by clearAllMapData.
     */
    val markerWithDataHashMap: HashMap<Marker, AllLastLocation> = hashMapOf()
    /**
     * The current playback step. Once it is assigned, clearAllMapData knows a step may be queued
     * and cancels it.
     */
    lateinit var runneble: Runnable
    /**
     * Route points of the last successful search, in playback order. It is emptied whenever the
     * map is cleared, so loading a single position leaves nothing to play.
     */
    var mapLocation = arrayListOf<AllLastLocation >()
    /**
     * Milliseconds between playback steps, read again at each step, so a seekbar change applies
     * from the next step on.
     */
    var delayTime: Long = 1000

    /**
     * Bound to the main looper, so every playback step runs on the UI thread, where map and view
     * calls are allowed.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Inflates the layout holding the map fragment, vehicle label, buttons, speed seekbar and
     * status fields looked up below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback, container, false)
    }

    override fun onMapReady(googleMap: GoogleMap?) {

        mMap = googleMap!!
        // Removes anything an earlier map session drew and starts on the normal map type.
        googleMap.clear()
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        // An imei argument selects that vehicle. An empty imei does nothing here, and there is no
        // fallback to the first device in that case.
        if (arguments != null && arguments!!.containsKey("imei")) {
            arguments!!.get("imei")?.let { vehicleNumber ->
                if (vehicleNumber.toString().isNotEmpty() && this::devices.isInitialized) {
                    // Every device whose imei matches sets the label and starts a request, so with
                    // duplicates the last match stays checked; with no match only the toast
                    // appears.
                    devices.forEachIndexed { index, device ->
                        if (device.imei == vehicleNumber) {
                            CheckedVahicle = index
                            requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).text = device.name
                            setfirstmarkermobileApiCAll(device.imei)
                        }
                    }
                    Toast.makeText(mContext, vehicleNumber.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Without an imei argument, the first device of the login data is loaded, if there is
            // one.
            if (preferenceManager!!.getUserLoginData() != null) {
                if (preferenceManager!!.getUserLoginData().device.size > 0) {
                    val firstDevice = preferenceManager!!.getUserLoginData().device[0]
                    requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).text = firstDevice.name
                    setfirstmarkermobileApiCAll(firstDevice.imei)
                }
            }
        }

        // The adapter receives the same marker map that the response handlers fill.
        val infowindoww = CommanInfoWndowAdapter(mContext, markerWithDataHashMap, preferenceManager)
        mMap.setInfoWindowAdapter(infowindoww)
        mMap.setOnInfoWindowClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initUI, which builds the chooser list from it and requests the map
        // whose callback reads it.
        devices = preferenceManager!!.getUserLoginData().device
        initUI()
    }

    override fun initUI() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.googleMap) as SupportMapFragment
        // onMapReady arrives later, asynchronously, on the main thread.
        mapFragment.getMapAsync(this)
        setUpRadioButtonSelector()
        val Ary= ArrayList<CharSequence>()
        for (item in devices) {
            Ary.add(item.name)
        }

        // Names keep the order of devices, so the index picked in the dialog indexes devices
        // directly.
        val cs = Ary.toTypedArray()

        requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).setOnClickListener {
            val mBuilder: AlertDialog.Builder = AlertDialog.Builder(mContext, R.style.animation)
            mBuilder.setTitle("Choose Vehicle")
            // Picking an entry records its index, updates the label and loads that vehicle's
            // position, then closes the dialog.
            mBuilder.setSingleChoiceItems(cs, CheckedVahicle) { dialogInterface, i ->
                CheckedVahicle = i
                requireView().findViewById<TextView>(R.id.btnGetSelectedRadioButton).text = devices[i].name
                setfirstmarkermobileApiCAll(devices[i].imei)
                dialogInterface.dismiss()
            }.setNegativeButton("Cancel") { dialog, which ->
                dialog.dismiss()
            }
            val mDialog = mBuilder.create()
            mDialog.show()
        }

        requireView().findViewById<Button>(R.id.btnDetermine).setOnClickListener {
            // The dialog receives the current vehicle's imei and the user id; its search callback
            // returns two strings and a device id, which become the route request.
            PlaybackDetermineDialog(CurrentlyChoosedDeviceId,preferenceManager!!.getUserId()!!).apply {
                dateNdTimeDialogInterface = (object : DateNdTimeDialogInterfaceCallback{
                    override fun onSearch(str1: String, str2: String, deviceId: String) {
                        val MapsearchmobileRequestObj = MapsearchmobileRequest(deviceId,preferenceManager!!.getUserId()!!,str1,str2)
                        callApiForDrawPolylineForVehcle(MapsearchmobileRequestObj)
                    }
                })
            }.show(childFragmentManager, "")
        }

        requireView().findViewById<Button>(R.id.btnStart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val button = requireView().findViewById<Button>(R.id.btnStart)
                // The button label holds the playback state: the start text means idle or stopped,
                // and any other text means a step is queued.
                if (button.text == getString(R.string.start)) {
                    PolylineUpdateGredually()
                } else {
                    // Removing every queued message cancels the pending step, which halts
                    // playback.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.removeCallbacks(runneble)
                    requireView().findViewById<Button>(R.id.btnStart).text = getString(R.string.start)
                }
            }
        })

        requireView().findViewById<SeekBar>(R.id.speed_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress becomes the delay in milliseconds without scaling; a progress of 0
                // reposts each step without waiting.
                delayTime = progress.toLong()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    internal fun setfirstmarkermobileApiCAll(Imei: String) {
        CurrentlyChoosedDeviceId = Imei
        // When offline, only a message is shown and the map is left as it is.
        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }

        showProgressBar()
        val deviceIdRequest = DeviceIdRequest(Imei)

        // The request runs on an io thread and its result comes back on the main thread, where the
        // map may be changed. Both paths dispose the subscription and hide the progress bar.
        disposable = ApiClient.getClient().setfirstmarkermobile(deviceIdRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<Response<SetFirstMarkerMobileResponse>> {
                            disposable?.dispose()
                            hideProgressBar()
                            firstMarkerApiresponceHandle(it)
                        },
                        Consumer<Throwable> {
                            disposable?.dispose()
                            hideProgressBar()
                            AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, it))
                        }
                )
    }

    /**
     * Draws a single vehicle position. The map and any playback are cleared first, then one marker
     * is placed and the camera is centred on it at zoom 15.
     */
    private fun firstMarkerApiresponceHandle(response: Response<SetFirstMarkerMobileResponse>?) {
       try {
           if (response == null) {
               AlertMessage.showMessage(mContext, R.string.no_response_from_server)
               return
           }

           if(response.isSuccessful){
               response.body() ?: run {
                   AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                   return@firstMarkerApiresponceHandle
               }
               clearAllMapData()
               // This local value shadows the field mapLocation, which clearAllMapData has just
               // emptied, so Start has nothing to play after this load. A null position leaves the
               // map empty.
               val mapLocation: AllLastLocation = response.body()!!.mapLocation?:return

               // Without a vehicle icon, the truck variant picks the drawable. Both get heading,
               // ignition and position, with true as the last argument, where the route start
               // passes false.
               val truck: Int
               if(mapLocation.vhicon==null){
                   truck = Utils.mapIconRotateFortruck(mapLocation.degree,mapLocation.ignition,mapLocation.latitute,mapLocation.longitude,true)
               }else{
                   truck =  Utils.mapIconRotate(mapLocation.degree,mapLocation.ignition,mapLocation.vhicon!!,mapLocation.latitute,mapLocation.longitude,true)
               }
               val marker = createMarker(mapLocation.latitute, mapLocation.longitude, truck )

               markerWithDataHashMap[marker] = mapLocation

               marker.showInfoWindow()

                val latLngg = LatLng(mapLocation.latitute, mapLocation.longitude)
                val update = CameraUpdateFactory.newLatLngZoom(latLngg, 15f)
                mMap.moveCamera(update)
            }else{
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        }catch (e:Exception){
           // Exceptions are only printed; the user sees no message.
           e.printStackTrace()
       }
    }

    /**
     * Resets everything drawn or queued. posi returns to 0, a running playback is cancelled and
     * its button relabelled, both lines and all markers are removed, and both collections are
     * emptied; callers redraw afterwards.
     */
    private fun clearAllMapData() {
        mMap.clear()
        posi = 0
        // runneble is assigned only once Start has run, so before that there is nothing queued to
        // cancel.
        if (this::runneble.isInitialized) {
            val button = requireView().findViewById<Button>(R.id.btnStart)
            if (button.text == getString(R.string.stop)) {
                requireView().findViewById<Button>(R.id.btnStart).text = getString(R.string.start)
            }
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.removeCallbacks(runneble)
            mainHandler.removeMessages(0)
        }
        if (this::polyline.isInitialized) polyline.remove()
        if (this::polylineLocal.isInitialized) polylineLocal.remove()
        if (markerWithDataHashMap.isNotEmpty()) {
            markerWithDataHashMap.keys.forEach {
                it.remove()
            }

        }
        markerWithDataHashMap.clear()
        // Clears the list object held at this moment; drawPloylinehandleResponse then assigns the
        // list from the new response.
        mapLocation.clear()
    }


    /**
     * Adds a marker with the given drawable. The 0.5, 0.5 anchor centres the icon on the point
     * instead of the default bottom-centre, so a rotated vehicle icon sits on its position.
     */
    protected fun createMarker(latitude: Double, longitude: Double, iconResID: Int): Marker {
      val mmarker = mMap.addMarker(MarkerOptions()
                .position(LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(iconResID)));
       return  mmarker
    }

    /**
     * Tapping an open info window only closes it.
     */
    override fun onInfoWindowClick(marker: Marker?) {
         marker!!.hideInfoWindow()
    }

    /**
     * Styles the map-type toggle and switches the map type whenever the checked button changes.
     */
    private fun setUpRadioButtonSelector() {

        requireView().findViewById<RadioGroup>(R.id.radioGroup).apply {
            // The group gets a bordered, rounded background, and the checked button fills the left
            // or right end, so the two buttons read as one control.
            val corneredBorder = DrawableHelper.getCorneredBorder(resources.getDimensionPixelOffset(R.dimen.margin_1),
                    ContextCompat.getColor(mContext, R.color.colorWhiteTransperency),
                    ContextCompat.getColor(mContext, R.color.colorMapViewSelector),
                    resources.getDimension(R.dimen.margin_8))
            background = corneredBorder
        }

        val defaultSelectedDrawable = DrawableHelper.getLeftCorneredRectangle(ContextCompat.getColor(mContext, R.color.colorMapViewSelector),
                resources.getDimension(R.dimen.margin_8))
        val satelliteSelectedDrawable = DrawableHelper.getRightCorneredRectangle(ContextCompat.getColor(mContext, R.color.colorMapViewSelector),
                resources.getDimension(R.dimen.margin_8))

        requireView().findViewById<AppCompatRadioButton>(R.id.radioDefaultView).apply {
            val defaultSelector = StateListDrawable().apply {
                // The checked state must be added before WILD_CARD, because a StateListDrawable
                // uses the first matching entry and the wildcard matches every state.
                addState(intArrayOf(android.R.attr.state_checked), defaultSelectedDrawable)
                addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))
            }
            background = defaultSelector
        }

        requireView().findViewById<AppCompatRadioButton>(R.id.radioDefaultView).apply {
            // Text is white when checked and the selector colour otherwise; the negated attribute
            // matches the unchecked state.
            val textSelector = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                    intArrayOf(Color.WHITE, ContextCompat.getColor(mContext, R.color.colorMapViewSelector)))

            setTextColor(textSelector)
        }

        requireView().findViewById<AppCompatRadioButton>(R.id.radioSatelliteView).apply {
            val textSelector = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                    intArrayOf(Color.WHITE, ContextCompat.getColor(mContext, R.color.colorMapViewSelector)))
            setTextColor(textSelector)
        }

        requireView().findViewById<AppCompatRadioButton>(R.id.radioSatelliteView).apply {
            val satelliteSelector = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), satelliteSelectedDrawable)
                addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))
            }
            background = satelliteSelector
        }

        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.radioDefaultView -> {
                        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                    }
                    R.id.radioSatelliteView -> {
                        // Hybrid shows satellite imagery with roads and labels.
                        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                    }
                }
            }
        })
    }

    /**
     * Follows the same request pattern as setfirstmarkermobileApiCAll, but for a route search; the
     * map is replaced only when the server reports success.
     */
    internal fun callApiForDrawPolylineForVehcle(mapsearchmobileRequestObj: MapsearchmobileRequest) {

        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }

        showProgressBar()

        disposable = ApiClient.getClient().mapsearchmobile(mapsearchmobileRequestObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<Response<MapSearchMobileResponse>> {
                            disposable?.dispose()
                            hideProgressBar()
                            drawPloylinehandleResponse(it)
                        },
                        Consumer<Throwable> {
                            disposable?.dispose()
                            hideProgressBar()
                            AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, it))
                        }
                )
    }

    /**
     * Builds the route in one pass over the points. The first point gets the start marker, later
     * points add to the distance, points after a qualifying time gap get a parking marker, and
     * every point is appended to the route line.
     */
    private fun drawPloylinehandleResponse(response: Response<MapSearchMobileResponse>?) {
        try {
            if (response == null) {
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }

            if (response.isSuccessful) {
                response.body() ?: run {
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                    return
                }

                // A reply without success leaves the map unchanged and shows the server's message.
                if (response!!.body()!!.success) {
                    clearAllMapData()
                    mapLocation = response.body()!!.mapData
                    // An empty result returns after the clear, so the map stays blank and polyline
                    // still refers to the removed earlier route.
                    if(mapLocation.isEmpty()) return
                    System.out.println("${mapLocation.size} ooooooo" )

                    val PolylineOptionsObj = PolylineOptions()
                    PolylineOptionsObj.color(ContextCompat.getColor(mContext, R.color.colorDarkBlue))
                    PolylineOptionsObj.width(8f)

                    // Last point from which distance was measured. It starts at the first point
                    // and moves only when a distance is computed, so the next valid point is
                    // measured from the last valid one.
                    var BeforOneLat = 0.0
                    var BeforOneLong = 0.0
                    // Time of the previous point, empty when that point had no date or time. The
                    // first point therefore never gets a parking marker.
                    var saveStartTimeForParking = ""
                    // Running total along the route, stored on each measured point.
                    var totalDistance = 0.00
                    mapLocation.forEachIndexed { index, allLastLocation ->


                        val currentTime: String = if (allLastLocation.date != null && allLastLocation.time != null) {
                            // Dashes in the date become slashes and the time follows after a
                            // space; this string is what Utils.gettimeDiff compares.
                            allLastLocation.date.replace("-", "/") + " " + allLastLocation.time
                        } else ""

                        if(index==0){
                            BeforOneLat = mapLocation[0].latitute
                            BeforOneLong = mapLocation[0].longitude
                            val truck: Int
                            if(mapLocation[0].vhicon==null){
                                truck = Utils.mapIconRotateFortruck(mapLocation[0].degree,mapLocation[0].ignition,mapLocation[0].latitute,mapLocation[0].longitude,false)
                            }else{
                                truck =  Utils.mapIconRotate(mapLocation[0].degree,mapLocation[0].ignition,mapLocation[0].vhicon!!,mapLocation[0].latitute,mapLocation[0].longitude,false)
                            }
                            // the first point shows no speed
                            mapLocation[0].markerTypeForDisplayInfowindowdata = Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE
                            mapLocation[0].speed = ""

                            // The type set above is what createLiveMarkerUpdate searches for, so
                            // this start marker is the one moved during playback.
                            val firstMarker = createMarker(mapLocation[0].latitute, mapLocation[0].longitude, truck)
                            markerWithDataHashMap[firstMarker] = mapLocation[0]
                            firstMarker.showInfoWindow()
                        }else{

                            val lat = allLastLocation.latitute
                            val long = allLastLocation.longitude

                            // A zero latitude or longitude is treated as a missing fix, and no
                            // distance is computed for that point. If the first point has a zero
                            // coordinate, BeforOneLat stays zero and nothing is accumulated for
                            // the whole route. Such points are still added to the line below.
                            if (lat != 0.0 && long != 0.0 && BeforOneLat != 0.0 && BeforOneLong != 0.0) {

                                val calculateDistance=  Utils.distance(BeforOneLat, BeforOneLong, allLastLocation.latitute,allLastLocation.longitude, "K")

                                val number2digits:Double = String.format(Locale.US, "%.2f", calculateDistance).toDouble()
                                val doubles = listOf(number2digits, totalDistance)
                                val sum:Double = String.format(Locale.US, "%.2f", doubles.sum()).toDouble()

                                // The point stores the running total up to itself, not its own
                                // leg.
                                mapLocation[index].distanceFromBeforeOne = sum
                                totalDistance = sum
                                BeforOneLat = mapLocation[index].latitute
                                BeforOneLong = mapLocation[index].longitude
                            }
                        }

                        // parking marker where the time gap to the previous point qualifies
                        if (saveStartTimeForParking.isNotEmpty() && currentTime.isNotEmpty()
                                && Utils.gettimeDiff(saveStartTimeForParking, currentTime)) {
                            // The parking type overrides any earlier type on this point, and
                            // createLiveMarkerUpdate skips points of this type when moving the
                            // vehicle.
                            allLastLocation.markerTypeForDisplayInfowindowdata = Constant.MARKER_WITH_PARKING_ONLY
                            allLastLocation.startTimeForParkinggSaveFromApp = saveStartTimeForParking
                            allLastLocation.endTimeForParkinggSaveFromApp = currentTime
                            val parkingMarker = createMarker(allLastLocation.latitute, allLastLocation.longitude, R.drawable.parking_marker)
                            markerWithDataHashMap[parkingMarker] = allLastLocation
                            parkingMarker.showInfoWindow()
                        }
                        // Recorded after the check so the next point compares against this one; an
                        // empty time here blocks the check for the next point.
                        saveStartTimeForParking = currentTime

                        // Every point joins the line, including parking points and those with zero
                        // coordinates.
                        PolylineOptionsObj.add(LatLng(allLastLocation.latitute, allLastLocation.longitude))


                    }

                    // This assignment is what enables Start, because PolylineUpdateGredually
                    // returns while polyline is unassigned.
                    polyline = mMap.addPolyline(PolylineOptionsObj)

                    // The camera centres on the route start at zoom 15.
                    val latLngg = LatLng(mapLocation[0].latitute, mapLocation[0].longitude)
                    val update = CameraUpdateFactory.newLatLngZoom(latLngg, 15f)
                    mMap.moveCamera(update)


                } else {
                    AlertMessage.showMessage(mContext, response.body()!!.message)
                }

            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }

        }catch (e:Exception){
            e.printStackTrace()
            AlertMessage.showMessage(mContext, R.string.something_went_wrong)
        }
    }

    /**
     * Starts or resumes playback of mapLocation. It needs a route drawn by
     * drawPloylinehandleResponse, both for polyline and for the points.
     */
    fun PolylineUpdateGredually(){
        if (!this::polyline.isInitialized) return

        // An empty route leaves the button label and the map unchanged.
        if(mapLocation.isNotEmpty()){
            requireView().findViewById<Button>(R.id.btnStart).text = getString(R.string.stop)

            // The full route is taken off so playback can redraw it point by point. It stays
            // referenced, which keeps the isInitialized check above passing for later starts.
            polyline.remove()
            // Used only by the first step, with the same colour and width as the full route.
            val PolylineOptionsObj = PolylineOptions()
            PolylineOptionsObj.color(ContextCompat.getColor(mContext, R.color.colorDarkBlue))
            PolylineOptionsObj.width(8f)


            // Each run draws one point and then reposts itself, so one step is queued at a time.
            runneble = object : Runnable {
                override fun run() {
                    // Once the last point is drawn, returning here skips the repost below, so
                    // playback ends and no further step is queued. The next Start replays the route.
                    if(posi>mapLocation.size-1){
                        posi = 0
                        requireView().findViewById<Button>(R.id.btnStart).text = getString(R.string.start)
                        return
                    }

                    val lat = mapLocation[posi].latitute
                    val long = mapLocation[posi].longitude

                    // Only the first step creates polylineLocal, in place of the line of an earlier
                    // run. Later steps, including a resume after Stop, append to that line.
                    if(posi==0){
                        if (this@PlayBacktFragment::polylineLocal.isInitialized) polylineLocal.remove()
                        PolylineOptionsObj.add(LatLng(mapLocation[posi].latitute, mapLocation[posi].longitude))
                        polylineLocal = mMap.addPolyline(PolylineOptionsObj)
                    }else{

                        // getPoints returns a snapshot, so the extended list has to be set back
                        // for the line to change; each step copies the whole list.
                        val points = polylineLocal.points
                        points.add(LatLng(lat, long))
                        polylineLocal.setPoints(points)
                    }

                    // update marker
                    createLiveMarkerUpdate(mapLocation[posi])

                    posi += 1

                    // delayTime is read here on every step.
                    mainHandler.postDelayed(this, delayTime)

                }
            }
            // The first step runs without delay.
            mainHandler.post(runneble)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // No playback step may reach the destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Moves the vehicle marker to the given point and refreshes the status panel.
     */
    fun createLiveMarkerUpdate(allLastLocationObj: AllLastLocation){
        val keys: Set<Marker> = markerWithDataHashMap.keys
        val values: Collection<AllLastLocation> = markerWithDataHashMap.values


        // The last value with the truck type wins. HashMap order is not insertion order, but the
        // keys below are walked in that same order.
        var saveIndexOfTruckMarker = -1
        values.forEachIndexed { index, value ->
            if(value.markerTypeForDisplayInfowindowdata == Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE && value.markerTypeForDisplayInfowindowdata != Constant.MARKER_WITH_PARKING_ONLY){
                saveIndexOfTruckMarker = index
            }

        }

        val truck: Int
        if(allLastLocationObj.vhicon==null){
            truck = Utils.mapIconRotateFortruck(allLastLocationObj.degree,allLastLocationObj.ignition,allLastLocationObj.latitute,allLastLocationObj.longitude,false)
        }else{
            truck =  Utils.mapIconRotate(allLastLocationObj.degree,allLastLocationObj.ignition,allLastLocationObj.vhicon!!,allLastLocationObj.latitute,allLastLocationObj.longitude,false)
        }




        // When no such marker exists, or the point is a parking point, the marker stays where it
        // is.
        if(saveIndexOfTruckMarker!=-1){
            // Keys and values of one HashMap that is not structurally changed are walked in the
            // same order, so the index found among the values picks the matching marker here.
            // Replacing the value of an existing key below is not a structural change.
            keys.forEachIndexed { index, marker ->
                if(allLastLocationObj.markerTypeForDisplayInfowindowdata != Constant.MARKER_WITH_PARKING_ONLY){
                  val latlong = LatLng(allLastLocationObj.latitute, allLastLocationObj.longitude)
                    // The point is marked with the truck type before it is stored below, so on
                    // the next step this entry still matches the search above and the same marker
                    // keeps moving.
                    allLastLocationObj.markerTypeForDisplayInfowindowdata = Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE
                    if (index == saveIndexOfTruckMarker) {
                        marker.position = latlong
                        marker.setIcon(BitmapDescriptorFactory.fromResource(truck))
                        // The marker's entry now holds this point, so its info window shows this
                        // step's data.
                        markerWithDataHashMap[marker] = allLastLocationObj
                        marker.showInfoWindow()
                    }
                }
            }
        }
        // The panel follows every step, parking points included.
        updateData(allLastLocationObj)
    }

    /**
     * Fills the status panel from one point: temperature only when Utils accepts the value, fuel
     * as a percentage, and green or red backgrounds for ignition and AC.
     */
    fun updateData(allLastLocationObj: AllLastLocation){

        if(Utils.tempratureIsShow(allLastLocationObj.temperature)) {
            // When the check fails, the field is blanked so that no value from an earlier step
            // remains.
            requireView().findViewById<TextView>(R.id.temp).text = Utils.getTempData(allLastLocationObj.temperature).toString()
        }else{
            requireView().findViewById<TextView>(R.id.temp).text = ""
        }

        requireView().findViewById<TextView>(R.id.petrol).text = allLastLocationObj.updatedFuel.toString()+"%"

        // Only "A" counts as on. Null or any other value shows red. The same rule applies to ac
        // below.
        if (allLastLocationObj.ignition != null && allLastLocationObj.ignition=="A"){
            requireView().findViewById<TextView>(R.id.ignition).background = ContextCompat.getDrawable(mContext,R.drawable.bg_setting_green)
        }else{
            requireView().findViewById<TextView>(R.id.ignition).background = ContextCompat.getDrawable(mContext,R.drawable.bg_setting_red)
        }

        if (allLastLocationObj.ac != null && allLastLocationObj.ac == "A"){
            requireView().findViewById<TextView>(R.id.ac).background = ContextCompat.getDrawable(mContext,R.drawable.bg_setting_green)
        }else{
            requireView().findViewById<TextView>(R.id.ac).background = ContextCompat.getDrawable(mContext,R.drawable.bg_setting_red)
        }


    }


}
