package com.obvador.app.platform.presentation.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Program B's home from its start (splash, launch pages already seen) against the stand-in. */
public abstract class HomeTestBase {
    @Rule
    public final ObvadorStandIn backend = ObvadorStandIn.launchPagesViewed();

    protected static Drive startHome(String name) throws Exception {
        Drive d = new Drive(name, Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup());
        for (int i = 0; i < 10 && d.top() instanceof SplashActivity; i++) d.step("wait 1000"); // the splash's calls answered
        try {
            d.step("click Not now"); // the notification sheet, shown on the first home visit of the process
        } catch (AssertionError alreadyAnswered) {
            // answered in an earlier test of this process
        }
        return d;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
