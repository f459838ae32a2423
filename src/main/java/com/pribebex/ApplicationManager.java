/*
 * Application subclass that builds the dependency graph at startup, injects the shared services
 * into its fields, and then, off the main thread, schedules the daily download if setup is
 * finished, creates notification channels, and configures crash-report keys and the single Fetch
 * download manager. Other code reaches these services through getInstance and the getters, so
 * injected getters return null before onCreate has run initComponent, and getFetch returns null
 * until that background chain completes. A connectivity receiver is registered at startup, and on
 * reconnect pending statuses are sent. It also offers a database vacuum, a backup of external app
 * files, and a restore that overwrites the database file and ends the process.
 */
package com.pribebex;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2core.Downloader;
import com.pribebex.downloadexecution.ConnectivityReceiver;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.AppUtils;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.OkHttpDownloader;
import com.pribebex.util.StatusSyncManager;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.AppConstants;
import com.pribebex.util.database.CourseDao;
import com.pribebex.util.dagger.app.AppComponent;
import com.pribebex.util.dagger.app.DaggerAppComponent;
import com.pribebex.util.di.module.AppModule;
import com.pribebex.util.di.module.DatabaseModule;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class ApplicationManager extends MultiDexApplication implements
        ConnectivityReceiver.ConnectivityListener {


    /**
     * Casts the application context, so it works from any Context in this process; the cast throws
     * ClassCastException if the running application class is not this one.
     */
    public static ApplicationManager getInstance(Context context) {
        return (ApplicationManager) context.getApplicationContext();
    }

    /**
     * Built in initComponent; null until onCreate has called it.
     */
    protected AppComponent appComponent;
    @Inject
    DatabaseManager databaseManager;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public DownloadScheduler getDownloadExecutor() {
        return downloadExecutor;
    }

    /**
     * Returns null until initFetch has run, which happens on an io thread after initComponent's
     * Observable completes, so callers right after startup must handle null.
     */
    public Fetch getFetch() {
        if (this.fetch != null) {
            return this.fetch;
        } else {
            return null;
        }
    }

    public NetworkCallManager getNetworkCallManager() {
        return networkCallManager;
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    public DownloadSettings getSettingsManager() {
        return settingsManager;
    }

    /**
     * These injected fields are filled by appComponent.inject(this) and are null before that call.
     */
    @Inject
    DownloadSettings settingsManager;
    @Inject
    AppPreferences prefs;
    @Inject
    DownloadScheduler downloadExecutor;
    @Inject
    NetworkCallManager networkCallManager;
    @Inject
    CourseDao courseDao;

    private FetchConfiguration fetchConfig;
    private Fetch fetch;

    /**
     * Tags crash reports with user and device details, then builds the OkHttp client and the Fetch
     * configuration and keeps the resulting Fetch in the fetch field.
     */
    public void initFetch() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int sdkInt = Build.VERSION.SDK_INT;
            String versionRelease = Build.VERSION.RELEASE;

            // crash reporting instance
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            // set user id
            firebaseCrashlytics.setUserId(getPrefs().getString("user-pno", ""));
            // set custom keys
            firebaseCrashlytics.setCustomKey("USER_ID", getPrefs().getString("user-pno", ""));
            firebaseCrashlytics.setCustomKey("CLIENT", getPrefs().getString("user-company", ""));
            firebaseCrashlytics.setCustomKey("ANDROID_OS", "manufacturer " + manufacturer + " \n model " + model + " \n version " + sdkInt + " \n versionRelease " + versionRelease);
            // set network status
            firebaseCrashlytics.setCustomKey("INTERNET_AVAILABLE", "" + NetworkUtils.isInternetAvailable(getApplicationContext()));
            // set screen size
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Pixel size of the default display, reported as a single string such as "width-->1080
            // height-->1920".
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            firebaseCrashlytics.setCustomKey("SCREEN_SIZE", "width-->" + outMetrics.widthPixels + " height-->" + outMetrics.heightPixels);


        } catch (AppBasedException ae) {
            ae.printStackTrace();
        }


        // build okHttp client to config okHttp clients
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(
                15, TimeUnit.SECONDS);
        builder.readTimeout(
                15, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(
                true);
        builder.followRedirects(
                true);
        builder.followSslRedirects(
                true);
        // The client gives up on connect or read after 15 seconds, retries failed connections and
        // follows both plain and HTTPS redirects; OkHttpDownloader uses it in SEQUENTIAL mode,
        // downloading each file as one stream.
        OkHttpClient okHttpClient = builder.build();

        // Fetch Configuration
        FetchConfiguration.Builder fetchConfigBuilder = new
                FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(
                        1) // set allowed parallel download at time 1, use more than 1 only when you need multiple simultaneous download
                .setAutoRetryMaxAttempts(
                        1)
                .setInternetAccessUrlCheck(
                        "https://www.google.com/")// url used to check internet access
                .enableRetryOnNetworkGain(
                        true)
                .setGlobalNetworkType(
                        NetworkType.GLOBAL_OFF)// each request's own network type (Wi-Fi only setting) applies
                .setHttpDownloader(
                        new OkHttpDownloader(okHttpClient, Downloader.FileDownloaderType.SEQUENTIAL))//connect okHttp client
                .enableLogging(
                        true);

        // The configuration runs one download at a time, allows one automatic retry, resumes on
        // network regain, and with GLOBAL_OFF lets each request's own network type decide whether
        // it may run.
        this.fetchConfig = fetchConfigBuilder.build();
        this.fetch = Fetch.Impl.getInstance(fetchConfig);

    }

    /**
     * Builds the component from the app and database modules, injects this instance, then reads
     * the setup flag and runs the follow-up work on an io thread.
     */
    public void initComponent() {
        DaggerAppComponent.Builder componentBuilder = DaggerAppComponent.builder();
        componentBuilder.appModule(new AppModule(this));
        componentBuilder.databaseModule(new DatabaseModule(this));
        appComponent = componentBuilder.build();
        // Must come before the Observable below, which reads prefs and downloadExecutor and would
        // hit null fields otherwise.
        appComponent.inject(this);
        // Observable.just reads the preference immediately on the calling thread; only the
        // Observer callbacks run on the io scheduler.
        Observable.just(prefs.getBoolean("PREF_KEY_STEPPER_COMPLETED", false))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean stepperCompleted) {
                        // The daily download is scheduled only once the stepper flag is true,
                        // while notification channels are created either way.
                        if (stepperCompleted) {
                            downloadExecutor.scheduleDailyDownload();
                        }
                        AppUtils.createNotificationChannels(getApplicationContext());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so Fetch is configured on the io thread after
                        // channels exist, and getFetch stays null until this line has run.
                        initFetch();
                    }
                });
    }

    /**
     * VACUUM rewrites the whole database file to drop free pages; SQLite refuses it inside an open
     * transaction.
     */
    public void vacuumDatabase() {
        SupportSQLiteDatabase databaseWrite =
                getDatabaseManager().getOpenHelper().getWritableDatabase();
        databaseWrite.execSQL("VACUUM");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The CPU architecture is logged once per process start.
        String arch = System.getProperty("os.arch");
        AppUtils.logMessage(arch);
        initComponent();
        // The receiver is registered on the application context for CONNECTIVITY_ACTION broadcasts
        // and lives as long as the process.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Statuses recorded while offline go to the server once the network is back.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a change to connected triggers a sync; loss of connection does nothing.
        if (isConnected) {
            StatusSyncManager.INSTANCE.syncPendingStatuses(this);
        }
    }

    /**
     * Static so code without an Application reference can send a non-fatal exception to
     * Crashlytics.
     */
    public static void logException(AppBasedException ae) {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.recordException(ae);
    }

    /**
     * Copies the top-level files, not subfolders, of the first external files directory into an
     * appTag folder on shared external storage and returns that folder.
     */
    public File backupFiles() throws IOException {
        File fromDir = new File(ContextCompat.getExternalFilesDirs(getApplicationContext(), null)[0].getAbsolutePath() + File.separator);
        File toBackUpDir = new File(Environment.getExternalStorageDirectory(), AppConstants.appTag);

        toBackUpDir.mkdirs();
        // listFiles returns null when the source directory is missing or unreadable, in which case
        // nothing is copied but the folder is still scanned and returned.
        if (fromDir.listFiles() != null) {
            for (File file : fromDir.listFiles(File::isFile)) {
                File toDirFile = new File(toBackUpDir, file.getName());

                // A file with the same name in the backup folder is overwritten, and
                // try-with-resources closes both streams even if the copy fails.
                try (FileInputStream input = new FileInputStream(file);
                     FileOutputStream output = new FileOutputStream(toDirFile)) {
                    // Starting at position 0 with the source channel's size copies the whole file
                    // in one call.
                    output.getChannel().transferFrom(input.getChannel(), 0, input.getChannel().size());
                }
            }
        }
        // Scanning the folder lets the media index see the new files, for example over a USB
        // connection.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{toBackUpDir.getAbsolutePath()},
                null, null);
        return toBackUpDir;
    }

    /**
     * Replaces the live database file with a backup and then ends the process.
     */
    public void restoreDatabase(File toRestore) throws IOException {
        SupportSQLiteDatabase databaseWrite =
                getDatabaseManager().getOpenHelper().getWritableDatabase();
        // Opening the writable database is how the file path to overwrite is obtained.
        File currentDBPath = new File(databaseWrite.getPath());
        // A null argument means the default backup: a file named appTag inside the appTag folder
        // that backupFiles writes to.
        if (toRestore == null)
            toRestore = new File(new File(Environment.getExternalStorageDirectory(), AppConstants.appTag), AppConstants.appTag);

        FileInputStream input = new FileInputStream(toRestore);
        FileOutputStream output = new FileOutputStream(currentDBPath);

        output.getChannel().transferFrom(input.getChannel(), 0, input.getChannel().size());

        input.close();
        output.close();
        // Ending the process drops the open database connection, so the next start reads the
        // restored file.
        Process.killProcess(Process.myPid());
    }
}
