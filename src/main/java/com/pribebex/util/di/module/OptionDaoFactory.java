/*
 * Connects DatabaseModule.provideOptionDao to Dagger's Factory type. Both the instance path
 * (get()) and the static path (provideOptionDao) end in the same module call, and that call is
 * guarded against null, so an OptionDao obtained here is never null.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.OptionDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an OptionDao through the DatabaseModule. Nothing is cached, so every get() requests a
 * manager from databaseManagerProvider first.
 */
public final class OptionDaoFactory implements Factory<OptionDao> {
  private final DatabaseModule module;

  /**
   * Pulled from on every get(). The factory stores only the provider and never the manager it
   * returns.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public OptionDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public OptionDao get() {
    // The order is fixed: the manager first, then the module, then the null check inside
    // provideOptionDao.
    return provideOptionDao(module, databaseManagerProvider.get());
  }

  public static OptionDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new OptionDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Accepts a ready manager directly. If the module yields null, NullPointerException is thrown
   * with the message below.
   */
  public static OptionDao provideOptionDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideOptionDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
