package com.obvador.platform.view.instorecommon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hottopic.android.R
import kotlinx.coroutines.flow.MutableStateFlow

/** The store the shopper is in now, as the store features find it (null: none). */
object InStoreState {
    val storeName = MutableStateFlow<String?>(null)
}

/** A banner naming the store the shopper is in; [onShown] says whether it takes room. */
@Composable
fun InStoreBanner(onShown: (Boolean) -> Unit) {
    val store by InStoreState.storeName.collectAsState()
    LaunchedEffect(store) { onShown(store != null) }
    store?.let {
        BasicText(
            stringResource(R.string.in_store_banner_text, it),
            Modifier.fillMaxWidth().background(Color(0xFF222222)).padding(12.dp),
            style = TextStyle(color = Color.White),
        )
    }
}
