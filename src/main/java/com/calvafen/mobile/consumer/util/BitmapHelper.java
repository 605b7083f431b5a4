/*
 * Loads images two ways. loadImage queues a size-limited decode request on the caller's Volley
 * queue, which later reports to the bitmap listener or, through an error listener, to the
 * ApiCallback. getVideoFrame blocks while it reads one frame from a video and releases the
 * retriever whether or not that succeeds.
 */
package com.calvafen.mobile.consumer.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiErrorListener;

import java.util.HashMap;

/**
 * Helper functions for dealing with Bitmaps
 */
public class BitmapHelper {

    /**
     * Queue a request for an image; the decoded bitmap is passed to the listener.
     */
    public static void loadImage(String url, int maxWidth, int maxHeight,
                                 Response.Listener<Bitmap> listener,
                                 ApiCallback apiCallback,
                                 boolean shouldCache,
                                 RequestQueue queue) {
        // CENTER_INSIDE fits the image within maxWidth by maxHeight while keeping its aspect
        // ratio; RGB_565 stores two bytes per pixel and has no alpha.
        ImageRequest request = new ImageRequest(url, listener, maxWidth, maxHeight,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565,
                new ApiErrorListener("IMAGE_LOADER", apiCallback));
        request.setShouldCache(shouldCache);
        queue.add(request);
    }

    /**
     * Extract a frame from a video
     *
     * @return bitmap from video
     */
    public static Bitmap getVideoFrame(String videoUrl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // From API 14 the overload that takes a header map is used, here with an empty map so
            // no extra headers are sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mmr.setDataSource(videoUrl, new HashMap<String, String>());
            else
                mmr.setDataSource(videoUrl);
            return mmr.getFrameAtTime();
        } finally {
            // A failure in release is swallowed so it cannot replace the returned frame or an
            // exception already thrown from the try block.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }
}
