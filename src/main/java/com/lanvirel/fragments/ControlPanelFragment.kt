/*
 * Shows a user's tracked devices as a list and as map markers, loaded once from a server call and
 * then kept current by live socket updates that the hosting activity forwards. The server answer
 * fills the list adapter, places one marker per device and maps each marker to its record; each
 * socket update then finds the marker whose record has the same imei and moves or re-icons it.
 * Alongside, four counters sort the devices into red, yellow, blue and green states and are shown
 * on four buttons. Socket updates are ignored until the server answer has been applied, and the
 * markers wait until the map is ready.
 */
package com.lanvirel.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.R
import com.lanvirel.activity.MainActivity
import com.lanvirel.adapter.ControlPanelListAdapter
import com.lanvirel.api.requests.UserIdRequest
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.api.responses.SetMapControlMobileResponse
import com.lanvirel.common.BaseFragment
import com.lanvirel.interfaces.ControlPanelListCliksCallback
import com.lanvirel.interfaces.SocketDataUpdateCallback
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.CommanInfoWndowAdapter
import com.lanvirel.utils.Constant
import com.lanvirel.utils.DrawableHelper
import com.lanvirel.utils.SpacesItemDecoration
import com.lanvirel.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Response

/**
 * One instance serves as the map-ready callback, the info window click listener and the list
 * adapter's click callback.
 */
