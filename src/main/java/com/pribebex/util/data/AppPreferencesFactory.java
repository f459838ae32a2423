/*
 * Dagger factory that builds a new AppPreferences from the provider's SharedPreferences on every
 * get(); keeping a single instance is left to the component scope.
 */
package com.pribebex.util.data;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AppPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(preferencesProvider.get());
  }

  public static AppPreferencesFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new AppPreferencesFactory(preferencesProvider);
  }
}
