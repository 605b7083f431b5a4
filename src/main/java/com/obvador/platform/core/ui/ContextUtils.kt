package com.obvador.platform.core.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * A fragment's views get this context (see [BaseFragment]), so that a view can find the fragment
 * it lives in.
 */
class FragmentContextWrapper(base: Context, val fragment: Fragment) : ContextWrapper(base)

/**
 * What a view's context stands for: its activity, the fragment it lives in, the lifecycle that
 * its observers follow.
 */
object ContextUtils {

    /** The activity behind [context], unwrapping context wrappers; throws when there is none. */
    @JvmStatic
    fun findActivity(context: Context): AppCompatActivity {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is AppCompatActivity) return current
            current = current.baseContext
        }
        throw IllegalStateException("No activity behind $context")
    }

    /** The app's Dagger-Android injector, which fills the members of the views that ask for them. */
    @JvmStatic
    fun getComponent(context: Context): AndroidInjector<Any> =
        (context.applicationContext as HasAndroidInjector).androidInjector()

    /** The fragment whose views have [context], or null outside a fragment. */
    @JvmStatic
    fun findFragment(context: Context): Fragment? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is FragmentContextWrapper) return current.fragment
            current = current.baseContext
        }
        return null
    }

    /** The fragment's view lifecycle inside a fragment (while it has a view), else the activity. */
    @JvmStatic
    fun findLifecycleOwner(context: Context): LifecycleOwner {
        val fragment = findFragment(context)
        if (fragment != null && fragment.view != null) return fragment.viewLifecycleOwner
        return findActivity(context)
    }

    @JvmStatic
    fun getLifecycle(context: Context): Lifecycle = findLifecycleOwner(context).lifecycle

    /**
     * The drawable (or the drawable that a theme attribute names) tinted with the colour, or
     * null when it can't be found.
     */
    @JvmStatic
    fun getTintedDrawable(context: Context, drawableOrAttr: Int, @ColorRes color: Int): Drawable? {
        var drawableRes = drawableOrAttr
        if (context.resources.getResourceTypeName(drawableOrAttr) == "attr") {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(drawableOrAttr, value, true)) return null
            drawableRes = value.resourceId
        }
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        return DrawableCompat.wrap(drawable.mutate()).also {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, color))
        }
    }

    /** Height of the status bar in pixels, 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** [Configuration.ORIENTATION_PORTRAIT] or [Configuration.ORIENTATION_LANDSCAPE]. */
    @JvmStatic
    fun getOrientation(context: Context): Int = context.resources.configuration.orientation
}
