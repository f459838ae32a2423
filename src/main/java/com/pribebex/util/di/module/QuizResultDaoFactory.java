/*
 * Exposes DatabaseModule.provideQuizResultDao through Dagger's Factory interface. The two stored
 * fields are fixed at construction. Each get() resolves the manager provider and runs the result
 * through provideQuizResultDao, where a null from the module ends in NullPointerException.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.QuizResultDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a QuizResultDao through the DatabaseModule. Nothing is cached. Each get() first fetches
 * a manager from the provider, then asks the module.
 */
public final class QuizResultDaoFactory implements Factory<QuizResultDao> {
  private final DatabaseModule module;

  /**
   * Resolved lazily on each get() rather than in the constructor, which stores only the provider.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public QuizResultDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public QuizResultDao get() {
    // A fresh module call happens per get(), so two calls may return different DAO objects unless
    // the module shares one.
    return provideQuizResultDao(module, databaseManagerProvider.get());
  }

  public static QuizResultDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new QuizResultDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Callable directly with a manager. A null result from the module is turned into a
   * NullPointerException carrying the message below.
   */
  public static QuizResultDao provideQuizResultDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideQuizResultDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
