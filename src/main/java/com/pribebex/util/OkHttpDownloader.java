/*
 * Adapts OkHttp to Fetch's Downloader: execute runs a blocking GET and wraps the status, length,
 * body stream and OkHttp response in a Fetch Response, and disconnect later closes that OkHttp
 * response.
 */
package com.pribebex.util;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * The Fetch downloader the app configures in ApplicationManager.initFetch: a GET through the
 * app's OkHttp client (its timeouts, retries and redirects apply), streaming the response body.
 * Files are always fetched in one piece, so the downloader type is only kept.
 * (Inside this class "Response" is Downloader.Response, so OkHttp's is written in full.)
 */
public class OkHttpDownloader implements Downloader<OkHttpClient, okhttp3.Response> {

    private final OkHttpClient client;
    private final FileDownloaderType fileDownloaderType;

    public OkHttpDownloader(OkHttpClient client, FileDownloaderType fileDownloaderType) {
        this.client = client;
        this.fileDownloaderType = fileDownloaderType;
    }

    @Override
    public Response<okhttp3.Response> execute(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // A synchronous call, so it blocks the calling thread until the headers arrive.
        okhttp3.Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        if (body == null) {
            // With no body the length is -1 and there is no stream, but the response is still
            // carried so disconnect can close it.
            return new Response<>(response.code(), -1, null, response);
        }
        // contentLength is -1 when the server gave no length.
        return new Response<>(response.code(), body.contentLength(), body.byteStream(), response);
    }

    @Override
    public void disconnect(Response<okhttp3.Response> response) {
        response.getResponse().close();
    }
}
