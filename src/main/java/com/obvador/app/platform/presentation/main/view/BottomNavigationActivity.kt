/*
 * Hosts the bottom-navigation screen. onCreate inflates a data-bound layout, sets up the toolbar
 * and gives tab switching to BottomNavigationFragmentManager through the navigation view's
 * selection listener, then selects the tab named in the launching intent. Extras written by the
 * companion's createIntent variants decide the tab, whether an in-app review is requested, an
 * error snackbar and a date preview mode. Lifecycle callbacks are re-posted on ActivityEventBus,
 * and result, key and save-state callbacks are forwarded to the fragment manager. A coroutine
 * takes pending link results from LinkResultHolder and clears each one before acting on it.
 */
package com.obvador.app.platform.presentation.main.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.obvador.app.platform.di.errorMapperQualifierName
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.main.factory.BottomNavigationItemFactory
import com.obvador.app.platform.presentation.main.viewmodel.BottomNavigationViewModel
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.app.platform.BindingVariables
import com.obvador.app.platform.DimenIds
import com.obvador.app.platform.DrawableIds
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.platform.component.banner.domain.model.DatePreviewMode
import com.obvador.platform.core.ui.ActivityEventBus
import com.obvador.platform.core.ui.ActivityLifecycleEvent
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.notifications.NotificationsManager
import com.obvador.platform.notifications.domain.interactor.NotificationSettingsInteractor
import com.obvador.platform.notifications.domain.interactor.NotificationSheetPolicy
import com.obvador.platform.notifications.view.ui.NotificationSheetFragment
import com.obvador.platform.poqresult.PoqFormResult
import com.obvador.platform.view.content.appupdate.handler.AppUpdateHandler
import com.obvador.platform.view.content.links.LinkResultHolder
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.view.instorecommon.ui.InStoreBanner
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

