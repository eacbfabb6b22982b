/*
 * Hosts the app's drawer-and-toolbar navigation shell and a Socket.IO connection that streams
 * location data to whichever screen has registered a callback. initUI sets up the toolbar, the
 * NavController and the left drawer, then opens the socket. Drawer clicks and
 * goToControlPanelFragment all go through replaceFragment, which closes the drawer before
 * navigating by action id. Once the socket connects with a non-empty id, that id, the stored user
 * id and onNewMessage go to SocketRegistration.registerSocketId. Each incoming message is parsed
 * into AllLastLocation and handed to SocketUpdateData together with the current
 * socketDataUpdateCallbackObj.
 */
package com.lanvirel.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration

import com.lanvirel.R
import com.lanvirel.api.responses.AllLastLocation
import com.lanvirel.common.BaseActivity
import com.lanvirel.interfaces.SocketDataUpdateCallback
import com.lanvirel.itrakit.api.ApiClient
import com.lanvirel.utils.AlertMessage
import com.lanvirel.utils.AlertMessageCallback
import com.lanvirel.utils.SocketUpdateData
import com.lanvirel.utils.Utils
import com.github.nkzawa.emitter.Emitter
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.google.gson.Gson

import java.net.URISyntaxException

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONObject

class MainActivity : BaseActivity(), View.OnClickListener {
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Set by the first back press on PlaybackFragment and cleared 2000 ms later; a second press
     * while it is still true exits.
     */
    var isBackPressed = false
    /**
     * The isInitialized check in setupsocketConnection decides whether to build a new socket or
     * reuse this one.
     */
    private lateinit var mSocket: Socket
    var host1 = "http://www.fleet-tracker.example";
    /**
     * Read once when the activity is constructed and passed to IO.socket as the server address.
     */
    var host2 = ApiClient.serverUrl;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initUI();
    }

    /**
     * Runs from onCreate after setContentView, because findNavController and the drawer views need
     * the inflated layout.
     */
    override fun initUI() {
        setUpToolbar(getString(R.string.playback), R.drawable.ic_menu)
        navController = findNavController(R.id.nav_host_fragment)
        // Built from the graph, so only the graph's start destination counts as top level; the
        // fallback returns false, so an up press with nowhere to go is left unhandled.
        appBarConfiguration = AppBarConfiguration.Builder(
                navController.graph
        ).setDrawerLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        // Closes the drawer on every destination change, including navigation not started from the
        // drawer.
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            closeDrawer()
            destination.id
        }
        setUpLeftDrawer()
        setupsocketConnection()
    }

    /**
     * Read each time a message arrives, so a newly set callback receives every later update; it
     * stays null until some screen sets it.
     */
    private var socketDataUpdateCallbackObj: SocketDataUpdateCallback? =
            null

    fun getSocketDataUpdateCallbackObj(): SocketDataUpdateCallback? {
        return socketDataUpdateCallbackObj
    }

    fun setSocketDataUpdateCallbackObj(callbackobj: SocketDataUpdateCallback?) {
        socketDataUpdateCallbackObj = callbackobj
    }


    /**
     * Same effect as setSocketDataUpdateCallbackObj.
     */
    fun SetSocketDataUpdateCallbackObj(dataUpdateCallback: SocketDataUpdateCallback?) {
        socketDataUpdateCallbackObj = dataUpdateCallback

    }

