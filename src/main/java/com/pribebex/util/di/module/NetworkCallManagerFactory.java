/*
 * Supplies a NetworkCallManager to Dagger by resolving three dependencies on each get() and
 * passing them to AppModule.provideNetworkCallManager. Java evaluates arguments left to right, so
 * the Retrofit builder is fetched before the Application and AppPreferences. No instance is kept:
 * each get() constructs a new manager, and with RetrofitFactory as the provider also a new OkHttp
 * client.
 */
package com.pribebex.util.di.module;

import android.app.Application;

import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.data.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class NetworkCallManagerFactory implements Factory<NetworkCallManager> {
  private final AppModule module;

  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public NetworkCallManagerFactory(AppModule module, Provider<Retrofit.Builder> retrofitProvider,
      Provider<Application> applicationProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public NetworkCallManager get() {
    return provideNetworkCallManager(module, retrofitProvider.get(), applicationProvider.get(), appPreferencesProvider.get());
  }

  public static NetworkCallManagerFactory create(AppModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<Application> applicationProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new NetworkCallManagerFactory(module, retrofitProvider, applicationProvider, appPreferencesProvider);
  }

  /**
   * The Application must be an ApplicationManager, because AppModule casts it. Otherwise
   * ClassCastException is thrown before the null check runs.
   */
  public static NetworkCallManager provideNetworkCallManager(AppModule instance,
      Retrofit.Builder retrofit, Application application, AppPreferences appPreferences) {
    return Preconditions.checkNotNull(instance.provideNetworkCallManager(retrofit, application, appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
