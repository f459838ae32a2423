/*
 * Implementers get one callback, and its boolean tells them which of the two ways the report
 * finished.
 */
package com.pribebex.util.listener;

/**
 * Called when a content status report has finished, locally or on the server.
 */
public interface CompletionListener {
    void completed(boolean isWebSend);
}
