/*
 * Supplies QuizDao to Dagger. Each get() pulls a DatabaseManager from its provider and hands it to
 * DatabaseModule.provideQuizDao, which returns that manager's quiz DAO. Nothing is cached here, so
 * whether callers share one database depends on the provider; DatabaseManagerFactory serves the
 * module's single instance.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.QuizDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuizDaoFactory implements Factory<QuizDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public QuizDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public QuizDao get() {
    return provideQuizDao(module, databaseManagerProvider.get());
  }

  public static QuizDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new QuizDaoFactory(module, databaseManagerProvider);
  }

  public static QuizDao provideQuizDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideQuizDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
