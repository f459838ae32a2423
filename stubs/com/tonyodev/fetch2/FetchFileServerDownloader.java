// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the Downloader for
// a Fetch file server (used by the tree's Defaults); here it fetches the file over HTTP like the default.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FileServerDownloader;

public class FetchFileServerDownloader extends HttpUrlConnectionDownloader implements FileServerDownloader {

    public FetchFileServerDownloader() {
        super();
    }

    /**
     * The form the tree's Defaults calls (decompiled default arguments: type, timeout, mask, marker).
     * A timeout above 0 is used; otherwise the default applies.
     */
    public FetchFileServerDownloader(Downloader.FileDownloaderType type, long timeoutMillis, int mask, Object marker) {
        super(timeoutMillis > 0 ? (int) timeoutMillis : 20_000);
    }
}