open class BottomNavigationActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var bottomNavigationFragmentManager: BottomNavigationFragmentManager

    @Inject
    lateinit var bottomNavigationItemFactory: BottomNavigationItemFactory

    /**
     * Assigned only in setupNavigationView during onCreate; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var navigationView: PoqBottomNavigationView

    @Inject
    lateinit var viewModel: BottomNavigationViewModel

    @Inject
    lateinit var snackBar: CustomSnackBar

    @Inject
    lateinit var systemHelper: SystemMessageHandler

    private val mapper: ErrorStringMapperFactory by inject(named(errorMapperQualifierName()))
    /**
     * parametersOf(this) passes this activity to the LinkNavigator definition.
     */
    private val linksNavigator: LinkNavigator by inject { parametersOf(this) }
    private val notificationsManager: NotificationsManager by inject()
    private val notificationSheetPolicy: NotificationSheetPolicy by inject()
    private val notificationSettingsInteractor: NotificationSettingsInteractor by inject()
    /**
     * Resolved on first access, so it must not be read before setContentView; lazy also caches a
     * null result if the layout has no such view.
     */
    private val containerView: View? by lazy { findViewById(ViewIds.contentContainer) }

    /** Compose view hosting the bottom-navigation instore composable slot. Populated in onCreate. */
    private val composeView: ComposeView? by lazy { findViewById(ViewIds.inStoreComposeView) }

    /**
     * Runs at construction, before onCreate. The target view is passed as a lazy so it is looked
     * up only when the handler reads it, once the layout exists.
     */
    private val appUpdateHandler: AppUpdateHandler = get<AppUpdateHandler>().apply {
        attach(this@BottomNavigationActivity, lazy { findNavigationOrContainer() })
    }

    /**
     * Falls back to ITEM_FIRST_ID when the extra is missing.
     */
    private fun getItemIdFromIntent(intent: Intent): Int =
        intent.getIntExtra("bottomNavigationItemId", PoqBottomNavigationView.ITEM_FIRST_ID)

    /**
     * Prefers the content container; the fallback throws if navigationView is not yet assigned.
     */
    private fun findNavigationOrContainer(): View {
        return containerView ?: navigationView
    }

    /**
     * The manager is registered synchronously; the coroutine then returns early unless the policy
     * allows the sheet, and adds the sheet fragment only from the permission callback.
     */
    private fun setupNotificationSheet() {
        notificationsManager.register(this)
        lifecycleScope.launch {
            if (!notificationSheetPolicy.shouldShow()) return@launch
            notificationSettingsInteractor.execute()
            notificationsManager.requestPermission(this@BottomNavigationActivity) {
                supportFragmentManager
                    .beginTransaction()
                    .add(NotificationSheetFragment(), "NotificationSheet")
                    .commit()
            }
        }
    }

    /**
     * Returns null when the extra is absent, which is the case for every intent built without a
     * datePreviewModeKey.
     */
    fun getDatePreviewMode(): DatePreviewMode? =
        intent.getStringExtra("datePreviewModeKey")
            ?.let { DatePreviewMode(it) }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on after the activity's own handling.
        bottomNavigationFragmentManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted right after super.onCreate so listeners see the bundle before any view is built.
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Created(this, savedInstanceState))
        // On API 29 and below the decor fits system windows, so edge-to-edge insets apply only on
        // newer versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
        }
        launchLinkCollector()
        setupDataBinding()
        setupToolbar()
        // Must run before setupNavigationView, which asks this manager for its selection listener.
        bottomNavigationFragmentManager.setup(savedInstanceState, lifecycleScope)
        setupNavigationView()
        viewModel.start()
        showErrorSnackBar()
        // On recreation the tab is not reselected from the intent; the saved bundle has already
        // gone to the fragment manager's setup.
        if (savedInstanceState == null) {
            selectNavigationItem(getItemIdFromIntent(intent))
        }
        if (shouldShowRateApp()) {
            requestReview()
        }
        setupNotificationSheet()
        composeView?.setContent {
            val bottomMarginDp = dimensionResource(DimenIds.inStoreBannerHeight)
            val density = androidx.compose.ui.platform.LocalDensity.current
            // Converts the banner height to whole pixels, e.g. 56dp at density 2.75 gives 154px;
            // toInt truncates any fraction.
            val bottomMarginPx = with(density) { bottomMarginDp.toPx().toInt() }
            // The banner reports a Boolean: true reserves its height below the content, false
            // removes it.
            InStoreBanner { updateBottomMargin(bottomMarginPx, it) }
        }
    }

    /**
     * With bottomMarginPx 154, set=true gives a bottom margin of 154 and set=false gives 0. The
     * cast assumes the container's parent uses margin layout params; reassigning layoutParams
     * requests a new layout.
     */
    private fun updateBottomMargin(bottomMarginPx: Int, set: Boolean) {
        containerView?.let { view ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = if (set) bottomMarginPx else 0
            view.layoutParams = params
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The superclass result is kept and returned after the toolbar menu is set up.
        val result = super.onCreateOptionsMenu(menu)
        setupMenu(menu, ViewIds.toolbarMenu)
        return result
    }

    override fun onDestroy() {
        // Destroyed is posted and subscriptions cleared before super.onDestroy.
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Destroyed(this))
        navigationView.clearSubscriptions()
        viewModel.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment manager sees every key press, but only the superclass result is returned.
        bottomNavigationFragmentManager.onKeyDown(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The activity's intent property is not replaced here, so getDatePreviewMode and
     * shouldShowRateApp still read the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectNavigationItem(getItemIdFromIntent(intent))
    }

    override fun onPause() {
        super.onPause()
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Paused(this))
    }

    override fun onResume() {
        super.onResume()
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Resumed(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The fragment manager writes its state before the superclass saves the rest.
        bottomNavigationFragmentManager.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Started(this))
    }

    override fun onStop() {
        super.onStop()
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.Stopped(this))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Each touch reaching the activity is posted with its MotionEvent, which may be null.
        ActivityEventBus.getInstance().post(ActivityLifecycleEvent.TouchEvent(this, event))
        return super.onTouchEvent(event)
    }

    /**
     * The toolbar is optional; when present it becomes the action bar and receives top insets. The
     * title is hidden and the up button uses a custom icon.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar)
            ?.let { toolbar ->
                setSupportActionBar(toolbar)
                EdgeToEdgeHelper.applyTopInsets(toolbar)
            }
        supportActionBar
            ?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(DrawableIds.toolbarNavigationIcon)
                setTitle("")
            }
    }

    private fun setupDataBinding() {
        // The layout id is resolved through ViewBindingFactory before inflating, and the view
        // model is bound to the binding's viewModel variable.
        DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            ViewBindingFactory.resolveLayout(resources, LayoutIds.activityBottomNavigation)
        )
            .apply {
                BindingUtils.bind(this, BindingVariables.viewModel, viewModel)
            }
    }

    private fun setupNavigationView() {
        navigationView = findViewById<View>(ViewIds.bottomNavigationView) as PoqBottomNavigationView
        navigationView.setupNavigationViewItems(bottomNavigationItemFactory)
        // Tab selection, including selectNavigationItem calls, is routed to the fragment manager.
        navigationView.setOnNavigationItemSelectedListener(bottomNavigationFragmentManager.navigationItemSelectedListener())
    }

    private fun showErrorSnackBar() {
        // Shows the message once on creation when the intent carries an error extra.
        val message = intent.getStringExtra("error")
        if (message != null) {
            snackBar.show(containerView ?: navigationView, message)
        }
    }

    /**
     * The review dialog is launched only if requesting ReviewInfo succeeds; a failed request is
     * ignored.
     */
    private fun requestReview() {
        val manager = ReviewManagerFactory.create(this)
        manager
            .requestReviewFlow()
            .addOnCompleteListener { onReviewRequestResult(manager, it) }
    }

    private fun onReviewRequestResult(
        manager: ReviewManager,
        task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful) {
            manager.launchReviewFlow(this, task.result)
        }
    }

    /**
     * Collection restarts whenever the lifecycle re-enters CREATED. Null values are skipped, and
     * each non-null result is reset to null before handling so it is not replayed on a later
     * collection.
     */
    private fun launchLinkCollector() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
            LinkResultHolder.getFlow().collect {
                if (it != null) {
                    // Consume the pending result so it is handled only once
                    LinkResultHolder.getFlow().update {
                        null
                    }
                    // Success navigates to the linked destination; Failure shows the mapped error
                    // message in a snackbar.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        when (it) {
                            is PoqFormResult.Success -> linksNavigator.navigate(this@BottomNavigationActivity, it.value)
                            is PoqFormResult.Failure -> snackBar.show(
                                containerView ?: navigationView,
                                mapper.map(it.message)
                            )
                        }
                    }
                }
            }
            }
        }
    }

    /**
     * Called from onCreate and onNewIntent; selecting an id triggers the fragment manager's
     * listener.
     */
    fun selectNavigationItem(itemId: Int) {
        navigationView.setSelectedItemId(itemId)
    }

    /**
     * False when the extra is absent.
     */
    fun shouldShowRateApp(): Boolean = intent.getBooleanExtra("showRateApp", false)

    companion object {
        // Builds an intent with no error and no date preview mode.
        fun createIntent(context: Context, itemId: Int, showRateApp: Boolean): Intent =
            createIntent(context, itemId, showRateApp, null, null)

        // Every extra is always written; a null error or date key is stored as a null value, which
        // the getters read as absent.
        @JvmStatic
        protected fun createIntent(
            context: Context,
            itemId: Int,
            showRateApp: Boolean,
            error: String?,
            datePreviewModeKey: String?
        ): Intent =
            Intent(context, BottomNavigationActivity::class.java).apply {
                putExtra("bottomNavigationItemId", itemId)
                putExtra("showRateApp", showRateApp)
                putExtra("error", error)
                putExtra("datePreviewModeKey", datePreviewModeKey)
            }

        // Opens the first tab with no review request and no error.
        fun createDatePreviewIntent(context: Context, datePreviewModeKey: String): Intent =
            createIntent(
                context,
                PoqBottomNavigationView.ITEM_FIRST_ID,
                false,
                null,
                datePreviewModeKey
            )

        // Opens the first tab and carries the message that showErrorSnackBar displays.
        fun createErrorIntent(context: Context, error: String): Intent =
            createIntent(
                context,
                PoqBottomNavigationView.ITEM_FIRST_ID,
                false,
                error,
                null
            )
    }
}
