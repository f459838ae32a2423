package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.LessonDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a LessonDao through the DatabaseModule. No instance is held, so each get() asks
 * databaseManagerProvider for a manager first.
 */
public final class HistoryDaoFactory implements Factory<LessonDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public HistoryDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public LessonDao get() {
    return provideHistoryDao(module, databaseManagerProvider.get());
  }

  public static HistoryDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new HistoryDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Direct form for callers holding a manager already. A null from the module throws
   * NullPointerException with the message below.
   */
  public static LessonDao provideHistoryDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideHistoryDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
