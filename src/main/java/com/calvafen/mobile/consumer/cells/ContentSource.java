package com.calvafen.mobile.consumer.cells;

import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;

/**
 * Anything that can supply a FullscreenVideoHelper.
 */
public interface ContentSource {
    FullscreenVideoHelper getFullscreenVideoHelper();
}
