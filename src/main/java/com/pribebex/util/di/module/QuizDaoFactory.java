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
public final class QuizDaoFactory implements Factory<OptionDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public QuizDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public OptionDao get() {
    return provideQuizDao(module, databaseManagerProvider.get());
  }

  public static QuizDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new QuizDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Accepts a ready manager directly. If the module yields null, NullPointerException is thrown
   * with the message below.
   */
  public static OptionDao provideQuizDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideQuizDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
