/*
 * Shows one chosen vehicle live on a Google map: it fetches the vehicle's last marker over the
 * API, then moves that marker, updates the status views and extends a route line as socket updates
 * arrive. Choosing a vehicle, from the arguments, the login data or the picker dialog, goes
 * through setfirstmarkermobileApiCall, whose response clears the map and draws a new marker. The
 * callback registered with MainActivity feeds socketDataUpdate, which acts only once
 * apiDataAlredySet is true and only for the imei in CurrentlyChoosedDeviceId.
 * markerWithDataHashMap pairs each drawn marker with its data, and the info window adapter reads
 * that same map.
 */
package com.lanvirel.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import com.lanvirel.R
import com.lanvirel.activity.MainActivity
import com.lanvirel.api.requests.DeviceIdRequest
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.Device
import com.lanvirel.api.responses.SetFirstMarkerMobileResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.interfaces.SocketDataUpdateCallback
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Must be hosted by MainActivity: onAttach and onDetach cast the activity to it, so any other host
 * throws ClassCastException.
 */
class LiveTrackingFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    /**
     * Filled in onViewCreated from the login data; onMapReady checks isInitialized before using
     * it.
     */
    lateinit var devices: ArrayList<Device>
    /**
     * Index into devices of the selected vehicle. The picker dialog uses it as its preselected
     * row, and onMapReady and the dialog set it.
     */
    var CheckedVahicle = 0

    /**
     * Imei whose socket updates are applied. It is set at the start of every marker request, even
     * one that stops early for lack of network.
     */
    var CurrentlyChoosedDeviceId = ""
    private lateinit var mMap: GoogleMap
    private var polyline: Polyline? = null
    /**
     * Shared with CommanInfoWndowAdapter, which gets this same map in onMapReady. Entries are
     * replaced, not added, as updates arrive, and clearAllMapData empties it.
     */
    val markerWithDataHashMap = HashMap<Marker, AllLastLocation>()

    /**
     * False from the start of each marker request until its response has drawn the marker, and
     * again after the view is destroyed. While it is false, every socket update is dropped.
     */
    private var apiDataAlredySet = false


    /**
     * Both callbacks are handled alike. An update with no position is repaired inside
     * socketDataUpdate from the data stored for the marker.
     */
    val socketDataUpdateObj = object : SocketDataUpdateCallback {
        override fun onSocketDataUpdate(newObj: AllLastLocation, isNewOne: Boolean) {
            socketDataUpdate(newObj)
        }

        override fun onSocketWithoutLatlongDataUpdate(newObj: AllLastLocation, isNewOne: Boolean) {
            socketDataUpdate(newObj)
        }
    }

    /**
     * The map lookup runs on the caller's thread, but every view and marker change is posted with
     * runOnUiThread.
     */
    private fun socketDataUpdate(newObj: AllLastLocation) {
        if (apiDataAlredySet && newObj.imei == CurrentlyChoosedDeviceId) {

            activity?.runOnUiThread {
                updateData(newObj)
            }
            // The index of the matching value is later used to pick the key at the same index.
            // This pairing holds because a HashMap's keys and values views walk the same table in
            // the same order.
            if (!markerWithDataHashMap.isEmpty()) {
                val datas = markerWithDataHashMap.values
                val keys = markerWithDataHashMap.keys
                var indexForChangeData: Int? = null
                var oldData: AllLastLocation? = null

                // If more than one stored entry has this imei, the last one found wins.
                datas.forEachIndexed { indexi, markerData ->
                    if (markerData.imei == newObj.imei) {
                        indexForChangeData = indexi
                        oldData = markerData
                    }
                }
                // No marker for this imei means the status views were updated but neither the
                // marker nor the route line changes.
                if (indexForChangeData == null) {
                    return
                }

                // The icon is worked out from the update's own fields before any missing position
                // is filled in from the old data. The last argument is false here, while the first
                // draw in handleResponse passes true.
                var truck = 0
                if (newObj.vhicon == null) {
                    truck = Utils.mapIconRotateFortruck(newObj.degree, newObj.ignition, newObj.latitute, newObj.longitude, false)
                } else {
                    truck = Utils.mapIconRotate(newObj.degree, newObj.ignition, newObj.vhicon!!, newObj.latitute, newObj.longitude, false)
                }
                // No position in this update: keep the last known location data
                if (newObj.latitute == 0.0 && newObj.longitude == 0.0 && oldData != null) {
                    newObj.latitute = oldData!!.latitute
                    newObj.longitude = oldData!!.longitude
                    newObj.date = oldData!!.date
                    newObj.time = oldData!!.time
                    newObj.speed = oldData!!.speed
                    newObj.distanceFromBeforeOne = oldData!!.distanceFromBeforeOne
                }
                // For example, an update with 0.0, 0.0 and an older stored entry at 12.9, 77.6 is
                // placed at 12.9, 77.6.
                val latlong = LatLng(newObj.latitute, newObj.longitude)

                // Replacing the value for an existing key inside the posted block keeps the map's
                // size and key order unchanged.
                keys.forEachIndexed { indexi, keyvahiclemarker ->
                    if (indexi == indexForChangeData) {
                        newObj.markerTypeForDisplayInfowindowdata = Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE
                        activity?.runOnUiThread {
                            keyvahiclemarker.position = latlong
                            keyvahiclemarker.setIcon(BitmapDescriptorFactory.fromResource(truck))
                            // The info window is shown again after the stored data is replaced, so
                            // the adapter renders the new values.
                            markerWithDataHashMap.put(keyvahiclemarker, newObj!!)
                            keyvahiclemarker.showInfoWindow()
                        }
                    }
                }
            }

            // Reached even when the marker map is empty, so the line can grow with no marker on
            // the map.
            PolylineupdatebasedOnSocketData(newObj)
        }

    }

    /**
     * Returns early when detached, since activity is dereferenced below. mMap must already be set;
     * this is only reached after a response, which itself needs the map.
     */
    fun PolylineupdatebasedOnSocketData(obj: AllLastLocation) {
        if (activity == null) {
            return
        }
        // The options are used only when no line exists yet. Otherwise only the point is appended.
        val polylineOptionsObj = PolylineOptions()
        polylineOptionsObj.color(ContextCompat.getColor(mContext, R.color.colorDarkBlue))
        polylineOptionsObj.width(8f)
        // polyline is set on the UI thread, so it is tested there: updates that come in before the
        // first line is drawn add to it instead of each drawing a line of their own.
        activity!!.runOnUiThread {
            if (polyline == null) {
                polylineOptionsObj.add(LatLng(obj.latitute, obj.longitude))
                polyline = mMap.addPolyline(polylineOptionsObj)

            } else {
                // The points list is a copy, so the new point is added and the whole list set
                // back. For example, after a first update gives one point, the next update gives
                // two.
                val points = polyline!!.points
                points.add(LatLng(obj.latitute, obj.longitude))
                polyline!!.points = points
            }
        }

    }

    /**
     * Registering here replaces any callback MainActivity held before. onDetach only unregisters
     * if this object is still the one held.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).SetSocketDataUpdateCallbackObj(socketDataUpdateObj)
    }

    override fun onDetach() {
        // Another screen may have registered its own callback since.
        if ((activity as MainActivity).getSocketDataUpdateCallbackObj() == socketDataUpdateObj) {
            (activity as MainActivity).SetSocketDataUpdateCallbackObj(null)
        }
        super.onDetach()
    }

    override fun onDestroyView() {
        // Socket updates need the view; a recreated view loads the marker again.
        apiDataAlredySet = false
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_tracking, container, false)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // mMap is lateinit and is set only here. The map type radio buttons change it only from
        // then on, so the type checked before is set here.
        mMap = googleMap!!
        // Clears overlays left from an earlier map instance. markerWithDataHashMap and polyline
        // are not reset here.
        mMap.clear()
        val satellite = requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == R.id.radioSatelliteView
        mMap.setMapType(if (satellite) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL)
        // An imei argument takes priority over the first device of the login data, but only once
        // devices has been loaded.
        if (arguments != null && arguments!!.containsKey("imei") && this::devices.isInitialized) {
            val imei = arguments!!.get("imei")
            if (imei != null && imei.toString().isNotEmpty()) {
                var item = -1
                // Each match sets the label and starts a request. With duplicate imeis, the later
                // request disposes the earlier one.
                devices.forEachIndexed { index, it ->
                    if (it.imei == imei) {
                        item = index

                        this.CheckedVahicle = item
                        requireView().findViewById<TextView>(R.id.vahiclename).text = it.name
                        setfirstmarkermobileApiCall(it.imei)

                    }
                }

                Toast.makeText(mContext, imei.toString(), Toast.LENGTH_SHORT).show()
            }
        } else if (preferenceManager!!.getUserLoginData() != null) {
            if (preferenceManager!!.getUserLoginData().device.size > 0) {
                setfirstmarkermobileApiCall(preferenceManager!!.getUserLoginData().device[0].imei)
                requireView().findViewById<TextView>(R.id.vahiclename).text = preferenceManager!!.getUserLoginData().device[0].name
            }
        }
        // Built after the marker request starts; its response arrives later on the main thread, so
        // the adapter is in place before any marker exists.
        val infowindoww = CommanInfoWndowAdapter(mContext, markerWithDataHashMap, preferenceManager)
        mMap.setInfoWindowAdapter(infowindoww)

        mMap.setOnInfoWindowClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initUI, which builds the picker names from devices. preferenceManager
        // and its login data are dereferenced without a null check.
        devices = preferenceManager!!.getUserLoginData().device
        initUI()
    }

    override fun initUI() {
        // The map loads asynchronously; onMapReady is where markers are first requested.
        val mapFragment: SupportMapFragment = childFragmentManager.findFragmentById(R.id.pbgoogleMap) as SupportMapFragment
        mapFragment.getMapAsync(this)
        setUpRadioButtonSelector()
        // The picker names are copied once per view, so later changes to devices do not show in
        // the dialog.
        var Ary = ArrayList<CharSequence>()

        devices.forEach { it -> Ary.add(it.name) }
        val cs = Ary.toTypedArray()

        requireView().findViewById<TextView>(R.id.vahiclename).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var mBuilder = AlertDialog.Builder(mContext, R.style.animation)
                mBuilder.setTitle("Choose Vehicle")
                // Picking row which loads devices[which]. For example, which = 1 sets
                // CheckedVahicle to 1, shows devices[1].name and requests that device's marker.
                mBuilder.setSingleChoiceItems(cs, CheckedVahicle,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {

                            CheckedVahicle = which
                            requireView().findViewById<TextView>(R.id.vahiclename).text = devices!!.get(which).name
                            setfirstmarkermobileApiCall(devices!!.get(which).imei)
                            dialog!!.dismiss()
                        }

                    }).setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                    }

                })
                var mDialog = mBuilder.create()

                mDialog.show()
            }

        })
    }

    /**
     * Entry point for every vehicle change. Its response, through handleResponse, is what
     * re-enables socket updates.
     */
    fun setfirstmarkermobileApiCall(Imei: String) {
        apiDataAlredySet = false
        CurrentlyChoosedDeviceId = Imei
        if (!Utils.isConnectedToInternet(mContext)) {
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }
        // The progress bar is hidden in both the success and the error handler.
        showProgressBar()
        val deviceIdRequest = DeviceIdRequest(Imei)
        // A request still pending for an earlier selection is dropped, so only the newest answers.
        disposable?.dispose()
        disposable =
            ApiClient.getClient().setfirstmarkermobile(deviceIdRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Disposing inside the handlers releases the finished subscription; the next
                    // call disposes again harmlessly.
                    disposable?.dispose()
                    hideProgressBar()
                    handleResponse(it)
                }, {
                    disposable?.dispose()
                    hideProgressBar()
                    AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, it))
                })
    }

    /**
     * Runs on the main thread. Any exception, such as requireView failing once the view is gone,
     * is printed and swallowed, which leaves apiDataAlredySet false.
     */
    private fun handleResponse(response: Response<SetFirstMarkerMobileResponse>?) {
        try {

            if (response == null) {
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody == null) {
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                    return
                }

                // The map is cleared before the null check below. So a body with no mapLocation
                // leaves an empty map, and socket updates stay ignored.
                clearAllMapData()
                val mapLocation = responseBody.mapLocation ?: return

                if (Utils.tempratureIsShow(mapLocation.temperature)) {
                    requireView().findViewById<TextView>(R.id.btnTemp).text = Utils.getTempData(mapLocation.temperature).toString()

                } else {
                    requireView().findViewById<TextView>(R.id.btnTemp).text = ""
                }

                // An empty or null ignition value counts like any value other than "a" and gives
                // the red background.
                if (mapLocation.ignition != null && !mapLocation.ignition.isEmpty()) {
                    if (mapLocation.ignition.toLowerCase().equals("a")) {
                        requireView().findViewById<TextView>(R.id.btnPBIgnition).background =
                            ContextCompat.getDrawable(mContext, R.drawable.bg_setting_green)
                    } else {
                        requireView().findViewById<TextView>(R.id.btnPBIgnition).background =
                            ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.btnPBIgnition).background =
                        ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
                }
                // Unlike updateData, an ac value other than "a" or "b", or a missing one, leaves
                // the previous background in place.
                if (mapLocation.ac != null && !mapLocation.ac.isEmpty()) {
                    if (mapLocation.ac.toLowerCase().equals("a")) {
                        requireView().findViewById<TextView>(R.id.lt_ac).background =
                            ContextCompat.getDrawable(mContext, R.drawable.bg_setting_green)
                    } else if (mapLocation.ac.toLowerCase().equals("b")) {
                        requireView().findViewById<TextView>(R.id.lt_ac).background =
                            ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
                    }
                }
                var truck = 0
                if (mapLocation.vhicon == null) {
                    truck = Utils.mapIconRotateFortruck(
                        mapLocation.degree,
                        mapLocation.ignition,
                        mapLocation.latitute,
                        mapLocation.longitude,
                        true
                    )

                } else {
                    truck = Utils.mapIconRotate(
                        mapLocation.degree, mapLocation.ignition, mapLocation.vhicon!!,
                        mapLocation.latitute, mapLocation.longitude, true
                    )

                }
                val marker = createMarker(mapLocation.latitute, mapLocation.longitude, truck)

                // Tagged the same way as socket-updated data, so the info window adapter treats
                // both alike.
                mapLocation.markerTypeForDisplayInfowindowdata = Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE

                // Speed is blanked on the stored data, so the first info window carries no speed
                // from this response.
                mapLocation.speed = ""
                markerWithDataHashMap.put(marker, mapLocation)
                marker.showInfoWindow()
                // Zoom 10 is applied with moveCamera, so the jump is immediate rather than
                // animated. Socket updates move the marker but never the camera.
                val update =
                    CameraUpdateFactory.newLatLngZoom(LatLng(mapLocation.latitute, mapLocation.longitude), 10f)
                mMap.moveCamera(update)

                // Set last, so socket updates start only after the marker is stored in
                // markerWithDataHashMap.
                apiDataAlredySet = true



            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The 0.5, 0.5 anchor centres the icon on the position, so a rotated icon turns about the
     * location point.
     */
    protected fun createMarker(latitude: Double, longitude: Double, iconResID: Int): Marker {
        val mmarker = mMap.addMarker(
            MarkerOptions()
                .position(LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(iconResID))
        )

        return mmarker
    }

    /**
     * Clicking the info window only hides it. showInfoWindow on the next update or response brings
     * it back.
     */
    override fun onInfoWindowClick(marker: Marker?) {

        marker!!.hideInfoWindow()

    }

    /**
     * Builds state drawables so that the checked map-type button has a filled, rounded end and its
     * text turns white. The unchecked button is transparent with its text in the selector colour.
     */
    private fun setUpRadioButtonSelector() {
        requireView().findViewById<RadioGroup>(R.id.radioGroup).background = DrawableHelper.getCorneredBorder(
            resources.getDimensionPixelOffset(R.dimen.margin_1), ContextCompat.getColor(mContext, R.color.colorWhiteTransperency),
            ContextCompat.getColor(mContext, R.color.colorMapViewSelector), resources.getDimension(R.dimen.margin_8)
        )
        val defaultSelectedDrawable =
            DrawableHelper.getLeftCorneredRectangle(ContextCompat.getColor(mContext, R.color.colorMapViewSelector), resources.getDimension(R.dimen.margin_8))
        val satelliteSelectedDrawable =
            DrawableHelper.getRightCorneredRectangle(ContextCompat.getColor(mContext, R.color.colorMapViewSelector), resources.getDimension(R.dimen.margin_8))
        // The checked state is added first: a StateListDrawable uses the first matching state, and
        // WILD_CARD matches everything.
        val defaultSelector = StateListDrawable()
        defaultSelector.addState(intArrayOf(android.R.attr.state_checked), defaultSelectedDrawable)
        defaultSelector.addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))

        requireView().findViewById<AppCompatRadioButton>(R.id.radioDefaultView).background = defaultSelector

        // The same ColorStateList is shared by both buttons, since text colours depend only on
        // each button's own checked state.
        val textSelector = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ), intArrayOf(Color.WHITE, ContextCompat.getColor(mContext, R.color.colorMapViewSelector))
        )
        requireView().findViewById<AppCompatRadioButton>(R.id.radioDefaultView).setTextColor(textSelector)
        requireView().findViewById<AppCompatRadioButton>(R.id.radioSatelliteView).setTextColor(textSelector)

        val satelliteSelector = StateListDrawable()
        satelliteSelector.addState(intArrayOf(android.R.attr.state_checked), satelliteSelectedDrawable)
        satelliteSelector.addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))
        requireView().findViewById<AppCompatRadioButton>(R.id.radioSatelliteView).background = satelliteSelector

        // Changes before the map is ready are not lost; onMapReady reads the checked button and
        // applies the type.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (this::mMap.isInitialized) when (checkedId) {
                R.id.radioDefaultView -> mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)

                R.id.radioSatelliteView -> mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)


            }
        }
    }

    /**
     * mMap.clear already removes the line and markers from the map. The explicit removals and
     * resets keep polyline null and the data map empty, so the next update starts a new line.
     */
    private fun clearAllMapData() {
        mMap.clear()
        if (polyline != null) {
            polyline!!.remove()
            polyline = null
        }
        // Keys are only removed from the map here; the HashMap itself is emptied after the loop.
        if (!markerWithDataHashMap.isEmpty()) {
            for (item in markerWithDataHashMap.keys) {
                item.remove()
            }
        }
        markerWithDataHashMap.clear()
    }

    /**
     * Must run on the main thread with a live view, since requireView throws otherwise.
     * socketDataUpdate posts it and checks apiDataAlredySet, which onDestroyView resets.
     */
    fun updateData(allLastLocationObj: AllLastLocation) {
        // The fuel value is appended with "%" as given, without range checks. For example, 45
        // shows as "45%".
        requireView().findViewById<TextView>(R.id.lt_petrol).text = allLastLocationObj.updatedFuel.toString() + "%"
        if (Utils.tempratureIsShow(allLastLocationObj.temperature)) {
            requireView().findViewById<TextView>(R.id.btnTemp).text = Utils.getTempData(allLastLocationObj.temperature).toString()

        } else {
            requireView().findViewById<TextView>(R.id.btnTemp).text = ""
        }
        if (allLastLocationObj.ignition != null && !allLastLocationObj.ignition.isEmpty()) {
            if (allLastLocationObj.ignition.toLowerCase().equals("a")) {
                requireView().findViewById<TextView>(R.id.btnPBIgnition).background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_setting_green)
            } else {
                requireView().findViewById<TextView>(R.id.btnPBIgnition).background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
            }
        } else {
            requireView().findViewById<TextView>(R.id.btnPBIgnition).background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
        }
        // Here any ac value other than "a", including a missing one, gives the red background.
        if (allLastLocationObj.ac != null && !allLastLocationObj.ac.isEmpty()) {
            if (allLastLocationObj.ac.toLowerCase().equals("a")) {
                requireView().findViewById<TextView>(R.id.lt_ac).background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_setting_green)
            } else {
                requireView().findViewById<TextView>(R.id.lt_ac).background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
            }
        } else {
            requireView().findViewById<TextView>(R.id.lt_ac).background = ContextCompat.getDrawable(mContext, R.drawable.bg_setting_red)
        }

    }
}
