package com.obvador.app.platform.presentation.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.hottopic.android.R
import com.obvador.app.client.view.stories.HotTopicStoriesCarouselView
import com.obvador.app.platform.presentation.base.adapter.LayoutItemAdapter
import com.obvador.app.platform.presentation.main.stories.viewmodel.StoriesViewModel
import com.obvador.platform.component.stories.domain.model.Story
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionDeepLink
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageFragment
import org.koin.android.ext.android.get

/**
 * The home tab: the home content page, under the stories carousel while the remote setting
 * "isStoriesCarouselOnHomeEnabled" is on. A story opens the link of its first card.
 */
class HomePageFragment : DynamicContentPageFragment() {
    private var stories: HotTopicStoriesCarouselView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        val context = inflater.context
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(STORIES_SETTING, false)) return page
        val carousel = HotTopicStoriesCarouselView(context).also { stories = it }
        carousel.bind(get<StoriesViewModel>(), storyAdapter())
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(carousel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(page, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onDestroyView() {
        stories?.release()
        stories = null
        super.onDestroyView()
    }

    private fun storyAdapter() = LayoutItemAdapter(R.layout.hot_topic_stories_carousel_item_view) { view, item ->
        val story = item as Story
        view.findViewById<TextView>(R.id.story_title)!!.text = story.title
        view.findViewById<ImageView>(R.id.story_icon)!!.let { icon ->
            icon.contentDescription = story.title
            story.iconUrl?.let { Glide.with(this).load(it).circleCrop().into(icon) }
        }
        view.setOnClickListener {
            story.link?.let { DynamicActionNavigator().navigate(requireContext(), DynamicActionDeepLink(it)) }
        }
    }

    private companion object {
        const val STORIES_SETTING = "isStoriesCarouselOnHomeEnabled"
    }
}
