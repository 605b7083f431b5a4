/*
 * Renders the product share section and connects it to a ShareViewModel. The view inflates a
 * binding for a given layout and binds the view model into it. It then opens the system share
 * chooser for each share event and shows a snackbar for each share error. The view model is first
 * created when the binding is bound, and it comes from the activity's store when that is possible.
 */
package com.obvador.app.client.view.product.share

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.product.share.model.ShareContent
import com.obvador.platform.view.product.share.ui.ShareSectionView
import com.obvador.platform.view.product.share.viewmodel.ShareViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * This view controls the rendering of the share section
 */
class HotTopicShareSectionView(context: Context, attrs: AttributeSet?) : ShareSectionView(context, attrs) {

    private lateinit var binding: ViewDataBinding

    /**
     * Obtaining the view model through the activity's ViewModelStore with a Koin factory lets it
     * be kept in the activity's store. Any exception during that path falls back to a plain
     * instance from the global Koin container, built with the view's context as its parameter.
     */
    private val shareViewModel: ShareViewModel by lazy {
        var component: ShareViewModel
        try {
            val activity = ContextUtils.findActivity(context)
            val viewModelClass = ShareViewModel::class
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(
                viewModelClass,
                activity.getKoinScope(),
                null,
                parameters
            )
            component = ViewModelProvider(viewModelStore, factory, extras).get(viewModelClass.java)
        } catch (e: Exception) {
            // Without an activity view model store, resolve the view model from the global Koin instance
            component = KoinJavaComponent.getKoin()
                .get<ShareViewModel>(null, KoinParameterFactory.create(context, null))
        }

        component
    }

    private val customSnackBar: CustomSnackBar by inject()

    private fun createShareIntent(shareContent: ShareContent): Intent =
        Intent().apply {
            action = Intent.ACTION_SEND
            // The shared text is the message_share string formatted with the content's title and
            // then its URL.
            putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.message_share, shareContent.title, shareContent.url))
            type = "text/plain"
        }

    private fun observeShareError() {
        LiveDataObserver.observe(shareViewModel.shareError, context) {
            // The snackbar is attached to this view, and every error event shows the same generic
            // message.
            customSnackBar.show(
                this,
                context.getString(R.string.error_share)
            )
        }
    }

    private fun observeShareContent() {
        LiveDataObserver.observe(shareViewModel.shareEvent, context) { shareContent ->
            val shareIntent = createShareIntent(shareContent)
            // The intent is wrapped in a chooser, so the user picks the target app each time.
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.action_share)))
        }
    }

    private fun setBinding(shareViewAlias: Int) {
        // The layout to inflate is chosen by the shareViewAlias passed in by the caller.
        binding = ViewBindingFactory.inflate(this, shareViewAlias)
        // This first access to shareViewModel creates it through the lazy initializer.
        BindingUtils.bind(binding, BR.viewModel, shareViewModel)
        binding.executePendingBindings()
        // The lifecycle owner is set so that LiveData bound in the layout keeps updating.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    override fun setUpShareContent(shareContent: ShareContent, shareViewAlias: Int) {
        // The binding must come first because it creates the view model that the observers and
        // setUp use.
        setBinding(shareViewAlias)
        observeShareContent()
        observeShareError()
        // The content is handed over only after both observers are registered.
        shareViewModel.setUp(shareContent)
    }
}
