package com.seldaro.grace.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Pairs an HttpRequest with the OkHttp Response it produced
 */
@SuppressWarnings("unused")
public class HttpResponse {
    private HttpRequest request;
    private Response response;


    public HttpResponse(HttpRequest _request, Response _response) {
        this.request = _request;
        this.response = _response;
    }

    /**
     * Get the URL from the init of the HttpResponse
     */
    public String getUrl() {
        // Returns the stored request URL, without the query parameters added at build time.
        return request == null ? "" : request.getUrl();
    }

    /**
     * Get The Request Initiaization Object
     */
    public HttpRequest getRequest() {
        return request;
    }

    /**
     * Get the OkHttp Response
     */
    public Response getResponse() {
        return response;
    }

    /**
     * Get Response status code, or -1 if there is no response
     */
    public int getCode() {
        // Returns -1 when there is no response, so callers can tell that apart from any HTTP
        // status code.
        return response != null ? response.code() : -1;
    }

    /**
     * Get The Response's Header
     */
    public Map<String, List<String>> getHeaders() {
        // Returns null, not an empty map, when there is no response.
        return response != null ? response.headers().toMultimap() : null;
    }

    /**
     * Get Response Body as String
     */
    public String getBodyString() {
        if (response != null) {
            try {
                // Reading the body consumes it, so only one of getBodyString and getBodyBytes can
                // be called, and only once. On an IOException this returns null.
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Get Response Body as bytes
     */
    public byte[] getBodyBytes() {
        if (response != null) {
            try {
                return response.body().bytes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
