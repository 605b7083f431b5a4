package com.obvador.platform.view.content.usergeneratedcontent.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentRequest
import org.koin.core.component.KoinComponent

/**
 * A carousel of user generated content, drawn by Compose once [content] is set (not before, so an
 * empty carousel takes no composition). [setUp] loads the items of [request].
 */
abstract class BaseCarouselView(context: Context, attrs: AttributeSet?) :
    AbstractComposeView(context, attrs), DefaultLifecycleObserver, KoinComponent {

    protected val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    /**
     * Shows the content of [request] as carousel [screenId]; [setRootVisibility] is told how many
     * items there are, [onClick] the position of the item tapped.
     */
    abstract fun setUp(
        screenId: String,
        title: String?,
        subtitle: String? = null,
        request: UserGeneratedContentRequest,
        setRootVisibility: (Int) -> Unit,
        onClick: (Int) -> Unit
    )
}
