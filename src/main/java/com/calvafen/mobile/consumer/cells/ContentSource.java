package com.calvafen.mobile.consumer.cells;

import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;

/**
 * Anything that can supply a FullscreenVideoHelper as its style.
 */
public interface ContentSource {
    FullscreenVideoHelper getStyle();
}
