/*
 * Compose UI for one carousel: an optional title and subtitle over a LazyRow of fixed-size tiles.
 * Count, visibility and taps are reported to the caller through callbacks, so this code holds no
 * state of its own. Pictures come through rememberRemoteDrawable.
 */
package com.obvador.platform.view.content.usergeneratedcontent.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.obvador.platform.core.ui.compose.image.rememberRemoteDrawable
import com.obvador.platform.view.content.usergeneratedcontent.model.UserGeneratedContentItem

/**
 * A row of user generated content under its title: each item's picture and poster. Tells
 * [onItemCount] how many items there are, [onVisibleItem] the index of each item shown, and
 * [onItemClick] the item tapped.
 */
@Composable
fun UserGeneratedContentGrid(
    title: String?,
    subtitle: String?,
    items: List<UserGeneratedContentItem>,
    onVisibleItem: (Int) -> Unit,
    onItemCount: (Int) -> Unit,
    onItemClick: (Int, UserGeneratedContentItem) -> Unit
) {
    // Keyed on the size, so the count is reported on first composition and again on every change,
    // including 0 before the early return below.
    LaunchedEffect(items.size) { onItemCount(items.size) }
    // An empty list draws nothing, not even the title.
    if (items.isEmpty()) return
    Column(Modifier.padding(vertical = 8.dp)) {
        title?.let { BasicText(it, Modifier.padding(horizontal = 16.dp), TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)) }
        subtitle?.let { BasicText(it, Modifier.padding(horizontal = 16.dp)) }
        LazyRow {
            // Items are keyed by id, so ids must be unique within the list; duplicate keys make
            // LazyRow throw. Each tile's LaunchedEffect reports its index once when the tile
            // enters composition, and again after it scrolls out and back in.
            itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
                LaunchedEffect(index) { onVisibleItem(index) }
                // The image and the user name share this handler, so a tap on either reports the
                // same index and item.
                val open = { onItemClick(index, item) }
                Column(Modifier.width(120.dp).padding(4.dp)) {
                    RemoteImage(item.media, Modifier.size(112.dp).clickable(onClick = open))
                    BasicText(item.userName, Modifier.clickable(onClick = open))
                }
            }
        }
    }
}

/** The picture at [url], loaded by Glide. */
@Composable
private fun RemoteImage(url: String?, modifier: Modifier) {
    val drawable = rememberRemoteDrawable(url)
    // A null content description leaves the picture unlabelled for accessibility services. Crop
    // fills the 112dp square and trims any overflow.
    Image(rememberDrawablePainter(drawable), null, modifier, contentScale = ContentScale.Crop)
}
