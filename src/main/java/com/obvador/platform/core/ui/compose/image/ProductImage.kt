/*
 * Shows product pictures that Glide loads: a single image, a swipeable carousel with a page
 * indicator, and a carousel whose tap passes on the view that hosts it. rememberRemoteDrawable
 * keeps the loaded drawable as Compose state keyed by the url. Each image is drawn again when
 * Glide delivers or clears its picture.
 */
package com.obvador.platform.core.ui.compose.image

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.obvador.platform.core.ui.compose.pager.PagerIndicator
import com.obvador.platform.settings.SettingsProvider

/** A product picture loaded by Glide, in the app's image ratio; grey until it has loaded. */
@Composable
fun ProductImage(imageUrl: String, modifier: Modifier = Modifier) {
    // An empty url becomes null, so no Glide request starts and only the grey background shows.
    val drawable = rememberRemoteDrawable(imageUrl.ifEmpty { null })
    // Height follows width by the inverse of the configured ratio: a ratio of 1.5 gives
    // aspectRatio(1 / 1.5), an image 1.5 times as tall as it is wide.
    Image(
        rememberDrawablePainter(drawable), null,
        modifier.fillMaxWidth().aspectRatio(1 / SettingsProvider.config().ratio()).background(Color(0xFFE0E0E0)),
        contentScale = ContentScale.Crop,
    )
}

/** The pictures one a page, with a dot per page; a tap on a picture calls [onClick]. */
@Composable
fun ProductImageCarousel(pagerState: PagerState, imageUrls: List<String>, onClick: () -> Unit) {
    Box {
        // Each page index reads imageUrls directly, so the pager state must report no more pages
        // than the list holds.
        HorizontalPager(pagerState) { page ->
            ProductImage(imageUrls[page], Modifier.clickable(onClick = onClick))
        }
        // The fraction is clamped because the indicator only fades toward the next dot: a backward
        // offset of -0.3 becomes 0, and the current dot stays fully filled.
        PagerIndicator(
            Modifier.align(Alignment.BottomCenter),
            pages = pagerState.pageCount,
            currentPage = pagerState.currentPage,
            pageOffset = pagerState.currentPageOffsetFraction.coerceIn(0f, 1f),
        )
    }
}

/** [ProductImageCarousel] whose tap reports the view that hosts it. */
@Composable
fun ProductImagePager(pagerState: PagerState, images: List<String>, onClick: (View) -> Unit) {
    // The host view is read during composition because a CompositionLocal can't be read inside the
    // non-composable click lambda.
    val view = LocalView.current
    ProductImageCarousel(pagerState, images) { onClick(view) }
}

/** The picture at [url] as Glide loads it; null until it has loaded (or with no url). */
@Composable
fun rememberRemoteDrawable(url: String?): Drawable? {
    // The application context ties Glide's request to the app rather than to an activity, so the
    // dispose step below is what ends it.
    val context = LocalContext.current.applicationContext
    // Keyed by url, the state starts at null for each new url, so the previous picture never shows
    // while the next one loads.
    var drawable by remember(url) { mutableStateOf<Drawable?>(null) }
    DisposableEffect(url) {
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                drawable = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Glide calls this when it clears the target, so the composable stops drawing a
                // resource that Glide may reuse.
                drawable = placeholder
            }
        }
        if (url != null) Glide.with(context).load(url).into(target)
        // Clearing on dispose cancels a pending load and frees the drawable when the image leaves
        // composition or the url changes.
        onDispose { Glide.with(context).clear(target) }
    }
    return drawable
}
