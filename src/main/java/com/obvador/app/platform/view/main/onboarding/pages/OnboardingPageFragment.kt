/*
 * Renders one onboarding page from the arguments that newInstance stores, so the page can be
 * rebuilt when the pager recreates it. The image is loaded with Glide. The close button is shown
 * only for pages that may be skipped, and a tap on it goes to the hosting activity when that
 * activity implements Listener.
 */
package com.obvador.app.platform.view.main.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.hottopic.android.R
import com.obvador.app.platform.view.main.onboarding.uimodel.OnboardingPageUiModel

/** One onboarding page: image, title and text; a page that may be skipped has a close button (the host's [Listener]). */
class OnboardingPageFragment : Fragment() {

    interface Listener {
        fun onCloseClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = inflater.inflate(R.layout.fragment_onboarding_page, container, false)
        // Each view lookup uses !!, so the layout must hold all four ids or the fragment throws
        // here.
        view.findViewById<TextView>(R.id.onboarding_page_title)!!.text = args.getString(TITLE)
        view.findViewById<TextView>(R.id.onboarding_page_description)!!.text = args.getString(DESCRIPTION)
        val url = args.getString(IMAGE).orEmpty()
        // An empty url skips the load, and the image view keeps what the layout gives it;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        if (url.isNotEmpty()) Glide.with(this).load(url).into(view.findViewById<ImageView>(R.id.onboarding_page_image)!!)
        view.findViewById<View>(R.id.onboarding_page_close)!!.apply {
            // A missing flag reads as false, so the button is hidden.
            visibility = if (args.getBoolean(SKIP)) View.VISIBLE else View.GONE
            // When the host doesn't implement Listener, the tap does nothing.
            setOnClickListener { (activity as? Listener)?.onCloseClicked() }
        }
        return view
    }

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val IMAGE = "imageUrl"
        private const val SKIP = "isSkipEnabled"

        fun newInstance(page: OnboardingPageUiModel) = OnboardingPageFragment().apply {
            arguments = bundleOf(TITLE to page.title, DESCRIPTION to page.description, IMAGE to page.imageUrl, SKIP to page.isSkipEnabled)
        }
    }
}
