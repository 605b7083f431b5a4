/*
 * Shows the onboarding pages that the repository loads, and fades the pager background between the
 * colours of neighbouring pages as the user swipes. Pages arrive through an Rx subscription; each
 * successful result is mapped to UI models, preloaded and bound to a fresh adapter, indicator and
 * page listener. The next button and the close callback both mark onboarding as shown and
 * complete. The next button then either opens the start screen or, if a deep link result is
 * waiting in DeepLinkResultHolder, resolves that link through LinksViewModel before this activity
 * closes.
 */
package com.obvador.app.platform.view.main.onboarding

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.hottopic.android.R
import com.obvador.app.platform.domain.models.RepositoryModel
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.view.main.onboarding.mapper.Mapper
import com.obvador.app.platform.view.main.onboarding.pager.OnboardingPagePreloader
import com.obvador.app.platform.view.main.onboarding.pager.OnboardingPagerAdapter
import com.obvador.app.platform.view.main.onboarding.pages.OnboardingPageFragment
import com.obvador.app.platform.view.main.onboarding.preferences.OnboardingPreferences
import com.obvador.app.platform.view.main.onboarding.repository.OnboardingRepository
import com.obvador.app.platform.view.main.onboarding.state.OnboardingState
import com.obvador.app.platform.view.main.onboarding.tracking.OnboardingTracker
import com.obvador.app.platform.view.main.onboarding.uimodel.OnboardingPageUiModel
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.poqresult.PoqFormResult
import com.obvador.platform.view.content.links.DeepLinkResultHolder
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.view.content.links.viewmodel.LinksViewModel

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Onboarding activity.
 */
internal open class OnboardingActivity : BaseActivity(), OnboardingPageFragment.Listener, HasSupportFragmentInjector {

