/*
 * Builds an HTML page that loads the YouTube iframe player for one video and shows it inside an
 * Android WebView. loadVideo takes the video id from the "v" query parameter of the given URL,
 * escapes it, splices it into the player page and loads that page as data. It also installs a
 * chrome client that passes the fullscreen custom view to the optional helper. createVideoView
 * only wraps loadVideo around a new WebView built from the activity.
 */
package com.calvafen.mobile.consumer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.common.base.Optional;

/**
 * Utility class for embedding a YouTube video in a WebView.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class YouTubeEmbed {

    /**
     * @return an HTML5 YouTube player that plays the video for the specified videoId
     */
    private static String buildPlayerHtml(String videoId) {
        // The video id is spliced into two single-quoted JavaScript literals, so callers must pass
        // it already escaped, as loadVideo does. The script inserts the iframe API loader ahead of
        // the first script tag, and the API then calls the global onYouTubeIframeAPIReady, which
        // sizes the player to the page's client area. When the player reports state 0 (ended), the
        // same video is cued again at 0 seconds so the end screen is not left showing.
        return "<!DOCTYPE html>" +
                "<html>" +
                    "<body>" +
                    "<style type=\"text/css\"> html, body{overflow: hidden;background: black;margin: 0px;}</style>" +
                    "<div id=\"player\"></div>" +
                    "<script>" +
                        "var tag=document.createElement('script');" +
                        "tag.src=\"https://www.youtube.com/iframe_api\";" +
                        "var firstScriptTag=document.getElementsByTagName('script')[0];" +
                        "firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);" +
                        "var player;" +
                        "function onYouTubeIframeAPIReady(){" +
                            "player=new YT.Player('player',{" +
                                "height: document.documentElement.clientHeight, " +
                                "width: document.documentElement.clientWidth, " +
                                "videoId: '" + videoId + "', " +
                                "playerVars:{autohide: 0, controls: 2, showinfo: 0, modestbranding: 0, iv_load_policy: 3}, " +
                                "events:{onStateChange: onStateChange,}" +
                            "});" +
                        "}" +
                        "function onStateChange(event){" +
                            "if (event.data==0){" +
                                "event.target.cueVideoById('" + videoId + "', 0);" +
                            "}" +
                        "}" +
                    "</script>" +
                    "</body>" +
                "</html>";
    }

    private static String extractVideoId(String contentPlayerUrl) {
        Uri playerUri = Uri.parse(contentPlayerUrl);
        return playerUri.getQueryParameter("v");
    }

    /**
     * Escapes a value for use inside a JavaScript string literal embedded in HTML.
     */
    private static String escapeForScript(String value) {
        // String.valueOf turns a null id into the four letters "null", so a URL without a video id
        // still produces a page, with that text as the id.
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '-' || ch == '_') {
                escaped.append(ch);
            } else {
                escaped.append(String.format("\\u%04x", (int) ch));
            }
        }
        return escaped.toString();
    }

    /**
     * Embeds the content player specified by embedUrl in the specified WebView
     */
    public static void loadVideo(WebView webView, String embedUrl, final Optional<FullscreenVideoHelper> fullscreenHelper) {
        // Each override calls super first, and the helper is called only when present, so with an
        // absent helper only the default WebChromeClient handling runs.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (fullscreenHelper.isPresent()) {
                    fullscreenHelper.get().showCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (fullscreenHelper.isPresent()) {
                    fullscreenHelper.get().hideCustomView();
                }
            }
        });
        // JavaScript must be enabled before the page loads, or the player script never runs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(buildPlayerHtml(escapeForScript(extractVideoId(embedUrl))), "text/html", "utf-8");
        // Scrollbars are turned off to match the page's own style, which hides overflow and sizes
        // the player to the view.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * @return a WebView with the player embedded for the specified embedUrl
     */
    public static WebView createVideoView(Activity activity, String embedUrl,
                                          Optional<FullscreenVideoHelper> fullscreenHelper) {
        WebView webView = new WebView(activity);
        loadVideo(webView, embedUrl, fullscreenHelper);
        return webView;
    }
}
