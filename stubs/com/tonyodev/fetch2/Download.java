// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): a download as
// Fetch sees it. The object handed out stays live: its values follow the download.
package com.tonyodev.fetch2;

/**
 * The library's Download also carries namespace, group, priority, headers, extras and more.
 */
public interface Download {

    int getId();

    String getUrl();

    String getFile();

    Status getStatus();

    /** 0-100, or -1 while the total size is unknown. */
    int getProgress();

    long getDownloaded();

    /** -1 while unknown. */
    long getTotal();

    Error getError();

    String getTag();

}
