/*
 * Dagger factory for ChapterDao: get() fetches a DatabaseManager from its provider and passes it,
 * with the DatabaseModule, to the static provideChapterDao, which calls the module and rejects a
 * null result. create builds the same factory as the constructor.
 */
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
public final class ChapterDaoFactory implements Factory<ChapterDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public ChapterDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public ChapterDao get() {
    // The provider is queried on every get(), so whether callers share one DatabaseManager depends
    // on how that provider is scoped.
    return provideChapterDao(module, databaseManagerProvider.get());
  }

  public static ChapterDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new ChapterDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Usable without providers. A null DAO from the module is turned into a NullPointerException
   * carrying the message below.
   */
  public static ChapterDao provideChapterDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideChapterDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
