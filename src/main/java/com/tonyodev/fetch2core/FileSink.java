/*
 * Output target a download writes its bytes into; close comes from Closeable and should follow the
 * final flush.
 */
package com.tonyodev.fetch2core;

import java.io.Closeable;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class FileSink implements Closeable {

    public abstract void write(@NotNull byte[] buffer, int offset, int length) throws IOException;

    public abstract void preallocate(long bytes) throws IOException;

    public abstract void flush() throws IOException;

}
