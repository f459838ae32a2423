/*
 * Holds Fetch's fallback settings as static final values created once at class load and shared by
 * every caller through the getters. A request runs on any network by default, while GLOBAL_OFF
 * means no global network type overrides the per-request one. New downloads get NORMAL priority
 * and no error or status yet, queued items are ordered ascending by priority, and an enqueue of an
 * existing request updates it as needed. The downloader, file-server downloader and logger are
 * single shared instances, so any state they hold is common to every configuration that falls back
 * to them.
 */
package com.tonyodev.fetch2.defaults;

import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.FetchFileServerDownloader;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * The Defaults for Library Classes
 * */
public final class Defaults {

    /**
     * Applies per request; only matters when the global type is GLOBAL_OFF.
     */
    @NotNull
    private static final NetworkType defaultNetworkType = NetworkType.ALL;

    @NotNull
    private static final NetworkType defaultGlobalNetworkType = NetworkType.GLOBAL_OFF;

    @NotNull
    private static final Priority defaultPriority = Priority.NORMAL;

    @NotNull
    private static final com.tonyodev.fetch2.Error defaultError = com.tonyodev.fetch2.Error.NONE;

    @NotNull
    private static final Status defaultStatus = Status.NONE;

    @NotNull
    private static final PrioritySort defaultPrioritySort = PrioritySort.ASC;

    @NotNull
    private static final EnqueueAction defaultEnqueueAction = EnqueueAction.UPDATE_ACCORDINGLY;

    /**
     * One shared instance is returned to every caller rather than a new one each time.
     */
    @NotNull
    private static final Downloader<?, ?> defaultDownloader = new HttpUrlConnectionDownloader();

    @NotNull
    private static final FileServerDownloader defaultFileServerCreator
            = new FetchFileServerDownloader();

    /**
     * Created with logging off, tagged "fetch2".
     */
    @NotNull
    private static final Logger defaultLogger = new FetchLogger(false, "fetch2");

    @NotNull
    public static NetworkType getDefaultNetworkType() {
        return defaultNetworkType;
    }

    @NotNull
    public static NetworkType getDefaultGlobalNetworkType() {
        return defaultGlobalNetworkType;
    }

    @NotNull
    public static Priority getDefaultPriority() {
        return defaultPriority;
    }

    @NotNull
    public static EnqueueAction getDefaultEnqueueAction() {
        return defaultEnqueueAction;
    }

    @NotNull
    public static Status getDefaultStatus() {
        return defaultStatus;
    }

    @NotNull
    public static com.tonyodev.fetch2.Error getDefaultError() {
        return defaultError;
    }

    @NotNull
    public static PrioritySort getDefaultPrioritySort() {
        return defaultPrioritySort;
    }

    @NotNull
    public static Downloader<?,?> getDefaultDownloader() {
        return defaultDownloader;
    }

    @NotNull
    public static FileServerDownloader getDefaultFileServerCreator() {
        return defaultFileServerCreator;
    }

    @NotNull
    public static Logger getDefaultLogger() {
        return defaultLogger;
    }

}
