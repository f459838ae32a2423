// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the Downloader for
// a Fetch file server (used by the tree's Defaults); here it fetches the file over HTTP like the default.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.FileServerDownloader;

/**
 * Plain HTTP here, not Fetch2's file-server socket protocol.
 */
public class FetchFileServerDownloader extends HttpUrlConnectionDownloader implements FileServerDownloader {

    public FetchFileServerDownloader() {
        super();
    }
}
