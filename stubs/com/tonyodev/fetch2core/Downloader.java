// Stand-in for the Fetch2 download library (com.tonyodev:fetch2core, not served here): the HTTP
// client Fetch downloads through. T is the client type, R the client's own response object.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Execute takes just a URL here, while Fetch2's takes a ServerRequest and an interrupt monitor and
 * may return null.
 */
public interface Downloader<T, R> {

    enum FileDownloaderType { SEQUENTIAL, PARALLEL }

    /** Sends a GET for url. The response must be handed back to disconnect. */
    Response<R> execute(String url) throws IOException;

    /** Closes the body and frees the connection of a response from execute. */
    void disconnect(Response<R> response);

    final class Response<R> {

        private final int code;
        private final long contentLength;
        private final InputStream byteStream;
        private final R response;

        /** contentLength is -1 when unknown; byteStream may be null when there is no body. */
        public Response(int code, long contentLength, InputStream byteStream, R response) {
            this.code = code;
            this.contentLength = contentLength;
            this.byteStream = byteStream;
            this.response = response;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }

        public long getContentLength() {
            return contentLength;
        }

        public InputStream getByteStream() {
            return byteStream;
        }

        public R getResponse() {
            return response;
        }
    }

}
