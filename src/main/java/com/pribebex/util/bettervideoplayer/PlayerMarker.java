package com.pribebex.util.bettervideoplayer;

/**
 * Interface for marker
 */
interface PlayerMarker {

}
