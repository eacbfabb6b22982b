/*
 * Base for the app's fragments: onAttach stores the context and builds a PreferenceManager, and
 * onDestroyView disposes the single held disposable. Toolbar helpers forward to the host activity
 * only when it is a BaseActivity and otherwise do nothing, while the progress helpers look up the
 * overlay in the fragment's own view.
 */
package com.lanvirel.common

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.lanvirel.R
import com.lanvirel.utils.PreferenceManager

import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {
    val TAG = javaClass.simpleName

    var preferenceManager: PreferenceManager? = null
    lateinit var mContext: Context
    var disposable: Disposable? = null

    protected abstract fun initUI()


    fun showProgressBar() {
        // view!! throws if called before onCreateView has produced a view or after it is
        // destroyed.
        view!!.findViewById<RelativeLayout>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        view!!.findViewById<RelativeLayout>(R.id.progressBar)?.visibility = View.GONE
    }

    fun setToolbarTitle(title: String) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).setToolbarTitle(title)
        }
    }

    fun hideBackIcon() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideBackIcon()
        }
    }

    fun showBackIcon() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showBackIcon()
        }
    }

    override fun onDestroyView() {
        // A request that answers after the view is gone must not reach it.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is lateinit and unset until attach, and it must be assigned before the
        // preference manager that is built from it.
        mContext = context
        preferenceManager = PreferenceManager(mContext)
    }
}
