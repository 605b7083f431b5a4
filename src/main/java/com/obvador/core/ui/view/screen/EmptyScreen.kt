package com.obvador.core.ui.view.screen

import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.obvador.core.presentation.R
import com.obvador.platform.core.ui.compose.PresentedComponent
import com.obvador.platform.core.ui.compose.screen.message.ScreenMessageComposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Empty screen class for providing empty screen functionality.
 *
 * This class extends FrameLayout and includes states for an empty screen,
 * including the title, message, button text, icon, button action and padding for window insets.
 *
 * @param context The Context the view is running in.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
@Suppress("TooManyFunctions", "ForbiddenComment")
open class EmptyScreen(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /** Binding */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.empty_screen)

    /**
     * Only the button text gets a default here. The button still stays hidden until an action is
     * set.
     */
    private var state = MutableStateFlow(
        ScreenState(
            buttonText = context.getString(R.string.empty_screen_button_text),
        )
    )

    init {

        // ComposeView setup
        val composeView = findViewById<ComposeView>(R.id.composeView)!!
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached, so it survives being detached and reattached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            PresentedComponent {
                // Collection pauses while the lifecycle is below STARTED. Each setter's update
                // below recomposes the screen with the new state.
                val uiState = state.collectAsStateWithLifecycle().value
                ScreenMessageComposable(
                    icon = uiState.icon?.let { rememberDrawablePainter(it) },
                    title = uiState.title,
                    message = uiState.message,
                    // The button is only shown when both its text and its action are set
                    button = if (uiState.buttonText != null && uiState.buttonAction != null) {
                        uiState.buttonText to uiState.buttonAction
                    } else {
                        null
                    },
                    shouldPaddingWindowInsets = uiState.shouldPaddingWindowInsets,
                )
            }
        }
    }

    /**
     * Sets the title message of the screen.
     * @param title The title message to display.
     */
    fun setTitleText(title: String) {
        // update retries its compare-and-set, so setters called at the same time from different
        // threads don't overwrite each other's fields.
        state.update { it.copy(title = title) }
    }

    /**
     * Sets the message of the screen.
     * @param message The message to display.
     */
    fun setMessageText(message: String) {
        state.update { it.copy(message = message) }
    }

    /**
     * Sets the icon drawable for the empty screen.
     * @param drawable The drawable to be displayed as the icon.
     */
    fun setIconDrawable(drawable: Drawable) {
        state.update { it.copy(icon = drawable) }
    }

    /**
     * Sets the action to be performed when the button is clicked.
     * @param clickAction The action to be performed.
     */
    fun setButtonAction(clickAction: () -> Unit) {
        // Once an action is set, the button shows with the default text, even if setButtonText is
        // never called. These setters offer no way to hide the button again.
        state.update { it.copy(buttonAction = clickAction) }
    }

    /**
     * Sets the text on the button.
     * @param text The text to display on the button.
     */
    fun setButtonText(text: String) {
        // A text alone never shows the button; it also needs an action.
        state.update { it.copy(buttonText = text) }
    }

    /**
     * Sets the boolean state to apply or not the window insets padding
     * @param shouldPaddingWindowInsets Wheter or not the window insets should be padded
     */
    fun setShouldPaddingWindowInsets(shouldPaddingWindowInsets: Boolean) {
        state.update { it.copy(shouldPaddingWindowInsets = shouldPaddingWindowInsets) }
    }
}
