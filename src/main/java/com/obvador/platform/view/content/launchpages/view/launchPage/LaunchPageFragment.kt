/*
 * Draws one launch page from the page and last-page flag in its arguments. The page's type and
 * template pick the layout, its background and theme set the colours, and its type decides what
 * the main button says and does. Button and skip actions go to the activity's shared launch pages
 * view model, which handles paging and finishing. The notifications button also asks the
 * notifications manager for the system permission before moving on.
 */
package com.obvador.platform.view.content.launchpages.view.launchPage

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.component.launchpages.domain.model.LaunchPageTemplate
import com.obvador.platform.component.launchpages.domain.model.LaunchPageTheme
import com.obvador.platform.notifications.NotificationsManager
import com.obvador.platform.view.content.launchpages.R
import com.obvador.platform.view.content.launchpages.viewModel.LaunchPagesViewModel
import org.koin.android.ext.android.inject

/**
 * One launch page in the template that it asks for: image, title, text, its button and, where the
 * page allows it, skip. The notifications page asks for the permission; force update opens the store.
 */
class LaunchPageFragment : Fragment() {
    private val notificationsManager: NotificationsManager by inject()

    /**
     * Read through a getter on each use, so the activity is reached only when a click needs it.
     */
    private val viewModel get() = LaunchPagesViewModel.of(requireActivity())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The page must be in the arguments, or the !! throws.
        val page = BundleCompat.getParcelable(requireArguments(), PAGE, LaunchPage::class.java)!!
        val isLast = requireArguments().getBoolean(IS_LAST)
        val view = inflater.inflate(layoutOf(page), container, false)
        // A missing or unparsable colour falls back to black. parseColor throws on bad input, and
        // runCatching turns that into null.
        view.setBackgroundColor(page.backgroundColor?.let { runCatching { Color.parseColor(it.value) }.getOrNull() } ?: Color.BLACK)
        // Only the OnLight theme gets black text. Any other theme gets white.
        val textColor = if (page.theme == LaunchPageTheme.OnLight) Color.BLACK else Color.WHITE
        // Title, description, button and skip must exist in every layout, or the !! throws. Only
        // the image view is optional.
        view.findViewById<TextView>(R.id.launch_page_title)!!.apply { text = page.title; setTextColor(textColor) }
        view.findViewById<TextView>(R.id.launch_page_description)!!.apply { text = page.description; setTextColor(textColor) }
        view.findViewById<ImageView>(R.id.launch_page_image)?.let {
            it.contentDescription = page.media.accessibilityLabel
            // An empty media URL leaves the image view as it was inflated.
            if (page.media.url.isNotEmpty()) Glide.with(this).load(page.media.url).into(it)
        }
        val button = view.findViewById<Button>(R.id.launch_page_button)!!
        val skip = view.findViewById<Button>(R.id.launch_page_skip)!!
        // Skip shows only for Default and Notifications pages whose skipButton is true. Every
        // other page type hides it.
        skip.visibility = if ((page as? LaunchPage.Default)?.skipButton == true ||
            (page as? LaunchPage.Notifications)?.skipButton == true
        ) View.VISIBLE else View.GONE
        skip.setOnClickListener { viewModel.finish() }
        when (page) {
            is LaunchPage.ForceUpdate -> {
                // An empty button title falls back to the built-in update label.
                button.text = page.buttonTitle.ifEmpty { getString(R.string.launch_page_update) }
                button.setOnClickListener { openStore() }
            }
            is LaunchPage.Maintenance -> {
                // A maintenance page without a button hides it. With one, a tap opens the button's
                // web link in whatever app handles it.
                button.visibility = if (page.button != null) View.VISIBLE else View.GONE
                button.text = page.button?.title
                button.setOnClickListener { page.button?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.webLink))) } }
            }
            is LaunchPage.Notifications -> {
                button.setText(R.string.launch_page_allow)
                button.setOnClickListener {
                    // next is called as soon as askSystem returns, with no check of the user's
                    // answer.
                    notificationsManager.askSystem(requireActivity())
                    viewModel.next()
                }
            }
            else -> {
                // Every remaining page type steps forward. The last page reads "get started" and
                // the others read "next".
                button.setText(if (isLast) R.string.launch_page_get_started else R.string.launch_page_next)
                button.setOnClickListener { viewModel.next() }
            }
        }
        return view
    }

    private fun openStore() {
        // The market scheme opens the app's store listing, which is found by this package name.
        val uri = Uri.parse("market://details?id=" + requireContext().packageName)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun layoutOf(page: LaunchPage): Int {
        // Only the TopImage template picks a top image layout. Any other template uses the
        // background image layout. Location and Notifications share the permission layouts.
        val top = page.template == LaunchPageTemplate.TopImage
        return when (page) {
            is LaunchPage.Account -> if (top) R.layout.account_launch_page_with_top_image_template else R.layout.account_launch_page_with_background_image_template
            is LaunchPage.Location, is LaunchPage.Notifications ->
                if (top) R.layout.permission_launch_page_with_top_image_template else R.layout.permission_launch_page_with_background_image_template
            is LaunchPage.Maintenance -> if (top) R.layout.maintenance_launch_page_with_top_image_template else R.layout.maintenance_launch_page_with_background_image_template
            is LaunchPage.ForceUpdate -> if (top) R.layout.force_update_launch_page_with_top_image_template else R.layout.force_update_launch_page_with_background_image_template
            is LaunchPage.GetStarted -> if (top) R.layout.get_started_launch_page_with_top_image_template else R.layout.get_started_launch_page_with_background_image_template
            else -> if (top) R.layout.default_launch_page_with_top_image_template else R.layout.default_launch_page_with_background_image_template
        }
    }

    companion object {
        const val PAGE = "launchPage"
        const val IS_LAST = "isLastLaunchPage"
    }
}
