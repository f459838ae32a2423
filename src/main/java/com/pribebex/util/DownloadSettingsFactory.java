/*
 * Builds DownloadSettings for Dagger by pulling the application, database manager and preference
 * store from their providers on each get call. create is a static shortcut for the constructor.
 */
package com.pribebex.util;

import android.app.Application;

import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.DatabaseManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DownloadSettingsFactory implements Factory<DownloadSettings> {

  private final Provider<Application> applicationProvider;
  private final Provider<DatabaseManager> databaseManagerProvider;
  private final Provider<AppPreferences> preferenceStoreProvider;


  public DownloadSettingsFactory(Provider<Application> applicationProvider, Provider<DatabaseManager> databaseManagerProvider, Provider<AppPreferences> preferenceStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static DownloadSettingsFactory create(Provider<Application> applicationProvider,
                                               Provider<DatabaseManager> databaseManagerProvider, Provider<AppPreferences> preferenceStoreProvider) {
    return new DownloadSettingsFactory(applicationProvider, databaseManagerProvider, preferenceStoreProvider);

  }

  @Override
  public DownloadSettings get() {
    // Every call constructs a fresh instance and reads all three providers again, so any
    // single-instance scoping must be applied by whatever wraps this factory.
    return new DownloadSettings(applicationProvider.get(), databaseManagerProvider.get(), preferenceStoreProvider.get());
  }
}
