// Stand-in for ExoPlayer 2 (before 2.12, not served): a media source is the URI to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
