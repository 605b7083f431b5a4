/*
 * Hosts a Compose update screen inside a classic view: the constructor calls readAttributes, which
 * inflates the resolved update_screen layout into this FrameLayout, finds its ComposeView and sets
 * content picked by the XML variant attribute, forced update or version update.
 */
package com.obvador.core.ui.view.screen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.obvador.core.presentation.R
import com.obvador.platform.core.ui.compose.PresentedComponent
import com.obvador.platform.core.ui.compose.screen.update.ForceUpdateScreenComposable
import com.obvador.platform.core.ui.compose.screen.update.VersionUpdateScreenComposable
import com.obvador.platform.core.ui.resolveLayoutId

@Suppress("TooManyFunctions")
open class UpdateScreen(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    init {
        readAttributes(attrs = attrs)
    }

    private fun inflateLayout() {
        // Attaches the inflated views to this FrameLayout, so findViewById can find them
        // afterwards.
        LayoutInflater.from(context).inflate(
            context.resources.resolveLayoutId(R.layout.update_screen),
            this,
            true
        )
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.UpdateScreen, 0, 0)
        inflateLayout()
        // This call must come after inflateLayout, because the ComposeView is only a child of this
        // view once the layout has been inflated.
        val composeView = findViewById<ComposeView>(R.id.emptyScreenComposeView)
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val typeArray = composeView.context.obtainStyledAttributes(
            attrs,
            R.styleable.UpdateScreen, 0, 0
        )
        // When the attribute is missing, variant defaults to 0, so the forced update screen is
        // shown.
        val variant = typeArray.getInteger(R.styleable.UpdateScreen_variant, 0)
        composeView.setContent {
            PresentedComponent {
                // 0 shows the forced update screen, 1 the version update screen, anything else nothing
                when (variant) {
                    0 -> {
                        ForceUpdateScreenComposable(icon = UpdateScreenIcons.forceUpdateIcon)
                    }
                    1 -> {
                        VersionUpdateScreenComposable(icon = UpdateScreenIcons.versionUpdateIcon)
                    }
                }
            }
        }
        // The content lambda captures only the Int variant, so recycling the arrays here does not
        // change what it renders.
        typeArray.recycle()
        attrArray.recycle()
    }
}
