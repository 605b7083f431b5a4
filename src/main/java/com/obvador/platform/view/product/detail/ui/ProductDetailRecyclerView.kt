package com.obvador.platform.view.product.detail.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.notifications.NotificationPermissionRequester

/**
 * The scrolling body of the product detail screen, observing the screen's lifecycle. [scrollState]
 * is its scroll position, kept by the fragment across view teardown.
 */
abstract class ProductDetailRecyclerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    abstract var scrollState: Int

    abstract fun setupProduct(
        productDetailIds: ProductDetailIds,
        toolbar: Toolbar?,
        source: String,
        url: String?,
        requestNotificationsPermission: NotificationPermissionRequester
    )
}
