// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): queued downloads
// with a higher priority start first.
package com.tonyodev.fetch2;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
