/*
 * Base for the app's activities: onCreate builds a PreferenceManager, and helpers drive a toolbar
 * and a progress overlay found by view id in the subclass's layout. Every setUpToolbar overload
 * ends in the (String, Int) form, which writes the title into a separate text view, installs the
 * toolbar as the support action bar, hides the bar's own title and shows an up arrow. The toolbar
 * helpers need a layout that holds these ids, and the back-icon toggles do nothing until
 * setUpToolbar has installed an action bar.
 */
package com.lanvirel.common

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.lanvirel.R
import com.lanvirel.utils.PreferenceManager

import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity() {

    protected var TAG: String = javaClass.simpleName
    lateinit var preferenceManager: PreferenceManager
    var disposable: Disposable? = null

    val mContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading this lateinit field before onCreate has run throws.
        preferenceManager = PreferenceManager(mContext)
    }

    protected abstract fun initUI()


    fun setUpToolbar(title: String) {
        setUpToolbar(title, -1)
    }

    fun setUpToolbar(titleResourceId: Int) {
        setUpToolbar(getString(titleResourceId), -1)
    }

    fun setUpToolbar(titleResourceId: Int, upIndicator: Int) {
        setUpToolbar(getString(titleResourceId), upIndicator)
    }

    /**
     * An upIndicator of -1 selects the default left chevron; any other value is passed on as a
     * drawable resource id.
     */
    fun setUpToolbar(title: String, upIndicator: Int) {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = title
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            // The title is shown by tvToolbarTitle instead, so the bar's own title is hidden to
            // keep it from appearing twice.
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(
                if (upIndicator == -1) {
                    R.drawable.ic_chevron_left
                } else {
                    upIndicator
                }
            )
        }
    }

    fun setToolbarColor(color: Int) {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
    }

    fun setToolbarCustomIcon(drawable: Int) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(drawable)
    }

    fun hideBackIcon() {
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    fun showBackIcon() {
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    fun setToolbarTitleColor(color: Int) {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).setTextColor(color)
    }

    fun setToolbarTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = title
    }


    fun showProgressBar() {
        // The ?. makes this a no-op on layouts without a progressBar view.
        findViewById<RelativeLayout>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        findViewById<RelativeLayout>(R.id.progressBar)?.visibility = View.GONE
    }


}
