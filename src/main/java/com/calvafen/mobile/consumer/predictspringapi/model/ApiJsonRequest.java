package com.calvafen.mobile.consumer.predictspringapi.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON object request to the backend: GET without a body, POST with one. It carries the
 * default API headers and, for search re-ranking, the query that the user typed.
 */
public class ApiJsonRequest extends JsonObjectRequest {
    private String searchQuery;

    public ApiJsonRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(body == null ? Request.Method.GET : Request.Method.POST, url, body, listener, errorListener);
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        ApiClient.addDefaultHeaders(headers);
        if (searchQuery != null) {
            headers.put("searchQuery", searchQuery);
        }
        return headers;
    }
}
