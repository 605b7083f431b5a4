/*
 * Shows a titled grid of user generated content inside a carousel view built with Compose. The
 * view model is resolved lazily, preferably from the hosting activity's ViewModelStore so that
 * carousels in one activity share it. setUp registers a request for each id once, then installs
 * composable content that reads that id's items from the view model's state. Item visibility goes
 * to the view model, and clicks go to the tracker and then to the caller's callback.
 */
package com.obvador.platform.view.content.usergeneratedcontent.view

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvador.platform.component.usergeneratedcontent.domain.analytics.UserGeneratedContentTracker
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentRequest
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.core.ui.requireLifecycle
import com.obvador.platform.view.content.usergeneratedcontent.ui.UserGeneratedContentGrid
import com.obvador.platform.view.content.usergeneratedcontent.viewmodel.UserGeneratedContentViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Base implementation of the @see<BaseCarouselView> to show a user generated content.
 *
 * @param context - The current context.
 * @param attrs - The current attributes.
 */
@Suppress("unused")
open class PoqUserGeneratedContentCarouselView(
    context: Context,
    attrs: AttributeSet?
) : BaseCarouselView(context, attrs) {

    init {
        // Registers this view on the lifecycle of the context it was constructed with, before any
        // setUp call can happen.
        this.context.requireLifecycle().addObserver(this)
    }

    /** Represents the [UserGeneratedContentViewModel] */
    protected val viewModel: UserGeneratedContentViewModel by this.context.let { viewContext ->
        lazy {
            // Resolves the view model from the hosting activity, falling back to the global Koin container.
            try {
                // Any exception while building the activity-scoped provider sends resolution to
                // the global Koin container in the catch block.
                val activity = ContextUtils.findActivity(viewContext)
                val viewModelClass = UserGeneratedContentViewModel::class
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(activity, null)
                val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                // The instance is keyed by class in the activity's store, so every carousel
                // resolved in the same activity gets the same instance and shares its per-id
                // state.
                ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
            } catch (e: Exception) {
                KoinJavaComponent.getKoin()
                    .get<UserGeneratedContentViewModel>(null, KoinParameterFactory.create(viewContext, null))
            }
        }
    }

    /** Represents the [UserGeneratedContentTracker] */
    private val tracker: UserGeneratedContentTracker by inject()

    /**
     * Stores the composable and sets shouldCreateCompositionOnAttachedToWindow; createComposition
     * runs at once only if the view is already attached.
     */
    private fun setContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        this.content.value = content
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    override fun setUp(
        id: String,
        title: String?,
        subtitle: String?,
        userGeneratedContentRequest: UserGeneratedContentRequest,
        setRootVisibility: (Int) -> Unit,
        itemClicked: (Int) -> Unit
    ) {
        // Only the first setUp for an id registers its request; a later call with the same id but
        // a different request keeps the earlier state.
        if (!viewModel.containsKey(id)) {
            viewModel.setUp(id, userGeneratedContentRequest)
        }

        setContent {
            // Reads this id's entry from the map; the state is collected while the lifecycle is at
            // least started, so the grid recomposes on each emission.
            val items = viewModel.getUserGeneratedContent().collectAsStateWithLifecycle().value[id]
            when (items) {
                // There is no entry yet for this id, so nothing is drawn.
                null -> {
                    // noop
                }

                else -> {
                    ComposeWrapper {
                        UserGeneratedContentGrid(
                            title = title,
                            subtitle = subtitle,
                            items = items,
                            onVisibleItem = { viewModel.onItemShown(id, it) },
                            onItemCount = setRootVisibility,
                            onItemClick = { index, item ->
                                tracker.onItemClicked(item.getContent(), title)
                                itemClicked.invoke(index)
                            }
                        )
                    }
                }
            }
        }
    }
}
