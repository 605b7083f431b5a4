package com.obvador.app.platform.view.contentBlocks.models

/** A content block shown on a screen (a banner), named by its title. */
open class UIContentBlock(val title: String)
