package com.obvador.platform.view.content.launchpages.view

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the launch pages fragment (launch_pages_nav_graph): the preview to show, if any. */
data class LaunchPagesFragmentArgs(val pages: String?) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("pages", pages) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LaunchPagesFragmentArgs = LaunchPagesFragmentArgs(bundle.getString("pages"))
    }
}
