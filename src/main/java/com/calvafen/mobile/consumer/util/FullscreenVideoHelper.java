/*
 * Shows a WebView's fullscreen video in a black, full-window container laid over the activity's
 * content, following WebChromeClient's custom-view protocol. showCustomView puts the view in the
 * container and makes the window fullscreen. hideCustomView, exitFullscreen or release undo this
 * and tell the WebView through the stored callback. While a video is showing, an orientation
 * listener switches between portrait and landscape; otherwise the activity is kept in portrait.
 */
package com.calvafen.mobile.consumer.util;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class FullscreenVideoHelper
{
    private final AppCompatActivity activity;
    /**
     * Attached hidden in the constructor and visible only while customView is set.
     */
    private final FrameLayout fullscreenContainer;

    /**
     * Non-null exactly while a video is shown; isCustomViewShowing depends on it.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private OrientationEventListener orientationListener;

    public FullscreenVideoHelper(AppCompatActivity activity)
    {
        this.activity = activity;
        this.fullscreenContainer = new FrameLayout(activity);
        this.fullscreenContainer.setVisibility(View.GONE);
        this.fullscreenContainer.setBackgroundColor(Color.BLACK);

        activity.addContentView(this.fullscreenContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                     ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Angles from 0 to 80 degrees or from 320 degrees up request portrait, and anything else
        // requests landscape. So a tilt of 45 keeps portrait and a tilt of 100 turns the video
        // sideways.
        orientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int i) {
                if (FullscreenVideoHelper.this.isCustomViewShowing()) {
                    if ((0 <= i && i <= 80) || i >= 320) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        orientationListener.enable();
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback)
    {
        // Only one custom view can show at a time. A second request is refused at once by
        // reporting it hidden through its own callback.
        if (this.customView != null)
        {
            callback.onCustomViewHidden();
            return;
        }

        this.customView = view;
        this.fullscreenContainer.setVisibility(View.VISIBLE);
        this.fullscreenContainer.addView(customView);
        this.customViewCallback = callback;
        // Re-enabled here because hideCustomView disables the listener.
        orientationListener.enable();
        setFullscreenFlags(true);
    }

    public void hideCustomView()
    {
        // Disabled before the null check, so release stops orientation updates even when no video
        // is showing.
        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (this.customView == null)
        {
            return;
        }

        this.fullscreenContainer.setVisibility(View.GONE);
        this.fullscreenContainer.removeView(this.customView);
        // Tells the WebView the video has left fullscreen. customView is cleared only after this
        // call, so isCustomViewShowing stays true until then.
        this.customViewCallback.onCustomViewHidden();
        this.customView = null;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFullscreenFlags(false);
    }

    public boolean isCustomViewShowing()
    {
        return (this.customView != null);
    }

    /**
     * Returns true only when a video was showing and has been closed, which lets a back-press
     * handler know the press was consumed.
     */
    public boolean exitFullscreen()
    {
        if (isCustomViewShowing())
        {
            hideCustomView();
            return true;
        }

        return false;
    }

    public void release()
    {
        hideCustomView();
    }

    /**
     * Sets FLAG_FULLSCREEN and clears its opposite, or the reverse, together with hiding or
     * showing the action bar. It then asks the content view to lay out again for the new window
     * size.
     */
    private void setFullscreenFlags(boolean fullscreen)
    {
        if (fullscreen)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getSupportActionBar().hide();
        }
        else
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getSupportActionBar().show();
        }

        activity.findViewById(android.R.id.content).requestLayout();
    }
}
