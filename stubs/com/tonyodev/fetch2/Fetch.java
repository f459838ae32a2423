// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the download
// manager the app and its download service call. Callbacks run on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

/**
 * The library's Fetch has many more calls, such as pause, resume, retry and remove by id.
 */
public interface Fetch {

    /** Queues the request; func gets it back once queued, func2 gets the Error when it cannot be. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /** Stops every queued or running download and marks it CANCELLED. */
    Fetch cancelAll();

    /** Stops and forgets every download; the files stay. */
    Fetch removeAll();

    /** Stops and forgets the download and deletes its file. */
    Fetch delete(int id);

    Fetch getDownloads(Func<List<Download>> func);

    boolean isClosed();

    /** Stops all work and drops the listeners; the instance cannot be used again. */
    void close();

    class Impl {

        private Impl() {
        }

        /** A new Fetch working with this configuration. */
        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            return new FetchImpl(fetchConfiguration);
        }
    }
}
