// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the default
// Downloader, a GET through java.net.HttpURLConnection.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionDownloader implements Downloader<HttpURLConnection, HttpURLConnection> {

    private final int timeoutMillis;

    public HttpUrlConnectionDownloader() {
        this.timeoutMillis = 20_000;
    }

    /**
     * Sends a bare GET without Range or custom headers, so the whole body comes back; Fetch2's
     * sends Range to resume.
     */
    @Override
    public Response<HttpURLConnection> execute(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        int code = connection.getResponseCode();
        InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new Response<>(code, connection.getContentLengthLong(), body, connection);
    }

    @Override
    public void disconnect(Response<HttpURLConnection> response) {
        try {
            if (response.getByteStream() != null) {
                response.getByteStream().close();
            }
        } catch (IOException ignored) {
        }
        response.getResponse().disconnect();
    }
}
