/*
 * Immutable value describing how a file is split for downloading: how many slices there are and
 * how many bytes each slice holds. Equality compares both fields, and hashCode uses the same two
 * fields, so equal objects hash alike and instances work as map keys.
 */
package com.tonyodev.fetch2core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines Slicing information of a file
 *
 * slicingCount:Int
 *
 * bytesPerFileSlice:Long
 *
 * */
public final class FileSliceInfo {

    private final int slicingCount;

    private final long bytesPerFileSlice;

    public FileSliceInfo(int slicingCount, long bytesPerFileSlice) {
        this.slicingCount = slicingCount;
        this.bytesPerFileSlice=bytesPerFileSlice;
    }

    public final long getBytesPerFileSlice() {
        return bytesPerFileSlice;
    }

    public final int getSlicingCount() {
        return slicingCount;
    }

    /**
     * override method from object
     *
     * rule: reflective | symmetric | transitive | consistency | !null -> false
     * */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof FileSliceInfo) {
            FileSliceInfo otherInfo = (FileSliceInfo)other;
            // Equal only when both the slice count and the bytes per slice match.
            return this.slicingCount == otherInfo.slicingCount && this.bytesPerFileSlice == otherInfo.bytesPerFileSlice;
        } else {
            return false;
        }

    }

    /**
     * hashCode value calculated by context { slicingCount , bytesPerFileSlice }
     * */
    @Override
    public int hashCode() {
        // Folds the long into an int by XOR of its high and low halves; for example, 2 slices of
        // 10 bytes give 2 * 31 + (10 ^ 0) = 72.
        return slicingCount * 31 + (int)(bytesPerFileSlice ^ bytesPerFileSlice >>> 32);
    }

    /**
     * toString() returns the description in String
     * */
    @Override
    @NotNull
    public String toString() {
        return "FileSliceInfo(slicingCount=" + slicingCount + ", bytesPerFileSlice=" + bytesPerFileSlice + ")";
    }

}
