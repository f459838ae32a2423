// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): which network a
// download may use. GLOBAL_OFF as the global type lets each Request's own type apply.
package com.tonyodev.fetch2;

/**
 * Fetch2 also has UNMETERED.
 */
public enum NetworkType {
    GLOBAL_OFF,
    ALL,
    WIFI_ONLY
}
