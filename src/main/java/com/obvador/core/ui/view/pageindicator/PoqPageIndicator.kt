/*
 * Renders a page-position indicator for a ViewPager by feeding one shared state holder into a
 * Compose PagerIndicator hosted inside an inflated ComposeView. setViewPager seeds the page count
 * from the pager's adapter, then registers an adapter observer to refresh that count and a
 * page-change listener to push the current position and scroll offset. setVideoIndexes adds the
 * list of video pages independently. Every callback writes through state.update with a copy, and
 * the composition redraws from whatever the flow last emitted.
 */
package com.obvador.core.ui.view.pageindicator

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.viewpager.widget.ViewPager
import com.obvador.core.presentation.CoreIds
import com.obvador.core.presentation.CoreLayouts
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.core.ui.compose.pager.PagerIndicator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PoqPageIndicator(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(
    context,
    attrs
), DefaultLifecycleObserver {

    /**
     * Single source of truth shared by the View-side callbacks (writers) and the composition
     * (reader); each update emits a new copied value.
     */
    private val state = MutableStateFlow(PageIndicatorState())

    init {
        ContextUtils.getComponent(context).inject(this)

        LayoutInflater.from(context)
            .inflate(CoreLayouts.viewPageIndicator, this)

        findViewById<ComposeView>(CoreIds.composeView)!!
            .apply {
                // The composition is disposed on detach from the window or on release from a pool,
                // while the state held in the flow field survives.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

                setContent {
                    ComposeWrapper.Content {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // This local name shadows the field, hence the qualified reference;
                            // collection pauses and resumes with the lifecycle owner found from
                            // the view tree.
                            val state by this@PoqPageIndicator.state.collectAsStateWithLifecycle()
                            PagerIndicator(
                                modifier = Modifier.align(Alignment.CenterStart),
                                pages = state.pageCount,
                                currentPage = state.currentPage,
                                pageOffset = state.pageOffset,
                                videoPageIndexes = state.videoIndexes
                            )
                        }
                    }
                }
            }
    }

    fun setVideoIndexes(videoIndexes: List<Int>) = state.update { it.copy(videoIndexes = videoIndexes) }

    fun setViewPager(pager: ViewPager?) {
        // A null pager or a pager without an adapter yields zero pages; the observer below is
        // registered on the adapter present at this call.
        state.update { it.copy(pageCount = pager?.adapter?.count ?: 0) }

        pager?.adapter?.registerDataSetObserver(
            object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()

                    state.update {
                        // The adapter is read again at change time, so a null adapter here also
                        // falls back to zero pages.
                        it.copy(pageCount = pager.adapter?.count ?: 0)
                    }
                }
            }
        )

        pager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                    // Position is the leftmost visible page and offset the fraction toward the
                    // next one, so halfway from page 2 to 3 gives currentPage 2 and pageOffset
                    // 0.5.
                    state.update {
                        it.copy(
                            currentPage = position,
                            pageOffset = offset
                        )
                    }
                }

                // The indicator is driven only by onPageScrolled, so selection and scroll-state
                // events are ignored.
                override fun onPageSelected(position: Int) {}

                override fun onPageScrollStateChanged(scrollState: Int) {}
            }
        )
    }
}
