package com.pribebex.util;

/**
 * Exception to catch and return if memory is not accessible.
 */
public class MemoryNotAccessibleException extends Exception {
    /**
     * Checked, so callers must catch or declare it.
     */
    public MemoryNotAccessibleException(String message) {
        super(message);
    }
}
