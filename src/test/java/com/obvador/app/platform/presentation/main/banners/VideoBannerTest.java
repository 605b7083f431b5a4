/*
 * Starts program B from its splash to the home through HomeTestBase.startHome and finds the video
 * banner in the home's view tree. One test checks the player's video URL and description against
 * the backend's banner, and that tapping the banner opens a product list carrying the category in
 * its extras. The other checks the player's layout height against its width.
 */
package com.obvador.app.platform.presentation.main.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.presentation.main.HomeTestBase;
import com.obvador.app.platform.presentation.main.banners.view.PoqVideoBannerView;
import com.obvador.platform.view.video.model.VideoData;
import com.obvador.platform.view.video.ui.PoqVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home's video banner, from program B's start, against the stand-in's banners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class VideoBannerTest extends HomeTestBase {
    @Test
    public void homePlaysTheVideoBannerAndItsTapRunsItsAction() throws Exception {
        Drive d = startHome("BV");
        assertEquals("HotTopicBottomNavigationActivity", d.top().getClass().getSimpleName());
        PoqVideoBannerView banner = find(d.top().getWindow().getDecorView(), PoqVideoBannerView.class);
        assertNotNull(banner);
        PoqVideoView video = banner.findViewById(R.id.video_view);
        // The URL is built on the backend rule's base URL. The cast needs the banner's data to be
        // the Url kind of VideoData.
        assertEquals(backend.baseUrl() + "media/1003.mp4", ((VideoData.Url) video.getVideoData()).getUrl());
        assertEquals("Video: The new band tees on stage", video.getContentDescription().toString());

        banner.performClick(); // its action: the tees category
        d.step("wait 1000");
        assertEquals("ProductListActivity", d.top().getClass().getSimpleName());
        android.os.Bundle extras = d.top().getIntent().getExtras();
        // keySet() makes the Bundle unparcel its contents, so toString() prints the actual values.
        extras.keySet();
        // The printed extras double as the failure message, showing what the list screen received.
        assertTrue(extras.toString(), extras.toString().contains("tees"));
    }

    /** The stand-in's video is 16:9 (landscape): the player across the screen is 9/16 of its width high. */
    @Test
    public void theVideoBannerKeepsTheVideosLandscapeShape() throws Exception {
        Drive d = startHome("BV");
        PoqVideoBannerView banner = find(d.top().getWindow().getDecorView(), PoqVideoBannerView.class);
        PoqVideoView video = banner.findViewById(R.id.video_view);
        int width = video.getLayoutParams().width;
        assertTrue(width > 0);
        // Integer arithmetic: for a width of 1080 the height must be 9 * 1080 / 16 = 607, with
        // 607.5 truncated. Multiplying first keeps the whole product before the division.
        assertEquals(9 * width / 16, video.getLayoutParams().height);
    }
}
