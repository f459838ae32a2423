/*
 * Static setters that store each dependency into the matching field of an ApplicationManager
 * instance, one setter per field. Each writes the field directly, so those fields must be visible
 * from this package. The caller decides the order and the values, and a null argument is stored as
 * given.
 */
package com.pribebex;

import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.CourseDao;

/**
 * Fills ApplicationManager's @Inject fields for DaggerAppComponent.
 */
public final class ApplicationMembersInjector {

    /**
     * No instances: the class only groups static setters.
     */
    private ApplicationMembersInjector() {
    }

    public static void injectDatabaseManager(ApplicationManager instance, DatabaseManager databaseManager) {
        instance.databaseManager = databaseManager;
    }

    public static void injectSettingsManager(ApplicationManager instance, DownloadSettings settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectPreferences(ApplicationManager instance, AppPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void injectDownloadExecutor(ApplicationManager instance, DownloadScheduler downloadExecutor) {
        instance.downloadExecutor = downloadExecutor;
    }

    public static void injectNetworkCallManager(ApplicationManager instance, NetworkCallManager networkCallManager) {
        instance.networkCallManager = networkCallManager;
    }

    public static void injectCourseDao(ApplicationManager instance, CourseDao courseDao) {
        instance.courseDao = courseDao;
    }
}
