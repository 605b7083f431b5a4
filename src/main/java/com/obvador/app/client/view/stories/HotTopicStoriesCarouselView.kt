/*
 * Shows a horizontal carousel of stories. The layout is inflated into this frame when the view is
 * built; bind then stores the view model and adapter, sets up the list, subscribes to the view
 * model's scroll requests and asks it to load. refreshAt and release read the lateinit fields, so
 * bind must run before either. release ends the view model and the adapter, and clears the scroll
 * subscriptions.
 */
package com.obvador.app.client.view.stories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.hottopic.android.R
import com.obvador.app.platform.databinding.StoriesCarouselBinding
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.main.stories.viewmodel.StoriesViewModel
import com.obvador.app.platform.util.AppConfigProvider
import io.reactivex.disposables.CompositeDisposable

class HotTopicStoriesCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read once at construction from app config; it decides whether setupCarousel adds snapping.
     */
    private val isCircular = AppConfigProvider.instance().getBoolean(context, R.bool.circular_app_stories)

    private lateinit var viewModel: StoriesViewModel

    private lateinit var adapter: BaseAdapter

    private val disposables = CompositeDisposable()

    /**
     * Passing true attaches the inflated layout as a child of this FrameLayout.
     */
    private val binding: StoriesCarouselBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.stories_carousel_view, this, true)

    fun bind(viewModel: StoriesViewModel, adapter: BaseAdapter) {
        this.viewModel = viewModel
        this.adapter = adapter
        binding.viewModel = viewModel

        // The list gets its layout manager and adapter before scroll requests are observed and
        // before load is called, so anything load triggers finds the list ready.
        setupCarousel()
        observeScrollRequests()

        viewModel.load()
    }

    fun scrollToStart() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    fun refreshAt(position: Int) {
        // Redraws every item, not only the one at position, then smooth-scrolls there.
        adapter.notifyDataSetChanged()
        scrollToCurrentStory(position)
    }

    fun release() {
        viewModel.onRelease()
        adapter.dispose()
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a later bind can add a
        // new subscription.
        disposables.clear()
    }

    private fun setupCarousel() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        // A circular carousel scrolls freely; otherwise it snaps to each story
        if (!isCircular) {
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if a fling
            // listener is already set, so it is cleared first.
            binding.recyclerView.onFlingListener = null

            LinearSnapHelper().also {
                it.attachToRecyclerView(binding.recyclerView)
            }
        }

        // Items are handed over only after the adapter is attached to the list.
        adapter.setItems(viewModel.items())
    }

    private fun observeScrollRequests() {
        ::scrollToCurrentStory.also {
            disposables.add(
                viewModel.scrollRequests().subscribe(it)
            )
        }
    }

    private fun scrollToCurrentStory(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }
}
