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
            boolean isEqual = false;
            boolean sameSlicingCount = false;
            if (this.slicingCount == otherInfo.slicingCount) {
                sameSlicingCount = true;
            }

            if (sameSlicingCount && this.bytesPerFileSlice == otherInfo.bytesPerFileSlice) {
                isEqual = true;
            }

            return isEqual;
        } else {
            return false;
        }

    }

    /**
     * hashCode value calculated by context { slicingCount , bytesPerFileSlice }
     * */
    @Override
    public int hashCode() {
        int hash = slicingCount * 31;
        long bytes = bytesPerFileSlice;
        return hash + (int)(bytes ^ bytes >>> 32);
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
