/*
 * Binds DatabaseModule.provideJobDao into a Dagger Factory. Code holding a provider calls get(),
 * which resolves the manager and hands it to the static provideJobDao. Callers that already hold a
 * manager can call provideJobDao themselves.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.JobDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a JobDao through the DatabaseModule. Nothing is stored here. Every get() pulls a
 * manager from the provider before asking the module.
 */
public final class JobDaoFactory implements Factory<JobDao> {
  private final DatabaseModule module;

  /**
   * Read on each get() call. This factory adds no scoping of its own, so the provider alone
   * decides whether managers are shared.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public JobDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public JobDao get() {
    // The static method is reused here so that the non-null rule is enforced in exactly one place.
    return provideJobDao(module, databaseManagerProvider.get());
  }

  public static JobDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new JobDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Takes a ready manager instead of a provider. A null DAO from the module becomes a
   * NullPointerException here.
   */
  public static JobDao provideJobDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideJobDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
