package com.obvador.app.platform.view.contentBlocks.listeners

import com.obvador.app.platform.view.contentBlocks.models.UIContentBlock

/** Told when a banner content block is tapped. */
interface OnBannerClickListener {
    fun onBannerClick(contentBlock: UIContentBlock)
}
