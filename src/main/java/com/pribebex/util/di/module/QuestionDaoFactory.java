/*
 * Presents DatabaseModule.provideQuestionDao as a Dagger Factory. create() is a plain constructor
 * call. get() resolves the manager provider, and provideQuestionDao passes it to the module and
 * checks the returned DAO for null before handing it out.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.QuestionDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a QuestionDao through the DatabaseModule. No copy is kept here. Each get() asks the
 * provider for a manager before calling the module.
 */
public final class QuestionDaoFactory implements Factory<QuestionDao> {
  private final DatabaseModule module;

  /**
   * Called once per get(). Nothing is memoised, so repeated get() calls repeat the provider
   * lookup.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public QuestionDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public QuestionDao get() {
    // Delegates to the static method so that callers with or without a provider get the same null
    // handling.
    return provideQuestionDao(module, databaseManagerProvider.get());
  }

  public static QuestionDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new QuestionDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Direct form taking a manager. A null from the module fails here with NullPointerException
   * rather than at first use.
   */
  public static QuestionDao provideQuestionDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideQuestionDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
