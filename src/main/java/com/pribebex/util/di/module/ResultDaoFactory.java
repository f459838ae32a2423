package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.ChapterDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ChapterDao through the DatabaseModule. Nothing is cached here. Each get() first asks
 * databaseManagerProvider for a manager.
 */
public final class ResultDaoFactory implements Factory<ChapterDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public ResultDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public ChapterDao get() {
    return provideResultDao(module, databaseManagerProvider.get());
  }

  public static ResultDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new ResultDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Usable without providers. A null DAO from the module is turned into a NullPointerException
   * carrying the message below.
   */
  public static ChapterDao provideResultDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideResultDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
