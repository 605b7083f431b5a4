package com.obvador.platform.view.account.account.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/** A screen's content view that its fragment binds once its view is made and releases with it. */
abstract class AccountView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    abstract fun bind()
    open fun release() {}
}

/** A content view set up once, when its fragment binds it. */
abstract class BaseView(context: Context, attrs: AttributeSet?) : AccountView(context, attrs), KoinComponent {
    private var initialized = false

    protected abstract fun initialize()

    open fun scrollToTop() {}

    override fun bind() {
        if (!initialized) initialize()
        initialized = true
    }
}

/** The account hub's fragment: its toolbar title and the view it lets go with its own view. */
abstract class BaseAccountFragment : com.obvador.app.platform.presentation.main.view.BaseMainFragment() {
    abstract val toolbarConfig: com.obvador.platform.core.ui.models.ScreenConfig

    override val screenConfig get() = toolbarConfig

    protected abstract fun releaseAccountView()

    override fun onDestroyView() {
        releaseAccountView()
        super.onDestroyView()
    }
}
