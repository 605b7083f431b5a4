/*
 * Builds the home tab on top of the content page fragment. The superclass's page view is stacked
 * under an optional stories carousel and a banner section, in one vertical layout wrapped in a
 * NestedScrollView. Banners are loaded once the view exists, for the current country's app id:
 * each video banner gets its own view, and image banners go into a two-column grid. Clicks on
 * banners and stories become deep links or content page launches. The carousel is released when
 * the view is destroyed.
 */
package com.obvador.app.platform.presentation.main.view

import android.os.Bundle
import android.util.Log
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.presentation.main.banners.view.ImageBannerImageView
import com.obvador.app.platform.presentation.main.banners.view.PoqVideoBannerView
import com.obvador.platform.component.banner.data.repository.BannerRepository
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity
import com.obvador.platform.view.content.banner.model.Banner
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.hottopic.android.R
import com.obvador.app.platform.presentation.main.stories.view.StoriesCarouselView
import com.obvador.app.platform.presentation.base.adapter.LayoutItemAdapter
import com.obvador.app.platform.presentation.main.stories.viewmodel.StoriesViewModel
import com.obvador.platform.component.stories.domain.model.Story
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionDeepLink
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageFragment
import org.koin.android.ext.android.get

/**
 * The home tab: the home content page, under the stories carousel (while the remote setting
 * "isStoriesCarouselOnHomeEnabled" is on) and the app's banners (videos, then images). A story opens the link of its
 * first card; a banner runs its action (a category, a content page).
 */
class HomePageFragment : DynamicContentPageFragment() {
    private var stories: StoriesCarouselView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the superclass makes no view, there is nothing to wrap and no view is returned.
        val page = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        val context = inflater.context
        val wrap = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val home = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The setting is read from the default shared preferences and defaults to false;
            // without it no carousel is built and stories stays null.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(STORIES_SETTING, false)) {
                val carousel = StoriesCarouselView(context).also { stories = it }
                carousel.bind(get<StoriesViewModel>(), storyAdapter())
                addView(carousel, wrap)
            }
            addView(bannerList(), wrap)
            addView(page, wrap)
        }
        // The whole home scrolls: stories, banners and the page.
        return NestedScrollView(context).apply { addView(home) }
    }

    /** The banners: the videos across the width, then the images two a row. */
    private fun bannerList(): View {
        val adapter = LayoutItemAdapter(R.layout.image_banner_item) { view, item ->
            val banner = item as Banner.ImageBanner
            view.findViewById<ImageBannerImageView>(R.id.image_banner)!!.apply {
                contentDescription = banner.title
                setImageBanner(banner)
                setOnClickListener { openBanner(banner) }
            }
        }
        // The span lookup reads this same list, so it must hold the banners in adapter order
        // before setItems is called.
        val banners = mutableListOf<Banner>()
        val list = RecyclerView(requireContext())
        list.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A double-width banner takes both columns and a normal one takes one. For
                // example, normal, double, normal, normal gives three rows: the first normal
                // alone, then the double, then the last two side by side.
                override fun getSpanSize(position: Int) = if ((banners[position] as Banner.ImageBanner).isDoubleWidth) 2 else 1
            }
        }
        list.adapter = adapter
        val videos = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The load runs in the view lifecycle owner's scope, so it is cancelled when the view is
        // destroyed; a null owner starts nothing.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch {
                try {
                    val loaded = get<BannerRepository>().getBanners(get<CountryConfigUseCase>()().appId)
                    // Video banners are added as views in the order they were loaded, above the
                    // grid.
                    loaded.filterIsInstance<Banner.VideoBanner>().forEach { videos.addView(videoBanner(it)) }
                    banners.addAll(loaded.filterIsInstance<Banner.ImageBanner>())
                    adapter.setItems(banners.toList())
                } catch (e: Exception) {
                    // A failed load is only logged.
                    Log.w("HomePageFragment", "banners not loaded", e)
                }
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(videos)
            addView(list)
        }
    }

    private fun videoBanner(banner: Banner.VideoBanner) = PoqVideoBannerView(requireContext(), null).apply {
        setUp(banner)
        setOnClickListener { openBanner(banner) }
    }

    private fun openBanner(banner: Banner) {
        // A banner without an action parameter does nothing, and so does an action type other than
        // the three handled here.
        val parameter = banner.actionParameter ?: return
        when (banner.actionType) {
            "category" -> DynamicActionNavigator().navigate(requireContext(), DynamicActionDeepLink("hottopic://category/$parameter"))
            "page" -> startActivity(DynamicContentPageActivity.createIntent(requireContext(), parameter, banner.title))
            "link" -> DynamicActionNavigator().navigate(requireContext(), DynamicActionDeepLink(parameter))
        }
    }

    override fun onDestroyView() {
        // The carousel is released before the superclass tears down the view, and the reference is
        // cleared so a new view starts without it.
        stories?.release()
        stories = null
        super.onDestroyView()
    }

    private fun storyAdapter() = LayoutItemAdapter(R.layout.hot_topic_stories_carousel_item_view) { view, item ->
        val story = item as Story
        view.findViewById<TextView>(R.id.story_title)!!.text = story.title
        view.findViewById<ImageView>(R.id.story_icon)!!.let { icon ->
            icon.contentDescription = story.title
            // A story without an icon URL gets no image; otherwise Glide loads the icon cropped to
            // a circle, tied to this fragment's lifecycle.
            story.iconUrl?.let { Glide.with(this).load(it).circleCrop().into(icon) }
        }
        view.setOnClickListener {
            // A story without a link ignores the click.
            story.link?.let { DynamicActionNavigator().navigate(requireContext(), DynamicActionDeepLink(it)) }
        }
    }

    private companion object {
        const val STORIES_SETTING = "isStoriesCarouselOnHomeEnabled"
    }
}
