/*
 * Keeps one video view per pager position in a map and reacts to page selection: every other
 * registered video is paused, then the selected one is played if paused, or prepared otherwise.
 * Callers register views with putPlayer and drop one with releaseAt. They use pauseAll, playAll
 * and releaseAll for lifecycle events. playIfCurrent prepares a video only when its page was the
 * last one selected.
 */
package com.calvafen.mobile.consumer.views;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VideoPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Last position passed to onPageSelected; it is 0 before any selection, and playIfCurrent
     * compares against it.
     */
    private int currentPosition;

    /**
     * Keyed by page position; putPlayer on a position that is already taken replaces the entry
     * without releasing the old view.
     */
    private final Map<Integer, ExoPlayerVideoView> players = new HashMap<>();

    @Inject
    public VideoPageChangeListener() {
    }

    private void pauseOthers(int selectedPositon) {
        for (int position : players.keySet()) {
            if (position != selectedPositon) {
                final ExoPlayerVideoView videoView = players.get(position);
                // A null value stored through putPlayer is skipped here rather than dereferenced.
                if (videoView != null) {
                    videoView.pause();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        pauseOthers(position);
        final ExoPlayerVideoView videoView = players.get(position);
        if (videoView == null) {
            // No video at this position
        } else if (videoView.isPaused()) {
            // Play this one if paused
            videoView.play();
        } else {
            // Otherwise, just prepare this one
            videoView.prepare();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No need to handle
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No need to handle
    }

    public void releaseAll() {
        for (ExoPlayerVideoView videoView : players.values()) {
            // Entries stay in the map after release; only releaseAt removes one.
            videoView.release();
        }
    }

    public void pauseAll() {
        for (ExoPlayerVideoView videoView : players.values()) {
            videoView.pause();
        }
    }

    public void playAll() {
        for (ExoPlayerVideoView videoView : players.values()) {
            videoView.play();
        }
    }

    public void releaseAt(int selectedPosition) {
        // Removing the view before releasing it means later page selections and the bulk methods
        // no longer reach it.
        final ExoPlayerVideoView player = players.remove(selectedPosition);
        if (player != null) {
            player.release();
        }
    }

    public void putPlayer(int position, ExoPlayerVideoView player) {
        players.put(position, player);
    }

    public void playIfCurrent(int position) {
        // A call for a page other than the last selected one does nothing.
        if (currentPosition != position) {
            return;
        }
        final ExoPlayerVideoView player = players.get(position);
        if (player != null) {
            player.prepare();
        }
    }
}