class ControlPanelFragment : BaseFragment(),
    OnMapReadyCallback,GoogleMap.OnInfoWindowClickListener,
    ControlPanelListCliksCallback<AllLastLocation> {

    /**
     * Created by updateList on each server answer; updateSocketData checks that it is initialized
     * before pushing a live record into it.
     */
    private lateinit var mAdapter: ControlPanelListAdapter
    /**
     * Assigned only in handleResponse, before apiDataAlredySet becomes true, so the socket paths
     * that read it run only once it holds the server list.
     */
    lateinit var lastLocationList: ArrayList<AllLastLocation>

    //Socket Data
    val builder = LatLngBounds.Builder()
    /**
     * Set in onMapReady; handleResponse and the map-type radio listener test isInitialized before
     * using it.
     */
    private lateinit var mMap:GoogleMap
    /**
     * Gate for updateSocketData: live records that arrive before the server list is applied are
     * dropped, not queued.
     */
    private var apiDataAlredySet = false
    /**
     * Holds each marker's record for its info window; updateSocketData replaces values here to
     * change what a window shows.
     */
    val markerWithDataHashMap = HashMap<Marker, AllLastLocation>()
    /**
     * Handed to MainActivity in onAttach; both callbacks take the same path, and each first checks
     * for an attached activity because updates may arrive after detach.
     */
    val socketDataUpdateObj = object : SocketDataUpdateCallback {
        override fun onSocketDataUpdate(newObj: AllLastLocation, IsNewOne: Boolean) {
            if (getActivity() != null) {
                updateSocketData(newObj)
            }
        }
        // Records without coordinates also go through updateSocketData; which branch they take
        // there depends on isshort.
        override fun onSocketWithoutLatlongDataUpdate(newObj: AllLastLocation,IsNewOne: Boolean) {
            if (getActivity() != null) {
                updateSocketData(newObj)
            }
        }
    }

    /**
     * Starts at the number of devices in the login data and drops by one for each device counted
     * into another colour, so red holds devices not yet heard from.
     */
    private var redBtnCount=0
    private var yellowBtnCount=0
    private var blueBtnCount=0
    private var greenBtnCount=0
    /**
     * One entry per imei already counted, holding the record whose colour is in the counters now,
     * so that colour can be taken out on the next update.
     */
    private val arrayForbtnState = ArrayList<AllLastLocation>()

    /**
     * googleMap is forced non-null; clear() removes anything drawn on this map before it was
     * handed over.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap!!
        googleMap.clear()
        // The map type radio buttons change mMap only once it is set, so the type checked before
        // is set here.
        val satellite = requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == R.id.radioSatelliteView
        mMap.setMapType(if (satellite) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL)
        // Info window content comes from markerWithDataHashMap, which is still empty here and is
        // filled by handleResponse.
        val infowindoww = CommanInfoWndowAdapter(mContext, markerWithDataHashMap,preferenceManager)
        mMap.setInfoWindowAdapter(infowindoww)
        mMap.setOnInfoWindowClickListener(this)
    }

    /**
     * Runs on whichever thread delivers the update, so every view and marker change is posted with
     * runOnUiThread. The record goes to the list adapter first, then to the marker whose record
     * has the same imei.
     */
    private fun updateSocketData(newObj: AllLastLocation) {
        if(apiDataAlredySet){
            if (this::mAdapter.isInitialized) {
                if (getActivity() != null) {
                    getActivity()!!.runOnUiThread {
                        // The flag is set on the passed object itself before the adapter gets it.
                        newObj.isFromSocketData=true
                        mAdapter.updateObj(newObj)
                    }
                }
            }
            // Empty until handleResponse has placed markers.
            if (!markerWithDataHashMap.isEmpty()) {
                val datas = markerWithDataHashMap.values
                val keys = markerWithDataHashMap.keys
                var foundIndex: Int? = null
                var found: AllLastLocation? = null
                // The values and keys of one HashMap iterate in the same order, so index i in
                // values names the marker at index i in keys. The loop keeps the last match and
                // updates the button counters once per matching record.
                datas.forEachIndexed { i, allLastLocation ->
                    if (allLastLocation.imei == newObj.imei) {
                        foundIndex = i
                        found = allLastLocation
                        socketDataUpdateForBtnState(newObj)
                    }
                }
                // An imei with no marker changes neither a marker nor the counters.
                if(foundIndex==null)return
                val indexForChangeData=foundIndex!!
                val oldData=found
                // Picks the icon resource from heading, ignition and position; records without
                // vhicon get the truck variant. The last argument is false here and true for the
                // first markers in handleResponse.
                val truck = if (newObj.vhicon == null) {
                    Utils.mapIconRotateFortruck(newObj.degree, newObj.ignition, newObj.latitute, newObj.longitude, false)
                } else {
                    Utils.mapIconRotate(newObj.degree, newObj.ignition, newObj.vhicon, newObj.latitute, newObj.longitude, false)
                }
                val latlong:LatLng
                // found is set whenever foundIndex is, so oldData is non-null and short records
                // always take this branch. They keep the old position, date, speed, time and fuel
                // value and take the rest from the new record, with nulls replaced through Utils.
                if (newObj.isshort && oldData!= null) {
                    //under this short side data
                    val replaceObj =
                        AllLastLocation(
                            Utils.replacenullWithEmpty(newObj.ac),
                            Utils.replacenullWithEmpty(newObj.PWRStat),
                            Utils.replacenullWithEmpty(newObj.battPT),
                            newObj.degree,
                            Utils.replacenullWithEmpty(newObj.imei),
                            Utils.replacenullWithEmpty(newObj._id),
                            Utils.replacenullWithEmpty(newObj.created_date),
                            Utils.replacenullWithEmpty(newObj.recorddate),
                            Utils.replacenullWithEmpty(oldData!!.date),
                            Utils.replacenullWithEmpty(newObj.ignition),
                            newObj.isshort, newObj.isfuel,
                            Utils.replacenullWithEmpty(newObj.latitudeinfo),
                            oldData.latitute,  //here passing old one
                            oldData.longitude, //here passing old one
                            Utils.replacenullWithEmpty(newObj.longitudeinfo),
                            Utils.replacenullWithEmpty(oldData.speed),
                            Utils.replacenullWithEmpty(oldData.time),
                            Utils.replacenullWithEmpty(newObj.tracker_date),
                            oldData.updatedFuel,
                            newObj.distanceFromBeforeOne,
                            newObj.markerTypeForDisplayInfowindowdata,
                            "",
                            "",
                            Utils.replacenullWithEmpty(newObj.vhicon),
                            Utils.replacenullWithDouble(newObj.temperature),
                            true
                        )


                    // The marker stays where it was; only its icon and info window record change.
                    latlong= LatLng(oldData!!.latitute,oldData!!.longitude)
                    replaceObj.markerTypeForDisplayInfowindowdata= Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE
                    // Walks the keys to reach the marker at the matched index, since HashMap has
                    // no lookup by position.
                    keys.forEachIndexed { index, marker ->
                        if(index==indexForChangeData){
                            getActivity()!!.runOnUiThread {
                                marker.setPosition(latlong)
                                marker.setIcon(BitmapDescriptorFactory.fromResource(truck));
                                // Putting to an existing key replaces its value without adding an
                                // entry, so there stays one record per marker.
                                markerWithDataHashMap.put(marker, replaceObj);
                                marker.showInfoWindow();
                            }
                        }


                    }

                } else {
                    //under long side data
                    latlong= LatLng(newObj.latitute,newObj.longitude)
                    // Here the passed record itself is changed and stored, and the marker moves to
                    // its position.
                    newObj.markerTypeForDisplayInfowindowdata= Constant.MARKER_WITH_SPEED_ND_DISTANCE_MORE
                    keys.forEachIndexed { index, marker ->
                        if(index==indexForChangeData){
                            getActivity()!!.runOnUiThread {
                                marker.setPosition(latlong)
                                marker.setIcon(BitmapDescriptorFactory.fromResource(truck));
                                markerWithDataHashMap.put(marker, newObj);
                                marker.showInfoWindow();
                            }
                        }


                    }


                }
            }
        }

    }

    /**
     * Moves one device between colour counters. A short record with non-empty ignition counts as
     * blue, a short record with empty or null ignition as yellow, any other as green. The first
     * time an imei is seen it leaves red; later, the stored record's colour goes back to red
     * before the new colour is taken. Example: red 10, a short update with ignition "1" gives blue
     * 1, red 9; a later non-short update gives blue 0, red 10, then green 1, red 9.
     */
    private fun socketDataUpdateForBtnState(newObj: AllLastLocation){
        // With an empty list the imei is counted without checking lastLocationList.
        if(arrayForbtnState.isEmpty()){
            addBtnData(newObj)
        }else{
            val indexx=IsArryContainObj(arrayForbtnState,newObj)
            if(indexx!=-1){
                val allLastLocation=arrayForbtnState[indexx]
                if(allLastLocation.isshort){
                    // Undoes the stored record's colour: non-empty ignition was blue, empty or
                    // null was yellow.
                    if (!Utils.replacenullWithEmpty(allLastLocation.ignition)
                            .toLowerCase().equals("")) {
                        if(!Utils.replacenullWithEmpty(allLastLocation.ignition).equals("")){
                            blueBtnCount--
                            redBtnCount++
                        }else{
                            yellowBtnCount--
                            redBtnCount++
                        }
                    } else {
                        yellowBtnCount--
                        redBtnCount++
                    }
                }else{
                    greenBtnCount--
                    redBtnCount++
                }
                if(newObj.isshort){
                    // Applies the new record's colour by the same rule, taking one from red.
                    if (!Utils.replacenullWithEmpty(newObj.ignition)
                            .toLowerCase().equals("")) {
                        if(!Utils.replacenullWithEmpty(newObj.ignition).equals("")){
                            blueBtnCount++
                            redBtnCount--
                        }else{
                            yellowBtnCount++
                            redBtnCount--
                        }
                    } else {
                        yellowBtnCount++
                        redBtnCount--
                    }
                }else{
                    greenBtnCount++
                    redBtnCount--
                }
                // Stores the new record so the next update for this imei undoes this colour.
                arrayForbtnState[indexx]=newObj
                // Counter changes are shown by posting updateBtns to the UI thread.
                if (getActivity() != null) {
                    getActivity()!!.runOnUiThread(Runnable {
                        updateBtns()
                    })
                }
            }else{
                // An imei not yet counted is added only if it is in the server list; addBtnData
                // runs once per matching entry.
                lastLocationList.forEach {
                if(it.imei==newObj.imei){
                    addBtnData(newObj)

                }

                }
            }
        }
    }





    /**
     * Linear search by imei; returns the first matching index, or -1 when nothing matches,
     * including for an empty list.
     */
    fun IsArryContainObj(arrayForbtnState: ArrayList<AllLastLocation>, newObj: AllLastLocation): Int {
        arrayForbtnState.forEachIndexed { i, item ->
            if(item.imei==newObj.imei){
                return i
            }
        }

        return -1
    }



    /**
     * Counts a device for the first time: one colour counter up and red down, then the record is
     * kept so a later update can move it back. Example: red 3 and a non-short record give green 1,
     * red 2.
     */
    private fun addBtnData(newObj: AllLastLocation) {
        if(newObj.isshort){

            if (!Utils.replacenullWithEmpty(newObj.ignition)
                    .toLowerCase().equals("")) {
                if(!Utils.replacenullWithEmpty(newObj.ignition).equals("")){
                    blueBtnCount++
                    redBtnCount--
                }else{
                    yellowBtnCount++
                    redBtnCount--
                }
            } else {
                yellowBtnCount++
                
                redBtnCount--
            }
        }else{
            greenBtnCount++
            
            redBtnCount--
        }


        arrayForbtnState.add(newObj)
        if (getActivity() != null) {
            getActivity()!!.runOnUiThread(Runnable {
                updateBtns()
            })
        }
    }

    /**
     * requireView throws once the view is gone, and posted updates can run after onDestroyView;
     * the catch keeps such a late call from crashing.
     */
    private fun updateBtns() {
        try {
            requireView().findViewById<TextView>(R.id.redBtn).setText(redBtnCount.toString())
            requireView().findViewById<TextView>(R.id.yellowBtn).setText(yellowBtnCount.toString())
            requireView().findViewById<TextView>(R.id.blueBtn).setText(blueBtnCount.toString())
            requireView().findViewById<TextView>(R.id.greenBtn).setText(greenBtnCount.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the live update callback with the host, which must be a MainActivity or the cast
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (getActivity() as MainActivity).SetSocketDataUpdateCallbackObj(socketDataUpdateObj)
    }

    /**
     * Clears the host's callback only if it still holds this fragment's object.
     */
    override fun onDetach() {
        // Another screen may have registered its own callback since.
        if ((getActivity() as MainActivity).getSocketDataUpdateCallbackObj() == socketDataUpdateObj) {
            (getActivity() as MainActivity).SetSocketDataUpdateCallbackObj(null)
        }
        super.onDetach()
    }

    override fun onDestroyView() {
        // A recreated view loads the markers and counts again; redBtnCount is set with the list.
        markerWithDataHashMap.clear()
        // The counted-device list is cleared with the counters, so after recreation every imei
        // starts again from red.
        arrayForbtnState.clear()
        yellowBtnCount = 0
        blueBtnCount = 0
        greenBtnCount = 0
        super.onDestroyView()
    }

    /**
     * Tapping an info window only closes it.
     */
    override fun onInfoWindowClick(marker: Marker?) {
        marker!!.hideInfoWindow() }


    /**
     * The map is requested before the server call, but the answer may still come first;
     * handleResponse waits for the map in that case.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        getMarkerAppiCall()
        setUpRadioButtonSelector()
    }

    /**
     * Applies the server answer in this order: list and red count, markers, camera, then a replay
     * of recent records.
     */
    private fun handleResponse(response: Response<SetMapControlMobileResponse>?) {
        // The markers need the map: an answer that comes first waits for it.
        if (!this::mMap.isInitialized) {
            (getChildFragmentManager().findFragmentById(R.id.googleMap) as SupportMapFragment).getMapAsync { handleResponse(response) }
            return
        }

        try {
            if (response == null) {
                // when response null
                AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                return
            }

            // A non-successful HTTP status shows the generic error and changes nothing.
            if (response.isSuccessful) {
                val mSetMapControlMobileResponse = response.body()
                if (mSetMapControlMobileResponse == null) {
                    // when the response body is null.
                    AlertMessage.showMessage(mContext, R.string.no_response_from_server)
                    return
                }
                lastLocationList = mSetMapControlMobileResponse.allLastLocation
                // Red comes from the login data's device count, not from this list, so devices
                // absent from the list stay red.
                redBtnCount= preferenceManager!!.getUserLoginData().device.size
                updateBtns()

                // Server records are marked as not from the socket before the adapter gets them.
                for (`object` in lastLocationList)
                    `object`.isFromSocketData=false
                // updateList clears speed, fuel, ignition and ac on these same objects, so the
                // markers and the replay below see the cleared values; a replayed short record
                // therefore counts as yellow.
                updateList(lastLocationList)
                for (`object` in lastLocationList) {
                    val truck = if (`object`.vhicon == null) {
                        Utils.mapIconRotateFortruck(
                            `object`.degree,
                            `object`.ignition,
                            `object`.latitute,
                            `object`.longitude,
                            true
                        )
                    } else {
                        Utils.mapIconRotate(
                            `object`.degree,
                            `object`.ignition,
                            `object`.vhicon!!,
                            `object`.latitute,
                            `object`.longitude,
                            true
                        )
                    }
                    // Each marker's position is also added to builder's bounds.
                    val marker = createMarker(
                        `object`.latitute,
                        `object`.longitude,truck
                    )
                    markerWithDataHashMap.put(marker, `object`)
                    marker.showInfoWindow()

                }
                // The camera centres on the first record at zoom 10; an empty list leaves the
                // camera as it was.
                if (lastLocationList.isNotEmpty()) {
                    val latlong = LatLng(lastLocationList.get(0).latitute,lastLocationList.get(0).longitude)
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlong,10f)
                    mMap.moveCamera(cameraUpdate)
                }
                // Set before the replay below so updateSocketData accepts those calls.
                apiDataAlredySet=true
                // Records created within the last five minutes go through updateSocketData as if
                // they came from the socket, which moves them out of red.
                for (`object` in lastLocationList)
                if (getActivity() != null) {
                    if (IsTimeWithin5Minutes(`object`)) {
                        updateSocketData(`object`)
                    }
                }
            } else {
                AlertMessage.showMessage(mContext, R.string.something_went_wrong)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AlertMessage.showMessage(mContext, R.string.something_went_wrong)
        }
    }

    /**
     * Joins the text before the first space with the next piece cut at '.', passes it through
     * Utils.plusFiveHrsFromDateTimeNotForShow, parses it with Constant.DATE_FORMATE_YYYY_MM_DD and
     * compares it with now, formatted and parsed by the same pattern. Minutes come from whole
     * division: 359999 ms gives 5 and counts as recent, 360000 gives 6 and does not; a negative
     * difference also counts.
     */
    private fun IsTimeWithin5Minutes(newObj: AllLastLocation): Boolean {
        val created_date = newObj.created_date
        // A null or empty created_date is treated as not recent.
        if(created_date==null || created_date.length==0){
            return false
        }
        System.out.println("befor 5:30 hrsadd "+ created_date.split(' ').toTypedArray().get(0) +" "+ created_date.split(' ').toTypedArray().get(1)
            .split('.').toTypedArray().get(0))
        // A created_date with no space makes get(1) throw; handleResponse's catch handles it.
        val Add5_30hrsdate = Utils.plusFiveHrsFromDateTimeNotForShow(
            created_date.split(' ').toTypedArray().get(0) +" "+ created_date.split(' ').toTypedArray().get(1)
                .split('.').toTypedArray().get(0) )
        System.out.println("after 5:30 hrsadd "+Add5_30hrsdate)
        // Parsing both sides through one pattern drops the same fields from each, so they are
        // compared at that pattern's precision.
        val sdf = SimpleDateFormat(Constant.DATE_FORMATE_YYYY_MM_DD)
        val date = sdf.parse(Add5_30hrsdate)
        val f_current = sdf.format(Date())
        val crrent_date = sdf.parse(f_current)
        val different = crrent_date.time - date.time
        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val elapsedMinutes = different / minutesInMilli
        System.out.println("==============")
        System.out.println(Add5_30hrsdate)
        System.out.println(elapsedMinutes)
        if (elapsedMinutes <= 5) {
            return true
        }
        return false
    }


    /**
     * Tab 0 shows the list and hides the map, tab 1 the reverse; other positions and a null tab
     * change nothing. Then the map fragment is asked for its map, which arrives in onMapReady.
     */
    override fun initUI() {
        requireView().findViewById<TabLayout>(R.id.tabs)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.getPosition()) {
                        0->{
                            requireView().findViewById<RelativeLayout>(R.id.mapLayout).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.listLayout).visibility = View.VISIBLE
                        }
                        1->{
                            requireView().findViewById<RelativeLayout>(R.id.mapLayout).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.listLayout).visibility = View.GONE
                        }
                    }
                }
            })

        // The layout must hold a SupportMapFragment with id googleMap, or the cast throws.
        val mapFragment = getChildFragmentManager().findFragmentById(R.id.googleMap)as SupportMapFragment
        mapFragment.getMapAsync(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    /**
     * Minimum width in pixels for each custom tab view.
     */
    var mytvwidth=120
    /**
     * Places the icon centred on the position; mMap must already be set.
     */
    protected fun createMarker( latitude: Double, longitude: Double,truck:Int): Marker {
        val mmarker=mMap!!.addMarker(MarkerOptions()
            .position(LatLng(latitude, longitude))
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(truck)))
        builder.include(mmarker.position)
        return mmarker}

    /**
     * Without internet no request is made and nothing loads. The request runs on an io thread and
     * answers on the main thread; either outcome disposes the subscription and hides the progress
     * bar.
     */
    private fun getMarkerAppiCall() {
        if (!Utils.isConnectedToInternet(mContext)) {
            // when internet is disconnected
            AlertMessage.showMessage(mContext, R.string.no_internet_connection)
            return
        }

        showProgressBar()

        val userId = preferenceManager!!.getUserId()
        val setMapControlMobileRequesr = UserIdRequest(userId)

        disposable = (
            ApiClient.getClient().setmapcontrolmobile(setMapControlMobileRequesr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    disposable?.dispose()
                    hideProgressBar()
                    handleResponse(response)
                }) { e ->
                    disposable?.dispose()
                    hideProgressBar()
                    AlertMessage.showMessage(mContext, Utils.getErrorMessage(mContext, e))
                }
        )
    }

    /**
     * Styles the map-type radio group as a two-part control and switches the map type when the
     * checked button changes.
     */
    private fun setUpRadioButtonSelector() {
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setBackground(
            DrawableHelper.getCorneredBorder(
                resources.getDimensionPixelOffset(R.dimen.margin_1),
                ContextCompat.getColor(mContext, R.color.colorWhiteTransperency),
                ContextCompat.getColor(mContext, R.color.colorMapViewSelector),
                resources.getDimension(R.dimen.margin_8)
            )
        )

        val defaultSelectedDrawable = DrawableHelper.getLeftCorneredRectangle(
            ContextCompat.getColor(mContext, R.color.colorMapViewSelector),
            resources.getDimension(R.dimen.margin_8)
        )
        val satelliteSelectedDrawable = DrawableHelper.getRightCorneredRectangle(
            ContextCompat.getColor(mContext, R.color.colorMapViewSelector),
            resources.getDimension(R.dimen.margin_8)
        )

        val defaultSelector = StateListDrawable()
        // StateListDrawable uses the first state that matches, so the checked drawable must be
        // added before the wildcard transparent one.
        defaultSelector.addState(
            intArrayOf(android.R.attr.state_checked),
            defaultSelectedDrawable
        )
        defaultSelector.addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))
        requireView().findViewById<AppCompatRadioButton>(R.id.radioDefaultView)
            .setBackground(defaultSelector)

        // Checked text is white over the filled part; unchecked text takes the fill colour.
        val textSelector = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                Color.WHITE,
                ContextCompat.getColor(mContext, R.color.colorMapViewSelector)
            )
        )

      requireView().findViewById<AppCompatRadioButton>(R.id.radioDefaultView)
            .setTextColor(textSelector)
        requireView().findViewById<AppCompatRadioButton>(R.id.radioSatelliteView)
            .setTextColor(textSelector)

        val satelliteSelector = StateListDrawable()
        satelliteSelector.addState(
            intArrayOf(android.R.attr.state_checked),
            satelliteSelectedDrawable
        )
        // The wildcard again goes last so the checked state can win.
        satelliteSelector.addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))

        requireView().findViewById<AppCompatRadioButton>(R.id.radioSatelliteView)
            .setBackground(satelliteSelector)

        requireView().findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                if (this::mMap.isInitialized) when (checkedId) {
                    R.id.radioDefaultView -> mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                    R.id.radioSatelliteView -> mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                    else -> {
                    }
                }
            }
    }

    /**
     * Repaints the tab indicators: child 0 of each tab's LinearLayout custom view gets meet when
     * selected and threed otherwise. Every tab must already have a custom view, or the cast
     * throws.
     */
    fun selected_tab_line_change(selectedtab: TabLayout.Tab,tabLayout: TabLayout){
        val selected_tab_position=selectedtab.getPosition()
        val tabcount=tabLayout.getTabCount()
        for(i in 0..tabcount-1){
            val mtab=tabLayout.getTabAt(i)
            val customTab= mtab?.getCustomView()as LinearLayout
            customTab.setMinimumWidth(mytvwidth)
            val mytab_title_line=customTab.getChildAt(0)as TextView
            if(i==selected_tab_position){
                mytab_title_line.setBackgroundResource(R.drawable.meet)
            }else{
                mytab_title_line.setBackgroundResource(R.drawable.threed)
            }
            mtab?.setCustomView(customTab)
        }
    }
    /**
     * Inflates a custom view per tab with its title from ar as child 1 and the indicator as child
     * 0. More tabs than ar holds would index past it and throw.
     */
    private fun setUpCustomTabs(selected_tab_position:Int){
        val ar =
            arrayOf<String?>("CONTROL PANEL","MAP")


        val tabLayout=requireView().findViewById<TabLayout>(R.id.tabs)
        val tabCount=tabLayout.getTabCount()
        for (i in 0 until tabCount) {
            val customTab = LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_tab_layout, null) as LinearLayout

            customTab.setMinimumWidth(mytvwidth)
            val tv = customTab.getChildAt(1) as TextView
            tv.text = ar[i]
            val mytab_title_line = customTab.getChildAt(0) as TextView
            if (i == selected_tab_position) {
                mytab_title_line.setBackgroundResource(R.drawable.meet)
            }else{
                mytab_title_line.setBackgroundResource(R.drawable.threed)
            }
            val tab=requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(i)
            tab?.setCustomView(customTab)
        }
    }

    /**
     * Clears speed, fuel, ignition and ac on the passed records in place, then builds a new
     * adapter with the login data's devices and attaches it to the list.
     */
    fun updateList(mArrayList:ArrayList<AllLastLocation>) {
        for (o in mArrayList) {
            o.speed = "0"
            o.updatedFuel = 0
            o.ignition = ""
            o.ac = ""
        }
        mAdapter = ControlPanelListAdapter(mContext,mArrayList, this,preferenceManager!!.getUserLoginData().device)
        requireView().findViewById<RecyclerView>(R.id.rvControlPanel).setLayoutManager(LinearLayoutManager(mContext))
        requireView().findViewById<RecyclerView>(R.id.rvControlPanel).setAdapter(mAdapter)

        val verticalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
        val horizontalSpace = mContext.resources.getDimensionPixelOffset(R.dimen.margin_20)
        requireView().findViewById<RecyclerView>(R.id.rvControlPanel).addItemDecoration(SpacesItemDecoration(verticalSpace, horizontalSpace))
    }

    /**
     * Taps and long presses on list items do nothing here.
     */
    override fun onItemClick(position:Int, obj:AllLastLocation) {

    }
    override fun onItemLongClick(position:Int, obj:AllLastLocation) {
    }

    /**
     * Opens live tracking with this device's imei in the bundle; with any host other than
     * MainActivity nothing happens.
     */
    override fun onLiveClick(position: Int, obj: AllLastLocation) {
        if (getActivity() is MainActivity) {
            val title = getString(R.string.live_tracking)
            setToolbarTitle(title);
            val b = Bundle()
            b.putString("imei", obj.imei)
            (getActivity() as MainActivity).replaceFragmentWithBundle(
                R.id.action_global_live_tracking_fragment,
                b
            )
        }
    }

    /**
     * Opens playback with this device's imei in the bundle, under the same host check.
     */
    override fun onPlaybackClick(position: Int, obj: AllLastLocation) {
        if (getActivity() is MainActivity) {
            val title = getString(R.string.playback)
            setToolbarTitle(title);
            val b = Bundle()
            b.putString("imei", obj.imei)
            (getActivity() as MainActivity).replaceFragmentWithBundle(
                R.id.action_global_playback_fragment,
                b
            )
        }
    }


}
