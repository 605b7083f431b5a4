// Stand-in for ExoPlayer 2 (before 2.12, not served): no track choice; the platform player picks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
