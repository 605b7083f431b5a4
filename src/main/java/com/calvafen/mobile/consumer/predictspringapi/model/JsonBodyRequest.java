/*
 * Builds a Volley request whose body and answer are both converted with one shared Gson. The
 * constructor turns the optional body into the request text through toBody before Volley sees it.
 * getHeaders merges the API defaults with the caller's headers on each call. parseNetworkResponse
 * decodes the raw bytes with the response's charset and maps them into responseClass, returning
 * parse and charset failures as a Volley ParseError instead of throwing.
 */
package com.calvafen.mobile.consumer.predictspringapi.model;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose body is a String sent as is, or any other object sent as Gson JSON, and whose
 * answer is read by Gson into responseClass (Void, or an empty answer, gives null).
 */
public class JsonBodyRequest<T> extends JsonRequest<T> {
    private static final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final boolean withDefaultHeaders;
    private final Optional<Map<String, String>> headers;

    public JsonBodyRequest(int method, String url, Optional<?> body,
                           Response.Listener<T> listener, Response.ErrorListener errorListener,
                           Class<T> responseClass, boolean withDefaultHeaders,
                           Optional<Map<String, String>> headers) {
        // toBody has to be static because it runs before the super constructor returns and no
        // instance field is set yet.
        super(method, url, toBody(body), listener, errorListener);
        this.responseClass = responseClass;
        this.withDefaultHeaders = withDefaultHeaders;
        this.headers = headers;
    }

    private static String toBody(Optional<?> body) {
        // A null reference and Optional.absent() both mean the request has no body.
        if (body == null || !body.isPresent()) {
            return null;
        }
        Object value = body.get();
        // A String is taken to be JSON already and is not quoted again, so "{\"a\":1}" goes out
        // unchanged, while a map holding a=1 is serialised by Gson to the same text.
        return value instanceof String ? (String) value : gson.toJson(value);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, and caller headers are put after the defaults, so a
        // caller header wins when a name clashes.
        Map<String, String> all = new HashMap<>();
        if (withDefaultHeaders) {
            ApiClient.addDefaultHeaders(all);
        }
        if (headers != null && headers.isPresent()) {
            all.putAll(headers.get());
        }
        return all;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header and falls back to UTF-8
            // when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A Void responseClass or a blank body, such as "" or only whitespace, gives a null
            // result without calling Gson.
            T result = responseClass == Void.class || json.trim().isEmpty() ? null : gson.fromJson(json, responseClass);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
