package com.obvador.app.platform.presentation.splash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.platform.view.product.list.ui.ProductListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The splash opened by a deep link leaves for the link's screen (it looped on itself before). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class SplashDeepLinkTest {
    @Rule
    public final ObvadorStandIn backend = ObvadorStandIn.launchPagesViewed();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Drive start(Intent intent) throws Exception {
        Drive d = new Drive("BL", Robolectric.buildActivity(SplashActivity.class, intent).setup());
        for (int i = 0; i < 10 && d.top() instanceof SplashActivity; i++) d.step("wait 500");
        return d;
    }

    /** An app link without a screen is not found: the start tells so once and the home stays (it reopened the splash). */
    @Test
    public void unknownAppLinkLandsOnceOnTheHome() throws Exception {
        Drive d = start(new Intent(app, SplashActivity.class));
        assertEquals(HotTopicBottomNavigationActivity.class, d.top().getClass());
        d.step("link hottopic://nosuchscreen/1");
        d.step("wait 1500");
        assertEquals(HotTopicBottomNavigationActivity.class, d.top().getClass());
        assertEquals(app.getString(R.string.message_error_deeplink), ShadowToast.getTextOfLatestToast());
    }

    /** A story's sale link (filters, no keyword) opens the sale list. */
    @Test
    public void storysSaleLinkOpensTheSaleList() throws Exception {
        Drive d = start(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://search?onSale=true"), app, SplashActivity.class));
        assertEquals(ProductListActivity.class, d.top().getClass());
    }
}