    companion object {
        /**
         * @param context the context
         * @return the intent for this class.
         */
        fun createIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var navigator: Navigator

    /**
     * Stays null until the repository reports success, and is replaced by each later successful
     * result; the colour lookups and the adapter read it.
     */
    private var pages: List<OnboardingPageUiModel>? = null

    private var viewPager: ViewPager? = null

    private var pageIndicator: PoqPageIndicator? = null

    private var nextButton: Button? = null

    private var pagerAdapter: OnboardingPagerAdapter? = null

    private val onboardingTracker: OnboardingTracker by inject()

    private val onboardingState: OnboardingState by inject()

    private val onboardingRepository: OnboardingRepository by inject()

    private val onboardingListMapper: Mapper<List<OnboardingPageUiModel>, List<LaunchPage>> by inject(
        qualifier = named("domainToUIOnboardingListMapperName")
    )

    private val onboardingPreferences: OnboardingPreferences by inject()

    /**
     * Starts the page subscription, binds the views, wires the next button and records the "begin"
     * tracking event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        observeRepositoryModel()
        bindViews()
        setupNextButton()
        onboardingTracker.track("begin")
    }

    override fun onPostResume() {
        super.onPostResume()
        refreshAfterResume()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    /**
     * Unlike the next button, this records no "complete" event and opens no other screen; it only
     * marks onboarding done and finishes.
     */
    override fun onCloseClicked() {
        onboardingPreferences.setShown()
        onboardingState.complete()
        finish()
    }

    private fun observeRepositoryModel() {
        // The subscription is kept in the activity's disposables.
        val disposable = onboardingRepository.getOnboarding()
            .subscribe { applyRepositoryModel(it) }
        disposables.add(disposable)
    }

    private fun applyRepositoryModel(repositoryModel: RepositoryModel<List<LaunchPage>>) {
        // A failed result is ignored, so the pager keeps whatever pages it already had, or stays
        // empty.
        if (repositoryModel.isSuccess()) {
            pages = onboardingListMapper.map(repositoryModel.data)
            // Preloading runs before the adapter is built, so it starts before the pages are
            // shown.
            OnboardingPagePreloader().preload(this, pages)
            setupPager()
        }
    }

    private fun bindViews() {
        viewPager = findViewById(R.id.onboarding_view_pager)
        nextButton = findViewById(R.id.onboarding_next_button)
        pageIndicator = findViewById(R.id.onboarding_page_indicator)
    }

    private fun setupNextButton() {
        nextButton?.setOnClickListener {
            onboardingPreferences.setShown()
            onboardingState.complete()
            onboardingTracker.track("complete")
            openLinksScreen()
        }
    }

    private fun openLinksScreen() {
        // A stored deep link takes priority over the normal start screen.
        if (DeepLinkResultHolder.get() == null) {
            navigator.openStartScreen(this)
        } else {
            observeLinks(DeepLinkResultHolder.get()!!)
        }
    }

    private fun observeLinks(linksResult: PoqFormResult<*>) {
        // Clearing the holder first means the same link is not handled a second time by a later
        // launch of this flow.
        DeepLinkResultHolder.set(null)
        val linksNavigator: LinkNavigator = get { parametersOf(this) }
        val viewModel: LinksViewModel = getViewModel()
        // For any destination except ContinueFlow, the main screen opens first so the linked
        // screen sits on top of it; in every case onboarding then closes.
        viewModel.linkDestination.observe(this) { screen ->
            if (screen !is LinkModel.ContinueFlow) {
                navigator.openMainScreen(this, null, null)
            }
            linksNavigator.navigate(this, screen!!)
            navigator.close(this)
        }
        // On a failed link the main screen opens with the link error text instead of the
        // destination.
        viewModel.linkFailure.observe(this) {
            navigator.openMainScreen(this, resources.getString(R.string.link_error), null)
            navigator.close(this)
        }
        viewModel.processLink(linksResult)
    }

    /** Back on screen: the background follows the page shown. */
    private fun refreshAfterResume() {
        // An offset of 0 makes the blend return exactly the current page's colour, with no part of
        // the next page's colour.
        viewPager?.let { updateBackground(it.currentItem, 0f) }
    }

    private fun isLastPosition(index: Int): Boolean {
        // The Elvis operator binds tighter than ==, so the index is compared with the page count,
        // or with -1 when no pages are loaded.
        return index == pages?.size ?: -1
    }

    private fun setupAdapter() {
        pagerAdapter = OnboardingPagerAdapter(supportFragmentManager, pages)
        viewPager?.adapter = pagerAdapter
    }

    private fun setupPageIndicator() {
        pageIndicator?.setViewPager(viewPager)
    }

    private fun getBackgroundColor(position: Int): Int {
        // A missing page, for example position + 1 past the end, or a null colour both become an
        // empty string and so fall back to white.
        val color = pages?.getOrNull(position)?.backgroundColor.orEmpty()
        if (color.isBlank()) return Color.WHITE
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; "#FF0000"
        // gives opaque red.
        return Color.parseColor(color)
    }

    private fun evaluateBackgroundColor(
        positionOffset: Float,
        currentScreenBackgroundColor: Int,
        nextScreenBackgroundColor: Int,
        evaluator: ArgbEvaluator
    ): Int {
        // ArgbEvaluator blends each ARGB channel linearly. With an offset of 0.5, black
        // (0xFF000000) and white (0xFFFFFFFF) give roughly 0xFF7F7F7F.
        return evaluator.evaluate(
            positionOffset,
            currentScreenBackgroundColor,
            nextScreenBackgroundColor
        ) as Int
    }

    private fun updateBackground(position: Int, positionOffset: Float) {
        // The evaluator is stateless, so a new one is made on each call.
        val evaluator = ArgbEvaluator()
        var backgroundColor = getBackgroundColor(position)
        // If the position is not treated as last, the page's colour is blended toward the next
        // page's colour by the scroll offset. When the next page is missing, white is the target
        // colour.
        if (!isLastPosition(position)) {
            backgroundColor = evaluateBackgroundColor(
                positionOffset,
                backgroundColor,
                getBackgroundColor(position + 1),
                evaluator
            )
        }
        viewPager?.setBackgroundColor(backgroundColor)
    }

    private fun setupPageListener() {
        // Only scroll progress is used. Selection and scroll-state changes are deliberately
        // no-ops.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) = Unit

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This is called continuously while dragging, so the background follows the finger
                // instead of jumping when a page settles.
                updateBackground(position, positionOffset)
            }

            override fun onPageScrollStateChanged(position: Int) = Unit
        })
    }

    /**
     * Each successful load adds another page-change listener to the same ViewPager.
     */
    private fun setupPager() {
        setupAdapter()
        setupPageIndicator()
        setupPageListener()
    }
}
