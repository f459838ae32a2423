// Stand-in for the Fetch2 download library (com.tonyodev:fetch2core, not served here): one byte
// range of a download. Downloads here are sequential, so a download has a single block.
package com.tonyodev.fetch2core;

public interface DownloadBlock {

    int getDownloadId();

    int getBlockPosition();

    long getStartByte();

    /** -1 while the size is unknown. */
    long getEndByte();

    long getDownloadedBytes();

}
