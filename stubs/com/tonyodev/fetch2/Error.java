// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): why a download
// or an enqueue failed.
package com.tonyodev.fetch2;

public enum Error {
    /**
     * The library's Error has many more values than these five.
     */
    NONE,
    /** The server answered with a status outside 2xx. */
    HTTP_NOT_SUCCESSFUL,
    /** Connecting, reading or writing the file failed. */
    CONNECTION_FAILED,
    /** No usable network and retry on network gain is off. */
    NO_NETWORK_CONNECTION,
    /** The Fetch instance was closed. */
    FETCH_CLOSED
}
