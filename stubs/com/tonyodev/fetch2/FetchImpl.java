// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the Fetch that
// Fetch.Impl.getInstance makes. Downloads run on a pool of setDownloadConcurrentLimit threads,
// through the configured Downloader, into their files; state is kept in memory only.
package com.tonyodev.fetch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps every download only in memory for the life of this instance, unlike Fetch2, which stores
 * downloads in a database that outlives the process. Each download streams from byte zero through
 * the configured Downloader as one sequential block, while Fetch2 can resume with range requests
 * and split a file into parallel blocks. Work runs on a pool of downloadConcurrentLimit threads. A
 * token in each download lets work that was stopped or restarted drop out. Listener events are
 * posted to the main thread.
 */
final class FetchImpl implements Fetch {

    private final FetchConfiguration config;
    private final FetchLogger logger;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    private final List<DownloadInfo> waitingForNetwork = new ArrayList<>();
    private BroadcastReceiver networkReceiver;
    private long jobCount;
    private volatile boolean closed;

    FetchImpl(FetchConfiguration config) {
        this.config = config;
        this.logger = new FetchLogger(config.loggingEnabled, "fetch2");
        this.executor = new ThreadPoolExecutor(config.downloadConcurrentLimit, config.downloadConcurrentLimit,
                0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>());
        if (config.retryOnNetworkGain) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    resumeWaiting();
                }
            };
            config.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        DownloadInfo info;
        synchronized (this) {
            // A closed instance hands FETCH_CLOSED to func2 here and returns quietly, whereas
            // Fetch2 throws a FetchException from calls on a closed instance.
            if (closed) {
                if (func2 != null) {
                    mainHandler.post(() -> func2.call(Error.FETCH_CLOSED));
                }
                return this;
            }
            info = downloads.get(request.getId());
            if (info != null && info.isActive()) {
                // Already queued or running: left as it is.
                if (func != null) {
                    mainHandler.post(() -> func.call(request));
                }
                return this;
            }
            if (info == null) {
                info = new DownloadInfo(request);
                downloads.put(info.id, info);
            }
            info.restart(request);
            submit(info);
        }
        logger.logDebug("Enqueued " + info.id + " " + info.url + " -> " + info.file);
        DownloadInfo added = info;
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                listener.onAdded(added);
                listener.onQueued(added, false);
            }
            if (func != null) {
                func.call(request);
            }
        });
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        // Adding a listener to a closed instance is silently ignored here, while Fetch2 throws
        // instead.
        if (!closed) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch cancelAll() {
        List<DownloadInfo> cancelled = new ArrayList<>();
        synchronized (this) {
            for (DownloadInfo info : downloads.values()) {
                if (info.isActive()) {
                    info.stop(Status.CANCELLED);
                    cancelled.add(info);
                }
            }
            waitingForNetwork.clear();
        }
        for (DownloadInfo info : cancelled) {
            notifyListeners(listener -> listener.onCancelled(info));
        }
        return this;
    }

    @Override
    public Fetch removeAll() {
        List<DownloadInfo> removed;
        synchronized (this) {
            removed = new ArrayList<>(downloads.values());
            for (DownloadInfo info : removed) {
                info.stop(Status.REMOVED);
            }
            downloads.clear();
            waitingForNetwork.clear();
        }
        for (DownloadInfo info : removed) {
            notifyListeners(listener -> listener.onRemoved(info));
        }
        return this;
    }

    @Override
    public Fetch delete(int id) {
        DownloadInfo info;
        synchronized (this) {
            info = downloads.remove(id);
            if (info == null) {
                return this;
            }
            info.stop(Status.DELETED);
            waitingForNetwork.remove(info);
        }
        new File(info.file).delete();
        logger.logDebug("Deleted " + id + " " + info.file);
        notifyListeners(listener -> listener.onDeleted(info));
        return this;
    }

    @Override
    public Fetch getDownloads(Func<List<Download>> func) {
        List<Download> list;
        synchronized (this) {
            list = new ArrayList<>(downloads.values());
        }
        mainHandler.post(() -> func.call(list));
        return this;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        listeners.clear();
        synchronized (this) {
            for (DownloadInfo info : downloads.values()) {
                if (info.isActive()) {
                    info.stop(Status.CANCELLED);
                }
            }
            waitingForNetwork.clear();
            executor.shutdownNow();
        }
        if (networkReceiver != null) {
            config.context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        logger.logDebug("Fetch closed");
    }

    // ---- work ----

    /** Caller holds the lock. */
    private void submit(DownloadInfo info) {
        executor.execute(new Job(info, info.token, jobCount++));
    }

    private boolean isCurrent(DownloadInfo info, int token) {
        return !closed && info.token == token;
    }

    private void run(DownloadInfo info, int token) {
        synchronized (this) {
            if (!isCurrent(info, token)) {
                return;
            }
            if (!networkAllowed(info.networkType)) {
                waitForNetwork(info, token);
                return;
            }
            info.status = Status.DOWNLOADING;
            info.error = Error.NONE;
        }
        logger.logDebug("Started " + info.id + " " + info.url);
        notifyListeners(listener -> listener.onStarted(info, Collections.singletonList(info), 1));
        int retries = 0;
        while (true) {
            try {
                if (transfer(config.httpDownloader, info, token)) {
                    synchronized (this) {
                        if (!isCurrent(info, token)) {
                            return;
                        }
                        info.status = Status.COMPLETED;
                    }
                    logger.logDebug("Completed " + info.id + " " + info.file);
                    notifyListeners(listener -> listener.onCompleted(info));
                }
                return;
            } catch (Exception e) {
                if (!isCurrent(info, token)) {
                    return;
                }
                boolean httpError = e instanceof HttpStatusException;
                if (e instanceof IOException && !httpError && !internetReachable(config.httpDownloader, info.networkType)) {
                    synchronized (this) {
                        waitForNetwork(info, token);
                    }
                    return;
                }
                if (retries++ >= config.autoRetryMaxAttempts) {
                    fail(info, token, httpError ? Error.HTTP_NOT_SUCCESSFUL : Error.CONNECTION_FAILED, e);
                    return;
                }
                logger.logError("Retrying " + info.id + " " + info.url, e);
            }
        }
    }

    /** Streams the response body into the file; false when the download was stopped meanwhile. */
    private <R> boolean transfer(Downloader<?, R> downloader, DownloadInfo info, int token) throws IOException {
        Downloader.Response<R> response = downloader.execute(info.url);
        try {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.getCode());
            }
            File file = new File(info.file);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            info.downloaded = 0;
            info.total = response.getContentLength() > 0 ? response.getContentLength() : -1;
            long lastTime = System.currentTimeMillis();
            long lastBytes = 0;
            byte[] buffer = new byte[8192];
            // FileOutputStream truncates the file, so every attempt, retry or re-enqueue starts
            // again from the first byte; Fetch2 would continue a partial file with a Range
            // request.
            try (InputStream in = response.getByteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!isCurrent(info, token)) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    info.downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 500) {
                        long speed = (info.downloaded - lastBytes) * 1000 / (now - lastTime);
                        long eta = info.total > 0 && speed > 0 ? (info.total - info.downloaded) * 1000 / speed : -1;
                        lastTime = now;
                        lastBytes = info.downloaded;
                        notifyListeners(listener -> {
                            listener.onDownloadBlockUpdated(info, info, 1);
                            listener.onProgress(info, eta, speed);
                        });
                    }
                }
            }
            if (info.total > 0 && info.downloaded < info.total) {
                throw new IOException("Body ended after " + info.downloaded + " of " + info.total + " bytes");
            }
            info.total = info.downloaded;
            return isCurrent(info, token);
        } finally {
            downloader.disconnect(response);
        }
    }

    /** Caller holds the lock. */
    private void waitForNetwork(DownloadInfo info, int token) {
        if (!config.retryOnNetworkGain) {
            fail(info, token, Error.NO_NETWORK_CONNECTION, null);
            return;
        }
        info.status = Status.QUEUED;
        waitingForNetwork.add(info);
        logger.logDebug("Waiting for network " + info.id);
        notifyListeners(listener -> listener.onWaitingNetwork(info));
    }

    private void fail(DownloadInfo info, int token, Error error, Throwable throwable) {
        synchronized (this) {
            if (!isCurrent(info, token)) {
                return;
            }
            info.status = Status.FAILED;
            info.error = error;
        }
        logger.logError("Failed " + info.id + " " + info.url + ": " + error);
        notifyListeners(listener -> listener.onError(info, error, throwable));
    }

    private synchronized void resumeWaiting() {
        Iterator<DownloadInfo> iterator = waitingForNetwork.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (!closed && networkAllowed(info.networkType)) {
                iterator.remove();
                submit(info);
            }
        }
    }

    private boolean networkAllowed(NetworkType requestType) {
        NetworkType type = config.globalNetworkType != NetworkType.GLOBAL_OFF ? config.globalNetworkType : requestType;
        ConnectivityManager manager = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return false;
        }
        return type != NetworkType.WIFI_ONLY || network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** After a connection failure: is there a network, and does the internet check URL answer? */
    private <R> boolean internetReachable(Downloader<?, R> downloader, NetworkType type) {
        if (!networkAllowed(type)) {
            return false;
        }
        if (config.internetCheckUrl == null) {
            return true;
        }
        try {
            downloader.disconnect(downloader.execute(config.internetCheckUrl));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyListeners(Func<FetchListener> event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.call(listener);
            }
        });
    }

    private final class Job implements Runnable, Comparable<Job> {

        private final DownloadInfo info;
        private final int token;
        private final long order;

        Job(DownloadInfo info, int token, long order) {
            this.info = info;
            this.token = token;
            this.order = order;
        }

        @Override
        public void run() {
            FetchImpl.this.run(info, token);
        }

        /** Higher priority first, then the oldest. */
        @Override
        public int compareTo(Job other) {
            // Ties fall back to enqueue order only, so the configured PrioritySort is never read,
            // unlike Fetch2, where it sets the order by creation time.
            int byPriority = other.info.priority.ordinal() - info.priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }

    private static final class HttpStatusException extends IOException {

        HttpStatusException(int code) {
            super("HTTP " + code);
        }
    }

    /** The live download; being sequential, it is also its own single block. */
    private static final class DownloadInfo implements Download, DownloadBlock {

        final int id;
        final String url;
        final String file;
        volatile NetworkType networkType;
        volatile Priority priority;
        volatile String tag;
        volatile Status status = Status.NONE;
        volatile Error error = Error.NONE;
        volatile long downloaded;
        volatile long total = -1;
        /** Changed whenever the download is restarted or stopped, so older work drops out. */
        volatile int token;

        DownloadInfo(Request request) {
            id = request.getId();
            url = request.getUrl();
            file = request.getFile();
        }

        void restart(Request request) {
            networkType = request.getNetworkType();
            priority = request.getPriority();
            tag = request.getTag();
            token++;
            status = Status.ADDED;
            error = Error.NONE;
            downloaded = 0;
            total = -1;
        }

        void stop(Status newStatus) {
            token++;
            status = newStatus;
        }

        boolean isActive() {
            return status == Status.ADDED || status == Status.QUEUED || status == Status.DOWNLOADING;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getFile() {
            return file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public int getProgress() {
            long size = total;
            if (size <= 0) {
                return -1;
            }
            return (int) Math.min(100, downloaded * 100 / size);
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public long getTotal() {
            return total;
        }

        @Override
        public Error getError() {
            return error;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public int getDownloadId() {
            return id;
        }

        /**
         * Always block 0 of 1, since this stub never splits a download; Fetch2's parallel mode
         * reports several blocks.
         */
        @Override
        public int getBlockPosition() {
            return 0;
        }

        @Override
        public long getStartByte() {
            return 0;
        }

        @Override
        public long getEndByte() {
            return total > 0 ? total - 1 : -1;
        }

        @Override
        public long getDownloadedBytes() {
            return downloaded;
        }
    }
}
