// Stand-in for the Fetch2 download library (com.tonyodev:fetch2core, not served here): why a
// download callback was made (used by the tree's ReasonCallback).
package com.tonyodev.fetch2core;

/**
 * Lacks Fetch2's paused, resumed and block-updated reasons.
 */
public enum Reason {
    DOWNLOAD_ADDED,
    DOWNLOAD_QUEUED,
    DOWNLOAD_WAITING_ON_NETWORK,
    DOWNLOAD_STARTED,
    DOWNLOAD_PROGRESS_CHANGED,
    DOWNLOAD_COMPLETED,
    DOWNLOAD_ERROR,
    DOWNLOAD_CANCELLED,
    DOWNLOAD_REMOVED,
    DOWNLOAD_DELETED
}
