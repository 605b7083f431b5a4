/*
 * Horizontal carousel of stories driven by a StoriesViewModel. bind must be called first. It
 * stores the view model and adapter, sets up the list, subscribes to scroll requests and then asks
 * the view model to load. The list reports the first visible position back to the view model
 * whenever scrolling stops. It also reacts to the view model's story list and scroll-index
 * streams. Detaching from the window removes the scroll listener, disposes the adapter and drops
 * all subscriptions.
 */
package com.obvador.app.platform.presentation.main.stories.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.obvador.app.platform.BooleanResources
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.databinding.StoriesCarouselBinding
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.main.stories.viewmodel.StoriesViewModel
import com.obvador.app.platform.util.AppConfigProvider
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * A view contains stories carousel.
 */
class StoriesCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Read once at construction, and decides whether the snap helper is attached.
     */
    private val isTablet: Boolean =
        AppConfigProvider.instance().getBoolean(context, BooleanResources.IS_TABLET)
    private val binding: StoriesCarouselBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.STORIES_CAROUSEL,
            this,
            true
        )

    /**
     * viewModel and adapter are set by bind. onDetachedFromWindow, release and refreshAndScrollTo
     * throw if they are called before bind.
     */
    private lateinit var viewModel: StoriesViewModel

    private lateinit var adapter: BaseAdapter

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Set to null on detach, which is why the scroll listener and scrollToIndex reach it through
     * safe calls.
     */
    private var layoutManager: LinearLayoutManager? = null

    private val disposables = CompositeDisposable()

    /**
     * Creates a scroll stories listener and returns it.
     *
     * @return RecyclerView.OnScrollListener.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reports a position only once scrolling settles, and reports 0 if the layout
                    // manager is already gone.
                    viewModel.updateCurrentPosition(layoutManager?.findFirstVisibleItemPosition() ?: 0)
                }
            }
        }
    }

    private fun subscribeToStories() {
        // Each emitted story list may switch the list to a centred single item. The subscription
        // is kept in disposables so that detaching clears it.
        viewModel.storyItems().subscribe { centerSingleItem(it) }
            .apply {
                disposables.add(this)
            }
    }

    /**
     * Scrolls the recyclerView to the current position's story.
     *
     * @param position Current story's stories list position.
     */
    private fun scrollToCurrentStory(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    private fun setUpRecyclerView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        scrollListener = createScrollListener()
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.adapter = adapter

        // Phones only: the fling listener is cleared before the snap helper is bound to the list.
        if (!isTablet) {
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when another
            // fling listener is already set, so the existing listener must be removed first.
            binding.recyclerView.setOnFlingListener(null)
            LinearSnapHelper().apply {
                attachToRecyclerView(binding.recyclerView)
            }
        }

        // The first items come from viewModel.items() before bind calls load.
        adapter.setItems(viewModel.items())

        subscribeToStories()

        LiveDataObserver.observe(viewModel.scrollIndexLiveData(), context) {
            // Index updates jump without animation, while scrollRequests smooth-scroll through
            // scrollToCurrentStory.
            scrollToIndex(it)
        }
    }

    private fun centerSingleItem(stories: List<*>) {
        // With exactly one story, the list shrinks to its content, is centred and stops showing
        // overscroll effects. A list of any other size leaves the layout params as they are.
        if (stories.size == 1) {
            (binding.recyclerView.layoutParams as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_HORIZONTAL
            }
            binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        }
    }

    private fun scrollToIndex(scrollIndex: Int) {
        // Skips scrolling when the first visible story already is scrollIndex.
        if (layoutManager?.findFirstVisibleItemPosition() != scrollIndex) {
            layoutManager?.scrollToPosition(scrollIndex)
        }
    }

    private fun bindViewModelEvents() {
        viewModel.scrollRequests().subscribe { scrollToCurrentStory(it) }
            .apply {
                disposables.add(this)
            }
    }

    fun release() {
        viewModel.onRelease()
    }

    fun refreshAndScrollTo(position: Int) {
        adapter.notifyDataSetChanged()
        scrollToCurrentStory(position)
    }

    fun scrollToStart() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onDetachedFromWindow() {
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        layoutManager = null
        adapter.dispose()
        // clear() rather than dispose() leaves the CompositeDisposable able to accept new
        // subscriptions if bind runs again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Order matters here: storyItems and scrollRequests are subscribed, and the scroll-index
     * LiveData observed, before load runs last.
     */
    fun bind(viewModel: StoriesViewModel, adapter: BaseAdapter) {
        this.viewModel = viewModel
        this.adapter = adapter
        binding.viewModel = viewModel
        setUpRecyclerView()
        bindViewModelEvents()
        viewModel.load()
    }
}
