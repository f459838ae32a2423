/*
 * Logging contract used by the download library; setEnabled turns debug and error output on or
 * off.
 */
package com.tonyodev.fetch2core;

import org.jetbrains.annotations.NotNull;

public interface Logger {

    void setEnabled(boolean enabled);

    void logDebug(@NotNull String message);

    void logDebug(@NotNull String message, @NotNull Throwable throwable);

    void logError(@NotNull String message);

    void logError(@NotNull String message, @NotNull Throwable throwable);

}
