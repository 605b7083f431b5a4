package com.obvador.core.ui.view.screen

import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.obvador.core.presentation.R
import com.obvador.platform.core.ui.compose.PresentedComponent
import com.obvador.platform.core.ui.compose.screen.message.ErrorScreenComposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Error screen class for providing error screen functionality.
 *
 * This class extends FrameLayout and includes states for an error screen,
 * including the title, message, button text, icon, button action and padding for window insets.
 *
 * @param context The Context the view is running in.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
@Suppress("TooManyFunctions")
class ErrorScreen(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /** Binding */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.error_screen)

    /**
     * The icon, message and button text come from resources. If getDrawable returns null, no icon
     * is drawn. The button stays hidden until an action is set.
     */
    private var state = MutableStateFlow(

        ScreenState(
            icon = AppCompatResources.getDrawable(context, R.drawable.error_screen_icon),
            message = context.getString(R.string.error_screen_message),
            buttonText = context.getString(R.string.error_screen_button_text),
        )
    )

    init {

        // ComposeView setup
        val composeView = findViewById<ComposeView>(R.id.composeView)!!
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not on
        // detach, so detaching and reattaching keeps the content.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        composeView.setContent {
            PresentedComponent {
                // Collection pauses while the lifecycle is below STARTED. Every setter below
                // recomposes the screen with the new state.
                val uiState = state.collectAsStateWithLifecycle().value
                ErrorScreenComposable(
                    icon = uiState.icon?.let { rememberDrawablePainter(drawable = it) },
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
        // update retries its compare-and-set, so concurrent setters never lose each other's
        // fields.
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
     * Sets the action to be performed when the button is clicked.
     * @param clickAction The action to be performed.
     */
    fun setButtonAction(clickAction: () -> Unit) {
        // Setting only the action shows the button with the default text from resources.
        state.update { it.copy(buttonAction = clickAction) }
    }

    /**
     * Sets the text on the button.
     * @param text The text to display on the button.
     */
    fun setButtonText(text: String) {
        state.update { it.copy(buttonText = text) }
    }

    /**
     * Sets the boolean state to apply or not the window insets padding
     * @param shouldPaddingWindowInsets Wheter or not the window insets should be padded
     */
    fun setShouldPaddingWindowInsets(shouldPaddingWindowInsets: Boolean) {
        // This flag is passed straight to ErrorScreenComposable on the next recomposition.
        state.update { it.copy(shouldPaddingWindowInsets = shouldPaddingWindowInsets) }
    }
}
