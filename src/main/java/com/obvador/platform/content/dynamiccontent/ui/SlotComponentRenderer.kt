/*
 * Turns a tree of SlotComponent values into Compose UI, drawing each variant in its own when
 * branch and recursing into rows, columns and carousel items. Every branch shares one onTap
 * callback that hands each action of a tapped element to a DynamicActionNavigator, in list order.
 * Product carousels are Android views embedded through AndroidView, and remote images keep their
 * declared aspect ratio.
 */
package com.obvador.platform.content.dynamiccontent.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator
import com.obvador.platform.content.dynamiccontent.model.SlotComponent
import com.obvador.platform.core.ui.compose.image.rememberRemoteDrawable
import com.obvador.platform.view.urlproductcarousel.model.UrlProductCarouselModel
import com.obvador.app.client.view.urlproductcarousel.ui.HotTopicUrlProductCarouselView
import com.obvador.app.client.presentation.recentlyviewedv2.ui.HotTopicRecentlyViewedView
import androidx.lifecycle.compose.LifecycleResumeEffect

/** Draws a dynamic content component and its children; a tap runs the component's actions. */
@Composable
fun SlotComponentRenderer(slotComponent: SlotComponent, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // remember keeps one navigator across recompositions of this component.
    val navigator = remember { DynamicActionNavigator() }
    val onTap: (List<DynamicAction>) -> Unit = { actions -> actions.forEach { navigator.navigate(context, it) } }
    // For text, "center" centers it, "right" or "end" aligns it to the end, and anything else,
    // including null, aligns it to the start. A missing or unparsable color falls back to black.
    when (slotComponent) {
        // A scrollable column scrolls by itself unless its host scrolls (no height limit).
        is SlotComponent.Column -> BoxWithConstraints(modifier) {
            // Inside a vertically scrolling parent the height is unbounded, and a verticalScroll
            // there would meet infinite constraints, which Compose rejects. Such a column grows to
            // fit its children instead.
            val scrolls = slotComponent.scrollable && constraints.hasBoundedHeight
            Column(if (scrolls) Modifier.verticalScroll(rememberScrollState()) else Modifier) {
                slotComponent.components.forEach { SlotComponentRenderer(it, Modifier.fillMaxWidth()) }
            }
        }
        is SlotComponent.Row -> Row(modifier) {
            // Equal weights split the width evenly, so three children each get a third.
            slotComponent.components.forEach { SlotComponentRenderer(it, Modifier.weight(1f)) }
        }
        is SlotComponent.Text -> BasicText(
            slotComponent.text,
            modifier.padding(horizontal = 16.dp, vertical = 8.dp).tappable(slotComponent.onTap, onTap),
            style = fontStyle(slotComponent.fontStyle).copy(
                color = slotComponent.color?.let(::parseColor) ?: Color.Black,
                textAlign = when (slotComponent.alignment) {
                    "center" -> TextAlign.Center
                    "right", "end" -> TextAlign.End
                    else -> TextAlign.Start
                },
            ),
        )
        is SlotComponent.Image -> RemoteImage(
            slotComponent,
            modifier.fillMaxWidth().tappable(slotComponent.onTap, onTap),
        )
        is SlotComponent.ImageCarousel -> Column(modifier) {
            slotComponent.title?.let { BasicText(it, Modifier.padding(16.dp, 8.dp), style = fontStyle("subtitle")) }
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // titles is read at the same index as items, giving each image its caption.
                slotComponent.items.forEachIndexed { index, item ->
                    Column(Modifier.padding(horizontal = 8.dp).tappable(item.onTap, onTap)) {
                        // A missing width falls back to 120 dp; the height then follows the
                        // image's aspect ratio.
                        RemoteImage(item, Modifier.width((item.width ?: 120f).dp))
                        slotComponent.titles[index]?.let { BasicText(it) }
                    }
                }
            }
        }
        is SlotComponent.Button -> BasicText(
            slotComponent.text,
            modifier.fillMaxWidth().padding(16.dp, 8.dp)
                .background(if (slotComponent.style == "primary") Color.Black else Color.DarkGray)
                .clickable { onTap(slotComponent.onTap) }
                .padding(12.dp),
            style = TextStyle(color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center),
        )
        is SlotComponent.UrlProductCarousel -> AndroidView(
            factory = { HotTopicUrlProductCarouselView(it, null).apply { setUp(UrlProductCarouselModel(slotComponent.id, slotComponent.title, slotComponent.url)) } },
            modifier = modifier.fillMaxWidth(),
        )
        // Loaded again each time the page shows, with the products viewed meanwhile.
        is SlotComponent.RecentlyViewed -> {
            // The view is built once and kept across recompositions, and its title and carousel id
            // are set only at that moment.
            val view = remember { HotTopicRecentlyViewedView(context, null).apply { setUpTitle(slotComponent.title); setUpCarouselId(slotComponent.id) } }
            LifecycleResumeEffect(view) {
                // Runs on every resume of the lifecycle, including the first one.
                view.loadProducts()
                // There is nothing to undo on pause or disposal, but the effect must end with this
                // call.
                onPauseOrDispose { }
            }
            // The factory returns the remembered view, so the same instance is reused rather than
            // rebuilt.
            AndroidView(factory = { view }, modifier = modifier.fillMaxWidth())
        }
        is SlotComponent.Spacer -> Spacer(modifier.height(slotComponent.height.dp))
        is SlotComponent.Divider -> Box(modifier.fillMaxWidth().height(1.dp).background(Color.LightGray))
        is SlotComponent.Empty -> Unit
    }
}

/**
 * An element without actions gets no clickable modifier, so it does not respond to taps.
 */
private fun Modifier.tappable(actions: List<DynamicAction>, onTap: (List<DynamicAction>) -> Unit) =
    if (actions.isEmpty()) this else clickable { onTap(actions) }

/**
 * Unknown or null style names fall back to plain 16 sp text.
 */
private fun fontStyle(name: String?) = when (name) {
    "title" -> TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
    "subtitle" -> TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
    else -> TextStyle(fontSize = 16.sp)
}

/**
 * android.graphics.Color.parseColor throws on a string it cannot read, and runCatching turns that
 * into null so the caller uses its default color. For example, "#FF0000" yields red.
 */
private fun parseColor(value: String): Color? =
    runCatching { Color(android.graphics.Color.parseColor(value)) }.getOrNull()

/** An image from the web at the component's aspect ratio; a grey box until it has loaded. */
@Composable
private fun RemoteImage(image: SlotComponent.Image, modifier: Modifier) {
    val drawable = rememberRemoteDrawable(image.url)
    // A width of 300 and a height of 150 give 2f, twice as wide as tall. A missing size, or a
    // height of 0 or less, gives 1f, a square.
    val ratio = if (image.width != null && image.height != null && image.height > 0f) image.width / image.height else 1f
    val sized = modifier.aspectRatio(ratio)
    if (drawable == null) {
        Box(sized.background(Color.LightGray))
    } else {
        // The component id serves as the accessibility description.
        Image(rememberDrawablePainter(drawable), contentDescription = image.id, modifier = sized)
    }
}
