package com.calvafen.mobile.consumer.predictspringapi.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.util.Logger;

import org.json.JSONObject;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one Volley queue and image loader, and the ways of calling the backend. Endpoints are
 * relative to the backend URL (setting "url_backend", falling back to the string resource); every
 * call is tagged so that it can be cancelled with cancelAll(tag), and returns its tag.
 */
public class ApiClient {
    private static final Logger logger = new Logger(ApiClient.class);
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    private ApiClient() {
    }

    public static synchronized void init(Context context) {
        if (requestQueue != null) {
            return;
        }
        // Built as Volley.newRequestQueue does on API 9+, without its legacy Apache HttpClient branch.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The backend URL, always ending in "/".
     */
    public static String getBaseUrl() {
        String url = AppPreferences.getConfigString(AppPreferences.ConfigKey.URL_BACKEND);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * An absolute URL is kept, a relative endpoint (with or without a leading "/") is put under
     * the backend URL; params (may be null) are appended as query parameters.
     */
    public static String buildUrl(String endpoint, Map<String, ?> params) {
        String url = endpoint.startsWith("http://") || endpoint.startsWith("https://") ? endpoint
                : getBaseUrl() + (endpoint.startsWith("/") ? endpoint.substring(1) : endpoint);
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    /**
     * The headers that every backend call carries: API key, merchant and platform.
     */
    public static void addDefaultHeaders(Map<String, String> headers) {
        headers.put("apikey", AppPreferences.getApiKey());
        headers.put("merchantID", AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID));
        headers.put("deviceOS", "ANDROID");
    }

    public static String enqueue(String tag, Request<?> request) {
        request.setTag(tag);
        requestQueue.add(request);
        return tag;
    }

    public static void cancelAll(String tag) {
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Called by the tagged listeners when a request is answered.
     */
    static void requestDone(String tag) {
        logger.debug("Answered: " + tag);
    }

    /**
     * GET endpoint?params, answered as a JSON object. noCache leaves Volley's cache out.
     */
    public static String sendRequest(String tag, boolean noCache, Map<String, String> params,
                                     String endpoint, Response.Listener<JSONObject> listener,
                                     ApiCallback callback) {
        ApiJsonRequest request = new ApiJsonRequest(buildUrl(endpoint, params), null,
                new TaggedResponseListener<>(tag, listener), new ApiErrorListener(tag, callback));
        request.setShouldCache(!noCache);
        return enqueue(tag, request);
    }

    /**
     * POST of a JSON object to endpoint, answered as a JSON object.
     */
    public static String postJson(String tag, JSONObject body, String endpoint,
                                  Response.Listener<JSONObject> listener, ApiCallback callback) {
        ApiJsonRequest request = new ApiJsonRequest(buildUrl(endpoint, null),
                body == null ? new JSONObject() : body,
                new TaggedResponseListener<>(tag, listener), new ApiErrorListener(tag, callback));
        return enqueue(tag, request);
    }

    /**
     * GET endpoint?params, the answer read into responseClass.
     */
    public static <T> String sendRequest(String tag, Map<String, ?> params, String endpoint,
                                         Response.Listener<T> listener, ApiCallback callback,
                                         Class<T> responseClass, boolean withDefaultHeaders,
                                         Optional<String> token) {
        return send(Request.Method.GET, tag, buildUrl(endpoint, params), Optional.absent(), listener,
                callback, responseClass, withDefaultHeaders, token);
    }

    /**
     * POST of body (a String as is, anything else as Gson JSON), the answer read into responseClass.
     */
    public static <T> String sendRequest(String tag, Object body, String endpoint,
                                         Response.Listener<T> listener, ApiCallback callback,
                                         Class<T> responseClass, boolean withDefaultHeaders,
                                         Optional<String> token) {
        return send(Request.Method.POST, tag, buildUrl(endpoint, null), Optional.fromNullable(body),
                listener, callback, responseClass, withDefaultHeaders, token);
    }

    /**
     * Any method. For GET and DELETE a Map body is sent as query parameters; otherwise the body
     * (if present) is sent as in the POST form.
     */
    @SuppressWarnings("unchecked")
    public static <T> String sendRequest(int method, String tag, Optional<?> body, String endpoint,
                                         Response.Listener<T> listener, ApiCallback callback,
                                         Class<T> responseClass, boolean withDefaultHeaders,
                                         Optional<String> token) {
        if ((method == Request.Method.GET || method == Request.Method.DELETE)
                && body != null && body.isPresent() && body.get() instanceof Map) {
            return send(method, tag, buildUrl(endpoint, (Map<String, ?>) body.get()), Optional.absent(),
                    listener, callback, responseClass, withDefaultHeaders, token);
        }
        return send(method, tag, buildUrl(endpoint, null), body, listener, callback, responseClass,
                withDefaultHeaders, token);
    }

    private static <T> String send(int method, String tag, String url, Optional<?> body,
                                   Response.Listener<T> listener, ApiCallback callback,
                                   Class<T> responseClass, boolean withDefaultHeaders,
                                   Optional<String> token) {
        Optional<Map<String, String>> headers = Optional.absent();
        if (token != null && token.isPresent()) {
            Map<String, String> auth = new HashMap<>();
            auth.put("Authorization", "Bearer " + token.get());
            headers = Optional.of(auth);
        }
        JsonBodyRequest<T> request = new JsonBodyRequest<>(method, url, body,
                new TaggedResponseListener<>(tag, listener), new ApiErrorListener(tag, callback),
                responseClass, withDefaultHeaders, headers);
        return enqueue(tag, request);
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            logger.warn("No local address: " + e);
        }
        return "";
    }
}
