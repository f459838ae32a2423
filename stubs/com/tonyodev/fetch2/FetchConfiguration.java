// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the settings a
// Fetch works with, made by its Builder.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {

    final Context context;
    final int downloadConcurrentLimit;
    final int autoRetryMaxAttempts;
    final String internetCheckUrl;
    final boolean retryOnNetworkGain;
    final NetworkType globalNetworkType;
    final Downloader<?, ?> httpDownloader;
    final boolean loggingEnabled;

    private FetchConfiguration(Builder builder) {
        context = builder.context;
        downloadConcurrentLimit = builder.downloadConcurrentLimit;
        autoRetryMaxAttempts = builder.autoRetryMaxAttempts;
        internetCheckUrl = builder.internetCheckUrl;
        retryOnNetworkGain = builder.retryOnNetworkGain;
        globalNetworkType = builder.globalNetworkType;
        httpDownloader = builder.httpDownloader;
        loggingEnabled = builder.loggingEnabled;
    }

    /**
     * The library's Builder has many more settings, such as a namespace, a progress reporting
     * interval and a notification manager; this one keeps only the settings listed here.
     */
    public static class Builder {

        private final Context context;
        private int downloadConcurrentLimit = 1;
        private int autoRetryMaxAttempts = 0;
        private String internetCheckUrl;
        private boolean retryOnNetworkGain = true;
        private NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;
        private Downloader<?, ?> httpDownloader = new HttpUrlConnectionDownloader();
        private boolean loggingEnabled;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** How many downloads may run at once (at least 1). */
        public Builder setDownloadConcurrentLimit(int limit) {
            downloadConcurrentLimit = Math.max(1, limit);
            return this;
        }

        /** How many more times a failed download is tried. */
        public Builder setAutoRetryMaxAttempts(int attempts) {
            autoRetryMaxAttempts = Math.max(0, attempts);
            return this;
        }

        /** A URL fetched after a connection failure, to tell a lost internet from a server fault. */
        public Builder setInternetAccessUrlCheck(String url) {
            internetCheckUrl = url;
            return this;
        }

        /** Whether downloads waiting for the network start again when the connectivity changes. */
        public Builder enableRetryOnNetworkGain(boolean enabled) {
            retryOnNetworkGain = enabled;
            return this;
        }

        /** The network every download needs; GLOBAL_OFF lets each Request's own type apply. */
        public Builder setGlobalNetworkType(NetworkType networkType) {
            globalNetworkType = networkType;
            return this;
        }

        public Builder setHttpDownloader(Downloader<?, ?> downloader) {
            httpDownloader = downloader;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
