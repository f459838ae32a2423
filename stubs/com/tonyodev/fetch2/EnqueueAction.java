// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): what enqueue does
// with a Request whose id is already known (used by the tree's Defaults). This Fetch always acts as
// UPDATE_ACCORDINGLY: a download still queued or running is left as it is, any other is started again.
package com.tonyodev.fetch2;

public enum EnqueueAction {
    /**
     * Only UPDATE_ACCORDINGLY here; the library also has REPLACE_EXISTING, INCREMENT_FILE_NAME and
     * DO_NOT_ENQUEUE_IF_EXISTING.
     */
    UPDATE_ACCORDINGLY
}
