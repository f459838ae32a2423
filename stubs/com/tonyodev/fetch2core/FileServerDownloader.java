// Stand-in for the Fetch2 download library (com.tonyodev:fetch2core, not served here): a Downloader
// for files served by a Fetch file server (used by the tree's Defaults).
package com.tonyodev.fetch2core;

import java.net.HttpURLConnection;

public interface FileServerDownloader extends Downloader<HttpURLConnection, HttpURLConnection> {
}
