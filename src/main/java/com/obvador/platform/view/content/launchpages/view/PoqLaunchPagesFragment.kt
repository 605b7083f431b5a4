/*
 * Shows launch pages from navigation arguments and keeps the view model's pages across state
 * saving. On creation it fills LaunchPagesHolder from the saved bundle when the holder is empty,
 * then inflates the layout and hands args.pages to the LaunchPagesView. On save it resolves
 * LaunchPagesViewModel and writes its pages and current page id under the "launchPages" key that
 * creation reads back.
 */
package com.obvador.platform.view.content.launchpages.view

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.content.launchpages.R
import com.obvador.platform.view.content.launchpages.viewModel.LaunchPagesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.java.KoinJavaComponent

open class PoqLaunchPagesFragment : BaseLaunchPagesFragment() {

    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = R.string.launch_pages_screen_title
    )
    private val args: LaunchPagesFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A pending value already in the holder wins. A null bundle, or one without the key,
        // leaves the holder null.
        if (LaunchPagesHolder.pendingPages == null) {
            LaunchPagesHolder.pendingPages = savedInstanceState?.getParcelable("launchPages")
        }

        val result = inflater.inflate(R.layout.fragment_launchpages, container, false)
        // The view is looked up as nullable, so a layout without the launchPages id skips setup
        // instead of throwing.
        result.findViewById<LaunchPagesView?>(R.id.launchPages)?.setup(args.pages)
        return result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        context?.let {
            // Prefer the activity-scoped view model, fall back to the root Koin scope
            val viewModel: LaunchPagesViewModel? = try {
                val activity = ContextUtils.findActivity(it)
                val viewModelClass = LaunchPagesViewModel::class
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(activity, null)
                val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                // The provider returns the instance held in the activity's store, creating one
                // through the Koin factory if none exists yet. So the fragment reads the same view
                // model the activity uses.
                ViewModelProvider(viewModelStore, factory, creationExtras)
                    .get(viewModelClass.java)
            } catch (e: Exception) {
                // If resolving through the activity throws, the view model is fetched from the
                // root Koin scope instead, with parameters built from the fragment's context.
                KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                    LaunchPagesViewModel::class,
                    null,
                    KoinParameterFactory.create(it, null)
                )
            }
            viewModel?.let {
                // Null pages are saved as an empty list, while a null current page id is saved as
                // a null redirection key.
                val pages = it.pages.value ?: emptyList()
                val redirectionKey = it.currentPageId.value
                outState.putParcelable(
                    "launchPages",
                    LaunchPages(
                        pages = pages,
                        redirectionKey = redirectionKey
                    )
                )
            }
        }
        super.onSaveInstanceState(outState)
    }

}
