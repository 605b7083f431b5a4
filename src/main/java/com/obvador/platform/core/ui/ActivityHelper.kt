package com.obvador.platform.core.ui

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.hottopic.android.R

/**
 * What the platform screens do with their activity: tell listeners that it was created and
 * destroyed, draw it edge to edge, set up its action bar, hide the keyboard.
 */
object ActivityHelper {

    /** Called from onCreate; paired with [detach] in onDestroy. */
    @JvmStatic
    fun attach(activity: Activity) {
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Created(activity, null))
    }

    /** Opens the screen again from its own intent (the caller then finishes this instance). */
    @JvmStatic
    fun restart(activity: Activity) {
        activity.startActivity(activity.intent)
    }

    @JvmStatic
    fun detach(activity: Activity) {
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Destroyed(activity))
    }

    /**
     * Uses the layout's toolbar as the action bar when none is set yet, and shows the Up button
     * when there is a screen to go back to.
     */
    @JvmStatic
    fun setUpActionBar(activity: AppCompatActivity) {
        if (activity.supportActionBar == null) {
            activity.findViewById<Toolbar?>(R.id.toolbar)?.let { activity.setSupportActionBar(it) }
        }
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(shouldDisplayHomeAsUp(activity))
    }

    /** Up is shown unless the activity is the first of its task. */
    @JvmStatic
    fun shouldDisplayHomeAsUp(activity: Activity): Boolean = !activity.isTaskRoot

    /** Lets the activity draw behind the system bars; its views then make room for them. */
    @JvmStatic
    fun enableEdgeToEdge(activity: ComponentActivity) {
        activity.enableEdgeToEdge()
    }

    /** The app's theme (Material, no window action bar: the screens bring their toolbars). */
    @JvmStatic
    fun applyTheme(activity: Activity) {
        activity.setTheme(R.style.NoActionBarTheme)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Before an activity opens another screen: the keyboard goes away. */
    @JvmStatic
    fun prepareNavigation(activity: Activity) = hideKeyboard(activity)

    /** Before an activity finishes on its own: the keyboard goes away with it. */
    @JvmStatic
    fun prepareToFinish(activity: Activity) = hideKeyboard(activity)
}
