package com.obvador.app.platform.presentation.main.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.presentation.main.banners.view.PoqVideoBannerView;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.platform.view.video.model.VideoData;
import com.obvador.platform.view.video.ui.PoqVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B2: the home's video banner, from program B's start, against the stand-in's banners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class VideoBannerTest {
    private ObvadorBackend backend;

    @Before
    public void setUp() {
        backend = ObvadorBackend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_base_url", backend.baseUrl()).putBoolean("launchPagesViewed", true).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static PoqVideoBannerView find(View view) {
        if (view instanceof PoqVideoBannerView) return (PoqVideoBannerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PoqVideoBannerView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homePlaysTheVideoBannerAndItsTapRunsItsAction() throws Exception {
        Drive d = new Drive("BV", Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup());
        for (int i = 0; i < 10 && d.top() instanceof SplashActivity; i++) d.step("wait 1000"); // the splash's calls answered
        try {
            d.step("click Not now"); // the notification sheet, shown on the first home visit of the process
        } catch (AssertionError alreadyAnswered) {
            // answered in an earlier test of this process
        }
        assertEquals("HotTopicBottomNavigationActivity", d.top().getClass().getSimpleName());
        PoqVideoBannerView banner = find(d.top().getWindow().getDecorView());
        assertNotNull(banner);
        PoqVideoView video = banner.findViewById(R.id.video_view);
        assertEquals(backend.baseUrl() + "media/1003.mp4", ((VideoData.Url) video.getVideoData()).getUrl());
        assertEquals("Video: The new band tees on stage", video.getContentDescription().toString());

        banner.performClick(); // its action: the tees category
        d.step("wait 1000");
        assertEquals("ProductListActivity", d.top().getClass().getSimpleName());
        android.os.Bundle extras = d.top().getIntent().getExtras();
        extras.keySet();
        assertTrue(extras.toString(), extras.toString().contains("tees"));
    }
}