/*Socket IO*/
    private val onNewMessage = Emitter.Listener { args ->
        val data = args[0] as JSONObject
        // The first event argument is cast to JSONObject, serialized back to text and parsed by
        // Gson, which maps JSON keys onto AllLastLocation fields by name.
        val jsonOutput: String = data.toString()
        val gson = Gson()
        var data1 = gson.fromJson(jsonOutput, AllLastLocation::class.java)
        System.out.println("oooos" + data1)
        System.out.println("ooooq" + data1)
        val socketUpdateData =
                SocketUpdateData.instance
        // Passes the callback current at this moment, which is null when no screen has registered.
        socketUpdateData.add(data1, socketDataUpdateCallbackObj)

    }

    /**
     * Builds and connects the socket on the first call; later calls, made from its own event
     * handlers, reuse it and only repeat the registration.
     */
    private fun setupsocketConnection() {
        try {
            if (!this::mSocket.isInitialized) {
                mSocket = IO.socket(host2)
                mSocket!!.on(Socket.EVENT_CONNECT, Emitter.Listener {
                    System.out.println("SocketConnecttttttttt")
                    System.out.println("oooop" + mSocket!!.connected())
                    System.out.println("oooopp" + mSocket!!.id())
                    when {
                        // no session id yet: try again
                        mSocket!!.id() == null || mSocket!!.id().length == 0 -> {
                            // mSocket is already initialized here, so this call takes the else
                            // branch, which registers only if the id has become non-empty.
                            setupsocketConnection()
                        }
                        else -> {
                            // Registration needs both the socket id and the stored user id, so it
                            // only happens after the connect event.
                            SocketRegistration().registerSocketId(
                                    mSocket!!.id(),
                                    preferenceManager!!.getUserId(),
                                    this,
                                    mSocket!!,
                                    onNewMessage
                            )
                        }
                    }
                }).on(Socket.EVENT_DISCONNECT, Emitter.Listener {
                    System.out.println("SocketDissConnecttttttttt")
                    // Re-enters setupsocketConnection; because the socket exists, this
                    // re-registers when the id is still non-empty and does nothing otherwise.
                    setupsocketConnection()
                })
                // Both handlers are attached before connect(), so the connect event already has a
                // listener when it fires.
                mSocket!!.connect()
            }else {
                if (mSocket!!.id() != null && mSocket!!.id().length != 0) {
                    SocketRegistration().registerSocketId(
                            mSocket!!.id(),
                            preferenceManager!!.getUserId(),
                            this,
                            mSocket!!,
                            onNewMessage
                    )
                }
            }


        } catch (e: URISyntaxException) {
            System.out.println("oooop" + e!!.message)
            System.out.println("oooop" + e)
            setupsocketConnection()
        }
    }

    /*Left side Drawer Setup*/
    private fun setUpLeftDrawer() {
        // Uses the app name for both accessibility strings and hides the soft keyboard whenever
        // the drawer finishes opening or closing.
        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.app_name,
                R.string.app_name
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                Utils.hideKeyboard(drawer_layout)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                Utils.hideKeyboard(drawer_layout)
            }
        }
        drawer_layout.addDrawerListener(toggle)
        // Each drawer item routes to onClick in this activity, which tells the items apart by view
        // identity.
        playback.setOnClickListener(this)
        live_tracking.setOnClickListener(this)
        control_panel.setOnClickListener(this)
        alert.setOnClickListener(this)
        settings.setOnClickListener(this)
        profile.setOnClickListener(this)
        change_password.setOnClickListener(this)
        reports.setOnClickListener(this)
        logouts.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // An open drawer consumes the back press before any navigation or exit logic runs.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            val navController = findNavController(R.id.nav_host_fragment)
            val currentFragment = navController.currentDestination
            // Only PlaybackFragment needs a double press to exit; any other destination uses the
            // default back behaviour.
            if (currentFragment != null && currentFragment.id == R.id.PlaybackFragment) {
                if (isBackPressed) {
                    super.onBackPressed()
                } else {
                    isBackPressed = true
                    Utils.showToast(
                        mContext, getString(R.string.press_again_to_exit)
                    )
                    // Example: a press at 0 ms shows the toast, and a second press at 1500 ms
                    // exits; a second press at 2500 ms finds the flag cleared and only shows the
                    // toast again.
                    Handler().postDelayed(Runnable { isBackPressed = false }, 2000)
                }
            } else super.onBackPressed()
        }
    }

    /**
     * Lets other code switch to the control panel with the same title and action as the drawer
     * item.
     */
    fun goToControlPanelFragment(): Unit {
        setToolbarTitle(getString(R.string.control_panel))
        replaceFragment(R.id.action_global_control_panel_fragment)
    }

    override fun onClick(view: View?) {
        // Each drawer item sets the toolbar title and then navigates by a global action id; logout
        // asks for confirmation instead of navigating.
        when (view) {
            playback -> {
                setToolbarTitle(getString(R.string.playback))
                replaceFragment(R.id.action_global_playback_fragment)

            }
            live_tracking -> {
                setToolbarTitle(getString(R.string.live_tracking))
                replaceFragment(R.id.action_global_live_tracking_fragment)

            }
            control_panel -> {
                setToolbarTitle(getString(R.string.control_panel))
                replaceFragment(R.id.action_global_control_panel_fragment)

            }
            alert -> {
                setToolbarTitle(getString(R.string.alert))
                replaceFragment(R.id.action_global_AlertFragment)

            }
            settings -> {
                setToolbarTitle(getString(R.string.settings))
                replaceFragment(R.id.action_global_SettingListFragment)

            }
            profile -> {
                setToolbarTitle(getString(R.string.profile))
                replaceFragment(R.id.action_global_ProfileFragment)
            }
            change_password -> {
                setToolbarTitle(getString(R.string.change_password))
                replaceFragment(R.id.action_global_ChangePasswordFragment)
            }
            reports -> {
                setToolbarTitle(getString(R.string.reports))
                replaceFragment(R.id.action_report_fragment)
            }
            logouts -> {
                AlertMessage.showMessage(
                    mContext,
                        null,
                    getString(R.string.logout_confirmation),
                    getString(R.string.logout),
                    getString(R.string.cancel),
                    object :
                            AlertMessageCallback() {
                        // Runs only after the user confirms: stored preferences are cleared before
                        // LoginActivity starts.
                        override fun onPositiveButtonClick() {
                            preferenceManager?.clearPreferences()
                            val mIntent =
                                    Intent(
                                        mContext,
                                            LoginActivity::class.java
                                    )
                            // CLEAR_TASK together with NEW_TASK starts LoginActivity in a fresh
                            // task, so back cannot return to this activity.
                            mIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(mIntent)
                            super.onPositiveButtonClick()
                        }
                    },
                    true)
            }
        }
    }

    /*Replace Fragment*/
    fun replaceFragmentWithBundle(actionID: Int, bundle: Bundle) {
        // The bundle is delivered to the destination as its navigation arguments.
        closeDrawer()
        findNavController(R.id.nav_host_fragment).navigate(actionID, bundle)
    }

    fun replaceFragment(actionID: Int) {
        closeDrawer()
        findNavController(R.id.nav_host_fragment).navigate(actionID)
    }


    /**
     * Does nothing when the drawer is already closed, so it can run before every navigation.
     */
    fun closeDrawer() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The socket is disconnected first, and then onNewMessage is detached from the "MapData"
        // event.
        mSocket!!.disconnect();
        mSocket!!.off("MapData", onNewMessage);

    }
}
