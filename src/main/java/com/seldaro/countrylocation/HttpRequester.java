/*
 * Sends one HTTP request and returns the response body as a single string. openConnection2
 * configures the connection, writeParams writes the form body, and the body is read only on status
 * 200. There are three kinds of result: the body text, null for any other status, and the literal
 * "error" for any exception. The streams and the connection are closed in finally whatever
 * happens.
 */
package com.seldaro.countrylocation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class HttpRequester {
    /**
     * 发送http请求，响应码非200时返回null，出错时返回"error"
     *
     * @param url    请求地址
     * @param params 请求参数，为null时使用GET
     */
    public String request(String url, HashMap<String, Object> params, int timeoutMillis) {
        String result = null;
        DataOutputStream dataOutputStream = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        // A null map selects GET; any map, even an empty one, selects POST.
        String method = params == null ? "GET" : "POST";
        try {
            connection = openConnection2(url, method, timeoutMillis);
            connection.connect();
            // The output stream is opened for both methods; with null params, writeParams writes
            // nothing to it.
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            writeParams(params, dataOutputStream);
            dataOutputStream.flush();
            if (connection.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.defaultCharset()));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so a body "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            } else {
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers see "error" as a non-empty string. SimLocalizer, which checks only for
            // empty, then fails when it tries to parse it as JSON.
            result = "error";
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static void writeParams(HashMap<String, Object> params, DataOutputStream dataOutputStream) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            boolean isFirst = true;
            // Keys and values are joined as their toString text, in HashMap iteration order. For
            // example, {a=1, b=x} becomes "a=1&b=x".
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append('&');
                }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
            }
            try {
                dataOutputStream.write(sb.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                // The write failure is rethrown unchecked, and request's catch turns it into
                // "error".
                throw new RuntimeException(e);
            }
        }
    }

    private static HttpURLConnection openConnection2(String requestUrl, String method, final int timeoutMillis) throws IOException {
        HttpURLConnection connection;
        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        // The same limit bounds the connect and each single read, not the whole exchange.
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Connection", "keep-alive");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return connection;
    }
}
