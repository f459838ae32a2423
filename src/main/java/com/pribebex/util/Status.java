/*
 * Maps each stage progress state to the lowercase text stored and sent for it.
 */
package com.pribebex.util;

/**
 * Progress states of a stage (chapter, quiz or test). getStatus() is the text stored in
 * StageTable.status and sent to the server.
 */
public enum Status {
    NEW("new"),
    /**
     * The constant is START but its text is "started".
     */
    START("started"),
    COMPLETE("completed");

    private final String status;

    Status(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
